/*
 * Shows the signed-in user's completed courses and lets each row open its details or send an
 * enroll or access request. onCreateView binds the views and fixes the filter values in
 * modelURLVars. Each onResume, when the device is online, calls getCourseAndCategories, which
 * queues the enroll configuration, course list and category requests. The course list callback
 * builds the adapter and wires row clicks to CourseDetailsNewActivity, enrollForCourse or
 * requestForCourse; the enroll and request callbacks change the clicked item and refresh the
 * adapter. Every request first rebuilds access_token from SessionStore.modelLoginResponse, and
 * Retrofit delivers the callbacks on the Android main thread, so they can touch the bound views
 * directly.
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
import android.widget.ProgressBar;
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
import com.zennenor.sampark.dialog.CustomAlertDialog;
import com.zennenor.sampark.model.CourseEnrollModule;
import com.zennenor.sampark.model.ModelAlertDialog;
import com.zennenor.sampark.model.ModelCourseCategory;
import com.zennenor.sampark.model.ModelCourseDetails;
import com.zennenor.sampark.model.ModelURLVars;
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

public class FragmentCompletedCourses extends Fragment {

    /**
     * Log tag passed to LogPrint.e by the course-list callbacks and their catch block.
     */
    private static final String TAG = "FragmentInProgressCourses";
    @BindView(R.id.recyclerCourses)
    RecyclerView recyclerCourses;

    View rootView;

    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    @BindView(R.id.textNoCourse)
    AppCompatTextView textNoCourse;
    @BindView(R.id.textPageTitle)
    AppCompatTextView textPageTitle;


    /**
     * A value of 0 means no category or subcategory filter; onCreateView turns it into the path
     * segment "null" in finalCategory and finalSubcategory.
     */
    private int category = 0;
    private int subCategory = 0;
    private String status = "";
    private String search = "";
    /**
     * The page number sent in the URL. It is 1 and no method here changes it, so the empty-list
     * branch of getAllCourses takes its first condition.
     */
    private int index = 1;
    private int totalCount = 0;
    private String pageTitle = "";
    /**
     * These are the string forms of category and subcategory that are actually placed in the URL.
     */
    private String finalCategory = "";
    private String finalSubcategory = "";

    /**
     * courseType, isCatalogueShow and sortBy are URL segments. isCatalogueShow is also read at
     * click time to choose how a row opens.
     */
    private String courseType = "";
    private String isCatalogueShow = "";
    private String sortBy = "";

    private int selectedIndexNo = 0;
    private String jobRolename = "";

    /**
     * Up to 200 courses are requested in one page.
     */
    private int pageSize = 200;

    APIInterface userBaseAPIService;
    /**
     * Set only by a 200 response with a non-empty body; until then it is null.
     */
    private List<ModelCourseCategory> modelCourseCategoryList;
    /**
     * Starts as an empty instance so the adapter and the click handler have an object before
     * getEnrollConfiguration answers. It is replaced by the response body on a 200.
     */
    private CourseEnrollModule courseEnrollModule = new CourseEnrollModule();
    /**
     * Replaced by a new list on each non-empty course response, so results are never appended
     * across loads.
     */
    private List<ModelCourseDetails> courseDetailsList = new ArrayList<>();
    private AdapterAllCourses adapterAllCourses;

    /**
     * buildURL reads all its segments from this object. It is created in onCreateView, so buildURL
     * must not run before the view exists.
     */
    public ModelURLVars modelURLVars;
    private boolean isVisible = false;
    private String access_token = "";
    ModelURLVars tempValues = new ModelURLVars();
    Dialog dialog;

    /**
     * Builds the "<token_type> <access_token>" header and the Retrofit service. If the session is
     * missing, the exception is only logged and userBaseAPIService stays null; each later request
     * then fails inside its own try block.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            access_token = SessionStore.modelLoginResponse.getToken_type() + " " + SessionStore.modelLoginResponse.getAccess_token();
            userBaseAPIService = ServiceClass.userBaseUrlRetrofitClient().create(APIInterface.class);
        } catch (Exception e){
            LogPrint.errorStack(e);
        }
    }

    /**
     * Runs each time the view is created and resets the filters, so state left from an earlier
     * view does not carry over.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.frag_tab_allcourses, container, false);
        ButterKnife.bind(this, rootView);

        category = 0;
        subCategory = 0;
        // search and status hold the literal text "null", because the server path expects a
        // placeholder segment and not an empty one.
        search = "null";
        status = "null";
        totalCount = 0;
        pageTitle = "";

// Filter params with there constant default values according to this page
        if (category == 0)
            finalCategory = "null";
        else
            finalCategory = String.valueOf(category);


        // With subCategory 0, finalSubcategory becomes "null"; with 7, it becomes "7".
        if (subCategory == 0)
            finalSubcategory = "null";
        else
            finalSubcategory = String.valueOf(subCategory);

        modelURLVars = new ModelURLVars();
        courseType = "null";

        // With the values just set (pageTitle "", category 0, search "null"), the first two tests
        // fail and the search test fails too. The result is isCatalogueShow "false" and sortBy
        // "recently".
        if (pageTitle.equalsIgnoreCase("catalogue")) {
            isCatalogueShow = "true";
            sortBy = "a-z";
        } else {
            if (category > 0) {
                isCatalogueShow = "true";
            } else {
                // Only a real search term gives "undefined". In that case sortBy keeps its
                // previous value.
                if (search != null && !search.equalsIgnoreCase("null") && search.length() > 0) {
                    isCatalogueShow = "undefined";
                } else {
                    isCatalogueShow = "false";
                    sortBy = "recently";
                }
            }

        }

        // Values must be copied into modelURLVars before onResume runs, because buildURL reads
        // them from this object and not from the fields.
        modelURLVars.setIndex(index);
        modelURLVars.setPageSize(pageSize);
        modelURLVars.setFinalCategory(finalCategory);
        modelURLVars.setSearch(search);
        // The status is fixed to "completed" here instead of using the status field. This is the
        // one filter that makes this the completed-course list.
        modelURLVars.setStatus("completed");
        modelURLVars.setFinalSubcategory(finalSubcategory);
        modelURLVars.setCourseType(courseType);
        modelURLVars.setIsShowCatalogue(isCatalogueShow);
        modelURLVars.setSortBy(sortBy);

        tempValues = modelURLVars;


        return rootView;
    }


    /**
     * The course list is reloaded on every resume, for example when returning from
     * CourseDetailsNewActivity, so changes made there show up. When offline, only the dialog is
     * shown and the old list stays.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (Connectivity.isConnected(getActivity())) {
            try {
                getCourseAndCategories();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            showNoInternetDialog();
        }

    }

    //--------------------------------------------------------------------------------------------//
    private String buildURL() {
        // With the defaults from onCreateView this yields
        // "api/v1/mycourses//1/200/null/null/completed/null/null/false/recently/null/All/null".
        // The base ends in a slash and another slash follows, which produces the empty segment.
        StringBuilder sb = new StringBuilder();
        sb.append("api/v1/mycourses/");
        sb.append("/");
        sb.append(modelURLVars.getIndex());
        sb.append("/");
        sb.append(modelURLVars.getPageSize());
        sb.append("/");
        sb.append(modelURLVars.getFinalCategory());
        sb.append("/");
        sb.append(modelURLVars.getSearch());
        sb.append("/");
        sb.append(modelURLVars.getStatus());
        sb.append("/");
        sb.append(modelURLVars.getCourseType());
        sb.append("/");
        sb.append(modelURLVars.getFinalSubcategory());
        sb.append("/");
        sb.append(modelURLVars.getIsShowCatalogue());
        sb.append("/");
        sb.append(modelURLVars.getSortBy());
        sb.append("/");
        // The last three segments are constants and do not come from modelURLVars.
        sb.append("null");
        sb.append("/");
        sb.append("All");
        sb.append("/");
        sb.append("null");

        return sb.toString();
    }

    //--------------------------------------------------------------------------------------------//

    private void getCourseCategories() {
        // Loads the category list asynchronously. The token is rebuilt from the session on each
        // call so it follows the current login.
        try {
            access_token = SessionStore.modelLoginResponse.getToken_type() + " " + SessionStore.modelLoginResponse.getAccess_token();
            Call<List<ModelCourseCategory>> call = userBaseAPIService.getCourseCategories(access_token);
            call.enqueue(new Callback<List<ModelCourseCategory>>() {
                @Override
                public void onResponse(Call<List<ModelCourseCategory>> call, Response<List<ModelCourseCategory>> response) {
                    try {
                        // This is called for every response code, before the 200 test below.
                        new CommonFunctions<List<ModelCourseCategory>>().checkStatusCode(response, getActivity());
                        if (response.raw().code() == 200) {

                            // An empty or missing body leaves modelCourseCategoryList unchanged,
                            // which is null on the first load.
                            if (response.body() != null && response.body().size() > 0) {
                                modelCourseCategoryList = new ArrayList<>();
                                // A placeholder labelled "All Categories" is put first, and the
                                // server's categories follow it in their returned order.
                                ModelCourseCategory modelCourseCategory = new ModelCourseCategory(0, "", "All Categories", "");
                                modelCourseCategoryList.add(modelCourseCategory);
                                modelCourseCategoryList.addAll(response.body());
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<List<ModelCourseCategory>> call, Throwable t) {
                    try {
                        LogPrint.e("ERROR", "" + t.toString());
                    } catch (Exception e) {
                        LogPrint.errorStack(e);
                    }
                }
            });
        } catch (Exception e) {
            LogPrint.errorStack(e);
        }
    }

    /**
     * The three calls are queued at once and their responses can arrive in any order. The course
     * list can be bound before the enroll configuration arrives, so courseEnrollModule may still
     * be empty at that point. The connectivity check is repeated here because this method is public
     * and can be called without going through onResume.
     */
    public void getCourseAndCategories() {
        if (Connectivity.isConnected(getActivity())) {
            try {
                getEnrollConfiguration();
                getAllCourses();
                getCourseCategories();
            } catch (Exception e) {

                LogPrint.errorStack(e);
            }
        } else {
            showNoInternetDialog();
        }


    }

    /**
     * Fetches the enroll mode that the click handler compares with "SelfEnroll",
     * "TrainingApproval", "NoAccess" and "DirectAccess".
     */
    private void getEnrollConfiguration() {
        try {
            access_token = SessionStore.modelLoginResponse.getToken_type() + " " + SessionStore.modelLoginResponse.getAccess_token();
            Call<CourseEnrollModule> call = userBaseAPIService.getCourseEnrollConfiguration(access_token);
            call.enqueue(new Callback<CourseEnrollModule>() {
                @Override
                public void onResponse(Call<CourseEnrollModule> call, Response<CourseEnrollModule> response) {
                    try {
                        if (response != null) {
                            if (response.code() == 200) {
                                // A 200 with no body sets this field to null.
                                courseEnrollModule = response.body();
                            } else {
                                // If the fragment is no longer attached when the callback arrives,
                                // getResources throws, and the catch below only logs it.
                                Toast.makeText(getActivity(), getResources().getString(R.string.server_error), Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(getActivity(), getResources().getString(R.string.server_error), Toast.LENGTH_SHORT).show();
                        }

                    } catch (Exception e) {
                        LogPrint.errorStack(e);
                    }

                }

                @Override
                public void onFailure(Call<CourseEnrollModule> call, Throwable t) {

                    try {


                        LogPrint.errorStack((Exception) t);
                        Toast.makeText(getActivity(), getResources().getString(R.string.server_error), Toast.LENGTH_SHORT).show();
                    } catch (Exception e) {
                        LogPrint.errorStack(e);
                    }
                }
            });
        } catch (Exception e) {
            LogPrint.errorStack(e);
        }
    }

    /**
     * Requests the completed-course page built by buildURL and binds the result to the list.
     * Failures hide the progress bar and show a server_error toast.
     */
    private void getAllCourses() {

        try {
            access_token = SessionStore.modelLoginResponse.getToken_type() + " " + SessionStore.modelLoginResponse.getAccess_token();
            Call<List<ModelCourseDetails>> call = userBaseAPIService.getCourses(access_token, buildURL());
            call.enqueue(new Callback<List<ModelCourseDetails>>() {
                @Override
                public void onResponse(Call<List<ModelCourseDetails>> call, Response<List<ModelCourseDetails>> response) {
                    try {
                        // Only a 200 with a body and a 204 change the views. Any other code hides
                        // the progress bar.
                        if (response.code() == 200 && response.body() != null) {
                            // Here checkStatusCode runs only after a 200 with a body, unlike
                            // getCourseCategories, where it runs for every code.
                            new CommonFunctions<List<ModelCourseDetails>>().checkStatusCode(response, getContext());
                            // A new layout manager is created for each response, because a
                            // RecyclerView's layout manager is replaced on each rebind.
                            LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);

                            if (response.body() != null) {
                                if (response.body().size() > 0) {
                                    // A new list is created so the new adapter does not share a
                                    // list with the previous adapter.
                                    courseDetailsList = new ArrayList<>();
                                    courseDetailsList.addAll(response.body());
                                    recyclerCourses.setLayoutManager(layoutManager);
                                    // The adapter receives the courseEnrollModule instance held at
                                    // this moment. The click handler below instead reads the field
                                    // at click time, so it can see a configuration that arrived
                                    // later.
                                    adapterAllCourses = new AdapterAllCourses(getContext(), courseDetailsList, recyclerCourses, "false", courseEnrollModule);
                                    recyclerCourses.setAdapter(adapterAllCourses);

                                    // The progress bar and empty text are hidden only once the
                                    // adapter is set, so the list never shows with a stale
                                    // spinner.
                                    progressBar.setVisibility(View.GONE);
                                    textNoCourse.setVisibility(View.GONE);
                                    recyclerCourses.setVisibility(View.VISIBLE);

                                    if (adapterAllCourses != null) {
                                        // A new listener is attached to each adapter, because the
                                        // previous adapter is dropped on reload.
                                        adapterAllCourses.setClickListener(new AdapterAllCourses.OnItemClickListener() {
                                            @Override
                                            public void onItemClick(ModelCourseDetails item, int position, View v) {
                                                // With the defaults from onCreateView, both
                                                // catalogue tests see "false", so every click takes
                                                // the last branch and opens the details screen. The
                                                // position is kept in selectedIndexNo.
                                                Intent intent;
                                                selectedIndexNo = position;
                                                // The field and modelURLVars are both checked
                                                // because either could have been set to "true".
                                                if (isCatalogueShow.equalsIgnoreCase("true") || modelURLVars.getIsShowCatalogue().equalsIgnoreCase("true")) {
                                                    if (!item.isCourseApplicable()) {

                                                        // Only direct access opens the course details of a course that is not applicable
                                                        if (courseEnrollModule.getValue().equalsIgnoreCase("SelfEnroll")) {

                                                        } else if (courseEnrollModule.getValue().equalsIgnoreCase("TrainingApproval")) {

                                                        } else if (courseEnrollModule.getValue().equalsIgnoreCase("NoAccess")) {

                                                        } else if (courseEnrollModule.getValue().equalsIgnoreCase("DirectAccess")) {
                                                            // All three branches put the same nine extras, so a
                                                            // change to one set must be copied to the other two.
                                                            intent = new Intent(getContext(), CourseDetailsNewActivity.class);
                                                            intent.putExtra("ThumbnailPath", item.getThumbnailPath());
                                                            intent.putExtra("CourseCode", item.getCode());
                                                            intent.putExtra("CourseTitle", item.getTitle());
                                                            intent.putExtra("CourseDescription", item.getDescription());
                                                            intent.putExtra("CourseId", item.getCourseId());
                                                            intent.putExtra("CourseType", item.getCourseType());
                                                            intent.putExtra("CourseConfigType", courseEnrollModule.getValue());
                                                            intent.putExtra("IsCourseCourseApplicable", item.isCourseApplicable());
                                                            intent.putExtra("CourseApprovalStatus", item.getCourseApprovalStatus());

                                                            // The clicked view and its transition name drive a
                                                            // shared-element transition into the details screen.
                                                            ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(getActivity(),
                                                                    v, ViewCompat.getTransitionName(v));

                                                            startActivity(intent, options.toBundle());
                                                        }

                                                    } else {
                                                        intent = new Intent(getContext(), CourseDetailsNewActivity.class);
                                                        intent.putExtra("ThumbnailPath", item.getThumbnailPath());
                                                        intent.putExtra("CourseCode", item.getCode());
                                                        intent.putExtra("CourseTitle", item.getTitle());
                                                        intent.putExtra("CourseDescription", item.getDescription());
                                                        intent.putExtra("CourseId", item.getCourseId());
                                                        intent.putExtra("CourseType", item.getCourseType());
                                                        intent.putExtra("CourseConfigType", courseEnrollModule.getValue());
                                                        intent.putExtra("IsCourseCourseApplicable", item.isCourseApplicable());
                                                        intent.putExtra("CourseApprovalStatus", item.getCourseApprovalStatus());

                                                        ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(getActivity(),
                                                                v, ViewCompat.getTransitionName(v));

                                                        startActivity(intent, options.toBundle());
                                                    }


                                                } else {


                                                    intent = new Intent(getContext(), CourseDetailsNewActivity.class);
                                                    intent.putExtra("ThumbnailPath", item.getThumbnailPath());
                                                    intent.putExtra("CourseCode", item.getCode());
                                                    intent.putExtra("CourseTitle", item.getTitle());
                                                    intent.putExtra("CourseDescription", item.getDescription());
                                                    intent.putExtra("CourseId", item.getCourseId());
                                                    intent.putExtra("CourseType", item.getCourseType());
                                                    intent.putExtra("CourseConfigType", courseEnrollModule.getValue());
                                                    intent.putExtra("IsCourseCourseApplicable", item.isCourseApplicable());
                                                    intent.putExtra("CourseApprovalStatus", item.getCourseApprovalStatus());

                                                    ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(getActivity(),
                                                            v, ViewCompat.getTransitionName(v));

                                                    startActivity(intent, options.toBundle());
                                                }
                                            }

                                            @Override
                                            public void onEnrollClick(ModelCourseDetails item, int position, View v) {
                                                // The spinner is shown here and hidden again in the
                                                // enrollForCourse callbacks.
                                                progressBar.setVisibility(View.VISIBLE);
                                                enrollForCourse(item);
                                            }

                                            @Override
                                            public void onRequestClick(ModelCourseDetails item, int position, View v) {
                                                progressBar.setVisibility(View.VISIBLE);
                                                requestForCourse(item);
                                            }
                                        });
                                    }
                                } else {
                                    progressBar.setVisibility(View.GONE);

                                    // This branch is reached for a 200 with an empty list. On the
                                    // first page, with no adapter yet, or with an emptied adapter,
                                    // the empty text is shown and the list is hidden.
                                    if (index == 1 || adapterAllCourses == null || adapterAllCourses.getItemCount() == 0) {
                                        recyclerCourses.setVisibility(View.GONE);
                                        textNoCourse.setVisibility(View.VISIBLE);
                                    } else {

                                        // If the last entry is a null placeholder and the list has
                                        // at least two entries, that entry is removed. Example:
                                        // with size 3 and null at index 2, the size becomes 2 and
                                        // notifyItemRemoved(2) reports the old last position.
                                        if (courseDetailsList.size() > 1) {
                                            if (courseDetailsList.get(courseDetailsList.size() - 1) == null) {
                                                courseDetailsList.remove(courseDetailsList.size() - 1);
                                                adapterAllCourses.notifyItemRemoved(courseDetailsList.size());
                                            }
                                        }
                                    }
                                }
                            }
                        } else if (response.code() == 204) {

                            // A 204 means the server has no completed courses, so only the empty
                            // text shows.
                            progressBar.setVisibility(View.GONE);
                            textNoCourse.setVisibility(View.VISIBLE);
                            recyclerCourses.setVisibility(View.GONE);
                        } else {
                            // Any other code keeps whatever list or empty text was shown before
                            // and only stops the spinner.
                            progressBar.setVisibility(View.GONE);
                        }
                    } catch (Exception e) {
                        LogPrint.e(TAG, "Exception--> " + e.toString());
                    }
                }

                @Override
                public void onFailure(Call<List<ModelCourseDetails>> call, Throwable t) {
                    try {

                        // A network failure keeps the previous list visible and stops the spinner.
                        progressBar.setVisibility(View.GONE);
                        LogPrint.e(TAG, "Exception--> " + t.toString());
                        Toast.makeText(getActivity(), getResources().getString(R.string.server_error), Toast.LENGTH_SHORT).show();
                    } catch (Exception e) {
                        LogPrint.errorStack(e);
                    }
                }
            });
        } catch (Exception e) {
            // An exception thrown while building the call, for example from a missing session or a
            // null service, is treated like a network failure.
            progressBar.setVisibility(View.GONE);
            LogPrint.e(TAG, "Exception--> " + e.toString());
            Toast.makeText(getActivity(), getResources().getString(R.string.server_error), Toast.LENGTH_SHORT).show();
        }


    }

    /**
     * Sends an access request for the item. The item is the same object held in courseDetailsList,
     * so changing its status changes the row's data.
     */
    private void requestForCourse(ModelCourseDetails item) {
        try {
            access_token = SessionStore.modelLoginResponse.getToken_type() + " " + SessionStore.modelLoginResponse.getAccess_token();
            Call<Integer> call = userBaseAPIService.requestForCourse(access_token, item.getCourseId());
            call.enqueue(new Callback<Integer>() {
                @Override
                public void onResponse(Call<Integer> call, Response<Integer> response) {
                    // The spinner is hidden before the try block so it disappears even if the
                    // handling below throws.
                    progressBar.setVisibility(View.GONE);

                    try {
                        if (response.code() == 200) {
                            // The status becomes "Requested" on a 200. Any other code clears it
                            // and shows request_fail.
                            item.setCourseApprovalStatus("Requested");
                        } else {
                            item.setCourseApprovalStatus("");
                            Toast.makeText(getActivity(), R.string.request_fail, Toast.LENGTH_SHORT).show();
                        }
                        // notifyDataSetChanged redraws every row so the changed item's status is
                        // shown.
                        if (adapterAllCourses != null) {
                            adapterAllCourses.notifyDataSetChanged();
                        }

                    } catch (Exception e) {
                        LogPrint.errorStack(e);
                    }
                }

                @Override
                public void onFailure(Call<Integer> call, Throwable t) {
                    progressBar.setVisibility(View.GONE);
                    try {
                        // A failure clears the status and shows a toast. No adapter refresh
                        // follows here.
                        item.setCourseApprovalStatus("");
                        Toast.makeText(getActivity(), R.string.request_fail, Toast.LENGTH_SHORT).show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            LogPrint.errorStack(e);
        }
    }

    /**
     * Enrolls the item. On a 200 the item is marked applicable, so its row can then open the
     * details screen in the catalogue branches.
     */
    private void enrollForCourse(ModelCourseDetails item) {
        try {
            access_token = SessionStore.modelLoginResponse.getToken_type() + " " + SessionStore.modelLoginResponse.getAccess_token();
            Call<Integer> call = userBaseAPIService.enrollForCourse(access_token, item.getCourseId());
            call.enqueue(new Callback<Integer>() {
                @Override
                public void onResponse(Call<Integer> call, Response<Integer> response) {
                    progressBar.setVisibility(View.GONE);

                    try {
                        if (response.code() == 200) {
                            // Any non-200 code marks the item not applicable and shows
                            // enroll_fail.
                            item.setCourseApplicable(true);
                        } else {
                            item.setCourseApplicable(false);
                            Toast.makeText(getActivity(), R.string.enroll_fail, Toast.LENGTH_SHORT).show();
                        }
                        if (adapterAllCourses != null) {
                            adapterAllCourses.notifyDataSetChanged();
                        }

                    } catch (Exception e) {
                        LogPrint.errorStack(e);
                    }
                }

                @Override
                public void onFailure(Call<Integer> call, Throwable t) {
                    progressBar.setVisibility(View.GONE);
                    try {
                        // A network failure marks the item not applicable but does not notify the
                        // adapter.
                        item.setCourseApplicable(false);
                        Toast.makeText(getActivity(), R.string.enroll_fail, Toast.LENGTH_SHORT).show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            LogPrint.errorStack(e);
        }
    }


    /**
     * Shows a modal notice with only an OK button. Tapping OK just closes it; nothing reloads
     * until the next onResume checks connectivity again.
     */
    private void showNoInternetDialog() {

        // The dialog is neither a success nor an info style and enables only the positive button,
        // labelled with R.string.ok.
        final ModelAlertDialog modelAlertDialog = new ModelAlertDialog();
        modelAlertDialog.setSuccess(false);
        modelAlertDialog.setInfo(false);
        modelAlertDialog.setAlertTitle(getResources().getString(R.string.noConnection));
        modelAlertDialog.setAlertMsg(getResources().getString(R.string.noInternet));
        modelAlertDialog.setPositiveEnabled(true);
        modelAlertDialog.setNegativeEnabled(false);
        modelAlertDialog.setNeutralEnabled(false);
        modelAlertDialog.setTextPositiveBtn(getResources().getString(R.string.ok));

        // This local dialog hides the field of the same name. Only the local one is shown and
        // dismissed.
        final CustomAlertDialog dialog = new CustomAlertDialog(getActivity(), modelAlertDialog);

        // The window is sized to its content, and a transparent background is set so only the
        // dialog's own content view draws a background.
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Back presses and touches outside the dialog do not close it, so OK is the only way out.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);

        dialog.setOnPositiveButtonClickListener(new CustomAlertDialog.OnPositiveButtonClickListener() {
            @Override
            public void onClick() {
                dialog.dismiss();
            }
        });

        // The fragment keeps no reference to this dialog, so it is never dismissed from code other
        // than the OK button.
        dialog.show();

    }
}
