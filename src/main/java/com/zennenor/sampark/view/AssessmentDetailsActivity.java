/*
 * Shows the details of a course or module assessment and starts it. onCreate reads the extras and
 * loads the thumbnail, then takes one of two paths. The adaptive path calls getAdaptiveHeader
 * directly; otherwise getConfigurationID fetches an ID and chains into getHeader with it. Both
 * header paths end in showHeader, which stores duration and attemptsLeft for the Start button, and
 * every failure ends in notAvailable. getHeader also calls isReviewShown after at least one
 * attempt, which may reveal Review; that button's getReview fills mLayoutReview inline.
 * startAssessment, showMessage and format are static and take an Activity as a parameter instead
 * of using this instance.
 */
package com.zennenor.sampark.view;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.zennenor.sampark.R;
import com.zennenor.sampark.application.BaseActivity;
import com.zennenor.sampark.dialog.CustomAlertDialog;
import com.zennenor.sampark.model.ModelAdaptiveHeader;
import com.zennenor.sampark.model.ModelAlertDialog;
import com.zennenor.sampark.model.ModelAssessmentHeader;
import com.zennenor.sampark.model.ModelAssessmentReview;
import com.zennenor.sampark.model.ModelStartAssessment;
import com.zennenor.sampark.service.APIInterface;
import com.zennenor.sampark.service.ServiceClass;
import com.zennenor.sampark.utils.CommonFunctions;
import com.zennenor.sampark.utils.LogPrint;
import com.zennenor.sampark.utils.SessionStore;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * An assessment of a course or module, as the course and module buttons start it (extras "CourseId",
 * "moduleId" (none for the course's own), "isPreAssessment", "isContentAssessment",
 * "isAdaptiveLearning", "ThumbnailPath"): its header from the server (questions, time, pass mark,
 * attempts, last result), the review of the last attempt where the organisation shows answers, and
 * Start, which opens AssessmentActivity while attempts remain.
 */
public class AssessmentDetailsActivity extends BaseActivity {

    /**
     * Filled by ButterKnife.bind in onCreate.
     */
    @BindView(R.id.toolbar) Toolbar toolbar;
    @BindView(R.id.imageCourse) AppCompatImageView mImageCourse;
    @BindView(R.id.textAssessmentTitle) AppCompatTextView mTextTitle;
    @BindView(R.id.textQuestions) AppCompatTextView mTextQuestions;
    @BindView(R.id.textDuration) AppCompatTextView mTextDuration;
    @BindView(R.id.textPassMark) AppCompatTextView mTextPassMark;
    @BindView(R.id.textNegativeMarking) AppCompatTextView mTextNegativeMarking;
    @BindView(R.id.textAttempts) AppCompatTextView mTextAttempts;
    @BindView(R.id.textLastResult) AppCompatTextView mTextLastResult;
    @BindView(R.id.btnStartAssessment) AppCompatButton mButtonStart;
    @BindView(R.id.btnReview) AppCompatButton mButtonReview;
    @BindView(R.id.layoutReview) LinearLayout mLayoutReview;
    @BindView(R.id.progressBar) ProgressBar mProgressBar;

    /**
     * Course-base service used for every call here except the review-visibility check, which
     * builds a user-base client of its own.
     */
    private APIInterface courseBaseAPIService;
    private String access_token = "";
    /**
     * Only assessmentConfigurationID gets the initial "0"; courseId and moduleId stay null until
     * onCreate. The adaptive path never fetches a configuration ID, so it always sends "0".
     */
    private String courseId, moduleId, assessmentConfigurationID = "0";
    private boolean isPreAssessment, isContentAssessment, isAdaptiveLearning;
    /**
     * Both are 0 until a header arrives, so tapping Start before that shows the no-attempts
     * message instead of starting.
     */
    private int duration, attemptsLeft;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_assessment_details);
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        courseId = getIntent().getStringExtra("CourseId");
        // A missing "moduleId" extra becomes "0", which the requests and ModelStartAssessment
        // receive for a course-level assessment.
        moduleId = getIntent().hasExtra("moduleId") ? getIntent().getStringExtra("moduleId") : "0";
        isPreAssessment = getIntent().getBooleanExtra("isPreAssessment", false);
        isContentAssessment = getIntent().getBooleanExtra("isContentAssessment", false);
        isAdaptiveLearning = getIntent().getBooleanExtra("isAdaptiveLearning", false);
        // The adaptive flag is checked first, so an intent with both isAdaptiveLearning and
        // isPreAssessment shows the adaptive title.
        getSupportActionBar().setTitle(isAdaptiveLearning ? R.string.adaptive_assessment
                : isPreAssessment ? R.string.pre_assessment : R.string.assessment);
        // The same default image is the placeholder while loading and the result when loading
        // fails.
        RequestOptions options = new RequestOptions().error(R.mipmap.default_course_image).placeholder(R.mipmap.default_course_image);
        Glide.with(this).load(getIntent().getStringExtra("ThumbnailPath")).apply(options).into(mImageCourse);

        // A failure is only logged, and the screen still opens.
        try {
            courseBaseAPIService = ServiceClass.courseBaseUrlRetrofitClient().create(APIInterface.class);
            access_token = SessionStore.modelLoginResponse.getToken_type() + " " + SessionStore.modelLoginResponse.getAccess_token();
        } catch (Exception e) {
            LogPrint.errorStack(e);
        }

        mButtonStart.setOnClickListener(v -> {
            // attemptsLeft comes from showHeader; <= 0 also covers used attempts above the total.
            // For example, 3 used of 3 gives 0 and shows the alert.
            if (attemptsLeft <= 0) {
                showMessage(this, getString(R.string.alert), getString(R.string.no_attempts_left));
            } else {
                // Passes the field values as they are at click time, including the configuration
                // ID fetched by getConfigurationID.
                startAssessment(this, courseBaseAPIService, access_token, courseId, moduleId, assessmentConfigurationID,
                        attemptsLeft, duration, isPreAssessment, isContentAssessment, isAdaptiveLearning);
            }
        });
        mButtonReview.setOnClickListener(v -> getReview());

        // The adaptive header needs only the course id, so the configuration lookup is skipped on
        // that path.
        if (isAdaptiveLearning) {
            getAdaptiveHeader();
        } else {
            getConfigurationID();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void getConfigurationID() {
        // The returned ID feeds getHeader, and later getReview and startAssessment. Any non-200
        // code, null body or network failure hides Start through notAvailable.
        courseBaseAPIService.getAssessmentConfigID(access_token, courseId, moduleId, isPreAssessment, isContentAssessment).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                new CommonFunctions<>().checkStatusCode(response, AssessmentDetailsActivity.this);
                if (response.code() == 200 && response.body() != null) {
                    // Trimmed because getHeader and startAssessment parse it with
                    // Integer.parseInt, which rejects surrounding spaces.
                    assessmentConfigurationID = response.body().trim();
                    getHeader();
                } else {
                    notAvailable();
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                notAvailable();
            }
        });
    }

    private void getHeader() {
        courseBaseAPIService.getAssessmentHeader(access_token, Integer.parseInt(assessmentConfigurationID), courseId, moduleId,
                isPreAssessment, isContentAssessment, isAdaptiveLearning).enqueue(new Callback<ModelAssessmentHeader>() {
            @Override
            public void onResponse(Call<ModelAssessmentHeader> call, Response<ModelAssessmentHeader> response) {
                new CommonFunctions<>().checkStatusCode(response, AssessmentDetailsActivity.this);
                ModelAssessmentHeader header = response.body();
                if (response.code() != 200 || header == null) {
                    notAvailable();
                    return;
                }
                // The module title is preferred. When it is null or empty, as for a course-level
                // assessment, the course title is used.
                String title = header.getModuleTitle() == null || header.getModuleTitle().isEmpty() ? header.getCourseTitle() : header.getModuleTitle();
                showHeader(title, header.getNoOfQuestion(), header.getDurationInMins(), header.getPassingMarks(), header.getTotalMarks(),
                        header.getNoOfAttempts(), header.getTotalNumberOfAttempts(), header.getStatus(), header.getObtainedMarks());
                // The line shows only when the header flags negative marking; otherwise it keeps
                // its layout visibility. A percentage of 25.0 reads as "25".
                if (header.isNegativeMarking()) {
                    mTextNegativeMarking.setText(getString(R.string.assessment_negative_marking, format(header.getNegativeMarkingPercentage())));
                    mTextNegativeMarking.setVisibility(View.VISIBLE);
                }
                // The review check runs only after at least one attempt has been used. The
                // adaptive path never makes it.
                if (header.getNoOfAttempts() > 0) {
                    isReviewShown();
                }
            }

            @Override
            public void onFailure(Call<ModelAssessmentHeader> call, Throwable t) {
                notAvailable();
            }
        });
    }

    private void getAdaptiveHeader() {
        courseBaseAPIService.getAdaptiveHeader(access_token, courseId).enqueue(new Callback<ModelAdaptiveHeader>() {
            @Override
            public void onResponse(Call<ModelAdaptiveHeader> call, Response<ModelAdaptiveHeader> response) {
                new CommonFunctions<>().checkStatusCode(response, AssessmentDetailsActivity.this);
                ModelAdaptiveHeader header = response.body();
                if (response.code() != 200 || header == null) {
                    notAvailable();
                    return;
                }
                showHeader(header.getCourseTitle(), header.getNoOfQuestion(), header.getDurationInMins(), header.getPassingMarks(),
                        header.getTotalMarks(), header.getNoOfAttempts(), header.getTotalNumberOfAttempts(), header.getStatus(), header.getObtainedMarks());
            }

            @Override
            public void onFailure(Call<ModelAdaptiveHeader> call, Throwable t) {
                notAvailable();
            }
        });
    }

    /**
     * Shared by both header paths so they fill the same views and set the state the Start button
     * reads.
     */
    private void showHeader(String title, int questions, int durationInMins, int passingMarks, int totalMarks,
                            int attemptsUsed, int totalAttempts, String status, float obtainedMarks) {
        mProgressBar.setVisibility(View.GONE);
        duration = durationInMins;
        // For example, 3 total attempts with 1 used leaves 2.
        attemptsLeft = totalAttempts - attemptsUsed;
        mTextTitle.setText(title);
        mTextQuestions.setText(getString(R.string.assessment_questions, questions));
        mTextDuration.setText(getString(R.string.assessment_duration, durationInMins));
        mTextPassMark.setText(getString(R.string.assessment_pass_mark, passingMarks, totalMarks));
        mTextAttempts.setText(getString(R.string.assessment_attempts, attemptsUsed, totalAttempts));
        // The last result shows only when an attempt was used and the status is non-empty. For
        // example, 7.5 marks out of 10 reads as "7.5" and 10.
        if (attemptsUsed > 0 && status != null && !status.isEmpty()) {
            mTextLastResult.setText(getString(R.string.assessment_last_result, status, format(obtainedMarks), totalMarks));
            mTextLastResult.setVisibility(View.VISIBLE);
        }
        // Start is hidden when the assessment has no questions. The remaining attempts are checked
        // only when it is tapped.
        mButtonStart.setVisibility(questions > 0 ? View.VISIBLE : View.GONE);
    }

    /**
     * Every failed lookup ends here. attemptsLeft and duration are left as they were.
     */
    private void notAvailable() {
        mProgressBar.setVisibility(View.GONE);
        mTextTitle.setText(R.string.assessment_not_available);
        mButtonStart.setVisibility(View.GONE);
    }

    /** Review is offered when the organisation shows answers (ASSESSMENT_SHOW_ANSWER). */
    private void isReviewShown() {
        // String.valueOf turns a null body into "null", so only a 200 whose trimmed body is "true"
        // in any letter case reveals the button.
        ServiceClass.userBaseUrlRetrofitClient().create(APIInterface.class).isAssessmentReview(access_token).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (response.code() == 200 && "true".equalsIgnoreCase(String.valueOf(response.body()).trim())) {
                    mButtonReview.setVisibility(View.VISIBLE);
                }
            }

            // A failed check is ignored and the Review button stays hidden.
            @Override
            public void onFailure(Call<String> call, Throwable t) {
            }
        });
    }

    private void getReview() {
        // Sends the same course, module and configuration identifiers as the header request, so
        // the review matches the assessment shown.
        courseBaseAPIService.getReviewQuestion(access_token, courseId, moduleId, assessmentConfigurationID,
                isPreAssessment, isContentAssessment, isAdaptiveLearning).enqueue(new Callback<List<ModelAssessmentReview>>() {
            @Override
            public void onResponse(Call<List<ModelAssessmentReview>> call, Response<List<ModelAssessmentReview>> response) {
                if (response.code() != 200 || response.body() == null) {
                    showMessage(AssessmentDetailsActivity.this, getString(R.string.alert), getString(R.string.server_error));
                    return;
                }
                // Cleared first so rows from an earlier fill are not repeated.
                mLayoutReview.removeAllViews();
                LayoutInflater inflater = LayoutInflater.from(AssessmentDetailsActivity.this);
                for (ModelAssessmentReview review : response.body()) {
                    View row = inflater.inflate(R.layout.item_assessment_review, mLayoutReview, false);
                    ((TextView) row.findViewById(R.id.reviewQuestion)).setText(review.getQuestionText());
                    TextView answer = row.findViewById(R.id.reviewAnswer);
                    answer.setText(getString(R.string.review_your_answer, review.getSelectedAnswer()));
                    // isCorrect alone picks one text colour for correct answers and another for
                    // wrong ones.
                    answer.setTextColor(review.isCorrect() ? Color.rgb(46, 125, 50) : Color.rgb(198, 40, 40));
                    ((TextView) row.findViewById(R.id.reviewCorrectAnswer)).setText(getString(R.string.review_correct_answer, review.getCorrectAnswer()));
                    mLayoutReview.addView(row);
                }
                // Hidden after a successful fill, so the review is loaded once per screen visit.
                mButtonReview.setVisibility(View.GONE);
            }

            @Override
            public void onFailure(Call<List<ModelAssessmentReview>> call, Throwable t) {
                showMessage(AssessmentDetailsActivity.this, getString(R.string.alert), getString(R.string.server_error));
            }
        });
    }

    /** 7.0 as "7", 7.5 as "7.5". */
    static String format(float value) {
        // An exact comparison, so any fraction keeps the float text. For example, 7.25 gives
        // "7.25".
        return value == (int) value ? String.valueOf((int) value) : String.valueOf(value);
    }

    /**
     * Records the new attempt on the server, then opens the assessment with the keys it reads and
     * closes the screen that asked. A refusal (no attempts left) shows the server's reason.
     */
    static void startAssessment(final Activity activity, APIInterface api, String token, final String courseId, final String moduleId,
                                final String configurationID, final int attempts, final int duration,
                                final boolean isPreAssessment, final boolean isContentAssessment, final boolean isAdaptiveLearning) {
        // courseId, moduleId and configurationID must all be whole-number text, because they are
        // parsed here before the request is sent.
        ModelStartAssessment start = new ModelStartAssessment(Integer.parseInt(courseId), Integer.parseInt(moduleId),
                Integer.parseInt(configurationID), isPreAssessment, isContentAssessment, isAdaptiveLearning);
        api.startAssessment(token, start).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                new CommonFunctions<>().checkStatusCode(response, activity);
                // On 200 the assessment opens. Its keys ("courseID", "moduleID") are cased
                // differently from the extras this screen receives ("CourseId", "moduleId").
                if (response.code() == 200) {
                    Intent intent = new Intent(activity, AssessmentActivity.class);
                    intent.putExtra("courseID", courseId);
                    intent.putExtra("moduleID", moduleId);
                    intent.putExtra("assessmentConfigurationID", configurationID);
                    intent.putExtra("attempts", attempts);
                    intent.putExtra("duration", duration);
                    intent.putExtra("isPreAssessment", isPreAssessment);
                    intent.putExtra("isContentAssessment", isContentAssessment);
                    intent.putExtra("isAdaptiveLearning", isAdaptiveLearning);
                    activity.startActivity(intent);
                    // Finishing removes the calling screen from the back stack, so Back from the
                    // assessment does not return to it.
                    activity.finish();
                } else if (response.code() != 401) {
                    String reason = activity.getString(R.string.server_error);
                    try {
                        // If the error body is absent or unreadable, the exception is logged and
                        // the generic server_error text stays.
                        reason = response.errorBody().string();
                    } catch (Exception e) {
                        LogPrint.errorStack(e);
                    }
                    showMessage(activity, activity.getString(R.string.alert), reason);
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                // A network failure shows the generic server_error message.
                showMessage(activity, activity.getString(R.string.alert), activity.getString(R.string.server_error));
            }
        });
    }

    /**
     * Builds an information dialog with only an OK button, which dismisses it. It takes the
     * Activity as a parameter so the static startAssessment can use it too.
     */
    static void showMessage(Activity activity, String title, String message) {
        ModelAlertDialog modelAlertDialog = new ModelAlertDialog();
        modelAlertDialog.setSuccess(false);
        modelAlertDialog.setInfo(true);
        modelAlertDialog.setAlertTitle(title);
        modelAlertDialog.setAlertMsg(message);
        modelAlertDialog.setPositiveEnabled(true);
        modelAlertDialog.setNegativeEnabled(false);
        modelAlertDialog.setNeutralEnabled(false);
        modelAlertDialog.setTextPositiveBtn(activity.getString(R.string.ok));
        final CustomAlertDialog customAlertDialog = new CustomAlertDialog(activity, modelAlertDialog);
        // The window is sized to its content with a transparent background. This runs before show,
        // so the dialog appears with these settings.
        customAlertDialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        customAlertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        customAlertDialog.setOnPositiveButtonClickListener(customAlertDialog::dismiss);
        customAlertDialog.show();
    }
}
