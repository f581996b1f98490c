/*
 * Builds a survey form at runtime from the questions fetched for the survey's id, and submits the
 * answers in one request. addQuestionView appends a question label and an answer view for each
 * question. It records the answer views in answerViews at the same index as questionList.
 * submitSurvey walks both lists together and uses getAnswer to read each view. It stops at the
 * first required question left empty, and otherwise sends all answered questions. A 200 or 406
 * reply closes the screen; other replies keep the form so it can be sent again.
 */
package com.zennenor.sampark.view;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zennenor.sampark.R;
import com.zennenor.sampark.model.ModelSurvey;
import com.zennenor.sampark.model.ModelSurveyOption;
import com.zennenor.sampark.model.ModelSurveyQuestion;
import com.zennenor.sampark.model.ModelSurveySubmitOption;
import com.zennenor.sampark.model.ModelSurveySubmitRequest;
import com.zennenor.sampark.model.ModelSurveySubmitResponse;
import com.zennenor.sampark.service.APIInterface;
import com.zennenor.sampark.service.Connectivity;
import com.zennenor.sampark.service.ServiceClass;
import com.zennenor.sampark.utils.CommonFunctions;
import com.zennenor.sampark.utils.LogPrint;
import com.zennenor.sampark.utils.SessionStore;
import com.zennenor.sampark.utils.StaticValues;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The questions of the survey SurveyActivity hands over (extra "ModelSurvey"), all on one page:
 * radio buttons, checkboxes or a text field by option type. Submit refuses a required question
 * left empty; the server records the answers once.
 */
public class SurveyQuestionActivity extends AppCompatActivity {

