/*
 * Shows a course completion certificate in a WebView and saves it as a PDF. onCreate builds the
 * API client and auth header, reads the course id, wires a JavaScript bridge and, when online,
 * calls getCertificateData. That method fills userObject from the response, copies the bundled
 * HTML, script and, if needed, image resources into app storage, and loads the page, which reads
 * userObject back through the bridge. The save button checks storage permission where needed, then
 * createPdf draws the WebView onto a screen-sized PDF page, writes it to Downloads/Certificates
 * and offers to open it through OpenResourse.
 */
package com.zennenor.sampark.view;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.graphics.pdf.PdfDocument;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zennenor.sampark.R;
import com.zennenor.sampark.dialog.CustomAlertDialog;
import com.zennenor.sampark.model.CertificateResponseModel;
import com.zennenor.sampark.model.ModelAlertDialog;
import com.zennenor.sampark.service.APIInterface;
import com.zennenor.sampark.service.Connectivity;
import com.zennenor.sampark.service.ServiceClass;
import com.zennenor.sampark.utils.LogPrint;
import com.zennenor.sampark.utils.SessionStore;
import com.zennenor.sampark.utils.StaticValues;
import com.zennenor.sampark.view.fragment.FragmentCourseDetails;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * This screen downloads the certificate for the particular course.
 */
