/*
 * Shows two buttons after an evaluation step. Preview forwards the "previewData" and
 * "auditDoneInPresence" values this screen received to ActivityEvaluationPreview. Close opens
 * HomePageActivity and finishes this screen. Both values are read from the launching intent in
 * onCreate and held in fields until a button is tapped.
 */
package com.zennenor.sampark.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zennenor.sampark.R;
import com.zennenor.sampark.model.ModelEvaluationPreview;
import com.zennenor.sampark.utils.LogPrint;
import com.zennenor.sampark.utils.StaticValues;

public class ActivityPostEvalSubmit extends AppCompatActivity {
    private static final String TAG = "ActivityPostEvalSubmit";
    /**
     * Stays null unless the intent's "previewData" extra holds a ModelEvaluationPreview.
     */
    private ModelEvaluationPreview evaluationPreview;
    /**
     * The empty default survives only if the intent is null or reading fails first, because
     * getStringExtra returns null when the extra is missing.
     */
    private String auditDoneInPresence = "";

    @BindView(R.id.button_preview_eval)
    AppCompatButton btnPreviewEval;

    @BindView(R.id.button_close_eval)
    AppCompatButton btnCloseEval;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_post_eval_submit);
        setContentView(R.layout.activity_post_eval_submit);
        ButterKnife.bind(this);
        if (StaticValues.IS_SCREENSHOT_DISABLED) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                    WindowManager.LayoutParams.FLAG_SECURE);
        }

        try {
            Intent intent = getIntent();
            if (intent != null) {
                // A value of another type throws ClassCastException here, which is logged, and
                // both fields keep their previous values.
                evaluationPreview = (ModelEvaluationPreview) intent.getSerializableExtra("previewData");
                auditDoneInPresence = intent.getStringExtra("auditDoneInPresence");
            }
        } catch (Exception e) {
            LogPrint.errorStack(e);
        }

        setClickListeners();
    }

    private void setClickListeners() {
        // The lambdas read the fields when clicked, so they forward whatever onCreate stored,
        // including null.
        btnPreviewEval.setOnClickListener(v -> {
            Intent intent = new Intent(ActivityPostEvalSubmit.this, ActivityEvaluationPreview.class);
            intent.putExtra ("previewData", evaluationPreview);
            intent.putExtra ("auditDoneInPresence", auditDoneInPresence);
            startActivity(intent);
        });

        btnCloseEval.setOnClickListener(v -> {
            Intent intent = new Intent(ActivityPostEvalSubmit.this, HomePageActivity.class);
            startActivity(intent);
            // Finishing removes this screen, so back from the home page does not return here.
            finish();
        });
    }
}
