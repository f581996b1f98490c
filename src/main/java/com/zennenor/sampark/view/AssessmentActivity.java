/*
 * Runs a timed quiz screen. After the user confirms a warning dialog, it fetches either a fixed
 * list of questions or an adaptive list from the course API. It shows one question at a time, with
 * its options in a list, and keeps each question's option objects in a map keyed by question id so
 * that selections survive moving between questions. Once the first question renders, a countdown
 * service starts; its broadcasts update the clock, and its finish signal triggers an automatic
 * submit. A manual submit or a back press goes through a confirm dialog. Either way, one answer
 * entry per question is posted, and a successful response opens the result screen and closes this
 * one.
 */
package com.zennenor.sampark.view;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.core.app.NavUtils;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zennenor.sampark.R;
import com.zennenor.sampark.application.BaseActivity;
import com.zennenor.sampark.dialog.CustomAlertDialog;
import com.zennenor.sampark.model.ModelAdaptiveOption;
import com.zennenor.sampark.model.ModelAdaptiveQuestion;
import com.zennenor.sampark.model.ModelAlertDialog;
import com.zennenor.sampark.model.ModelAssessmentQuestions;
import com.zennenor.sampark.model.ModelOptions;
import com.zennenor.sampark.model.ModelPostAssessmentResponse;
import com.zennenor.sampark.model.ModelSubmitAdaptiveAssessment;
import com.zennenor.sampark.model.ModelSubmitAdaptiveOption;
import com.zennenor.sampark.model.ModelSubmitAssessment;
import com.zennenor.sampark.model.ModelSubmitAssessmentOptions;
import com.zennenor.sampark.service.APIInterface;
import com.zennenor.sampark.service.Connectivity;
import com.zennenor.sampark.service.CountdownTimerService;
import com.zennenor.sampark.service.ServiceClass;
import com.zennenor.sampark.utils.LogPrint;
import com.zennenor.sampark.utils.SessionStore;
import com.zennenor.sampark.utils.StaticValues;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AssessmentActivity extends BaseActivity {

    @BindView(R.id.questionNumber) AppCompatTextView mQuestionNumber;
    @BindView(R.id.questionText) AppCompatTextView mQuestionText;
    @BindView(R.id.listOptions) ListView mListOptions;
    @BindView(R.id.questionTime) AppCompatTextView mQuestionTime;
    @BindView(R.id.buttonPrev) AppCompatImageView mButtonPrev;
    @BindView(R.id.buttonSubmit) AppCompatButton mButtonSubmit;
    @BindView(R.id.buttonNext) AppCompatImageView mButtonNext;
    @BindView(R.id.progressBar) ProgressBar mProgressBar;

    private APIInterface courseBaseAPIService;
    /**
     * Filled from the non-adaptive fetch and indexed by currentQuestionIndex. It stays null on the
     * adaptive path and until the response arrives.
     */
    private List<ModelAssessmentQuestions> questionsList;
    /**
     * All three flags default to false when their extra is missing. They are sent with the fetch
     * and the submit and forwarded to the result screen. isAdaptiveLearning also chooses which
     * fetch, view and submit methods run.
     */
    private boolean isPreAssessment;
    private boolean isContentAssessment;
    private boolean isAdaptiveLearning;
    private CountDownTimer timer;
    boolean TimeRemains = true, timerStarted = false;
    /**
     * Built as the token type, a space, then the access token from the session. It stays empty if
     * reading the session throws.
     */
    private String access_token = "";
    /**
     * Kept as strings from the intent, with "0" when an extra is absent. Only submitNonAdaptive
     * parses them to int, so a non-numeric value makes that submit throw into its catch and post
     * nothing.
     */
    private String assessmentConfigurationID, courseID, moduleID;
    /**
     * duration is in minutes and is converted to milliseconds for the timer service. attempts is
     * forwarded to the result screen reduced by one.
     */
    private int attempts = 0, newattempts = 0, duration = 0;

    /**
     * Question id to that question's option list, stored the first time the question is shown.
     * AdapterOptions reads and changes the isSelected state of the objects in this entry, and
     * submitNonAdaptive later reads the same entry. Two questions that share an id would therefore
     * share one stored list.
     */
    private HashMap<Integer, List<ModelOptions>> questionWiseOptions = new HashMap<>();

    /**
     * Adaptive counterpart of questionWiseOptions. It is filled by setupAdaptiveView, edited
     * through AdapterAdaptiveOptions and read by submitAdaptive.
     */
    private HashMap<Integer, List<ModelAdaptiveOption>> adaptiveQquestionWiseOptions = new HashMap<>();

    private List<ModelAdaptiveQuestion> adaptiveQuestionList;

    /**
     * Shared by both question paths and both adapters. The arrow handlers change it only while the
     * matching disabled flag is false, which keeps it within 0 to size minus 1.
     */
    private int currentQuestionIndex = 0;
    /**
     * Both flags start true, so the arrows do nothing before the first question renders. setupView
     * or setupAdaptiveView resets them on every display.
     */
    private boolean isPrevDisabled = true;
    private boolean isNextDisabled = true;
    private boolean isCancelled = false;
    /**
     * Set by onBackPressed so that the submit dialog shows the leave-assessment message. Only the
     * dialog's Cancel button clears it; dismissing the dialog by touching outside leaves it set.
     */
    private boolean isBackPressed;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_assessment);

        ButterKnife.bind(AssessmentActivity.this);

        // FLAG_SECURE makes the system block screenshots and screen recording of this window.
        if (StaticValues.IS_SCREENSHOT_DISABLED) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        }

        /* Enables vertical scrolling of the question text. */
        mQuestionText.setMovementMethod(new ScrollingMovementMethod());

        // Every lookup goes through getExtras() without a null check, so the launching intent must
        // carry an extras bundle.
        if (getIntent().getExtras().containsKey("assessmentConfigurationID")) {
            assessmentConfigurationID = getIntent().getExtras().getString("assessmentConfigurationID");
        } else {
            assessmentConfigurationID = "0";
        }

        if (getIntent().getExtras().containsKey("courseID")) {
            courseID = getIntent().getExtras().getString("courseID");
        } else {
            courseID = "0";
        }

        if (getIntent().getExtras().containsKey("moduleID")) {
            moduleID = getIntent().getExtras().getString("moduleID");
        } else {
            moduleID = "0";
        }

        if (getIntent().getExtras().containsKey("attempts")) {
            attempts = getIntent().getExtras().getInt("attempts");
        } else {
            attempts = 0;
        }

        if (getIntent().getExtras().containsKey("newattempts")) {
            newattempts = getIntent().getExtras().getInt("newattempts");
        } else {
            newattempts = 0;
        }

        if (getIntent().getExtras().containsKey("duration")) {
            duration = getIntent().getExtras().getInt("duration");
        } else {
            duration = 0;
        }

        // The flag is static, so it can still be true from a previous run. Clearing it before the
        // first onResume makes that method register the receiver instead of auto-submitting
        // straight away.
        CountdownTimerService.isFinished = false;

        isPreAssessment = getIntent().getExtras().containsKey("isPreAssessment") && getIntent().getExtras().getBoolean("isPreAssessment");
        isContentAssessment = getIntent().getExtras().containsKey("isContentAssessment") && getIntent().getExtras().getBoolean("isContentAssessment");
        isAdaptiveLearning = getIntent().getExtras().containsKey("isAdaptiveLearning") && getIntent().getExtras().getBoolean("isAdaptiveLearning");


        // If this throws, courseBaseAPIService stays null and the token empty.
        // getAssessmentQuestions rebuilds both before its call, but getAdaptiveQuestion uses them
        // as they are.
        try{
            courseBaseAPIService = ServiceClass.courseBaseUrlRetrofitClient().create(APIInterface.class);
            access_token = SessionStore.modelLoginResponse.getToken_type()+" "+ SessionStore.modelLoginResponse.getAccess_token();
        }catch (Exception e){
            e.printStackTrace();
        }

        /*
        Ask the user for continuing the assessment or not. In case of cancellation finish this activity.
        In case of confirmation, get the questions.
         */

        final ModelAlertDialog warningAlert = new ModelAlertDialog();
        // Confirmation dialog with OK and Cancel. OK starts the fetch and Cancel closes the
        // screen.
        warningAlert.setSuccess(false);
        warningAlert.setInfo(false);
        warningAlert.setAlertTitle(getResources().getString(R.string.warningTitle));
        warningAlert.setAlertMsg(getResources().getString(R.string.assessment_warning));
        warningAlert.setPositiveEnabled(true);
        warningAlert.setNegativeEnabled(true);
        warningAlert.setNeutralEnabled(false);
        warningAlert.setTextPositiveBtn(getResources().getString(R.string.ok));
        warningAlert.setTextNegativeBtn(getResources().getString(R.string.cancel));

        final CustomAlertDialog customAlertDialog = new CustomAlertDialog(this, warningAlert);
        customAlertDialog.getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        customAlertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Only OK or Cancel closes it: dismissed otherwise, no questions would be fetched and the
        // activity would stay open with the progress bar showing.
        customAlertDialog.setCancelable(false);
        customAlertDialog.setCanceledOnTouchOutside(false);
        customAlertDialog.setOnPositiveButtonClickListener(new CustomAlertDialog.OnPositiveButtonClickListener() {
            @Override
            public void onClick() {
                customAlertDialog.dismiss();
                // Connectivity is checked once, when OK is pressed. With no connection, nothing is
                // fetched and the no-internet dialog is shown.
                if (Connectivity.isConnected(AssessmentActivity.this)) {
                    if (isAdaptiveLearning) {
                        getAdaptiveQuestion();
                    } else {
                        getAssessmentQuestions(assessmentConfigurationID);
                    }
                } else {
                    final ModelAlertDialog noInternet = new ModelAlertDialog();
                    noInternet.setSuccess(false);
                    noInternet.setInfo(false);
                    noInternet.setAlertTitle(getResources().getString(R.string.noConnection));
                    noInternet.setAlertMsg(getResources().getString(R.string.noInternet));
                    noInternet.setPositiveEnabled(true);
                    noInternet.setNegativeEnabled(false);
                    noInternet.setNeutralEnabled(false);
                    noInternet.setTextPositiveBtn(getResources().getString(R.string.ok));

                    // This local shadows the outer warning dialog of the same name, so the
                    // listener below dismisses only the no-internet dialog.
                    final CustomAlertDialog customAlertDialog = new CustomAlertDialog(AssessmentActivity.this, noInternet);
                    customAlertDialog.getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
                    customAlertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    customAlertDialog.setCancelable(true);
                    customAlertDialog.setCanceledOnTouchOutside(true);
                    customAlertDialog.setOnPositiveButtonClickListener(new CustomAlertDialog.OnPositiveButtonClickListener() {
                        @Override
                        public void onClick() {
                            customAlertDialog.dismiss();
                            // Leaves the assessment for the parent activity declared for this
                            // screen, because without questions there is nothing to show.
                            NavUtils.navigateUpFromSameTask(AssessmentActivity.this);
                        }
                    });
                    customAlertDialog.show();
                }
            }
        });
        customAlertDialog.setOnNegativeButtonClickListener(new CustomAlertDialog.OnNegativeButtonClickListener() {
            @Override
            public void onClick() {
                // Closing here happens before any question is fetched or any timer is started.
                customAlertDialog.dismiss();
                isCancelled = true;
                finish();
            }
        });
        customAlertDialog.show();

        mButtonPrev.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag reflects the last view setup. For example, on question 1 of 5 it is
                // true, so Prev does nothing.
                if (!isPrevDisabled) {
                    currentQuestionIndex--;

                    if(isAdaptiveLearning){
                        setupAdaptiveView();
                    }
                    else {
                        setupView();
                    }

                }
            }
        });

        mButtonNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isNextDisabled) {
                    currentQuestionIndex++;
                    if(isAdaptiveLearning){
                        setupAdaptiveView();
                    }
                    else {
                        setupView();
                    }

                }
            }
        });

        // The same handler runs for the submit button and, through performClick, for the back key.
        // It is the one path for a manual submit.
        mButtonSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Connectivity.isConnected(AssessmentActivity.this)) {
                    final ModelAlertDialog submitAlert = new ModelAlertDialog();
                    submitAlert.setSuccess(true);
                    submitAlert.setInfo(false);
                    submitAlert.setAlertTitle(getResources().getString(R.string.submit));
                    // The title and buttons stay the same; only the message changes, depending on
                    // whether the back key triggered the dialog.
                    if(isBackPressed){
                        submitAlert.setAlertMsg(getString(R.string.go_back_from_assessment));
                    }else {
                        submitAlert.setAlertMsg(getResources().getString(R.string.submitAssessmentAlert));
                    }
                    submitAlert.setPositiveEnabled(true);
                    submitAlert.setNegativeEnabled(true);
                    submitAlert.setNeutralEnabled(false);
                    submitAlert.setTextPositiveBtn(getResources().getString(R.string.ok));
                    submitAlert.setTextNegativeBtn(getResources().getString(R.string.cancel));

                    final CustomAlertDialog customAlertDialog = new CustomAlertDialog(AssessmentActivity.this, submitAlert);
                    customAlertDialog.getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
                    customAlertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    customAlertDialog.setCancelable(true);
                    customAlertDialog.setCanceledOnTouchOutside(true);
                    customAlertDialog.setOnPositiveButtonClickListener(new CustomAlertDialog.OnPositiveButtonClickListener() {
                        @Override
                        public void onClick() {
                            customAlertDialog.dismiss();

                        // Sends the path that matches how the questions were loaded, using the
                        // answers stored in the matching option map.
                        if (!isAdaptiveLearning) {
                            submitNonAdaptive();
                        }
                        else {
                            submitAdaptive();
                        }

                        }
                    });
                    customAlertDialog.setOnNegativeButtonClickListener(new CustomAlertDialog.OnNegativeButtonClickListener() {
                        @Override
                        public void onClick() {
                            // Cancel clears the back-press state, so a later tap on the submit
                            // button shows the normal submit message.
                            isBackPressed = false;
                            customAlertDialog.dismiss();
                        }
                    });
                    customAlertDialog.show();
                }
                else{
                    // Without a connection, this only tells the user. The answers remain in memory
                    // and can be submitted later.
                    final ModelAlertDialog noInternet = new ModelAlertDialog();
                    noInternet.setSuccess(false);
                    noInternet.setInfo(false);
                    noInternet.setAlertTitle(getResources().getString(R.string.noConnection));
                    noInternet.setAlertMsg(getResources().getString(R.string.noInternet));
                    noInternet.setPositiveEnabled(true);
                    noInternet.setNegativeEnabled(false);
                    noInternet.setNeutralEnabled(false);
                    noInternet.setTextPositiveBtn(getResources().getString(R.string.ok));

                    final CustomAlertDialog customAlertDialog = new CustomAlertDialog(AssessmentActivity.this, noInternet);
                    customAlertDialog.getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
                    customAlertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    customAlertDialog.setCancelable(true);
                    customAlertDialog.setCanceledOnTouchOutside(true);
                    customAlertDialog.setOnPositiveButtonClickListener(new CustomAlertDialog.OnPositiveButtonClickListener() {
                        @Override
                        public void onClick() {
                            customAlertDialog.dismiss();
                        }
                    });
                    customAlertDialog.show();
                }
            }
        });

    }

    /**
     * The timer service starts only after the questions have rendered. On a null body or onFailure,
     * no question is shown, no countdown starts and the screen closes with a message.
     */
    private void getAssessmentQuestions(String sheetConfigurationID) {

            try{
                courseBaseAPIService = ServiceClass.courseBaseUrlRetrofitClient().create(APIInterface.class);
                access_token = SessionStore.modelLoginResponse.getToken_type()+" "+ SessionStore.modelLoginResponse.getAccess_token();
                // Sends the three flags together with the course, module and sheet ids. The
                // response is a plain list of questions.
                courseBaseAPIService.getAssessmentQuestions(access_token, courseID, moduleID, sheetConfigurationID, isPreAssessment, isContentAssessment, isAdaptiveLearning).enqueue(new Callback<List<ModelAssessmentQuestions>>() {
                    @Override
                    public void onResponse(Call<List<ModelAssessmentQuestions>> call, Response<List<ModelAssessmentQuestions>> response) {
                        try {
                            if (response.body() != null) {
                                questionsList = response.body();


                                // The first question is rendered before the service starts, so the
                                // countdown never runs with an empty screen.
                                setupView();
                                CountdownTimerService.isFinished = false;
                                Intent intent = new Intent(AssessmentActivity.this, CountdownTimerService.class);
                                // Computed in int milliseconds, for example 30 minutes gives 30 ×
                                // 60 × 1000 = 1,800,000. A duration of 0 gives 0.
                                intent.putExtra("timeInMillis", duration * 60 * 1000);
                                startService(intent);
                            } else {
                                // A null body, for example from an error status, is handled like a
                                // network failure: a toast is shown and the screen closes.
                                onFailure(call, null);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(Call<List<ModelAssessmentQuestions>> call, Throwable t) {
                        Toast.makeText(AssessmentActivity.this, getString(R.string.server_error), Toast.LENGTH_SHORT).show();
                        finish();
                    }
                });
            }catch (Exception e){
                e.printStackTrace();
            }
    }

    private void setupView() {
        try {
            // Expects questionsList to be loaded and currentQuestionIndex to be in range. Any
            // exception here is only logged, and the previous question stays on screen.
            final ModelAssessmentQuestions modelQuestions = questionsList.get(currentQuestionIndex);
            int questionNumber = currentQuestionIndex + 1;
            int listSize = questionsList.size();
            // Shown as a 1-based position, for example index 2 of 10 displays "3/10".
            mQuestionNumber.setText(questionNumber + "/" + listSize);
            mQuestionText.setText(modelQuestions.getQuestionText());
            mProgressBar.setVisibility(View.GONE);

            // Stored only once, so returning to a question keeps its earlier selections instead of
            // reloading the list from the question object.
            if (!questionWiseOptions.containsKey(modelQuestions.getId())) {
                questionWiseOptions.put(modelQuestions.getId(), modelQuestions.getOptionsList());
            }


            // A new adapter is built for each displayed question and bound to that question's
            // stored option list.
            final AdapterOptions adapterOptions = new AdapterOptions(modelQuestions.getId());
            mListOptions.setAdapter(adapterOptions);

            // With a single question, both arrows are disabled and Submit is shown. On the first
            // of several, only Next is enabled. On the last, only Prev is enabled and Submit is
            // shown. For example, index 4 of 5 shows Submit. Any other index enables both arrows
            // and hides Submit.
            if (questionsList.size() == 1) {
                isPrevDisabled = true;
                isNextDisabled = true;
                mButtonPrev.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_prev_disabled));
                mButtonNext.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_next_disabled));
                mButtonSubmit.setVisibility(View.VISIBLE);
            } else if (currentQuestionIndex == 0) {
                isPrevDisabled = true;
                isNextDisabled = false;
                mButtonPrev.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_prev_disabled));
                mButtonNext.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_next_enabled));
                mButtonSubmit.setVisibility(View.INVISIBLE);
            } else if (currentQuestionIndex == (questionsList.size() - 1)) {
                isPrevDisabled = false;
                isNextDisabled = true;
                mButtonPrev.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_prev_enabled));
                mButtonNext.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_next_disabled));
                mButtonSubmit.setVisibility(View.VISIBLE);
            } else {
                isPrevDisabled = false;
                isNextDisabled = false;
                mButtonPrev.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_prev_enabled));
                mButtonNext.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_next_enabled));
                mButtonSubmit.setVisibility(View.INVISIBLE);
            }
        } catch (Exception e) {
            LogPrint.errorStack(e);
        }
    }


    private void submitNonAdaptive() {
        try {
            final ModelSubmitAssessment modelSubmitAssessment = new ModelSubmitAssessment();
            // Parsing each id can throw NumberFormatException. That aborts the whole submit
            // through the outer catch before any request is sent.
            modelSubmitAssessment.setAssessmentSheetConfigID(Integer.parseInt(assessmentConfigurationID));
            modelSubmitAssessment.setCourseID(Integer.parseInt(courseID));
            modelSubmitAssessment.setModuleID(Integer.parseInt(moduleID));
            // This empty section is replaced with "objective" in postAssessmentSubmit before the
            // request is sent.
            modelSubmitAssessment.setSection("");
            modelSubmitAssessment.setPreAssessment(isPreAssessment);
            modelSubmitAssessment.setAdaptiveLearning(isAdaptiveLearning);
            modelSubmitAssessment.setContentAssessment(isContentAssessment);

            final List<ModelSubmitAssessmentOptions> submitAssessmentOptionsList = new ArrayList<>();
            // Builds exactly one entry per question, in list order, whether or not the question
            // was ever displayed.
            for (int i = 0; i < questionsList.size(); i++) {
                ModelAssessmentQuestions modelQuestions = questionsList.get(i);
                ModelSubmitAssessmentOptions modelOption = new ModelSubmitAssessmentOptions();

                if (questionWiseOptions.containsKey(modelQuestions.getId())) {
                    modelOption.setReferenceQuestionID(modelQuestions.getId());
                    modelOption.setOptionType(modelQuestions.getOptionType());

                    List<ModelOptions> selectedOptionsList = questionWiseOptions.get(modelQuestions.getId());

                    List<Integer> selectedIds = new ArrayList<>();
                    // Collects the option ids whose isSelected is true. A question that was shown
                    // but left unanswered sends an empty list.
                    for (int j = 0; j < selectedOptionsList.size(); j++) {
                        ModelOptions optionModel = selectedOptionsList.get(j);
                        if (optionModel.isSelected()) {
                            selectedIds.add(optionModel.getAssessmentOptionID());
                        }
                    }

                    modelOption.setOptionAnswerId(selectedIds);
                } else {
                    modelOption.setReferenceQuestionID(modelQuestions.getId());
                    modelOption.setOptionType(modelQuestions.getOptionType());


                    List<Integer> selectedIds = new ArrayList<>();

                    modelOption.setOptionAnswerId(selectedIds);
                }

                submitAssessmentOptionsList.add(modelOption);
            }

            modelSubmitAssessment.setaPIPostQuestionDetails(submitAssessmentOptionsList);

            LogPrint.e("xex","exxex");


            postAssessmentSubmit(modelSubmitAssessment);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }




    private void setupAdaptiveView() {
        try {
            // Same flow and button states as setupView, applied to the adaptive list and map. The
            // progress bar is hidden only after the adapter is set, so a failure before that point
            // leaves it showing.
            final ModelAdaptiveQuestion modelQuestions = adaptiveQuestionList.get(currentQuestionIndex);
            int questionNumber = currentQuestionIndex + 1;
            int listSize = adaptiveQuestionList.size();
            mQuestionNumber.setText(questionNumber + "/" + listSize);
            mQuestionText.setText(modelQuestions.getQuestionText());

            // Stored once per question id, so the selections made in AdapterAdaptiveOptions remain
            // when the user navigates back.
            if (!adaptiveQquestionWiseOptions.containsKey(modelQuestions.getId())) {
                adaptiveQquestionWiseOptions.put(modelQuestions.getId(), modelQuestions.getaPIassessmentOptions());
            }


            final AdapterAdaptiveOptions adapterAdaptiveOptions = new AdapterAdaptiveOptions(modelQuestions.getId());
            mListOptions.setAdapter(adapterAdaptiveOptions);
            mProgressBar.setVisibility(View.GONE);

            if (adaptiveQuestionList.size() == 1) {
                isPrevDisabled = true;
                isNextDisabled = true;
                mButtonPrev.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_prev_disabled));
                mButtonNext.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_next_disabled));
                mButtonSubmit.setVisibility(View.VISIBLE);
            } else if (currentQuestionIndex == 0) {
                isPrevDisabled = true;
                isNextDisabled = false;
                mButtonPrev.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_prev_disabled));
                mButtonNext.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_next_enabled));
                mButtonSubmit.setVisibility(View.INVISIBLE);
            } else if (currentQuestionIndex == (adaptiveQuestionList.size() - 1)) {
                isPrevDisabled = false;
                isNextDisabled = true;
                mButtonPrev.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_prev_enabled));
                mButtonNext.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_next_disabled));
                mButtonSubmit.setVisibility(View.VISIBLE);
            } else {
                isPrevDisabled = false;
                isNextDisabled = false;
                mButtonPrev.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_prev_enabled));
                mButtonNext.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_next_enabled));
                mButtonSubmit.setVisibility(View.INVISIBLE);
            }
        } catch (Exception e) {
            LogPrint.errorStack(e);
        }
    }

    private void submitAdaptive() {
        try {
            final ModelSubmitAdaptiveAssessment modelSubmitAdaptiveAssessment = new ModelSubmitAdaptiveAssessment();


            final List<ModelSubmitAdaptiveOption> submitAdaptiveOptionsList = new ArrayList<>();
            // Each entry also carries the question's own course and module ids. The request has no
            // top-level sheet, course or module id.
            for (int i = 0; i < adaptiveQuestionList.size(); i++) {
                ModelAdaptiveQuestion modelAdaptiveQuestions = adaptiveQuestionList.get(i);
                ModelSubmitAdaptiveOption modelSubmitAdaptiveOption = new ModelSubmitAdaptiveOption();

                // For an adaptive question that was never displayed, the entry is still added, with
                // its ids and type set and an empty answer list.
                if (adaptiveQquestionWiseOptions.containsKey(modelAdaptiveQuestions.getId())) {
                    modelSubmitAdaptiveOption.setReferenceQuestionID(modelAdaptiveQuestions.getId());
                    modelSubmitAdaptiveOption.setOptionType(modelAdaptiveQuestions.getOptionType());
                    modelSubmitAdaptiveOption.setCourseId(modelAdaptiveQuestions.getCourseId());
                    modelSubmitAdaptiveOption.setModuleId(modelAdaptiveQuestions.getModuleId());

                    List<ModelAdaptiveOption> selectedAdaptiveOptionsList = adaptiveQquestionWiseOptions.get(modelAdaptiveQuestions.getId());

                    List<Integer> selectedIds = new ArrayList<>();
                    for (int j = 0; j < selectedAdaptiveOptionsList.size(); j++) {
                        ModelAdaptiveOption optionModel = selectedAdaptiveOptionsList.get(j);
                        if (optionModel.isSelected()) {
                            selectedIds.add(optionModel.getAssessmentOptionID());
                        }
                    }

                    modelSubmitAdaptiveOption.setOptionAnswerId(selectedIds);
                } else {
                    modelSubmitAdaptiveOption.setReferenceQuestionID(modelAdaptiveQuestions.getId());
                    modelSubmitAdaptiveOption.setOptionType(modelAdaptiveQuestions.getOptionType());
                    modelSubmitAdaptiveOption.setCourseId(modelAdaptiveQuestions.getCourseId());
                    modelSubmitAdaptiveOption.setModuleId(modelAdaptiveQuestions.getModuleId());
                    modelSubmitAdaptiveOption.setOptionAnswerId(new ArrayList<Integer>());
                }

                submitAdaptiveOptionsList.add(modelSubmitAdaptiveOption);
            }

            modelSubmitAdaptiveAssessment.setaPIPostQuestionDetails(submitAdaptiveOptionsList);

            LogPrint.e("adaptive submit","exxex");


            postAdaptiveAssessmentSubmit(modelSubmitAdaptiveAssessment);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void postAssessmentSubmit(ModelSubmitAssessment modelSubmitAssessment) {
        // The dialog cannot be cancelled, so it blocks input until one of the two callbacks
        // dismisses it.
        final ProgressDialog pDialog = new ProgressDialog(this, R.style.AppTheme_Dark_Dialog);
        pDialog.setCanceledOnTouchOutside(false);
        pDialog.setCancelable(false);
        pDialog.setMessage(getResources().getString(R.string.please_wait));
        pDialog.show();
        // The section sent is always "objective", whatever value the caller set earlier.
        modelSubmitAssessment.setSection("objective");

        try{
            courseBaseAPIService.postAssessmentQuestion(access_token, modelSubmitAssessment).enqueue(new Callback<ModelPostAssessmentResponse>() {


                @Override
                public void onResponse(Call<ModelPostAssessmentResponse> call, Response<ModelPostAssessmentResponse> response) {
                    try {

                        pDialog.dismiss();
                        // With a null body, the dialog closes and the user stays on this screen,
                        // able to submit again.
                        if (response.body() != null) {
                            final ModelPostAssessmentResponse modelPostAssessmentResponse = response.body();


                            Intent i = new Intent(AssessmentActivity.this, AssessmentResultActivity.class);
                            i.putExtra("assessmentResult", modelPostAssessmentResponse.getAssessmentResult());
                            i.putExtra("postAssessmentStatus", modelPostAssessmentResponse.getPostAssessmentStatus());
                            i.putExtra("marksObtained", modelPostAssessmentResponse.getMarksObtained());
                            i.putExtra("totalMarks", modelPostAssessmentResponse.getTotalMarks());
                            // The value passed is one less than the value received. For example, 3
                            // received here gives 2 sent to the result screen.
                            i.putExtra("attempts", attempts - 1);
                            i.putExtra("IsAdaptive", false);
                            i.putExtra("courseID", courseID);
                            i.putExtra("ModuleID", moduleID);
                            i.putExtra("assessmentConfigurationID", assessmentConfigurationID);
                            i.putExtra("IsPreAssessment", isPreAssessment);
                            i.putExtra("IsContentAssessment", isContentAssessment);
                            startActivity(i);
                            // Finishing leads to onDestroy, which stops the countdown service.
                            finish();
                        }
                    } catch (Exception e) {
                        LogPrint.errorStack(e);
                    }
                }

                @Override
                public void onFailure(Call<ModelPostAssessmentResponse> call, Throwable t) {
                    try {
                        pDialog.dismiss();
                        LogPrint.errorStack((Exception)t);
                    } catch (Exception e) {
                        LogPrint.errorStack(e);
                    }
                }
            });

    } catch (Exception e){
        e.printStackTrace();
    }

    }

    private void postAdaptiveAssessmentSubmit(ModelSubmitAdaptiveAssessment modelSubmitAdaptiveAssessment) {
        final ProgressDialog pDialog = new ProgressDialog(this, R.style.AppTheme_Dark_Dialog);
        pDialog.setCanceledOnTouchOutside(false);
        pDialog.setCancelable(false);
        pDialog.setMessage(getResources().getString(R.string.please_wait));
        pDialog.show();
        // Same behaviour as postAssessmentSubmit; here the section is set on the adaptive request.
        modelSubmitAdaptiveAssessment.setSection("objective");

        try{
            courseBaseAPIService.postAdaptiveQuestionOption(access_token, modelSubmitAdaptiveAssessment).enqueue(new Callback<ModelPostAssessmentResponse>() {


                @Override
                public void onResponse(Call<ModelPostAssessmentResponse> call, Response<ModelPostAssessmentResponse> response) {
                    try {
                        pDialog.dismiss();
                        // Harmless when the bar is already gone; setupAdaptiveView hid it when the
                        // first question rendered.
                        mProgressBar.setVisibility(View.GONE);
                        if (response.body() != null) {
                            final ModelPostAssessmentResponse modelPostAssessmentResponse = response.body();

                            Intent i = new Intent(AssessmentActivity.this, AssessmentResultActivity.class);
                            i.putExtra("assessmentResult", modelPostAssessmentResponse.getAssessmentResult());
                            i.putExtra("postAssessmentStatus", modelPostAssessmentResponse.getPostAssessmentStatus());
                            i.putExtra("marksObtained", modelPostAssessmentResponse.getMarksObtained());
                            i.putExtra("totalMarks", modelPostAssessmentResponse.getTotalMarks());
                            i.putExtra("attempts", attempts - 1);
                            i.putExtra("IsAdaptive", true);
                            i.putExtra("courseID", courseID);
                            i.putExtra("ModuleID", moduleID);
                            i.putExtra("assessmentConfigurationID", assessmentConfigurationID);
                            i.putExtra("IsPreAssessment", isPreAssessment);
                            i.putExtra("IsContentAssessment", isContentAssessment);
                            startActivity(i);
                            finish();
                        }

                    } catch (Exception e) {
                        LogPrint.errorStack(e);
                    }
                }

                @Override
                public void onFailure(Call<ModelPostAssessmentResponse> call, Throwable t) {
                    try {
                        pDialog.dismiss();
                        mProgressBar.setVisibility(View.GONE);

                    } catch (Exception e) {
                        LogPrint.errorStack(e);
                    }
                }
            });

        } catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * List adapter for one non-adaptive question. It renders the stored options as radio buttons
     * or checkboxes and writes each tap back into the shared option objects.
     */
    private class AdapterOptions extends BaseAdapter {

        private LayoutInflater inflater;

        List<ModelOptions> modelOptionsList;

        /**
         * The id must already be a key in questionWiseOptions, because setupView stores it before
         * building this adapter. Otherwise modelOptionsList is null and getCount throws.
         */
        public AdapterOptions(int id) {
            modelOptionsList = questionWiseOptions.get(id);
            inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            return modelOptionsList.size();
        }

        @Override
        public Object getItem(int position) {
            return modelOptionsList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Holder holder = new Holder();
            // Rows are recycled. A new row inflates its widgets and caches them in a Holder tag,
            // and a reused row takes them from its tag.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.item_options, parent, false);
                holder.checkOption = (AppCompatCheckBox) convertView.findViewById(R.id.checkOption);
                holder.radioOption = (AppCompatRadioButton) convertView.findViewById(R.id.radioOption);
                holder.cardContainer = (CardView) convertView.findViewById(R.id.cardContainer);
                convertView.setTag(holder);
            } else {
                holder = (Holder) convertView.getTag();
            }

            // Reads the question that is current when the row is drawn. The click listeners keep
            // this instance.
            final ModelAssessmentQuestions modelQuestions = questionsList.get(currentQuestionIndex);
            final ModelOptions modelOptions = modelOptionsList.get(position);

            // The comparison ignores case, and only "SingleSelection" shows radio buttons. Every
            // other type, including unknown ones, shows checkboxes.
            if (modelQuestions.getOptionType().equalsIgnoreCase("SingleSelection")) {
                holder.checkOption.setVisibility(View.GONE);
                holder.radioOption.setVisibility(View.VISIBLE);
                holder.radioOption.setText(modelOptions.getOptionText());
            } else {
                holder.checkOption.setVisibility(View.VISIBLE);
                holder.radioOption.setVisibility(View.GONE);
                holder.checkOption.setText(modelOptions.getOptionText());
            }

            // Both widgets are set explicitly on each draw, so a recycled row never keeps the
            // checked state of the option it showed before.
            if (modelOptions.isSelected()) {
                holder.checkOption.setChecked(true);
                holder.radioOption.setChecked(true);
            } else {
                holder.checkOption.setChecked(false);
                holder.radioOption.setChecked(false);
            }

            // The listener is attached again on every draw, so it always uses this row's current
            // position rather than the position of an earlier use of the row.
            holder.radioOption.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ModelOptions modelOptions = modelOptionsList.get(position);
                    if (modelQuestions.getOptionType().equalsIgnoreCase("SingleSelection")) {
                        // Single selection leaves exactly the tapped option selected. For example,
                        // tapping index 2 of 4 options gives false, false, true, false. Removing
                        // and re-adding at the same index keeps the order.
                        for (int i = 0; i < modelOptionsList.size(); i++) {
                            ModelOptions innerOptions = modelOptionsList.get(i);
                            if (i == position) {
                                innerOptions.setSelected(true);
                            } else {
                                innerOptions.setSelected(false);
                            }
                            modelOptionsList.remove(i);
                            modelOptionsList.add(i, innerOptions);
                        }
                    } else {
                        // Multiple selection toggles only the tapped option and leaves the others
                        // as they were.
                        if (modelOptions.isSelected()) {
                            modelOptions.setSelected(false);
                        } else {
                            modelOptions.setSelected(true);
                        }
                        modelOptionsList.remove(position);
                        modelOptionsList.add(position, modelOptions);
                    }

                    // Redraws every row so the checked states match the updated isSelected values.
                    notifyDataSetChanged();
                }
            });

            // Same logic as the radio listener. Only one of the two widgets is visible for a given
            // option type, so only one of these listeners receives taps.
            holder.checkOption.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ModelOptions modelOptions = modelOptionsList.get(position);
                    if (modelQuestions.getOptionType().equalsIgnoreCase("SingleSelection")) {
                        for (int i = 0; i < modelOptionsList.size(); i++) {
                            ModelOptions innerOptions = modelOptionsList.get(i);
                            if (i == position) {
                                innerOptions.setSelected(true);
                            } else {
                                innerOptions.setSelected(false);
                            }
                            modelOptionsList.remove(i);
                            modelOptionsList.add(i, innerOptions);
                        }
                    } else {
                        if (modelOptions.isSelected()) {
                            modelOptions.setSelected(false);
                        } else {
                            modelOptions.setSelected(true);
                        }
                        modelOptionsList.remove(position);
                        modelOptionsList.add(position, modelOptions);
                    }

                    notifyDataSetChanged();
                }
            });

            return convertView;
        }

        private class Holder {
            private AppCompatCheckBox checkOption;
            private AppCompatRadioButton radioOption;
            private CardView cardContainer;
        }
    }

    /**
     * Adaptive counterpart of AdapterOptions. It renders and updates the lists stored in
     * adaptiveQquestionWiseOptions in the same way.
     */
    private class AdapterAdaptiveOptions extends BaseAdapter {

        private LayoutInflater inflater;

        List<ModelAdaptiveOption> modelAdaptiveOptionsList;

        /**
         * The id must already be stored by setupAdaptiveView; a missing key leaves the list null
         * and getCount throws.
         */
        public AdapterAdaptiveOptions(int id) {
            modelAdaptiveOptionsList = adaptiveQquestionWiseOptions.get(id);
            inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            return modelAdaptiveOptionsList.size();
        }

        @Override
        public Object getItem(int position) {
            return modelAdaptiveOptionsList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Holder holder = new Holder();
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.item_options, parent, false);
                holder.checkOption = (AppCompatCheckBox) convertView.findViewById(R.id.checkOption);
                holder.radioOption = (AppCompatRadioButton) convertView.findViewById(R.id.radioOption);
                holder.cardContainer = (CardView) convertView.findViewById(R.id.cardContainer);

                convertView.setTag(holder);
            } else {
                holder = (Holder) convertView.getTag();
            }

            // Reads the current adaptive question when the row is drawn. Its option type decides
            // the widget and the selection rule.
            final ModelAdaptiveQuestion modelQuestions = adaptiveQuestionList.get(currentQuestionIndex);
            final ModelAdaptiveOption modelAdaptiveOptions = modelAdaptiveOptionsList.get(position);

            if (modelQuestions.getOptionType().equalsIgnoreCase("SingleSelection")) {
                holder.checkOption.setVisibility(View.GONE);
                holder.radioOption.setVisibility(View.VISIBLE);
                holder.radioOption.setText(modelAdaptiveOptions.getOptionText());
            } else {
                holder.checkOption.setVisibility(View.VISIBLE);
                holder.radioOption.setVisibility(View.GONE);
                holder.checkOption.setText(modelAdaptiveOptions.getOptionText());
            }

            if (modelAdaptiveOptions.isSelected()) {
                holder.checkOption.setChecked(true);
                holder.radioOption.setChecked(true);
            } else {
                holder.checkOption.setChecked(false);
                holder.radioOption.setChecked(false);
            }

            holder.radioOption.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ModelAdaptiveOption modelAdaptiveOptions = modelAdaptiveOptionsList.get(position);
                    // Same selection rule as AdapterOptions: a single-selection question leaves
                    // exactly the tapped option selected.
                    if (modelQuestions.getOptionType().equalsIgnoreCase("SingleSelection")) {
                        for (int i = 0; i < modelAdaptiveOptionsList.size(); i++) {
                            ModelAdaptiveOption innerAdaptiveOptions = modelAdaptiveOptionsList.get(i);
                            if (i == position) {
                                innerAdaptiveOptions.setSelected(true);
                            } else {
                                innerAdaptiveOptions.setSelected(false);
                            }
                            modelAdaptiveOptionsList.remove(i);
                            modelAdaptiveOptionsList.add(i, innerAdaptiveOptions);
                        }
                    } else {
                        // For other option types, the tap toggles this option alone.
                        if (modelAdaptiveOptions.isSelected()) {
                            modelAdaptiveOptions.setSelected(false);
                        } else {
                            modelAdaptiveOptions.setSelected(true);
                        }
                        modelAdaptiveOptionsList.remove(position);
                        modelAdaptiveOptionsList.add(position, modelAdaptiveOptions);
                    }

                    notifyDataSetChanged();
                }
            });

            holder.checkOption.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ModelAdaptiveOption modelAdaptiveOptions = modelAdaptiveOptionsList.get(position);
                    // Mirrors the radio listener for rows drawn as checkboxes.
                    if (modelQuestions.getOptionType().equalsIgnoreCase("SingleSelection")) {
                        for (int i = 0; i < modelAdaptiveOptionsList.size(); i++) {
                            ModelAdaptiveOption innerAdaptiveOptions = modelAdaptiveOptionsList.get(i);
                            if (i == position) {
                                innerAdaptiveOptions.setSelected(true);
                            } else {
                                innerAdaptiveOptions.setSelected(false);
                            }
                            modelAdaptiveOptionsList.remove(i);
                            modelAdaptiveOptionsList.add(i, innerAdaptiveOptions);
                        }
                    } else {
                        if (modelAdaptiveOptions.isSelected()) {
                            modelAdaptiveOptions.setSelected(false);
                        } else {
                            modelAdaptiveOptions.setSelected(true);
                        }
                        modelAdaptiveOptionsList.remove(position);
                        modelAdaptiveOptionsList.add(position, modelAdaptiveOptions);
                    }

                    notifyDataSetChanged();
                }
            });

            return convertView;
        }

        private class Holder {
            private AppCompatCheckBox checkOption;
            private AppCompatRadioButton radioOption;
            private CardView cardContainer;
        }
    }

    /**
     * Fetches the adaptive question set. It uses the service and token prepared in onCreate and,
     * unlike getAssessmentQuestions, does not rebuild them.
     */
    private void getAdaptiveQuestion(){

        try{
            // Only the course id is sent, with no module, sheet or flag parameters.
            courseBaseAPIService.getAdaptiveQuestion(access_token, courseID).enqueue(new Callback<List<ModelAdaptiveQuestion>>() {
                @Override
                public void onResponse(Call<List<ModelAdaptiveQuestion>> call, Response<List<ModelAdaptiveQuestion>> response) {
                    mProgressBar.setVisibility(View.GONE);
                    // A null body leads to onFailure with a null Throwable, which shows the server
                    // error toast and closes the screen.
                    if (response != null && response.body() != null) {
                        adaptiveQuestionList = response.body();
                        setupAdaptiveView();
                        CountdownTimerService.isFinished = false;
                        Intent intent = new Intent(AssessmentActivity.this, CountdownTimerService.class);
                        // Uses the same minutes-to-milliseconds conversion as the non-adaptive
                        // fetch.
                        intent.putExtra("timeInMillis", duration * 60 * 1000);
                        startService(intent);
                    } else {
                        onFailure(call, null);
                    }
                }

                @Override
                public void onFailure(Call<List<ModelAdaptiveQuestion>> call, Throwable t) {
                    mProgressBar.setVisibility(View.GONE);
                    Toast.makeText(AssessmentActivity.this, getString(R.string.server_error), Toast.LENGTH_SHORT).show();
                    finish();
                }
            });

        }catch (Exception e){
            e.printStackTrace();
        }
    }


    /**
     * Registered in onResume and unregistered in onPause and onStop, so ticks reach the screen
     * only while it is in the foreground.
     */
    private BroadcastReceiver br = new BroadcastReceiver() {

        // Receives countdown updates and the finish signal from CountdownTimerService.
        @Override
        public void onReceive(Context context, Intent intent) {
            updateGUI(intent);
        }
    };


    private void runThread() {
    }

    /**
     * Handles two kinds of broadcast: one with the "isFinished" extra ends the assessment, and any
     * other updates the clock from "countdown". An intent with no extras is ignored.
     */
    private void updateGUI(Intent intent) {
        if (intent.getExtras() != null) {
            // Only the presence of the key is checked, not its value. Any broadcast that carries
            // "isFinished" ends the assessment.
            if (intent.hasExtra("isFinished") == true) {
                Toast toast = Toast.makeText(this, getResources().getString(R.string.timeExhausted), Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
                TimeRemains = false;
                timerStarted = false;

                // When time runs out, the current answers are submitted straight away, with no
                // confirm dialog and no connectivity check.
                if (isAdaptiveLearning == false) {
                    submitNonAdaptive();
                } else if (isAdaptiveLearning == true) {
                    submitAdaptive();
                }
            } else {
                // A missing "countdown" extra is read as 0, which displays "00:00:00".
                long millisUntilFinished = intent.getLongExtra("countdown", 0);

                // Formats the time as hours, minutes and seconds. For example, 3,725,000 ms gives
                // 1 hour, 62 % 60 = 2 minutes and 3725 % 60 = 5 seconds, so "01:02:05".
                String time = String.format("%02d:%02d:%02d",
                        TimeUnit.MILLISECONDS.toHours(millisUntilFinished),
                        TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) % TimeUnit.HOURS.toMinutes(1),
                        TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) % TimeUnit.MINUTES.toSeconds(1));


                mQuestionTime.setText(time);
                TimeRemains = true;
                timerStarted = true;
            }
        }

    }

    @Override
    public void onResume() {
        super.onResume();

        // If the service finished while the screen was paused, its broadcast was missed because
        // the receiver was unregistered. The static flag catches that case here and submits
        // instead of registering.
        if(CountdownTimerService.isFinished==false) {
            // RECEIVER_NOT_EXPORTED (API 33+; earlier ones have no such flag) limits delivery to
            // this app's own broadcasts. The action string has to match the one
            // CountdownTimerService sends, or no ticks or finish signal arrive.
            if (Build.VERSION.SDK_INT >= 33) registerReceiver(br, new IntentFilter(CountdownTimerService.COUNTDOWN_BR), RECEIVER_NOT_EXPORTED);
            else registerReceiver(br, new IntentFilter(CountdownTimerService.COUNTDOWN_BR));
        }
        else{
            // Same time-up handling as updateGUI, for a timer that ended while the screen was in
            // the background.
            Toast toast = Toast.makeText(this, getResources().getString(R.string.timeExhausted), Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
            TimeRemains = false;
            timerStarted = false;

            if (isAdaptiveLearning == false) {
                submitNonAdaptive();
            } else if (isAdaptiveLearning == true) {
                submitAdaptive();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        try {
            // onPause and onStop both unregister. The second call throws IllegalArgumentException
            // because the receiver is already unregistered, and the empty catch absorbs it.
            unregisterReceiver(br);

        }catch (Exception e){

        }
    }

    @Override
    public void onStop() {
        try {
            // Covers a stop that was not preceded by this class's onPause unregistering. An
            // exception from a receiver that is already unregistered is ignored.
            unregisterReceiver(br);
        } catch (Exception e) {
        }
        super.onStop();
    }

    @Override
    public void onDestroy() {
        try {
            // Stops the countdown when the screen goes away, whether after a submit, a cancel or a
            // system destroy.
            stopService(new Intent(this, CountdownTimerService.class));
        } catch (Exception e) {
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // The back key does not leave directly. It opens the submit dialog with the leave message,
        // so leaving always means submitting. performClick runs the listener even while the button
        // is invisible before the last question.
        isBackPressed = true;
        mButtonSubmit.performClick();
    }

}