    private static final String TAG = "SurveyQuestionActivity";

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.progressBar)
    ProgressBar mProgressBar;
    @BindView(R.id.surveyPurpose)
    AppCompatTextView mSurveyPurpose;
    @BindView(R.id.layoutSurveyQuestions)
    LinearLayout mLayoutSurveyQuestions;
    @BindView(R.id.buttonSubmitSurvey)
    AppCompatButton mButtonSubmitSurvey;

    private APIInterface gadgetBaseAPIService;
    /**
     * Empty until buildService builds it from the session before each request.
     */
    private String access_token = "";
    private ModelSurvey modelSurvey;
    /**
     * Replaced by the fetched list; until then it is empty, so submitSurvey loops zero times.
     */
    private List<ModelSurveyQuestion> questionList = new ArrayList<>();
    /** The answer view of each question, in questionList's order. */
    private final List<View> answerViews = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_survey_question);
        ButterKnife.bind(this);

        // FLAG_SECURE keeps the form out of screenshots and screen recordings.
        if (StaticValues.IS_SCREENSHOT_DISABLED) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        }
        setSupportActionBar(toolbar);
        ActionBar ab = getSupportActionBar();
        // The survey arrives as a Parcelable extra; its id is used for both the fetch and the
        // submit.
        modelSurvey = getIntent().getParcelableExtra("ModelSurvey");
        // Only the action bar setup is guarded; a failure here is logged and the screen still
        // loads.
        try {
            ab.setDisplayHomeAsUpEnabled(true);
            ab.setHomeAsUpIndicator(R.drawable.ic_arrow_back_white);
            ab.setTitle(modelSurvey.getSurveySubject());
        } catch (Exception e) {
            LogPrint.errorStack(e);
        }
        mSurveyPurpose.setText(modelSurvey.getSurveyPurpose());
        mButtonSubmitSurvey.setOnClickListener(v -> submitSurvey());

        // Without a connection the screen closes before fetching.
        if (Connectivity.isConnected(this))
            getSurveyQuestions();
        else
            CommonFunctions.showNoConnectionAndFinish(this);
    }

    private void buildService() {
        gadgetBaseAPIService = ServiceClass.gadgetBaseUrlRetrofitClient().create(APIInterface.class);
        access_token = SessionStore.modelLoginResponse.getToken_type() + " " + SessionStore.modelLoginResponse.getAccess_token();
    }

    /**
     * The progress bar is shown before the try, so each exit path below hides it again.
     */
    private void getSurveyQuestions() {
        mProgressBar.setVisibility(View.VISIBLE);
        try {
            buildService();
            gadgetBaseAPIService.getSurvey(access_token, modelSurvey.getId()).enqueue(new Callback<List<ModelSurveyQuestion>>() {
                @Override
                public void onResponse(Call<List<ModelSurveyQuestion>> call, Response<List<ModelSurveyQuestion>> response) {
                    mProgressBar.setVisibility(View.GONE);
                    // An empty list counts as an error, so the form never appears without
                    // questions; Submit is only shown after all views are added.
                    if (response.body() != null && !response.body().isEmpty()) {
                        questionList = response.body();
                        // Views are added in list order, which keeps answerViews index-aligned
                        // with questionList.
                        for (int i = 0; i < questionList.size(); i++) {
                            addQuestionView(i, questionList.get(i));
                        }
                        mButtonSubmitSurvey.setVisibility(View.VISIBLE);
                    } else {
                        Toast.makeText(SurveyQuestionActivity.this, R.string.server_error, Toast.LENGTH_SHORT).show();
                        finish();
                    }
                }

                @Override
                public void onFailure(Call<List<ModelSurveyQuestion>> call, Throwable t) {
                    mProgressBar.setVisibility(View.GONE);
                    LogPrint.e(TAG, "Failure--> " + t);
                    Toast.makeText(SurveyQuestionActivity.this, R.string.server_error, Toast.LENGTH_SHORT).show();
                    finish();
                }
            });
        } catch (Exception e) {
            // A synchronous failure, such as no session, also closes the screen.
            LogPrint.errorStack(e);
            mProgressBar.setVisibility(View.GONE);
            Toast.makeText(SurveyQuestionActivity.this, R.string.server_error, Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    /** The question's text (a required one ends in "*") and its answer view below it. */
    private void addQuestionView(int index, ModelSurveyQuestion question) {
        AppCompatTextView questionText = new AppCompatTextView(this);
        questionText.setText(getString(R.string.survey_question_row, index + 1, question.getQuestion(), question.isRequired() ? " *" : ""));
        // Padding values are raw pixels, not density-scaled.
        questionText.setPadding(0, 24, 0, 8);
        mLayoutSurveyQuestions.addView(questionText);

        View answerView;
        // A "Subjective" question, compared without case, gets a free-text field; every other type
        // gets selectable options.
        if ("Subjective".equalsIgnoreCase(question.getOptionType())) {
            answerView = new AppCompatEditText(this);
        } else {
            boolean isSingle = "SingleSelection".equalsIgnoreCase(question.getOptionType());
            // RadioGroup extends LinearLayout, so getAnswer can read both kinds through the same
            // cast.
            LinearLayout group = isSingle ? new RadioGroup(this) : new LinearLayout(this);
            group.setOrientation(LinearLayout.VERTICAL);
            List<ModelSurveyOption> optionsList = question.getOptions();
            for (ModelSurveyOption option : optionsList) {
                CompoundButton button = isSingle ? new AppCompatRadioButton(this) : new AppCompatCheckBox(this);
                // A RadioGroup tracks its checked child by view id, so each radio button needs a
                // unique id for the group to keep only one checked.
                button.setId(View.generateViewId());
                button.setText(option.getOptionText());
                // The option id rides on the button and is read back as an Integer in getAnswer.
                button.setTag(option.getId());
                group.addView(button);
            }
            answerView = group;
        }
        // Added before the view joins the layout; its position in answerViews must match the
        // question's index.
        answerViews.add(answerView);
        mLayoutSurveyQuestions.addView(answerView);
    }

    /** The answer given to a question, or null when it is left empty. */
    private ModelSurveySubmitOption getAnswer(ModelSurveyQuestion question, View answerView) {
        // The question's id, section and type are copied first, but the answer is discarded if
        // nothing was given.
        ModelSurveySubmitOption answer = new ModelSurveySubmitOption();
        answer.setServeyQuestionId(question.getId());
        answer.setSection(question.getSection());
        answer.setOptionType(question.getOptionType());
        // A text field must match a "Subjective" question, because addQuestionView creates it only
        // for that type.
        if (answerView instanceof AppCompatEditText) {
            String text = ((AppCompatEditText) answerView).getText().toString().trim();
            // Whitespace-only text counts as empty after trim, so it cannot satisfy a required
            // question.
            if (text.isEmpty()) return null;
            answer.setSubjectiveAnswer(text);
        } else {
            List<Integer> optionIds = new ArrayList<>();
            LinearLayout group = (LinearLayout) answerView;
            for (int i = 0; i < group.getChildCount(); i++) {
                CompoundButton button = (CompoundButton) group.getChildAt(i);
                // Collects every checked button; a RadioGroup yields at most one id, and
                // checkboxes may yield several.
                if (button.isChecked()) optionIds.add((Integer) button.getTag());
            }
            // No selection means unanswered, so the caller checks whether the question was
            // required.
            if (optionIds.isEmpty()) return null;
            answer.setServeyOptionId(optionIds);
        }
        return answer;
    }

    private void submitSurvey() {
        // Optional questions left empty are skipped, not sent as blank answers.
        List<ModelSurveySubmitOption> answers = new ArrayList<>();
        for (int i = 0; i < questionList.size(); i++) {
            ModelSurveySubmitOption answer = getAnswer(questionList.get(i), answerViews.get(i));
            if (answer != null) {
                answers.add(answer);
            } else if (questionList.get(i).isRequired()) {
                Toast.makeText(this, getString(R.string.err_survey_required, i + 1), Toast.LENGTH_SHORT).show();
                return;
            }
        }
        // Checked after validation, so the user sees a missing answer before the connection
        // message.
        if (!Connectivity.isConnected(this)) {
            Toast.makeText(this, R.string.noInternet, Toast.LENGTH_SHORT).show();
            return;
        }
        ModelSurveySubmitRequest modelSurveySubmitRequest = new ModelSurveySubmitRequest();
        modelSurveySubmitRequest.setSurveyId(modelSurvey.getId());
        modelSurveySubmitRequest.setModelSurveySubmitOptionList(answers);
        mProgressBar.setVisibility(View.VISIBLE);
        // Disabled while the request runs, so repeated taps cannot submit twice.
        mButtonSubmitSurvey.setEnabled(false);
        try {
            buildService();
            gadgetBaseAPIService.submitSurvey(access_token, modelSurveySubmitRequest).enqueue(new Callback<ModelSurveySubmitResponse>() {
                @Override
                public void onResponse(Call<ModelSurveySubmitResponse> call, Response<ModelSurveySubmitResponse> response) {
                    mProgressBar.setVisibility(View.GONE);
                    mButtonSubmitSurvey.setEnabled(true);
                    // Success is read from the status code alone; the response body is not used.
                    if (response.code() == 200) {
                        Toast.makeText(SurveyQuestionActivity.this, R.string.survey_submitted, Toast.LENGTH_LONG).show();
                        finish();
                    } else if (response.code() == 406) {
                        Toast.makeText(SurveyQuestionActivity.this, R.string.err_check_survey_exist, Toast.LENGTH_LONG).show();
                        finish();
                    } else {
                        Toast.makeText(SurveyQuestionActivity.this, R.string.server_error, Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(Call<ModelSurveySubmitResponse> call, Throwable t) {
                    // After a failure the form and its answers stay, with Submit re-enabled for
                    // another attempt.
                    mProgressBar.setVisibility(View.GONE);
                    mButtonSubmitSurvey.setEnabled(true);
                    Toast.makeText(SurveyQuestionActivity.this, R.string.server_error, Toast.LENGTH_SHORT).show();
                }
            });
        } catch (Exception e) {
            // A synchronous failure undoes the pending-request state the same way, so Submit is
            // usable again.
            LogPrint.errorStack(e);
            mProgressBar.setVisibility(View.GONE);
            mButtonSubmitSurvey.setEnabled(true);
            Toast.makeText(SurveyQuestionActivity.this, R.string.server_error, Toast.LENGTH_SHORT).show();
        }
    }
}
