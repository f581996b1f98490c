/*
 * Runs one quiz from fetch to review. onCreate fetches the questions, and showQuestion pages
 * through them, with each answer view built by AdapterQuizOptions. Choices live in each option's
 * selected flag, so they survive paging. On the last question, submitQuiz sends every question's
 * chosen option ids and shows the returned score. Review then fetches the marked answers into
 * reviewList and points shownList at it. shownList decides what every later showQuestion call
 * renders and whether the options can still be changed.
 */
package com.zennenor.sampark.view;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zennenor.sampark.R;
import com.zennenor.sampark.application.BaseActivity;
import com.zennenor.sampark.model.ModelQuizAnswersMaster;
import com.zennenor.sampark.model.ModelQuizMaster;
import com.zennenor.sampark.model.ModelQuizOptions;
import com.zennenor.sampark.model.ModelReviewQuizAnswers;
import com.zennenor.sampark.model.ModelSubmitAssessmentOptions;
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
 * A quiz of the quiz corner (extra "QuizId"): its questions one at a time, the answers submitted
 * for the server to mark, the score, and a review of the right and wrong answers.
 */
public class SocialQuizQuestionsActivity extends BaseActivity {

    private static final String TAG = "SocialQuizQuestions";

    @BindView(R.id.questionNumber)
    AppCompatTextView mQuestionNumber;
    @BindView(R.id.questionText)
    AppCompatTextView mQuestionText;
    @BindView(R.id.listOptions)
    ListView mListOptions;
    @BindView(R.id.buttonSubmit)
    AppCompatButton mButtonSubmit;
    @BindView(R.id.buttonCloseQuizReview)
    AppCompatButton mButtonCloseReview;
    @BindView(R.id.buttonPrev)
    AppCompatImageView mButtonPrev;
    @BindView(R.id.buttonNext)
    AppCompatImageView mButtonNext;
    @BindView(R.id.progressBar)
    ProgressBar mProgressBar;
    @BindView(R.id.layout_quiz_question)
    RelativeLayout layoutQuizQuestions;
    @BindView(R.id.layout_quiz_options)
    RelativeLayout layoutQuizOptions;
    @BindView(R.id.button_review_quiz)
    AppCompatButton mButtonReviewQuiz;
    @BindView(R.id.layout_bottom_buttons)
    LinearLayout layoutBottomButtons;
    @BindView(R.id.layout_quiz_success)
    RelativeLayout layoutQuizSuccess;
    @BindView(R.id.button_goto_quiz)
    AppCompatButton mButtonBackToQuiz;

