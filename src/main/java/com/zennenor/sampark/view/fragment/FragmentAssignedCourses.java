/*
 * Loads a list of courses with the status "notstarted" from the mycourses endpoint, shows them in
 * a vertical list, and lets the user open, enroll in or request a course. onCreate builds the
 * authorization text and the API service from the session, and onCreateView binds the views and
 * fills modelURLVars with fixed filter values. On each resume, if the device is connected, three
 * requests are fired together: the enroll configuration, the course list and the categories. The
 * course callback builds a new AdapterAllCourses and wires item clicks. Those clicks read
 * courseEnrollModule and isCatalogueShow to decide whether to open CourseDetailsNewActivity.
 * Enroll and request replies update the tapped course object in place and refresh the adapter.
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
import android.widget.LinearLayout;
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

/**
 * Has only a no-argument constructor and reads no fragment arguments, so every filter value comes
 * from the fixed assignments in onCreateView.
 */
public class FragmentAssignedCourses extends Fragment {
    private static final String TAG = "FragmentAssignedCourses";
    Dialog dialog;
    /*For network call*/
    APIInterface userBaseAPIService;
    @BindView(R.id.recyclerCourses)
    RecyclerView recyclerCourses;
    @BindView(R.id.textNoCourse)
    AppCompatTextView textNoCourse;
    @BindView(R.id.textPageTitle)
    AppCompatTextView textPageTitle;
    private AdapterAllCourses adapterAllCourses;
    /**
     * Filter inputs that are set in onCreateView. Where a value is absent, the literal text "null"
     * is used because it becomes a URL path segment.
     */
    private String search;
    private String status;
    private int category, subCategory;
    /**
     * Text forms of category and subCategory for the URL, where 0 is written as "null".
     */
    private String finalSubcategory, finalCategory;
    /**
     * This page number is never changed in this class, so it stays 1. It is sent as the first
     * number in the URL, and the empty-reply branch of getAllCourses tests it.
     */
    private int index = 1;
    /**
     * Filled by getCourseCategories only when the reply is a non-empty 200. The list then starts
     * with an "All Categories" entry built with id 0.
     */
    private List<ModelCourseCategory> modelCourseCategoryList;
    private int totalCount = 0;
    private String courseType = "", jobRolename = "";
    /**
     * Sent as the page size segment, so one request asks for up to 200 courses.
     */
    private int pageSize = 200;
    private String courseTyp = "";
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    /**
     * Holds the text "true" or "false" rather than a boolean. onItemClick compares it
     * case-insensitively to choose between catalogue rules and opening every course directly.
     */
    private String isCatalogueShow = "";
    private String sortBy = "";
    /**
     * buildURL reads every segment from this object, so it must be filled by onCreateView before
     * getAllCourses runs. onResume follows onCreateView in the fragment lifecycle, which gives
     * that order.
     */
    public ModelURLVars modelURLVars;
    private View rootView;
    private String pageTitle;
    private int selectedIndexNo = 0;
    /**
     * Holds "<token type> <access token>" from the session and is passed as the first argument to
     * every API call. It stays "" if onCreate fails to read the session.
     */
    private String access_token = "";
    private boolean isVisible = false;
    /**
     * Replaced with a new list on each non-empty course reply, and this list is handed to the
     * adapter built in the same step.
     */
    private List<ModelCourseDetails> courseDetailsList = new ArrayList<>();
    /**
     * Starts as an empty instance and is replaced by the enroll-configuration reply body. The
     * adapter keeps the instance it was given when it was created, while onItemClick reads this
     * field at click time. If the configuration reply arrives after the course reply, the two can
     * differ.
     */
    private CourseEnrollModule courseEnrollModule = new CourseEnrollModule();
    /**
     * After onCreateView this refers to the same object as modelURLVars, not a copy, so a change
     * through either name is seen through both.
     */
    ModelURLVars tempValues = new ModelURLVars();


