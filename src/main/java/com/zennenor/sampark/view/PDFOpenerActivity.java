/*
 * Shows a PDF one page at a time with Android's PdfRenderer, drawing each page into a bitmap as
 * wide as the screen, and reports reading progress for a course module to the server. The
 * lifecycle sets the order of work. onCreate reads the intent extras and builds the API client.
 * onStart opens the renderer, either on a passed social file path or on a file in the app's
 * Document folder. onResume shows the last page read or first asks whether to resume, and onPause
 * posts the current 1-based page with a completed or inprogress status. onStop closes the page and
 * renderer and remembers the page, and leaving goes through a confirmation dialog whose progress
 * report ends the screen.
 */
package com.zennenor.sampark.view;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.pdf.PdfRenderer;
import android.os.Bundle;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;

import com.zennenor.sampark.R;
import com.zennenor.sampark.dialog.CustomAlertDialog;
import com.zennenor.sampark.model.ModelAlertDialog;
import com.zennenor.sampark.model.ModelContentCompletion;
import com.zennenor.sampark.model.ModelCourseModules;
import com.zennenor.sampark.service.APIInterface;
import com.zennenor.sampark.service.Connectivity;
import com.zennenor.sampark.service.ServiceClass;
import com.zennenor.sampark.utils.DataSecurity;
import com.zennenor.sampark.utils.LogPrint;
import com.zennenor.sampark.utils.SessionStore;
import com.zennenor.sampark.utils.StaticValues;
import com.ortiz.touchview.TouchImageView;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Acts as its own click listener for the previous, next and close controls, choosing the action by
 * view id in onClick.
 */
public class PDFOpenerActivity extends AppCompatActivity implements View.OnClickListener {


    /**
     * Name of the PDF inside the app's Document folder, used by getFileName only when no social
     * file path was passed.
     */
    private String localFileName;
    /**
     * Module details from the intent; its status decides whether onResume asks to resume, and its
     * module id goes into each progress report. A null value makes onResume treat the content as
     * not in progress.
     */
    private ModelCourseModules modelCourseModules;
    /**
     * Built once in onCreate together with the header value below; every progress report uses
     * both.
     */
    APIInterface courseBaseAPIService;
    String access_token;

    private FileDescriptor mFileDescriptor;
    /**
     * Opened in onStart and closed in onStop; showPage, updateUi, onPause and getPageCount all
     * read it, so they rely on onStart having run first.
     */
    private PdfRenderer mPdfRenderer;
    /**
     * PdfRenderer allows one open page at a time, so this holds that single page; it is null
     * before the first showPage and after closeRenderer.
     */
    private PdfRenderer.Page mCurrentPage;

    private TouchImageView mPDFImageView;
    private Button mButtonPrevious;
    private Button mButtonNext;
    private AppCompatImageView mButtonClose;


    /**
     * Key string for saving the state of current page index.
     */
    private static final String STATE_CURRENT_PAGE_INDEX = "current_page_index";
    /**
     * A non-empty path means the PDF is opened from this path instead of the Document folder, and
     * a confirmed exit then skips the progress report.
     */
    private String socialFilePath = "";
    /**
     * 1-based page number as text, with empty meaning the first page; closeRenderer overwrites it,
     * so coming back from the background reopens the same page.
     */
    private String pdfLastLocation = "";
    /**
     * Stays 0 when the intent carries no course id.
     */
    private int courseId = 0;


    private String modulePath;
    /**
     * Set only when the user confirms exit while online; the report callbacks finish the activity
     * only when it is true.
     */
    private boolean mExitRequested;

