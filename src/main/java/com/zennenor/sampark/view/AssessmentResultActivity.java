/*
 * Shows an assessment result passed in as intent extras and lets a failed learner start again.
 * onCreate copies the extras into fields and text views, then builds the Retrofit service and the
 * auth header. The Retake click goes to retake, which checks the attempts left and requests a
 * header (adaptive or configured) only to learn the duration. start then passes that duration and
 * the stored extras to AssessmentDetailsActivity.startAssessment.
 */
package com.zennenor.sampark.view;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zennenor.sampark.R;
import com.zennenor.sampark.application.BaseActivity;
import com.zennenor.sampark.model.ModelAdaptiveHeader;
import com.zennenor.sampark.model.ModelAssessmentHeader;
import com.zennenor.sampark.service.APIInterface;
import com.zennenor.sampark.service.ServiceClass;
import com.zennenor.sampark.utils.LogPrint;
import com.zennenor.sampark.utils.SessionStore;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The result AssessmentActivity sends: the marks the server computed, pass or fail, the step's
 * status and the attempts left. After a fail, Retake starts the assessment again (its time from
 * the header) while attempts remain.
 */
public class AssessmentResultActivity extends BaseActivity {

    @BindView(R.id.textResult) AppCompatTextView mTextResult;
    @BindView(R.id.textMarks) AppCompatTextView mTextMarks;
    @BindView(R.id.textStatus) AppCompatTextView mTextStatus;
    @BindView(R.id.textAttemptsLeft) AppCompatTextView mTextAttemptsLeft;
    @BindView(R.id.btnRetake) AppCompatButton mButtonRetake;
    @BindView(R.id.btnDone) AppCompatButton mButtonDone;

    private APIInterface courseBaseAPIService;
    /**
     * Auth header value built as token type, a space, then the access token. It stays empty if the
     * session lookup in onCreate throws.
     */
    private String access_token = "";
    /**
     * Read once from the intent and passed back unchanged to the header request and to
     * startAssessment.
     */
    private String courseID, moduleID, assessmentConfigurationID;
    private boolean isAdaptive, isPreAssessment, isContentAssessment;
    /**
     * Attempts remaining as the caller sent them. A missing extra gives 0, which makes retake
     * refuse.
     */
    private int attempts;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_assessment_result);
        ButterKnife.bind(this);

        String result = getIntent().getStringExtra("assessmentResult");
        attempts = getIntent().getIntExtra("attempts", 0);
        isAdaptive = getIntent().getBooleanExtra("IsAdaptive", false);
        courseID = getIntent().getStringExtra("courseID");
        moduleID = getIntent().getStringExtra("ModuleID");
        assessmentConfigurationID = getIntent().getStringExtra("assessmentConfigurationID");
        isPreAssessment = getIntent().getBooleanExtra("IsPreAssessment", false);
        isContentAssessment = getIntent().getBooleanExtra("IsContentAssessment", false);

        mTextResult.setText(result);
        // Obtained marks arrive as a float and are formatted by AssessmentDetailsActivity.format;
        // total marks arrive as an int. Both default to 0 when absent.
        mTextMarks.setText(getString(R.string.assessment_marks, AssessmentDetailsActivity.format(getIntent().getFloatExtra("marksObtained", 0)),
                getIntent().getIntExtra("totalMarks", 0)));
        mTextStatus.setText(getIntent().getStringExtra("postAssessmentStatus"));
        // Math.max only clamps the displayed value. For example, attempts of -1 shows 0, while the
        // field keeps -1 and retake still refuses.
        mTextAttemptsLeft.setText(getString(R.string.assessment_attempts_left, Math.max(attempts, 0)));
        // Retake appears only for a result text equal to "Fail", ignoring case. A null result
        // hides it, because equalsIgnoreCase(null) is false.
        mButtonRetake.setVisibility("Fail".equalsIgnoreCase(result) ? View.VISIBLE : View.GONE);

        // Errors here are only logged, and the service and token keep their initial values.
        try {
            courseBaseAPIService = ServiceClass.courseBaseUrlRetrofitClient().create(APIInterface.class);
            access_token = SessionStore.modelLoginResponse.getToken_type() + " " + SessionStore.modelLoginResponse.getAccess_token();
        } catch (Exception e) {
            LogPrint.errorStack(e);
        }

        mButtonRetake.setOnClickListener(v -> retake());
        mButtonDone.setOnClickListener(v -> finish());
    }

    private void retake() {
        // Zero or negative attempts show a message and send no request.
        if (attempts <= 0) {
            AssessmentDetailsActivity.showMessage(this, getString(R.string.alert), getString(R.string.no_attempts_left));
        } else if (isAdaptive) {
            courseBaseAPIService.getAdaptiveHeader(access_token, courseID).enqueue(new Callback<ModelAdaptiveHeader>() {
                @Override
                public void onResponse(Call<ModelAdaptiveHeader> call, Response<ModelAdaptiveHeader> response) {
                    // A null body ends the retake silently: no message appears and no assessment
                    // starts.
                    if (response.body() != null) start(response.body().getDurationInMins());
                }

                @Override
                public void onFailure(Call<ModelAdaptiveHeader> call, Throwable t) {
                    AssessmentDetailsActivity.showMessage(AssessmentResultActivity.this, getString(R.string.alert), getString(R.string.server_error));
                }
            });
        } else {
            // Integer.parseInt requires assessmentConfigurationID to be a decimal integer string
            // and throws NumberFormatException otherwise.
            courseBaseAPIService.getAssessmentHeader(access_token, Integer.parseInt(assessmentConfigurationID), courseID, moduleID,
                    isPreAssessment, isContentAssessment, false).enqueue(new Callback<ModelAssessmentHeader>() {
                @Override
                public void onResponse(Call<ModelAssessmentHeader> call, Response<ModelAssessmentHeader> response) {
                    if (response.body() != null) start(response.body().getDurationInMins());
                }

                @Override
                public void onFailure(Call<ModelAssessmentHeader> call, Throwable t) {
                    AssessmentDetailsActivity.showMessage(AssessmentResultActivity.this, getString(R.string.alert), getString(R.string.server_error));
                }
            });
        }
    }

    /**
     * Passes along the attempts count this activity received (it is not decremented here) and the
     * freshly fetched duration in minutes.
     */
    private void start(int duration) {
        AssessmentDetailsActivity.startAssessment(this, courseBaseAPIService, access_token, courseID, moduleID, assessmentConfigurationID,
                attempts, duration, isPreAssessment, isContentAssessment, isAdaptive);
    }
}
