/*
 * Shows the signed-in user's job role, a horizontal strip of competency skills and a vertical list
 * of courses tied to that role, using requests made through APIInterface. onCreateView fills the
 * URL settings and, if a connection exists, starts two independent requests: one for the skill
 * strip and one for the job role. A successful job-role response triggers the first course load
 * with id 0, and tapping a skill reloads courses for that skill's id. Each course load also
 * refetches the enrolment configuration, which decides what tapping a course does and is handed to
 * the course adapter. Enrol and request buttons on a course row post to the server and update that
 * row's model object.
 */
package com.zennenor.sampark.view.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.app.ActivityOptionsCompat;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zennenor.sampark.R;
import com.zennenor.sampark.adapter.AdapterAllCourses;
import com.zennenor.sampark.adapter.AdapterCompetencySkill;
import com.zennenor.sampark.adapter.OnLoadMoreListener;
import com.zennenor.sampark.dialog.CustomAlertDialog;
import com.zennenor.sampark.model.CompetencySkill;
import com.zennenor.sampark.model.CompetencyskillArray;
import com.zennenor.sampark.model.CourseEnrollModule;
import com.zennenor.sampark.model.ModelAlertDialog;
import com.zennenor.sampark.model.ModelCourseCategory;
import com.zennenor.sampark.model.ModelCourseDetails;
import com.zennenor.sampark.model.ModelURLVars;
import com.zennenor.sampark.model.ModelUserJobRoles;
import com.zennenor.sampark.service.APIInterface;
import com.zennenor.sampark.service.Connectivity;
import com.zennenor.sampark.service.ServiceClass;
import com.zennenor.sampark.utils.CommonFunctions;
import com.zennenor.sampark.utils.LogPrint;
import com.zennenor.sampark.utils.SessionStore;
import com.zennenor.sampark.view.CourseDetailsNewActivity;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Fragment whose views are bound by ButterKnife in onCreateView, so every view field is null until
 * that call has run.
 */
public class YourJobRoleTabFragment extends Fragment {
    /**
     * Vertical course list; it gets a new adapter on every successful non-empty course load.
     */
    @BindView(R.id.recyclerCourses)
    RecyclerView recyclerCourses;

    @BindView(R.id.progressBar)
    ProgressBar progressBar;

    @BindView(R.id.jobRoletxt)
    TextView jobRoleText;

    /**
     * Horizontal strip of competency skills; a tap on an item reloads the course list for that
     * skill.
     */
    @BindView(R.id.recyclerSkill)
    RecyclerView recyclerskill;

    /**
     * Empty-state label, shown when the skill request fails, when the job role body is missing, or
     * when a course load returns nothing.
     */
    @BindView(R.id.textNoCourse)
    AppCompatTextView textNoCourse;
    @BindView(R.id.textPageTitle)
    AppCompatTextView textPageTitle;

    View rootView;
    private static final String TAG = "YourJobRoleTabFragment";

    APIInterface userBaseAPIService;

    /**
     * Authorization header value, built once in onCreate as the token type and access token joined
     * by a single space, and passed to every request.
     */
    private String access_token;
    private List<ModelUserJobRoles> jobrolelist = new ArrayList<>();
    private List<ModelCourseDetails> courseDetailsList = new ArrayList<>();
    String jobRolename = "";
    private int category;
    private int subCategory;
    private String search;
    private String status;
    /**
     * Page counter starting at 1; only the load-more listener advances it, and the value is stored
     * in modelURLVars.
     */
    private int index = 1;
    private int totalCount = 0;
    int pageSize = 10;
    String finalCategory;
    String finalSubcategory;
    String sortBy;
    /**
     * Holds the list query settings filled in onCreateView; its catalogue flag is read again when
     * a course is tapped.
     */
    public ModelURLVars modelURLVars;
    ModelURLVars tempValues = new ModelURLVars();
    private List<ModelCourseCategory> modelCourseCategoryList;
    /**
     * "true" or "false" as a string, compared case-insensitively in the course click handler.
     */
    String isCatalogueShow;

