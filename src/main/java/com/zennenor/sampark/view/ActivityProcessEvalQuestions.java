/*
 * Runs a scored questionnaire. It fetches the question list, groups the questions by category
 * behind a row of tabs, and shows one question at a time with Prev and Next. Answers are kept in
 * maps keyed by question id: selected flags on cached option lists, subjective text, improvement
 * notes and an answered set. Per-question scores and violation flags sit in arrays indexed by each
 * question's fetch position. Each option click rescores that position and refreshes the totals,
 * and NA takes a question out of scoring. Submit proceeds only once the answered count reaches the
 * number of remaining questions; it then posts the result and, on success, opens a summary screen.
 */
package com.zennenor.sampark.view;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zennenor.sampark.R;
import com.zennenor.sampark.dialog.CustomAlertDialog;
import com.zennenor.sampark.model.ModelAlertDialog;
import com.zennenor.sampark.model.ModelEvalOptions;
import com.zennenor.sampark.model.ModelEvalQuesMaster;
import com.zennenor.sampark.model.ModelEvaluationPreview;
import com.zennenor.sampark.model.ModelPostEvalResponse;
import com.zennenor.sampark.model.ModelPreviewQnA;
import com.zennenor.sampark.model.ModelProcessEvalInfo;
import com.zennenor.sampark.model.ModelSubmitEvaluation;
import com.zennenor.sampark.model.ModelSubmitEvaluationOption;
import com.zennenor.sampark.service.APIInterface;
import com.zennenor.sampark.service.Connectivity;
import com.zennenor.sampark.service.ServiceClass;
import com.zennenor.sampark.utils.LogPrint;
import com.zennenor.sampark.utils.SessionStore;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Position is tracked as a category index plus an index inside that category's list. Both must
 * change together, because the tab highlight, the button states and the shown question all read
 * the pair.
 */
public class ActivityProcessEvalQuestions extends AppCompatActivity {
    private static final String TAG = "ActivityProcessEvalQuestions";

    @BindView(R.id.listOptions)
    ListView mListOptions;
    @BindView(R.id.questionNumber)
    AppCompatTextView mQuestionNumber;
    @BindView(R.id.questionText)
    AppCompatTextView mQuestionText;
    @BindView(R.id.buttonNext)
    AppCompatImageView mButtonNext;
    @BindView(R.id.buttonPrev)
    AppCompatImageView mButtonPrev;
    @BindView(R.id.btnNA)
    AppCompatButton buttonNA;
    @BindView(R.id.buttonSubmit)
    AppCompatButton mButtonSubmit;
    @BindView(R.id.containerProcessEval)
    ViewPager mViewPager;
    /**
     * Its tag holds the id of the subjective question on screen. The text watcher reads the tag to
     * know which question the typed text belongs to.
     */
    @BindView(R.id.subjectiveassesment)
    AppCompatEditText subjectiveAnswer;
    @BindView(R.id.subjectiveAnsTextCountAssessment)
    AppCompatTextView subjectivecountassessment;
    /**
     * Its tag holds the id of the question on screen, and every text change is stored under that
     * id in pointsToReviewMap.
     */
    @BindView(R.id.editReview)
    EditText editReview;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerView;
    @BindView(R.id.textQuestionMarks)
    AppCompatTextView textQuestionMarks;
    @BindView(R.id.textQuestiontotalMarks)
    AppCompatTextView textQuestionTotalMarks;
    @BindView(R.id.layoutListContainer)
    RelativeLayout layoutListContainer;
    @BindView(R.id.layoutOptions)
    LinearLayout layoutOptions;
    @BindView(R.id.layoutQueDetails)
    RelativeLayout layoutQueDetails;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    /**
     * Stays null when creating it in onCreate throws. Every request is started inside a try block,
     * so that case ends in a log entry or a toast.
     */
    private APIInterface courseBaseAPIService;
    /**
     * Built in onCreate as the token type, a space and the access token. It is sent with each of
     * the three requests made here.
     */
    private String access_token = "";
    private ProgressDialog progressDialog;
    /**
     * The fetched questions. Each question marked NA is removed from it, so the Submit threshold,
     * the submitted entries and the summary rows cover only the questions still in play.
     */
    private List<ModelEvalQuesMaster> evalQuesList;
    private int subjectiveQuestionID = 0;

    /**
     * Category name to that category's questions, in fetch order. Its key order is the order in
     * which categories first appear, and currentCategoryIndex indexes into that order.
     */
    private LinkedHashMap<String, List<ModelEvalQuesMaster>> categoryWiseQueMap;
    private SectionsPagerAdapterNew sectionsPagerAdapterNew;
    private int currentCategoryIndex = 0;
    /**
     * Subjective question id to the latest non-blank text typed for it.
     */
    private LinkedHashMap<Integer, String> subjectiveAnswersList = new LinkedHashMap<>();
    private LinkedHashMap<Integer, String> pointsToReviewMap = new LinkedHashMap<>();
    TabLayout tabLayout;
    private List<ModelEvalQuesMaster> masterList;
    /**
     * Index inside the current category's list, not inside the full fetched list.
     */
    private int currentQuestionIndex = 0;
    /**
     * Both flags are set by populateFilteredQuestion from the current position. The Prev and Next
     * handlers ignore clicks while their flag is true.
     */
    private boolean isPrevDisabled = false;
    private boolean isNextDisabled = false;
    /**
     * Question id to its option list, added the first time the question is shown. Selections are
     * stored as flags on these option objects, so a question missing here was never shown.
     */
    private LinkedHashMap<Integer, List<ModelEvalOptions>> questionWiseOptions = new LinkedHashMap<>();
    /**
     * Every category key points at the same full fetched list; prepareCategoryWiseFilteredMap
     * filters it per key.
     */
    private LinkedHashMap<String, List<ModelEvalQuesMaster>> evalMasterMap = new LinkedHashMap<>();
    /**
     * Ids of answered questions. Only the keys matter, and the values are always true.
     */
    private LinkedHashMap<Integer, Boolean> noOfAnsweredQues = new LinkedHashMap<>();
    private String autherName = "";
    private String evalDate = "";
    private String evalStore = "";
    private String evalTransactionID = "";
    /**
     * Sum of obtainedMarks, recomputed by updateLiveMarks.
     */
    private float marksObtained = 0;
    private int branchId = 0;
    /**
     * Sum of extremeViolationCountArray, recomputed by updateExtremeViolationCount.
     */
    private int countofExtremeViolation = 0;
    /**
     * The array is indexed by queIndex. It is resized to the fetched list when the questions
     * arrive, so every position fits.
     */
    private int[] extremeViolationCountArray = new int[94 + 1];
    /**
     * Only passed on to the summary screen.
     */
    private String auditDoneInPresence = "";
    private boolean isPrevPressed = false;

    /**
     * Every fetched question in fetch order. The position of a question in this list equals its
     * queIndex, and the list never shrinks, so it can index the score arrays after questions are
     * marked NA.
     */
    private List<ModelEvalQuesMaster> processEvalMasterList;
    /**
     * Sum of the marks of all fetched questions, minus the marks of each question marked NA.
     */
    private int totalMarks;
    /**
     * Score per fetch position. Skipped positions are reset to 0, so summing the whole array gives
     * the live score.
     */
    private float[] obtainedMarks;
    private int[] isOptionSelectedArray;
    /**
     * Keys are the 1-based positions of questions not yet marked NA, and the value is always true.
     * The unanswered-questions dialog reads its keys.
     */
    private LinkedHashMap<Integer, Boolean> skippedQuestionMap;
    private int qIndex;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order here matters: the token and the API service must exist before the two requests
        // start, and the listeners are attached whether or not the requests ran.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_process_eval_questions);
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        final ActionBar actionBar = getSupportActionBar();

