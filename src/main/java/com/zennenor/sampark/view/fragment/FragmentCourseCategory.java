/*
 * Shows course categories in a two-column grid and, when one is tapped, opens a panel listing its
 * subcategories, from which the user moves on to AllCoursesActivity. onCreateView binds the views,
 * builds the auth header and API client, and starts the category request if the device is online;
 * the category callback fills the grid and wires item taps. A tap stores the chosen category in
 * modelCourseCategory, which showSubCategory, getSubcategory and the subcategory tap handler all
 * read, so it must be set before the panel opens. Both requests are asynchronous Retrofit calls
 * whose callbacks update the views when they return.
 */
package com.zennenor.sampark.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zennenor.sampark.R;
import com.zennenor.sampark.adapter.AdapterCourseCategories;
import com.zennenor.sampark.adapter.AdapterCourseCategory;
import com.zennenor.sampark.adapter.AdapterCourseSubcategories;
import com.zennenor.sampark.adapter.AdapterCourseSubcategory;
import com.zennenor.sampark.model.ModelCourseCategory;
import com.zennenor.sampark.model.ModelCourseSubcategory;
import com.zennenor.sampark.service.APIInterface;
import com.zennenor.sampark.service.Connectivity;
import com.zennenor.sampark.service.ServiceClass;
import com.zennenor.sampark.utils.CommonFunctions;
import com.zennenor.sampark.utils.LogPrint;
import com.zennenor.sampark.utils.SessionStore;
import com.zennenor.sampark.view.AllCoursesActivity;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FragmentCourseCategory extends Fragment{

    /**
     * Category last tapped in the grid; null until the first tap, and read by the panel title, the
     * subcategory request and the subcategory tap handler.
     */
    private ModelCourseCategory modelCourseCategory;
    /**
     * Backing list handed to the subcategory adapter; cleared and refilled on each successful
     * non-empty load, with a synthetic "All Subcategories" entry always at index 0.
     */
    private List<ModelCourseSubcategory> courseSubcategoryList = new ArrayList<>();

    /**
     * Retrofit service used for both requests; the instance built in onCreateView replaces the one
     * built in onCreate, because onCreate runs first.
     */
    APIInterface userBaseAPIService;
    AdapterCourseCategories adapterCourseCategory;
    AdapterCourseSubcategories adapterCourseSubcategory;

    View rootView;
    private DividerItemDecoration itemDecorator, itemDecoratorSubCategory;
    /**
     * Authorization value of the form token type, space, access token; it stays null if reading
     * the session login response throws.
     */
    private String access_token;

    /**
     * These fields are filled from frag_course_cat by ButterKnife.bind in onCreateView and are
     * null before that call.
     */
    @BindView(R.id.recyclerCategories)
    RecyclerView recyclerCategorization;
    @BindView(R.id.progressBarcategories)
    ProgressBar progressCategory;
    @BindView(R.id.subCategoryLayout)
    RelativeLayout subCategoryLayout;
    @BindView(R.id.textCategoryDialog)
    AppCompatTextView categoryName;
    @BindView(R.id.recycleSubCategory)
    RecyclerView recyclerSubcategory;
    @BindView(R.id.btnClose)
    AppCompatImageView buttonCloseSubCategory;
    /**
     * Spinner shown while subcategories load; the grid's own spinner is progressCategory.
     */
    @BindView(R.id.progressSubcategory)
    ProgressBar progressBarcategories;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both steps share one try, so if the session lookup throws, the API client is not built
        // here either; onCreateView builds it again.
        try {
            // For example, token type "Bearer" and token "abc" give "Bearer abc".
            access_token = SessionStore.modelLoginResponse.getToken_type() + " " + SessionStore.modelLoginResponse.getAccess_token();
            userBaseAPIService = ServiceClass.userBaseUrlRetrofitClient().create(APIInterface.class);

        } catch (Exception e) {
            LogPrint.errorStack(e);
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.frag_course_cat, container, false);
        // Must run before any bound view field is touched, since it is what fills them from
        // rootView.
        ButterKnife.bind(this, rootView);

        // Rebuilt here from the current session; a failure is only logged and leaves whatever
        // value onCreate set.
        try {
            access_token = SessionStore.modelLoginResponse.getToken_type() + " " + SessionStore.modelLoginResponse.getAccess_token();
        } catch (Exception e) {
            LogPrint.errorStack(e);
        }
        // Outside the try, so this runs even if the token lookup failed, and it swaps in the
        // course base client for all later calls.
        userBaseAPIService = ServiceClass.courseBaseUrlRetrofitClient().create(APIInterface.class);

        // When offline the categories are never requested, and nothing in this class retries when
        // the connection returns.
        if (Connectivity.isConnected(getContext())) {
            getCourseCategories();
        }

        // Closing only hides the panel; the loaded rows stay in courseSubcategoryList until the
        // next load clears them.
        buttonCloseSubCategory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideSubcategory();
            }
        });
        return rootView;
    }

    /**
     * Shows the spinner, then requests the category list asynchronously; Retrofit delivers the
     * callback on the main thread, where the grid is filled.
     */
    private void getCourseCategories() {
        try {
            progressCategory.setVisibility(View.VISIBLE);
            recyclerCategorization.setVisibility(View.VISIBLE);

            itemDecorator = new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL);
            itemDecorator.setDrawable(ContextCompat.getDrawable(getContext(), R.drawable.divider));

            Call<List<ModelCourseCategory>> categoriesCall = userBaseAPIService.getCourseCategories(access_token);
            categoriesCall.enqueue(new Callback<List<ModelCourseCategory>>() {
                @Override
                public void onResponse(Call<List<ModelCourseCategory>> call, Response<List<ModelCourseCategory>> response) {
                    try {
                        CommonFunctions<List<ModelCourseCategory>> commonFunctions = new CommonFunctions<>();
                        // Passes the response and context to the shared status check before the
                        // code below looks at the result.
                        commonFunctions.checkStatusCode(response, getContext());

                        // Only a raw HTTP 200 with at least one category fills the grid; other
                        // codes, including other 2xx codes, and an empty list leave the views as
                        // they are.
                        if (response.raw().code() == 200) {
                            if (response.body() != null && response.body().size() > 0) {
                                // Two columns, so for example 5 categories lay out as rows of 2, 2
                                // and 1.
                                GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 2);

                                recyclerCategorization.setLayoutManager(gridLayoutManager);
                                adapterCourseCategory = new AdapterCourseCategories(getContext(), response.body());
                                recyclerCategorization.setAdapter(adapterCourseCategory);
                                progressCategory.setVisibility(View.GONE);
                                recyclerCategorization.setVisibility(View.VISIBLE);

                                // Each tap stores the tapped category first, because
                                // showSubCategory and everything after it read modelCourseCategory
                                // rather than taking a parameter.
                                adapterCourseCategory.setClickListener(new AdapterCourseCategory.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(final ModelCourseCategory model, int position) {
                                        modelCourseCategory = model;
                                        showSubCategory();
                                    }
                                });
                            }
                        }
                    } catch (Exception e) {
                        // Any exception while handling the response hides both the spinner and the
                        // grid.
                        progressCategory.setVisibility(View.GONE);
                        recyclerCategorization.setVisibility(View.GONE);
                        LogPrint.errorStack(e);
                    }
                }

                @Override
                public void onFailure(Call<List<ModelCourseCategory>> call, Throwable t) {
                    // Network or conversion failure: logs the error and hides both views, with the
                    // try guarding the view calls themselves.
                    try {
                        LogPrint.e("ERROR", t.toString() + "");
                        progressCategory.setVisibility(View.GONE);
                        recyclerCategorization.setVisibility(View.GONE);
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
     * Opens the panel titled with the category name, then loads its subcategories; when offline it
     * shows a toast and closes the panel again at once.
     */
    private void showSubCategory() {
        subCategoryLayout.setVisibility(View.VISIBLE);
        categoryName.setText(modelCourseCategory.getName());
        if (Connectivity.isConnected(getContext())) {
            getSubcategory();
        } else {
            Toast.makeText(getContext(), "Please connect to network", Toast.LENGTH_SHORT).show();
            hideSubcategory();
        }
    }

    private void hideSubcategory() {
        // Hides the list as well as the panel, so the next opening shows only the spinner until
        // new data arrives.
        recyclerSubcategory.setVisibility(View.GONE);
        subCategoryLayout.setVisibility(View.GONE);
    }

    /**
     * Requests the subcategories of modelCourseCategory, which must be non-null; the outcome is a
     * filled panel, a direct jump to AllCoursesActivity when the category has none, or a toast and
     * a closed panel.
     */
    public void getSubcategory() {
        try {
            progressBarcategories.setVisibility(View.VISIBLE);

            // Sends the fixed values -1, -1 and the string "null" together with the selected
            // category's id.
            Call<List<ModelCourseSubcategory>> subcategoriesCall = userBaseAPIService.getCourseSubcategories(access_token, -1,
                    -1, "null", modelCourseCategory.getId());

            subcategoriesCall.enqueue(new Callback<List<ModelCourseSubcategory>>() {
                @Override
                public void onResponse(Call<List<ModelCourseSubcategory>> call, Response<List<ModelCourseSubcategory>> response) {
                    // The callback may arrive after the fragment is detached; getActivity is null
                    // then and getContext would be too, so it stops here.
                    if (getActivity() == null) {
                        return;
                    }
                    // A null body, which Retrofit gives for a non-2xx response, is handled as a
                    // load error below.
                    if (response.body() != null) {
                        if (response.body().size() > 0) {
                            courseSubcategoryList.clear();
                            // Synthetic first row with id 0 standing for the whole category; the
                            // click handler recognises it by position 0, not by id. For example, 3
                            // returned subcategories give a list of 4 rows.
                            courseSubcategoryList.add(new ModelCourseSubcategory(0, modelCourseCategory.getId(), "null", "All Subcategories", modelCourseCategory.getName()));
                            courseSubcategoryList.addAll(response.body());
                            itemDecoratorSubCategory = new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL);
                            itemDecoratorSubCategory.setDrawable(ContextCompat.getDrawable(getContext(), R.drawable.divider_subcategory));
                            LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
                            adapterCourseSubcategory = new AdapterCourseSubcategories(getContext(), courseSubcategoryList);
                            recyclerSubcategory.setLayoutManager(mLinearLayoutManager);
                            recyclerSubcategory.addItemDecoration(itemDecoratorSubCategory);
                            recyclerSubcategory.setAdapter(adapterCourseSubcategory);
                            progressBarcategories.setVisibility(View.GONE);
                            recyclerSubcategory.setVisibility(View.VISIBLE);

                            if (adapterCourseSubcategory != null) {
                                adapterCourseSubcategory.setClickListener(new AdapterCourseSubcategory.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(ModelCourseSubcategory subcategoryModel, int position) {
                                        // The category id is always sent; position 0 sends only
                                        // the category name as title, while any other row adds its
                                        // own subcategory id and uses its name as title.
                                        Intent intent = new Intent(getContext(), AllCoursesActivity.class);
                                        intent.putExtra("category", modelCourseCategory.getId());
                                        if (position == 0) {
                                            intent.putExtra("PageTitle", modelCourseCategory.getName());
                                        } else {
                                            intent.putExtra("subcategory", subcategoryModel.getId());
                                            intent.putExtra("PageTitle", subcategoryModel.getName());
                                        }
                                        startActivity(intent);
                                    }
                                });
                            }

                        } else {
                            // Empty list: there is nothing to choose, so the panel closes and the
                            // course list for the whole category opens directly, titled with the
                            // category's name.
                            hideSubcategory();
                            Intent redirectToCourseActivity = new Intent(getContext(), AllCoursesActivity.class);
                            redirectToCourseActivity.putExtra("category", modelCourseCategory.getId());
                            redirectToCourseActivity.putExtra("PageTitle", modelCourseCategory.getName());
                            startActivity(redirectToCourseActivity);
                        }
                    } else {
                        Toast.makeText(getContext(), "Not able to load subcategory", Toast.LENGTH_SHORT).show();
                        hideSubcategory();
                    }

                }

                @Override
                public void onFailure(Call<List<ModelCourseSubcategory>> call, Throwable t) {
                    // Same detachment guard as in onResponse, so the toast and the view calls run
                    // only while an activity is attached.
                    if (getActivity() == null) {
                        return;
                    }
                    Toast.makeText(getContext(), "Not able to load subcategory", Toast.LENGTH_SHORT).show();
                    hideSubcategory();
                }
            });
        } catch (Exception e) {
            LogPrint.errorStack(e);
        }
    }
}
