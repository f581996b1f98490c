/*
 * Loads one assignment and then shows either the learner's existing submission or the answer form,
 * and uploads a new answer. Loading is a chain of callbacks: getAssignment starts isSubmitted,
 * which may start getSubmission, which calls showSubmission. Whichever step ends the chain hides
 * the progress bar. The file picker's reply is stored in fileUri, which submit later reads fully
 * into memory and sends as a multipart part; a successful upload swaps the form for the returned
 * submission.
 */
package com.zennenor.sampark.view;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.OpenableColumns;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zennenor.sampark.R;
import com.zennenor.sampark.application.BaseActivity;
import com.zennenor.sampark.model.ModelAssignmentDetail;
import com.zennenor.sampark.model.ModelAssignmentResponse;
import com.zennenor.sampark.model.ModelCheckAssignmentRequest;
import com.zennenor.sampark.service.APIInterface;
import com.zennenor.sampark.service.ServiceClass;
import com.zennenor.sampark.utils.CommonFunctions;
import com.zennenor.sampark.utils.LogPrint;
import com.zennenor.sampark.utils.SessionStore;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URLConnection;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * A course's assignment (extras "ASSIGNMENT_ID", and "COURSE_CODE", which carries the course id):
 * its details, then either the learner's submission with its review status, or a form to answer
 * it with text and a file (picked from the device) that goes up as a multipart form.
 */
public class AssignmentActivity extends BaseActivity {
    /**
     * Request code that onActivityResult checks to recognise the picker's reply.
     */
    private static final int REQUEST_FILE = 1;

    @BindView(R.id.toolbar) Toolbar toolbar;
    @BindView(R.id.textAssignmentTitle) AppCompatTextView mTextTitle;
    @BindView(R.id.textAssignmentDescription) AppCompatTextView mTextDescription;
    @BindView(R.id.textLastDate) AppCompatTextView mTextLastDate;
    @BindView(R.id.layoutAssignmentForm) LinearLayout mLayoutForm;
    @BindView(R.id.editAssignmentAnswer) AppCompatEditText mEditAnswer;
    @BindView(R.id.btnChooseFile) AppCompatButton mButtonChooseFile;
    @BindView(R.id.textFileName) AppCompatTextView mTextFileName;
    @BindView(R.id.btnSubmitAssignment) AppCompatButton mButtonSubmit;
    @BindView(R.id.layoutSubmission) LinearLayout mLayoutSubmission;
    @BindView(R.id.textSubmittedAnswer) AppCompatTextView mTextSubmittedAnswer;
    @BindView(R.id.textSubmittedFile) AppCompatTextView mTextSubmittedFile;
    @BindView(R.id.textAssignmentStatus) AppCompatTextView mTextStatus;
    @BindView(R.id.progressBar) ProgressBar mProgressBar;