        // getSupportActionBar can return null. That throws here, the catch logs it, and the screen
        // carries on without the back arrow.
        try {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowTitleEnabled(true);
            actionBar.setHomeAsUpIndicator(R.drawable.ic_arrow_back_white);
        } catch (Exception e) {
            LogPrint.errorStack(e);
        }

        tabLayout = (TabLayout) findViewById(R.id.tabsEvaluation);

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(getPackageName() + "manageViews");

        try {
            // Needs SessionStore.modelLoginResponse to be set by an earlier login. If it is not,
            // the stack trace is printed, access_token stays empty and no API service is created.
            access_token = SessionStore.modelLoginResponse.getToken_type() + " " + SessionStore.modelLoginResponse.getAccess_token();
            courseBaseAPIService = ServiceClass.courseBaseUrlRetrofitClient().create(APIInterface.class);
        } catch (Exception e) {
            e.printStackTrace();
        }

        Intent intent = getIntent();
        // Missing string extras come back null, and branchId falls back to 0.
        if (intent != null) {
            evalDate = intent.getStringExtra("evalDate");
            evalStore = intent.getStringExtra("storeName");
            autherName = intent.getStringExtra("autherName");
            auditDoneInPresence = intent.getStringExtra("auditDoneInPresence");
            branchId = intent.getIntExtra("branchId", 0);
            LogPrint.i(TAG, "Branch ID--> " + branchId);
        }

        // Created before the requests start, because the question callback appends to it.
        processEvalMasterList = new ArrayList<>();

        // Not cancelable, so the loading spinner stays up until the question request finishes or
        // fails.
        progressDialog = new ProgressDialog(this);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setMessage("Getting Questions...");
        progressDialog.setCancelable(false);

        // Without a connection no request starts, and the dialog shown closes the screen when
        // dismissed. The two requests run independently and either may finish first.
        if (Connectivity.isConnected(this)) {
            getTransactionID();
            getProcessEvalQuestions();
        } else {
            showNoNetworkDialog();
        }

