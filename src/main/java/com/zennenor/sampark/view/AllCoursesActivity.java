/*
 * Shows a paged list of courses from the course API, filtered by intent extras for category,
 * subcategory, search text, status and page title. onCreate turns those extras into a ModelURLVars
 * query. getCourseAndCategories then starts three independent asynchronous calls (enrolment
 * configuration, the first course page and the category list), whose answers may arrive in any
 * order. Each course page is appended to courseDetailsList, which AdapterAllCourses is built on,
 * and the adapter's load-more callback raises the page index and asks again. Row taps, enrol and
 * request buttons, the filter dialog and a progress broadcast all read or change this shared
 * query, list and configuration state.
 */
package com.zennenor.sampark.view;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityOptionsCompat;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zennenor.sampark.R;
import com.zennenor.sampark.adapter.AdapterAllCourses;
import com.zennenor.sampark.adapter.OnLoadMoreListener;
import com.zennenor.sampark.application.BaseActivity;
import com.zennenor.sampark.dialog.CourseFilterDialog;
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
import com.zennenor.sampark.utils.StaticValues;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Holds the query, the accumulated course list and the enrolment configuration that every callback
 * below reads and changes on the main thread.
 */
public class AllCoursesActivity extends BaseActivity {

    /**
     * ButterKnife fills these bound views from activity_all_courses during onCreate, so they are
     * null until bind has run.
     */
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.textPageTitle)
    AppCompatTextView textPageTitle;
    @BindView(R.id.recyclerCourses)
    RecyclerView recyclerCourses;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    @BindView(R.id.textNoCourse)
    AppCompatTextView textNoCourse;
    @BindView(R.id.action_filter)
    AppCompatImageView mActionFilter;
    @BindView(R.id.dialog)
    RelativeLayout filterDialog;
    /**
     * Authorization value sent with every call: the token type, a space, then the access token. It
     * stays empty if reading the session throws in onCreate.
     */
    private String access_token = "";
    /**
     * The adapter is built on this same list object, so it is changed only in place (addAll,
     * remove, clear) and never reassigned; reassigning would leave the adapter showing the old
     * list.
     */
    private List<ModelCourseDetails> courseDetailsList = new ArrayList<>();
    /**
     * Zero means no category or subcategory filter; onCreate writes it into the URL as the text
     * null.
     */
    private int category = 0;
    private int subCategory = 0;
    /**
     * Missing search or status extras become the literal text null, which is sent as a path
     * segment.
     */
    private String status = "";
    private String search = "";
    /**
     * Page number starting at 1. Load-more raises it by one, and a failed page lowers it again so
     * the same page is asked for next.
     */
    private int index = 1;
    private int totalCount = 0;
    /**
     * Current query read by buildURL at each request; filterList replaces the whole object.
     */
    public ModelURLVars modelURLVars;
    APIInterface courseBaseAPIService;
    private String pageTitle = "";
    private String finalCategory = "";
    private String finalSubcategory = "";
    /**
     * Rows asked for per page; with 10, page 3 covers rows 21 to 30.
     */
    private int pageSize = 10;
    private AdapterAllCourses adapterAllCourses;
    String courseType;
    ModelURLVars tempValues = new ModelURLVars();
    boolean isVisible = false;
    private List<ModelCourseCategory> modelCourseCategoryList;
    Dialog dialog;
    /**
     * Position of the last tapped row, used by courseListProgressBroadcast to know which row's
     * status to change.
     */
    int selectedIndexNo = 0;
    /**
     * One instance is passed to the adapter and only ever changed through setValue, so both the
     * adapter and the click handler read whatever configuration arrived last.
     */
    private CourseEnrollModule courseEnrollModule = new CourseEnrollModule();
    /**
     * Text flag true or false chosen once in onCreate; unlike the query's own flag, it does not
     * change when a filter is applied.
     */
    String isCatalogueShow;
    String sortBy;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_courses);
        ButterKnife.bind(this);

        // Every creation of this screen wipes all entries in mysharedpref; commit writes the
        // cleared file before the method goes on.
        SharedPreferences sharedPreferences = AllCoursesActivity.this.getSharedPreferences(
                "mysharedpref", MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();

        editor.clear();
        editor.commit();

        // FLAG_SECURE blocks screenshots and hides the screen's content in the recent-apps view
        // while the static switch is on.
        if (StaticValues.IS_SCREENSHOT_DISABLED) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        }

        toolbar.setNavigationIcon(ContextCompat.getDrawable(this, R.drawable.ic_arrow_back_white));
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        // getSupportActionBar can return null; the catch only logs, and the navigation listener
        // below still handles back.
        try {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeAsUpIndicator(R.drawable.ic_arrow_back_white);
        } catch (Exception e) {
            LogPrint.errorStack(e);
        }
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // If building the client or reading the session throws, the trace is printed and
        // access_token stays empty, so later calls go out without credentials.
        try {
            courseBaseAPIService = ServiceClass.courseBaseUrlRetrofitClient().create(APIInterface.class);
            access_token = SessionStore.modelLoginResponse.getToken_type() + " " + SessionStore.modelLoginResponse.getAccess_token();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Each extra is read separately. Missing numbers fall back to 0 and missing strings to the
        // text null, except the page title, which falls back to empty.
        if (getIntent().getExtras().containsKey("category"))
            category = getIntent().getExtras().getInt("category");
        else
            category = 0;
        if (getIntent().getExtras().containsKey("subcategory"))
            subCategory = getIntent().getExtras().getInt("subcategory");
        else
            subCategory = 0;
        if (getIntent().getExtras().containsKey("search"))
            search = getIntent().getExtras().getString("search");
        else
            search = "null";

        if (getIntent().getExtras().containsKey("status"))
            status = getIntent().getExtras().getString("status");
        else
            status = "null";

        if (getIntent().getExtras().containsKey("totalCount"))
            totalCount = getIntent().getExtras().getInt("totalCount");
        else
            totalCount = 0;

        if (getIntent().getExtras().containsKey("PageTitle"))
            pageTitle = getIntent().getExtras().getString("PageTitle");
        else
            pageTitle = "";
        // Runs after pageTitle is read, since the title text depends on it.
        setPageTitle();

        // For example, category 12 becomes the segment 12, while 0 becomes null.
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

        // First match wins. A catalogue title turns catalogue mode on and sorts a-z. Any category
        // turns it on and leaves sortBy null. A real search turns it off with sort undefined.
        // Otherwise it is off and sorts by recently. A search of the text null counts as no
        // search, and the title check ignores case.
        if (pageTitle.equalsIgnoreCase("catalogue")) {
            isCatalogueShow = "true";
            sortBy = "a-z";
        } else if (category > 0) {
            isCatalogueShow = "true";
        } else if (search != null && !search.equalsIgnoreCase("null") && search.length() > 0) {
            isCatalogueShow = "false";
            sortBy = "undefined";
        } else {
            isCatalogueShow = "false";
            sortBy = "recently";
        }

        // Page 1 with 10 rows, and courseType is always the text null at this point.
        modelURLVars.setIndex(index);
        modelURLVars.setPageSize(pageSize);
        modelURLVars.setFinalCategory(finalCategory);
        modelURLVars.setSearch(search);
        modelURLVars.setStatus(status);
        modelURLVars.setFinalSubcategory(finalSubcategory);

        modelURLVars.setCourseType(courseType);
        modelURLVars.setIsShowCatalogue(isCatalogueShow);
        modelURLVars.setSortBy(sortBy);

        tempValues = modelURLVars;

        // Called once the query is complete, because getCourses builds its URL from modelURLVars.
        getCourseAndCategories();

    }

    /**
     * Known titles map to localized string resources. Any other title, such as a search result or
     * a category name, is shown as it is; an empty one leaves the layout's text unchanged, and a
     * null title throws from the switch and is caught here.
     */
    private void setPageTitle() {
        try {
            // A string switch compares with equals, so matching is case-sensitive: Catalogue with
            // a capital falls to default and is shown as given, even though onCreate still treats
            // it as catalogue mode.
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
                    if (pageTitle.length() > 0)
                        textPageTitle.setText(pageTitle);
                    break;
            }
        } catch (Exception e) {
            LogPrint.errorStack(e);
        }
    }

    /**
     * Starts the configuration, course and category calls without waiting on each other. A row
     * tapped before the configuration arrives sees the empty value and, for a non-applicable
     * catalogue course, nothing opens.
     */
    public void getCourseAndCategories() {

        if (Connectivity.isConnected(AllCoursesActivity.this)) {
            getEnrollConfiguration();
            // getCourses declares a checked exception, so the call is wrapped here even though it
            // catches internally.
            try {
                getCourses();
            } catch (Exception e) {
                LogPrint.errorStack(e);
            }
            getCourseCategories();
        } else {
            // Offline: OK closes the dialog and finishes the screen, while back or an outside
            // touch only dismisses the dialog and leaves the empty list showing.
            ModelAlertDialog pDialog = new ModelAlertDialog();
            pDialog.setSuccess(false);
            pDialog.setInfo(false);
            pDialog.setAlertTitle(getResources().getString(R.string.noConnection));
            pDialog.setAlertMsg(getResources().getString(R.string.noInternet));
            pDialog.setPositiveEnabled(true);
            pDialog.setNegativeEnabled(false);
            pDialog.setNeutralEnabled(false);
            pDialog.setTextPositiveBtn(getResources().getString(R.string.ok));
            final CustomAlertDialog customAlertDialog = new CustomAlertDialog(AllCoursesActivity.this, pDialog);
            customAlertDialog.getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
            customAlertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            customAlertDialog.setCancelable(true);
            customAlertDialog.setCanceledOnTouchOutside(true);
            customAlertDialog.setOnPositiveButtonClickListener(new CustomAlertDialog.OnPositiveButtonClickListener() {
                @Override
                public void onClick() {
                    customAlertDialog.dismiss();
                    AllCoursesActivity.this.finish();
                }
            });
            customAlertDialog.show();
        }
        // Set in both branches, so the filter button works offline too; the dialog then receives a
        // null category list.
        mActionFilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showFilterDialog();
            }
        });
    }

    /**
     * Segments in order: index, page size, category, search, status, course type, subcategory,
     * catalogue flag, sort. For a screen opened with only the title My courses this gives
     * api/v1/mycourses//1/10/null/null/null/null/null/false/recently.
     */
    private String buildURL() {
        return "api/v1/mycourses//" + modelURLVars.getIndex() + "/" + modelURLVars.getPageSize() + "/"
                + modelURLVars.getFinalCategory() + "/" + modelURLVars.getSearch() + "/" + modelURLVars.getStatus()
                + "/" + modelURLVars.getCourseType() + "/" + modelURLVars.getFinalSubcategory() + "/" + modelURLVars.getIsShowCatalogue() + "/" + modelURLVars.getSortBy();
    }

    private void getCourses() throws Exception {

        try {
            // The URL is built when the call is made, so a load-more or filter that changed
            // modelURLVars affects this request.
            Call<List<ModelCourseDetails>> callGetCourseList = courseBaseAPIService.getCourses(access_token, buildURL());

            callGetCourseList.enqueue(new Callback<List<ModelCourseDetails>>() {
                @Override
                public void onResponse(Call<List<ModelCourseDetails>> call, Response<List<ModelCourseDetails>> response) {
                    try {
                        CommonFunctions<Object> commonFunctions = new CommonFunctions<>();
                        commonFunctions.checkStatusCode(response, AllCoursesActivity.this);
                        // A fresh layout manager is made on every response but attached only when
                        // the adapter is first created.
                        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(AllCoursesActivity.this, LinearLayoutManager.VERTICAL, false);
                        if (response.body() != null) {
                            if (response.body().size() > 0) {
                                // Pages are appended, not replaced: page 2 adds rows 11 to 20
                                // after page 1's ten.
                                courseDetailsList.addAll(response.body());
                                // The first non-empty page creates the adapter and hides the
                                // initial progress bar.
                                if (adapterAllCourses == null) {
                                    recyclerCourses.setLayoutManager(linearLayoutManager);
                                    // courseEnrollModule is shared with the adapter; its value
                                    // stays "" until the configuration response arrives.
                                    adapterAllCourses = new AdapterAllCourses(AllCoursesActivity.this, courseDetailsList, recyclerCourses, modelURLVars.getIsShowCatalogue(), courseEnrollModule);
                                    recyclerCourses.setAdapter(adapterAllCourses);
                                    progressBar.setVisibility(View.GONE);
                                } else {
                                    // On later pages the adapter's catalogue flag is refreshed
                                    // from the query, which a filter may have changed. setLoaded
                                    // lets the next load-more fire, and the whole list is redrawn.
                                    adapterAllCourses.updateCatalogueFlag(modelURLVars.getIsShowCatalogue());
                                    adapterAllCourses.setLoaded();
                                    adapterAllCourses.notifyDataSetChanged();
                                }
                                if (adapterAllCourses != null) {
                                    // Set again after every non-empty page, each time replacing
                                    // the previous listener with an identical one.
                                    adapterAllCourses.setClickListener(new AdapterAllCourses.OnItemClickListener() {
                                        @Override
                                        public void onItemClick(ModelCourseDetails modelCourseDetails, int pos, final View view) {

                                            // Remembered even when nothing opens, so a later
                                            // progress broadcast targets this row.
                                            selectedIndexNo = pos;
                                            // Catalogue mode holds if either the flag from
                                            // onCreate or the current query's flag is true.
                                            if (isCatalogueShow.equalsIgnoreCase("true") || modelURLVars.getIsShowCatalogue().equalsIgnoreCase("true")) {

                                                // A course already applicable to the user always
                                                // opens, whatever the configuration.
                                                if (modelCourseDetails.isCourseApplicable()) {
                                                    Intent intent = new Intent(AllCoursesActivity.this, CourseDetailsNewActivity.class);
                                                    intent.putExtra("ThumbnailPath", modelCourseDetails.getThumbnailPath());
                                                    intent.putExtra("CourseCode", modelCourseDetails.getCode());
                                                    intent.putExtra("CourseTitle", modelCourseDetails.getTitle());
                                                    intent.putExtra("CourseDescription", modelCourseDetails.getDescription());
                                                    intent.putExtra("CourseId", modelCourseDetails.getCourseId());
                                                    intent.putExtra("CourseType", modelCourseDetails.getCourseType());
                                                    intent.putExtra("CourseConfigType", courseEnrollModule.getValue());
                                                    intent.putExtra("IsCourseCourseApplicable", modelCourseDetails.isCourseApplicable());
                                                    intent.putExtra("CourseApprovalStatus", modelCourseDetails.getCourseApprovalStatus());
                                                    // The shared-element transition uses the tapped
                                                    // view's transition name, so the details screen can
                                                    // animate from that row.
                                                    ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(AllCoursesActivity.this, view, ViewCompat.getTransitionName(view));
                                                    startActivity(intent, options.toBundle());
                                                } else {
                                                    // For a course that is not applicable, SelfEnroll,
                                                    // TrainingApproval and NoAccess ignore the tap and
                                                    // DirectAccess opens the course. Any other value,
                                                    // including the empty one before the configuration
                                                    // arrives, also ignores it.
                                                    if (courseEnrollModule.getValue().equalsIgnoreCase("SelfEnroll") || courseEnrollModule.getValue().equalsIgnoreCase("TrainingApproval") || courseEnrollModule.getValue().equalsIgnoreCase("NoAccess")) {
                                                        return;
                                                    } else if (courseEnrollModule.getValue().equalsIgnoreCase("DirectAccess")) {
                                                        Intent intent = new Intent(AllCoursesActivity.this, CourseDetailsNewActivity.class);
                                                        intent.putExtra("ThumbnailPath", modelCourseDetails.getThumbnailPath());
                                                        intent.putExtra("CourseCode", modelCourseDetails.getCode());
                                                        intent.putExtra("CourseTitle", modelCourseDetails.getTitle());
                                                        intent.putExtra("CourseDescription", modelCourseDetails.getDescription());
                                                        intent.putExtra("CourseId", modelCourseDetails.getCourseId());
                                                        intent.putExtra("CourseType", modelCourseDetails.getCourseType());
                                                        intent.putExtra("CourseConfigType", courseEnrollModule.getValue());
                                                        intent.putExtra("IsCourseCourseApplicable", modelCourseDetails.isCourseApplicable());
                                                        intent.putExtra("CourseApprovalStatus", modelCourseDetails.getCourseApprovalStatus());
                                                        ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(AllCoursesActivity.this, view, ViewCompat.getTransitionName(view));
                                                        startActivity(intent, options.toBundle());
                                                    }
                                                }


                                            } else {
                                                // Outside catalogue mode every tap opens the details
                                                // screen, whatever the enrolment configuration or
                                                // applicability.
                                                Intent intent = new Intent(AllCoursesActivity.this, CourseDetailsNewActivity.class);
                                                intent.putExtra("ThumbnailPath", modelCourseDetails.getThumbnailPath());
                                                intent.putExtra("CourseCode", modelCourseDetails.getCode());
                                                intent.putExtra("CourseTitle", modelCourseDetails.getTitle());
                                                intent.putExtra("CourseDescription", modelCourseDetails.getDescription());
                                                intent.putExtra("CourseId", modelCourseDetails.getCourseId());
                                                intent.putExtra("CourseType", modelCourseDetails.getCourseType());
                                                intent.putExtra("CourseConfigType", courseEnrollModule.getValue());
                                                intent.putExtra("IsCourseCourseApplicable", modelCourseDetails.isCourseApplicable());
                                                intent.putExtra("CourseApprovalStatus", modelCourseDetails.getCourseApprovalStatus());
                                                ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(AllCoursesActivity.this, view, ViewCompat.getTransitionName(view));
                                                startActivity(intent, options.toBundle());
                                            }

                                        }


                                        @Override
                                        public void onEnrollClick(ModelCourseDetails modelCourseDetails, int position, View view) {
                                            // The progress bar stays visible until the enrol or
                                            // request call answers or fails.
                                            progressBar.setVisibility(View.VISIBLE);
                                            enrollForCourse(modelCourseDetails);
                                        }

                                        @Override
                                        public void onRequestClick(ModelCourseDetails modelCourseDetails, int position, View view) {
                                            progressBar.setVisibility(View.VISIBLE);
                                            requestForCourse(modelCourseDetails);
                                        }
                                    });
                                }

                                // Each load-more raises the query's index by one and keeps the
                                // index field in step, so from page 1 the next request asks for
                                // page 2.
                                adapterAllCourses.setOnLoadMoreListener(new OnLoadMoreListener() {
                                    @Override
                                    public void onLoadMore() {
                                        index = modelURLVars.getIndex() + 1;
                                        modelURLVars.setIndex(index);
                                        try {
                                            getCourses();
                                        } catch (Exception e) {
                                            LogPrint.errorStack(e);
                                        }
                                    }
                                });
                            } else {
                                // An empty page hides the progress bar and keeps the rows already
                                // loaded; only a trailing null entry, if present, is dropped.
                                progressBar.setVisibility(View.GONE);
                                if (adapterAllCourses != null) {
                                    if (adapterAllCourses.getItemCount() == 0) {

                                    } else {
                                        // Needs more than one entry. If the last one is null it is
                                        // removed, and the position passed to notifyItemRemoved is
                                        // the new size, which equals the removed index; with 21
                                        // entries, index 20 goes and position 20 is reported.
                                        if (courseDetailsList.size() > 1) {
                                            if (courseDetailsList.get(courseDetailsList.size() - 1) == null) {
                                                courseDetailsList.remove(courseDetailsList.size() - 1);
                                                adapterAllCourses.notifyItemRemoved(courseDetailsList.size());
                                            }
                                        }
                                    }
                                } else {
                                    if (courseDetailsList.size() > 1) {
                                        if (courseDetailsList.get(courseDetailsList.size() - 1) == null) {
                                            courseDetailsList.remove(courseDetailsList.size() - 1);
                                            adapterAllCourses.notifyItemRemoved(courseDetailsList.size());
                                        }
                                    }

                                }
                            }
                        } else {
                            // A null body, as from an error response, is handled the same way as
                            // an empty page.
                            progressBar.setVisibility(View.GONE);
                            if (adapterAllCourses != null) {
                                if (adapterAllCourses.getItemCount() == 0) {

                                } else {
                                    if (courseDetailsList.size() > 1) {
                                        if (courseDetailsList.get(courseDetailsList.size() - 1) == null) {
                                            courseDetailsList.remove(courseDetailsList.size() - 1);
                                            adapterAllCourses.notifyItemRemoved(courseDetailsList.size());
                                        }
                                    }
                                }
                            } else {
                                if (courseDetailsList.size() > 1) {
                                    if (courseDetailsList.get(courseDetailsList.size() - 1) == null) {
                                        courseDetailsList.remove(courseDetailsList.size() - 1);
                                        adapterAllCourses.notifyItemRemoved(courseDetailsList.size());
                                    }
                                }

                            }

                        }
                        // The empty-state text shows when no adapter exists yet, meaning no page
                        // has had rows, or when the adapter reports zero items.
                        if (adapterAllCourses != null) {
                            if (adapterAllCourses.getItemCount() > 0) {
                                textNoCourse.setVisibility(View.GONE);
                            } else
                                textNoCourse.setVisibility(View.VISIBLE);
                        } else
                            textNoCourse.setVisibility(View.VISIBLE);
                    } catch (Exception e) {
                        LogPrint.errorStack(e);
                    }
                }

                @Override
                public void onFailure(Call<List<ModelCourseDetails>> call, Throwable t) {
                    try {
                        LogPrint.e("ERROR", "" + t.toString());
                        progressBar.setVisibility(View.GONE);
                        // Unlike the empty-page path, this drops a trailing null even when it is
                        // the only entry.
                        if (courseDetailsList.size() > 0 && courseDetailsList.get(courseDetailsList.size() - 1) == null) {
                            courseDetailsList.remove(courseDetailsList.size() - 1);
                            if (adapterAllCourses != null)
                                adapterAllCourses.notifyItemRemoved(courseDetailsList.size());
                        }
                        if (adapterAllCourses != null) {
                            adapterAllCourses.setLoaded();
                            // The failed page is asked for again on the next scroll.
                            if (modelURLVars.getIndex() > 1)
                                modelURLVars.setIndex(modelURLVars.getIndex() - 1);
                        }
                        // Failures always end in this toast; the list keeps whatever rows it
                        // already had.
                        Toast.makeText(AllCoursesActivity.this, getResources().getString(R.string.server_error), Toast.LENGTH_SHORT).show();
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
     * The dialog gets the current query object and the category list. That list stays null until
     * the categories call returns 200 with at least one entry. Cancel and outside touch are off,
     * so only the dialog's own controls close it.
     */
    private void showFilterDialog() {
        try {
            CourseFilterDialog courseFilterDialog = new CourseFilterDialog(AllCoursesActivity.this, modelURLVars, modelCourseCategoryList);
            courseFilterDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            courseFilterDialog.setCancelable(false);
            courseFilterDialog.setCanceledOnTouchOutside(false);
            courseFilterDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fetched once per getCourseAndCategories call and kept only for the filter dialog.
     */
    private void getCourseCategories() {

        try {
            Call<List<ModelCourseCategory>> callCategories = courseBaseAPIService.getCourseCategories(access_token);
            callCategories.enqueue(new Callback<List<ModelCourseCategory>>() {
                @Override
                public void onResponse(Call<List<ModelCourseCategory>> call, Response<List<ModelCourseCategory>> response) {

                    try {
                        CommonFunctions<Object> commonFunctions = new CommonFunctions<>();
                        commonFunctions.checkStatusCode(response, AllCoursesActivity.this);
                        // The list is rebuilt only on 200 with a non-empty body; otherwise the
                        // earlier list, or null, stays.
                        if (response.raw().code() == 200) {
                            if (response.body() != null) {
                                if (response.body().size() > 0) {
                                    modelCourseCategoryList = new ArrayList<>();
                                    // An All Categories entry goes first, so the server's
                                    // categories start at position 1 in the list the dialog
                                    // receives.
                                    ModelCourseCategory modelCourseCategorySelect = new ModelCourseCategory(0, "", "All Categories", "");
                                    modelCourseCategoryList.add(modelCourseCategorySelect);
                                    modelCourseCategoryList.addAll(response.body());
                                }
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
     * Public entry point that takes a new query and uses it as given, including its index; to
     * restart at the first page, the caller passes index 1.
     */
    public void filterList(ModelURLVars modelURLVars1) {
        modelURLVars = modelURLVars1;
        if (courseDetailsList != null) {
            // Cleared in place so the adapter, built on this same list, shows it empty before the
            // new page arrives.
            courseDetailsList.clear();
            if (adapterAllCourses != null)
                adapterAllCourses.notifyDataSetChanged();
            if (Connectivity.isConnected(AllCoursesActivity.this)) {
                // The title is hidden once a filter is applied and nothing in this class shows it
                // again.
                textPageTitle.setVisibility(View.GONE);
                try {
                    // When results arrive, the new query's catalogue flag reaches an existing
                    // adapter through updateCatalogueFlag in getCourses.
                    getCourses();
                } catch (Exception e) {
                    LogPrint.errorStack(e);
                }
            } else {
                // Same offline dialog as on start: OK finishes the screen, while dismissing it
                // leaves the cleared list empty.
                ModelAlertDialog pDialog = new ModelAlertDialog();
                pDialog.setSuccess(false);
                pDialog.setInfo(false);
                pDialog.setAlertTitle(getResources().getString(R.string.noConnection));
                pDialog.setAlertMsg(getResources().getString(R.string.noInternet));
                pDialog.setPositiveEnabled(true);
                pDialog.setNegativeEnabled(false);
                pDialog.setNeutralEnabled(false);
                pDialog.setTextPositiveBtn(getResources().getString(R.string.ok));
                final CustomAlertDialog customAlertDialog = new CustomAlertDialog(AllCoursesActivity.this, pDialog);
                customAlertDialog.getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
                customAlertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                customAlertDialog.setCancelable(true);
                customAlertDialog.setCanceledOnTouchOutside(true);
                customAlertDialog.setOnPositiveButtonClickListener(new CustomAlertDialog.OnPositiveButtonClickListener() {
                    @Override
                    public void onClick() {
                        customAlertDialog.dismiss();
                        AllCoursesActivity.this.finish();
                    }
                });
                customAlertDialog.show();
            }
        }
    }

    /**
     * Fills courseEnrollModule in place rather than replacing it, so the adapter and the click
     * handler, which hold that object, see the new value.
     */
    private void getEnrollConfiguration() {
        try {

            Call<CourseEnrollModule> callGetConfig = courseBaseAPIService.getCourseEnrollConfiguration(access_token);
            callGetConfig.enqueue(new Callback<CourseEnrollModule>() {
                @Override
                public void onResponse(Call<CourseEnrollModule> call, Response<CourseEnrollModule> response) {
                    try {
                        if (response != null) {
                            // The configuration is stored only on 200. Any other code keeps the
                            // previous value, which is "" on first load. Rows already shown are
                            // drawn again with it.
                            if (response.code() == 200) {
                                courseEnrollModule.setValue(response.body().getValue());
                                if (adapterAllCourses != null)
                                    adapterAllCourses.notifyDataSetChanged();

                            } else {
                                // Non-200 answers only toast; the click handler keeps using the
                                // previous value.
                                Toast.makeText(AllCoursesActivity.this, getResources().getString(R.string.server_error), Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(AllCoursesActivity.this, getResources().getString(R.string.server_error), Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        LogPrint.errorStack(e);
                    }
                }

                @Override
                public void onFailure(Call<CourseEnrollModule> call, Throwable t) {
                    try {
                        LogPrint.errorStack((Exception) t);
                        Toast.makeText(AllCoursesActivity.this, getResources().getString(R.string.server_error), Toast.LENGTH_SHORT).show();
                    } catch (Resources.NotFoundException e) {
                        LogPrint.errorStack(e);
                    }
                }
            });

        } catch (Exception e) {
            LogPrint.errorStack(e);
        }
    }


    /**
     * On 200 the course is marked applicable, so its row redraws and a catalogue tap then opens
     * it. Any other code, or a failure, clears the flag and shows enroll_fail.
     */
    private void enrollForCourse(final ModelCourseDetails modelCourseDetails) {
        try {
            Call<Integer> callEnroll = courseBaseAPIService.enrollForCourse(access_token, modelCourseDetails.getCourseId());

            callEnroll.enqueue(new Callback<Integer>() {
                @Override
                public void onResponse(Call<Integer> call, Response<Integer> response) {
                    // Hidden before the try, so the progress bar shown by onEnrollClick goes away
                    // even if the rest throws.
                    progressBar.setVisibility(View.GONE);
                    try {
                        if (response.code() == 200) {
                            modelCourseDetails.setCourseApplicable(true);
                        } else {
                            modelCourseDetails.setCourseApplicable(false);
                            Toast.makeText(AllCoursesActivity.this, R.string.enroll_fail, Toast.LENGTH_SHORT).show();
                        }
                        // The whole list is redrawn because only the model object is at hand here,
                        // not its row position.
                        adapterAllCourses.notifyDataSetChanged();
                    } catch (Exception e) {
                        LogPrint.errorStack(e);
                    }
                }

                @Override
                public void onFailure(Call<Integer> call, Throwable t) {
                    progressBar.setVisibility(View.GONE);
                    try {
                        modelCourseDetails.setCourseApplicable(false);
                        Toast.makeText(AllCoursesActivity.this, R.string.enroll_fail, Toast.LENGTH_SHORT).show();
                        adapterAllCourses.notifyDataSetChanged();
                    } catch (Resources.NotFoundException e) {
                        e.printStackTrace();
                    }
                }
            });

        } catch (Exception e) {
            LogPrint.errorStack(e);
        }
    }

    /**
     * Works like enrollForCourse but sets the approval status to Requested on 200 and to empty
     * otherwise. It has no outer try, so an exception while creating or enqueueing the call
     * propagates to onRequestClick.
     */
    private void requestForCourse(final ModelCourseDetails modelCourseDetails) {
        Call<Integer> callRequest = courseBaseAPIService.requestForCourse(access_token, modelCourseDetails.getCourseId());
        callRequest.enqueue(new Callback<Integer>() {
            @Override
            public void onResponse(Call<Integer> call, Response<Integer> response) {
                // Hidden first in both callbacks, ending the progress bar that onRequestClick
                // showed.
                progressBar.setVisibility(View.GONE);

                try {
                    if (response.code() == 200) {
                        modelCourseDetails.setCourseApprovalStatus("Requested");
                    } else {
                        modelCourseDetails.setCourseApprovalStatus("");
                        Toast.makeText(AllCoursesActivity.this, R.string.request_fail, Toast.LENGTH_SHORT).show();
                    }
                    adapterAllCourses.notifyDataSetChanged();
                } catch (Exception e) {
                    LogPrint.errorStack(e);
                }
            }

            @Override
            public void onFailure(Call<Integer> call, Throwable t) {
                progressBar.setVisibility(View.GONE);
                try {
                    modelCourseDetails.setCourseApprovalStatus("");
                    Toast.makeText(AllCoursesActivity.this, R.string.request_fail, Toast.LENGTH_SHORT).show();
                    adapterAllCourses.notifyDataSetChanged();
                } catch (Resources.NotFoundException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    // Updates the progress status of the last opened course when it reports back
    private BroadcastReceiver courseListProgressBroadcast = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                // Applies the ProgressStatus extra to the row at selectedIndexNo. If the list has
                // shrunk since the tap, for example after a filter, get throws and the catch only
                // prints it.
                String status = intent.getStringExtra("ProgressStatus");
                courseDetailsList.get(selectedIndexNo).setStatus(status);
                adapterAllCourses.notifyItemChanged(selectedIndexNo);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Returning to this screen does not reload the list; status changes for the opened course come
     * through courseListProgressBroadcast instead.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
    }

    /**
     * Listens for course_list_refresh from before super.onStart, and stays registered through stop
     * until onDestroy.
     */
    @Override
    protected void onStart() {
        registerReceiver(courseListProgressBroadcast, new IntentFilter("course_list_refresh"));
        super.onStart();
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(courseListProgressBroadcast);

        super.onDestroy();
    }

}
