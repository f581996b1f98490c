/*
 * Lists the topics of one course module as chips inside a dialog opened from the course details
 * activity. onCreate binds the views, shows the module name, builds the user API client and auth
 * header, and then either requests the topics or shows a no-network alert. getTopicsList loads the
 * topics asynchronously and passes a non-empty result to setTopicsList, which adds one chip per
 * topic. An empty or unreadable reply reveals a "no topics" text instead.
 */
package com.zennenor.sampark.dialog;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zennenor.sampark.R;
import com.zennenor.sampark.model.ModelAlertDialog;
import com.zennenor.sampark.model.ModelCourseModules;
import com.zennenor.sampark.model.ModelTopicList;
import com.zennenor.sampark.service.APIInterface;
import com.zennenor.sampark.service.Connectivity;
import com.zennenor.sampark.service.ServiceClass;
import com.zennenor.sampark.utils.LogPrint;
import com.zennenor.sampark.utils.SessionStore;
import com.zennenor.sampark.view.CourseDetailsNewActivity;
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TopicsListDialog extends Dialog {

    @BindView(R.id.btnCloseTopics)
    LinearLayout btnClose;
    @BindView(R.id.topicProgress)
    ProgressBar progressBar;
    @BindView(R.id.textNoTopicsAvailable)
    AppCompatTextView textNoTopicsForNow;
    @BindView(R.id.moduleTitle)
    AppCompatTextView textModuleName;
    @BindView(R.id.chipgroup)
    ChipGroup chipGroup;

    private APIInterface userApiService;
    private String access_token;
    /**
     * Set only when the server answers 200 with at least one topic. It keeps the last list that
     * was drawn.
     */
    private List<ModelTopicList> modelTopicLists;
    CourseDetailsNewActivity mContext;
    ModelCourseModules courseModules;

    public TopicsListDialog(CourseDetailsNewActivity context, ModelCourseModules modules) {
        super(context);
        this.mContext = context;
        this.courseModules = modules;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.topics_list_dialog);
        ButterKnife.bind(this);
        textModuleName.setText(courseModules.getModuleName());
        // Errors in building the client or the header are only logged. A later getTopicsList call
        // then throws on the null userApiService.
        try {
            userApiService = ServiceClass.userBaseUrlRetrofitClient().create(APIInterface.class);
            access_token = SessionStore.modelLoginResponse.getToken_type() + " " + SessionStore.modelLoginResponse.getAccess_token();
        } catch (Exception ex) {
            LogPrint.errorStack(ex);
        }

        // Offline, the topics dialog itself still opens, and the alert is shown alongside it.
        if (Connectivity.isConnected(mContext)) {
            getTopicsList();
        } else showNoNetworkDialog();

        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

    }

    private void getTopicsList() {
        // The progress bar is hidden again on every callback path, including success, empty, error
        // and failure.
        progressBar.setVisibility(View.VISIBLE);
        userApiService.getScheduleTopicsList(access_token, courseModules.getModuleId()).enqueue(new Callback<List<ModelTopicList>>() {
            @Override
            public void onResponse(Call<List<ModelTopicList>> call, Response<List<ModelTopicList>> response) {
                try {
                    progressBar.setVisibility(View.GONE);
                    // The size check runs only on a 200 reply. For example, a 404 shows the
                    // empty-state text. A 200 with a null body throws on size() and goes to the
                    // catch below.
                    if (response.code() == 200 && response.body().size() > 0) {
                        modelTopicLists = response.body();
                        setTopicsList(modelTopicLists);
                    } else
                        textNoTopicsForNow.setVisibility(View.VISIBLE);
                } catch (Exception ex) {
                    // An exception here shows the empty-state text and a load-failed toast, so the
                    // user gets both signals.
                    LogPrint.errorStack(ex);
                    textNoTopicsForNow.setVisibility(View.VISIBLE);
                    Toast.makeText(mContext, mContext.getResources().getString(R.string.loadFailed), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<List<ModelTopicList>> call, Throwable t) {
                // Unlike the catch above, a transport failure leaves the empty-state text hidden
                // and shows only the toast.
                progressBar.setVisibility(View.GONE);
                Toast.makeText(mContext, mContext.getResources().getString(R.string.loadFailed), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Chips are appended without clearing the group, so a second call would add a second set.
     */
    private void setTopicsList(List<ModelTopicList> modelTopicLists) {
        for (ModelTopicList topic : modelTopicLists) {
            Chip chip = new Chip(mContext);
            chip.setTextAppearanceResource(R.style.ChipTextStyle);
            chip.setElevation(5f);
            // 10dp is turned into pixels for the current screen density, for example 20 px at a
            // density of 2.0.
            int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, mContext.getResources().getDisplayMetrics());
            chip.setPadding(padding, padding, padding, padding);
            chip.setText(topic.getTopicName());
            chipGroup.addView(chip);
        }
    }

    /**
     * Builds a custom alert with only the positive button enabled. The alert's text comes from
     * string resources.
     */
    private void showNoNetworkDialog() {

        ModelAlertDialog modelAlertDialog = new ModelAlertDialog();
        modelAlertDialog.setSuccess(false);
        modelAlertDialog.setInfo(false);
        modelAlertDialog.setAlertTitle(mContext.getResources().getString(R.string.noConnection));
        modelAlertDialog.setAlertMsg(mContext.getResources().getString(R.string.noInternet));
        modelAlertDialog.setPositiveEnabled(true);
        modelAlertDialog.setNegativeEnabled(false);
        modelAlertDialog.setNeutralEnabled(false);
        modelAlertDialog.setTextPositiveBtn(mContext.getResources().getString(R.string.ok));
        CustomAlertDialog customAlertDialog = new CustomAlertDialog(mContext, modelAlertDialog);
        customAlertDialog.getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        customAlertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        customAlertDialog.setCancelable(true);
        customAlertDialog.setCanceledOnTouchOutside(true);
        customAlertDialog.setOnPositiveButtonClickListener(new CustomAlertDialog.OnPositiveButtonClickListener() {
            @Override
            public void onClick() {
                // Confirming closes the alert and then finishes the host activity, which takes
                // this dialog down with it.
                customAlertDialog.dismiss();
                mContext.finish();
            }
        });
        customAlertDialog.show();
    }
}
