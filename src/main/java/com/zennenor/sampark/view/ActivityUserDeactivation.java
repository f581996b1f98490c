/*
 * Lets a signed-in user look up an active account by mobile number and deactivate it, but only
 * when that account reports to the user. onCreate builds the Retrofit service and auth header,
 * starts the async profile fetch and wires the search button, the text watcher and the delete
 * button. A search stores the result list and fills the name, category and email fields only after
 * the reporting check passes. Delete validates those fields, asks for confirmation, deactivates
 * the first search result and, on HTTP 200, shows a dialog whose OK button closes the screen.
 */
package com.zennenor.sampark.view;

import android.app.ProgressDialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zennenor.sampark.R;
import com.zennenor.sampark.dialog.CustomAlertDialog;
import com.zennenor.sampark.model.ModelAlertDialog;
import com.zennenor.sampark.model.ModelProfile;
import com.zennenor.sampark.model.ModelUserDeactivate;
import com.zennenor.sampark.model.ModelUserRequest;
import com.zennenor.sampark.model.ModelUserResponse;
import com.zennenor.sampark.service.APIInterface;
import com.zennenor.sampark.service.Connectivity;
import com.zennenor.sampark.service.ServiceClass;
import com.zennenor.sampark.utils.DataSecurity;
import com.zennenor.sampark.utils.LogPrint;
import com.zennenor.sampark.utils.SessionStore;
import com.zennenor.sampark.utils.StaticValues;
import com.google.android.material.appbar.AppBarLayout;

import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Extends AppCompatActivity directly and repeats its own screenshot and toolbar setup. It keeps
 * three pieces of state shared across async callbacks: the API service, the auth header and the
 * profile and search results.
 */
