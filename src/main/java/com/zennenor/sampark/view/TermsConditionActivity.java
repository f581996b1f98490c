/*
 * Loads the terms text with the session token and enables the accept button once the text is
 * shown. On acceptance it posts the acceptance flag. Only a 200 answer to that post moves on, and
 * the next screen depends on the "isPasswordModified" extra read in onCreate. The button is
 * disabled while the post is in flight and enabled again on any error, so one tap cannot send the
 * flag twice at once.
 */
package com.zennenor.sampark.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.zennenor.sampark.R;
import com.zennenor.sampark.model.ModelTerms;
import com.zennenor.sampark.model.ModelTermsAndConditionsResponse;
import com.zennenor.sampark.service.APIInterface;
import com.zennenor.sampark.service.ServiceClass;
import com.zennenor.sampark.utils.SessionStore;
import com.zennenor.sampark.utils.StaticValues;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Shows the terms and records their acceptance, then goes on as sign-in does: to
 * ChangePasswordActivity when the password was never changed, else to HomePageActivity.
 */
public class TermsConditionActivity extends AppCompatActivity {
    private APIInterface apiInterface;
    private String auth;
    private boolean isPasswordModified;
    private ProgressBar progressBar;
    private Button btnAccept;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_terms_condition);
        // A missing extra counts as false, which sends the user to change the password after
        // accepting.
        isPasswordModified = getIntent().getBooleanExtra("isPasswordModified", false);
        progressBar = findViewById(R.id.progressBar);
        btnAccept = findViewById(R.id.btnAccept);
        apiInterface = ServiceClass.userBaseUrlRetrofitClient().create(APIInterface.class);
        // The token string is built once and reused for both the load and the acceptance call; it
        // needs a logged-in session in SessionStore.
        auth = SessionStore.modelLoginResponse.getToken_type() + " " + SessionStore.modelLoginResponse.getAccess_token();
        // The listener is attached at once, while setEnabled(true) below runs only after the terms
        // text has been put on screen.
        btnAccept.setOnClickListener(v -> acceptTerms());

        apiInterface.getTermsCondition(auth).enqueue(new Callback<ModelTerms>() {
            @Override
            public void onResponse(Call<ModelTerms> call, Response<ModelTerms> response) {
                progressBar.setVisibility(View.GONE);
                if (response.code() == 200 && response.body() != null) {
                    ((TextView) findViewById(R.id.textTerms)).setText(response.body().getTermsAndConditions());
                    btnAccept.setEnabled(true);
                } else {
                    // After a failed load the button keeps whatever state it had and nothing
                    // retries; the user sees only the toast.
                    Toast.makeText(TermsConditionActivity.this, R.string.loadFailed, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<ModelTerms> call, Throwable t) {
                progressBar.setVisibility(View.GONE);
                Toast.makeText(TermsConditionActivity.this, R.string.loadFailed, Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void acceptTerms() {
        // Disabling first stops a second tap from posting the flag again while this call is still
        // running.
        btnAccept.setEnabled(false);
        apiInterface.postTermsConditionFlag(auth).enqueue(new Callback<ModelTermsAndConditionsResponse>() {
            @Override
            public void onResponse(Call<ModelTermsAndConditionsResponse> call, Response<ModelTermsAndConditionsResponse> response) {
                if (response.code() == 200) {
                    Intent intent;
                    if (!isPasswordModified) {
                        intent = new Intent(TermsConditionActivity.this, ChangePasswordActivity.class);
                    } else {
                        // The shared isCeoMesssageShown flag is set to false just before
                        // HomePageActivity starts; the password-change path leaves it untouched.
                        StaticValues.isCeoMesssageShown = false;
                        intent = new Intent(TermsConditionActivity.this, HomePageActivity.class);
                    }
                    startActivity(intent);
                    // finish() takes this screen off the stack, so going back from the next screen
                    // does not return to the terms.
                    finish();
                } else {
                    btnAccept.setEnabled(true);
                    Toast.makeText(TermsConditionActivity.this, R.string.server_error, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<ModelTermsAndConditionsResponse> call, Throwable t) {
                btnAccept.setEnabled(true);
                Toast.makeText(TermsConditionActivity.this, R.string.server_error, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