    /** Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pdfopener);

        /* DISABLE SCREEN CAPTURE */
        if (StaticValues.IS_SCREENSHOT_DISABLED) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        }

        // Every extra is optional and missing ones keep the defaults above. Any exception here,
        // such as a session with no login response, is only logged, so later steps may run with
        // null fields.
        try {
            if (getIntent().hasExtra("FileName")) {
                localFileName = getIntent().getStringExtra("FileName");
            }
            if (getIntent().hasExtra("SocialFile")) {
                socialFilePath = getIntent().getStringExtra("SocialFile");
            }
            if (getIntent().hasExtra("pdfLastLocation")) {
                pdfLastLocation = getIntent().getStringExtra("pdfLastLocation");
            }
            if (getIntent().hasExtra("courseID")) {
                courseId = getIntent().getIntExtra("courseID", 0);
            }

            modelCourseModules = getIntent().getParcelableExtra("modelModuleDetails");

            // Joins the token type and the access token with a single space to form the
            // Authorization header value.
            access_token = SessionStore.modelLoginResponse.getToken_type() + " "
                    + SessionStore.modelLoginResponse.getAccess_token();
            courseBaseAPIService = ServiceClass.courseBaseUrlRetrofitClient().create(APIInterface.class);

        } catch (Exception e) {
            LogPrint.errorStack(e);
        }
    }

    @Override
    protected void onResume() {
        try {
            super.onResume();
            // Views are looked up on each resume, after onStart has opened the renderer, so
            // showPage below can draw at once.
            mPDFImageView = findViewById(R.id.pdfImage);
            mButtonPrevious = findViewById(R.id.previous);
            mButtonClose = findViewById(R.id.closePdf);
            mButtonNext = findViewById(R.id.next);
            mButtonPrevious.setOnClickListener(this);
            mButtonNext.setOnClickListener(this);
            mButtonClose.setOnClickListener(this);

            // An empty last location starts at page 0. Otherwise the value is the 1-based page
            // last read (as onPause sends it), shown again. Text that is not a number throws, and
            // the outer catch then leaves the screen without any page.
            int loadLastLocation = pdfLastLocation.equalsIgnoreCase("") ? 0  :  Math.max(0, Integer.parseInt(pdfLastLocation) - 1);
            try {
                String contentStatus;
                // A null module counts as "incompleted" and goes straight to the saved page. Only
                // the status "inprogress", in any letter case, shows the resume prompt, and
                // nothing is drawn until the user answers it.
                contentStatus = modelCourseModules == null ? "incompleted" : modelCourseModules.getStatus();
                if (contentStatus.equalsIgnoreCase("inprogress")) {
                    showPDFResumeAlertDialog();
                } else {
                    showPage(loadLastLocation);
                }
            } catch (Exception e) {
                LogPrint.e("VideoPlayerActivity", "Exception" + e.toString());

            }
        } catch (Exception e) {
            LogPrint.errorStack(e);
        }

    }


    @Override
    protected void onPause() {
        super.onPause();

        // Any failure here, such as no page being open after the resume prompt was dismissed,
        // skips the report without a message.
        try {
            String contentStatus;
            // onPause runs before onStop, so the page is still open here. With 5 pages and index 4
            // open, page number 5 equals the count and the report says completed; index 2 sends
            // inprogress with location "3".
            int currentPageNumber = mCurrentPage.getIndex() + 1;
            String currentLocation = String.valueOf(currentPageNumber);

            if (currentPageNumber == mPdfRenderer.getPageCount()) {
                contentStatus = "completed";
                sendPDFContentCompletion(modelCourseModules, courseId, contentStatus, currentLocation);

            } else {
                contentStatus = "inprogress";
                sendPDFContentCompletion(modelCourseModules, courseId, contentStatus, currentLocation);

            }

        } catch (Exception e) {

        }

    }

    @Override
    protected void onStart() {
        super.onStart();
        try {
            // Runs before onResume, so the renderer exists by the time a page is shown. An open
            // failure, such as a missing file, shows its message and closes the screen.
            openRenderer(this);
        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(this, "Error! " + e.getMessage(), Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    @Override
    protected void onStop() {
        try {
            // Pairs with the open in onStart, so each visible period gets its own renderer and
            // file descriptor.
            closeRenderer();
        } catch (IOException e) {
            e.printStackTrace();
        }
        super.onStop();
    }

    /**
     * Saves the current page index.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (null != mCurrentPage) {
            // Stores the 0-based index, unlike pdfLastLocation, which is 1-based.
            outState.putInt(STATE_CURRENT_PAGE_INDEX, mCurrentPage.getIndex());
        }
    }

    /**
     * Sets up a {@link PdfRenderer} and related resources.
     */
    private void openRenderer(Context context) throws IOException {
        File file;
        // A social file path takes precedence over the Document folder file.
        if (socialFilePath.length() > 0) {
            file = new File(socialFilePath);
        } else {
            file = getFileName();
        }

        // Fails with FileNotFoundException when the file is missing
        new FileInputStream(file).close();

        // PdfRenderer takes ownership of the descriptor and closes it when the renderer is closed.
        mPdfRenderer = new PdfRenderer(ParcelFileDescriptor.open(
                file, ParcelFileDescriptor.MODE_READ_WRITE));

    }

    /**
     * Closes the {@link PdfRenderer} and related resources.
     *
     * @throws IOException When the PDF file cannot be closed.
     */
    private void closeRenderer() throws IOException {
        if (null != mCurrentPage) {
            // The page being read is the one shown again when the screen returns.
            pdfLastLocation = String.valueOf(mCurrentPage.getIndex() + 1);
            mCurrentPage.close();
            mCurrentPage = null;
        }
        if (null != mPdfRenderer) {
            mPdfRenderer.close();
        }
    }

    /**
     * Shows the specified page of PDF to the screen.
     *
     * @param index The page index.
     */
    private void showPage(int index) {
        try {
            // An index past the last page returns with the current page still shown.
            if (mPdfRenderer.getPageCount() <= index) {
                return;
            }
            // Close the current page before opening another one.
            if (null != mCurrentPage) {
                mCurrentPage.close();
            }
            // Use `openPage` to open a specific page in PDF.
            mCurrentPage = mPdfRenderer.openPage(index);
            // Important: the destination bitmap must be ARGB (not RGB).

            int width = getResources().getDisplayMetrics().widthPixels;
            // The bitmap keeps the page's aspect ratio at screen width. A 612 by 792 page on a
            // 1080-pixel screen gives 1080 * 792 / 612 = 1397 pixels high after integer division.
            Bitmap bitmap = Bitmap.createBitmap(width,
                    width * mCurrentPage.getHeight() / mCurrentPage.getWidth(), Bitmap.Config.ARGB_8888);
            // A null clip and a null transform render the whole page scaled to fill the bitmap.
            mCurrentPage.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
            mPDFImageView.setImageBitmap(bitmap);
            // Button states are refreshed only after a page has been drawn.
            updateUi();
        } catch (Exception e) {
            LogPrint.errorStack(e);
        }

    }

    /**
     * Updates the state of 2 control buttons in response to the current page index.
     */
    private void updateUi() {
        int index = mCurrentPage.getIndex();
        int pageCount = mPdfRenderer.getPageCount();
        // With 3 pages, index 0 disables Previous and index 2 disables Next because 3 < 3 is
        // false, so the buttons only ask for pages 0 to 2.
        mButtonPrevious.setEnabled(0 != index);
        mButtonNext.setEnabled(index + 1 < pageCount);

    }

    /**
     * Gets the number of pages in the PDF.
     *
     * @return The number of pages.
     */
    public int getPageCount() {
        return mPdfRenderer.getPageCount();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.next:
                // Before any page is open, for example while the resume prompt is showing, Next
                // does nothing.
                if (mCurrentPage == null) {
                    break;
                }
                // Every branch moves one page forward; showPage ignores a step past the last page.
                if (modelCourseModules == null) {
                    showPage(mCurrentPage.getIndex() + 1);
                } else {
                    if(modelCourseModules.getContentStatus().equalsIgnoreCase("incompleted")) {
                        showPage(mCurrentPage.getIndex() + 1);
                    }else{
                        showPage(mCurrentPage.getIndex() + 1);
                    }
                }
                break;
            case R.id.previous:
                // Every branch moves one page back; the try catches a click that arrives before
                // any page is open.
                try {
                    if (modelCourseModules == null) {
                        showPage(mCurrentPage.getIndex() - 1);
                    } else {
                        if(modelCourseModules.getContentStatus().equalsIgnoreCase("incompleted")) {
                            showPage(mCurrentPage.getIndex() - 1);
                        }else{
                            showPage(mCurrentPage.getIndex() - 1);
                        }
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                break;
            case R.id.closePdf:
                // Only the prompt text depends on whether a social file is shown; the exit itself
                // happens in showExitAlertDialog.
                if(!socialFilePath.equalsIgnoreCase("")){
                    showExitAlertDialog(getResources().getString(R.string.exit_from_course));
                } else {
                    showExitAlertDialog(getResources().getString(R.string.exitModule));
                }
                break;
        }
    }


    //copy file to local path
    private void copyFile(InputStream in, OutputStream out) throws IOException {
        // Copies in 1024-byte chunks until read returns -1. The streams stay open, so the caller
        // closes them.
        byte[] buffer = new byte[1024];
        int read;
        while ((read = in.read(buffer)) != -1) {
            out.write(buffer, 0, read);
        }
    }

    /**
     * Copies the bundled asset PDF into the app's private files area, named after the last segment
     * of the external storage path. The existence check is only logged as 1 or 0, and errors are
     * logged by message only.
     */
    private void CopyReadAssets() {
        AssetManager assetManager = getAssets();

        InputStream in;
        OutputStream out;
        String FilePathlocal = Environment.getExternalStorageDirectory().toString() + "/Mock-up Presentation.pdf";
        File filepath = new File(FilePathlocal);
        Log.e("err", "" + (filepath.exists() ? 1 : 0));
        try {
            in = assetManager.open("Mock-up Presentation.pdf");         //getting file from assets folder
            out = openFileOutput(filepath.getName(), Context.MODE_WORLD_READABLE);
            copyFile(in, out);
            in.close();
            out.flush();
            out.close();
        } catch (Exception e) {
            Log.e("tag", e.getMessage());
        }
    }


    /**
     * Builds filesDir/Document/<localFileName> and creates the Document folder on first use. It
     * does not check the file itself; openRenderer does that.
     */
    private File getFileName() {
        ContextWrapper contextWrapper = new ContextWrapper(PDFOpenerActivity.this);
        File folderName = contextWrapper.getFilesDir();
        File finalpath = new File(folderName, "Document");
        if (!finalpath.exists()) {
            finalpath.mkdirs();
        }
        return new File(finalpath + "/" + localFileName);
    }

    private void sendPDFContentCompletion(ModelCourseModules modelCourseModules, int courseId, String status, String currentLocation) {
        ModelContentCompletion mContentCompletion = null;
        try {
            // The encrypted field is the course id followed directly by the status: 12 and
            // "completed" give "12completed" before encryption. A null module throws here, and the
            // exception is printed.
            mContentCompletion = new ModelContentCompletion(courseId, modelCourseModules.getModuleId(), DataSecurity.EncryptServerBody(courseId + status), currentLocation);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // enqueue sends the call in the background, and Retrofit delivers the callbacks on the
        // main thread, so they may show dialogs and finish the activity.
        Call<ModelContentCompletion> postCompletion = courseBaseAPIService.postContentCompletion(access_token, mContentCompletion);

        postCompletion.enqueue(new Callback<ModelContentCompletion>() {
            @Override
            public void onResponse(Call<ModelContentCompletion> call, final Response<ModelContentCompletion> response) {
                try {
                    // Only 401, and any reply once the user has confirmed exit, are acted on. Other
                    // replies to a report sent from onPause leave the activity open with nothing
                    // shown to the user.
                    if (response.code() == 401) {
                        // The session-expired dialog cannot be cancelled, so OK is the only way
                        // out. OK starts LoginActivity with NEW_TASK and CLEAR_TASK, which removes
                        // this screen and the rest of its task.
                        ModelAlertDialog modelAlertDialog = new ModelAlertDialog();
                        modelAlertDialog.setSuccess(false);
                        modelAlertDialog.setInfo(false);
                        modelAlertDialog.setAlertTitle(getResources().getString(R.string.expired));
                        modelAlertDialog.setAlertMsg(getResources().getString(R.string.session_expired));
                        modelAlertDialog.setPositiveEnabled(true);
                        modelAlertDialog.setNegativeEnabled(false);
                        modelAlertDialog.setNeutralEnabled(false);
                        modelAlertDialog.setTextPositiveBtn(getResources().getString(R.string.ok));
                        final CustomAlertDialog customAlertDialog = new CustomAlertDialog(PDFOpenerActivity.this, modelAlertDialog);
                        customAlertDialog.getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
                        customAlertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        customAlertDialog.setCancelable(false);
                        customAlertDialog.setCanceledOnTouchOutside(false);

                        customAlertDialog.setOnPositiveButtonClickListener(new CustomAlertDialog.OnPositiveButtonClickListener() { @Override public void onClick() {
                            Intent newIntent = new Intent(PDFOpenerActivity.this, LoginActivity.class);
                            newIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            startActivity(newIntent);
                            customAlertDialog.dismiss(); }
                        });
                        customAlertDialog.show();
                    }else if (mExitRequested) {
                        // A reply ends the screen only after the user has confirmed exit, so a
                        // report sent from onPause alone does not finish the activity.
                        finish();
                    }
                } catch (Exception e) {
                    LogPrint.errorStack(e);
                }
            }

            @Override
            public void onFailure(Call<ModelContentCompletion> call, Throwable t) {
                // A failed report still closes the screen when exit was confirmed, so a confirmed
                // exit does not wait on the network.
                LogPrint.e("PDFOpener", "--> " + t.toString());
                if (mExitRequested) {
                    finish();
                }
            }
        });
    }


    /**
     * Asks whether to continue where the reader left off: Yes shows the page from pdfLastLocation
     * and No starts at page 0. Closing it with back or an outside touch leaves no page shown.
     */
    private void showPDFResumeAlertDialog() {
        ModelAlertDialog modelAlertDialog = new ModelAlertDialog();
        modelAlertDialog.setSuccess(true);
        modelAlertDialog.setInfo(true);
        modelAlertDialog.setAlertTitle("");
        modelAlertDialog.setAlertMsg(getResources().getString(R.string.alert_msg_video_resume));
        modelAlertDialog.setPositiveEnabled(true);
        modelAlertDialog.setNegativeEnabled(true);
        modelAlertDialog.setNeutralEnabled(false);
        modelAlertDialog.setTextPositiveBtn(getResources().getString(R.string.yes));
        modelAlertDialog.setTextNegativeBtn(getResources().getString(R.string.no));
        final CustomAlertDialog customAlertDialogRes = new CustomAlertDialog(PDFOpenerActivity.this, modelAlertDialog);
        customAlertDialogRes.getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        customAlertDialogRes.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        customAlertDialogRes.setCancelable(true);
        customAlertDialogRes.setCanceledOnTouchOutside(true);

        customAlertDialogRes.setOnPositiveButtonClickListener(new CustomAlertDialog.OnPositiveButtonClickListener() {
            @Override
            public void onClick() {
                // Parsed again at click time, so it uses pdfLastLocation as updated by
                // closeRenderer if the screen went to the background in the meantime. "4" gives
                // index 3.
                int loadLastLocation = pdfLastLocation.equalsIgnoreCase("") ? 0  :  Math.max(0, Integer.parseInt(pdfLastLocation) - 1);
                // Both branches show the same page; only the order of dismiss and showPage
                // differs.
                if (Connectivity.isConnected(PDFOpenerActivity.this)) {
                    showPage(loadLastLocation);
                    customAlertDialogRes.dismiss();
                } else {
                    customAlertDialogRes.dismiss();
                    showPage(loadLastLocation);
                }
            }
        });

        customAlertDialogRes.setOnNegativeButtonClickListener(new CustomAlertDialog.OnNegativeButtonClickListener() {
            @Override
            public void onClick() {
                customAlertDialogRes.dismiss();
                showPage(0);
            }
        });
        customAlertDialogRes.show();

    }

    @Override
    public void onBackPressed() {
        // Back never closes the screen directly; it goes through the same confirmation as the
        // close button.
        if(!socialFilePath.equalsIgnoreCase("")){
            showExitAlertDialog(getResources().getString(R.string.exit_from_course));
        } else {
            showExitAlertDialog(getResources().getString(R.string.exitModule));
        }
    }


    /**
     * Builds a cancelable Yes/No prompt. No, back or an outside touch only dismiss it and leave
     * the reading state unchanged.
     */
    private void showExitAlertDialog(String exitMsg) {
        ModelAlertDialog modelAlertDialog = new ModelAlertDialog();
        modelAlertDialog.setSuccess(true);
        modelAlertDialog.setInfo(true);
        modelAlertDialog.setAlertTitle("");
        modelAlertDialog.setAlertMsg(exitMsg);
        modelAlertDialog.setPositiveEnabled(true);
        modelAlertDialog.setNegativeEnabled(true);
        modelAlertDialog.setNeutralEnabled(false);
        modelAlertDialog.setTextPositiveBtn(getResources().getString(R.string.yes));
        modelAlertDialog.setTextNegativeBtn(getResources().getString(R.string.no));
        final CustomAlertDialog customAlertDialog = new CustomAlertDialog(PDFOpenerActivity.this, modelAlertDialog);
        customAlertDialog.getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        customAlertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        customAlertDialog.setCancelable(true);
        customAlertDialog.setCanceledOnTouchOutside(true);

        customAlertDialog.setOnPositiveButtonClickListener(new CustomAlertDialog.OnPositiveButtonClickListener() {
            @Override
            public void onClick() {
                // For a social file, or when offline, the screen closes without reporting
                // progress. When online, it closes once the report is answered, fails or cannot
                // be sent (no page is open when the resume prompt was dismissed).
                if(!socialFilePath.equalsIgnoreCase("")){
                    customAlertDialog.dismiss();
                    finish();
                } else {
                    if (Connectivity.isConnected(PDFOpenerActivity.this)) {
                        try {
                            customAlertDialog.dismiss();
                            // Set before sending, so whichever callback arrives, reply or failure,
                            // finishes the activity.
                            mExitRequested = true;
                            String contentStatus;
                            // Same status rule as onPause: the last page counts as completed and
                            // any other page as inprogress.
                            int currentPageNumber = mCurrentPage.getIndex() + 1;
                            String currentLocation = String.valueOf(currentPageNumber);
                            if (currentPageNumber == mPdfRenderer.getPageCount()) {
                                contentStatus = "completed";
                                sendPDFContentCompletion(modelCourseModules, courseId, contentStatus, currentLocation);
                            } else {
                                contentStatus = "inprogress";
                                sendPDFContentCompletion(modelCourseModules, courseId, contentStatus, currentLocation);
                            }
                        } catch (Exception e) {
                            Log.e("PDFBook", "Exception--> " + e.toString());
                            finish();
                        }
                    } else {
                        customAlertDialog.dismiss();
                        finish();
                    }

                }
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