    /**
     * Built again by buildService before each call, together with access_token.
     */
    private APIInterface gadgetBaseAPIService;
    /**
     * Token type and access token joined by a space, read fresh from SessionStore on each
     * buildService call.
     */
    private String access_token;
    /**
     * Defaults to 0 when the intent carries no "QuizId" extra; it is sent unchanged to all three
     * endpoints.
     */
    private int quizId;
    /**
     * Holds the answering state: submitQuiz reads each option's selected flag from these objects.
     */
    private List<ModelQuizMaster> questionsList;
    /**
     * Null until Review succeeds; showQuestion compares shownList with it by identity to detect
     * review mode.
     */
    private List<ModelReviewQuizAnswers> reviewList;
    /** The questions on screen: questionsList while answering, reviewList in the review. */
    private List<? extends ModelQuizMaster> shownList;
    /**
     * Zero-based position in shownList; only showQuestion changes it.
     */
    private int currentQuestionIndex = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_social_quiz_questions);
        ButterKnife.bind(this);

        // FLAG_SECURE keeps the window out of screenshots and screen recordings while the flag is
        // set.
        if (StaticValues.IS_SCREENSHOT_DISABLED)
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);

        quizId = getIntent().getIntExtra("QuizId", 0);

        // Bounds are checked here as well as by hiding the arrows, so a click can never index
        // outside shownList.
        mButtonPrev.setOnClickListener(v -> {
            if (currentQuestionIndex > 0) showQuestion(currentQuestionIndex - 1);
        });
        // Uses shownList, so the same arrows page through the questions while answering and
        // through the marked answers in review.
        mButtonNext.setOnClickListener(v -> {
            if (currentQuestionIndex < shownList.size() - 1) showQuestion(currentQuestionIndex + 1);
        });
        mButtonSubmit.setOnClickListener(v -> submitQuiz());
        mButtonReviewQuiz.setOnClickListener(v -> getReviewAnswers());
        // Leaves review for the score screen; reviewList stays in memory, but Review fetches it
        // again.
        mButtonCloseReview.setOnClickListener(v -> {
            layoutQuizQuestions.setVisibility(View.GONE);
            layoutQuizSuccess.setVisibility(View.VISIBLE);
        });
        // The quiz corner fetches its list again in onResume.
        mButtonBackToQuiz.setOnClickListener(v -> finish());

        // Without a connection the screen closes before any request is made.
        if (Connectivity.isConnected(this)) {
            getQuizQuestions();
        } else {
            CommonFunctions.showNoConnectionAndFinish(this);
        }
    }

    private void buildService() {
        gadgetBaseAPIService = ServiceClass.gadgetBaseUrlRetrofitClient().create(APIInterface.class);
        // If the session holds no login response, this throws, and the callers' catch blocks only
        // log it.
        access_token = SessionStore.modelLoginResponse.getToken_type() + " " + SessionStore.modelLoginResponse.getAccess_token();
    }

    private void getQuizQuestions() {
        try {
            buildService();
            mProgressBar.setVisibility(View.VISIBLE);
            // The request is asynchronous; the callbacks run later on the main thread and fill in
            // the views.
            gadgetBaseAPIService.getQuizQuestionsList(access_token, quizId).enqueue(new Callback<List<ModelQuizMaster>>() {
                @Override
                public void onResponse(Call<List<ModelQuizMaster>> call, Response<List<ModelQuizMaster>> response) {
                    mProgressBar.setVisibility(View.GONE);
                    // An empty list is treated like a missing body, so the screen never shows
                    // "question 1 of 0".
                    if (response.body() != null && !response.body().isEmpty()) {
                        questionsList = response.body();
                        // Entering answer mode: shownList is not reviewList, so the options become
                        // clickable and Submit shows on the last question.
                        shownList = questionsList;
                        layoutQuizQuestions.setVisibility(View.VISIBLE);
                        showQuestion(0);
                    } else {
                        // A 406 status gets its own quiz message; any other empty or failed
                        // response gets the generic error. Both close the screen.
                        Toast.makeText(SocialQuizQuestionsActivity.this, response.code() == 406 ? R.string.err_check_quiz_exist : R.string.errorTitle, Toast.LENGTH_SHORT).show();
                        finish();
                    }
                }

                @Override
                public void onFailure(Call<List<ModelQuizMaster>> call, Throwable t) {
                    LogPrint.e(TAG, "Failure--> " + t);
                    Toast.makeText(SocialQuizQuestionsActivity.this, R.string.server_error, Toast.LENGTH_SHORT).show();
                    finish();
                }
            });
        } catch (Exception ex) {
            LogPrint.errorStack(ex);
        }
    }

    /**
     * Shows question index of shownList: Prev from the second question on, Next up to the last
     * but one; Submit on the last while answering, Close review throughout the review.
     */
    private void showQuestion(int index) {
        currentQuestionIndex = index;
        // Identity comparison, not equals: review mode holds only while shownList points at the
        // fetched review list.
        boolean isReview = shownList == reviewList;
        ModelQuizMaster modelQuestion = shownList.get(index);
        // Numbering is one-based: with index 2 of 5 questions the label gets 3 and 5.
        mQuestionNumber.setText(getString(R.string.quiz_question_number, index + 1, shownList.size()));
        mQuestionText.setText(modelQuestion.getQuestionText());
        // A fresh adapter for each question reads the selected flags from the model, so earlier
        // choices show again when paging back.
        mListOptions.setAdapter(new AdapterQuizOptions(modelQuestion, isReview));
        mButtonPrev.setVisibility(index > 0 ? View.VISIBLE : View.INVISIBLE);
        mButtonNext.setVisibility(index < shownList.size() - 1 ? View.VISIBLE : View.INVISIBLE);
        // For a 5-question quiz, Submit shows only at index 4 while answering; in review it stays
        // hidden at every index.
        mButtonSubmit.setVisibility(!isReview && index == shownList.size() - 1 ? View.VISIBLE : View.GONE);
        mButtonCloseReview.setVisibility(isReview ? View.VISIBLE : View.GONE);
    }

    /** Sends every question with the ids of its chosen options (none if left unanswered). */
    private void submitQuiz() {
        // Checked before building the payload, so an offline tap changes nothing and can be
        // retried.
        if (!Connectivity.isConnected(this)) {
            Toast.makeText(this, R.string.noInternet, Toast.LENGTH_SHORT).show();
            return;
        }
        List<ModelSubmitAssessmentOptions> answers = new ArrayList<>();
        // Every question is sent, in list order, whether or not it was answered.
        for (ModelQuizMaster modelQuestion : questionsList) {
            ModelSubmitAssessmentOptions answer = new ModelSubmitAssessmentOptions();
            answer.setReferenceQuestionID(modelQuestion.getId());
            answer.setOptionType(modelQuestion.getOptionType());
            List<Integer> optionIds = new ArrayList<>();
            List<ModelQuizOptions> optionsList = modelQuestion.getOptions();
            // For a multiple-choice question with options 11, 12 and 13 where 11 and 13 are
            // ticked, this yields [11, 13]; an untouched question yields [].
            for (ModelQuizOptions modelOption : optionsList) {
                if (modelOption.isSelected()) optionIds.add(modelOption.getId());
            }
            answer.setOptionAnswerId(optionIds);
            answers.add(answer);
        }
        ModelQuizAnswersMaster modelQuizAnswersMaster = new ModelQuizAnswersMaster();
        modelQuizAnswersMaster.setQuizId(quizId);
        modelQuizAnswersMaster.setAnswers(answers);
        try {
            buildService();
            mProgressBar.setVisibility(View.VISIBLE);
            // Disabled until a callback runs, so repeated taps cannot send the answers twice while
            // the request is pending.
            mButtonSubmit.setEnabled(false);
            gadgetBaseAPIService.submitQuizAnswers(access_token, modelQuizAnswersMaster).enqueue(new Callback<ModelQuizAnswersMaster>() {
                @Override
                public void onResponse(Call<ModelQuizAnswersMaster> call, Response<ModelQuizAnswersMaster> response) {
                    mProgressBar.setVisibility(View.GONE);
                    mButtonSubmit.setEnabled(true);
                    // A body is enough to count as success; its marks fill the score text, for
                    // example 3 and 5 for three right out of five.
                    if (response.body() != null) {
                        AppCompatTextView quizScore = findViewById(R.id.quizScore);
                        quizScore.setText(getString(R.string.quiz_score, response.body().getMarksObtained(), response.body().getTotalMarks()));
                        layoutQuizQuestions.setVisibility(View.GONE);
                        layoutQuizSuccess.setVisibility(View.VISIBLE);
                    } else if (response.code() == 406) {
                        Toast.makeText(SocialQuizQuestionsActivity.this, R.string.err_check_quiz_exist, Toast.LENGTH_SHORT).show();
                        finish();
                    } else {
                        Toast.makeText(SocialQuizQuestionsActivity.this, R.string.server_error, Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(Call<ModelQuizAnswersMaster> call, Throwable t) {
                    // A transport failure also leaves the answers intact and re-enables Submit.
                    mProgressBar.setVisibility(View.GONE);
                    mButtonSubmit.setEnabled(true);
                    Toast.makeText(SocialQuizQuestionsActivity.this, R.string.server_error, Toast.LENGTH_SHORT).show();
                }
            });
        } catch (Exception ex) {
            LogPrint.errorStack(ex);
        }
    }

    /**
     * Reached from the score screen; the server returns the marked answers for quizId.
     */
    private void getReviewAnswers() {
        try {
            buildService();
            mProgressBar.setVisibility(View.VISIBLE);
            gadgetBaseAPIService.getQuizReviewAnswers(access_token, quizId).enqueue(new Callback<List<ModelReviewQuizAnswers>>() {
                @Override
                public void onResponse(Call<List<ModelReviewQuizAnswers>> call, Response<List<ModelReviewQuizAnswers>> response) {
                    mProgressBar.setVisibility(View.GONE);
                    // On an empty or missing body the score screen stays as it is, with only a
                    // toast.
                    if (response.body() != null && !response.body().isEmpty()) {
                        reviewList = response.body();
                        shownList = reviewList;
                        // The success layout is hidden and the question layout reused, now in
                        // review mode.
                        layoutQuizSuccess.setVisibility(View.GONE);
                        layoutQuizQuestions.setVisibility(View.VISIBLE);
                        showQuestion(0);
                    } else {
                        Toast.makeText(SocialQuizQuestionsActivity.this, R.string.server_error, Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(Call<List<ModelReviewQuizAnswers>> call, Throwable t) {
                    mProgressBar.setVisibility(View.GONE);
                    Toast.makeText(SocialQuizQuestionsActivity.this, R.string.server_error, Toast.LENGTH_SHORT).show();
                }
            });
        } catch (Exception ex) {
            LogPrint.errorStack(ex);
        }
    }

    /**
     * The options of one question: a radio button each for "SingleSelection", else a checkbox.
     * In the review the buttons show the user's choice and cannot change, and each correct option
     * and each wrongly chosen one is marked.
     */
    private class AdapterQuizOptions extends BaseAdapter {
        private final ModelQuizMaster modelQuestion;
        private final List<ModelQuizOptions> optionsList;
        private final boolean isReview;

        AdapterQuizOptions(ModelQuizMaster modelQuestion, boolean isReview) {
            this.modelQuestion = modelQuestion;
            // The adapter works on the question's own option objects, so selections it makes are
            // the ones submitQuiz reads.
            this.optionsList = modelQuestion.getOptions();
            this.isReview = isReview;
        }

        @Override
        public int getCount() {
            return optionsList.size();
        }

        @Override
        public Object getItem(int position) {
            return optionsList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Positions double as ids; options are never added or removed while the adapter is in
            // use.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows are recycled, so every following step resets each view fully rather than
            // relying on its earlier state.
            if (convertView == null) {
                convertView = LayoutInflater.from(SocialQuizQuestionsActivity.this).inflate(R.layout.item_quiz_options, parent, false);
            }
            AppCompatCheckBox checkOption = convertView.findViewById(R.id.checkOption);
            AppCompatRadioButton radioOption = convertView.findViewById(R.id.radioOption);
            AppCompatTextView optionResult = convertView.findViewById(R.id.optionResult);
            ModelQuizOptions modelOption = optionsList.get(position);
            // Any option type other than "SingleSelection", compared without case, is drawn as
            // checkboxes.
            boolean isSingle = "SingleSelection".equalsIgnoreCase(modelQuestion.getOptionType());
            android.widget.CompoundButton button = isSingle ? radioOption : checkOption;
            // Both buttons exist in the row layout; one is hidden so a recycled row can switch
            // type.
            checkOption.setVisibility(isSingle ? View.GONE : View.VISIBLE);
            radioOption.setVisibility(isSingle ? View.VISIBLE : View.GONE);
            button.setText(modelOption.getOptionText());
            button.setChecked(modelOption.isSelected());
            // Disabled buttons ignore clicks, so the listener below never changes the marked
            // answers in review.
            button.setEnabled(!isReview);
            // The listener is set again on every bind, which replaces any listener left on a
            // recycled row.
            button.setOnClickListener(v -> {
                if (isSingle) {
                    // The radio buttons share no RadioGroup, so exclusivity is kept in the model:
                    // only the clicked option stays selected.
                    for (ModelQuizOptions option : optionsList) option.setSelected(option == modelOption);
                } else {
                    modelOption.setSelected(!modelOption.isSelected());
                }
                // Redraws every row from the model flags, which unticks the radio button chosen
                // earlier.
                notifyDataSetChanged();
            });

            // Correct is tested first, so a chosen correct option is marked right, and only a
            // chosen option that is not correct is marked wrong.
            if (isReview && modelOption.isCorrectAnswer()) {
                optionResult.setVisibility(View.VISIBLE);
                optionResult.setText(R.string.quiz_right_answer);
                optionResult.setTextColor(Color.rgb(19, 158, 91));
            } else if (isReview && modelOption.isSelected()) {
                optionResult.setVisibility(View.VISIBLE);
                optionResult.setText(R.string.quiz_wrong_answer);
                optionResult.setTextColor(Color.rgb(221, 79, 67));
            } else {
                // Cleared explicitly so a recycled row from review can never keep a stale mark.
                optionResult.setVisibility(View.GONE);
            }
            return convertView;
        }
    }
}