    private AdapterAllCourses adapterAllCourses;
    private AdapterCompetencySkill adapterCompetencySkill;
    boolean isVisible = false;
    private String pageTitle;
    List<CompetencyskillArray> competencySkillArrayList = new ArrayList<>();
    List<CompetencySkill> competencySkillList = new ArrayList<>();
    /**
     * Starts as an empty instance so click handling has an object before the configuration request
     * returns; replaced with the response body on HTTP 200.
     */
    private CourseEnrollModule courseEnrollModule = new CourseEnrollModule();
    /**
     * Position of the last tapped course, recorded by the item click handler.
     */
    int selectedIndexNo = 0;
    String courseType;
    Dialog dialog;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
                try {
                    // Fails if no login response has been stored; the exception is only logged,
                    // and both this field and the API service stay null for the later requests.
                    access_token = SessionStore.modelLoginResponse.getToken_type() +" "+SessionStore.modelLoginResponse.getAccess_token();
                    userBaseAPIService = ServiceClass.userBaseUrlRetrofitClient().create(APIInterface.class);

                } catch (Exception e){
                    // Swallowing the error lets the fragment still create its view; requests made
                    // later then fail inside their own try blocks.
                    LogPrint.errorStack(e);

                }



    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // ButterKnife.bind must run before setPageTitle and the requests below, since they all
        // touch bound views.
        rootView = inflater.inflate(R.layout.fragment_user_job_roles, container, false);
        ButterKnife.bind(this, rootView);
        // These values are fixed here, so the branches below always take the same path: category 0
        // gives "null", subCategory 0 gives "null", and search "null" fails the search check.
        category = 0;
        subCategory = 0;
        search = "null";
        status = "null";
        totalCount = 0;
        pageTitle="";
        // pageTitle is "" at this point, so setPageTitle falls into its default case and leaves
        // the title text untouched.
        setPageTitle();
        // 0 means no category filter and becomes the literal string "null"; a value such as 5
        // would become "5".
        if(category ==0)
            finalCategory = "null";
        else
            finalCategory = String.valueOf(category);
        if(subCategory==0)
            finalSubcategory = "null";
        else
            finalSubcategory =String.valueOf(subCategory);
        // A fresh settings object each time the view is created, so nothing carries over from an
        // earlier view.
        modelURLVars = new ModelURLVars();
        courseType="null";
        // Picks catalogue mode and sort order. With the values set above, pageTitle "" is not
        // "catalogue", category is 0, and search is the string "null", so the last branch runs:
        // isCatalogueShow "false", sortBy "recently".
        if(pageTitle.equalsIgnoreCase("catalogue")) {
            isCatalogueShow = "true";
            sortBy="a-z";
        }
        else if(category>0) {
            isCatalogueShow = "true";

        }
        else if(search !=null && !search.equalsIgnoreCase("null") && search.length()>0){
            isCatalogueShow = "true";
            sortBy="undefined";

        } else {
            // Default path when no catalogue, category or search applies.
            isCatalogueShow = "false";
            sortBy="recently";
        }
        // Copies every derived setting into modelURLVars; the click handler later reads the
        // catalogue flag back from it.
        modelURLVars.setIndex(index);
        modelURLVars.setPageSize(pageSize);
        modelURLVars.setFinalCategory(finalCategory);
        modelURLVars.setSearch(search);
        modelURLVars.setStatus(status);
        modelURLVars.setFinalSubcategory(finalSubcategory);
        modelURLVars.setCourseType(courseType);
        modelURLVars.setIsShowCatalogue(isCatalogueShow);
        modelURLVars.setSortBy(sortBy);
        // Plain reference assignment, so tempValues and modelURLVars now point to the same object.
        tempValues = modelURLVars;


