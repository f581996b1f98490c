package com.zennenor.sampark.view;

import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zennenor.sampark.R;

/** The courses downloaded for offline use, opened after an offline sign-in. */
public class ActivityOffline extends AppCompatActivity {
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.recycleCourses)
    RecyclerView mRecycleCourses;
    @BindView(R.id.progressBar)
    ProgressBar mProgressBar;
    @BindView(R.id.textNoCourse)
    AppCompatTextView mTextNoCourse;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_offline);
        ButterKnife.bind(this);
        setSupportActionBar(mToolbar);
        mTextNoCourse.setVisibility(View.VISIBLE);
    }
}
