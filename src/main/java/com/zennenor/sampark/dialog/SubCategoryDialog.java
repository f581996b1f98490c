/*
 * Shows a course category's subcategories in a dialog and opens the course list for the one the
 * user taps. onCreate binds the views, sets the title and close button, and builds the auth header
 * and API client. It then starts getSubcategory only if the device is online. That method loads
 * the list asynchronously, fills the RecyclerView on success and dismisses the dialog on any empty
 * or failed result. Each row tap starts AllCoursesActivity with the category id and the
 * subcategory id.
 */
package com.zennenor.sampark.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zennenor.sampark.R;
import com.zennenor.sampark.adapter.AdapterCourseSubcategory;
import com.zennenor.sampark.model.ModelCourseCategory;
import com.zennenor.sampark.model.ModelCourseSubcategory;
import com.zennenor.sampark.service.APIInterface;
import com.zennenor.sampark.service.Connectivity;
import com.zennenor.sampark.service.ServiceClass;
import com.zennenor.sampark.utils.SessionStore;
import com.zennenor.sampark.view.AllCoursesActivity;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SubCategoryDialog extends Dialog {
    @BindView(R.id.textCategory)
    AppCompatTextView categoryName;
    @BindView(R.id.btnClose)
    AppCompatImageView btnClose;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    @BindView(R.id.recycleSubCategory)
    RecyclerView recyclerSubcategory;
    /**
     * Created only when the server returns at least one subcategory, so it stays null when the
     * dialog closes early.
     */
    AdapterCourseSubcategory adapterCourseSubcategory;
    private ModelCourseCategory modelCourseCategory;
    private Context mContext;
    private List<ModelCourseSubcategory> courseSubcategoryList;
    private DividerItemDecoration itemDecorator;
    private String access_token;
    APIInterface courseBaseAPIService;

    public SubCategoryDialog(Context context, ModelCourseCategory modelCourseCategory) {
        super(context);
        this.mContext = context;
        this.modelCourseCategory = modelCourseCategory;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_sub_category);
        ButterKnife.bind(this);
        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // Unlike the other dialogs, this is not wrapped in a try block, so an absent login
        // response throws out of onCreate.
        access_token = SessionStore.modelLoginResponse.getToken_type() + " " + SessionStore.modelLoginResponse.getAccess_token();
        courseBaseAPIService = ServiceClass.courseBaseUrlRetrofitClient().create(APIInterface.class);
        categoryName.setText(modelCourseCategory.getName());

        // Offline, the dialog is dismissed right after being created, and no request is sent.
        if (Connectivity.isConnected(mContext))
            getSubcategory();
        else {
            Toast.makeText(mContext, "Please connect to network", Toast.LENGTH_SHORT).show();
            dismiss();
        }
    }

    public void getSubcategory() {
        // The request runs off the main thread, and the callback runs later. The dialog may
        // already be showing with its progress bar while the request is pending.
        courseBaseAPIService.getCourseSubcategories(access_token, 1, 100, "null", modelCourseCategory.getId()).enqueue(new Callback<List<ModelCourseSubcategory>>() {
            @Override
            public void onResponse(Call<List<ModelCourseSubcategory>> call, Response<List<ModelCourseSubcategory>> response) {
                // Retrofit gives a null body for non-2xx replies. In that case a toast is shown and
                // the dialog closes.
                if (response.body() != null) {
                    // An empty list is treated like a failure, except that the toast text differs.
                    if (response.body().size() > 0) {
                        courseSubcategoryList = response.body();
                        // A new decoration is added on each successful load. Calling
                        // getSubcategory twice would stack two dividers between rows.
                        itemDecorator = new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL);
                        itemDecorator.setDrawable(ContextCompat.getDrawable(getContext(), R.drawable.divider_subcategory));
                        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
                        adapterCourseSubcategory = new AdapterCourseSubcategory(mContext, response.body());
                        recyclerSubcategory.setLayoutManager(linearLayoutManager);
                        recyclerSubcategory.addItemDecoration(itemDecorator);
                        recyclerSubcategory.setAdapter(adapterCourseSubcategory);
                        // The progress bar is hidden only on this success path. The other paths
                        // dismiss the whole dialog instead.
                        progressBar.setVisibility(View.GONE);
                        if (adapterCourseSubcategory != null) {
                            adapterCourseSubcategory.setClickListener(new AdapterCourseSubcategory.OnItemClickListener() {
                                @Override
                                public void onItemClick(ModelCourseSubcategory modelCourseSubcategory, int position) {
                                    Intent intent = new Intent(mContext, AllCoursesActivity.class);
                                    // The extras carry ids from both levels, so the next screen
                                    // receives the category as well as the subcategory. The dialog
                                    // itself stays open after the activity starts.
                                    intent.putExtra("category", modelCourseCategory.getId());
                                    intent.putExtra("subcategory", modelCourseSubcategory.getId());
                                    mContext.startActivity(intent);
                                }
                            });
                        }
                    } else {
                        Toast.makeText(mContext, "No subcategory available", Toast.LENGTH_SHORT).show();
                        dismiss();
                    }
                } else {
                    Toast.makeText(mContext, "Not able to load subcategory", Toast.LENGTH_SHORT).show();
                    dismiss();
                }
            }

            @Override
            public void onFailure(Call<List<ModelCourseSubcategory>> call, Throwable t) {
                // Network errors and conversion errors both end here, with the same toast as a
                // null body.
                Toast.makeText(mContext, "Not able to load subcategory", Toast.LENGTH_SHORT).show();
                dismiss();
            }
        });
    }
}