         // Without a connection neither request is sent and only the dismissable no-internet
         // dialog is shown.
         if(Connectivity.isConnected(getActivity())){
            getuserCompetencyskills();
            // Both requests run in parallel and share one progress bar, so whichever response
            // arrives first hides it while the other may still be pending.
            getUserJobRoles();


        }else {
             // This dialog only closes itself; the activity stays open with empty lists.
             showNoInternetDialog();

         }
        return rootView;

    }

    /**
     * Fetches the user's competency skills and, on HTTP 200 with a body, builds the horizontal
     * skill strip and its click handling.
     */
    private void getuserCompetencyskills() {

        try {
            // Shown before the call is queued; each response, failure and exception path below
            // hides it again.
            progressBar.setVisibility(View.VISIBLE);
            userBaseAPIService.getCompetencyskill(access_token).enqueue(new Callback<CompetencyskillArray>() {
                @Override
                public void onResponse(Call<CompetencyskillArray> call, Response<CompetencyskillArray> response) {

                    try {
                        progressBar.setVisibility(View.GONE);
                        // Any other code, or a 200 with no body, shows the empty-state label
                        // instead of the strip.
                        if(response.code() == 200 && response.body() != null) {

                            // Layout manager and adapter are created only once data has arrived,
                            // so the strip is blank until then.
                            LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
                            recyclerskill.setLayoutManager(layoutManager);
                            CompetencyskillArray competencyskillArray = response.body();
                            // The field is replaced so the click listener below reads from the
                            // same list the adapter was given.
                            competencySkillList = competencyskillArray.getCompetencySkill();

                            adapterCompetencySkill = new AdapterCompetencySkill(getContext(), competencySkillList);
                            recyclerskill.setAdapter(adapterCompetencySkill);
                                // A tap reloads the course list filtered by the tapped skill's id.
                                adapterCompetencySkill.setClickListener(new AdapterCompetencySkill.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(CompetencySkill competencySkill, int position) {
                                        // Looks the skill up by position in competencySkillList
                                        // rather than using the item passed to the callback.
                                        getCourseAndCategories(competencySkillList.get(position).getCompetencySkillId());
                                        // Runs right after the new request is queued, so it
                                        // redraws the current course list, not the one being
                                        // fetched.
                                        if (adapterAllCourses != null) {
                                            adapterAllCourses.notifyDataSetChanged();
                                        }

                                    }
                                });




                        } else {
                            // Covers a non-200 code and a 200 with an empty body alike.
                            textNoCourse.setVisibility(View.VISIBLE);

                        }
                    } catch (Exception e) {
                        progressBar.setVisibility(View.GONE);
                        LogPrint.e(TAG,"Exception--> " + e.toString());

                    }

                }

                @Override
                public void onFailure(Call<CompetencyskillArray> call, Throwable t) {
                    // Network failure only hides the progress bar; no message is shown.
                    progressBar.setVisibility(View.GONE);

                }
            });


        }catch (Exception e){
            progressBar.setVisibility(View.GONE);
            LogPrint.errorStack(e);
        }
    }


    /**
     * Fetches the user's job role; on success it shows the role name and starts the first course
     * load.
     */
    private void getUserJobRoles() {

        try {
            progressBar.setVisibility(View.VISIBLE);
            userBaseAPIService.getUserJobRoles(access_token).enqueue(new Callback<ModelUserJobRoles>() {
                @Override
                public void onResponse(Call<ModelUserJobRoles> call, Response<ModelUserJobRoles> response) {

                    try {
                        progressBar.setVisibility(View.GONE);
                        // Only a 200 with a body moves on to loading courses; other codes just
                        // leave the progress bar hidden.
                        if(response.code() == 200 && response.body() != null) {
                            textNoCourse.setVisibility(View.GONE);

                            jobRolename = response.body().getJobRoleName();
                            jobRoleText.setText(jobRolename);
                            // Id 0 is the unfiltered load before any skill is picked; buildURL
                            // places it in the second-to-last path segment.
                            getCourseAndCategories(0);



                        } else if (response.code() == 200){
                            // A 200 with no body means no job role, so the empty-state label is
                            // shown and no course load starts.
                            textNoCourse.setVisibility(View.VISIBLE);

                        }
                    } catch (Exception e) {
                        progressBar.setVisibility(View.GONE);
                        LogPrint.e(TAG,"Exception--> " + e.toString());

                    }

                }

                @Override
                public void onFailure(Call<ModelUserJobRoles> call, Throwable t) {
                    // Failure leaves the job role text and course list empty with no message.
                    progressBar.setVisibility(View.GONE);

                }
            });


        }catch (Exception e){
            progressBar.setVisibility(View.GONE);
            LogPrint.errorStack(e);
        }
    }

    /**
     * Maps a fixed set of page names to string resources; pageTitle values starting with "Result"
     * are shown as given.
     */
    private void setPageTitle() {
        try {
            switch (pageTitle) {
                case "My courses":
                    textPageTitle.setText(R.string.my_courses_page_title);
                    break;
                case "Continue learning":
                    textPageTitle.setText(R.string.continue_learning_page_title);
                    break;
                case "Completed":
                    textPageTitle.setText(R.string.Completed_page_title);
                    break;
                case "Not started":
                    textPageTitle.setText(R.string.not_started_page_title);
                    break;
                case "catalogue":
                    textPageTitle.setText(R.string.catalogue_page_title);
                    break;
                default:
                    // Any other unmatched title, including the empty string set in onCreateView,
                    // leaves the current title text unchanged.
                    if (pageTitle.startsWith("Result")) {
                        textPageTitle.setText(pageTitle);
                    }
                    break;
            }


        } catch (Exception e) {
            LogPrint.errorStack(e);

        }

    }


    /**
     * Builds the relative path for the course request; every other segment is a fixed literal.
     */
    private String buildURL( int index) {

        // The given number is placed just before the final "/null"; for example 7 gives
        // ".../YourJobRole/null/7/null", and the fixed "1/500" pair is used whatever index and
        // pageSize hold.
        String url="api/v1/mycourses//1/500/null/null/null/null/null/false/recently/null/YourJobRole/null/"
                + index + "/null";
        return url;
    }


    /**
     * Entry point for every course reload: from the job role response with id 0 and from a skill
     * tap with that skill's id.
     */
    public void getCourseAndCategories(int competencySkillId) {

        // Connection is checked again here because a skill tap can happen well after the view was
        // created.
        if(Connectivity.isConnected(getContext())) {
            // The configuration request and the course request run independently; the course
            // adapter receives whatever courseEnrollModule holds when the course response arrives.
            getEnrollConfiguration();
            try {
                // Wrapped separately so a failure while queuing the course request is logged
                // without affecting the configuration call.
                getUserRoleBasedCourses(competencySkillId);

            }catch (Exception e){
                LogPrint.errorStack(e);

            }
        } else {
            // Offline during a reload, this dialog differs from showNoInternetDialog: it can be
            // cancelled by touching outside, and its OK button closes the whole activity.
            ModelAlertDialog modelAlertDialog = new ModelAlertDialog();
            modelAlertDialog.setSuccess(false);
            modelAlertDialog.setInfo(false);
            modelAlertDialog.setAlertTitle(getResources().getString(R.string.noConnection));
            modelAlertDialog.setAlertMsg(getResources().getString(R.string.noInternet));
            modelAlertDialog.setPositiveEnabled(true);
            modelAlertDialog.setNegativeEnabled(false);
            modelAlertDialog.setNeutralEnabled(false);
            modelAlertDialog.setTextPositiveBtn(getResources().getString(R.string.ok));


            final CustomAlertDialog customAlertDialog = new CustomAlertDialog(getContext(), modelAlertDialog);
            customAlertDialog.getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
            customAlertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            customAlertDialog.setCancelable(true);
            customAlertDialog.setCanceledOnTouchOutside(true);
            customAlertDialog.setOnPositiveButtonClickListener(new CustomAlertDialog.OnPositiveButtonClickListener() {
                @Override
                public void onClick() {
                    customAlertDialog.dismiss();
                    // getActivity() can return null if the fragment has been detached by the time
                    // OK is pressed.
                    getActivity().finish();
                }
            });
            customAlertDialog.show();
        }
    }

    /**
     * Loads the course enrolment configuration whose value string, such as "DirectAccess" or
     * "SelfEnroll", drives course tap handling.
     */
    private void getEnrollConfiguration() {
        userBaseAPIService.getCourseEnrollConfiguration(access_token).enqueue(new Callback<CourseEnrollModule>() {
            @Override
            public void onResponse(Call<CourseEnrollModule> call, Response<CourseEnrollModule> response) {
                try {
                    // Any non-200 code shows a server error toast and keeps the previous
                    // configuration object.
                    if(response != null ){
                        if(response.code() == 200){
                            // On a 200 the body replaces the field as is, so an empty body sets it
                            // to null.
                            courseEnrollModule = response.body();
                        } else {
                            Toast.makeText(getContext(), getResources().getString(R.string.server_error) , Toast.LENGTH_SHORT).show();
                        }
                    }else {
                        Toast.makeText(getContext(), getResources().getString(R.string.server_error) , Toast.LENGTH_SHORT).show();
                    }
                }catch (Exception e){
                    LogPrint.errorStack(e);

                }

            }

            @Override
            public void onFailure(Call<CourseEnrollModule> call, Throwable t) {
                try {
                    // The cast assumes the failure is an Exception; if it is some other Throwable
                    // the cast throws, the catch logs that instead, and no toast is shown.
                    LogPrint.errorStack((Exception) t);
                    Toast.makeText(getContext(), getResources().getString(R.string.server_error) , Toast.LENGTH_SHORT).show();

                } catch (Exception e) {
                    LogPrint.errorStack(e);
                }
            }
        });
    }


    /**
     * Requests the course list for the given id and rebuilds the list, its click handling and
     * enrol/request actions.
     */
    private void getUserRoleBasedCourses(int competencySkillId) {

        try {
            progressBar.setVisibility(View.VISIBLE);
            // The course list path comes entirely from buildURL; the settings held in modelURLVars
            // are not part of the request.
            userBaseAPIService.getCourses(access_token,buildURL(competencySkillId)).enqueue(new Callback<List<ModelCourseDetails>>() {
                @Override
                public void onResponse(Call<List<ModelCourseDetails>> call, Response<List<ModelCourseDetails>> response) {

                    try {
                        progressBar.setVisibility(View.GONE);
                        // Only 200 and 204 are handled; any other code just leaves the progress
                        // bar hidden.
                        if(response.code() == 200 || response.code() == 204) {
                            // The response is passed to the shared status-code check before any
                            // list handling.
                            new CommonFunctions<List<ModelCourseDetails>>().checkStatusCode(response, getContext());
                            LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);




                            // A 200 or 204 with no body falls to the 204 branch below; a 200 with
                            // no body therefore changes nothing on screen.
                            if (response.body() != null) {
                                // Only a non-empty 200 list replaces the adapter; an empty list
                                // falls to the empty-state branch.
                                if (response.code() == 200 && response.body().size() > 0) {

                                    // A new list is made each time, so the previous adapter keeps
                                    // its own list and this load fully replaces what is shown.
                                    courseDetailsList = new ArrayList<>();
                                    courseDetailsList.addAll(response.body());

                                    recyclerCourses.setLayoutManager(layoutManager);
                                    // The catalogue flag given to the adapter is the fixed string
                                    // "false", whatever isCatalogueShow holds.
                                    adapterAllCourses = new AdapterAllCourses(getContext(), courseDetailsList, recyclerCourses,"false",courseEnrollModule);
                                    recyclerCourses.setAdapter(adapterAllCourses);
                                    progressBar.setVisibility(View.GONE);
                                    textNoCourse.setVisibility(View.GONE);
                                    recyclerCourses.setVisibility(View.VISIBLE);

                                    if (adapterAllCourses != null) {
                                        // Installs the course row callbacks: item tap, enrol and
                                        // request.
                                        adapterAllCourses.setClickListener(new AdapterAllCourses.OnItemClickListener() {
                                            @Override
                                            public void onItemClick(ModelCourseDetails courseData, int index, View view) {

                                                // Recorded before any branch, so it is set even when
                                                // the tap leads to no navigation.
                                                selectedIndexNo = index;

                                                // isCatalogueShow is "false" as set in onCreateView,
                                                // so this branch depends on the catalogue flag read
                                                // back from modelURLVars; when neither is "true" the
                                                // tap always opens the details screen.
                                                if (isCatalogueShow.equalsIgnoreCase("true") || modelURLVars.getIsShowCatalogue().equalsIgnoreCase("true")) {
                                                    // For a course the user cannot yet open, the
                                                    // enrolment configuration decides: only
                                                    // "DirectAccess" navigates, and the other listed
                                                    // values do nothing on tap.
                                                    if (!courseData.isCourseApplicable()) {
                                                        // Throws if the configuration value is null; the
                                                        // outer catch then logs it and the tap does nothing.
                                                        if (courseEnrollModule.getValue().equalsIgnoreCase("SelfEnroll")) {
                                                            // Self enroll: no navigation

                                                        } else if (courseEnrollModule.getValue().equalsIgnoreCase("TrainingApproval")) {
                                                            // Admin approval after user request: no navigation

                                                        } else if (courseEnrollModule.getValue().equalsIgnoreCase("NoAccess")) {
                                                            // No action
                                                        } else if (courseEnrollModule.getValue().equalsIgnoreCase("DirectAccess")) {
                                                            // Direct access allowed
                                                            Intent intent = new Intent(getContext(), CourseDetailsNewActivity.class);
                                                            intent.putExtra("ThumbnailPath", courseData.getThumbnailPath());
                                                            intent.putExtra("CourseCode", courseData.getCode());
                                                            intent.putExtra("CourseTitle", courseData.getTitle());
                                                            intent.putExtra("CourseDescription", courseData.getDescription());
                                                            intent.putExtra("CourseId", courseData.getCourseId());
                                                            intent.putExtra("CourseType", courseData.getCourseType());
                                                            // The details screen receives the enrolment mode and
                                                            // approval state so it can show matching actions.
                                                            intent.putExtra("CourseConfigType", courseEnrollModule.getValue());
                                                            intent.putExtra("IsCourseCourseApplicable", courseData.isCourseApplicable());
                                                            intent.putExtra("CourseApprovalStatus", courseData.getCourseApprovalStatus());


                                                            // Animates the tapped row view into the details
                                                            // screen using that view's transition name.
                                                            ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(getActivity(), view, ViewCompat.getTransitionName(view));
                                                            startActivity(intent, options.toBundle());
                                                        }



                                                    } else {
                                                        // An applicable course in catalogue mode opens the
                                                        // details screen regardless of the enrolment mode.
                                                        Intent intent = new Intent(getContext(), CourseDetailsNewActivity.class);
                                                        intent.putExtra("ThumbnailPath", courseData.getThumbnailPath());
                                                        intent.putExtra("CourseCode", courseData.getCode());
                                                        intent.putExtra("CourseTitle", courseData.getTitle());
                                                        intent.putExtra("CourseDescription", courseData.getDescription());
                                                        intent.putExtra("CourseId", courseData.getCourseId());
                                                        intent.putExtra("CourseType", courseData.getCourseType());
                                                        intent.putExtra("CourseConfigType", courseEnrollModule.getValue());
                                                        intent.putExtra("IsCourseCourseApplicable", courseData.isCourseApplicable());
                                                        intent.putExtra("CourseApprovalStatus", courseData.getCourseApprovalStatus());


                                                        ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(getActivity(), view, ViewCompat.getTransitionName(view));
                                                        startActivity(intent, options.toBundle());

                                                    }

                                                } else {
                                                    // Outside catalogue mode every tap opens the details
                                                    // screen with the same extras as above.
                                                    Intent intent = new Intent(getContext(), CourseDetailsNewActivity.class);

                                                    intent.putExtra("ThumbnailPath", courseData.getThumbnailPath());
                                                    intent.putExtra("CourseCode", courseData.getCode());
                                                    intent.putExtra("CourseTitle", courseData.getTitle());
                                                    intent.putExtra("CourseDescription", courseData.getDescription());
                                                    intent.putExtra("CourseId", courseData.getCourseId());
                                                    intent.putExtra("CourseType", courseData.getCourseType());
                                                    intent.putExtra("CourseConfigType", courseEnrollModule.getValue());
                                                    intent.putExtra("IsCourseCourseApplicable", courseData.isCourseApplicable());
                                                    intent.putExtra("CourseApprovalStatus",courseData.getCourseApprovalStatus());


                                                    ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(getActivity(), view, ViewCompat.getTransitionName(view));
                                                    startActivity(intent, options.toBundle());

                                                }


                                            }

                                            @Override
                                            public void onEnrollClick(ModelCourseDetails courseData, int index, View view
                                            ) {
                                                // The progress bar stays visible until
                                                // enrollForCourse's response or failure hides it.
                                                progressBar.setVisibility(View.VISIBLE);
                                                enrollForCourse(courseData);


                                            }

                                            @Override
                                            public void onRequestClick(ModelCourseDetails courseData, int index, View view
                                            ) {
                                                // Hidden again by requestForCourse's response or
                                                // failure callback.
                                                progressBar.setVisibility(View.VISIBLE);
                                                requestForCourse(courseData);

                                            }
                                        });
                                    }
                                    // Called on the new adapter only after the non-empty branch
                                    // created it.
                                    adapterAllCourses.setOnLoadMoreListener(new OnLoadMoreListener() {
                                        @Override
                                        public void onLoadMore() {
                                            // Advances the page and stores it in modelURLVars; no
                                            // new request is started here.
                                            index++;
                                            modelURLVars.setIndex(index);


                                        }
                                    });
                                } else {
                                    // Reached for a body that is not a non-empty 200 list, such as
                                    // an empty list.
                                    progressBar.setVisibility(View.GONE);
                                    recyclerCourses.setVisibility(View.GONE);
                                    textNoCourse.setVisibility(View.VISIBLE);
                                    // Skips the trimming only when an adapter exists and is
                                    // already empty.
                                    if (adapterAllCourses == null || adapterAllCourses.getItemCount() != 0) {

                                        // Removes a trailing null placeholder if the previous list
                                        // ends with one and has at least two entries, and tells
                                        // the adapter which position went away.
                                        if (courseDetailsList.size() > 1 && courseDetailsList.get(courseDetailsList.size() - 1) == null) {
                                            courseDetailsList.remove(courseDetailsList.size() - 1);
                                            adapterAllCourses.notifyItemRemoved(courseDetailsList.size());
                                        }
                                    }
                                }
                            } else if (response.code() == 204) { // No courses available.
                                // A 204 with no body: no courses for this id, so the list is
                                // hidden and the empty-state label shown.
                                recyclerCourses.setVisibility(View.GONE);
                                textNoCourse.setVisibility(View.VISIBLE);

                            }
                        }
                    } catch (Exception e) {
                        progressBar.setVisibility(View.GONE);
                        LogPrint.e(TAG,"Exception--> " + e.toString());

                    }

                }

                @Override
                public void onFailure(Call<List<ModelCourseDetails>> call, Throwable t) {
                    // Network failure keeps whatever list was shown before and gives no message.
                    progressBar.setVisibility(View.GONE);

                }
            });
        } catch (Exception e){
            progressBar.setVisibility(View.GONE);
            LogPrint.e(TAG,"Exception--> " + e.toString());

        }

    }

    /**
     * Sends a request for access to a course and records the outcome on that course's model
     * object.
     */
    private void requestForCourse(ModelCourseDetails courseData) {

        userBaseAPIService.requestForCourse(access_token, courseData.getCourseId()).enqueue(new Callback<Integer>() {

            @Override
            public void onResponse(Call<Integer> call, Response<Integer> response) {
                progressBar.setVisibility(View.GONE);
                try {
                    // Only 200 counts as success; the integer body is not read.
                    if (response.code() == 200) {
                        courseData.setCourseApprovalStatus("Requested");

                        // Request submitted
                    } else {
                        // Any other code clears the approval status and shows a failure toast.
                        courseData.setCourseApprovalStatus("");
                        Toast.makeText(getContext(), R.string.request_fail, Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    progressBar.setVisibility(View.GONE);
                    LogPrint.errorStack(e);
                }

            }

            @Override
            public void onFailure(Call<Integer> call, Throwable t) {
                // Failure is handled like a non-200 response: status cleared and toast shown.
                try {
                    progressBar.setVisibility(View.GONE);
                    courseData.setCourseApprovalStatus("");

                    Toast.makeText(getContext(), R.string.request_fail, Toast.LENGTH_SHORT).show();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });

    }

    /**
     * Enrols the user in a course and marks that course's model as applicable or not from the
     * outcome.
     */
    private void enrollForCourse(ModelCourseDetails courseData) {

        userBaseAPIService.enrollForCourse(access_token, courseData.getCourseId()).enqueue(new Callback<Integer>() {

            @Override
            public void onResponse(Call<Integer> call, Response<Integer> response) {
                progressBar.setVisibility(View.GONE);
                try {
                    if (response.code() == 200) {
                        // Only 200 counts as success, regardless of the integer returned in the
                        // body.
                        courseData.setCourseApplicable(true);

                        // Successfully enrolled
                    } else {
                        // A non-200 response marks the course not applicable and shows an enrol
                        // failure toast.
                        courseData.setCourseApplicable(false);
                        Toast.makeText(getContext(), R.string.enroll_fail, Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    progressBar.setVisibility(View.GONE);
                    LogPrint.errorStack(e);
                }

            }

            @Override
            public void onFailure(Call<Integer> call, Throwable t) {
                try {
                    progressBar.setVisibility(View.GONE);
                    // Network failure gives the same result as a rejected enrolment.
                    courseData.setCourseApplicable(false);

                    Toast.makeText(getContext(), R.string.enroll_fail, Toast.LENGTH_SHORT).show();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });

    }

    /**
     * Shown from onCreateView when there is no connection at creation time; neither request is
     * sent.
     */
    private void showNoInternetDialog() {
        ModelAlertDialog modelAlertDialog=new ModelAlertDialog();

        modelAlertDialog.setSuccess(false);
        modelAlertDialog.setInfo(false);
        modelAlertDialog.setAlertTitle(getResources().getString(R.string.noConnection));
        modelAlertDialog.setAlertMsg(getResources().getString(R.string.noInternet));
        modelAlertDialog.setPositiveEnabled(true);
        modelAlertDialog.setNegativeEnabled(false);
        modelAlertDialog.setNeutralEnabled(false);
        modelAlertDialog.setTextPositiveBtn(getResources().getString(R.string.ok));


        final CustomAlertDialog customAlertDialog = new CustomAlertDialog(getActivity(), modelAlertDialog);
        customAlertDialog.getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        customAlertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Cannot be cancelled by back or outside touch, so OK is the only way to close it.
        customAlertDialog.setCancelable(false);
        customAlertDialog.setCanceledOnTouchOutside(false);
        customAlertDialog.setOnPositiveButtonClickListener(new CustomAlertDialog.OnPositiveButtonClickListener() {
            @Override
            public void onClick() {
                // Only closes the dialog; the fragment stays with empty lists until the user
                // starts a reload.
                customAlertDialog.dismiss();
            }
        });
        customAlertDialog.show();
    }


}
