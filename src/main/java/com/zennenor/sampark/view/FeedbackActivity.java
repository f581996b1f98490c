/*
 * Builds a feedback form at run time and posts its answers. Loading runs in two steps:
 * getConfigurationID asks for the feedback's configuration id, then getQuestions fetches that
 * configuration's questions. A failed request in either step goes straight to showQuestions with
 * whatever list is held. showQuestions adds one row per question to mLayoutQuestions in list
 * order, and submit reads the rows back by the same index, so questions and the rows must stay in
 * step. answerOf works out a row's kind from which of its inputs is visible.
 */
package com.zennenor.sampark.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zennenor.sampark.R;
import com.zennenor.sampark.application.BaseActivity;
import com.zennenor.sampark.model.ModelFeedbackQuestion;
import com.zennenor.sampark.model.ModelFeedbackSubmit;
import com.zennenor.sampark.service.APIInterface;
import com.zennenor.sampark.service.ServiceClass;
import com.zennenor.sampark.utils.CommonFunctions;
import com.zennenor.sampark.utils.LogPrint;
import com.zennenor.sampark.utils.SessionStore;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The feedback form of a course, or of one of its modules (extras "courseID", "feedbackId",
 * "moduleId", all Strings; no module for the course's own): its questions from the feedback's
 * configuration, answered (one option, or free text) and submitted together. A mandatory question
 * left unanswered keeps the form from going.
 */
public class FeedbackActivity extends BaseActivity {

    @BindView(R.id.toolbar) Toolbar toolbar;
    @BindView(R.id.layoutFeedbackQuestions) LinearLayout mLayoutQuestions;
    @BindView(R.id.textNoFeedback) AppCompatTextView mTextNoFeedback;
    @BindView(R.id.btnSubmitFeedback) AppCompatButton mButtonSubmit;
    @BindView(R.id.progressBar) ProgressBar mProgressBar;

    private APIInterface courseBaseAPIService;
    private String access_token = "";
    /**
     * All four ids are sent with every answer; configurationId stays 0 until the first request
     * succeeds.
     */
    private int courseId, moduleId, feedbackId, configurationId;
    /**
     * Starts empty and is replaced whole by the server's list, so a failed load shows the
     * no-feedback text.
     */
    private List<ModelFeedbackQuestion> questions = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(R.string.feedback);

        // courseID and feedbackId must be present as numeric strings, or Integer.parseInt throws.
        // moduleId becomes 0 when absent, so course-level feedback is sent with module 0.
        courseId = Integer.parseInt(getIntent().getStringExtra("courseID"));
        feedbackId = Integer.parseInt(getIntent().getStringExtra("feedbackId"));
        moduleId = getIntent().hasExtra("moduleId") ? Integer.parseInt(getIntent().getStringExtra("moduleId")) : 0;
        try {
            courseBaseAPIService = ServiceClass.courseBaseUrlRetrofitClient().create(APIInterface.class);
            access_token = SessionStore.modelLoginResponse.getToken_type() + " " + SessionStore.modelLoginResponse.getAccess_token();
        } catch (Exception e) {
            LogPrint.errorStack(e);
        }
        mButtonSubmit.setOnClickListener(v -> submit());
        getConfigurationID();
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
        courseBaseAPIService.getFeedbackConfigurationID(access_token, feedbackId).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                new CommonFunctions<>().checkStatusCode(response, FeedbackActivity.this);
                if (response.code() == 200 && response.body() != null) {
                    // The body is a bare number as text. Trimming drops surrounding whitespace
                    // before parsing, so " 12\n" gives 12.
                    configurationId = Integer.parseInt(response.body().trim());
                    getQuestions();
                } else {
                    // Without a configuration there are no questions to fetch, so the empty form
                    // is shown at once.
                    showQuestions();
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                showQuestions();
            }
        });
    }

    private void getQuestions() {
        courseBaseAPIService.getFeedbackQuestions(access_token, configurationId).enqueue(new Callback<List<ModelFeedbackQuestion>>() {
            @Override
            public void onResponse(Call<List<ModelFeedbackQuestion>> call, Response<List<ModelFeedbackQuestion>> response) {
                if (response.code() == 200 && response.body() != null) {
                    // A non-200 answer keeps the current list, which is empty unless it was loaded
                    // before.
                    questions = response.body();
                }
                showQuestions();
            }

            @Override
            public void onFailure(Call<List<ModelFeedbackQuestion>> call, Throwable t) {
                showQuestions();
            }
        });
    }

    /** One row a question: its text, then its options as radio buttons, or a text box. */
    private void showQuestions() {
        // The progress bar is hidden only here, so it stays up through both requests.
        mProgressBar.setVisibility(View.GONE);
        // Rows are cleared first so a second call does not stack a duplicate set of rows.
        mLayoutQuestions.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(this);
        for (ModelFeedbackQuestion question : questions) {
            View row = inflater.inflate(R.layout.item_feedback_question, mLayoutQuestions, false);
            ((TextView) row.findViewById(R.id.textFeedbackQuestion)).setText(question.isMandatory() ? question.getQuestionText() + " *" : question.getQuestionText());
            RadioGroup options = row.findViewById(R.id.radioFeedbackOptions);
            // Only a single-selection question (matched ignoring case) that has an option list
            // gets radio buttons; any other type, or a missing list, gets the text box. An empty
            // option list leaves the group visible with no buttons, so that question's answer is
            // always empty.
            if ("SingleSelection".equalsIgnoreCase(question.getQuestionType()) && question.getOptions() != null) {
                for (String option : question.getOptions()) {
                    AppCompatRadioButton button = new AppCompatRadioButton(this);
                    // A RadioGroup tracks its checked button by id, so each generated button needs
                    // a unique id.
                    button.setId(View.generateViewId());
                    button.setText(option);
                    options.addView(button);
                }
            } else {
                options.setVisibility(View.GONE);
                row.findViewById(R.id.editFeedbackAnswer).setVisibility(View.VISIBLE);
            }
            mLayoutQuestions.addView(row);
        }
        mTextNoFeedback.setVisibility(questions.isEmpty() ? View.VISIBLE : View.GONE);
        // Submit is hidden when there is nothing to answer.
        mButtonSubmit.setVisibility(questions.isEmpty() ? View.GONE : View.VISIBLE);
    }

    private String answerOf(View row) {
        RadioGroup options = row.findViewById(R.id.radioFeedbackOptions);
        // The visible input tells the question's kind: a radio group for single selection, a text
        // box otherwise.
        if (options.getVisibility() == View.VISIBLE) {
            // With nothing checked the group returns -1, no view has that id, and so the answer is
            // empty.
            RadioButton checked = options.findViewById(options.getCheckedRadioButtonId());
            return checked == null ? "" : checked.getText().toString();
        }
        AppCompatEditText edit = row.findViewById(R.id.editFeedbackAnswer);
        return edit.getText() == null ? "" : edit.getText().toString().trim();
    }

    private void submit() {
        List<ModelFeedbackSubmit> answers = new ArrayList<>();
        for (int i = 0; i < questions.size(); i++) {
            String answer = answerOf(mLayoutQuestions.getChildAt(i));
            // The first mandatory question left empty stops the whole submit with an alert, and
            // nothing is sent. Optional questions are sent with an empty answer.
            if (answer.isEmpty() && questions.get(i).isMandatory()) {
                AssessmentDetailsActivity.showMessage(this, getString(R.string.alert), getString(R.string.answer_all_question));
                return;
            }
            ModelFeedbackSubmit submit = new ModelFeedbackSubmit();
            submit.setCourseId(courseId);
            submit.setModuleId(moduleId);
            submit.setFeedbackId(feedbackId);
            submit.setConfigurationId(configurationId);
            submit.setQuestionId(questions.get(i).getId());
            submit.setAnswer(answer);
            answers.add(submit);
        }
        // The button is disabled while the answers post, and both callbacks enable it again.
        mButtonSubmit.setEnabled(false);
        courseBaseAPIService.postFeedback(access_token, answers).enqueue(new Callback<Void>() {
            @Override
            public void onResponse(Call<Void> call, Response<Void> response) {
                mButtonSubmit.setEnabled(true);
                new CommonFunctions<>().checkStatusCode(response, FeedbackActivity.this);
                if (response.code() == 200) {
                    Toast.makeText(FeedbackActivity.this, getString(R.string.feedback_submitted), Toast.LENGTH_SHORT).show();
                    // A 200 thanks the user and closes the form; a 401 gets no alert here.
                    finish();
                } else if (response.code() != 401) {
                    AssessmentDetailsActivity.showMessage(FeedbackActivity.this, getString(R.string.alert), getString(R.string.server_error));
                }
            }

            @Override
            public void onFailure(Call<Void> call, Throwable t) {
                mButtonSubmit.setEnabled(true);
                AssessmentDetailsActivity.showMessage(FeedbackActivity.this, getString(R.string.alert), getString(R.string.server_error));
            }
        });
    }
}