    private APIInterface courseBaseAPIService;
    /**
     * Auth header value, token type and access token joined by a space. It stays empty if the
     * session lookup throws.
     */
    private String access_token = "";
    /**
     * Read from intent extras, each defaulting to 0, and sent with the check, fetch and upload
     * requests.
     */
    private int assignmentId, courseId;
    /**
     * Content URI chosen in the picker. It is null until a file is picked, and submit treats null
     * as "no file".
     */
    private Uri fileUri;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_assignment);
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        // setSupportActionBar was just given the toolbar, so the action bar exists here. The up
        // arrow is handled in onOptionsItemSelected.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(R.string.assignment);

        assignmentId = getIntent().getIntExtra("ASSIGNMENT_ID", 0);
        courseId = getIntent().getIntExtra("COURSE_CODE", 0);
        // Errors here are only logged, and the service and token keep their initial values.
        try {
            courseBaseAPIService = ServiceClass.courseBaseUrlRetrofitClient().create(APIInterface.class);
            access_token = SessionStore.modelLoginResponse.getToken_type() + " " + SessionStore.modelLoginResponse.getAccess_token();
        } catch (Exception e) {
            LogPrint.errorStack(e);
        }

        mButtonChooseFile.setOnClickListener(v -> {
            // Accepts any MIME type. CATEGORY_OPENABLE limits the choice to items openInputStream
            // can read later.
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT).setType("*/*").addCategory(Intent.CATEGORY_OPENABLE);
            startActivityForResult(Intent.createChooser(intent, getString(R.string.choose_file)), REQUEST_FILE);
        });
        mButtonSubmit.setOnClickListener(v -> submit());
        getAssignment();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow closes the screen.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, or a reply without a URI, keeps any earlier choice and its displayed
        // name.
        if (requestCode == REQUEST_FILE && resultCode == RESULT_OK && data != null && data.getData() != null) {
            fileUri = data.getData();
            mTextFileName.setText(fileName(fileUri));
        }
    }

    private void getAssignment() {
        courseBaseAPIService.getAssignment(access_token, assignmentId).enqueue(new Callback<ModelAssignmentResponse>() {
            @Override
            public void onResponse(Call<ModelAssignmentResponse> call, Response<ModelAssignmentResponse> response) {
                new CommonFunctions<>().checkStatusCode(response, AssignmentActivity.this);
                ModelAssignmentResponse assignment = response.body();
                // A non-200 code or an empty body ends the chain here, so neither the form nor the
                // submission is shown.
                if (response.code() != 200 || assignment == null) {
                    mProgressBar.setVisibility(View.GONE);
                    mTextTitle.setText(R.string.assignment_not_available);
                    return;
                }
                mTextTitle.setText(assignment.getTitle());
                mTextDescription.setText(assignment.getDescription());
                mTextLastDate.setText(getString(R.string.assignment_last_date, CommonFunctions.getFormattedDate(assignment.getLastDate())));
                // The submission check starts only after the details are on screen, so the
                // progress bar covers both requests.
                isSubmitted();
            }

            @Override
            public void onFailure(Call<ModelAssignmentResponse> call, Throwable t) {
                mProgressBar.setVisibility(View.GONE);
                mTextTitle.setText(R.string.assignment_not_available);
            }
        });
    }

    /** Submitted: the submission and its status; not yet: the form. */
    private void isSubmitted() {
        // The same request object is reused by getSubmission, so both calls ask about the same
        // course and assignment pair.
        final ModelCheckAssignmentRequest request = new ModelCheckAssignmentRequest(courseId, assignmentId);
        courseBaseAPIService.checkAssignmentSubmit(access_token, request).enqueue(new Callback<Boolean>() {
            @Override
            public void onResponse(Call<Boolean> call, Response<Boolean> response) {
                // Boolean.TRUE.equals treats a null body as "not submitted", so an empty or error
                // response shows the form.
                if (Boolean.TRUE.equals(response.body())) {
                    getSubmission(request);
                } else {
                    mProgressBar.setVisibility(View.GONE);
                    mLayoutForm.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailure(Call<Boolean> call, Throwable t) {
                // On a network failure only the progress bar is hidden; neither layout is changed.
                mProgressBar.setVisibility(View.GONE);
            }
        });
    }

    private void getSubmission(ModelCheckAssignmentRequest request) {
        courseBaseAPIService.getAssignmentById(access_token, request).enqueue(new Callback<ModelAssignmentDetail>() {
            @Override
            public void onResponse(Call<ModelAssignmentDetail> call, Response<ModelAssignmentDetail> response) {
                mProgressBar.setVisibility(View.GONE);
                // A null body only hides the progress bar.
                if (response.body() != null) showSubmission(response.body());
            }

            @Override
            public void onFailure(Call<ModelAssignmentDetail> call, Throwable t) {
                mProgressBar.setVisibility(View.GONE);
            }
        });
    }

    private void showSubmission(ModelAssignmentDetail detail) {
        // The form is hidden explicitly because this method also runs right after a successful
        // submit, while the form is showing.
        mLayoutForm.setVisibility(View.GONE);
        mLayoutSubmission.setVisibility(View.VISIBLE);
        mTextSubmittedAnswer.setText(detail.getTextAnswer());
        mTextSubmittedFile.setText(detail.getFilePath());
        mTextStatus.setText(getString(R.string.assignment_status, detail.getStatus()));
    }

    private String fileName(Uri uri) {
        // Asks the provider for the display name. try-with-resources closes the cursor, and a null
        // cursor or an empty result falls through to the fallback.
        try (Cursor cursor = getContentResolver().query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) return cursor.getString(0);
        } catch (Exception e) {
            LogPrint.errorStack(e);
        }
        // Fallback when the provider gives no name. For example, a URI whose path is
        // /files/report.pdf yields "report.pdf".
        return uri.getLastPathSegment();
    }

    private void submit() {
        // getText may return null. The answer is trimmed, so a whitespace-only answer counts as
        // empty.
        String answer = mEditAnswer.getText() == null ? "" : mEditAnswer.getText().toString().trim();
        // At least one of a text answer or a file is required.
        if (answer.isEmpty() && fileUri == null) {
            AssessmentDetailsActivity.showMessage(this, getString(R.string.alert), getString(R.string.assignment_empty));
            return;
        }
        // With no file, name and type are sent as empty strings and the file part stays null.
        String name = "", type = "";
        MultipartBody.Part file = null;
        if (fileUri != null) {
            name = fileName(fileUri);
            type = getContentResolver().getType(fileUri);
            // The type is resolved in order: the provider's type, then a guess from the file name,
            // then a generic binary type. For example, a null provider type with an unrecognised
            // name ends as application/octet-stream.
            if (type == null) type = URLConnection.guessContentTypeFromName(name);
            if (type == null) type = "application/octet-stream";
            // The whole file is buffered in memory before sending. A null stream or a read error
            // lands in the catch, which shows a message and sends nothing.
            try (InputStream in = getContentResolver().openInputStream(fileUri)) {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                // Copies in 8 KB chunks until read reports end of stream.
                for (int read; (read = in.read(buffer)) > 0; ) bytes.write(buffer, 0, read);
                // Sent under the form field name "fileForUpload", using the display name as the
                // filename and the resolved type.
                file = MultipartBody.Part.createFormData("fileForUpload", name, RequestBody.create(MediaType.parse(type), bytes.toByteArray()));
            } catch (Exception e) {
                LogPrint.errorStack(e);
                AssessmentDetailsActivity.showMessage(this, getString(R.string.alert), getString(R.string.not_valid));
                return;
            }
        }
        // Disabled while the upload is in flight to stop a repeat submit. Both callbacks re-enable
        // it.
        mButtonSubmit.setEnabled(false);
        mProgressBar.setVisibility(View.VISIBLE);
        courseBaseAPIService.uploadAssignment(access_token, name, type, answer, assignmentId, courseId, file).enqueue(new Callback<ModelAssignmentDetail>() {
            @Override
            public void onResponse(Call<ModelAssignmentDetail> call, Response<ModelAssignmentDetail> response) {
                mButtonSubmit.setEnabled(true);
                mProgressBar.setVisibility(View.GONE);
                new CommonFunctions<>().checkStatusCode(response, AssignmentActivity.this);
                // Only a 200 with a body shows the returned submission. A 401 gets no message from
                // here, and every other outcome shows the server error.
                if (response.code() == 200 && response.body() != null) {
                    showSubmission(response.body());
                } else if (response.code() != 401) {
                    AssessmentDetailsActivity.showMessage(AssignmentActivity.this, getString(R.string.alert), getString(R.string.server_error));
                }
            }

            @Override
            public void onFailure(Call<ModelAssignmentDetail> call, Throwable t) {
                mButtonSubmit.setEnabled(true);
                mProgressBar.setVisibility(View.GONE);
                AssessmentDetailsActivity.showMessage(AssignmentActivity.this, getString(R.string.alert), getString(R.string.server_error));
            }
        });
    }
}
