package com.zennenor.sampark.view;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The feedback form of a course or module (extras "courseID", "feedbackId", "moduleId"). Kept plain
 * here: it names the feedback it was asked for.
 */
public class FeedbackActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        text.setPadding(padding, padding, padding, padding);
        String moduleId = getIntent().getStringExtra("moduleId");
        text.setText("Feedback " + getIntent().getStringExtra("feedbackId") + "\nCourse " + getIntent().getStringExtra("courseID")
                + (moduleId == null ? "" : "\nModule " + moduleId));
        setContentView(text);
    }
}