public class CertificateActivity extends AppCompatActivity
{
    @BindView(R.id.certificateWebView) WebView mCertificateWebView;
    @BindView(R.id.certificateLayout) RelativeLayout mCertificateLayout;
    @BindView(R.id.progressBar) ProgressBar mProgressBar;
    @BindView(R.id.save) FloatingActionButton mSaveButton;
    /**
     * Bundle passed to onCreate, kept so onRestart can restore WebView state; it is null on a
     * fresh start.
     */
    private Bundle savedinst;
    /**
     * Data handed to the page by getUserData; it is only assigned after a successful certificate
     * response, so it stays null until then.
     */
    private JSONObject userObject;
    /**
     * Course whose certificate is requested; 0 when the intent carries no id.
     */
    private int courseID;
    APIInterface courseBaseAPIService;
    /**
     * Authorization header value built as token type, a space, then access token.
     */
    String access_token;
    /**
     * Last successful response; createPdf refuses to build a file while this is null.
     */
    CertificateResponseModel certificateResponseModel;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_certificate);
        ButterKnife.bind(this);

        if (StaticValues.IS_SCREENSHOT_DISABLED)
        {
            // Blocks screenshots and screen recording of this window whenever the app-wide flag is
            // on.
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        }

        //for course base url
        courseBaseAPIService = ServiceClass.courseBaseUrlRetrofitClient().create(APIInterface.class);

        try
        {
            access_token = SessionStore.modelLoginResponse.getToken_type() + " " + SessionStore.modelLoginResponse.getAccess_token();
        }
        catch(Exception e)
        {
            // On failure access_token stays null and the certificate request is still sent with
            // it.
            LogPrint.errorStack(e);
        }


        // A missing course id falls back to 0, which is still sent to the API.
        if (getIntent().getExtras().containsKey(FragmentCourseDetails.COURSE_ID_KEY))
        {
            courseID = getIntent().getExtras().getInt(FragmentCourseDetails.COURSE_ID_KEY);
        }
        else
        {
            courseID = 0;
        }

        mCertificateWebView.getSettings().setSupportZoom(false);
        mCertificateWebView.getSettings().setJavaScriptEnabled(true);
        // File access lets the page loaded from app storage reach jquery.js and the image copied
        // into the same folder.
        mCertificateWebView.getSettings().setAllowFileAccess(true);
        MyJavaScriptInterface mjsi = new MyJavaScriptInterface(this);
        // Page scripts reach getUserData through the global name DataInterface, so this name must
        // match what the HTML calls.
        mCertificateWebView.addJavascriptInterface(mjsi, "DataInterface");

        if (Connectivity.isConnected(this))
        {
            getCertificateData();
        }
        else
        {

            // Offline path: a single-button alert whose OK closes the screen, so no request is
            // made; cancelling it by touch leaves the screen open with nothing loaded.
            ModelAlertDialog dialog = new ModelAlertDialog();
            dialog.setSuccess(false);
            dialog.setInfo(false);
            dialog.setAlertTitle(getResources().getString(R.string.noConnection));
            dialog.setAlertMsg(getResources().getString(R.string.noInternet));
            dialog.setPositiveEnabled(true);
            dialog.setNegativeEnabled(false);
            dialog.setNeutralEnabled(false);
            dialog.setTextPositiveBtn(getResources().getString(R.string.ok));
            final CustomAlertDialog customAlertDialog = new CustomAlertDialog(this, dialog);
            customAlertDialog.getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
            customAlertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
            customAlertDialog.setCancelable(true);
            customAlertDialog.setCanceledOnTouchOutside(true);
            customAlertDialog.setOnPositiveButtonClickListener(new CustomAlertDialog.OnPositiveButtonClickListener() {
                @Override
                public void onClick() {
                    customAlertDialog.dismiss();
                    finish();
                }
            });
            customAlertDialog.show();
        }

        mSaveButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Storage permission is only checked up to Android 10 (API 29); on later versions
                // the PDF is written straight away. Request code 1 ties this prompt to
                // onRequestPermissionsResult.
                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q && ContextCompat.checkSelfPermission(CertificateActivity.this,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)
                {
                    ActivityCompat.requestPermissions(CertificateActivity.this,
                            new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                            1);
                }
                else
                {
                    try
                    {
                        createPdf();
                    }
                    catch (Exception e)
                    {
                        LogPrint.errorStack(e);
                    }

                }
            }
        });
        savedinst = savedInstanceState;
    }


    private void getCertificateData()
    {
        // Retrofit delivers these callbacks on the main thread, which is why views are changed
        // directly inside them.
        courseBaseAPIService.downloadCertificate(access_token,courseID).enqueue(new Callback<CertificateResponseModel>() {
            @Override
            public void onResponse(Call<CertificateResponseModel> call, Response<CertificateResponseModel> response) {

                try
                {
                    // Only HTTP 200 with a body proceeds; a 200 with an empty body does nothing at
                    // all, and any other code hides the progress bar and shows a toast.
                    if (response.code() == 200)
                    {
                        if(response.body() != null)
                        {
                            certificateResponseModel = response.body();

                            userObject = new JSONObject();
                            String img = certificateResponseModel.getCertificateImageName();

                            try
                            {
                                // With no server image, the default image is used and the course
                                // title is filled in; with a server image the title is sent empty.
                                if(img == null)
                                {
                                    userObject.put("CourseTitle", certificateResponseModel.getCourseTitle());
                                }
                                else
                                {
                                    userObject.put("CourseTitle", "");
                                }
                                userObject.put("UserName", response.body().getUserName());
                                userObject.put("CompletionDate", certificateResponseModel.getCompletionDate());
                                userObject.put("certImgName", certificateResponseModel.getCertificateImageName());
                                // A percentage of 0 is sent as an empty string, so 0 becomes ""
                                // while 85 stays 85.
                                if(certificateResponseModel.getPercentage() == 0)
                                {
                                    userObject.put("percentage", "");
                                }
                                else
                                {
                                    userObject.put("percentage", certificateResponseModel.getPercentage());
                                }

                            }
                            catch (JSONException e)
                            {
                                LogPrint.errorStack(e);
                            }
                            mProgressBar.setVisibility(View.VISIBLE);
                            ContextWrapper cw = new ContextWrapper(CertificateActivity.this);
                            // Assets live in a certificate folder under the app's private files
                            // directory, created on first use.
                            File directory = new File(cw.getFilesDir(), "certificate");
                            if (!directory.exists())
                            {
                                directory.mkdirs();
                            }

                            String JqueryPath = directory.getAbsolutePath()  + "/jquery.js";
                            String CertPath = directory.getAbsolutePath()  + "/certificate.html";
                            String CertImgPath;

                            if(img == null)
                            {
                                try{
                                    CertImgPath = directory.getAbsolutePath()  + "/iocl_certificate.jpg";
                                    // The default image is copied next to the HTML and certImgName
                                    // is overwritten so the page refers to that local file.
                                    CopyRAWtoSDCard(CertImgPath, R.raw.iocl_certificate);
                                    userObject.put("certImgName", "iocl_certificate.jpg");
                                } catch (IOException e){e.printStackTrace();}
                                catch (JSONException e){e.printStackTrace();}
                            }
                            try
                            {
                                // Every copy overwrites existing files on each load, so the page
                                // always matches the bundled resources.
                                CopyRAWtoSDCard(JqueryPath, R.raw.jquery);
                                CopyRAWtoSDCard(CertPath, R.raw.iocl_cert);
                                // The progress bar is hidden only when copying succeeds; an
                                // IOException leaves it showing and no page loaded.
                                mProgressBar.setVisibility(View.GONE);
                                mCertificateWebView.loadUrl("file:///" + CertPath);
                            }
                            catch (IOException e){e.printStackTrace();}
                        }
                    }
                    else
                    {
                        mProgressBar.setVisibility(View.GONE);
                        Toast.makeText(CertificateActivity.this, "Failed to get Certificate data", Toast.LENGTH_LONG).show();
                    }
                }
                catch (Exception e)
                {
                    // Any runtime error inside the handler is only logged, leaving the screen as
                    // it was.
                    LogPrint.e("CertificateActivity", "Exception--> "+e.toString());
                }
            }

            @Override
            public void onFailure(Call<CertificateResponseModel> call, Throwable t)
            {
                // A network failure closes the screen without any message.
                mProgressBar.setVisibility(View.GONE);
                finish();
            }
        });

    }

    /**
     * Bridge object exposed to the page; getUserData runs on a WebView background thread and
     * returns the JSON text of userObject.
     */
    public class MyJavaScriptInterface
    {
        Context mContext;

        MyJavaScriptInterface(Context c)
        {
            mContext = c;
        }

        @JavascriptInterface
        public String getUserData()
        {
            return userObject.toString();
        }
    }

    private void createPdf()
    {
        // Without certificate data there is nothing meaningful to save, so the user only gets an
        // error toast.
        if (certificateResponseModel == null)
        {
            Toast.makeText(this, R.string.certificate_download_error, Toast.LENGTH_LONG).show();
            return;
        }
        Object mService = getSystemService(Context.WINDOW_SERVICE);
        WindowManager wm = (WindowManager) mService;
        wm.getDefaultDisplay();

        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);

        // The page is sized to the screen in pixels, e.g. a 1080x2340 display yields a 1080x2340
        // PDF page.
        float screenHeight = metrics.heightPixels;
        float screenWidth = metrics.widthPixels;

        int height = (int) screenHeight;
        int width = (int) screenWidth;

        PdfDocument document = new PdfDocument();
        PdfDocument.PageInfo pageInfo = new PdfDocument.PageInfo.Builder(width, height, 1).create();
        PdfDocument.Page page = document.startPage(pageInfo);

        Canvas canvas = page.getCanvas();
        Paint paint = new Paint();
        canvas.drawPaint(paint);

        // The WebView is rendered at its own laid-out size, then scaled to the page size so the
        // image fills the page from the top-left corner.
        Bitmap bitmap = loadBitmapFromView(mCertificateWebView, width, height);
        bitmap = Bitmap.createScaledBitmap(bitmap, width, height, true);
        paint.setColor(Color.WHITE);
        canvas.drawBitmap(bitmap, 0, 0, null);
        document.finishPage(page);

        //to save
        File path = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "Certificates");
        // Output goes to a public Downloads/Certificates folder, created if missing.
        if (!path.exists())
        {
            path.mkdirs();
        }
        // The name joins user and course with an underscore, e.g. user "A/B" and course "Java"
        // give A_B_Java.pdf; an existing file of that name is overwritten.
        String fileName = toFileNameComponent(certificateResponseModel.getUserName()) + "_" + toFileNameComponent(certificateResponseModel.getCourseTitle()) + ".pdf";

        final File myCertificate= new File(path , fileName );

        // try-with-resources closes the stream; the document itself is closed separately on both
        // the error and success paths.
        try (FileOutputStream out = new FileOutputStream(myCertificate))
        {
            document.writeTo(out);
        }
        catch (IOException e)
        {
            LogPrint.errorStack(e);
            Toast.makeText(this, R.string.certificate_download_error, Toast.LENGTH_LONG).show();
            document.close();
            return;
        }
        document.close();

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setMessage(getString(R.string.certificate_download_location) + fileName);
        // Not cancellable, so the user must pick Dismiss, which leaves the screen through back, or
        // Open.
        alertDialogBuilder.setCancelable(false);
        //Negetive Button on dialog box
        alertDialogBuilder.setNegativeButton(getResources().getString(R.string.dismiss), new DialogInterface.OnClickListener()
        {
            public void onClick(DialogInterface dialog, int which)
            {
                dialog.dismiss();
                onBackPressed();
            }
        });

        //Open button on dialog Box
        alertDialogBuilder.setPositiveButton(R.string.open, new DialogInterface.OnClickListener()
        {
            public void onClick(DialogInterface dialog, int which)
            {
                dialog.dismiss();
                OpenResourse(myCertificate);
            }
        });


        //Creating dialog for downloaded resource
        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }


    private static String toFileNameComponent(String value)
    {
        // Slashes would otherwise be read as subfolders in the path; String.valueOf turns a null
        // name into "null".
        return String.valueOf(value).replace('/', '_').replace('\\', '_');
    }

    public void OpenResourse(File myCertificate)
    {
        // The content Uri plus read grant lets an outside PDF viewer read the file; the authority
        // string must match the FileProvider declared for the app, or getUriForFile throws.
        Intent intentFileOpen = new Intent(Intent.ACTION_VIEW);
        intentFileOpen.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

        Uri fileUri = FileProvider.getUriForFile(
                this,
                "com.zennenor.sampark.fileprovider",
                myCertificate);

        PackageManager pkgManager = getPackageManager();
        intentFileOpen.setDataAndType(fileUri, "application/pdf");
        // resolveActivity avoids launching when no PDF viewer is installed; the catch shows the
        // same toast if starting still fails.
        if (pkgManager.resolveActivity(intentFileOpen, PackageManager.MATCH_DEFAULT_ONLY) != null)
        {
            LogPrint.e("check", "yes there is");
            try{
                startActivity(intentFileOpen);
            }
            catch (ActivityNotFoundException e)
            {
                LogPrint.errorStack(e);
                LogPrint.e("check", "no there is no app to open");
                Toast.makeText(this, getResources().getString(R.string.no_app_aval), Toast.LENGTH_SHORT).show();
            }
        }
        else
        {
            LogPrint.e("check", "no there is no app to open");
            Toast.makeText(this, getResources().getString(R.string.no_app_aval), Toast.LENGTH_SHORT).show();
        }
    }

    public Bitmap loadBitmapFromView(View v, int width, int height)
    {
        // Sized from the view's laid-out width and measured height; a view with zero size makes
        // Bitmap.createBitmap throw.
        Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(b);
        v.draw(c);
        return b;
    }

    public void CopyRAWtoSDCard(String path, int id) throws IOException
    {
        // Copies a raw resource to the given path in 1 KB chunks, replacing any existing file;
        // both streams are closed in finally.
        InputStream in = getResources().openRawResource(id);
        FileOutputStream out = new FileOutputStream(path);
        byte[] buff = new byte[1024];
        int read = 0;
        try
        {
            while ((read = in.read(buff)) > 0)
            {
            out.write(buff, 0, read);}
        }
        finally
        {
            in.close();
            out.close();
        }
    }

    @Override
    protected void onRestart()
    {
        // Restores WebView state only when the activity was created from a saved bundle.
        if(savedinst != null) mCertificateWebView.restoreState(savedinst);
        super.onRestart();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Code 1 matches the save button's request; on grant the click is replayed, so the
        // permission check now passes and createPdf runs.
        if (requestCode == 1)
        {
            // If request is cancelled, the result arrays are empty.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
            {
                // permission was granted, retry saving the certificate
                mSaveButton.performClick();

            }
            return;
        }
    }
}
