/*
 * Hosts the article screen. It inflates a layout with its own app bar, binds its views, makes the
 * back arrow act like the system Back, and places a new FragmentInterestingArticle in the
 * container. Outside code sets the title text through setToolbarTitle.
 */
package com.zennenor.sampark.view;

import android.os.Bundle;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zennenor.sampark.R;
import com.zennenor.sampark.utils.StaticValues;
import com.zennenor.sampark.view.fragment.FragmentInterestingArticle;
import com.google.android.material.appbar.AppBarLayout;

public class InterestingArticleActivity extends AppCompatActivity {


    @BindView(R.id.appBar)
    AppBarLayout appBar;
    @BindView(R.id.toolbarArticle)
    Toolbar toolbar;
    @BindView(R.id.imgArticleBack)
    AppCompatImageView imgArticleBackArrow;
    @BindView(R.id.textAricleTitle)
    AppCompatTextView textArticleTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_interesting_article);

        // Binding has to follow setContentView, because the lookups search the window's inflated
        // views.
        ButterKnife.bind(this);
        imgArticleBackArrow.setOnClickListener(v -> onBackPressed());
        // FLAG_SECURE keeps this window out of screenshots and screen recordings while the shared
        // flag is on.
        if (StaticValues.IS_SCREENSHOT_DISABLED) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        }

        // replace runs on every onCreate, so after recreation a fresh fragment takes the place of
        // the restored one.
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.interestingArticleFrag,new FragmentInterestingArticle());
        fragmentTransaction.setCustomAnimations( R.anim.fragment_slide_enter, R.anim.fragment_slide_exit);
        fragmentTransaction.commit();
    }


    /**
     * Valid only once onCreate has bound textArticleTitle; earlier calls find the field null.
     */
    public void setToolbarTitle(String toolbarText) {
        textArticleTitle.setText(toolbarText);
    }



}
