/*
 * Lists catalogue courses the user is not yet applicable for, and lets the user open a course's
 * details, enroll in it or request it. onCreate builds the authorization header and the API
 * service. onCreateView binds the views and fills modelURLVars with fixed paging, filter and sort
 * values. Each onResume with a connection calls getCourseAndCategories, which enqueues the
 * configuration, course and category requests. The course callback builds a fresh adapter around a
 * filtered copy of the response and the shared courseEnrollModule, whose value then decides what a
 * row click does. Enroll and request callbacks change the clicked model object in place and redraw
 * the adapter.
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
import com.zennenor.sampark.adapter.AdapterAvailableCourses;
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

public class FragmentAvailableCourses extends Fragment {

    private static final String TAG = "FragmentAvailableCourses";

    /**
     * Filled only by a 200 category response with at least one entry, so it stays null until then;
     * an empty or failed response keeps the previous list.
     */
    private List<ModelCourseCategory> modelCourseCategoryList;
    /**
     * Holds every course from the last non-empty 200 response, applicable or not; the adapter is
     * given a separate filtered list, not this one.
     */
    private List<ModelCourseDetails> courseDetailsList = new ArrayList<>();

    /**
     * Null until the first non-empty course response, and each such response replaces it with a
     * new adapter; the enroll and request callbacks redraw through it.
     */
    private AdapterAvailableCourses mAdapter;
    /**
     * access_token is the header value built in onCreate and sent with every request; search and
     * status are set to the text "null" in onCreateView.
     */
    private String access_token , status, search,pageTitle;
    String jobRolename = "";
    Dialog dialog;
    View rootView;
    private int category, subCategory;
    /**
     * Page index put into the URL; it starts at 1 and nothing in this class changes it.
     */
    private int index = 1;
    private int totalCount = 0;
    /**
     * One instance for the fragment's lifetime, handed to every adapter. getEnrollConfiguration
     * changes its value in place, so an adapter built before the configuration arrives sees the
     * new value once it is redrawn.
     */
    private CourseEnrollModule courseEnrollModule = new CourseEnrollModule();

    /**
     * Set by ButterKnife.bind in onCreateView and set back to null if the binder's unbind is
     * called; the network callbacks touch these views.
     */
    @BindView(R.id.recyclerCourses) RecyclerView recyclerCourses;
    @BindView(R.id.progressBar) ProgressBar progressBar;
    @BindView(R.id.textNoCourse)
    AppCompatTextView textNoCourse;
    @BindView(R.id.textPageTitle)
    AppCompatTextView textPageTitle;

    /**
     * Created in onCreate; it stays null if building the header there throws, and later requests
     * then fail inside their own try blocks.
     */
    APIInterface userBaseAPIService;

    /**
     * Sent in the URL as the page size, so up to 200 courses are asked for in one request.
     */
    int pageSize = 200;
    public ModelURLVars modelURLVars;
    /**
     * onCreateView points tempValues at the same object as modelURLVars, so both names refer to
     * one instance, not a copy.
     */
    ModelURLVars tempValues = new ModelURLVars();
    /**
     * Category filters as URL text: the string "null" for id 0, otherwise the decimal id.
     */
    String finalCategory,finalSubcategory;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        try {
            // Joins token type and access token with a space, e.g. type "Bearer" and token "abc"
            // give "Bearer abc". If the login response is null this throws, the catch logs it, and
            // neither this field nor the service is set.
            access_token = SessionStore.modelLoginResponse.getToken_type() + " " + SessionStore.modelLoginResponse.getAccess_token();

            userBaseAPIService = ServiceClass.userBaseUrlRetrofitClient().create(APIInterface.class);

        } catch (Exception ex) {
            LogPrint.errorStack(ex);
        }
    }
    boolean isVisible = false;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        rootView = inflater.inflate(R.layout.frag_tab_allcourses, container, false);
        // Fills the @BindView fields through FragmentAvailableCourses_ViewBinding; the callbacks
        // below rely on these fields.
        ButterKnife.bind(this, rootView);

        // Defaults are reset each time the view is created; 0 means none chosen, which the checks
        // below turn into "null".
        category = 0;
        subCategory=0;
        search = "null";
        status = "null";

        totalCount = 0;
        pageTitle="catalogue";

        // Category 0 gives "null"; category 7 would give "7".
        if (category == 0) {
            finalCategory = "null";
        } else {
            finalCategory = String.valueOf(category);
        }

        if (subCategory == 0) {
            finalSubcategory = "null";
        } else {
            finalSubcategory = String.valueOf(subCategory);
        }
        // A new object on every onCreateView, so values left from an earlier view are dropped.
        modelURLVars = new ModelURLVars();
        courseType = "null";
        isCatalogueShow = "true";
        sortBy="a-z";

        modelURLVars.setIndexnew(index);
        modelURLVars.setPageSize(pageSize);
        modelURLVars.setFinalCategory(finalCategory);
        modelURLVars.setSearch(search);
        // Status is stored as "All", not as the status field's "null".
        modelURLVars.setStatus("All");
        modelURLVars.setFinalSubcategory(finalSubcategory);
        modelURLVars.setCourseType(courseType);
        modelURLVars.setIsShowCatalogue(isCatalogueShow);
        modelURLVars.setSortBy(sortBy);

        tempValues = modelURLVars;

        return rootView;
    }

    /**
     * Builds the relative path for getCourses from index, page size and sort order only; every
     * other segment is a fixed string. With index 1, pageSize 200 and sortBy "a-z" the result is
     * "api/v1/mycourses//1/200/null/null/null/null/null/true/a-z/null/All/null/null".
     */
    private String buildURL() {
        StringBuilder url = new StringBuilder("api/v1/mycourses/");
        url.append("/");
        url.append(modelURLVars.getIndexnew());
        url.append("/");

            url.append(modelURLVars.getPageSize());
            url.append("/");
            url.append("null");
            url.append("/");
            url.append("null");
            url.append("/");
            url.append("null");
            url.append("/");
            url.append("null");
            url.append("/");
            url.append("null");
            url.append("/");
        url.append("true");
        url.append("/");
        url.append(modelURLVars.getSortBy());
        url.append("/");
        url.append("null");
        url.append("/");
        url.append("All");
        url.append("/");
            url.append("null");
            url.append("/");
            url.append("null");

        return url.toString();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Runs on every resume, so returning from the details screen fetches the list again and
        // rebuilds it from the fresh response. Offline here shows a dialog that OK only dismisses,
        // leaving the screen open.
        if (Connectivity.isConnected(getActivity())) {
            try {
                getCourseAndCategories();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        } else {
            showNoInternetDialog();
        }
    }

    /**
     * Enqueues the category request. A 200 with a non-empty body builds a new list with an "All
     * Categories" entry of id 0 first, so 3 server categories give 4 entries. Any other response
     * only passes through checkStatusCode, and a failure is only logged.
     */
    private void getCourseCategories() {
        try {
            userBaseAPIService.getCourseCategories(access_token).enqueue(new Callback<List<ModelCourseCategory>>() {
                @Override
                public void onResponse(Call<List<ModelCourseCategory>> call, Response<List<ModelCourseCategory>> response) {
                    try {
                        new CommonFunctions().checkStatusCode(response, getContext());
                        if (response.raw().code() == 200) {
                            if (response.body() != null && response.body().size() > 0) {
                                modelCourseCategoryList = new ArrayList<>();
                                modelCourseCategoryList.add(new ModelCourseCategory(0, "", "All Categories",""));
                                modelCourseCategoryList.addAll(response.body());
                            }
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<List<ModelCourseCategory>> call, Throwable t) {
                    try {
                        LogPrint.e("ERROR", "" + t.toString());
                    } catch (Exception ex) {
                        LogPrint.errorStack(ex);
                    }
                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Enqueues the three requests when connected. When offline it shows a cancelable dialog whose
     * OK finishes the host activity, unlike showNoInternetDialog, whose OK only dismisses.
     */
    public void getCourseAndCategories() {
        if (Connectivity.isConnected(getContext())) {
            try {
              // The three requests are enqueued back to back and run concurrently; their responses
              // can arrive in any order. The adapter shares courseEnrollModule, whose value is
              // set when the configuration arrives.
              getEnrollConfiguration();
                getAllCourses();
                getCourseCategories();
            } catch (Exception e) {
                LogPrint.errorStack(e);
            }
        } else {
            ModelAlertDialog alert = new ModelAlertDialog();
            alert.setSuccess(false);
            alert.setInfo(false);
            alert.setAlertTitle(getResources().getString(R.string.noConnection));
            alert.setAlertMsg(getResources().getString(R.string.noInternet));
            alert.setPositiveEnabled(true);
            alert.setNegativeEnabled(false);
            alert.setNeutralEnabled(false);
            alert.setTextPositiveBtn(getResources().getString(R.string.ok));

            final CustomAlertDialog customAlertDialog = new CustomAlertDialog(getContext(), alert);
            // Sizes the window to its content and makes the window background transparent so only
            // the dialog layout is drawn.
            customAlertDialog.getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
            customAlertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            customAlertDialog.setCancelable(true);
            customAlertDialog.setCanceledOnTouchOutside(true);
            customAlertDialog.setOnPositiveButtonClickListener(new CustomAlertDialog.OnPositiveButtonClickListener() {
                @Override
                public void onClick() {
                    customAlertDialog.dismiss();
                    // Finishes the whole host activity, not only this fragment.
                    getActivity().finish();
                }
            });
            customAlertDialog.show();
        }
    }

    /**
     * getEnrollConfiguration is used to get the course enroll configuration
     */
    private void getEnrollConfiguration() {
        try {
            userBaseAPIService.getCourseEnrollConfiguration(access_token).enqueue(new Callback<CourseEnrollModule>() {
                @Override
                public void onResponse(Call<CourseEnrollModule> call, Response<CourseEnrollModule> response) {
                    try {
                        // A null response shows the same server-error toast as a non-200 code.
                        if (response != null) {
                            // Only a 200 sets courseEnrollModule's value; any other code keeps the
                            // previous value and shows a toast. Rows shown are drawn again.
                            if (response.code() == 200) {
                                // A 200 with a null body throws here and lands in the catch, which
                                // only logs.
                                courseEnrollModule.setValue(response.body().getValue());
                                // Redraws an adapter built before the configuration arrived; it
                                // holds this same courseEnrollModule.
                                if (mAdapter != null)
                                    mAdapter.notifyDataSetChanged();
                            } else {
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
                        // A failed call leaves the previous configuration value in place.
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

    /**
     * getAllCourses is used to get all courses
     */
    private void getAllCourses() {
        try {
            // buildURL is called when the request is enqueued, so it reads modelURLVars as
            // onCreateView left it.
            userBaseAPIService.getCourses(access_token, buildURL()).enqueue(new Callback<List<ModelCourseDetails>>() {
                @Override
                public void onResponse(Call<List<ModelCourseDetails>> call, Response<List<ModelCourseDetails>> response) {
                    try {
                        // Only 200 and 204 change the list. Any other code hides the progress bar.
                        if (response.code() == 200) {
                            if (response.body() != null) {
                                // checkStatusCode runs here only after the 200 and non-null body
                                // checks.
                                new CommonFunctions().checkStatusCode(response, getContext());
                                // A new layout manager is made for each response, but it is
                                // attached only in the non-empty branch.
                                LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
                                if (response.body() != null) {
                                    if (response.body().size() > 0) {
                                        courseDetailsList = new ArrayList<>();
                                        courseDetailsList.addAll(response.body());

                                        // Keeps only courses not yet applicable: 5 courses with 2
                                        // applicable give an adapter of 3 rows, while
                                        // courseDetailsList keeps all 5.
                                        List<ModelCourseDetails> temp=new ArrayList<>();
                                        for (ModelCourseDetails model: courseDetailsList) {
                                            if (!model.isCourseApplicable() )
                                                temp.add(model);
                                        }

                                        recyclerCourses.setLayoutManager(layoutManager);
                                        // Replaces any earlier adapter instead of updating it, so
                                        // the list shows exactly this response's filtered rows.
                                        mAdapter = new AdapterAvailableCourses(getContext(), temp, recyclerCourses,isCatalogueShow,courseEnrollModule);
                                        recyclerCourses.setAdapter(mAdapter);

                                        progressBar.setVisibility(View.GONE);
                                        textNoCourse.setVisibility(View.GONE);
                                        recyclerCourses.setVisibility(View.VISIBLE);

                                        if (mAdapter!=null){
                                            // The listener is set right after the new adapter is
                                            // attached, so each fresh adapter gets its own
                                            // listener.
                                            mAdapter.setClickListener(new AdapterAvailableCourses.OnItemClickListener() {
                                                @Override
                                                public void onItemClick(ModelCourseDetails details, int position, View itemView) {
                                                    // Remembers the clicked position in selectedIndexNo.
                                                    selectedIndexNo=position;
                                                    // With the values set in onCreateView, both sides
                                                    // are "true", so this branch is taken.
                                                    if (isCatalogueShow.equalsIgnoreCase("true") || modelURLVars.getIsShowCatalogue().equalsIgnoreCase("true")){
                                                        if (!details.isCourseApplicable()){
                                                            // For a course not yet applicable, only DirectAccess
                                                            // opens the details screen, and any value not listed
                                                            // here also does nothing. getValue is read on each
                                                            // click, so the latest configuration counts.
                                                            if (courseEnrollModule.getValue().equalsIgnoreCase("SelfEnroll")
                                                                    || courseEnrollModule.getValue().equalsIgnoreCase("TrainingApproval")
                                                                    || courseEnrollModule.getValue().equalsIgnoreCase("NoAccess")){
                                                                // these enrollment types do not open the details screen
                                                            } else if (courseEnrollModule.getValue().equalsIgnoreCase("DirectAccess")){
                                                                // The same extras are built in all three branches
                                                                // with literal key strings, so renaming a key means
                                                                // changing every copy.
                                                                Intent intent = new Intent(getContext(), CourseDetailsNewActivity.class);
                                                                intent.putExtra("ThumbnailPath", details.getThumbnailPath());
                                                                intent.putExtra("CourseCode", details.getCode());
                                                                intent.putExtra("CourseTitle", details.getTitle());
                                                                intent.putExtra("CourseDescription", details.getDescription());
                                                                intent.putExtra("CourseId", details.getCourseId());
                                                                intent.putExtra("CourseType", details.getCourseType());
                                                                intent.putExtra("CourseConfigType", courseEnrollModule.getValue());
                                                                intent.putExtra("IsCourseCourseApplicable", details.isCourseApplicable());
                                                                intent.putExtra("CourseApprovalStatus", details.getCourseApprovalStatus());
                                                                // Animates the clicked row into the details screen
                                                                // as a shared element, using the row's transition
                                                                // name.
                                                                ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(getActivity(), itemView, ViewCompat.getTransitionName(itemView));
                                                                startActivity(intent, options.toBundle());
                                                            }

                                                        } else {
                                                            Intent intent = new Intent(getContext(), CourseDetailsNewActivity.class);
                                                            intent.putExtra("ThumbnailPath", details.getThumbnailPath());
                                                            intent.putExtra("CourseCode", details.getCode());
                                                            intent.putExtra("CourseTitle", details.getTitle());
                                                            intent.putExtra("CourseDescription", details.getDescription());
                                                            intent.putExtra("CourseId", details.getCourseId());
                                                            intent.putExtra("CourseType", details.getCourseType());
                                                            intent.putExtra("CourseConfigType", courseEnrollModule.getValue());
                                                            intent.putExtra("IsCourseCourseApplicable", details.isCourseApplicable());
                                                            intent.putExtra("CourseApprovalStatus", details.getCourseApprovalStatus());
                                                            ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(getActivity(), itemView, ViewCompat.getTransitionName(itemView));
                                                            startActivity(intent, options.toBundle());
                                                        }
                                                    }else{
                                                        Intent intent = new Intent(getContext(), CourseDetailsNewActivity.class);
                                                        intent.putExtra("ThumbnailPath", details.getThumbnailPath());
                                                        intent.putExtra("CourseCode", details.getCode());
                                                        intent.putExtra("CourseTitle", details.getTitle());
                                                        intent.putExtra("CourseDescription", details.getDescription());
                                                        intent.putExtra("CourseId", details.getCourseId());
                                                        intent.putExtra("CourseType", details.getCourseType());
                                                        intent.putExtra("CourseConfigType", courseEnrollModule.getValue());
                                                        intent.putExtra("IsCourseCourseApplicable", details.isCourseApplicable());
                                                        intent.putExtra("CourseApprovalStatus", details.getCourseApprovalStatus());
                                                        ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(getActivity(), itemView, ViewCompat.getTransitionName(itemView));
                                                        startActivity(intent, options.toBundle());
                                                    }

                                                }

                                                @Override
                                                public void onEnrollClick(ModelCourseDetails details, int position, View itemView) {progressBar.setVisibility(View.VISIBLE);
                                                    enrollForCourse(details);
                                                }

                                                @Override
                                                public void onRequestClick(ModelCourseDetails details, int position, View itemView) {
                                                    progressBar.setVisibility(View.VISIBLE);
                                                    requestForCourse(details);
                                                }
                                            });
                                        }
                                    } else {
                                        // An empty 200 body on the first page, or with an adapter
                                        // that has no items, shows the empty-state text.
                                        progressBar.setVisibility(View.GONE);
                                        if (index == 1 || (mAdapter != null && mAdapter.getItemCount() == 0)) {
                                            textNoCourse.setVisibility(View.VISIBLE);
                                            recyclerCourses.setVisibility(View.GONE);
                                        } else if (courseDetailsList.size() > 1 &&
                                                courseDetailsList.get(courseDetailsList.size() - 1) == null) {
                                            courseDetailsList.remove(courseDetailsList.size() - 1);
                                            mAdapter.notifyItemRemoved(courseDetailsList.size());
                                        }
                                    }
                                }
                            }
                        } else if (response.code() == 204) {
                            progressBar.setVisibility(View.GONE);
                            textNoCourse.setVisibility(View.VISIBLE);
                            recyclerCourses.setVisibility(View.GONE);
                        } else {
                            progressBar.setVisibility(View.GONE);
                        }
                    } catch (Exception e) {
                        // Any exception thrown while handling the response hides the progress bar
                        // and shows the server-error toast.
                        progressBar.setVisibility(View.GONE);
                        Toast.makeText(getActivity(), getResources().getString(R.string.server_error), Toast.LENGTH_SHORT).show();
                        LogPrint.e("FragmentAvailableCourses", "Exception--> " + e.toString());
                    }
                }

                @Override
                public void onFailure(Call<List<ModelCourseDetails>> call, Throwable t) {
                    try {
                        // A network failure leaves the current list as it is.
                        progressBar.setVisibility(View.GONE);
                        Toast.makeText(getActivity(), getResources().getString(R.string.server_error), Toast.LENGTH_SHORT).show();
                    } catch (Exception e) {
                        LogPrint.errorStack(e);
                    }
                }
            });
        } catch (Exception e) {
            // Reached when building or enqueuing the call throws, e.g. when userBaseAPIService is
            // null because onCreate failed.
            progressBar.setVisibility(View.GONE);
            Toast.makeText(getActivity(), getResources().getString(R.string.server_error), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * requestForCourse is used fo request for course
     */
    private void requestForCourse(ModelCourseDetails modelCourseDetails) {
        try {
            userBaseAPIService.requestForCourse(access_token, modelCourseDetails.getCourseId()).enqueue(new Callback<Integer>() {
                @Override
                public void onResponse(Call<Integer> call, Response<Integer> response) {
                    // The progress bar shown by onRequestClick is hidden before the code is
                    // checked, so it clears even if the handling below throws.
                    progressBar.setVisibility(View.GONE);
                    try {
                        if (response.code() == 200) {
                            // The status is changed on the same model object the adapter holds.
                            modelCourseDetails.setCourseApprovalStatus("Requested");
                        } else {
                            // Any non-200 code clears the status to an empty string and shows the
                            // request-failure toast.
                            modelCourseDetails.setCourseApprovalStatus("");
                            Toast.makeText(getContext(), R.string.request_fail, Toast.LENGTH_SHORT).show();
                        }
                        // Redraws all rows so the changed status shows.
                        mAdapter.notifyDataSetChanged();
                    } catch (Exception ex) {
                        LogPrint.errorStack(ex);
                    }
                }

                @Override
                public void onFailure(Call<Integer> call, Throwable t) {
                    progressBar.setVisibility(View.GONE);
                    try {
                        // Only the model is reset here; the adapter is not redrawn.
                        modelCourseDetails.setCourseApprovalStatus("");
                        Toast.makeText(getContext(), R.string.request_fail, Toast.LENGTH_SHORT).show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception ex) {
            LogPrint.errorStack(ex);
        }
    }

    /**
     * enrollForCourse is used fo enroll for the course
     */
    private void enrollForCourse(ModelCourseDetails modelCourseDetails) {
        try {

            userBaseAPIService.enrollForCourse(access_token, modelCourseDetails.getCourseId()).enqueue(new Callback<Integer>() {

                @Override
                public void onResponse(Call<Integer> call, Response<Integer> response) {
                    progressBar.setVisibility(View.GONE);
                    try {
                        if (response.code() == 200) {
                            // A 200 marks the course applicable. The row stays in the adapter
                            // because filtering happens only when the list is fetched, and later
                            // clicks on it open details directly; the next onResume fetch builds a
                            // new filtered list.
                            modelCourseDetails.setCourseApplicable(true);
                        } else {
                            // Other codes mark it not applicable and show the enroll-failure
                            // toast.
                            modelCourseDetails.setCourseApplicable(false);
                            Toast.makeText(getContext(), R.string.enroll_fail, Toast.LENGTH_SHORT).show();
                        }
                        mAdapter.notifyDataSetChanged();
                    } catch (Exception ex) {
                        LogPrint.errorStack(ex);
                    }
                }

                @Override
                public void onFailure(Call<Integer> call, Throwable t) {
                    progressBar.setVisibility(View.GONE);
                    try {
                        // As with a non-200 code, but without redrawing the adapter.
                        modelCourseDetails.setCourseApplicable(false);
                        Toast.makeText(getContext(), R.string.enroll_fail, Toast.LENGTH_SHORT).show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception ex) {
            LogPrint.errorStack(ex);
        }
    }

    /**
     * Offline dialog used by onResume: back and outside touches cannot cancel it, and OK only
     * dismisses it, with no retry and without finishing the activity.
     */
    private void showNoInternetDialog() {
        ModelAlertDialog alert = new ModelAlertDialog();
        alert.setSuccess(false);
        alert.setInfo(false);
        alert.setAlertTitle(getResources().getString(R.string.noConnection));
        alert.setAlertMsg(getResources().getString(R.string.noInternet));
        alert.setPositiveEnabled(true);
        alert.setNegativeEnabled(false);
        alert.setNeutralEnabled(false);
        alert.setTextPositiveBtn(getResources().getString(R.string.ok));

        final CustomAlertDialog customAlertDialog = new CustomAlertDialog(getActivity(), alert);
        customAlertDialog.getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        customAlertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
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
    /**
     * Set in onCreateView to "null", "true" and "a-z". isCatalogueShow is read by the click
     * handler and the adapter, and sortBy reaches buildURL through modelURLVars.
     */
    String courseType, isCatalogueShow, sortBy;

    /**
     * Position of the last clicked row; 0 before any click.
     */
    int selectedIndexNo=0;

}
