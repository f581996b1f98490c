package com.zennenor.sampark.view;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * A course's assignment (extras "ASSIGNMENT_ID" and "COURSE_CODE", which carries the course id).
 * Kept plain here: it names the assignment it was asked for.
 */
public class AssignmentActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        text.setPadding(padding, padding, padding, padding);
        text.setText("Assignment " + getIntent().getIntExtra("ASSIGNMENT_ID", 0) + "\nCourse " + getIntent().getIntExtra("COURSE_CODE", 0));
        setContentView(text);
    }
}
