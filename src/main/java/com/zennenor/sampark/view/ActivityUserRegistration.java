/*
 * Registers a new user: the screen loads the signed-in user's profile and a category list from the
 * server, takes a name, a mobile number, an optional email and a category, then posts a user
 * request built from those inputs plus fields copied from the loaded profile. onCreate wires the
 * toolbar, spinner and button and, only when online, starts the two asynchronous loads. Their
 * replies land in fields (modelProfile and the spinner adapter) that the button handler reads
 * later, so a submit made before the profile reply arrives sends empty profile-derived fields.
 * CreateUser shows a blocking progress dialog, sends the request and maps the reply to a success,
 * duplicate or generic failure dialog.
 */
package com.zennenor.sampark.view;

import android.app.ProgressDialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zennenor.sampark.R;
import com.zennenor.sampark.adapter.AdapterForSpinner;
import com.zennenor.sampark.dialog.CustomAlertDialog;
import com.zennenor.sampark.model.MOdelErrorBody;
import com.zennenor.sampark.model.ModelAlertDialog;
import com.zennenor.sampark.model.ModelProfile;
import com.zennenor.sampark.model.ModelUserRequest;
import com.zennenor.sampark.model.UserCategory;
import com.zennenor.sampark.service.APIInterface;
import com.zennenor.sampark.service.Connectivity;
import com.zennenor.sampark.service.ServiceClass;
import com.zennenor.sampark.utils.DataSecurity;
import com.zennenor.sampark.utils.LogPrint;
import com.zennenor.sampark.utils.SessionStore;
import com.zennenor.sampark.utils.StaticValues;
import com.google.android.material.appbar.AppBarLayout;
import com.google.gson.Gson;

import java.io.Reader;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Every server call here shares the Retrofit service and the header value that onCreate prepares,
 * so onCreate must run before any of them.
 */
