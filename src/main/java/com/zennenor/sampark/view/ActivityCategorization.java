/*
 * Hosts FragmentCourseCategory under a toolbar whose back arrow behaves like the back button.
 */
package com.zennenor.sampark.view;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import androidx.appcompat.widget.Toolbar;

import com.zennenor.sampark.R;
import com.zennenor.sampark.application.BaseActivity;
import com.zennenor.sampark.utils.StaticValues;
import com.zennenor.sampark.view.fragment.FragmentCourseCategory;

/**
 * The dashboard's categorization card: the category grid of FragmentCourseCategory, whose
 * sub-categories open that category's courses in AllCoursesActivity.
 */
public class ActivityCategorization extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_categorization);
        // FLAG_SECURE keeps this window out of screenshots and non-secure displays while the
        // global switch is on.
        if (StaticValues.IS_SCREENSHOT_DISABLED) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        }
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.categories_page_title);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_white);
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // Only on first creation; after recreation the fragment manager restores the existing
        // fragment, and adding another would stack a duplicate.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.container, new FragmentCourseCategory()).commit();
        }
    }
}
