/*
 * Loads news items through ServiceClass.gadgetBaseUrlRetrofitClient() into a vertical
 * RecyclerView, and lets the user replace them with search results from the search button or the
 * keyboard's search action. Both paths end in getNews, which keeps one live request in newsCall. A
 * newer request cancels the older one, and any callback for a call that is no longer newsCall is
 * dropped, so a slow earlier answer cannot overwrite later results. newsList is shared with the
 * adapter and refilled in place on each answer.
 */
package com.zennenor.sampark.view;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zennenor.sampark.R;
import com.zennenor.sampark.adapter.AdapterNewsUpdate;
import com.zennenor.sampark.application.BaseActivity;
import com.zennenor.sampark.model.ModelNewsUpdate;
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
 * The news updates, and a search over them; an empty search shows the whole list again.
 */
public class NewsUpdateActivity extends BaseActivity {

    private static final String TAG = "NewsUpdateActivity";

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.editSearchNews)
    AppCompatEditText mEditSearchNews;
    @BindView(R.id.buttonSearchNews)
    AppCompatImageView mButtonSearchNews;
    @BindView(R.id.progressBar)
    ProgressBar mProgressBar;
    @BindView(R.id.noNews)
    AppCompatTextView mNoNews;
    @BindView(R.id.recyclerNewsList)
    RecyclerView mRecyclerNewsList;

    private APIInterface gadgetBaseAPIService;
    private String access_token;
    /**
     * The adapter holds this same list, so it is cleared and refilled rather than replaced.
     */
    private final List<ModelNewsUpdate> newsList = new ArrayList<>();
    /**
     * The request whose answer may still change the screen; null until the first load.
     */
    private Call<List<ModelNewsUpdate>> newsCall;
    private AdapterNewsUpdate adapterNewsUpdate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_update);
        ButterKnife.bind(this);

        // FLAG_SECURE keeps the window out of screenshots and screen recordings.
        if (StaticValues.IS_SCREENSHOT_DISABLED)
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);

        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        // A missing action bar throws here; the error is logged and the screen still loads.
        try {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeAsUpIndicator(R.drawable.ic_arrow_back_white);
        } catch (Exception ex) {
            LogPrint.errorStack(ex);
        }

        mRecyclerNewsList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        adapterNewsUpdate = new AdapterNewsUpdate(this, newsList);
        mRecyclerNewsList.setAdapter(adapterNewsUpdate);

        mButtonSearchNews.setOnClickListener(v -> searchNews());
        mEditSearchNews.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                searchNews();
                return true;
            }
            return false;
        });

        // Without a connection no request is made, and the work passes to
        // CommonFunctions.showNoConnectionAndFinish.
        if (Connectivity.isConnected(this)) {
            getNews(null);
        } else {
            CommonFunctions.showNoConnectionAndFinish(this);
        }
    }

    private void searchNews() {
        if (!Connectivity.isConnected(this)) {
            Toast.makeText(this, R.string.noInternet, Toast.LENGTH_SHORT).show();
            return;
        }
        // Blank input means the full list: "  " trims to "" and becomes a null query, while "
        // budget " is sent as "budget".
        String query = mEditSearchNews.getText().toString().trim();
        getNews(query.isEmpty() ? null : query);
    }

    /** The whole list when query is null, else the news that match it. */
    private void getNews(String query) {
        mProgressBar.setVisibility(View.VISIBLE);
        try {
            // The service and header are rebuilt on each call from the current session; a missing
            // login makes this throw into the catch below.
            gadgetBaseAPIService = ServiceClass.gadgetBaseUrlRetrofitClient().create(APIInterface.class);
            // The header value is the token type, a space, then the token, so "Bearer" and "abc"
            // give "Bearer abc".
            access_token = SessionStore.modelLoginResponse.getToken_type() + " " + SessionStore.modelLoginResponse.getAccess_token();
            Call<List<ModelNewsUpdate>> call = query == null ? gadgetBaseAPIService.getNewsUpdateList(access_token)
                    : gadgetBaseAPIService.searchNews(access_token, query);
            // Cancelling the older call makes Retrofit report it through onFailure, which the
            // identity check there then ignores.
            if (newsCall != null) newsCall.cancel();
            newsCall = call;
            call.enqueue(new Callback<List<ModelNewsUpdate>>() {
                @Override
                public void onResponse(Call<List<ModelNewsUpdate>> call, Response<List<ModelNewsUpdate>> response) {
                    // Retrofit hands back the call that was enqueued, so an answer from a
                    // superseded request fails this check and leaves the screen as it is.
                    if (call != newsCall) return;
                    mProgressBar.setVisibility(View.GONE);
                    newsList.clear();
                    // A null body, as for an error status, leaves the list empty and so shows the
                    // no-news text.
                    if (response.body() != null) newsList.addAll(response.body());
                    adapterNewsUpdate.notifyDataSetChanged();
                    mNoNews.setVisibility(newsList.isEmpty() ? View.VISIBLE : View.GONE);
                    mRecyclerNewsList.setVisibility(newsList.isEmpty() ? View.GONE : View.VISIBLE);
                }

                @Override
                public void onFailure(Call<List<ModelNewsUpdate>> call, Throwable t) {
                    // Failures of superseded calls, including the cancels above, are silent; only
                    // the current call hides the spinner and shows a toast.
                    if (call != newsCall) return;
                    mProgressBar.setVisibility(View.GONE);
                    LogPrint.e(TAG, "Failure--> " + t);
                    Toast.makeText(NewsUpdateActivity.this, R.string.server_error, Toast.LENGTH_SHORT).show();
                }
            });
        } catch (Exception ex) {
            LogPrint.errorStack(ex);
            mProgressBar.setVisibility(View.GONE);
            Toast.makeText(this, R.string.server_error, Toast.LENGTH_SHORT).show();
        }
    }
}
