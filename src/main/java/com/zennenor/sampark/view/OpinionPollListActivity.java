/*
 * Hosts FragmentPollList in R.id.container under a toolbar with an up arrow, on a window kept out
 * of screenshots when StaticValues.IS_SCREENSHOT_DISABLED is set.
 */
package com.zennenor.sampark.view;

import android.os.Bundle;
import android.view.WindowManager;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.zennenor.sampark.R;
import com.zennenor.sampark.application.BaseActivity;
import com.zennenor.sampark.utils.LogPrint;
import com.zennenor.sampark.utils.StaticValues;
import com.zennenor.sampark.view.fragment.FragmentPollList;

/**
 * The social hub's entry to the opinion polls: FragmentPollList in R.id.container, as the
 * dashboard's card puts it in the home screen's.
 */
public class OpinionPollListActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_opinion_poll_list);

        if (StaticValues.IS_SCREENSHOT_DISABLED)
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);

        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        ActionBar actionBar = getSupportActionBar();
        // getSupportActionBar() may return null; the failure is logged and the fragment still
        // loads.
        try {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeAsUpIndicator(R.drawable.ic_arrow_back_white);
        } catch (Exception ex) {
            LogPrint.errorStack(ex);
        }
        // Only on a fresh start: after a recreation the fragment manager restores the existing
        // fragment, and adding another would stack a second list in the container.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.container, new FragmentPollList()).commit();
        }
    }
}
