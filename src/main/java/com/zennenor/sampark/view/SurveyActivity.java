/*
 * Lists surveys for the signed-in user and opens one only after the server accepts it. Every
 * resume either fetches the list with the session auth header or, with no connection, shows a
 * dialog whose only button closes the screen. A list response shows an empty-state message or
 * builds a new adapter whose item clicks call getSurveyExistStatus. That check opens
 * SurveyQuestionActivity with the chosen survey on HTTP 200 and shows a toast on 406. The progress
 * bar is shown when each request starts and hidden in every callback and error path.
 */
package com.zennenor.sampark.view;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zennenor.sampark.R;
import com.zennenor.sampark.adapter.AdapterSurveyList;
import com.zennenor.sampark.dialog.CustomAlertDialog;
import com.zennenor.sampark.model.ModelAlertDialog;
import com.zennenor.sampark.model.ModelSurvey;
import com.zennenor.sampark.service.APIInterface;
import com.zennenor.sampark.service.Connectivity;
import com.zennenor.sampark.service.ServiceClass;
import com.zennenor.sampark.utils.LogPrint;
import com.zennenor.sampark.utils.SessionStore;
import com.zennenor.sampark.utils.StaticValues;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SurveyActivity extends AppCompatActivity {

    @BindView(R.id.progressBar)
    ProgressBar mProgressBar;
    @BindView(R.id.noSurvey)
    AppCompatTextView mNoSurvey;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.recyclerSurveyList)
    RecyclerView mRecyclerSurveyList;

    /**
     * Rebuilt from SessionStore before each request rather than relying on the value set in
     * onCreate.
     */
    private String access_token = "";
    private APIInterface gadgetBaseAPIService;
    /**
     * Replaced by the body of each non-empty list response.
     */
    private List<ModelSurvey> surveyList;
    private static final String TAG = "SurveyActivity";

    private AdapterSurveyList adapterSurveyList;
    private DividerItemDecoration itemDecorator;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_survey);

        ButterKnife.bind(this);

        if (StaticValues.IS_SCREENSHOT_DISABLED) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        }
        // The back icon is set on the toolbar here and again through the action bar below.
        toolbar.setNavigationIcon(ContextCompat.getDrawable(this, R.drawable.ic_arrow_back_white));
        setSupportActionBar(toolbar);

        ActionBar ab = getSupportActionBar();
        // A null action bar makes these calls throw; the exception is logged and setup continues.
        try {
            ab.setDisplayHomeAsUpEnabled(true);
            ab.setHomeAsUpIndicator(R.drawable.ic_arrow_back_white);
        } catch (Exception e) {
            LogPrint.errorStack(e);
        }
        // Both values are rebuilt before every request, so a failure here is only printed.
        try {
            gadgetBaseAPIService = ServiceClass.gadgetBaseUrlRetrofitClient().create(APIInterface.class);
            access_token = SessionStore.modelLoginResponse.getToken_type() + " " + SessionStore.modelLoginResponse.getAccess_token();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including a return from SurveyQuestionActivity, so the list
        // reloads each time the screen comes back.
        if (Connectivity.isConnected(this))
            getSurveyList();
        else
            showNoNetworkDialog();
    }

    private void getSurveyList(){
        // Hides both the list and the empty message until a response decides which one to show.
        mProgressBar.setVisibility(View.VISIBLE);
        mNoSurvey.setVisibility(View.GONE);
        mRecyclerSurveyList.setVisibility(View.GONE);
        try {
            // A fresh service and header are built for each request, so the current contents of
            // SessionStore are used.
            gadgetBaseAPIService = ServiceClass.gadgetBaseUrlRetrofitClient().create(APIInterface.class);
            access_token = SessionStore.modelLoginResponse.getToken_type() + " " + SessionStore.modelLoginResponse.getAccess_token();
            Call<List<ModelSurvey>> call = gadgetBaseAPIService.getSurveyList(access_token);
            call.enqueue(new Callback<List<ModelSurvey>>() {
                @Override
                public void onResponse(Call<List<ModelSurvey>> call, Response<List<ModelSurvey>> response) {
                    // The progress bar is hidden first, for error responses as well as successful
                    // ones.
                    mProgressBar.setVisibility(View.GONE);
                    try {
                        // Retrofit gives a null body for non-2xx responses, so server errors end
                        // up showing the empty-state message.
                        if (response.body() != null){
                            surveyList = response.body();
                            if (surveyList.isEmpty()){
                                mNoSurvey.setVisibility(View.VISIBLE);
                                mRecyclerSurveyList.setVisibility(View.GONE);
                            }
                            else{
                                surveyList =response.body();
                                // A new divider is built on every load, but it is attached only
                                // when the list has no decoration yet.
                                itemDecorator = new DividerItemDecoration(SurveyActivity.this, DividerItemDecoration.VERTICAL);
                                itemDecorator.setDrawable(ContextCompat.getDrawable(SurveyActivity.this, R.drawable.divider));

                                // Vertical and not reversed, so the first survey is drawn at the
                                // top.
                                LinearLayoutManager mLayoutManager = new LinearLayoutManager(SurveyActivity.this,
                                        LinearLayoutManager.VERTICAL, false);
                                // A new adapter is built from the response on every load,
                                // replacing the previous one.
                                adapterSurveyList = new AdapterSurveyList(SurveyActivity.this, response.body());
                                mRecyclerSurveyList.setLayoutManager(mLayoutManager);
                                // The list reloads on every resume, so the divider is added once.
                                if (mRecyclerSurveyList.getItemDecorationCount() == 0) mRecyclerSurveyList.addItemDecoration(itemDecorator);
                                mRecyclerSurveyList.setAdapter(adapterSurveyList);

                                if (adapterSurveyList!=null){
                                    adapterSurveyList.setClickListener(new AdapterSurveyList.OnItemClickListener() {
                                        @Override
                                        public void onItemClick(ModelSurvey item, int position) {
                                            // Passes the survey's id for the server check and the
                                            // whole object for the intent that follows.
                                            getSurveyExistStatus(item.getId(),item);
                                        }
                                    });
                                }

                                mRecyclerSurveyList.setVisibility(View.VISIBLE);
                                mNoSurvey.setVisibility(View.GONE);
                            }


                        }else {
                            mNoSurvey.setVisibility(View.VISIBLE);
                            mRecyclerSurveyList.setVisibility(View.GONE);
                        }


                    } catch (Exception e) {
                        // Exceptions here are only logged; the progress bar is already hidden, but
                        // neither the list nor the message may be visible.
                        LogPrint.e(TAG, "Exception--> " + e.toString());
                    }
                }

                @Override
                public void onFailure(Call<List<ModelSurvey>> call, Throwable t) {
                    // On network failure the empty message is shown; the list is already hidden
                    // from the start of the request.
                    mProgressBar.setVisibility(View.GONE);
                    mNoSurvey.setVisibility(View.VISIBLE);

                }
            });


        } catch (Exception e) {
            // Runs if building the call throws, for example with a null session; the screen then
            // shows the empty state.
            e.printStackTrace();
            mProgressBar.setVisibility(View.GONE);
            mNoSurvey.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Only the HTTP status code of the check is read; the list body it returns is ignored.
     */
    private void getSurveyExistStatus(int id ,ModelSurvey surveyObj){
        mProgressBar.setVisibility(View.VISIBLE);
        try {
            gadgetBaseAPIService = ServiceClass.gadgetBaseUrlRetrofitClient().create(APIInterface.class);
            access_token = SessionStore.modelLoginResponse.getToken_type() + " " + SessionStore.modelLoginResponse.getAccess_token();
            Call<List<ModelSurvey>> call = gadgetBaseAPIService.checkSurveyExist(access_token,id);
            call.enqueue(new Callback<List<ModelSurvey>>() {
                @Override
                public void onResponse(Call<List<ModelSurvey>> call, Response<List<ModelSurvey>> response) {
                    mProgressBar.setVisibility(View.GONE);
                    try {
                        // 200 opens the questions screen and 406 shows a toast; any other code
                        // leaves the user on the list with no message.
                        if (response.code() == 200){
                        Intent surveyIntent = new Intent(SurveyActivity.this,SurveyQuestionActivity.class);
                        // The survey object travels under the key "ModelSurvey" for
                        // SurveyQuestionActivity to read.
                        surveyIntent.putExtra("ModelSurvey",surveyObj);
                        startActivity(surveyIntent);
                        }
                        else if (response.code()==406)
                            Toast.makeText(SurveyActivity.this,R.string.err_check_survey_exist,Toast.LENGTH_LONG).show();
                    } catch (Exception e) {
                        LogPrint.e(TAG, "Exception--> " + e.toString());
                    }
                }

                @Override
                public void onFailure(Call<List<ModelSurvey>> call, Throwable t) {
                    mProgressBar.setVisibility(View.GONE);
                    // A network failure is only logged, so the user sees the progress bar
                    // disappear and nothing else.
                    LogPrint.e(TAG, "Failure--> " + t.toString());

                }
            });
        }
        catch (Exception e){
            // If building the request throws, the progress bar is hidden and a server error toast
            // is shown.
            mProgressBar.setVisibility(View.GONE);
            Toast.makeText(SurveyActivity.this, R.string.server_error, Toast.LENGTH_SHORT).show();
        }
    }

    private void showNoNetworkDialog() {

        ModelAlertDialog modelAlertDialog = new ModelAlertDialog();

        // Neither success nor info, so the dialog is shown as an error with only its positive
        // button enabled.
        modelAlertDialog.setSuccess(false);
        modelAlertDialog.setInfo(false);
        modelAlertDialog.setAlertTitle(getResources().getString(R.string.noConnection));
        modelAlertDialog.setAlertMsg(getResources().getString(R.string.noInternet));

        modelAlertDialog.setPositiveEnabled(true);
        modelAlertDialog.setNegativeEnabled(false);
        modelAlertDialog.setNeutralEnabled(false);

        modelAlertDialog.setTextPositiveBtn(getResources().getString(R.string.ok));
        CustomAlertDialog customAlertDialog = new CustomAlertDialog(SurveyActivity.this, modelAlertDialog);
        customAlertDialog.getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        customAlertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Back and outside taps cannot dismiss it, so the OK button, which also finishes the
        // activity, is the only way out.
        customAlertDialog.setCancelable(false);
        customAlertDialog.setCanceledOnTouchOutside(false);
        customAlertDialog.setOnPositiveButtonClickListener(new CustomAlertDialog.OnPositiveButtonClickListener() {
            @Override
            public void onClick() {
                customAlertDialog.dismiss();
                // Closing the screen after the dialog means a user with no connection never sees
                // an empty list.
                SurveyActivity.this.finish();
            }
        });
        customAlertDialog.show();
    }
}