public class ActivityUserDeactivation extends AppCompatActivity {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.appBar)
    AppBarLayout appBarLayout;
    @BindView(R.id.editmobileNum)
    AppCompatEditText editmobileNum;
    @BindView(R.id.search)
    AppCompatImageButton search;
    @BindView(R.id.editUserName)
    AppCompatTextView editUserName;
    @BindView(R.id.editCategory)
    AppCompatTextView editCategory;
    @BindView(R.id.editEmailId)
    AppCompatTextView editEmailId;
    @BindView(R.id.btnDelete)
    AppCompatButton btnDelete;
    /**
     * Created once in onCreate and used by all three network calls. If creating it throws, it
     * stays null and those calls will fail.
     */
    APIInterface courseBaseAPIService;
    /**
     * Holds the most recent non-empty search result. Only index 0 is ever read, both to check the
     * reporting line and to supply the id to deactivate.
     */
    private List<ModelUserRequest> modelUserDeactivatesList;
    /**
     * Built as token type, a space, then the access token, so type T and token X give "T X". It is
     * left null if the login response is missing.
     */
    private String access_token;
    /**
     * Set asynchronously by getProfileDetails. It stays null until that response arrives or if the
     * request fails.
     */
    private ModelProfile modelProfile;

    /**
     * Exposes the fetched profile, which is null until the profile request has finished.
     */
    public ModelProfile getModelProfile() {
        return modelProfile;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_deactivation);
        ButterKnife.bind(this);

        // FLAG_SECURE blocks screenshots and screen recording of this window when the app-wide
        // switch is on.
        if (StaticValues.IS_SCREENSHOT_DISABLED) {
            this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                    WindowManager.LayoutParams.FLAG_SECURE);}

        setSupportActionBar(toolbar);
        ActionBar supportActionBar = getSupportActionBar();
        // Catches the exception thrown when no action bar is available, so onCreate carries on
        // without the up arrow.
        try {
            supportActionBar.setDisplayHomeAsUpEnabled(true);
            supportActionBar.setDisplayShowTitleEnabled(true);
            supportActionBar.setHomeAsUpIndicator(R.drawable.ic_arrow_back_white);
        } catch (Exception e) {
            LogPrint.errorStack(e);
        }
        // Reads the login response held in SessionStore; if there is none, the exception is
        // printed and the token stays null.
        try {
            courseBaseAPIService = ServiceClass.courseBaseUrlRetrofitClient().create(APIInterface.class);
            access_token = SessionStore.modelLoginResponse.getToken_type() + " " + SessionStore.modelLoginResponse.getAccess_token();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Navigation taps go through onBackPressed so the toolbar arrow behaves like the system
        // back button.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // Started early because the search callback needs modelProfile to compare the reporting
        // email. A search that returns before this finishes takes the exception path in
        // searchUser.
        getProfileDetails();
        search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String columnName = "";
                String search = "";
                // Both the typed number and the column name are encrypted before sending. If
                // encryption throws, the request still goes out with the empty defaults.
                try {
                    search = DataSecurity.EncryptServerBody(editmobileNum.getText().toString());
                    columnName = DataSecurity.EncryptServerBody("mobilenumber");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Asks for active users only, first page, up to 10 rows. Only the first returned
                // row is used later.
                ModelUserDeactivate modelUserDeactivate = new ModelUserDeactivate();
                modelUserDeactivate.setColumnName(columnName);
                modelUserDeactivate.setSearch(search);
                modelUserDeactivate.setStatus("active");
                modelUserDeactivate.setPage(1);
                modelUserDeactivate.setPageSize(10);
                // When there is no connection nothing is sent and no message is shown.
                if (Connectivity.isConnected(ActivityUserDeactivation.this)) {
                    searchUser(modelUserDeactivate);
                }
            }
        });
        // Any edit to the number clears the fetched details, so an old user's data never sits next
        // to a new number. Because the name becomes empty, delete validation also fails until a
        // new search succeeds.
        editmobileNum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                editCategory.setText("");
                editEmailId.setText("");
                editUserName.setText("");
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        btnDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The fields start as null and valid starts as true. If reading the text throws,
                // the catch leaves valid true and the later checks decide whether to go on.
                String username = null;
                String mobilenum = null;
                String emailID = null;
                boolean valid = true;
                try {
                    editUserName.getText().toString().trim();
                    username = editUserName.getText().toString().trim();
                    mobilenum = editmobileNum.getText().toString().trim();
                    // When the email field is empty, a value built from the typed mobile number is
                    // used in its place.
                    emailID = editEmailId.getText().toString().equalsIgnoreCase("") ? mobilenum + "@test.kom" : editEmailId.getText().toString().trim();

                    // The check comes down to length < 10, so "98765" (5 characters) sets an error
                    // while any 10 or more characters pass; the content is not checked for digits.
                    if (mobilenum.length() == 0 || mobilenum.length() < 10) {
                        valid = false;
                        editmobileNum.setError(getResources().getString(R.string.hint_enter_mob_num));
                    }
                    // The name field is filled only by a successful search that passes the
                    // reporting check, so an empty name means that check was not passed for the
                    // current number.
                    if (username.length() == 0) {
                        valid = false;
                        editUserName.setError(getResources().getString(R.string.enter_username));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Both checks run before this test, so the number and the name can show errors at
                // the same time. The confirmation dialog appears only when the input is valid and
                // the device is online.
                if (valid) {
                    if (Connectivity.isConnected(ActivityUserDeactivation.this)) {
                        ModelAlertDialog modelAlertDialog = new ModelAlertDialog();
                        modelAlertDialog.setSuccess(true);
                        modelAlertDialog.setInfo(false);
                        modelAlertDialog.setAlertTitle(getResources().getString(R.string.deactivate));
                        modelAlertDialog.setAlertMsg(getResources().getString(R.string.deactivateuserconfirm));
                        modelAlertDialog.setPositiveEnabled(true);
                        modelAlertDialog.setNegativeEnabled(true);
                        modelAlertDialog.setNeutralEnabled(false);
                        modelAlertDialog.setTextPositiveBtn(getResources().getString(R.string.ok));
                        modelAlertDialog.setTextNegativeBtn(getResources().getString(R.string.cancel));


                        final CustomAlertDialog customAlertDialog = new CustomAlertDialog(ActivityUserDeactivation.this, modelAlertDialog);
                        customAlertDialog.getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
                        customAlertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        // The dialog can be dismissed by back or by an outside tap, and either one
                        // simply abandons the deactivation.
                        customAlertDialog.setCancelable(true);
                        customAlertDialog.setCanceledOnTouchOutside(true);
                        customAlertDialog.setOnPositiveButtonClickListener(new CustomAlertDialog.OnPositiveButtonClickListener() {
                            @Override
                            public void onClick() {
                                // Closes the dialog first, then deactivates the id of the first
                                // stored search result. This depends on modelUserDeactivatesList
                                // having been set by an earlier successful search.
                                customAlertDialog.dismiss();
                                ModelUserResponse modelUserResponse = new ModelUserResponse();
                                modelUserResponse.setId(modelUserDeactivatesList.get(0).getId());
                                deactivateUser(modelUserResponse.getId());
                            }
                        });
                        customAlertDialog.setOnNegativeButtonClickListener(new CustomAlertDialog.OnNegativeButtonClickListener() {
                            @Override
                            public void onClick() {
                                customAlertDialog.dismiss();
                            }
                        });
                        customAlertDialog.show();
                    }
                }
            }
        });
    }

    /**
     * Fires an async request for the signed-in user's profile. A non-null body is stored in
     * modelProfile, and a network failure shows a server-error toast.
     */
    public void getProfileDetails() {
        Call<ModelProfile> call = courseBaseAPIService.getUserDetails(access_token);
        call.enqueue(new Callback<ModelProfile>() {
            @Override
            public void onResponse(Call<ModelProfile> call, Response<ModelProfile> response) {
                try {
                    // A response with a null body, such as an error status, leaves modelProfile
                    // unchanged without any message.
                    if (response.body() != null) {
                        modelProfile = response.body();
                    }
                } catch (Exception e) {
                    LogPrint.errorStack(e);
                }
            }

            @Override
            public void onFailure(Call<ModelProfile> call, Throwable t) {
                Toast.makeText(ActivityUserDeactivation.this, R.string.server_error, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Sends the deactivation for userId while a non-cancellable progress dialog blocks the screen.
     * The dialog is dismissed in both callbacks before any result is shown.
     */
    private void deactivateUser(int userId) {
        final ProgressDialog pDialog = new ProgressDialog(this, R.style.AppTheme_Dark_Dialog);
        pDialog.setCanceledOnTouchOutside(false);
        pDialog.setCancelable(false);
        pDialog.setMessage(getResources().getString(R.string.please_wait));
        pDialog.show();
        Call<ResponseBody> call = courseBaseAPIService.deactivateUser(access_token, userId);
        call.enqueue(new retrofit2.Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                pDialog.dismiss();
                try {
                    // Only status 200 counts as success; any other code, including other 2xx
                    // codes, shows the server-error toast.
                    if (response.code() == 200) {
                        showDeactivationSuccessDialog();
                    } else {
                        Toast.makeText(ActivityUserDeactivation.this, R.string.server_error, Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    Toast.makeText(ActivityUserDeactivation.this, R.string.server_error, Toast.LENGTH_SHORT).show();
                }

            }

            // Network or conversion failures dismiss the progress dialog, show the server-error
            // toast and log the throwable. The surrounding catch keeps a logging problem from
            // reaching the callback thread.
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                pDialog.dismiss();
                try {
                    Toast.makeText(ActivityUserDeactivation.this, R.string.server_error, Toast.LENGTH_SHORT).show();
                    LogPrint.errorStack((Exception) t);
                } catch (Exception e) {
                    LogPrint.errorStack(e);
                }

            }
        });

    }

    /**
     * Posts the encrypted search while a blocking progress dialog is shown. It stores the results
     * and fills the detail fields only when the requester's decrypted email matches the first
     * result's reports-to value.
     */
    private void searchUser(ModelUserDeactivate modelUserDeactivate) {
        final ProgressDialog pDialog = new ProgressDialog(this, R.style.AppTheme_Dark_Dialog);
        pDialog.setCanceledOnTouchOutside(false);
        pDialog.setCancelable(false);
        pDialog.setMessage(getResources().getString(R.string.please_wait));
        pDialog.show();
        Call<List<ModelUserRequest>> call = courseBaseAPIService.serahcUser(access_token, modelUserDeactivate);
        call.enqueue(new Callback<List<ModelUserRequest>>() {
            @Override
            public void onResponse(Call<List<ModelUserRequest>> call, Response<List<ModelUserRequest>> response) {
                pDialog.dismiss();
                // Needs status 200 and at least one row; an empty list or a null body ends in the
                // "No Data Available" toast, and modelUserDeactivatesList keeps its earlier value.
                if (response.code() == 200 && response.body() != null && response.body().size() > 0) {
                    // Stored before the reporting check, so the list is replaced even when the
                    // requester turns out not to be the manager.
                    modelUserDeactivatesList = response.body();

                    /*Need to check whether the requestor is manager of the
                     * particular user trying to get deactivated*/
                    try {
                        // Decrypts the stored profile email and compares it to reportsTo ignoring
                        // case, so "A@x" matches "a@X". A null modelProfile or a failed decryption
                        // throws and lands in the catch below.
                        if (DataSecurity.DecryptServerResponce(modelProfile.getEmailId()).equalsIgnoreCase(modelUserDeactivatesList.get(0).getReportsTo())) {
                            // Filling the name field is what later lets delete validation pass for
                            // this number.
                            editUserName.setText(modelUserDeactivatesList.get(0).getUserName());
                            editCategory.setText(modelUserDeactivatesList.get(0).getGroup());
                            editEmailId.setText(modelUserDeactivatesList.get(0).getEmailId());
                        } else {
                            // On a mismatch the fields are cleared, so the empty name blocks the
                            // delete button for this user.
                            pDialog.dismiss();
                            editCategory.setText("");
                            editEmailId.setText("");
                            editUserName.setText("");
                            Toast.makeText(ActivityUserDeactivation.this, "You don't have access to deactivate the user", Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(ActivityUserDeactivation.this, R.string.server_error, Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // Covers non-200 codes as well as empty or missing bodies with the same
                    // message.
                    Toast.makeText(ActivityUserDeactivation.this, "No Data Available", Toast.LENGTH_SHORT).show();
                }


            }

            @Override
            public void onFailure(Call<List<ModelUserRequest>> call, Throwable t) {
                pDialog.dismiss();
                Toast.makeText(ActivityUserDeactivation.this, R.string.server_error, Toast.LENGTH_SHORT).show();
            }
        });

    }

    /**
     * Shows a single-button success dialog. Pressing OK dismisses it and finishes the activity,
     * while back or an outside tap only closes the dialog and leaves the screen open.
     */
    private void showDeactivationSuccessDialog() {
        ModelAlertDialog modelAlertDialog = new ModelAlertDialog();
        modelAlertDialog.setSuccess(true);
        modelAlertDialog.setInfo(false);
        modelAlertDialog.setAlertTitle(getResources().getString(R.string.deactivate));
        modelAlertDialog.setAlertMsg(getResources().getString(R.string.deactivateuser));
        modelAlertDialog.setPositiveEnabled(true);
        modelAlertDialog.setNegativeEnabled(false);
        modelAlertDialog.setNeutralEnabled(false);
        modelAlertDialog.setTextPositiveBtn(getResources().getString(R.string.ok));

        final CustomAlertDialog customAlertDialog = new CustomAlertDialog(ActivityUserDeactivation.this, modelAlertDialog);
        customAlertDialog.getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        customAlertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        customAlertDialog.setCancelable(true);
        customAlertDialog.setCanceledOnTouchOutside(true);
        customAlertDialog.setOnPositiveButtonClickListener(new CustomAlertDialog.OnPositiveButtonClickListener() {
            @Override
            public void onClick() {
                // finish returns to the previous screen, so this activity does not stay open after
                // a successful deactivation.
                customAlertDialog.dismiss();
                finish();
            }
        });
        customAlertDialog.show();
    }
}