public class ActivityUserRegistration extends AppCompatActivity {
    /**
     * The bound view fields are package-private because the generated binding class in the same
     * package assigns them directly; they are null until ButterKnife.bind runs and again after
     * unbind.
     */
    @BindView(R.id.btnCreate)
    AppCompatButton btncreate;
    @BindView(R.id.editEmailId)
    AppCompatEditText editEmailId;
    @BindView(R.id.editmobileNum)
    AppCompatEditText editmobileNum;
    @BindView(R.id.editUserName)
    AppCompatEditText editUserName;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.appBar)
    AppBarLayout appBarLayout;
    @BindView(R.id.statusSpinner)
    Spinner spinnerUsercategory;

    /**
     * Created in onCreate; it stays null if that creation throws, and the later calls through it
     * then fail inside their own try blocks or throw from getProfileDetails.
     */
    @SuppressWarnings("CanBeFinal")
    APIInterface courseBaseAPIService;
    /**
     * Header value sent with every call: the token type, one space, then the access token, so type
     * T and token X give "T X"; it stays null if the session holds no login response.
     */
    private String access_token;

    /**
     * Replaced whenever the server's category list arrives, so the spinner always shows the most
     * recent source of names.
     */
    private AdapterForSpinner usercategoryListAdapter;
    private String[] sortArray;
    /**
     * Full category objects from the server; only their names reach the spinner.
     */
    private List<UserCategory> userCategoryList;


    /**
     * Text of the last spinner item reported selected, sent as the request's group; it remains
     * empty until the spinner reports a selection.
     */
    String selectedcategory = "";

    public ModelProfile getModelProfile() {
        return modelProfile;
    }

    /**
     * Filled asynchronously by getProfileDetails and null until a non-null reply arrives; the
     * button handler reads it to fill the reporting and location fields.
     */
    private ModelProfile modelProfile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_registration);
        // Binding has to follow setContentView because the views are looked up in the inflated
        // layout, and every listener below dereferences a bound field.
        ButterKnife.bind(this);


        //Disable screen shot
        if (StaticValues.IS_SCREENSHOT_DISABLED)
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);

        setSupportActionBar(toolbar);
        ActionBar aMainToolBar = getSupportActionBar();

        // For Title and Navigation Bar
        try {
            // getSupportActionBar can return null; the catch turns that into a logged error
            // instead of a crash.
            aMainToolBar.setDisplayHomeAsUpEnabled(true);
            aMainToolBar.setDisplayShowTitleEnabled(true);
            aMainToolBar.setHomeAsUpIndicator(R.drawable.ic_arrow_back_white);
        } catch (Exception e) {
            LogPrint.errorStack(e);
        }

        //Obtain retrofit api
        try {
            courseBaseAPIService = ServiceClass.courseBaseUrlRetrofitClient().create(APIInterface.class);
            // If the session has no login response, the exception is printed and access_token
            // stays null.
            access_token = SessionStore.modelLoginResponse.getToken_type() + " " + SessionStore.modelLoginResponse.getAccess_token();
        } catch (Exception e) {
            e.printStackTrace();
        }
        //Toolbar
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // The toolbar's up arrow behaves like the system back button.
                onBackPressed();
            }
        });


        // Offline, neither adapter nor requests are set up; the no-network dialog can only be left
        // by finishing the activity.
        if (Connectivity.isConnected(ActivityUserRegistration.this)) {

            // Spinner entries come from the local string array until the server's categories arrive.
            sortArray = getResources().getStringArray(R.array.usercategory);

            usercategoryListAdapter = new AdapterForSpinner(this, sortArray);
            spinnerUsercategory.setAdapter(usercategoryListAdapter);

            // Both loads are asynchronous and their replies can arrive in either order; neither
            // depends on the other.
            getProfileDetails();
            getUserCategoryList();
        } else {
            showNoNetworkDialog();
        }

        spinnerUsercategory.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(final AdapterView<?> parent, final View view, final int position, final long id) {
                // The item text is read from the spinner rather than from position, so it works
                // for both the local names and the server names.
                selectedcategory = spinnerUsercategory.getSelectedItem().toString();
            }

            @Override
            public void onNothingSelected(final AdapterView<?> parent) {

            }
        });

        //click btn
        btncreate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {

                // Each starts as "" until the fields below are read.
                String username = "", mobileNumber = "", emailId = "";

                // Validity flag: it becomes true only after every field was read without error,
                // then each failed check clears it; any exception also leaves it false.
                boolean checktype = false;

                try {


                    username = editUserName.getText().toString().trim();
                    username = editUserName.getText().toString().trim();
                    // An empty email field is replaced below by the mobile number followed by a
                    // fixed domain suffix; otherwise the trimmed email is used.
                    mobileNumber = editmobileNum.getText().toString().trim();
                    // checking email
                    if (editEmailId.getText().toString().equalsIgnoreCase(""))
                        emailId = mobileNumber + "@test.kom";
                    else
                        emailId = editEmailId.getText().toString().trim();

                    checktype = true;

                    // Only a minimum length is enforced, with no upper bound or digit check:
                    // "98765" (5 characters) is rejected, "9876543210" (10) passes.
                    if (mobileNumber.length() == 0 || mobileNumber.length() < 10) {
                        editmobileNum.setError(getResources().getString(R.string.hint_enter_mob_num));
                        checktype = false;
                    }
                    if (username.length() == 0) {
                        editUserName.setError(getResources().getString(R.string.enter_username));
                        checktype = false;
                    }

                    // getSelectedItemPosition returns a negative value only when the spinner has
                    // no selected item, for example when no adapter was set.
                    TextView selectedView = (TextView) spinnerUsercategory.getSelectedView();
                    if (spinnerUsercategory.getSelectedItemPosition() < 0) {
                        selectedView.setError(getResources().getString(R.string.seletc_spin));
                        checktype = false;
                    }

                } catch (Exception e) {
                    checktype = false;
                    e.printStackTrace();
                }


                // All checks run before this test, so the user sees every field error at once.
                if (checktype) {

                    String email = "", area = "", business = "", location = "", configurationColumn1 = "", configurationColumn2 = "",
                            configurationColumn4 = "", configurationColumn5 = "", configurationColumn8 = "";


                    try {
                        // The profile email is decrypted before use; the other ternaries return
                        // the profile value unchanged, empty included. If modelProfile is still
                        // null the first getter throws, the catch prints it, and every one of
                        // these values stays empty.
                        email = modelProfile.getEmailId().equalsIgnoreCase("") ? "" : DataSecurity.DecryptServerResponce(modelProfile.getEmailId());
                        area = modelProfile.getArea().equalsIgnoreCase("") ? "" : modelProfile.getArea();
                        business = modelProfile.getBusiness().equalsIgnoreCase("") ? "" : modelProfile.getBusiness();
                        location = modelProfile.getLocation().equalsIgnoreCase("") ? "" : modelProfile.getLocation();
                        configurationColumn1 = modelProfile.getConfigurationColumn1().equalsIgnoreCase("") ? "" : modelProfile.getConfigurationColumn1();
                        configurationColumn2 = modelProfile.getConfigurationColumn2().equalsIgnoreCase("") ? "" : modelProfile.getConfigurationColumn2();
                        configurationColumn4 = modelProfile.getConfigurationColumn4().equalsIgnoreCase("") ? "" : modelProfile.getConfigurationColumn4();
                        configurationColumn5 = modelProfile.getConfigurationColumn5().equalsIgnoreCase("") ? "" : modelProfile.getConfigurationColumn5();
                        configurationColumn8 = modelProfile.getConfigurationColumn8().equalsIgnoreCase("") ? "" : modelProfile.getConfigurationColumn8();


                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // The request mixes form input, copied profile values and fixed values: user
                    // type, role, customer code and the account flags are the same for every user
                    // created here.
                    ModelUserRequest<UserCategory> modelUserRequest = new ModelUserRequest<>();
                    modelUserRequest.setCustomerCode("iocl");
                    modelUserRequest.setUserType("Internal");
                    // The mobile number serves as both the user id and the mobile number.
                    modelUserRequest.setUserId(mobileNumber);
                    modelUserRequest.setUserName(username);
                    modelUserRequest.setEmailId(emailId);
                    modelUserRequest.setMobileNumber(mobileNumber);

                    modelUserRequest.setUserRole("EU");


                    // selectedcategory, not the spinner's current item, supplies the group, so it
                    // reflects the last selection event.
                    modelUserRequest.setGroup(selectedcategory);
                    // The signed-in user's decrypted email becomes the new user's reports-to
                    // value.
                    modelUserRequest.setReportsTo(email);
                    modelUserRequest.setArea(area);
                    modelUserRequest.setBusiness(business);
                    modelUserRequest.setLocation(location);
                    modelUserRequest.setConfigurationColumn1(configurationColumn1);
                    modelUserRequest.setConfigurationColumn2(configurationColumn2);
                    modelUserRequest.setConfigurationColumn4(configurationColumn4);
                    modelUserRequest.setConfigurationColumn5(configurationColumn5);
                    modelUserRequest.setConfigurationColumn8(configurationColumn8);
                    modelUserRequest.setIsActive(true);
                    modelUserRequest.setAppearOnLeaderboard(true);
                    modelUserRequest.setIsDeleted(false);
                    modelUserRequest.setIsEnableDegreed(false);
                    modelUserRequest.setLock(false);
                    modelUserRequest.setTermsCondintionsAccepted(false);


                    // call for create user request
                    if (Connectivity.isConnected(ActivityUserRegistration.this))
                        CreateUser(modelUserRequest);
                    else
                        showNoNetworkDialog();
                }
            }
        });
    }

    /**
     * Fetches categories and, on a 200 reply with at least one entry, rebuilds the spinner from
     * their names, replacing the local names set in onCreate.
     */
    private void getUserCategoryList() {
        try {
            Call<List<UserCategory>> userCategoryCall = courseBaseAPIService.getUserCategory(access_token);
            userCategoryCall.enqueue(new Callback<List<UserCategory>>() {
                @Override
                public void onResponse(Call<List<UserCategory>> call, Response<List<UserCategory>> response) {
                    try {
                        // A 200 reply with a null body makes size() throw; the catch only logs it
                        // and the spinner keeps the local names.
                        if (response.code() == 200 && response.body().size() > 0) {
                            userCategoryList = response.body();

                            List<String> userCatgoryNameList = new ArrayList<>();


                            // The names are copied into an array in server order, so spinner
                            // position i matches userCategoryList index i.
                            String[] userCatgoryName = new String[userCategoryList.size()];
                            for (int i = 0; i < userCategoryList.size(); i++) {
                                userCatgoryName[i] = userCategoryList.get(i).getName();
                            }


                            //Filling spinner with user category list
                            usercategoryListAdapter = new AdapterForSpinner(ActivityUserRegistration.this, userCatgoryName);
                            spinnerUsercategory.setAdapter(usercategoryListAdapter);

                        } else {
                            // Any other status, or an empty list, shows a short "Error" toast and
                            // leaves the local names in place.
                            Toast.makeText(ActivityUserRegistration.this, "Error", Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        LogPrint.errorStack(e);
                    }
                }

                // A transport failure is ignored: no message is shown and the local names remain.
                @Override
                public void onFailure(Call<List<UserCategory>> call, Throwable t) {
                }
            });
        } catch (Exception e) {
            LogPrint.errorStack(e);
        }
    }


    /**
     * Loads the signed-in user's profile into modelProfile; it does not catch a failure while
     * building the call, so it needs courseBaseAPIService set.
     */
    public void getProfileDetails() {
        Call<ModelProfile> userProfileCall = courseBaseAPIService.getUserDetails(access_token);
        userProfileCall.enqueue(new Callback<ModelProfile>() {
            @Override
            public void onResponse(Call<ModelProfile> call, Response<ModelProfile> response) {
                try {
                    // A null body, as on non-2xx replies, leaves any earlier profile untouched.
                    if (response.body() != null) {
                        modelProfile = response.body();
                    }
                } catch (Exception e) {
                    LogPrint.errorStack(e);
                }
            }

            // On a transport failure modelProfile keeps its earlier value, null if none arrived.
            @Override
            public void onFailure(Call<ModelProfile> call, Throwable t) {
            }
        });
    }


    /**
     * Sends the create request and turns the reply into one of three dialogs; the progress dialog
     * blocks the screen until the reply or failure arrives.
     */
    private void CreateUser(final ModelUserRequest userRequest) {

        // Neither a touch outside nor back can cancel this dialog, so the Create button cannot be
        // pressed again while a request is pending.
        ProgressDialog pDialog = new ProgressDialog(ActivityUserRegistration.this, R.style.AppTheme_Dark_Dialog);
        pDialog.setCanceledOnTouchOutside(false);
        pDialog.setCancelable(false);
        pDialog.setMessage(getResources().getString(R.string.please_wait));
        pDialog.show();
        Call<ModelUserRequest> userDetailsCall = courseBaseAPIService.setUser(access_token, userRequest);
        userDetailsCall.enqueue(new Callback<ModelUserRequest>() {


            @Override
            public void onResponse(Call<ModelUserRequest> call, Response<ModelUserRequest> response) {
                // The dialog is dismissed before the reply is inspected, so it closes even if
                // building the result dialog throws.
                pDialog.dismiss();
                try {
                    // Only status 200 counts as success; pressing OK then closes the screen.
                    if (response.code() == 200) {
                        final ModelAlertDialog modelAlertDialog = new ModelAlertDialog();

                        modelAlertDialog.setSuccess(true);
                        modelAlertDialog.setInfo(false);
                        modelAlertDialog.setAlertTitle(getResources().getString(R.string.submit));
                        modelAlertDialog.setAlertMsg(getResources().getString(R.string.adduser));
                        modelAlertDialog.setPositiveEnabled(true);
                        modelAlertDialog.setNegativeEnabled(false);
                        modelAlertDialog.setNeutralEnabled(false);
                        modelAlertDialog.setTextPositiveBtn(getResources().getString(R.string.ok));

                        final CustomAlertDialog customAlertDialog = new CustomAlertDialog(ActivityUserRegistration.this, modelAlertDialog);
                        customAlertDialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        customAlertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        customAlertDialog.setCancelable(true);
                        customAlertDialog.setCanceledOnTouchOutside(true);
                        customAlertDialog.setOnPositiveButtonClickListener(new CustomAlertDialog.OnPositiveButtonClickListener() {
                            @Override
                            public void onClick() {
                                customAlertDialog.dismiss();
                                ActivityUserRegistration.this.finish();
                            }
                        });
                        customAlertDialog.show();

                    } else if (response.code() == 400) {
                        // For a 400, Retrofit leaves the body null and puts the server's JSON in
                        // errorBody, which Gson parses into the error model.
                        ResponseBody responseBody = response.errorBody();

                        Gson gson = new Gson();
                        Reader reader = responseBody.charStream();

                        MOdelErrorBody mOdelErrorBody = gson.fromJson(reader, MOdelErrorBody.class);
                        // "Duplicate" message means the user already exists
                        if (mOdelErrorBody.getMessage().equalsIgnoreCase("Duplicate")) {
                            final ModelAlertDialog modelAlertDialog = new ModelAlertDialog();

                            modelAlertDialog.setSuccess(false);
                            modelAlertDialog.setInfo(false);
                            modelAlertDialog.setAlertTitle(getResources().getString(R.string.duplicate));
                            modelAlertDialog.setAlertMsg(getResources().getString(R.string.duplicateuser));
                            modelAlertDialog.setPositiveEnabled(true);
                            modelAlertDialog.setNegativeEnabled(false);
                            modelAlertDialog.setNeutralEnabled(false);
                            modelAlertDialog.setTextPositiveBtn(getResources().getString(R.string.ok));

                            final CustomAlertDialog customAlertDialog = new CustomAlertDialog(ActivityUserRegistration.this, modelAlertDialog);
                            customAlertDialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                            customAlertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                            customAlertDialog.setCancelable(true);
                            customAlertDialog.setCanceledOnTouchOutside(true);
                            customAlertDialog.setOnPositiveButtonClickListener(new CustomAlertDialog.OnPositiveButtonClickListener() {
                                @Override
                                public void onClick() {
                                    customAlertDialog.dismiss();
                                    // After a duplicate the form is cleared and the spinner
                                    // returns to its first item so a different user can be
                                    // entered.
                                    editEmailId.setText("");
                                    editmobileNum.setText("");
                                    editUserName.setText("");
                                    spinnerUsercategory.setSelection(0);
                                }
                            });
                            customAlertDialog.show();

                        } else {
                            // A 400 with any other message, a missing message or unparseable JSON
                            // ends up in the catch below.
                            throw new IllegalStateException(mOdelErrorBody.getMessage());
                        }
                    } else {
                        // Any status besides 200 or 400 is thrown so that it reaches the same
                        // generic failure dialog.
                        throw new IllegalStateException(String.valueOf(response.code()));
                    }

                } catch (Exception e) {
                    // Generic failure dialog for everything not handled above; its OK button
                    // clears the form exactly as in the duplicate case.
                    final ModelAlertDialog modelAlertDialog = new ModelAlertDialog();

                    modelAlertDialog.setSuccess(false);
                    modelAlertDialog.setInfo(false);
                    modelAlertDialog.setAlertTitle(getResources().getString(R.string.duplicate));
                    modelAlertDialog.setAlertMsg(getResources().getString(R.string.cantcreate));
                    modelAlertDialog.setPositiveEnabled(true);
                    modelAlertDialog.setNegativeEnabled(false);
                    modelAlertDialog.setNeutralEnabled(false);
                    modelAlertDialog.setTextPositiveBtn(getResources().getString(R.string.ok));

                    final CustomAlertDialog customAlertDialog = new CustomAlertDialog(ActivityUserRegistration.this, modelAlertDialog);
                    customAlertDialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    customAlertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    customAlertDialog.setCancelable(true);
                    customAlertDialog.setCanceledOnTouchOutside(true);
                    customAlertDialog.setOnPositiveButtonClickListener(new CustomAlertDialog.OnPositiveButtonClickListener() {
                        @Override
                        public void onClick() {
                            customAlertDialog.dismiss();
                            editEmailId.setText("");
                            editmobileNum.setText("");
                            editUserName.setText("");
                            spinnerUsercategory.setSelection(0);
                        }
                    });
                    customAlertDialog.show();


                }
            }


            @Override
            public void onFailure(Call<ModelUserRequest> call, Throwable t) {
                // On a transport failure the progress dialog closes but the user sees no message;
                // the error is only logged.
                pDialog.dismiss();
                try {
                    // The cast to Exception fails when the Throwable is an Error; the catch then
                    // logs that cast failure instead.
                    LogPrint.errorStack((Exception) t);
                } catch (Exception e) {
                    LogPrint.errorStack(e);
                }
            }
        });
    }


    /**
     * Shown both at start-up and on submit when there is no connection.
     */
    private void showNoNetworkDialog() {
        ModelAlertDialog modelAlertDialog1 = new ModelAlertDialog();
        modelAlertDialog1.setSuccess(false);
        modelAlertDialog1.setInfo(false);
        modelAlertDialog1.setAlertTitle(getResources().getString(R.string.noConnection));
        modelAlertDialog1.setAlertMsg(getResources().getString(R.string.noInternet));
        modelAlertDialog1.setPositiveEnabled(true);
        modelAlertDialog1.setNegativeEnabled(false);
        modelAlertDialog1.setNeutralEnabled(false);
        modelAlertDialog1.setTextPositiveBtn(getResources().getString(R.string.ok));

        final CustomAlertDialog customAlertDialog = new CustomAlertDialog(ActivityUserRegistration.this, modelAlertDialog1);
        customAlertDialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        customAlertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // The dialog cannot be cancelled, so OK is the only way out, and it finishes the activity.
        customAlertDialog.setCancelable(false);
        customAlertDialog.setCanceledOnTouchOutside(false);
        customAlertDialog.setOnPositiveButtonClickListener(new CustomAlertDialog.OnPositiveButtonClickListener() {
            @Override
            public void onClick() {
                customAlertDialog.dismiss();
                ActivityUserRegistration.this.finish();
            }
        });
        customAlertDialog.show();
    }
}