    public FragmentAssignedCourses() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // If SessionStore.modelLoginResponse is null, this line throws. The service on the
            // next line is then never created and access_token keeps "".
            access_token = SessionStore.modelLoginResponse.getToken_type() + " " + SessionStore.modelLoginResponse.getAccess_token();
            userBaseAPIService = ServiceClass.userBaseUrlRetrofitClient().create(APIInterface.class);
        } catch (Exception ex) {
            LogPrint.errorStack(ex);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        // Returns a new view each time the fragment view is recreated, and the filter values below
        // are reset each time as well.
        rootView = inflater.inflate(R.layout.frag_tab_allcourses, container, false);
        // Fills the four @BindView fields. Every later use of recyclerCourses, textNoCourse,
        // textPageTitle or progressBar depends on this having run.
        ButterKnife.bind(this, rootView);

        category = 0;
        subCategory = 0;
        search = "null";
        status = "null";
        totalCount = 0;
        pageTitle = "";

        // category and subCategory were just set to 0, so both finalCategory and finalSubcategory
        // become "null".
        if (category == 0)
            finalCategory = "null";
        else
            finalCategory = String.valueOf(category);
        if (subCategory == 0)
            finalSubcategory = "null";
        else
            finalSubcategory = String.valueOf(subCategory);

        modelURLVars = new ModelURLVars();
        courseType = "null";
        // pageTitle is "", category is 0 and search is "null", so control reaches the innermost
        // else. That branch sets isCatalogueShow to "false" and sortBy to "recently".
        if (pageTitle.equalsIgnoreCase("catalogue")) {
            isCatalogueShow = "true";
            sortBy = "a-z";
        } else {
            if (category > 0) {
                isCatalogueShow = "true";
            } else {
                if (search != null && !search.equalsIgnoreCase("null") && search.length() > 0) {
                    isCatalogueShow = "true";
                    sortBy = "undefined";
                } else {
                    isCatalogueShow = "false";
                    sortBy = "recently";
                }
            }
        }
        // The values copied here are the ones buildURL joins. The status segment is set to
        // "notstarted" and does not come from the status field, which holds "null".
        modelURLVars.setIndex(index);
        modelURLVars.setPageSize(pageSize);
        modelURLVars.setFinalCategory(finalCategory);
        modelURLVars.setSearch(search);
        modelURLVars.setStatus("notstarted");
        modelURLVars.setFinalSubcategory(finalSubcategory);
        modelURLVars.setCourseType(courseType);
        modelURLVars.setIsShowCatalogue(isCatalogueShow);
        modelURLVars.setSortBy(sortBy);

        // Both fields now point to one ModelURLVars instance.
        tempValues = modelURLVars;

        return rootView;
    }


    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the list and the enroll configuration are reloaded each time
        // the fragment returns to the foreground.
        if (Connectivity.isConnected(getActivity())) {
            try {
                getCourseAndCategories();
            } catch (Exception e) {
                try {
                    e.printStackTrace();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

        } else {
            // Without a connection, nothing is requested and any list from an earlier load stays
            // on screen.
            showNoInternetDialog();
        }

    }

    /*
     * Builds the relative courses URL from the current filter values*/
    private String buildURL() {
        // The double slash leaves an empty segment after mycourses. If the getters return what
        // onCreateView set, the result is
        // "api/v1/mycourses//1/200/null/null/notstarted/null/null/false/recently/null/All/null".
        // The last three segments are fixed text.
        return "api/v1/mycourses//" + modelURLVars.getIndex() + "/" + modelURLVars.getPageSize()
                + "/" + modelURLVars.getFinalCategory() + "/" + modelURLVars.getSearch()
                + "/" + modelURLVars.getStatus() + "/" + modelURLVars.getCourseType()
                + "/" + modelURLVars.getFinalSubcategory() + "/" + modelURLVars.getIsShowCatalogue()
                + "/" + modelURLVars.getSortBy() + "/null" + "/All" + "/null";
    }

    /**
     * Only a 200 reply with a non-empty body replaces modelCourseCategoryList. Any other reply, or
     * a failure, leaves the previous list as it was. The reply is handled on the callback and does
     * not block the other two requests.
     */
    private void getCourseCategories() {
        try {
            Call<List<ModelCourseCategory>> modelCourseCategoryCall;
            modelCourseCategoryCall = userBaseAPIService.getCourseCategories(access_token);
            modelCourseCategoryCall.enqueue(new Callback<List<ModelCourseCategory>>() {
                @Override
                public void onResponse(Call<List<ModelCourseCategory>> call, Response<List<ModelCourseCategory>> response) {
                    try {
                        CommonFunctions<List<ModelCourseCategory>> commonFunctions = new CommonFunctions<>();
                        // checkStatusCode receives every reply before the 200 test.
                        commonFunctions.checkStatusCode(response, getContext());

                        if (response.raw().code() == 200 && response.body() != null) {
                            if (response.body().size() > 0) {
                                modelCourseCategoryList = new ArrayList<>();
                                // The added entry is placed first, so it comes ahead of the
                                // server's categories.
                                modelCourseCategoryList.add(new ModelCourseCategory(0, "", "All Categories", ""));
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
     * This method is public and checks connectivity itself, so a caller other than onResume also
     * gets the no-connection dialog when the device is offline.
     */
    public void getCourseAndCategories() {
        try {
            if (Connectivity.isConnected(getContext())) {
                // All three requests are queued at once and can finish in any order. The courses
                // callback passes whatever courseEnrollModule holds at that moment, which may
                // still be empty or left over from an earlier resume.
                getEnrollConfiguration();
                getAllCourses();
                getCourseCategories();
            } else {
                showNoInternetDialog();
            }

        } catch (Exception e) {
            LogPrint.errorStack(e);
        }
    }

    /**
     * On a 200 reply, courseEnrollModule is set to the body, which may be null if the body is
     * empty. Any other code, a null response or a failure shows the server_error toast and keeps
     * the previous module.
     */
    private void getEnrollConfiguration() {
        try {
            Call<CourseEnrollModule> moduleCall = userBaseAPIService.getCourseEnrollConfiguration(access_token);
            moduleCall.enqueue(new Callback<CourseEnrollModule>() {
                @Override
                public void onResponse(Call<CourseEnrollModule> call, Response<CourseEnrollModule> response) {
                    try {
                        if (response != null) {
                            if (response.code() == 200) {
                                courseEnrollModule = response.body();
                            } else {
                                // getResources needs the fragment to be attached. If the reply
                                // arrives after it has been detached, the call throws and the
                                // catch below logs the error.
                                Toast.makeText(getContext(), getResources().getString(R.string.server_error), Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(getContext(), getResources().getString(R.string.server_error), Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception ex) {
                        LogPrint.errorStack(ex);
                    }
                }

                @Override
                public void onFailure(Call<CourseEnrollModule> call, Throwable t) {
                    try {
                        LogPrint.errorStack((Exception) t);
                        Toast.makeText(getContext(), getResources().getString(R.string.server_error), Toast.LENGTH_SHORT).show();
                    } catch (Exception e) {
                        LogPrint.errorStack(e);
                    }
                }
            });
        } catch (Exception ex) {
            LogPrint.errorStack(ex);
        }
    }

    /*
     * This Method calls the network to get courses based on the built url*/
    private void getAllCourses() {
        try {
            // The URL is built when the request is made, so it uses the values in modelURLVars at
            // that moment.
            Call<List<ModelCourseDetails>> modelCourseDetailsCall = userBaseAPIService.getCourses(access_token, buildURL());
            modelCourseDetailsCall.enqueue(new Callback<List<ModelCourseDetails>>() {
                @Override
                public void onResponse(Call<List<ModelCourseDetails>> call, Response<List<ModelCourseDetails>> response) {
                    try {
                        // Only a 200 reply with a body fills the list, and 204 shows the empty
                        // state. Any other code hides the spinner.
                        progressBar.setVisibility(View.GONE);
                        if (response.code() == 200 && response.body() != null) {
                            CommonFunctions<List<ModelCourseDetails>> commonFunctions = new CommonFunctions<>();
                            // On this path checkStatusCode runs only for 200 replies, unlike the
                            // category callback, which passes every reply to it.
                            commonFunctions.checkStatusCode(response, getContext());

                            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
                            if (response.body() != null) {
                                if (response.body().size() > 0) {
                                    // Each non-empty reply creates a new list, layout manager and
                                    // adapter, so rows from an earlier load are replaced rather
                                    // than appended.
                                    courseDetailsList = new ArrayList<>();
                                    courseDetailsList.addAll(response.body());
                                    recyclerCourses.setLayoutManager(linearLayoutManager);
                                    // The adapter receives the courseEnrollModule instance that is
                                    // current now. If the enroll-configuration reply has not
                                    // arrived yet, this is the empty initial instance or the one
                                    // kept from a previous resume.
                                    adapterAllCourses = new AdapterAllCourses(getContext(), courseDetailsList, recyclerCourses, "false", courseEnrollModule);
                                    /*
                                     *
                                     * Setting the adapter to the RecyclerView*/
                                    recyclerCourses.setAdapter(adapterAllCourses);
                                    progressBar.setVisibility(View.GONE);
                                    textNoCourse.setVisibility(View.GONE);
                                    recyclerCourses.setVisibility(View.VISIBLE);
                                    if (adapterAllCourses != null) {
                                        adapterAllCourses.setClickListener(new AdapterAllCourses.OnItemClickListener() {
                                            @Override
                                            public void onItemClick(ModelCourseDetails courseDetails, int position, View view) {

                                                // Records the tapped position.
                                                selectedIndexNo = position;
                                                // In catalogue mode (either flag "true"), an
                                                // applicable course always opens the details screen.
                                                // Otherwise the tap opens it only when the module
                                                // value is "DirectAccess". With the values from
                                                // onCreateView, both flags are "false", so every tap
                                                // takes the else-if branch and opens the details
                                                // screen.
                                                if (isCatalogueShow.equalsIgnoreCase("true") || modelURLVars.getIsShowCatalogue().equalsIgnoreCase("true")) {
                                                    if (courseDetails.isCourseApplicable()) {
                                                        Intent intent = new Intent(getContext(), CourseDetailsNewActivity.class);
                                                        intent.putExtra("ThumbnailPath", courseDetails.getThumbnailPath());
                                                        intent.putExtra("CourseCode", courseDetails.getCode());
                                                        intent.putExtra("CourseTitle", courseDetails.getTitle());
                                                        intent.putExtra("CourseDescription", courseDetails.getDescription());
                                                        intent.putExtra("CourseId", courseDetails.getCourseId());
                                                        intent.putExtra("CourseType", courseDetails.getCourseType());
                                                        // CourseConfigType is read from courseEnrollModule
                                                        // at click time, not from the instance the adapter
                                                        // holds.
                                                        intent.putExtra("CourseConfigType", courseEnrollModule.getValue());
                                                        intent.putExtra("IsCourseCourseApplicable", courseDetails.isCourseApplicable());
                                                        intent.putExtra("CourseApprovalStatus", courseDetails.getCourseApprovalStatus());
                                                        // Starts a shared-element transition from the tapped
                                                        // view, using that view's transition name to match
                                                        // it on the details screen.
                                                        ActivityOptionsCompat options = ActivityOptionsCompat.
                                                                makeSceneTransitionAnimation(getActivity(),
                                                                        view,
                                                                        ViewCompat.getTransitionName(view));
                                                        startActivity(intent, options.toBundle());

                                                    } else {
                                                        if (courseEnrollModule.getValue().equalsIgnoreCase("SelfEnroll") ||
                                                                courseEnrollModule.getValue().equalsIgnoreCase("TrainingApproval") ||
                                                                courseEnrollModule.getValue().equalsIgnoreCase("NoAccess")) {

                                                        } else if (courseEnrollModule.getValue().equalsIgnoreCase("DirectAccess")) {
                                                            Intent intent = new Intent(getContext(), CourseDetailsNewActivity.class);
                                                            intent.putExtra("ThumbnailPath", courseDetails.getThumbnailPath());
                                                            intent.putExtra("CourseCode", courseDetails.getCode());
                                                            intent.putExtra("CourseTitle", courseDetails.getTitle());
                                                            intent.putExtra("CourseDescription", courseDetails.getDescription());
                                                            intent.putExtra("CourseId", courseDetails.getCourseId());
                                                            intent.putExtra("CourseType", courseDetails.getCourseType());
                                                            intent.putExtra("CourseConfigType", courseEnrollModule.getValue());
                                                            intent.putExtra("IsCourseCourseApplicable", courseDetails.isCourseApplicable());
                                                            intent.putExtra("CourseApprovalStatus", courseDetails.getCourseApprovalStatus());
                                                            ActivityOptionsCompat options = ActivityOptionsCompat.
                                                                    makeSceneTransitionAnimation(getActivity(),
                                                                            view,
                                                                            ViewCompat.getTransitionName(view));
                                                            startActivity(intent, options.toBundle());
                                                        }
                                                    }
                                                } else if (!isCatalogueShow.equalsIgnoreCase("true") || !modelURLVars.getIsShowCatalogue().equalsIgnoreCase("true")) {
                                                    Intent intent = new Intent(getContext(), CourseDetailsNewActivity.class);
                                                    intent.putExtra("ThumbnailPath", courseDetails.getThumbnailPath());
                                                    intent.putExtra("CourseCode", courseDetails.getCode());
                                                    intent.putExtra("CourseTitle", courseDetails.getTitle());
                                                    intent.putExtra("CourseDescription", courseDetails.getDescription());
                                                    intent.putExtra("CourseId", courseDetails.getCourseId());
                                                    intent.putExtra("CourseType", courseDetails.getCourseType());
                                                    intent.putExtra("CourseConfigType", courseEnrollModule.getValue());
                                                    intent.putExtra("IsCourseCourseApplicable", courseDetails.isCourseApplicable());
                                                    intent.putExtra("CourseApprovalStatus", courseDetails.getCourseApprovalStatus());
                                                    ActivityOptionsCompat options = ActivityOptionsCompat.
                                                            makeSceneTransitionAnimation(getActivity(),
                                                                    view,
                                                                    ViewCompat.getTransitionName(view));
                                                    startActivity(intent, options.toBundle());
                                                }
                                            }

                                            @Override
                                            public void onEnrollClick(ModelCourseDetails courseDetails, int position, View view) {
                                                // The spinner stays visible until the enroll
                                                // callback hides it on either reply or failure.
                                                progressBar.setVisibility(View.VISIBLE);
                                                enrollForCourse(courseDetails);
                                            }

                                            @Override
                                            public void onRequestClick(ModelCourseDetails courseDetails, int position, View view) {
                                                // The spinner stays visible until the request
                                                // callback hides it.
                                                progressBar.setVisibility(View.VISIBLE);
                                                requestForCourse(courseDetails);
                                            }
                                        });
                                    }
                                } else {
                                    progressBar.setVisibility(View.GONE);
                                    // For an empty 200 reply, the empty state is shown when the
                                    // first page is empty or when an adapter exists and holds no
                                    // rows.
                                    if (index == 1 || (adapterAllCourses != null && adapterAllCourses.getItemCount() == 0)) {
                                        progressBar.setVisibility(View.GONE);
                                        recyclerCourses.setVisibility(View.GONE);
                                        textNoCourse.setVisibility(View.VISIBLE);
                                    } else {
                                        // If the last row is null, it is removed, and the adapter
                                        // is told the removed position, which equals the new size.
                                        // For example, five rows with a null last row leave four
                                        // rows, and position 4 is reported.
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
                            progressBar.setVisibility(View.GONE);
                            textNoCourse.setVisibility(View.VISIBLE);
                            recyclerCourses.setVisibility(View.GONE);

                        }
                    } catch (Exception ex) {
                        // An exception anywhere in building the list still hides the spinner, but
                        // it leaves the list and empty-state views as they were.
                        progressBar.setVisibility(View.GONE);
                        LogPrint.e(TAG, "Exception--> " + ex.toString());
                    }
                }


                @Override
                public void onFailure(Call<List<ModelCourseDetails>> call, Throwable t) {
                    try {
                        // A transport failure only hides the spinner and logs the error, so any
                        // earlier list stays visible.
                        progressBar.setVisibility(View.GONE);
                        LogPrint.e(TAG, "Exception--> " + t.toString());
                    } catch (Exception ex) {
                        LogPrint.errorStack(ex);
                    }
                }
            });
        } catch (Exception e) {
            // Reached when creating or queuing the call throws synchronously, for example if
            // userBaseAPIService is null.
            progressBar.setVisibility(View.GONE);
            LogPrint.e(TAG, "Exception--> " + e.toString());
        }
    }

    /**
     * Sends an access request for one course. A 200 reply sets the course's approval status to
     * "Requested". Any other code clears the status and shows request_fail. Both outcomes call
     * notifyDataSetChanged so the row redraws from the changed object.
     */
    private void requestForCourse(final ModelCourseDetails courseDetails) {

        try {
            Call<Integer> requestCall = userBaseAPIService.requestForCourse(access_token, courseDetails.getCourseId());
            requestCall.enqueue(new Callback<Integer>() {
                @Override
                public void onResponse(Call<Integer> call, Response<Integer> response) {
                    // The spinner is hidden before the try block, so it goes away even if the
                    // status update or the toast throws.
                    progressBar.setVisibility(View.GONE);
                    try {
                        if (response.code() == 200) {
                            courseDetails.setCourseApprovalStatus("Requested");
                        } else {
                            courseDetails.setCourseApprovalStatus("");
                            Toast.makeText(getContext(), R.string.request_fail, Toast.LENGTH_SHORT).show();
                        }
                        if (adapterAllCourses != null)
                            adapterAllCourses.notifyDataSetChanged();
                    } catch (Exception ex) {
                        LogPrint.errorStack(ex);
                    }
                }

                @Override
                public void onFailure(Call<Integer> call, Throwable t) {
                    progressBar.setVisibility(View.GONE);
                    try {
                        // A transport failure also clears the status and shows the toast, but this
                        // path does not notify the adapter.
                        courseDetails.setCourseApprovalStatus("");
                        Toast.makeText(getContext(), R.string.request_fail, Toast.LENGTH_SHORT).show();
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
     * Sends an enroll call for one course and records the result in the course's applicable flag.
     * In catalogue mode, a later tap on that row then passes or fails the isCourseApplicable check
     * in onItemClick.
     */
    private void enrollForCourse(final ModelCourseDetails courseDetails) {
        try {

            Call<Integer> enrollCall = userBaseAPIService.enrollForCourse(access_token, courseDetails.getCourseId());
            enrollCall.enqueue(new Callback<Integer>() {
                @Override
                public void onResponse(Call<Integer> call, Response<Integer> response) {
                    // The spinner is hidden first, so it disappears even if the rest of the
                    // handler throws.
                    progressBar.setVisibility(View.GONE);
                    try {
                        if (response.code() == 200) {
                            courseDetails.setCourseApplicable(true);
                        } else {
                            courseDetails.setCourseApplicable(false);
                            Toast.makeText(getContext(), R.string.enroll_fail, Toast.LENGTH_SHORT).show();
                        }
                        if (adapterAllCourses != null)
                            adapterAllCourses.notifyDataSetChanged();
                    } catch (Exception ex) {
                        LogPrint.errorStack(ex);
                    }
                }

                @Override
                public void onFailure(Call<Integer> call, Throwable t) {
                    progressBar.setVisibility(View.GONE);
                    try {
                        // A transport failure marks the course as not applicable and shows
                        // enroll_fail, without notifying the adapter.
                        courseDetails.setCourseApplicable(false);
                        Toast.makeText(getContext(), R.string.enroll_fail, Toast.LENGTH_SHORT).show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            LogPrint.errorStack(e);
        }

    }

    /*
     * A method to show the network connectivity failure dialog*/
    private void showNoInternetDialog() {
        // Builds a one-button dialog from the noConnection and noInternet strings. Its
        // getResources calls need the fragment to be attached.
        final CustomAlertDialog customAlertDialog;
        final ModelAlertDialog modelAlertDialog = new ModelAlertDialog();
        modelAlertDialog.setSuccess(false);
        modelAlertDialog.setInfo(false);
        modelAlertDialog.setAlertTitle(getResources().getString(R.string.noConnection));
        modelAlertDialog.setAlertMsg(getResources().getString(R.string.noInternet));
        modelAlertDialog.setPositiveEnabled(true);
        modelAlertDialog.setNegativeEnabled(false);
        modelAlertDialog.setNeutralEnabled(false);
        modelAlertDialog.setTextPositiveBtn(getResources().getString(R.string.ok));

        customAlertDialog = new CustomAlertDialog(getActivity(), modelAlertDialog);
        // The window wraps its content and has a transparent background.
        customAlertDialog.getWindow().setLayout(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        customAlertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Back presses and outside touches are both disabled, so the OK button is the only way to
        // close the dialog.
        customAlertDialog.setCancelable(false);
        customAlertDialog.setCanceledOnTouchOutside(false);

        customAlertDialog.setOnPositiveButtonClickListener(new CustomAlertDialog.OnPositiveButtonClickListener() {
            @Override
            public void onClick() {
                customAlertDialog.dismiss();
            }
        });
        customAlertDialog.show();

    }

}
