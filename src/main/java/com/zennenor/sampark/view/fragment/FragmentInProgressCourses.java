/*
 * Shows the user's in-progress courses in a list and lets them open a course, enroll in one or
 * request access. onCreateView fixes every query parameter into modelURLVars. Each onResume, when
 * the device is online, enqueues three Retrofit calls: the enrollment configuration, the course
 * list and the categories. The course response builds a fresh adapter and click listener. The
 * listener either opens the details screen or runs the enroll and request calls. The callbacks
 * share the access token, the API client, courseEnrollModule and the views that ButterKnife binds.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.app.ActivityOptionsCompat;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zennenor.sampark.R;
import com.zennenor.sampark.adapter.AdapterInProgressCourses;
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

public class FragmentInProgressCourses extends Fragment {

    /**
     * category and subCategory are reset to 0 in onCreateView, and a value of 0 becomes the
     * literal string "null" in the URL.
     */
    private int category = 0;
    private int subCategory = 0;
    private String status = "";
    private String search = "";
    /**
     * index and pageSize are copied once into modelURLVars, and nothing in this class changes them
     * afterwards, so every load asks for page 1 with up to 200 courses.
     */
    private int index = 1;
    private int totalCount = 0;
    private String pageTitle = "";
    private String finalCategory = "";
    private String finalSubcategory = "";
    private int pageSize = 200;
    private String courseType = "";
    private String isCatalogueShow = "";
    private String sortBy = "";
    /**
     * Holds the adapter position of the last tapped row; the item click listener writes it.
     */
    private int selectedIndexNo = 0;
    /**
     * Replaced by a new list on every non-empty course response, and handed to the adapter built
     * in that same response.
     */
    private List<ModelCourseDetails> courseDetailsList = new ArrayList<>();
    private boolean isVisible = false;
    /**
     * Stays null until a category response with at least one entry arrives. From then on it holds
     * an "All Categories" entry with id 0, followed by the server's entries.
     */
    private List<ModelCourseCategory> modelCourseCategoryList;

    private static final String TAG = "FragmentInProgressCourses";
    /**
     * Sent with every API call and built in onCreate as the token type, a space, then the access
     * token from the login session.
     */
    private String access_token = "";
    /**
     * Created once in onCreate and used by every request method. If it is null, each request
     * method fails inside its own catch block.
     */
    APIInterface userBaseAPIService;

    @BindView(R.id.recyclerCourses)
    RecyclerView recyclerCourses;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    @BindView(R.id.textNoCourse)
    AppCompatTextView textNoCourse;
    @BindView(R.id.textPageTitle)
    AppCompatTextView textPageTitle;

    private AdapterInProgressCourses adapterInProgressCourses;
    private View rootView;
    private String jobRolename = "";
    /**
     * Holds the URL parameters that buildURL reads. The click listener also reads its catalogue
     * flag.
     */
    public ModelURLVars modelURLVars;
    /**
     * Starts as a default instance and is replaced by the server's enrollment configuration. Click
     * handling reads its value to decide whether a course may be opened.
     */
    private CourseEnrollModule courseEnrollModule = new CourseEnrollModule();

    /**
     * After onCreateView this field refers to the same object as modelURLVars, not to a separate
     * copy.
     */
    ModelURLVars tempValues = new ModelURLVars();


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        try {
            access_token = SessionStore.modelLoginResponse.getToken_type() + " " + SessionStore.modelLoginResponse.getAccess_token();
            userBaseAPIService = ServiceClass.userBaseUrlRetrofitClient().create(APIInterface.class);
        } catch (Exception e) {
            LogPrint.errorStack(e);
        }

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.frag_tab_incourses, container, false);
        ButterKnife.bind(this, rootView);

        category = 0;
        subCategory = 0;
        // The word "null" is sent as a literal path segment, not as a Java null.
        search = "null";
        status = "null";
        totalCount = 0;
        pageTitle = "";

        if(category == 0)
            finalCategory = "null";
        else
            finalCategory = String.valueOf(category);

        if(subCategory == 0)
            finalSubcategory = "null";
        else
            finalSubcategory = String.valueOf(subCategory);

        modelURLVars = new ModelURLVars();
        courseType = "null";

        if(pageTitle.equalsIgnoreCase("catalogue")){
            isCatalogueShow = "true";
            sortBy    = "a-z";
        } else {
            if(category>0){
                isCatalogueShow = "true";
            } else {
                // search holds "null" at this point, so this branch sets the catalogue flag off
                // and sorts by "recently".
                if(search==null || search.equalsIgnoreCase("null") || search.length()<=0){
                    isCatalogueShow = "false";
                    sortBy    = "recently";
                } else {
                    isCatalogueShow = "true";
                    sortBy    = "undefined";
                }
            }
        }

        modelURLVars.setIndex(index);
        modelURLVars.setPageSize(pageSize);

        modelURLVars.setFinalCategory(finalCategory);
        modelURLVars.setSearch(search);

        // The status segment of the URL is always "inprogress", whatever the status field holds.
        modelURLVars.setStatus("inprogress");
        modelURLVars.setFinalSubcategory(finalSubcategory);
        modelURLVars.setCourseType(courseType);
        modelURLVars.setIsShowCatalogue(isCatalogueShow);
        modelURLVars.setSortBy(sortBy);

        tempValues = modelURLVars;

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();

        if(Connectivity.isConnected(getActivity())){
            try {
                getCourseAndCategories();
            }catch (Exception e){
                try{
                    LogPrint.errorStack(e);
                }catch (Exception ex){
                    LogPrint.errorStack(ex);
                }
            }
        }else {
            showNoInternetDialog();
        }
    }

    /**
     * Joins the parameters into one relative path in a fixed order, and the last three segments
     * are constants. With the values from onCreateView the result is
     * api/v1/mycourses//1/200/null/null/inprogress/null/null/false/recently/null/All/null.
     */
    private String buildURL() {
        String url ="";
        url = "api/v1/mycourses/"+"/"+
                modelURLVars.getIndex()+"/"+modelURLVars.getPageSize()+"/"+
                modelURLVars.getFinalCategory()+"/"+modelURLVars.getSearch()+"/"+
                modelURLVars.getStatus()+"/"+
                modelURLVars.getCourseType()+"/"+modelURLVars.getFinalSubcategory()
                +"/"+modelURLVars.getIsShowCatalogue()+"/"+ modelURLVars.getSortBy()+"/"
                +"null"+"/"+"All"+"/null";
        return url;
    }

    /**
     * Fetches the categories asynchronously. The list is rebuilt only on a 200 response with a
     * non-empty body. Any other code, an empty body or a failure leaves modelCourseCategoryList as
     * it was.
     */
    private void getCourseCategories(){
        try {
            Call<List<ModelCourseCategory>> courseCategories = userBaseAPIService.getCourseCategories(access_token);
            courseCategories.enqueue(new Callback<List<ModelCourseCategory>>() {
                @Override
                public void onResponse(Call<List<ModelCourseCategory>> call, Response<List<ModelCourseCategory>> response) {
                    try {
                        // checkStatusCode gets the response before the 200 test, so it also
                        // receives error codes.
                        new CommonFunctions<>().checkStatusCode(response, getContext());
                        if(response.raw().code() == 200 && response.body() != null && response.body().size() > 0) {
                            modelCourseCategoryList = new ArrayList<>();

                            // A synthetic entry with id 0, titled "All Categories", is put ahead
                            // of the server's entries.
                            ModelCourseCategory modelCourseCategory = new ModelCourseCategory(0, "", "All Categories", "");
                            modelCourseCategoryList.add(modelCourseCategory);
                            modelCourseCategoryList.addAll(response.body());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<List<ModelCourseCategory>> call, Throwable t) {
                    try {
                        LogPrint.e("ERROR", ""+t.toString());
                    } catch (Exception e) {
                        LogPrint.errorStack(e);
                    }
                }
            });
        } catch (Exception e){
            LogPrint.errorStack(e);
        }
    }

    /**
     * Enqueues three independent calls, and their responses can arrive in any order. If the course
     * list returns first, its adapter receives the initial default courseEnrollModule, not the
     * server's configuration.
     */
    public void getCourseAndCategories(){
        try {
            // Connectivity is checked again here because this public method can be called without
            // the check in onResume.
            if (Connectivity.isConnected(getContext())) {
                try {
                    getEnrollConfiguration();
                    getAllCourses();
                    getCourseCategories();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }else {
                showNoInternetDialog();
            }
        } catch (Exception e){
            LogPrint.errorStack(e);
        }
    }

    /**
     * On a 200 response the body replaces courseEnrollModule, even when that body is null. Any
     * other code, or a failure, shows the server error toast and keeps the previous value.
     */
    private void getEnrollConfiguration(){
        try {
            Call<CourseEnrollModule> enrollModuleCall = userBaseAPIService.getCourseEnrollConfiguration(access_token);
            enrollModuleCall.enqueue(new Callback<CourseEnrollModule>() {
                @Override
                public void onResponse(Call<CourseEnrollModule> call, Response<CourseEnrollModule> response) {
                    try {
                        if (response != null) {
                            if (response.code() == 200) {
                                courseEnrollModule = response.body();
                            } else {
                                Toast.makeText(getContext(), getResources().getString(R.string.server_error), Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(getContext(), getResources().getString(R.string.server_error), Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        LogPrint.errorStack(e);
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
        } catch (Exception e){
            LogPrint.errorStack(e);
        }
    }

    //****************** get API for in-progress courses *********************
    private void getAllCourses() {
        // Hides the empty-state text, then requests the in-progress list using the path from
        // buildURL. Each non-empty 200 response replaces both the list and the adapter. This
        // method hides the progress bar but never shows it.
        try {

            textNoCourse.setVisibility(View.GONE);
            Call<List<ModelCourseDetails>> getCoursesApi = userBaseAPIService.getCourses(access_token, buildURL());

            getCoursesApi.enqueue(new Callback<List<ModelCourseDetails>>() {
                @Override
                public void onResponse(Call<List<ModelCourseDetails>> call, Response<List<ModelCourseDetails>> response) {
                    try {

                        // Only a 200 with a body updates the list. A 204 shows the empty state.
                        // Any other code hides the progress bar.
                        if (response.code() == 200 && response.body() != null) {
                            new CommonFunctions<>().checkStatusCode(response, getContext());
                            // A new vertical layout manager is created on every successful
                            // response and set on the RecyclerView.
                            RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);

                            if (response.body() != null) {
                                if (response.body().size() > 0) {

                                    // A new list is created instead of clearing the old one, so
                                    // the previous adapter keeps its own data until the new
                                    // adapter replaces it.
                                    courseDetailsList = new ArrayList<>();
                                    courseDetailsList.addAll(response.body());

                                    recyclerCourses.setLayoutManager(layoutManager);

                                    // The adapter gets the configuration object as it stands now.
                                    // If the field is reassigned later, this adapter keeps the old
                                    // object, while the click handlers below read the field's
                                    // current value.
                                    adapterInProgressCourses = new AdapterInProgressCourses(getContext(), courseDetailsList, recyclerCourses, "false", courseEnrollModule);
                                    recyclerCourses.setAdapter(adapterInProgressCourses);

                                    progressBar.setVisibility(View.GONE);
                                    textNoCourse.setVisibility(View.GONE);
                                    recyclerCourses.setVisibility(View.VISIBLE);

                                    if (adapterInProgressCourses != null) {
                                        // A fresh listener is attached to each fresh adapter,
                                        // right after it is set on the RecyclerView.
                                        adapterInProgressCourses.setClickListener(new AdapterInProgressCourses.OnItemClickListener() {
                                            @Override
                                            public void onItemClick(ModelCourseDetails tappedItem, int position, View view) {
                                                // When either catalogue flag is "true", an
                                                // applicable course opens its details. An
                                                // inapplicable course opens only under DirectAccess,
                                                // and every other configuration value does nothing.
                                                // With the flags set in onCreateView both are
                                                // "false", so each tap takes the last branch and
                                                // opens the details directly.
                                                selectedIndexNo = position;
                                                if (isCatalogueShow.equalsIgnoreCase("true") || modelURLVars.getIsShowCatalogue().equalsIgnoreCase("true")) {
                                                    if (tappedItem.isCourseApplicable()) {
                                                        Intent intent = new Intent(getContext(), CourseDetailsNewActivity.class);
                                                        intent.putExtra("ThumbnailPath", tappedItem.getThumbnailPath());
                                                        intent.putExtra("CourseCode", tappedItem.getCode());
                                                        intent.putExtra("CourseTitle", tappedItem.getTitle());
                                                        intent.putExtra("CourseDescription", tappedItem.getDescription());
                                                        intent.putExtra("CourseId", tappedItem.getCourseId());
                                                        intent.putExtra("CourseType", tappedItem.getCourseType());
                                                        intent.putExtra("CourseConfigType", courseEnrollModule.getValue());
                                                        intent.putExtra("IsCourseCourseApplicable", tappedItem.isCourseApplicable());
                                                        intent.putExtra("CourseApprovalStatus", tappedItem.getCourseApprovalStatus());

                                                        // The shared-element transition uses the tapped
                                                        // view's transition name. The same extras and
                                                        // transition are repeated in all three opening
                                                        // branches, so any new extra has to be added to each
                                                        // of them.
                                                        ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(getActivity(), view, ViewCompat.getTransitionName(view));
                                                        startActivity(intent, options.toBundle());
                                                    } else {
                                                        if (courseEnrollModule.getValue().equalsIgnoreCase("SelfEnroll") || courseEnrollModule.getValue().equalsIgnoreCase("TrainingApproval") || courseEnrollModule.getValue().equalsIgnoreCase("NoAccess")) {
                                                            // not yet applicable: no details screen for these configurations
                                                        } else {
                                                            if (courseEnrollModule.getValue().equalsIgnoreCase("DirectAccess")) {
                                                                Intent intent = new Intent(getContext(), CourseDetailsNewActivity.class);
                                                                intent.putExtra("ThumbnailPath", tappedItem.getThumbnailPath());
                                                                intent.putExtra("CourseCode", tappedItem.getCode());
                                                                intent.putExtra("CourseTitle", tappedItem.getTitle());
                                                                intent.putExtra("CourseDescription", tappedItem.getDescription());
                                                                intent.putExtra("CourseId", tappedItem.getCourseId());
                                                                intent.putExtra("CourseType", tappedItem.getCourseType());
                                                                intent.putExtra("CourseConfigType", courseEnrollModule.getValue());
                                                                intent.putExtra("IsCourseCourseApplicable", tappedItem.isCourseApplicable());
                                                                intent.putExtra("CourseApprovalStatus", tappedItem.getCourseApprovalStatus());

                                                                ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(getActivity(), view, ViewCompat.getTransitionName(view));
                                                                startActivity(intent, options.toBundle());
                                                            }
                                                        }
                                                    }
                                                } else {
                                                    Intent intent = new Intent(getContext(), CourseDetailsNewActivity.class);

                                                    intent.putExtra("ThumbnailPath", tappedItem.getThumbnailPath());
                                                    intent.putExtra("CourseCode", tappedItem.getCode());
                                                    intent.putExtra("CourseTitle", tappedItem.getTitle());
                                                    intent.putExtra("CourseDescription", tappedItem.getDescription());
                                                    intent.putExtra("CourseId", tappedItem.getCourseId());
                                                    intent.putExtra("CourseType", tappedItem.getCourseType());
                                                    intent.putExtra("CourseConfigType", courseEnrollModule.getValue());
                                                    intent.putExtra("IsCourseCourseApplicable", tappedItem.isCourseApplicable());
                                                    intent.putExtra("CourseApprovalStatus", tappedItem.getCourseApprovalStatus());

                                                    ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(getActivity(), view, ViewCompat.getTransitionName(view));
                                                    startActivity(intent, options.toBundle());
                                                }
                                            }

                                            @Override
                                            public void onEnrollClick(ModelCourseDetails tappedItem, int position, View view) {
                                                // The progress bar stays visible until the enroll
                                                // callback hides it.
                                                progressBar.setVisibility(View.VISIBLE);
                                                try {
                                                    enrollForCourse(tappedItem);
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                            }

                                            @Override
                                            public void onRequestClick(ModelCourseDetails tappedItem, int position, View view) {
                                                // The progress bar stays visible until the request
                                                // callback hides it.
                                                progressBar.setVisibility(View.VISIBLE);
                                                try {
                                                    requestForCourse(tappedItem);
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                        });
                                    }

                                } else {

                                    progressBar.setVisibility(View.GONE);
                                    // For an empty 200 body, the empty state is always shown.
                                    textNoCourse.setVisibility(View.VISIBLE);
                                    recyclerCourses.setVisibility(View.GONE);
                                    // If no adapter exists yet, this test is false and the else
                                    // branch runs.
                                    if (adapterInProgressCourses != null && adapterInProgressCourses.getItemCount() == 0) {
                                        textNoCourse.setVisibility(View.VISIBLE);
                                        recyclerCourses.setVisibility(View.GONE);
                                    } else {
                                        // Removes one trailing null entry from the previous list
                                        // and notifies the adapter at its old index. For example,
                                        // with 5 entries and a null last entry, index 4 is removed
                                        // and notifyItemRemoved(4) is called.
                                        if (courseDetailsList.size() > 1) {
                                            if (courseDetailsList.get(courseDetailsList.size() - 1) == null) {
                                                courseDetailsList.remove(courseDetailsList.size() - 1);
                                                adapterInProgressCourses.notifyItemRemoved(courseDetailsList.size());
                                            }
                                        }
                                    }
                                }
                            }
                        } else {
                            if (response.code() == 204) {
                                progressBar.setVisibility(View.GONE);
                                textNoCourse.setVisibility(View.VISIBLE);
                                recyclerCourses.setVisibility(View.GONE);
                            } else progressBar.setVisibility(View.GONE);
                        }

                    } catch (Exception e) {
                        // Any exception thrown above hides the progress bar and shows the server
                        // error toast. The RecyclerView keeps whatever it showed before.
                        progressBar.setVisibility(View.GONE);
                        LogPrint.e(TAG, "Exception--> " + e.toString());
                        Toast.makeText(getActivity(), getResources().getString(R.string.server_error), Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(Call<List<ModelCourseDetails>> call, Throwable t) {
                    // A network failure only hides the progress bar and logs the error. No message
                    // is shown and the list is left unchanged.
                    progressBar.setVisibility(View.GONE);
                    LogPrint.e(TAG, "Exception--> " + t.toString());
                }
            });
        } catch (Exception e) {
            // Reached when the call cannot be created, for example when userBaseAPIService is
            // null.
            progressBar.setVisibility(View.GONE);
            LogPrint.e(TAG, "Exception--> " + e.toString());
            Toast.makeText(getActivity(), getResources().getString(R.string.server_error), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Asks for access to one course. On 200 the item's approval status becomes "Requested". On any
     * other code or a failure the status is cleared to an empty string and the request failure
     * toast is shown.
     */
    private void requestForCourse(ModelCourseDetails tappedItem) {
        try {
            Call<Integer> requestForCourseApi = userBaseAPIService.requestForCourse(access_token, tappedItem.getCourseId());
            requestForCourseApi.enqueue(new Callback<Integer>() {
                @Override
                public void onResponse(Call<Integer> call, Response<Integer> response) {
                    // Hidden before the try block, so an exception below cannot leave the progress
                    // bar visible.
                    progressBar.setVisibility(View.GONE);
                    try {
                        if (response.code() == 200) {
                            tappedItem.setCourseApprovalStatus("Requested");
                        } else {
                            tappedItem.setCourseApprovalStatus("");
                            Toast.makeText(getContext(), R.string.request_fail, Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        LogPrint.errorStack(e);
                    }
                }

                @Override
                public void onFailure(Call<Integer> call, Throwable t) {
                    try {
                        progressBar.setVisibility(View.GONE);
                        tappedItem.setCourseApprovalStatus("");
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
     * Enrolls in one course. A 200 response marks the item applicable. Any other code or a failure
     * marks it not applicable and shows the enroll failure toast. In catalogue mode,
     * isCourseApplicable then decides whether a tap opens the details.
     */
    private void enrollForCourse(ModelCourseDetails tappedItem){
        try {
            Call<Integer> enrollForCourseAPi = userBaseAPIService.enrollForCourse(access_token, tappedItem.getCourseId());
            enrollForCourseAPi.enqueue(new Callback<Integer>() {
                @Override
                public void onResponse(Call<Integer> call, Response<Integer> response) {
                    // Hidden before the try block, so an exception below cannot leave the progress
                    // bar visible.
                    progressBar.setVisibility(View.GONE);
                    try {
                        if (response.code() == 200) {
                            tappedItem.setCourseApplicable(true);
                        } else {
                            tappedItem.setCourseApplicable(false);
                            Toast.makeText(getContext(), R.string.enroll_fail, Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        LogPrint.errorStack(e);
                    }
                }

                @Override
                public void onFailure(Call<Integer> call, Throwable t) {
                    try {
                        progressBar.setVisibility(View.GONE);
                        tappedItem.setCourseApplicable(false);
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

    // for no internet connection
    Dialog dialog;
    /**
     * Builds an error alert that the back key and outside touches cannot dismiss. Its only button
     * is OK, which dismisses it. Each call creates and shows a new dialog.
     */
    private void showNoInternetDialog() {
        ModelAlertDialog alertDialog = new ModelAlertDialog();

        alertDialog.setSuccess( false);
        alertDialog.setInfo( false);
        alertDialog.setAlertTitle(getResources().getString(R.string.noConnection));
        alertDialog.setAlertMsg(getResources().getString(R.string.noInternet));
        alertDialog.setPositiveEnabled(true);
        alertDialog.setNegativeEnabled(false);
        alertDialog.setNeutralEnabled(false);
        alertDialog.setTextPositiveBtn(getResources().getString(R.string.ok));

        final CustomAlertDialog customAlertDialog = new CustomAlertDialog(getActivity(), alertDialog);
        // The wrap-content size and transparent window background are set before show, so only the
        // dialog's own content is drawn, without the default window frame.
        customAlertDialog.getWindow().setLayout(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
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
}
