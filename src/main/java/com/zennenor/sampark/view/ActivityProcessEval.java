/*
 * Shows the header of a process evaluation and collects the store, the evaluation date and the
 * supervisor needed to start it, then passes them to ActivityProcessEvalQuestions as intent
 * extras. On creation it loads the header and the store list through two asynchronous Retrofit
 * calls that carry the session token, or it shows a no-network dialog that closes the screen. The
 * store spinner keeps the selected store's location id as its tag. The date picker fills
 * selectedDate and the date field, and a search in the supervisor box loads matching supervisors
 * into the autocomplete list. The start button reads these values only when tapped, so each holds
 * whatever its own listener last set.
 */
package com.zennenor.sampark.view;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zennenor.sampark.R;
import com.zennenor.sampark.adapter.AdapterForSpinner;
import com.zennenor.sampark.dialog.CustomAlertDialog;
import com.zennenor.sampark.model.ModelAlertDialog;
import com.zennenor.sampark.model.ModelEvalStoreInfo;
import com.zennenor.sampark.model.ModelProcessEvalHeader;
import com.zennenor.sampark.model.ModelSupervisorDetails;
import com.zennenor.sampark.service.APIInterface;
import com.zennenor.sampark.service.Connectivity;
import com.zennenor.sampark.service.ServiceClass;
import com.zennenor.sampark.utils.CommonFunctions;
import com.zennenor.sampark.utils.LogPrint;
import com.zennenor.sampark.utils.SessionStore;
import com.zennenor.sampark.utils.StaticValues;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ActivityProcessEval extends AppCompatActivity {

    private static final String TAG = "ActivityProcessEval";

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.eval_title)
    AppCompatTextView textEvalTitle;
    @BindView(R.id.objective)
    AppCompatTextView textObjective;
    @BindView(R.id.auther)
    AppCompatTextView textAuthor;
    @BindView(R.id.button_select_date)
    AppCompatEditText btnSelectDate;
    @BindView(R.id.buttonStartEval)
    AppCompatButton buttonStartEval;
    @BindView(R.id.selectStoreSpinner)
    Spinner storeSelectionSpinner;
    @BindView(R.id.evalProgress)
    ProgressBar progressBar;
    @BindView(R.id.supervisorName)
    AutoCompleteTextView autoCompleteSupervisorName;

    /**
     * Holds the date last picked and seeds the picker with it; it starts at the current time when
     * created in onCreate.
     */
    private Calendar myCalendar;

    APIInterface courseBaseService;

    /**
     * Filled by the header response; only its first element is displayed.
     */
    List<ModelProcessEvalHeader> evalHeaderList;
    /**
     * Shown when the header request starts and dismissed only in the store-list callbacks, so it
     * stays up until the stores arrive or fail.
     */
    private ProgressDialog progressDialog;
    private AdapterForSpinner storeListAdapter;
    private List<ModelEvalStoreInfo> storeInfoList;
    /**
     * Holds supervisor user ids in the same order as supervisorDetailsList, so an index in one
     * names the same supervisor in the other; it also backs the autocomplete adapter.
     */
    private List<String> supervisorNameList;

    //How far back from now the date picker allows selection, in milliseconds
    private final long MIN_SELECTABLE_DATE = 300000000L;
    /**
     * Stays empty if building the token in onCreate throws.
     */
    String access_token = "";
    /**
     * Empty until a date is picked; it is sent as the evalDate extra.
     */
    private String selectedDate = "";
    private ArrayAdapter<String> arrayAdapter;
    private List<ModelSupervisorDetails> supervisorDetailsList;
    /**
     * Set from the spinner tag each time a supervisor search starts.
     */
    private int branchId = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_process_eval);
        ButterKnife.bind(this);
        if (StaticValues.IS_SCREENSHOT_DISABLED) {
            // FLAG_SECURE stops the window content from appearing in screenshots.
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        }
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        // getSupportActionBar can return null, and the NullPointerException that would follow is
        // logged here instead of closing the screen.
        try {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowTitleEnabled(true);
            actionBar.setHomeAsUpIndicator(R.drawable.ic_arrow_back_white);
        } catch (Exception e) {
            LogPrint.errorStack(e);
        }
        try {
            courseBaseService = ServiceClass.courseBaseUrlRetrofitClient().create(APIInterface.class);
            // The header value is the token type and the access token joined by one space. If the
            // session has no login response, the exception is logged and courseBaseService may
            // stay null, so each later request throws inside its own try block.
            this.access_token = SessionStore.modelLoginResponse.getToken_type() + " " + SessionStore.modelLoginResponse.getAccess_token();
        } catch (Exception e) {
            LogPrint.e(TAG, "Exception" + e.toString());
        }

        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Getting Stores...");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);

        supervisorNameList = new ArrayList<>();

        // The header request runs first because it shows progressDialog, which the store-list
        // callbacks later dismiss.
        if (Connectivity.isConnected(ActivityProcessEval.this)) {
            getProcessEvalHeader();
            getStoreList();
        } else {
            showNoNetworkDialog();
        }

        myCalendar = Calendar.getInstance();
        setClickListeners();
        //stores the selected store's location id as the spinner tag
        storeSelectionSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The spinner position indexes storeInfoList directly because the adapter's names
                // are built from that list in the same order.
                int location = storeInfoList.get(position).getLocationId();
                storeSelectionSpinner.setTag(location);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Suggestions drop down only after at least two characters are typed.
        autoCompleteSupervisorName.setThreshold(2);

    }

    private void setClickListeners() {
        buttonStartEval.setOnClickListener(v -> {
            try {
                // Until a date is picked the field still holds the placeholder string, compared
                // here without regard to case.
                if (btnSelectDate.getText().toString().equalsIgnoreCase(getResources().getString(R.string.eval_start_date))) {
                    Toast.makeText(ActivityProcessEval.this, "Select start date to continue", Toast.LENGTH_SHORT).show();
                } else if (autoCompleteSupervisorName.getText().toString().equals("")) {
                    Toast.makeText(ActivityProcessEval.this, "Search Supervisor to continue", Toast.LENGTH_SHORT).show();
                } else {
                    // The tag is set only by the spinner's selection listener. If no store has
                    // been selected, the null tag fails to unbox, and the catch below logs it, so
                    // no screen starts.
                    int branchID = (Integer) storeSelectionSpinner.getTag();
                    Intent intent = new Intent(ActivityProcessEval.this, ActivityProcessEvalQuestions.class);
                    intent.putExtra("autherName", textAuthor.getText().toString());
                    intent.putExtra("storeName", storeSelectionSpinner.getSelectedItem().toString());
                    intent.putExtra("auditDoneInPresence", autoCompleteSupervisorName.getText().toString());
                    intent.putExtra("branchId", branchID);
                    LogPrint.i(TAG, "branchId--> " + branchID);
                    intent.putExtra("evalDate", selectedDate);
                    startActivity(intent);
                }
            } catch (Exception e) {
                LogPrint.errorStack(e);
            }
        });


        // Returning true consumes every editor action, but only the search action starts a lookup.
        autoCompleteSupervisorName.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                getSearchedSupervisor();
            }
            return true;
        });
        autoCompleteSupervisorName.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                try {
                    // The adapter item is a user id. Its index in supervisorNameList picks the
                    // matching details, whose user name then replaces the typed text. With
                    // duplicate ids, indexOf finds the first one.
                    ModelSupervisorDetails details = supervisorDetailsList.get(supervisorNameList.indexOf(arrayAdapter.getItem(position)));
                    autoCompleteSupervisorName.setText(details.getUserName());
                } catch (Exception e) {
                    LogPrint.e(TAG, "Exception--> " + e.toString());
                }

            }
        });

    }

    private void initCalender() {
        // Stores the picked day in myCalendar so the picker reopens on it, and sets both the
        // request date and the visible label.
        DatePickerDialog.OnDateSetListener date = (view, year, monthOfYear, dayOfMonth) -> {
            myCalendar.set(Calendar.YEAR, year);
            myCalendar.set(Calendar.MONTH, monthOfYear);
            myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            // DatePicker months are zero-based. Picking day 5 of month index 2 in year Y builds
            // "Y-3-5" for getEvalDate, and the switch shows "Mar 5, Y".
            int monthInCalender = monthOfYear + 1;
            selectedDate = CommonFunctions.getEvalDate(year + "-" + monthInCalender + "-" + dayOfMonth);
            LogPrint.i(TAG, "SelectedDate--> " + selectedDate);
            // Each case writes a short English month name; index 8 is written as "Sept".
            switch (monthOfYear) {
                case 0:btnSelectDate.setText("Jan "+dayOfMonth+", "+year);break;
                case 1:btnSelectDate.setText("Feb "+dayOfMonth+", "+year);break;
                case 2:btnSelectDate.setText("Mar "+dayOfMonth+", "+year);break;
                case 3:btnSelectDate.setText("Apr "+dayOfMonth+", "+year);break;
                case 4:btnSelectDate.setText("May "+dayOfMonth+", "+year);break;
                case 5:btnSelectDate.setText("Jun "+dayOfMonth+", "+year);break;
                case 6:btnSelectDate.setText("Jul "+dayOfMonth+", "+year);break;
                case 7:btnSelectDate.setText("Aug "+dayOfMonth+", "+year);break;
                case 8:btnSelectDate.setText("Sept "+dayOfMonth+", "+year);break;
                case 9:btnSelectDate.setText("Oct "+dayOfMonth+", "+year);break;
                case 10:btnSelectDate.setText("Nov "+dayOfMonth+", "+year);break;
                case 11:btnSelectDate.setText("Dec "+dayOfMonth+", "+year);break;
            }
        };
        btnSelectDate.setOnClickListener(v -> {
            CommonFunctions.hideKeyboard(ActivityProcessEval.this);
            // The dialog opens on myCalendar's date, which is today until a date has been picked.
            DatePickerDialog datePickerDialog = new DatePickerDialog(ActivityProcessEval.this, date, myCalendar.get(Calendar.YEAR), myCalendar.get(Calendar.MONTH), myCalendar.get(Calendar.DAY_OF_MONTH));
            long milliOfNow = System.currentTimeMillis();
            // 300000000 ms is 300000 seconds, about 83.3 hours or roughly 3.5 days. Selection is
            // therefore limited to that window before now, and the next line caps it at the
            // current moment.
            datePickerDialog.getDatePicker().setMinDate(milliOfNow - MIN_SELECTABLE_DATE);
            datePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis());
            datePickerDialog.show();
        });
    }


    @Override
    protected void onResume() {
        super.onResume();
        // The click listener is attached here, so it is set again on every resume, each time with
        // a fresh copy of the same listener.
        initCalender();
    }

    private void getStoreList() {
        try {
            Call<List<ModelEvalStoreInfo>> call = courseBaseService.getStoreInfo(access_token);
            call.enqueue(new Callback<List<ModelEvalStoreInfo>>() {
                @Override
                public void onResponse(Call<List<ModelEvalStoreInfo>> call, Response<List<ModelEvalStoreInfo>> response) {
                    try {
                        // A 200 with an empty list takes the else branch, and a null body throws
                        // into the catch, which shows the same message.
                        if (response.code() == 200 && response.body().size()>0) {
                            progressBar.setVisibility(View.GONE);
                            storeInfoList = response.body();
                            // Names are copied in list order, which the spinner listener relies on
                            // to map positions back to location ids.
                            String[] storeNames = new String[storeInfoList.size()];
                            for (int i = 0; i < storeInfoList.size(); i++) {
                                storeNames[i] = storeInfoList.get(i).getName();
                            }
                            storeListAdapter = new AdapterForSpinner(ActivityProcessEval.this, storeNames);
                            storeListAdapter = new AdapterForSpinner(ActivityProcessEval.this, storeNames);
                            storeSelectionSpinner.setAdapter(storeListAdapter);
                            progressDialog.dismiss();
                        } else {
                            progressDialog.dismiss();
                            progressBar.setVisibility(View.GONE);
                            Toast.makeText(ActivityProcessEval.this, "Unable to get Store User info", Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        LogPrint.errorStack(e);
                        progressDialog.dismiss();
                        progressBar.setVisibility(View.GONE);
                        Toast.makeText(ActivityProcessEval.this, "Unable to get Store User info", Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(Call<List<ModelEvalStoreInfo>> call, Throwable t) {
                    progressDialog.dismiss();
                    progressBar.setVisibility(View.GONE);
                    LogPrint.e("ErrStack", "--> " + t.toString());
                    Toast.makeText(ActivityProcessEval.this, "Unable to get Store User info", Toast.LENGTH_SHORT).show();
                }
            });
        } catch (Exception e) {
            // Reached only when the request cannot be created or enqueued, for example with a null
            // service.
            progressBar.setVisibility(View.GONE);
            LogPrint.errorStack(e);
        }
    }

    private void getProcessEvalHeader() {
        try {
            // This dialog stays up until one of the store-list callbacks dismisses it.
            progressDialog.show();
            Call<List<ModelProcessEvalHeader>> call = courseBaseService.getProcessEvalHeader(access_token);
            call.enqueue(new Callback<List<ModelProcessEvalHeader>>() {
                @Override
                public void onResponse(Call<List<ModelProcessEvalHeader>> call, Response<List<ModelProcessEvalHeader>> response) {
                    try {
                        if (response.code() == 200) {
                            evalHeaderList = response.body();
                            // Only the first header is shown; an empty or null body throws and is
                            // reported as a server error.
                            ModelProcessEvalHeader headerInfo = evalHeaderList.get(0);
                            textEvalTitle.setText(headerInfo.getTitle());
                            textObjective.setText(headerInfo.getObjective());
                            textAuthor.setText(headerInfo.getCreatedBy());

                        } else {
                            Toast.makeText(ActivityProcessEval.this, getResources().getString(R.string.server_error), Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        LogPrint.errorStack(e);
                        Toast.makeText(ActivityProcessEval.this, getResources().getString(R.string.server_error), Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(Call<List<ModelProcessEvalHeader>> call, Throwable t) {
                    Toast.makeText(ActivityProcessEval.this, getResources().getString(R.string.server_error), Toast.LENGTH_SHORT).show();
                }
            });
        } catch (Exception e) {
            LogPrint.errorStack(e);
        }

    }

    /**
     * Only the positive button is enabled, and its handler both closes the dialog and finishes the
     * activity, so the screen cannot be used offline.
     */
    private void showNoNetworkDialog() {
        ModelAlertDialog modelAlertDialog = new ModelAlertDialog();
        modelAlertDialog.setSuccess(false);
        modelAlertDialog.setInfo(false);
        modelAlertDialog.setAlertTitle(getResources().getString(R.string.noConnection));
        modelAlertDialog.setAlertMsg(getResources().getString(R.string.noInternet));
        modelAlertDialog.setPositiveEnabled(true);
        modelAlertDialog.setNegativeEnabled(false);
        modelAlertDialog.setNeutralEnabled(false);
        modelAlertDialog.setTextPositiveBtn(getResources().getString(R.string.ok));

        CustomAlertDialog customAlertDialog = new CustomAlertDialog(this, modelAlertDialog);
        customAlertDialog.getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        // The transparent window background lets the custom layout's own shape show without the
        // default frame.
        customAlertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Back presses and outside touches are ignored, leaving OK as the only way out.
        customAlertDialog.setCancelable(false);
        customAlertDialog.setCanceledOnTouchOutside(false);
        customAlertDialog.setOnPositiveButtonClickListener(new CustomAlertDialog.OnPositiveButtonClickListener() {
            @Override
            public void onClick() {
                customAlertDialog.dismiss();
                ActivityProcessEval.this.finish();
            }
        });
        customAlertDialog.show();
    }


    /**
     * Searches supervisors by the text typed so far and refreshes the autocomplete suggestions
     * when the response arrives.
     */
    private List<ModelSupervisorDetails> getSearchedSupervisor() {
        try {
            // Unboxing fails if no store has been selected yet, and the catch below hides the
            // progress bar and logs it.
            branchId = (Integer) storeSelectionSpinner.getTag();

            progressBar.setVisibility(View.VISIBLE);
            Call<List<ModelSupervisorDetails>> call = courseBaseService.getSearchedSupervisor(access_token, autoCompleteSupervisorName.getText().toString());
            call.enqueue(new Callback<List<ModelSupervisorDetails>>() {
                @Override
                public void onResponse(Call<List<ModelSupervisorDetails>> call, Response<List<ModelSupervisorDetails>> response) {
                    try {
                        // The old names are cleared before the response is checked, so a failed or
                        // empty search also leaves no stale ids in the list.
                        supervisorNameList.clear();
                        progressBar.setVisibility(View.GONE);
                        if (response.code() == 200 && response.body().size() > 0) {
                            supervisorDetailsList = response.body();
                            for (ModelSupervisorDetails details : supervisorDetailsList) {
                                // User ids, not names, become the suggestions; picking one later
                                // writes the matching user name into the field.
                                supervisorNameList.add(details.getUserId());
                            }

                            arrayAdapter = new ArrayAdapter<String>(ActivityProcessEval.this, android.R.layout.simple_list_item_1, supervisorNameList);
                            autoCompleteSupervisorName.setAdapter(arrayAdapter);
                            // Filtering on the current text makes the new suggestions appear
                            // without another keystroke.
                            arrayAdapter.getFilter().filter(autoCompleteSupervisorName.getText().toString());

                        } else {
                            Toast.makeText(ActivityProcessEval.this, "Supervisor does not exist.", Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        LogPrint.e(TAG, "Exception--> " + e.toString());
                    }
                }

                @Override
                public void onFailure(Call<List<ModelSupervisorDetails>> call, Throwable t) {
                    progressBar.setVisibility(View.GONE);
                    LogPrint.errorStack((Exception) t);
                }
            });
        } catch (Exception e) {
            progressBar.setVisibility(View.GONE);
            LogPrint.e(TAG, "Exception--> " + e.toString());
        }
        // The request is asynchronous, so this returns the list held before the new response
        // arrives, or null if no search has succeeded yet.
        return supervisorDetailsList;
    }
}
