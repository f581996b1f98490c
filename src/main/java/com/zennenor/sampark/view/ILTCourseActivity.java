package com.zennenor.sampark.view;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * A classroom (ILT) module (extras "ModuleTitle", "ModuleDescription", "CourseID", "ModuleID"). Kept
 * plain here: it shows the module.
 */
public class ILTCourseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        text.setPadding(padding, padding, padding, padding);
        text.setText(getIntent().getStringExtra("ModuleTitle") + "\n" + getIntent().getStringExtra("ModuleDescription"));
        setContentView(text);
    }
}
