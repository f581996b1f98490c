/*
 * Shows a dialog that lists the days of one scheduled session so the user can pick a day before
 * scanning a QR code for attendance. onCreate injects the views, builds the API service and auth
 * header from the stored login session, then either fetches the day list in the background or
 * shows a no-network alert. A successful response creates the inner adapter, which keeps the
 * single selected row. The scan button reads that selection and, when there is one, closes the
 * dialog and starts the scanner activity with the schedule, its details and the chosen date as
 * extras.
 */
package com.zennenor.sampark.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatButton;
import androidx.cardview.widget.CardView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zennenor.sampark.R;
import com.zennenor.sampark.model.ModelAlertDialog;
import com.zennenor.sampark.model.ModelAttendanceCalender;
import com.zennenor.sampark.model.ModelILTInfo;
import com.zennenor.sampark.model.ModelSchedule;
import com.zennenor.sampark.model.ModelScheduleDetails;
import com.zennenor.sampark.service.APIInterface;
import com.zennenor.sampark.service.Connectivity;
import com.zennenor.sampark.service.ServiceClass;
import com.zennenor.sampark.utils.CommonFunctions;
import com.zennenor.sampark.utils.LogPrint;
import com.zennenor.sampark.utils.SessionStore;
import com.zennenor.sampark.view.ILTScheduleList;
import com.zennenor.sampark.view.QRCodeScanActivity;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AttendanceScheduleDialog extends Dialog {

    /**
     * Host screen, used both as the Context for views and toasts and as the Activity that starts
     * the scanner or is finished from the no-network alert.
     */
    ILTScheduleList mContext;
    @BindView(R.id.btnCancelAttendance)
    AppCompatButton mBtnCancelMarkAteendance;
    @BindView(R.id.btnScan)
    AppCompatButton mBtnScanForAttendance;
    @BindView(R.id.progressAttendance)
    ProgressBar mProgressBar;
    @BindView(R.id.attendanceDaysList)
    ListView mAttendanceDaysList;

    /**
     * Authorization value made of the token type, a space and the token, e.g. type "Bearer" and
     * token "xyz" give "Bearer xyz".
     */
    private String access_token;
    private APIInterface userApiService;
    /**
     * Stays null until a response with at least one day arrives; the adapter is built from this
     * same list instance.
     */
    private List<ModelAttendanceCalender> calenderList;
    private ModelSchedule modelSchedule;
    private ModelScheduleDetails modelScheduleDetails;
    /**
     * Null until the day list loads, and launchScanner treats that the same as having no
     * selection.
     */
    private AdapterOptions adapterDayOptions;

    public AttendanceScheduleDialog(ILTScheduleList mContext, ModelSchedule modelSchedule,ModelScheduleDetails modelScheduleDetails) {
        super(mContext);
        this.mContext = mContext;
        this.modelSchedule = modelSchedule;
        this.modelScheduleDetails = modelScheduleDetails;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.attendance_schedule_list_dialog);
        ButterKnife.bind(this);

        //API Handling
        try {
            // Any exception here, such as a missing login session, is only logged, and onCreate
            // carries on with these fields as they stand.
            userApiService = ServiceClass.userBaseUrlRetrofitClient().create(APIInterface.class);
            access_token = SessionStore.modelLoginResponse.getToken_type() + " " + SessionStore.modelLoginResponse.getAccess_token();
        } catch (Exception exception) {
            LogPrint.errorStack(exception);
        }

        // The fetch runs only when a connection is reported; otherwise the alert offers to leave
        // the host screen.
        if (Connectivity.isConnected(mContext)) {
            getAttendanceDaysList();
        } else {
            showNoNetworkDialog();
        }

        // The radio buttons do not depend on this mode for their checked state, because the
        // adapter sets them from its own selectedPosition.
        mAttendanceDaysList.setChoiceMode(ListView.CHOICE_MODE_SINGLE);

        setListener();
    }

    private void setListener() {
        mBtnScanForAttendance.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                launchScanner();
            }
        });

        mBtnCancelMarkAteendance.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        mAttendanceDaysList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ModelAttendanceCalender calender = calenderList.get(position);
            }
        });
    }

    private void launchScanner() {
        // An empty string means "nothing chosen", whether the list has not loaded or no row has
        // been tapped yet.
        String selectedDate = adapterDayOptions == null ? "" : adapterDayOptions.getSelectedItem();
        if (selectedDate.equals("")) {
            Toast.makeText(mContext, R.string.err_msg_select_attend_date, Toast.LENGTH_SHORT).show();
        } else {
            // The dialog is dismissed before the scanner starts, so returning from the scanner
            // does not bring this list back.
            dismiss();
            Intent intent = new Intent(mContext, QRCodeScanActivity.class);
            intent.putExtra("modelScheduleDetails",modelScheduleDetails);
            intent.putExtra("modelSchedule",modelSchedule);
            // The raw attendance date from the model is sent, not the formatted label shown in the
            // row.
            intent.putExtra("presentDate", selectedDate);
            mContext.startActivity(intent);
        }
    }

    /**
     * Asks the server for the session's attendance days, keyed by schedule, course and module ids,
     * with the user id set to 0.
     */
    private void getAttendanceDaysList(){
        mProgressBar.setVisibility(View.VISIBLE);
        ModelILTInfo modelILTInfo = new ModelILTInfo();
        modelILTInfo.setScheduleID(modelSchedule.getScheduleID());
        modelILTInfo.setCourseId(modelScheduleDetails.getCourseID());
        modelILTInfo.setModuleId(modelScheduleDetails.getModuleID());
        modelILTInfo.setUserId(0);
        Call<List<ModelAttendanceCalender>> calenderCall = userApiService.getAttendanceDetails(access_token,modelILTInfo);
        // Retrofit runs the call off the main thread and, on Android, delivers these callbacks on
        // the main thread, so the views can be changed inside them.
        calenderCall.enqueue(new Callback<List<ModelAttendanceCalender>>() {
            @Override
            public void onResponse(Call<List<ModelAttendanceCalender>> call, Response<List<ModelAttendanceCalender>> response) {
                try {
                    // The spinner is hidden on every response, whatever its status or body.
                    mProgressBar.setVisibility(View.GONE);
                    // A null or empty body leaves calenderList and the adapter unset, so tapping
                    // Scan then shows the "select a date" toast.
                    if (response != null && response.body() != null && response.body().size() > 0) {
                        calenderList = response.body();
                        adapterDayOptions = new AdapterOptions(calenderList);
                        mAttendanceDaysList.setAdapter(adapterDayOptions);
                    } else if (response.code() == 204) {
                        Toast.makeText(mContext, R.string.errorTitle, Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    LogPrint.errorStack(e);
                }
            }

            @Override
            public void onFailure(Call<List<ModelAttendanceCalender>> call, Throwable t) {
                mProgressBar.setVisibility(View.GONE);
                // A network failure is only logged and nothing is shown to the user, so the list
                // stays empty.
                LogPrint.e("ILTSchedule","Failure--> "+t.toString());
            }
        });
    }

    /**
     * Builds an alert with only an OK button; OK closes the alert and finishes the host activity.
     */
    private void showNoNetworkDialog() {
        String title = mContext.getResources().getString(R.string.noConnection);
        String message = mContext.getResources().getString(R.string.noInternet);
        String positiveBtn = mContext.getResources().getString(R.string.ok);

        ModelAlertDialog modelAlertDialog = new ModelAlertDialog();
        modelAlertDialog.setSuccess(false);
        modelAlertDialog.setInfo(false);
        modelAlertDialog.setAlertTitle(title);
        modelAlertDialog.setAlertMsg(message);
        modelAlertDialog.setPositiveEnabled(true);
        modelAlertDialog.setNegativeEnabled(false);
        modelAlertDialog.setNeutralEnabled(false);
        modelAlertDialog.setTextPositiveBtn(positiveBtn);

        CustomAlertDialog customAlertDialog = new CustomAlertDialog(mContext, modelAlertDialog);
        customAlertDialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        customAlertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Cancelling with back or an outside tap closes only the alert and leaves the host
        // activity open, unlike OK.
        customAlertDialog.setCancelable(true);
        customAlertDialog.setCanceledOnTouchOutside(true);

        customAlertDialog.setOnPositiveButtonClickListener(new CustomAlertDialog.OnPositiveButtonClickListener() {
            @Override
            public void onClick() {
                customAlertDialog.dismiss();
                mContext.finish();
            }
        });
        customAlertDialog.show();
    }

    /**
     * Adapter for the day rows; it tracks one selected position and redraws every row when that
     * position changes.
     */
    public class AdapterOptions extends BaseAdapter {

        List<ModelAttendanceCalender> attendanceCalenderList;
        private LayoutInflater inflater;
        /**
         * -1 means no row has been chosen.
         */
        private int selectedPosition = -1;

        public AdapterOptions(List<ModelAttendanceCalender> attendanceCalenderList) {
            this.attendanceCalenderList = attendanceCalenderList;
            inflater = (LayoutInflater) mContext.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            return attendanceCalenderList.size();
        }

        @Override
        public Object getItem(int position) {
            return attendanceCalenderList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getViewTypeCount() {
            // Each row gets its own view type, so the count equals the list size; the minimum of 1
            // is kept because ListView rejects a view type count below 1.
            return attendanceCalenderList.size() == 0 ? 1 : attendanceCalenderList.size();
        }

        @Override
        public int getItemViewType(int position) {
            // Because the type equals the position, a recycled view passed in always comes from
            // the same row, so one row's red holiday styling or disabled button never appears on
            // another row.
            return position;
        }

        @Override
        public View getView(int position, View view, ViewGroup viewGroup) {
            // The fresh Holder is used only when a new row is inflated; a recycled row replaces it
            // with the Holder stored in its tag.
            Holder holder = new Holder();
            if (view == null) {
                view = inflater.inflate(R.layout.item_attendance_days, viewGroup, false);
                holder.radioOption = (RadioButton) view.findViewById(R.id.radioOptionAttendanceDay);
                holder.cardContainer = (CardView) view.findViewById(R.id.cardContainer);
                view.setTag(holder);
            } else {
                holder = (Holder) view.getTag();
            }
            ModelAttendanceCalender calender = attendanceCalenderList.get(position);
            // Any status other than "NA" (case-insensitive) is drawn as a holiday: red card, a
            // holiday suffix after the date and a disabled radio button that cannot be selected.
            if (!calender.getAttendanceStatus().equalsIgnoreCase("NA")) {
                holder.cardContainer.setCardBackgroundColor(mContext.getResources().getColor(R.color.review_red));
                holder.radioOption.setText(CommonFunctions.getFormattedDate(calender.getAttendanceDate()) + " (" + mContext.getResources().getString(R.string.schedule_day_holiday)+")");
                holder.radioOption.setEnabled(false);
            } else {
                holder.radioOption.setText(CommonFunctions.getFormattedDate(calender.getAttendanceDate()));
            }
            // The checked state is set again on every bind from selectedPosition, so at most one
            // row shows as checked.
            holder.radioOption.setChecked(position == selectedPosition);
            // The row position is stored on the button so the shared click handler knows which row
            // was tapped.
            holder.radioOption.setTag(position);
            holder.radioOption.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    itemCheckChanged(v);
                }
            });
            return view;
        }

        public class Holder {
            private RadioButton radioOption;
            private CardView cardContainer;
        }

        private void itemCheckChanged(View v) {
            // Tapping row 2 sets selectedPosition to 2; notifyDataSetChanged then rebinds every
            // row, checking row 2 and unchecking the rest.
            selectedPosition = (Integer) v.getTag();
            notifyDataSetChanged();
        }

        /**
         * Returns the raw date of the selected day from the outer calenderList, which is the list
         * this adapter displays, or "" when nothing is selected.
         */
        public String getSelectedItem(){
            if (selectedPosition != -1){
                return calenderList.get(selectedPosition).getAttendanceDate();
            }else {
                return "";
            }
        }
    }
}
