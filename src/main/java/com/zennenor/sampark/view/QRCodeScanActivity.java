/*
 * Starts a ZXingScannerView inside scanLayout once camera permission is held. It sends either the
 * scanned text or a typed OTP to postILTAttendance, together with the schedule, course, module and
 * presentDate taken from the intent. showState switches the screen between scanning, with its OTP
 * inputs, and one result view: dataLayout to confirm, wrongQRLayout, successLayout or failLayout.
 * The camera is stopped in onPause, before each post and in scanAgain, and is started only from
 * onResume while scanning shows, after a granted permission, or from scanAgain. A separate request
 * asks the server to text an OTP to a typed mobile number.
 */
package com.zennenor.sampark.view;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.appbar.AppBarLayout;
import com.google.zxing.Result;
import com.zennenor.sampark.R;
import com.zennenor.sampark.application.BaseActivity;
import com.zennenor.sampark.model.ModelPostAttendance;
import com.zennenor.sampark.model.ModelResendOTPData;
import com.zennenor.sampark.model.ModelSchedule;
import com.zennenor.sampark.model.ModelScheduleDetails;
import com.zennenor.sampark.service.APIInterface;
import com.zennenor.sampark.service.Connectivity;
import com.zennenor.sampark.service.ServiceClass;
import com.zennenor.sampark.utils.CommonFunctions;
import com.zennenor.sampark.utils.LogPrint;
import com.zennenor.sampark.utils.SessionStore;
import com.zennenor.sampark.utils.StaticValues;

import org.json.JSONObject;

import java.util.Collections;

import me.dm7.barcodescanner.zxing.ZXingScannerView;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Marks the user present on the chosen day of a classroom schedule: by scanning the QR code the
 * trainer shows for that session day (the user confirms who is marked), or by an OTP sent by SMS.
 * The server checks the code or OTP; the screen shows success or failure, and scans again on
 * request. A code of another session or day shows the wrong-QR view and is not sent.
 */
public class QRCodeScanActivity extends BaseActivity implements ZXingScannerView.ResultHandler {

