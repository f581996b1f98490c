package com.zennenor.sampark.view;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * An assessment of a course or module, as the course and module buttons start it (extras "CourseId",
 * "moduleId", "isPreAssessment", "isContentAssessment", "isAdaptiveLearning", "ThumbnailPath"). Kept
 * plain here: it names the assessment it was asked for; its header and start are the assessment
 * screens' own work.
 */
public class AssessmentDetailsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        text.setPadding(padding, padding, padding, padding);
        String kind = getIntent().getBooleanExtra("isAdaptiveLearning", false) ? "Adaptive assessment"
                : getIntent().getBooleanExtra("isPreAssessment", false) ? "Pre-assessment"
                : getIntent().getBooleanExtra("isContentAssessment", false) ? "Assessment module" : "Assessment";
        String moduleId = getIntent().getStringExtra("moduleId");
        text.setText(kind + "\nCourse " + getIntent().getStringExtra("CourseId")
                + (moduleId == null ? "" : "\nModule " + moduleId));
        setContentView(text);
    }
}