        setOnClickListeners();
    }

    private void setOnClickListeners() {

        // Prev is blocked on the first question of the first category. On any other first question
        // of a category, the else branch steps into the previous category.
        mButtonPrev.setOnClickListener(v -> {
            try {
                if (!isPrevDisabled) {
                    // Inside a category, Prev only decrements the index and redraws from a fresh
                    // copy of that category's list.
                    if (currentQuestionIndex != 0) {
                        currentQuestionIndex--;
                        List<ModelEvalQuesMaster> evalMasterQuesList = prepareCategoryWiseFilteredList(
                                categoryWiseQueMap, currentCategoryIndex);
                        if (currentQuestionIndex == evalMasterQuesList.size()) {
                            tabLayout.getTabAt(--currentCategoryIndex).select();
                            List<ModelEvalQuesMaster> list = prepareCategoryWiseFilteredList(categoryWiseQueMap, currentCategoryIndex);
                            populateFilteredQuestion(list,processEvalMasterList);

                        } else {
                            populateFilteredQuestion(evalMasterQuesList,processEvalMasterList);
                        }
                    } else {
                            // This branch runs when currentQuestionIndex is 0: the previous
                            // category opens at its last question.
                            tabLayout.getTabAt(--currentCategoryIndex).select();
                            List<ModelEvalQuesMaster> evalMasterQuesList = prepareCategoryWiseFilteredList(
                                    categoryWiseQueMap, currentCategoryIndex);
                            currentQuestionIndex = evalMasterQuesList.size() - 1;
                            populateFilteredQuestion(evalMasterQuesList,processEvalMasterList);

                    }

                }
            } catch (Exception e) {
                LogPrint.errorStack(e);
            }
        });

        // Example: in a category of 3 questions at index 2, Next raises the index to 3, which
        // equals the size. The next tab is selected, the index restarts at 0, and that category's
        // first question is shown.
        mButtonNext.setOnClickListener(v -> {
            try {
                if (!isNextDisabled) {
                    int queIndex = (int) mButtonNext.getTag();
                    currentQuestionIndex++;
                    List<ModelEvalQuesMaster> evalMasterQuesList = prepareCategoryWiseFilteredList(
                            categoryWiseQueMap, currentCategoryIndex);
                    if (currentQuestionIndex == evalMasterQuesList.size()) {
                        // Next is disabled on the last question of the last category, so this runs
                        // only when a later category exists. Tab listeners were cleared in
                        // makeCategoriesList, so selecting the tab only moves its highlight.
                        tabLayout.getTabAt(++currentCategoryIndex).select();
                        currentQuestionIndex = 0;
                        List<ModelEvalQuesMaster> list = prepareCategoryWiseFilteredList(
                                categoryWiseQueMap, currentCategoryIndex);
                        populateFilteredQuestion(list,processEvalMasterList);
                    } else {
                        populateFilteredQuestion(evalMasterQuesList,processEvalMasterList);
                    }
                }
            } catch (Exception e) {
                LogPrint.errorStack(e);
            }
        });
        // Only asks for confirmation. The question is marked skipped in the dialog's OK handler.
        buttonNA.setOnClickListener(v -> {
            showSkipQuestionAlert();


        });

        subjectiveAnswer.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // populateFilteredQuestion sets this tag before calling setText, so text restored
                // by code is stored under the new question's id.
                int subQuesId = (int) subjectiveAnswer.getTag();

                // Any non-blank text marks the question answered, and blank text takes the mark
                // away.
                if (subjectiveAnswer.getText().toString().trim().length() > 0) {
                    subjectiveAnswersList.put(subQuesId, subjectiveAnswer.getText().toString());
                    noOfAnsweredQues.put(subQuesId, true);
                } else {
                    noOfAnsweredQues.remove(subQuesId);
                }
            }
        });

        // evalQuesList shrinks on each NA, so the answered count is compared with the questions
        // still in play. For example, 10 fetched questions with 2 marked NA need 8 answered.
        mButtonSubmit.setOnClickListener(v -> {
            LogPrint.i(TAG, "Attempted ques--:> " + noOfAnsweredQues.size());

            if (noOfAnsweredQues != null && noOfAnsweredQues.size() >= evalQuesList.size()) {
                showSubmitConfirmationDialog();
            } else {
                // The dialog lists the 1-based positions left in skippedQuestionMap whose
                // question id is not a key in noOfAnsweredQues.
                showAttemptAllQuesDialog(skippedQuestionMap);
            }

        });

        editReview.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                try {

                    // Before any question is shown the tag is null, so the cast throws and the
                    // catch logs it. Afterwards every change, including the setText in
                    // populateFilteredQuestion, writes an entry, which is empty when the question
                    // had no note.
                    int queId = (int) editReview.getTag();
                    pointsToReviewMap.put(queId, editReview.getText().toString());

                } catch (Exception e) {
                    LogPrint.errorStack(e);
                }
            }
        });
    }

    private void makeCategoriesList() {
        // Creates one tab per distinct section value, in the order values first appear. The pager
        // gets one blank fragment per tab, so the pages carry no content and the tabs act as a
        // position marker.
        mViewPager = (ViewPager) findViewById(R.id.containerProcessEval);
        LinkedHashSet<String> categorySet = new LinkedHashSet<>();

        //Fetch Unique Categories
        for (ModelEvalQuesMaster master : evalQuesList) {
            String category = master.getSection();
            categorySet.add(category);
        }

        ArrayList<String> categoryList = new ArrayList<>(categorySet);
        for (String category : categoryList) {
            tabLayout.addTab(tabLayout.newTab().setText(category));
        }
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);

        //Creating our pager adapter
        sectionsPagerAdapterNew = new SectionsPagerAdapterNew(getSupportFragmentManager(), tabLayout.getTabCount());

        //Adding adapter to pager
        mViewPager.setAdapter(sectionsPagerAdapterNew);

        // The listeners are cleared straight after being added, so selecting a tab from code moves
        // its highlight without paging the ViewPager.
        mViewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(mViewPager));
        tabLayout.setVisibility(View.VISIBLE);
        tabLayout.clearOnTabSelectedListeners();
        // Disabling the tab views stops users from tapping tabs, so the category changes only
        // through Prev and Next.
        for (View view : tabLayout.getTouchables()) {
            view.setEnabled(false);
        }

    }

    /**
     * Returns a new empty Fragment for each page; the page count is the tab count it was given.
     */
    public class SectionsPagerAdapterNew extends FragmentPagerAdapter {
        int tabCount;
        private Context myContext;

        public SectionsPagerAdapterNew(FragmentManager fm, int tabCount) {
            super(fm);
            this.tabCount = tabCount;
        }

        @Override
        public int getCount() {
            return tabCount;
        }

        @Override
        public Fragment getItem(int position) {
            return new Fragment();
        }
    }

    private void getProcessEvalQuestions() {
        try {
            progressDialog.show();
            // The spinner is dismissed on every outcome of the request: success, a bad response or
            // a failure.
            courseBaseAPIService.getProcessEvalQuestions(access_token).enqueue(new Callback<List<ModelEvalQuesMaster>>() {
                @Override
                public void onResponse(Call<List<ModelEvalQuesMaster>> call, Response<List<ModelEvalQuesMaster>> response) {
                    try {
                        progressDialog.dismiss();
                        // Both a 200 status and a non-null body are required; anything else shows
                        // the server error toast and leaves the screen with no questions.
                        if (response.code() == 200 && response.body() != null) {
                            evalQuesList = response.body();
                            skippedQuestionMap = new LinkedHashMap<>();
                            int fetchedQuestionIndex = 0;
                            int updateMissedQues = 1;
                            for (ModelEvalQuesMaster modelEvalQuesMaster : evalQuesList) {
                                //sets question index to identify it as a non skipped question. Required to match the index map.
                                modelEvalQuesMaster.setQueIndex(fetchedQuestionIndex++);
                                // missedQueIndex is the 1-based position. showAttemptAllQuesDialog
                                // lists it and subtracts 1 to find the question in
                                // processEvalMasterList.
                                modelEvalQuesMaster.setMissedQueIndex(updateMissedQues++);
                                //initiate an untouched list.
                                processEvalMasterList.add(modelEvalQuesMaster);
                                // The value is the full list for every key, so a key's list still
                                // holds other categories' questions until
                                // prepareCategoryWiseFilteredMap filters it.
                                evalMasterMap.put(modelEvalQuesMaster.getCategory(), evalQuesList);
                            }
                            // These arrays are sized to the full fetched list, so they stay valid
                            // after questions are removed from evalQuesList.
                            obtainedMarks = new float[processEvalMasterList.size()];
                            isOptionSelectedArray = new int[processEvalMasterList.size()];
                            extremeViolationCountArray = new int[processEvalMasterList.size()];
                            // Fills skippedQuestionMap with the keys 1 to n, all true: for
                            // example, 3 questions give {1, 2, 3}. The post-increment changes
                            // qIndex only after it has been used as the key.
                            for (int i = 0; i < obtainedMarks.length; i++) {
                                obtainedMarks[i] = 0;
                                qIndex = processEvalMasterList.get(i).getMissedQueIndex();
                                skippedQuestionMap.put(qIndex++, true);
                                LogPrint.i(TAG, "arr--> " + obtainedMarks.length + "QueIndex--> " + qIndex);
                            }
                            // The order is needed: the tabs come first, then the grouped map, then
                            // the first category's list. populateFilteredQuestion reads
                            // categoryWiseQueMap to set the button states, so the map must exist
                            // before it runs.
                            makeCategoriesList();
                            prepareCategoryWiseFilteredMap(evalMasterMap);
                            masterList = prepareCategoryWiseFilteredList(categoryWiseQueMap, currentCategoryIndex);
                            populateFilteredQuestion(masterList,processEvalMasterList);
                            // Adds up the marks of every fetched question. For example, marks 5, 3
                            // and 2 give 10, which updateLiveMarks then shows as 0.0 and / 10.
                            for (int i = 0; i < evalQuesList.size(); i++) {
                                totalMarks = totalMarks + evalQuesList.get(i).getMarks();
                            }
                            updateLiveMarks();
                        } else {
                            Toast.makeText(ActivityProcessEvalQuestions.this, getResources().getString(R.string.server_error), Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        LogPrint.errorStack(e);
                    }
                }

                @Override
                public void onFailure(Call<List<ModelEvalQuesMaster>> call, Throwable t) {
                    progressDialog.dismiss();
                    Toast.makeText(ActivityProcessEvalQuestions.this, getResources().getString(R.string.server_error), Toast.LENGTH_SHORT).show();
                }
            });
        } catch (Exception e) {
            progressDialog.dismiss();
            LogPrint.e(TAG, "Exception--> " + e.toString());
            Toast.makeText(this, getResources().getString(R.string.server_error), Toast.LENGTH_SHORT).show();
        }
    }

    private List<ModelEvalQuesMaster> prepareCategoryWiseFilteredList(HashMap<String, List<ModelEvalQuesMaster>> categoryWiseQueMap, int categoryIndex) {
        // Returns a new copy of the list at position categoryIndex in the map's key order, so
        // changes to the copy leave the map alone. An index out of range or a null map is caught
        // and logged, null is returned, and the caller's next call on it throws inside the
        // caller's own try.
        List<ModelEvalQuesMaster> modelEvalQuesMastersList = null;
        try {
            List<List<ModelEvalQuesMaster>> valuesList = new ArrayList<>();

            for (String name : categoryWiseQueMap.keySet()) {
                valuesList.add(categoryWiseQueMap.get(name));
            }
            modelEvalQuesMastersList = new ArrayList<>();
            for (int i = 0; i < valuesList.get(categoryIndex).size(); i++) {
                modelEvalQuesMastersList.add(valuesList.get(categoryIndex).get(i));
            }

        } catch (Exception e) {
            LogPrint.errorStack(e);
        }
        return modelEvalQuesMastersList;
    }

    private void prepareCategoryWiseFilteredMap(LinkedHashMap<String, List<ModelEvalQuesMaster>> evalMasterMap) {
        // Rebuilds categoryWiseQueMap from scratch. Each value in evalMasterMap holds every
        // question, so each key keeps only the questions whose category matches it, ignoring case.
        // For example, categories A, B, A for q0, q1, q2 give {A: [q0, q2], B: [q1]}, with the
        // keys in first-appearance order.
        try {
            List<List<ModelEvalQuesMaster>> valuesList = new ArrayList<>();
            categoryWiseQueMap = new LinkedHashMap<>();
            for (String name : evalMasterMap.keySet()) {
                valuesList.add(evalMasterMap.get(name));
            }
            List<String> keyList = new ArrayList<>(evalMasterMap.keySet());
            for (int i = 0; i < keyList.size(); i++) {
                List<ModelEvalQuesMaster> modelQuestionsList = new ArrayList<>();

                String category = keyList.get(i).toString();
                for (int k = 0; k < valuesList.get(i).size(); k++) {
                    ModelEvalQuesMaster masterDetails = valuesList.get(i).get(k);

                    if (valuesList.get(i).get(k).getCategory().equalsIgnoreCase(category)) {
                        modelQuestionsList.add(masterDetails);
                        // Repeated for each match with the same list object. The first put fixes
                        // the key's place in the order, and the later puts change nothing.
                        categoryWiseQueMap.put(category, modelQuestionsList);
                    }
                }
            }
            LogPrint.i("TAG", "--> " + categoryWiseQueMap.size());
        } catch (Exception e) {
            LogPrint.errorStack(e);
        }
    }

    private List<ModelEvalQuesMaster> populateFilteredQuestion(List<ModelEvalQuesMaster> evalMasterQuesList, List<ModelEvalQuesMaster> processEvalMasterList) {
        // Shows the question at currentQuestionIndex in the given category list and sets the Prev,
        // Next and Submit state. The caller must set both indexes first. The second list is
        // searched only for the question's skipped flag, and the first list is returned unchanged.
        try {
            //Switch between Objective and Subjective
            ModelEvalQuesMaster masterDetails = evalMasterQuesList.get(currentQuestionIndex);
            // The number shown is the 1-based fetch position, not the position inside the tab. For
            // example, the third fetched question shows 3 even when it is first in its category.
            int queIndex = evalMasterQuesList.get(currentQuestionIndex).getQueIndex() + 1;
            mQuestionNumber.setText("" + queIndex);
            editReview.clearFocus();
            // The tag is set before the setText calls below, so the text watcher stores the
            // restored text under this question's id.
            editReview.setTag(evalMasterQuesList.get(currentQuestionIndex).getId());

            // The blur step runs before the type branch, which has the final say on visibility.
            // For example, removeBlurViews shows the options list, but a subjective question hides
            // it again below.
            for(int i=0; i<processEvalMasterList.size(); i++){

                LogPrint.i(TAG,"Current Index--> "+evalMasterQuesList.get(currentQuestionIndex).getId() + "ListIndex--> "+ processEvalMasterList.get(i).getId());
                if(evalMasterQuesList.get(currentQuestionIndex).getId()==processEvalMasterList.get(i).getId()){
                    if(processEvalMasterList.get(i).isQuestionSkipped()){
                        makeBlurViews();
                    }else {
                        removeBlurViews();
                    }
                }
            }

            String questionType = masterDetails.getOptionType();
            int questionIndex = masterDetails.getQueIndex();
            boolean isNAAllowed = masterDetails.isAllowNA();
            mQuestionText.setText(masterDetails.getQuestionText());
            // NA and the answered flag act on the question these tags name, whatever its type.
            mQuestionText.setTag(masterDetails.getId());
            buttonNA.setTag(masterDetails.getId());
            //Single and multiple selection questions
            if (questionType != null && !questionType.equalsIgnoreCase("Subjective")) {
                subjectiveAnswer.setVisibility(View.GONE);
                subjectivecountassessment.setVisibility(View.GONE);
                // An objective question marked NA keeps its options hidden, so its answer cannot
                // change.
                if (masterDetails.isQuestionSkipped()) {
                    mListOptions.setVisibility(View.GONE);
                } else {
                    mListOptions.setVisibility(View.VISIBLE);
                }
                editReview.setVisibility(View.VISIBLE);
                // Restores this question's note. Setting empty text also fires the watcher, so the
                // question ends up with an empty entry in pointsToReviewMap.
                if (pointsToReviewMap.containsKey(evalMasterQuesList.get(currentQuestionIndex).getId())) {
                    editReview.setText(pointsToReviewMap.get(masterDetails.getId()));
                } else {
                    editReview.setText("");
                }
            } else if (questionType != null && questionType.equalsIgnoreCase("Subjective")) {
                subjectiveAnswer.setVisibility(View.VISIBLE);
                // The tag is set before the setText calls below, so the watcher records restored
                // text under this question's id.
                subjectiveAnswer.setTag(masterDetails.getId());
                subjectivecountassessment.setVisibility(View.VISIBLE);
                mListOptions.setAdapter(null);
                editReview.setVisibility(View.GONE);
                mListOptions.setVisibility(View.GONE);
                //Question details changes in Case of isSubjective Questions
                subjectiveQuestionID = masterDetails.getId();
                mQuestionText.setText(masterDetails.getQuestionText());
                if (subjectiveAnswersList.containsKey(masterDetails.getId())) {
                    subjectiveAnswer.setText(subjectiveAnswersList.get(masterDetails.getId()));
                } else {
                    subjectiveAnswer.setText("");
                }

            } else {
                mQuestionNumber.setText("" + queIndex);
                mQuestionText.setText(masterDetails.getQuestionText());
            }
            // The NA button shows only when the question allows NA.
            if (isNAAllowed) {
                buttonNA.setVisibility(View.VISIBLE);
            } else {
                buttonNA.setVisibility(View.GONE);
            }

            // Adding the list only when it is absent keeps earlier selections: later visits reuse
            // the cached list, whose option objects carry the selected flags.
            if (!questionWiseOptions.containsKey(masterDetails.getId())) {
                questionWiseOptions.put(masterDetails.getId(), masterDetails.getEvalOptionList());
            }

            // A new adapter is built for every question shown, subjective ones included, and it
            // reads the cached list for this id.
            AdapterAdaptiveOptions adapterAdaptiveOptions = new AdapterAdaptiveOptions(evalMasterQuesList, masterDetails.getId());
            mListOptions.setAdapter(adapterAdaptiveOptions);
            // The Next button's tag holds the question's fetch position.
            mButtonNext.setTag(masterDetails.getQueIndex());
            LogPrint.i(TAG, "Radio Question Index--> " + masterDetails.getQueIndex());
            // The last question is the last one in the last category. On that question Next is
            // disabled and Submit becomes visible.
            if (currentCategoryIndex == categoryWiseQueMap.size() - 1 && currentQuestionIndex == evalMasterQuesList.size() - 1) {

                isPrevDisabled = false;
                isNextDisabled = true;
                mButtonPrev.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_prev_enabled));
                mButtonNext.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_next_disabled));
                mButtonSubmit.setVisibility(View.VISIBLE);
            } else if (currentQuestionIndex == 0 && currentCategoryIndex == 0) {
                isPrevDisabled = true;
                isNextDisabled = false;
                mButtonPrev.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_prev_disabled));
                mButtonNext.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_next_enabled));
                mButtonSubmit.setVisibility(View.INVISIBLE);
            } else if (currentQuestionIndex == evalQuesList.size() - 1) {
                isPrevDisabled = false;
                isNextDisabled = false;
                mButtonPrev.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_prev_enabled));
                mButtonNext.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_next_enabled));
                mButtonSubmit.setVisibility(View.INVISIBLE);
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
        return evalMasterQuesList;
    }

    private void showAttemptAllQuesDialog(LinkedHashMap<Integer, Boolean> skippedQues) {
        // Lists the 1-based positions of questions neither answered nor marked NA. Example: ids
        // 11, 12, 13 with the second marked NA leave keys {1, 3}; if only 11 is answered, the
        // dialog shows [3].
        try {
            List<Integer> attemptedQues = new ArrayList<>(noOfAnsweredQues.keySet());
            List<Integer> skippedQuestionsList = new ArrayList<>(skippedQues.keySet());
            List<Object> skippedQuestionObjectIds = new ArrayList<>();
            for (int i = 0; i < skippedQuestionsList.size(); i++) {
                LogPrint.i(TAG, "SkippedQuestions--> " + skippedQuestionsList.get(i));
                // The keys are 1-based, so 1 is subtracted to get the index into
                // processEvalMasterList.
                if (!attemptedQues.contains(processEvalMasterList.get(skippedQuestionsList.get(i) - 1).getId())) {
                    skippedQuestionObjectIds.add(skippedQuestionsList.get(i));
                }
            }

            LogPrint.i(TAG, " ListElements--> " + Arrays.toString(skippedQuestionObjectIds.toArray()));
            ModelAlertDialog dialog = new ModelAlertDialog();
            dialog.setSuccess(false);
            dialog.setInfo(false);
            dialog.setAlertTitle("");
            // The positions are printed in list form, for example [3, 7].
            dialog.setAlertMsg("You have skipped some questions. \n" +
                    getResources().getString(R.string.answer_all_question) + "\n\n" +
                    Arrays.toString(skippedQuestionObjectIds.toArray()));
            dialog.setPositiveEnabled(true);
            dialog.setNegativeEnabled(false);
            dialog.setNeutralEnabled(false);
            dialog.setTextPositiveBtn(getResources().getString(R.string.ok));
            CustomAlertDialog customAlertDialog = new CustomAlertDialog(this, dialog);
            customAlertDialog.getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
            customAlertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // Informational only: OK, a tap outside or back just closes it.
            customAlertDialog.setCancelable(true);
            customAlertDialog.setCanceledOnTouchOutside(true);
            customAlertDialog.setOnPositiveButtonClickListener(new CustomAlertDialog.OnPositiveButtonClickListener() {
                @Override
                public void onClick() {
                    customAlertDialog.dismiss();
                }
            });
            customAlertDialog.show();
        } catch (Exception e) {
            LogPrint.e(TAG, "Exception" + e.toString());
            Toast.makeText(this, "Something went wrong.", Toast.LENGTH_SHORT).show();
        }
    }

    private String getTransactionID() {
        // The request is asynchronous, so the returned value is whatever the field held before
        // this call; callers use the field once the callback has run.
        try {
            ModelProcessEvalInfo modelProcessEvalInfo = new ModelProcessEvalInfo();
            modelProcessEvalInfo.setDateforEvaluation(evalDate);
            modelProcessEvalInfo.setRegion(evalStore);
            courseBaseAPIService.geProcessTransactionID(access_token, modelProcessEvalInfo).enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    try {
                        // Only the status code is checked, so a 200 with an empty body stores
                        // null, which prepareEvalForSubmit treats as a missing id.
                        if (response.code() == 200) {
                            evalTransactionID = response.body();
                        } else {
                            Toast.makeText(ActivityProcessEvalQuestions.this, "Failed to get Transaction Id", Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        LogPrint.errorStack(e);
                        Toast.makeText(ActivityProcessEvalQuestions.this, getResources().getString(R.string.server_error), Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    Toast.makeText(ActivityProcessEvalQuestions.this, getResources().getString(R.string.server_error), Toast.LENGTH_SHORT).show();
                }
            });
        } catch (Exception e) {
            LogPrint.errorStack(e);
        }
        return evalTransactionID;
    }

    private void showNoNetworkDialog() {
        // Cannot be dismissed except with OK, which also closes the activity, because no questions
        // can load offline.
        ModelAlertDialog modelAlertDialog = new ModelAlertDialog();
        modelAlertDialog.setSuccess(false);
        modelAlertDialog.setInfo(false);
        modelAlertDialog.setAlertTitle(getResources().getString(R.string.noConnection));
        modelAlertDialog.setAlertMsg(getResources().getString(R.string.noInternet));
        modelAlertDialog.setPositiveEnabled(true);
        modelAlertDialog.setNegativeEnabled(false);
        modelAlertDialog.setNeutralEnabled(false);
        modelAlertDialog.setTextPositiveBtn(getResources().getString(R.string.ok));
        CustomAlertDialog customAlertDialog = new CustomAlertDialog(this, modelAlertDialog);
        customAlertDialog.getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        customAlertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        customAlertDialog.setCancelable(false);
        customAlertDialog.setCanceledOnTouchOutside(false);
        customAlertDialog.setOnPositiveButtonClickListener(() -> {
            customAlertDialog.dismiss();
            finish();
        });
        customAlertDialog.show();
    }

    private void showSkipQuestionAlert() {
        // Confirms marking the shown question NA. Cancel only closes the dialog; OK performs the
        // skip.
        ModelAlertDialog modelAlertDialog = new ModelAlertDialog();
        modelAlertDialog.setSuccess(false);
        modelAlertDialog.setInfo(true);
        modelAlertDialog.setAlertTitle(getResources().getString(R.string.warning));
        modelAlertDialog.setAlertMsg(getResources().getString(R.string.alertSkipQuestion));
        modelAlertDialog.setPositiveEnabled(true);
        modelAlertDialog.setNegativeEnabled(true);
        modelAlertDialog.setNeutralEnabled(false);
        modelAlertDialog.setTextPositiveBtn(getResources().getString(R.string.ok));
        modelAlertDialog.setTextNegativeBtn(getResources().getString(R.string.cancel));
        CustomAlertDialog customAlertDialog = new CustomAlertDialog(this, modelAlertDialog);
        customAlertDialog.getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        customAlertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        customAlertDialog.setCancelable(false);
        customAlertDialog.setCanceledOnTouchOutside(false);
        customAlertDialog.setOnPositiveButtonClickListener(() -> {
            customAlertDialog.dismiss();
            makeBlurViews();
            // Finds the shown question by the id held in the NA button's tag and applies every
            // step of the skip to that one question.
            for (int i = 0; i < processEvalMasterList.size(); i++) {
                LogPrint.i(TAG,"TAG ID--> "+buttonNA.getTag()+" ListId--> "+ processEvalMasterList.get(i).getId());
                // The NA tag holds the shown question's id. equals boxes the int id, so this
                // compares values.
                if(buttonNA.getTag().equals(processEvalMasterList.get(i).getId())){
                    // The flag makes populateFilteredQuestion blur this question on later visits
                    // and keep its options hidden.
                    processEvalMasterList.get(i).setQuestionSkipped(true);
                    // Removing it lowers the Submit threshold and leaves it out of the submitted
                    // entries and the summary rows.
                    evalQuesList.remove(processEvalMasterList.get(i));
                    // The answered flag is removed under the id held in the question text's tag.
                    noOfAnsweredQues.remove(mQuestionText.getTag());
                    // i is this question's fetch position, the same index calculateOptionWiseMarks
                    // writes to, so zeroing both slots removes its score and violation from the
                    // totals.
                    obtainedMarks[i] = 0;
                    extremeViolationCountArray[i] = 0;
                    updateExtremeViolationCount();
                    // Example: a total of 20 and a question worth 5 leave 15. makeBlurViews
                    // disables NA for this question, so its marks are not taken off a second time.
                    int removedMarks = totalMarks - processEvalMasterList.get(i).getMarks();
                    LogPrint.i(TAG,"Total Marks--> "+removedMarks);
                    totalMarks = removedMarks;
                    updateLiveMarks();
                    // Dropping its position keeps the unanswered-questions dialog from naming it.
                    skippedQuestionMap.remove((Integer)processEvalMasterList.get(i).getMissedQueIndex());

                }
            }

        });
        customAlertDialog.setOnNegativeButtonClickListener(() -> customAlertDialog.dismiss());
        customAlertDialog.show();
    }

    private void showSubmitConfirmationDialog() {
        // Submission starts only after OK; Cancel returns to the questions with nothing changed.
        ModelAlertDialog modelAlertDialog = new ModelAlertDialog();
        modelAlertDialog.setSuccess(true);
        modelAlertDialog.setInfo(true);
        modelAlertDialog.setAlertMsg(getResources().getString(R.string.submit_confirmation_msg));
        modelAlertDialog.setPositiveEnabled(true);
        modelAlertDialog.setNegativeEnabled(true);
        modelAlertDialog.setNeutralEnabled(false);
        modelAlertDialog.setTextPositiveBtn(getResources().getString(R.string.ok));
        modelAlertDialog.setTextNegativeBtn(getResources().getString(R.string.cancel));
        CustomAlertDialog customAlertDialog = new CustomAlertDialog(this, modelAlertDialog);
        customAlertDialog.getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        customAlertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        customAlertDialog.setCancelable(false);
        customAlertDialog.setCanceledOnTouchOutside(false);
        customAlertDialog.setOnPositiveButtonClickListener(() -> {
            customAlertDialog.dismiss();
            prepareEvalForSubmit();
        });
        customAlertDialog.setOnNegativeButtonClickListener(() -> customAlertDialog.dismiss());
        customAlertDialog.show();
    }

    private void makeBlurViews(){
        // TYPE_NULL stops the keyboard from entering text in editReview. NA is disabled, and the
        // options list is hidden so the answer cannot change.
        editReview.setInputType(InputType.TYPE_NULL);
        editReview.setBackgroundColor(Color.TRANSPARENT);
        layoutListContainer.setClickable(false);
        editReview.setBackground(getDrawable(R.drawable.subjective_edit));
        buttonNA.setEnabled(false);
        layoutQueDetails.setBackgroundColor(getResources().getColor(R.color.colorLeaderBoardRank));
        editReview.setBackgroundColor(getResources().getColor(R.color.colorLeaderBoardRank));
        mListOptions.setVisibility(View.GONE);

    }

    private void removeBlurViews(){
        // Reverses makeBlurViews for a question not marked NA: options shown, text input restored
        // and NA enabled again.
        mListOptions.setVisibility(View.VISIBLE);
        editReview.setInputType(InputType.TYPE_CLASS_TEXT);
        editReview.setBackground(getDrawable(R.drawable.subjective_edit));
        buttonNA.setEnabled(true);
        layoutQueDetails.setBackgroundColor(getResources().getColor(R.color.colorAssessmentButtonBlue));
    }

    public void prepareEvalForSubmit() {
        try {
            ModelSubmitEvaluation modelSubmitEvaluation = new ModelSubmitEvaluation();
            // marksObtained is a float, so this is float division: 7.5 / 10 * 100 gives 75. When
            // totalMarks is 0, 0 / 0 is NaN and matches no rating band below, while a positive
            // score gives infinity and 5 stars.
            double percentage = marksObtained / totalMarks * 100;

            // The id comes from the request started in onCreate. Without it nothing is sent, and
            // the request is started again.
            if (evalTransactionID == null || evalTransactionID.isEmpty()) {
                getTransactionID();
                Toast.makeText(this, "Failed to get Transaction Id", Toast.LENGTH_SHORT).show();
                return;
            }
            modelSubmitEvaluation.setTransactionId(evalTransactionID);
            modelSubmitEvaluation.setManagementId(1);
            modelSubmitEvaluation.setNoOfAttempts(0);
            modelSubmitEvaluation.setUserId(null);
            modelSubmitEvaluation.setTotalMarks(totalMarks);
            modelSubmitEvaluation.setObtainedPercentage(percentage);
            modelSubmitEvaluation.setObtainedMarks(marksObtained);
            modelSubmitEvaluation.setBranchId(branchId);
            modelSubmitEvaluation.setCountOfExtremeViolation(countofExtremeViolation);
            // Each band runs up to the lower edge of the next, so every finite percentage gets a
            // rating. For example, 45 / 50 = 90 gives 5 stars, and 74 gives 3.
            if (percentage >= 90) {
                modelSubmitEvaluation.setStarRating(5);
            } else if (percentage >= 80 && percentage < 90) {
                modelSubmitEvaluation.setStarRating(4);
            } else if (percentage >= 70 && percentage < 80) {
                modelSubmitEvaluation.setStarRating(3);
            } else if (percentage >= 60 && percentage < 70) {
                modelSubmitEvaluation.setStarRating(2);
            } else if (percentage >= 50 && percentage < 60) {
                modelSubmitEvaluation.setStarRating(1);
            } else if (percentage < 50) {
                modelSubmitEvaluation.setStarRating(0);
            }
            List<ModelSubmitEvaluationOption> evaluationOptionsList = new ArrayList<>();
            // Every remaining question gets one entry, including questions never shown, which
            // carry only their id, type and an empty answer list.
            for (int i = 0; i < evalQuesList.size(); i++) {
                ModelEvalQuesMaster modelEvalQuesMaster = evalQuesList.get(i);
                ModelSubmitEvaluationOption evaluationOption = new ModelSubmitEvaluationOption();

                List<Integer> answerIdsList = new ArrayList<>();

                // A question has options cached only if it was shown at least once.
                if (questionWiseOptions.containsKey(modelEvalQuesMaster.getId())) {

                    // A null option type throws here; the catch prints the stack trace and nothing
                    // is submitted.
                    if (!modelEvalQuesMaster.getOptionType().equalsIgnoreCase("Subjective")) {

                        if(!modelEvalQuesMaster.isQuestionSkipped()) {

                            evaluationOption.setReferenceQuestionID(modelEvalQuesMaster.getId());
                            evaluationOption.setOptionType(modelEvalQuesMaster.getOptionType());
                            evaluationOption.setMarks(modelEvalQuesMaster.getMarks());

                            List<ModelEvalOptions> adaptiveOptionsList = questionWiseOptions.get(modelEvalQuesMaster.getId());
                            // Collects the ids of all selected options. A single-selection
                            // question has at most one, because the radio handler clears the
                            // others.
                            for (int j = 0; j < adaptiveOptionsList.size(); j++) {
                                ModelEvalOptions modelAdaptiveOptions = adaptiveOptionsList.get(j);
                                if (modelAdaptiveOptions.isSelected()) {
                                    answerIdsList.add(modelAdaptiveOptions.getProcessQuestionOptionID());
                                }
                            }
                            for (Map.Entry<Integer, String> entry : pointsToReviewMap.entrySet()) {
                                Integer key = entry.getKey();
                                String value = entry.getValue();
                                // Comparing an Integer with an int unboxes the Integer, so this
                                // compares values.
                                if (key == modelEvalQuesMaster.getId()) {
                                    evaluationOption.setImprovementAnswer(value);
                                }
                            }

                            evaluationOption.setOptionAnswerId(answerIdsList);

                        }

                    } else if (modelEvalQuesMaster.getOptionType().equalsIgnoreCase("Subjective")) {
                        evaluationOption.setReferenceQuestionID(modelEvalQuesMaster.getId());
                        evaluationOption.setOptionType(modelEvalQuesMaster.getOptionType());
                        evaluationOption.setOptionAnswerId(answerIdsList);
                        evaluationOption.setImprovementAnswer("");
                        for (Map.Entry<Integer, String> entry : subjectiveAnswersList.entrySet()) {
                            Integer key = entry.getKey();
                            String value = entry.getValue();
                            if (key == modelEvalQuesMaster.getId()) {
                                evaluationOption.setSubjectiveAnswer(value);
                            }
                        }
                    }
                } else {
                    evaluationOption.setReferenceQuestionID(modelEvalQuesMaster.getId());
                    evaluationOption.setOptionType(modelEvalQuesMaster.getOptionType());
                    evaluationOption.setOptionAnswerId(answerIdsList);
                    for (Map.Entry<Integer, String> entry : subjectiveAnswersList.entrySet()) {
                        Integer key = entry.getKey();
                        String value = entry.getValue();
                        if (key == modelEvalQuesMaster.getId()) {
                            evaluationOption.setSubjectiveAnswer(value);
                        }
                    }
                }
                evaluationOptionsList.add(evaluationOption);
            }
            modelSubmitEvaluation.setEvaluationOptionList(evaluationOptionsList);

            LogPrint.i(TAG, "Prepared data--> " + new GsonBuilder().create().toJson(modelSubmitEvaluation));
            submitEvaluation(modelSubmitEvaluation);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void submitEvaluation(ModelSubmitEvaluation modelSubmitEvaluation) {
        // Uses its own local spinner, separate from the loading one, and dismisses it on every
        // outcome.
        final ProgressDialog progressDialog = new ProgressDialog(ActivityProcessEvalQuestions.this);
        progressDialog.setMessage("Submitting Evaluation...");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.show();
        courseBaseAPIService.postProcessEvaluation(access_token, modelSubmitEvaluation).enqueue(new Callback<ModelPostEvalResponse>() {
            @Override
            public void onResponse(Call<ModelPostEvalResponse> call, Response<ModelPostEvalResponse> response) {
                progressDialog.dismiss();
                // Needs a non-null body and a 200 status. The body's content is not read; success
                // only leads on to the summary.
                if (response.body() != null && response.code() == 200) {
                    ModelPostEvalResponse modelPostEvalResponse = response.body();
                    preparePreviewData();
                } else {
                    Toast.makeText(ActivityProcessEvalQuestions.this, "Failure", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<ModelPostEvalResponse> call, Throwable t) {
                progressDialog.dismiss();
                Toast.makeText(ActivityProcessEvalQuestions.this, getResources().getString(R.string.server_error), Toast.LENGTH_SHORT).show();
                LogPrint.errorStack((Exception) t);
            }
        });
    }

    private void preparePreviewData() {
        // Builds the summary from the remaining questions and the cached answers, then hands it to
        // ActivityPostEvalSubmit.
        try {
            ModelEvaluationPreview previewEvalData = new ModelEvaluationPreview();
            List<ModelPreviewQnA> previewQnAList = new ArrayList<>();
            int maxMarks = 0;
            // The maximum is recomputed from the remaining questions, so questions marked NA are
            // not counted.
            for (int i = 0; i < evalQuesList.size(); i++) {
                maxMarks = maxMarks + evalQuesList.get(i).getMarks();
            }
            // Float division again: a score of 9 out of 12 gives 75 and, in the bands below, 3
            // stars.
            float obtainedPercentage = marksObtained / maxMarks * 100;
            previewEvalData.setTotalMarks(String.valueOf(maxMarks));
            previewEvalData.setPercentage(String.valueOf(obtainedPercentage));
            previewEvalData.setMarksObtained(String.valueOf(marksObtained));
            previewEvalData.setEvalDate(evalDate);
            previewEvalData.setStoreName(evalStore);
            previewEvalData.setAuthName(autherName);
            previewEvalData.setCountOfExtremeViolation(countofExtremeViolation);

            if (obtainedPercentage >= 90) {
                previewEvalData.setStarRating(5);
            } else if (obtainedPercentage >= 80 && obtainedPercentage < 90) {
                previewEvalData.setStarRating(4);
            } else if (obtainedPercentage >= 70 && obtainedPercentage < 80) {
                previewEvalData.setStarRating(3);
            } else if (obtainedPercentage >= 60 && obtainedPercentage < 70) {
                previewEvalData.setStarRating(2);
            } else if (obtainedPercentage >= 50 && obtainedPercentage < 60) {
                previewEvalData.setStarRating(1);
            } else if (obtainedPercentage < 50) {
                previewEvalData.setStarRating(0);
            }

            // Every remaining question gets a row. A question never shown has only its text and
            // type set.
            for (int i = 0; i < evalQuesList.size(); i++) {
                ModelEvalQuesMaster modelEvalQuesMaster = evalQuesList.get(i);
                ModelPreviewQnA modelPreviewQnA = new ModelPreviewQnA();
                modelPreviewQnA.setQuestionText(modelEvalQuesMaster.getQuestionText());
                modelPreviewQnA.setQuestionType(modelEvalQuesMaster.getOptionType());
                if (questionWiseOptions.containsKey(modelEvalQuesMaster.getId())) {
                    if (!modelEvalQuesMaster.getOptionType().equalsIgnoreCase("Subjective")) {

                        if(!modelEvalQuesMaster.isQuestionSkipped()) {
                            List<ModelEvalOptions> adaptiveOptionsList = questionWiseOptions.get(modelEvalQuesMaster.getId());
                            for (int j = 0; j < adaptiveOptionsList.size(); j++) {
                                ModelEvalOptions modelAdaptiveOptions = adaptiveOptionsList.get(j);
                                // Several selected options are listed in list order, comma-separated.
                                if (modelAdaptiveOptions.isSelected()) {
                                    // For example, options A, B and C with A and C selected give
                                    // "A, C".
                                    modelPreviewQnA.setGivenAnswer(modelPreviewQnA.getGivenAnswer() == null ? modelAdaptiveOptions.getOptionText() : modelPreviewQnA.getGivenAnswer() + ", " + modelAdaptiveOptions.getOptionText());
                                }
                            }
                            for (Map.Entry<Integer, String> entry : pointsToReviewMap.entrySet()) {
                                Integer key = entry.getKey();
                                String value = entry.getValue();
                                if (key == modelEvalQuesMaster.getId()) {
                                    modelPreviewQnA.setAnswerReview(value);
                                }
                            }
                        }
                    } else if (modelEvalQuesMaster.getOptionType().equalsIgnoreCase("Subjective")) {
                        modelPreviewQnA.setAnswerReview("");
                        for (Map.Entry<Integer, String> entry : subjectiveAnswersList.entrySet()) {
                            Integer key = entry.getKey();
                            String value = entry.getValue();
                            if (key == modelEvalQuesMaster.getId()) {
                                modelPreviewQnA.setSubjectiveAnswer(value);
                            }
                        }
                    }
                }
                previewQnAList.add(modelPreviewQnA);
            }
            previewEvalData.setPreviewQnAList(previewQnAList);
            LogPrint.i(TAG, "Review Data--> " + new GsonBuilder().create().toJson(previewEvalData));
            // finish() runs after starting the summary, so Back does not return to the submitted
            // questions.
            Intent intent = new Intent(this, ActivityPostEvalSubmit.class);
            intent.putExtra("previewData", previewEvalData);
            intent.putExtra("auditDoneInPresence", auditDoneInPresence);
            startActivity(intent);
            finish();
        } catch (Exception e) {
            LogPrint.errorStack(e);
        }
    }

    /**
     * Binds the options of one question, taken from questionWiseOptions, and writes selections
     * back onto those option objects. One adapter is made for each question shown.
     */
    private class AdapterAdaptiveOptions extends BaseAdapter {
        List<ModelEvalQuesMaster> evalMasterQuesList;

        private LayoutInflater inflater;

        List<ModelEvalOptions> modelAdaptiveOptionsList;

        private class Holder {
            private AppCompatRadioButton radioOption;
            private AppCompatCheckBox checkOption;
            private CardView cardContainer;
        }

        public AdapterAdaptiveOptions(List<ModelEvalQuesMaster> evalMasterQuesList, int quesId) {
            // populateFilteredQuestion caches the list just before building this adapter, so this
            // lookup finds it.
            modelAdaptiveOptionsList = questionWiseOptions.get(quesId);
            this.evalMasterQuesList = evalMasterQuesList;
            inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        public int getCount() {
            return modelAdaptiveOptionsList.size();
        }

        public Object getItem(int position) {
            return modelAdaptiveOptionsList.get(position);
        }

        public long getItemId(int position) {
            return position;
        }

        public boolean isEnabled(int position) {
            return true;
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            Holder holder = new Holder();
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.item_options, parent, false);
                holder.checkOption = convertView.findViewById(R.id.checkOption);
                holder.radioOption = convertView.findViewById(R.id.radioOption);
                holder.cardContainer = convertView.findViewById(R.id.cardContainer);

                // The holder is kept on the recycled row so its child views are not looked up
                // again.
                convertView.setTag(holder);
            } else {
                holder = (Holder) convertView.getTag();
            }

            // Reads currentQuestionIndex when the row is drawn. Because a new adapter is made for
            // each question, this is the question the adapter serves.
            ModelEvalQuesMaster modelEvalQuesMaster = evalMasterQuesList.get(currentQuestionIndex);
            ModelEvalOptions modelAdaptiveOptions = this.modelAdaptiveOptionsList.get(position);

            // Only "SingleSelection" gets radio buttons. Any other type gets checkboxes.
            if (modelEvalQuesMaster.getOptionType().equalsIgnoreCase("SingleSelection")) {
                holder.checkOption.setVisibility(View.GONE);
                holder.radioOption.setVisibility(View.VISIBLE);
                holder.radioOption.setText(modelAdaptiveOptions.getOptionText());
            } else {
                holder.checkOption.setVisibility(View.VISIBLE);
                holder.radioOption.setVisibility(View.GONE);
                holder.checkOption.setText(modelAdaptiveOptions.getOptionText());
            }
            // Both controls get the state, so whichever one is visible shows it.
            if (modelAdaptiveOptions.isSelected()) {
                holder.checkOption.setChecked(true);
                holder.radioOption.setChecked(true);
            } else {
                holder.checkOption.setChecked(false);
                holder.radioOption.setChecked(false);
            }
            holder.radioOption.setOnClickListener(v -> {
                ModelEvalOptions option = modelAdaptiveOptionsList.get(position);
                String category = evalMasterQuesList.get(currentQuestionIndex).getSection();
                if (modelEvalQuesMaster.getOptionType().equalsIgnoreCase("SingleSelection")) {
                    // Selects the clicked option and clears all the others. Removing and adding at
                    // the same index puts the same object back, so the order stays the same; for
                    // example, clicking position 2 of 4 leaves only index 2 selected.
                    for (int i = 0; i < modelAdaptiveOptionsList.size(); i++) {
                        ModelEvalOptions newOption = modelAdaptiveOptionsList.get(i);
                        if (i == position) {
                            newOption.setSelected(true);
                        } else {
                            newOption.setSelected(false);
                        }
                        modelAdaptiveOptionsList.remove(i);
                        modelAdaptiveOptionsList.add(i, newOption);
                    }
                    LogPrint.i(TAG,"isSelected--> "+option.isAnswer());
                    // Scores the question from the clicked option's answer flag, at the question's
                    // fetch position.
                    calculateOptionWiseMarks(evalMasterQuesList.get(currentQuestionIndex).getQueIndex(), processEvalMasterList, option.isAnswer());

                } else {
                    if (option.isSelected()) {
                        option.setSelected(false);
                    } else {
                        option.setSelected(true);
                    }
                    modelAdaptiveOptionsList.remove(position);
                    modelAdaptiveOptionsList.add(position, option);
                }
                // Marks the shown question answered, using the id held in the question text's tag.
                int quesID = (int) mQuestionText.getTag();
                noOfAnsweredQues.put(quesID, true);
                // Redraws the rows so every control shows the new flags.
                notifyDataSetChanged();
            });
            // A multiple-selection question scores its marks when the selected options are
            // exactly the answers, and counts as answered while any option is selected.
            holder.checkOption.setOnClickListener(v -> {
                ModelEvalOptions option = modelAdaptiveOptionsList.get(position);
                if (modelEvalQuesMaster.getOptionType().equalsIgnoreCase("SingleSelection")) {
                    for (int i = 0; i < modelAdaptiveOptionsList.size(); i++) {
                        ModelEvalOptions newOption = modelAdaptiveOptionsList.get(i);
                        if (i == position) {
                            newOption.setSelected(true);
                        } else {
                            newOption.setSelected(false);
                        }
                        modelAdaptiveOptionsList.remove(i);
                        modelAdaptiveOptionsList.add(i, newOption);
                    }
                } else {
                    if (option.isSelected()) {
                        option.setSelected(false);
                    } else {
                        option.setSelected(true);
                    }
                    modelAdaptiveOptionsList.remove(position);
                    modelAdaptiveOptionsList.add(position, option);
                    // Example: answers [yes, no, yes] with selections [yes, no, no] fail the match
                    // and score 0. Ticking the third option makes every selection match and scores
                    // full marks.
                    boolean isAllCorrect = true, isAnySelected = false;
                    for (ModelEvalOptions each : modelAdaptiveOptionsList) {
                        isAllCorrect &= each.isSelected() == each.isAnswer();
                        isAnySelected |= each.isSelected();
                    }
                    calculateOptionWiseMarks(evalMasterQuesList.get(currentQuestionIndex).getQueIndex(), processEvalMasterList, isAllCorrect);
                    // Unticking the last selected option removes the answered mark again.
                    if (isAnySelected) noOfAnsweredQues.put((int) mQuestionText.getTag(), true);
                    else noOfAnsweredQues.remove(mQuestionText.getTag());
                }
                notifyDataSetChanged();
            });
            return convertView;
        }
    }


    /*PERFORM CALCULATION FOR CALCULATING USER'S OBTAINED MARKS */
    private void calculateOptionWiseMarks(int queIndex,List<ModelEvalQuesMaster> processQueList, boolean isChecked) {
        // Overwrites the slot at queIndex instead of adding to it, so changing an answer replaces
        // the earlier score. queIndex is the fetch position, which indexes processQueList and both
        // arrays.
        try {
            int marks = processQueList.get(queIndex).getMarks();
            LogPrint.i(TAG,"QueIndex--> "+queIndex + " Marks--> "+marks);
            LogPrint.i(TAG,"isOptionSelected--> "+isChecked);

                // In the "Extreme Violation" section, matched ignoring case, an option flagged as
                // the answer gives 0 marks and no violation. Any other option gives the divided
                // marks of the option at index 1 and counts one violation. With fewer than two
                // options the get throws, the catch logs it, and neither total is refreshed.
                if (processQueList.get(queIndex).getSection().equalsIgnoreCase("Extreme Violation")) {

                    if (isChecked) {
                        obtainedMarks[queIndex] = 0;
                        extremeViolationCountArray[queIndex] = 0;
                    } else {
                            float queWiseMarks = processQueList.get(queIndex).getEvalOptionList().get(1).getDevidedMarks();
                            obtainedMarks[queIndex] = queWiseMarks;
                            LogPrint.i(TAG,"--> "+obtainedMarks[queIndex]);
                            extremeViolationCountArray[queIndex] = 1;
                            LogPrint.i(TAG,"Extreme Violation Count--> "+ countofExtremeViolation);
                    }

                } else {
                    // Other sections score all or nothing: a question worth 5 stores 5 for a
                    // correct choice and 0 otherwise.
                    if (isChecked) {
                        obtainedMarks[queIndex] = marks;
                    } else {
                        obtainedMarks[queIndex] = 0;
                        LogPrint.i(TAG,"--> "+obtainedMarks[queIndex]);
                    }
                }
            // Both totals are rebuilt from the arrays after each change.
            updateLiveMarks();
            updateExtremeViolationCount();
        } catch (Exception e) {
            LogPrint.errorStack(e);
        }
    }

    /*UPDATE USER'S LIVE MARKS */
    private void updateLiveMarks() {
        // Sums every fetch position, with skipped ones already zeroed. For example, [5, 0, 2.5]
        // gives 7.5, shown next to "/ 10" when totalMarks is 10.
        float tempMarks = 0;
        for (int i = 0; i < obtainedMarks.length; i++) {
            tempMarks = tempMarks + obtainedMarks[i];
            LogPrint.i(TAG,"TempMarks--> "+tempMarks);
        }
        marksObtained = tempMarks;
        textQuestionMarks.setText("" + marksObtained);
        textQuestionTotalMarks.setText("/ " + totalMarks);
    }

    private void updateExtremeViolationCount(){
        // Both arrays are created with the same length when the questions arrive, so the bound
        // taken from obtainedMarks fits this array as well.
        int countViolation = 0;
        for (int i = 0; i < obtainedMarks.length; i++) {
            countViolation = countViolation + extremeViolationCountArray[i];
            LogPrint.i(TAG,"TempMarks--> "+ extremeViolationCountArray[i]);
        }
        countofExtremeViolation = countViolation;
        LogPrint.i(TAG,"countofExtremeViolation"+countofExtremeViolation);
    }
}