    private static final String TAG = "QRCodeScanActivity";
    /**
     * Request code for the camera permission; onRequestPermissionsResult acts only on answers
     * carrying it.
     */
    private static final int CAMERA_REQUEST = 9;
    /**
     * Set on the first request and never reset, so the permission is asked at most once per
     * activity instance.
     */
    private boolean isPermissionRequested = false;

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.appBar)
    AppBarLayout appBarLayout;
    @BindView(R.id.cameraView)
    SurfaceView cameraView;
    @BindView(R.id.submitOptImg)
    AppCompatImageView submitOptImg;
    @BindView(R.id.line)
    View scanner;
    @BindView(R.id.textOr)
    AppCompatTextView textOr;
    @BindView(R.id.orLayout)
    RelativeLayout orLayout;
    @BindView(R.id.userNameValue)
    AppCompatTextView userNameValue;
    @BindView(R.id.userEmailValue)
    AppCompatTextView userEmailValue;
    @BindView(R.id.btnCancel)
    AppCompatButton btnCancel;
    @BindView(R.id.btnOK)
    AppCompatButton btnOK;
    @BindView(R.id.dataLayout)
    LinearLayout dataLayout;
    @BindView(R.id.wrongQRLayout)
    LinearLayout wrongQRLayout;
    @BindView(R.id.successLayout)
    LinearLayout successLayout;
    @BindView(R.id.failLayout)
    LinearLayout failLayout;
    @BindView(R.id.scanLayout)
    RelativeLayout scanLayout;
    @BindView(R.id.btnScanAgain)
    AppCompatButton btnScanAgain;
    @BindView(R.id.editEnterOTP)
    AppCompatEditText editEnterOTP;
    @BindView(R.id.progressAttendance)
    ProgressBar progressBar;
    @BindView(R.id.layout_top)
    RelativeLayout relativeLayoutOTP;
    @BindView(R.id.button_send_otp)
    AppCompatButton buttonResendOTP;
    @BindView(R.id.layout_resend_otp)
    LinearLayout linearLayoutResendOtp;
    @BindView(R.id.edit_mobile_number)
    AppCompatEditText editEnterMobileNum;
    @BindView(R.id.button_resend_otp_mobilenum)
    AppCompatButton buttonSendMobNumToGetOTP;
    @BindView(R.id.button_cancel_resend_otp)
    AppCompatButton buttonCancelResendOTP;

    private ModelScheduleDetails modelScheduleDetails;
    private ModelSchedule modelSchedule;
    /** The day as the server wrote it. */
    private String presentDate;
    /**
     * Raw text of the last accepted QR code, posted when the user presses OK; scanAgain clears it.
     */
    private String scannedCode;
    private ZXingScannerView mScannerView;
    private APIInterface userApiService;
    private String access_token;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qrcode_scan);
        ButterKnife.bind(this);

        if (StaticValues.IS_SCREENSHOT_DISABLED)
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);

        // The schedule extras are used without null checks here, in the subtitle, in handleResult
        // and in each request, so callers must pass them.
        modelScheduleDetails = (ModelScheduleDetails) getIntent().getSerializableExtra("modelScheduleDetails");
        modelSchedule = (ModelSchedule) getIntent().getSerializableExtra("modelSchedule");
        presentDate = getIntent().getStringExtra("presentDate");

        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(R.string.mark_attendance);
            // The subtitle shows the schedule code, two spaces, then presentDate as formatted by
            // CommonFunctions.
            getSupportActionBar().setSubtitle(modelSchedule.getScheduleCode() + "  " + CommonFunctions.getFormattedDate(presentDate));
        }

        try {
            userApiService = ServiceClass.userBaseUrlRetrofitClient().create(APIInterface.class);
            access_token = SessionStore.modelLoginResponse.getToken_type() + " " + SessionStore.modelLoginResponse.getAccess_token();
        } catch (Exception ex) {
            LogPrint.errorStack(ex);
        }

        // the scanner's camera preview fills the scan area, under the moving line
        mScannerView = new ZXingScannerView(this);
        // Index 1 puts the preview after the layout's first child and before the rest; addView
        // throws if scanLayout has no child yet.
        scanLayout.addView(mScannerView, 1, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // The line moves from the top to 98% of the parent's height, taking 1500 ms each way
        // without end, as REVERSE plays every other pass backwards.
        TranslateAnimation lineAnimation = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0, Animation.RELATIVE_TO_PARENT, 0,
                Animation.RELATIVE_TO_PARENT, 0, Animation.RELATIVE_TO_PARENT, 0.98f);
        lineAnimation.setDuration(1500);
        lineAnimation.setRepeatCount(Animation.INFINITE);
        lineAnimation.setRepeatMode(Animation.REVERSE);
        scanner.startAnimation(lineAnimation);

        // Confirming posts the scanned code with no OTP; Cancel goes back to scanning.
        btnOK.setOnClickListener(v -> postAttendance(scannedCode, null));
        btnCancel.setOnClickListener(v -> scanAgain());
        btnScanAgain.setOnClickListener(v -> scanAgain());
        submitOptImg.setOnClickListener(v -> {
            // A blank OTP is refused before any network check, so "  " only shows a toast.
            String otp = editEnterOTP.getText() == null ? "" : editEnterOTP.getText().toString().trim();
            if (otp.isEmpty()) {
                Toast.makeText(this, R.string.enter_otp, Toast.LENGTH_SHORT).show();
            } else {
                postAttendance(null, otp);
            }
        });
        // The resend panel opens for the mobile number; its own cancel hides it again.
        buttonResendOTP.setOnClickListener(v -> linearLayoutResendOtp.setVisibility(View.VISIBLE));
        buttonCancelResendOTP.setOnClickListener(v -> linearLayoutResendOtp.setVisibility(View.GONE));
        buttonSendMobNumToGetOTP.setOnClickListener(v -> sendOtp());
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            // Asked once: the permission dialog pauses and resumes the screen.
            if (!isPermissionRequested) {
                isPermissionRequested = true;
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, CAMERA_REQUEST);
            }
        } else if (scanLayout.getVisibility() == View.VISIBLE) {
            mScannerView.setResultHandler(this);
            mScannerView.startCamera();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // refused: the OTP path stays open
        if (requestCode == CAMERA_REQUEST && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            mScannerView.setResultHandler(this);
            mScannerView.startCamera();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The camera is released whenever the screen leaves the foreground, including while the
        // permission dialog shows.
        mScannerView.stopCamera();
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }

    /** Shows one of the screen's states: scanning (with the OTP path), or the given result view. */
    private void showState(View result) {
        // A null result means scanning: showState(null) shows the scanner and OTP inputs and hides
        // all four result views, while showState(failLayout) hides the scanning views and shows
        // failLayout with the scan-again button.
        int scanning = result == null ? View.VISIBLE : View.GONE;
        scanLayout.setVisibility(scanning);
        orLayout.setVisibility(scanning);
        relativeLayoutOTP.setVisibility(scanning);
        buttonResendOTP.setVisibility(scanning);
        // The resend panel is closed on any result but is left as it was when returning to
        // scanning.
        if (result != null) linearLayoutResendOtp.setVisibility(View.GONE);
        for (View view : new View[]{dataLayout, wrongQRLayout, successLayout, failLayout}) {
            view.setVisibility(view == result ? View.VISIBLE : View.GONE);
        }
        // Only the wrong-QR and failure views offer Scan again; dataLayout has its own Cancel, and
        // success has neither.
        btnScanAgain.setVisibility(result == wrongQRLayout || result == failLayout ? View.VISIBLE : View.GONE);
    }

    private void scanAgain() {
        // Clears the code and OTP so the next post cannot reuse them.
        scannedCode = null;
        editEnterOTP.setText("");
        showState(null);
        // The camera is stopped before it is started again, and is left off when permission is
        // missing; the scan view then shows with no preview.
        mScannerView.stopCamera();
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            mScannerView.setResultHandler(this);
            mScannerView.startCamera();
        }
    }

    /** The code must name this schedule and this day; then the user confirms who is marked. */
    @Override
    public void handleResult(Result rawResult) {
        try {
            // Anything that is not JSON throws and falls through to the wrong-QR view.
            JSONObject payload = new JSONObject(rawResult.getText());
            // The date compared is presentDate cut to its first ten characters, or the whole
            // string if it is shorter, so anything after them, such as a time, is ignored; a field
            // missing from the code reads as 0 or an empty string.
            if (payload.optInt("scheduleID") == modelSchedule.getScheduleID()
                    && presentDate.substring(0, Math.min(10, presentDate.length())).equals(payload.optString("attendanceDate"))) {
                scannedCode = rawResult.getText();
                // Without loaded user details only the stored user id is shown, and the email line
                // keeps its layout text.
                if (SessionStore.modelUserDetails != null) {
                    userNameValue.setText(SessionStore.modelUserDetails.getUserName());
                    userEmailValue.setText(SessionStore.modelUserDetails.getEmailId());
                } else {
                    userNameValue.setText(SessionStore.USER_ID);
                }
                showState(dataLayout);
                return;
            }
        } catch (Exception e) {
            LogPrint.errorStack(e);
        }
        showState(wrongQRLayout);
    }

    private void postAttendance(String qrCode, String otp) {
        // Offline, only a toast shows and the current view stays.
        if (!Connectivity.isConnected(this)) {
            Toast.makeText(this, R.string.noInternet, Toast.LENGTH_SHORT).show();
            return;
        }
        ModelPostAttendance modelPostAttendance = new ModelPostAttendance();
        modelPostAttendance.setScheduleID(modelSchedule.getScheduleID());
        modelPostAttendance.setCourseID(modelScheduleDetails.getCourseID());
        modelPostAttendance.setModuleID(modelScheduleDetails.getModuleID());
        modelPostAttendance.setAttendanceDate(presentDate);
        // The QR path sends the code and a null OTP; the OTP path sends the reverse.
        modelPostAttendance.setQrCode(qrCode);
        modelPostAttendance.setOtp(otp);
        progressBar.setVisibility(View.VISIBLE);
        // The camera stays off through the post; the result views that follow leave it off until
        // scanAgain.
        mScannerView.stopCamera();
        // The endpoint takes a list; this sends one record.
        userApiService.postILTAttendance(access_token, Collections.singletonList(modelPostAttendance)).enqueue(new Callback<Boolean>() {
            @Override
            public void onResponse(Call<Boolean> call, Response<Boolean> response) {
                progressBar.setVisibility(View.GONE);
                // Only a body of true counts as marked; false, or a null body from an error
                // status, shows the failure view.
                showState(Boolean.TRUE.equals(response.body()) ? successLayout : failLayout);
            }

            @Override
            public void onFailure(Call<Boolean> call, Throwable t) {
                progressBar.setVisibility(View.GONE);
                LogPrint.e(TAG, "Failure--> " + t.toString());
                showState(failLayout);
            }
        });
    }

    private void sendOtp() {
        // An empty number is refused before any network check.
        String mobileNumber = editEnterMobileNum.getText() == null ? "" : editEnterMobileNum.getText().toString().trim();
        if (mobileNumber.isEmpty()) {
            Toast.makeText(this, R.string.enter_otp_mobile_number, Toast.LENGTH_SHORT).show();
            return;
        }
        if (!Connectivity.isConnected(this)) {
            Toast.makeText(this, R.string.noInternet, Toast.LENGTH_SHORT).show();
            return;
        }
        // The OTP request names the same schedule, course, module and day as the attendance post,
        // plus the number to text.
        ModelResendOTPData modelResendOTPData = new ModelResendOTPData();
        modelResendOTPData.setMobileNumber(mobileNumber);
        modelResendOTPData.setScheduleID(modelSchedule.getScheduleID());
        modelResendOTPData.setCourseID(modelScheduleDetails.getCourseID());
        modelResendOTPData.setModuleID(modelScheduleDetails.getModuleID());
        modelResendOTPData.setAttendanceDate(presentDate);
        progressBar.setVisibility(View.VISIBLE);
        userApiService.postResendOTP(access_token, modelResendOTPData).enqueue(new Callback<Boolean>() {
            @Override
            public void onResponse(Call<Boolean> call, Response<Boolean> response) {
                progressBar.setVisibility(View.GONE);
                // Success closes the resend panel; a false or missing answer keeps it open so the
                // number can be retried.
                if (Boolean.TRUE.equals(response.body())) {
                    linearLayoutResendOtp.setVisibility(View.GONE);
                    Toast.makeText(QRCodeScanActivity.this, R.string.otp_sent, Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(QRCodeScanActivity.this, R.string.otp_send_failed, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<Boolean> call, Throwable t) {
                // A network failure gives the same toast as a refused send.
                progressBar.setVisibility(View.GONE);
                LogPrint.e(TAG, "Failure--> " + t.toString());
                Toast.makeText(QRCodeScanActivity.this, R.string.otp_send_failed, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
