/*
 * Shows the signed-in user's to-do list. onCreate binds the views and sets up the toolbar with an
 * up arrow. When a connection is present, it asks the server for the list with the session's
 * token. A non-empty answer fills the RecyclerView through AdapterTODOList, and a successful but
 * empty answer shows the no-items text. Any other outcome hides the spinner and shows a
 * server-error toast. Offline, only a toast is shown and no request is made.
 */
package com.zennenor.sampark.view;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zennenor.sampark.R;
import com.zennenor.sampark.adapter.AdapterTODOList;
import com.zennenor.sampark.application.BaseActivity;
import com.zennenor.sampark.model.ModelTODOObject;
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

/** The dashboard's to-do card: the user's to-do list, as the server orders it. */
public class TODOListActivity extends BaseActivity {

    private static final String TAG = "TODOListActivity";

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.recycleTodoList)
    RecyclerView mRecycleTodoList;
    @BindView(R.id.progressBar)
    ProgressBar mProgressBar;
    @BindView(R.id.noTodoList)
    AppCompatTextView mNoTodoList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_todo_list);
        // Views must be bound before the fields below are used; the binding fills toolbar,
        // mRecycleTodoList, mProgressBar and mNoTodoList.
        ButterKnife.bind(this);

        // FLAG_SECURE keeps the window out of screenshots and non-secure displays while the
        // app-wide switch is on.
        if (StaticValues.IS_SCREENSHOT_DISABLED)
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);

        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(R.string.todo_list);
        }
        // The adapter is only set later, when the request answers, but the layout manager has to
        // be in place for any rows to be laid out.
        mRecycleTodoList.setLayoutManager(new LinearLayoutManager(this));

        if (Connectivity.isConnected(this)) {
            getTODOList();
        } else {
            Toast.makeText(this, R.string.noInternet, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }

    private void getTODOList() {
        try {
            APIInterface userApiService = ServiceClass.userBaseUrlRetrofitClient().create(APIInterface.class);
            // The Authorization value is the token type and access token joined by one space, e.g.
            // "Bearer abc"; it needs a login response already stored in SessionStore.
            String access_token = SessionStore.modelLoginResponse.getToken_type() + " " + SessionStore.modelLoginResponse.getAccess_token();
            mProgressBar.setVisibility(View.VISIBLE);
            userApiService.getTODOList(access_token).enqueue(new Callback<List<ModelTODOObject>>() {
                @Override
                public void onResponse(Call<List<ModelTODOObject>> call, Response<List<ModelTODOObject>> response) {
                    mProgressBar.setVisibility(View.GONE);
                    // A non-empty body is shown without checking the status. A successful response
                    // with a null or empty list means there are no to-dos, and a failed status
                    // without a usable body counts as a server error.
                    if (response.body() != null && !response.body().isEmpty()) {
                        mRecycleTodoList.setAdapter(new AdapterTODOList(TODOListActivity.this, response.body()));
                    } else if (response.isSuccessful()) {
                        mNoTodoList.setVisibility(View.VISIBLE);
                    } else {
                        Toast.makeText(TODOListActivity.this, R.string.server_error, Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(Call<List<ModelTODOObject>> call, Throwable t) {
                    mProgressBar.setVisibility(View.GONE);
                    LogPrint.e(TAG, "Failure--> " + t.toString());
                    Toast.makeText(TODOListActivity.this, R.string.server_error, Toast.LENGTH_SHORT).show();
                }
            });
        } catch (Exception ex) {
            // Anything thrown while building the client or the token, such as a missing login
            // response, is logged and reported the same way as a failed request.
            LogPrint.errorStack(ex);
            mProgressBar.setVisibility(View.GONE);
            Toast.makeText(this, R.string.server_error, Toast.LENGTH_SHORT).show();
        }
    }
}
