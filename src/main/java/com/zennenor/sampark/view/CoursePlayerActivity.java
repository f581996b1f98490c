/*
 * Plays a packaged course module in a WebView, from a zip stored in the app's files area or from a
 * frame page on the course server. When the device is online at start, it first fetches the saved
 * tracking values into an in-memory map and the local database, and then starts playback. Offline,
 * it goes straight to local playback. Local playback unzips the package on a background task,
 * reads imsmanifest.xml for the first resource href, copies the frame and API helper pages out of
 * raw resources, and then sets up the WebView. Page script reaches Java through a bridge that
 * reads and writes tracking values, gives the content path and opens linked documents. Values set
 * in the session are posted on pause and when the user confirms exit, and exit clears and destroys
 * the WebView before finishing.
 */
package com.zennenor.sampark.view;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.core.app.NavUtils;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zennenor.sampark.R;
import com.zennenor.sampark.dialog.CustomAlertDialog;
import com.zennenor.sampark.model.ModelAlertDialog;
import com.zennenor.sampark.model.ModelBookmarkingData;
import com.zennenor.sampark.offline.databasefunctions.CRUDOperationsCourse;
import com.zennenor.sampark.offline.models.CourseValues;
import com.zennenor.sampark.service.APIInterface;
import com.zennenor.sampark.service.Connectivity;
import com.zennenor.sampark.service.ServiceClass;
import com.zennenor.sampark.utils.CommonFunctions;
import com.zennenor.sampark.utils.DataSecurity;
import com.zennenor.sampark.utils.LogPrint;
import com.zennenor.sampark.utils.SessionStore;
import com.zennenor.sampark.utils.StaticValues;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import net.lingala.zip4j.core.ZipFile;
import net.lingala.zip4j.exception.ZipException;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CoursePlayerActivity extends AppCompatActivity {

    /**
     * Views filled in by ButterKnife.bind in onCreate; they are null until that call.
     */
    @BindView(R.id.webView)
    WebView mWebView;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    @BindView(R.id.img_close)
    AppCompatImageButton imgCloseCourse;

    /**
     * Set by prepareCourse and read by ExtractZipFile, so it must be assigned before that task is
     * executed.
     */
    private ZipFile zipFile;
    /**
     * The files-dir "Document" folder that holds the zips, the extracted course folders and the
     * shared frame and API pages; online play never assigns it.
     */
    private File directory;
    /**
     * Kept because setupWebView runs later, after the asynchronous fetch or extraction, and needs
     * it to restore WebView state.
     */
    private Bundle savedinst;
    /**
     * Both IDs form the stored file and folder names, e.g. courseID 12 and moduleID 3 give "12_3";
     * both stay 0 if the extras cannot be read.
     */
    private int moduleID, courseID = 0;
    /**
     * "courseID_moduleID", the folder the zip is extracted into and the prefix of the entry path
     * given to page script offline.
     */
    private String crnFileName = "";
    /**
     * The flag keeps mainhref at the first resource href found, so later resource elements in the
     * manifest cannot overwrite it.
     */
    private boolean isMainhrefAvail = false;
    private String mainhref = "";
    private String access_token = "";
    /**
     * Chooses between the server frame page and local zip extraction; false unless the intent
     * supplies it.
     */
    private boolean isOnLinePlay = false;
    /**
     * Set when the user confirms exit; it makes sendSCORMData show a progress dialog and finish
     * afterwards, and it stops onPause from posting again.
     */
    private boolean isExiting = false;
    /**
     * Decrypted paths from the intent; the online file of multiLangContentFile is preferred over
     * modulePathOnline whenever it is non-empty.
     */
    private String modulePath = "";
    private String modulePathOnline = "";
    private String multiLangContentFile = "";

    /**
     * Case-sensitive key to value cache, filled from the server at start, updated by setData and
     * read by getData while connected.
     */
    private HashMap<String, String> latestSCORMData = new HashMap<>();

    CRUDOperationsCourse crudOperationsCourse;

    /**
     * Created in onCreate only when connected at start, and rebuilt in sendSCORMData before each
     * post.
     */
    private APIInterface courseBaseAPIService;

    /**
     * Values set in this session, one entry per variable name compared without case; this whole
     * list is what sendSCORMData posts.
     */
    List<ModelBookmarkingData> modelBookmarkingDataArrayList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_course_player);
        ButterKnife.bind(this);

        // FLAG_SECURE keeps the window out of screenshots and non-secure displays.
        if (StaticValues.IS_SCREENSHOT_DISABLED)
        {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,WindowManager.LayoutParams.FLAG_SECURE);
        }

        crudOperationsCourse = new CRUDOperationsCourse(CoursePlayerActivity.this);

        savedinst = savedInstanceState;
        // If the extras are missing or decryption fails, the exception is logged and the IDs and
        // paths keep their defaults (0 and "").
        try {
            moduleID = getIntent().getExtras().getInt("ModuleID");
            courseID = getIntent().getExtras().getInt("courseID");
            modulePath = DataSecurity.DecryptServerResponce(getIntent().getExtras().getString("ModulePath"));
            modulePathOnline = DataSecurity.DecryptServerResponce(getIntent().getExtras().getString("ModulePathOnline"));
            multiLangContentFile = getIntent().getExtras().getString("multiLangContentFile");
        } catch (Exception e) {
            LogPrint.errorStack(e);
        }

        // Without this extra the activity plays the local zip.
        if (getIntent().hasExtra("isOnLinePlay")) {
            isOnLinePlay = getIntent().getExtras().getBoolean("isOnLinePlay");
        }


        // When connected, the course starts from the callback of getLatestSCORMData, so playback
        // waits for the server values. Offline, getData later reads the local database instead.
        if (Connectivity.isConnected(CoursePlayerActivity.this)) {
            courseBaseAPIService = ServiceClass.courseBaseUrlRetrofitClient().create(APIInterface.class);

            try {
                // The header value is the token type and the token joined by one space; if the
                // login model is absent the exception is printed and access_token stays "".
                access_token = SessionStore.modelLoginResponse.getToken_type() + " " + SessionStore.modelLoginResponse.getAccess_token();
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                getLatestSCORMData();
            } catch (Exception e) {
                LogPrint.errorStack(e);
            }
        } else {
            prepareCourse();
        }


        // The close button goes through the same confirm dialog as the Back key instead of
        // finishing directly.
        imgCloseCourse.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                try {
                    onBackPressed();
                }catch (Exception e){
                    LogPrint.errorStack(e);
                }
            }
        });

    }//onCreate
    
    /**
     * Builds the stored zip's name from the IDs and the extension of modulePath, then starts
     * extraction. It closes the activity with a toast when the file is missing or is not a valid
     * zip.
     */
    private void prepareCourse() {
        String fileName = modulePath;

        int fileNameLength = fileName.length();
        // Example: modulePath "a/b/lesson.zip" gives mfileName "lesson.zip" and extension ".zip";
        // with courseID 12 and moduleID 3 the stored file is "12_3.zip".
        String mfileName = fileName.substring((fileName.lastIndexOf("/") + 1), fileNameLength);

        String mfileExtension = mfileName.substring(mfileName.lastIndexOf("."));

        String newFileName = courseID + "_" + moduleID + mfileExtension;

        // Same name without the extension; the zip is unpacked into a folder of this name and the
        // manifest is read from it.
        crnFileName = courseID + "_" + moduleID;//for Manifest file open
        ContextWrapper cw = new ContextWrapper(CoursePlayerActivity.this);
        File directory = cw.getFilesDir();
        this.directory = new File(directory, "Document");
        File file = new File(this.directory + "/" + newFileName);

        if (file.exists()) {
            // An exception from opening the zip is only logged; the activity is not finished in
            // that case.
            try {
                zipFile = new ZipFile(file);
                if (zipFile.isValidZipFile()) {
                    new ExtractZipFile().execute();
                } else {
                    Toast.makeText(CoursePlayerActivity.this, getResources().getString(R.string.not_valid), Toast.LENGTH_SHORT).show();
                    finish();
                }
            } catch (Exception e) {
                LogPrint.errorStack(e);
            }
        } else {
            Toast.makeText(CoursePlayerActivity.this, getResources().getString(R.string.noFile), Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    /**
     * Configures the WebView, registers the script bridge and loads the frame page from the server
     * or from the local Document folder. It runs only after the server fetch or the extraction has
     * finished.
     */
    private void setupWebView() {
        progressBar.setVisibility(View.GONE);
        WebSettings webSettings = mWebView.getSettings();
        // DOM storage and JavaScript are turned on for the course script and the API helper pages.
        mWebView.getSettings().setDomStorageEnabled(true);
        mWebView.getSettings().setBuiltInZoomControls(true);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        mWebView.getSettings().setUseWideViewPort(true);
        mWebView.getSettings().setLoadWithOverviewMode(true);
        mWebView.getSettings().setPluginState(WebSettings.PluginState.ON);
        mWebView.getSettings().setAllowFileAccess(true);
        mWebView.getSettings().setAllowFileAccessFromFileURLs(true);
        mWebView.getSettings().setAllowUniversalAccessFromFileURLs(false);
        mWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        mWebView.getSettings().setMediaPlaybackRequiresUserGesture(false);
        mWebView.getSettings().setDisplayZoomControls(false);
        mWebView.getSettings().setAppCacheMaxSize(8192);
        mWebView.getSettings().setAppCacheEnabled(true);
        // Wide viewport was turned on above; this later call is the one that takes effect, so it
        // ends up off.
        mWebView.getSettings().setUseWideViewPort(false);
        mWebView.setWebChromeClient(new WebChromeClient());

        webSettings.setRenderPriority(WebSettings.RenderPriority.NORMAL);
        // LOAD_NO_CACHE makes every load skip the HTTP cache, so updated course files are read
        // each time.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        mWebView.requestFocus(View.FOCUS_DOWN);
        MyJavaScriptInterface mjsi = new MyJavaScriptInterface(this);
        // Page script reaches this object under the name AndroidFunction, so that name is the
        // contract with the loaded pages.
        mWebView.addJavascriptInterface(mjsi, "AndroidFunction");
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning false lets the WebView load every link itself, so navigation stays
                // inside the player.
                return false;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
            }
        });
        // a saved state brings its pages back; else the course loads afresh
        if (savedinst == null || mWebView.restoreState(savedinst) == null) {
            String path = "";
            if (isOnLinePlay) {
                try {
                    URL item = new URL(ServiceClass.BASE_URL);
                    path = item.getProtocol() + "://" + item.getAuthority() + "/assets/courses/frame.html";
                }catch (Exception e){
                    e.printStackTrace();
                }
                mWebView.loadUrl(path);
            } else {
                // frame.html was copied into Document by the extraction task; getFileName gives
                // page script the course entry path relative to this folder.
                mWebView.loadUrl("file://" + directory + "/frame.html");
            }
        }
    }


    /**
     * Unzips off the main thread, reads the manifest and copies the helper pages. It returns 1
     * when extraction finished and 0 otherwise, and onPostExecute then shows the WebView or closes
     * the activity.
     */
    private class ExtractZipFile extends AsyncTask<Void, Void, Integer> {

        @Override
        protected void onPreExecute() {
            // Kept hidden until setupWebView has configured and loaded it.
            mWebView.setVisibility(View.GONE);
        }

        @Override
        protected Integer doInBackground(Void... voids) {
            boolean isSuccess = false;
            try {
                // Example target: "files/Document/12_3/"; a ZipException or running out of memory
                // removes this partly written folder.
                zipFile.extractAll(directory + "/" + crnFileName + "/");

                try {
                    SAXParserFactory parserFactory = SAXParserFactory.newInstance();
                    // Namespace awareness makes SAX fill in localName; without it localName can be
                    // empty and the "resource" match below would never succeed.
                    parserFactory.setNamespaceAware(true);

                    SAXParser parser = parserFactory.newSAXParser();

                    // keep the manifest from pulling in external entities
                    try {
                        parser.getXMLReader().setFeature("http://xml.org/sax/features/external-general-entities", false);
                        parser.getXMLReader().setFeature("http://xml.org/sax/features/external-parameter-entities", false);
                    } catch (Exception e) {
                        // If the reader rejects these features, the error is printed and parsing
                        // goes on without them.
                        e.printStackTrace();
                    }

                    DefaultHandler handler = new DefaultHandler() {

                        @Override
                        public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {

                            // The element name is matched without case, and only the first
                            // resource carrying an href is kept, through isMainhrefAvail.
                            if (localName.equalsIgnoreCase("resource")) {
                                if (attributes.getValue("href") != null && (!isMainhrefAvail)) {
                                    mainhref = attributes.getValue("href");
                                    isMainhrefAvail = true;
                                }
                            }
                        }

                        @Override
                        public void endElement(String uri, String localName, String qName) throws SAXException {

                            // for closing tags
                        }

                        @Override
                        public void characters(char[] ch, int start, int length) throws SAXException {

                            // for get String between tags
                        }
                    };

                    // Any error in this inner block, such as a missing manifest, is only printed;
                    // mainhref then stays "" but the task still reports success.
                    File source = new File(directory + "/" + crnFileName + "/imsmanifest.xml");

                    parser.parse(new FileInputStream(source), handler);


                    // These helper pages sit beside the course folders in Document and are shared
                    // by every course; existing copies are kept as they are.
                    File api = new File(directory + "/api.htm");
                    File api_1484 = new File(directory + "/api_1484_11.htm");
                    File frame = new File(directory + "/frame.html");
                    try {
                        if (!frame.exists()) {
                            CopyRAWtoSDCard(frame, R.raw.frame);
                        }
                        if (!api.exists()) {
                            CopyRAWtoSDCard(api, R.raw.api);
                        }
                        if (!api_1484.exists()) {
                            CopyRAWtoSDCard(api_1484, R.raw.api_1484_11);
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Reached whenever extractAll finished, even if manifest parsing or page copying
                // failed above.
                isSuccess = true;

            } catch (ZipException e) {
                e.printStackTrace();
                File file = new File(directory + "/" + crnFileName);
                if (file.exists()) {
                    CommonFunctions.deleteDirectory(file);
                }
            } catch (OutOfMemoryError e) {
                // doInBackground runs off the main thread, so the toast is posted to the UI
                // thread.
                e.printStackTrace();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(getApplicationContext(), getResources().getString(R.string.no_storage), Toast.LENGTH_LONG).show();
                    }
                });
                File file = new File(directory + "/" + crnFileName);
                if (file.exists()) {
                    CommonFunctions.deleteDirectory(file);
                }
            }

            if (isSuccess) {
                return 1;
            } else {
                return 0;
            }
        }

        @Override
        protected void onPostExecute(Integer result) {
            // 1 shows and sets up the WebView; 0 closes the activity, since nothing usable was
            // extracted.
            if (result == 1) {
                progressBar.setVisibility(View.GONE);
                mWebView.setVisibility(View.VISIBLE);
                setupWebView();
            } else {
                finish();
            }
        }
    }

    /**
     * Writes the raw resource into the given file in 1 KB chunks, replacing any content; both
     * streams are closed in finally even when a read or write throws.
     */
    private void CopyRAWtoSDCard(File file, int id) throws IOException {
        InputStream in = getResources().openRawResource(id);
        FileOutputStream out = new FileOutputStream(file);
        byte[] buff = new byte[1024];
        int read = 0;
        try {
            // read returns -1 at the end of the stream, which ends the loop.
            while ((read = in.read(buff)) > 0) {
                out.write(buff, 0, read);
            }
        } finally {
            in.close();
            out.close();
        }

    }

    /**
     * Opens a link from the course. Online, the link is resolved against the folder of the played
     * file and opened in a browser. Offline, it is resolved inside the extracted course folder and
     * opened in CoursePdfOpenerActivity.
     */
    private void openPDF(String path) {
        if (isOnLinePlay) {
            String playedPath;
            if (multiLangContentFile != null && !multiLangContentFile.equalsIgnoreCase("")) {
                playedPath = multiLangContentFile;
            } else {
                playedPath = modulePathOnline;
            }
            String[] pathOnline = playedPath.split("/");
            String filename = pathOnline[pathOnline.length - 1];
            // the link is beside the file played, whose path is a full address
            String url = playedPath.substring(0, playedPath.length() - filename.length()) + path;
            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            browserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // Chrome is tried first; if starting it throws, the package is cleared so the system
            // can offer any app that handles the URL.
            browserIntent.setPackage("com.android.chrome");
            try {
                startActivity(browserIntent);
            } catch (Exception ex) {
                // Chrome browser presumably not installed so allow user to choose instead
                browserIntent.setPackage(null);
                startActivity(browserIntent);
            }
        } else {
            // Recomputed from the IDs, so it names the same folder that prepareCourse extracted
            // into.
            crnFileName = courseID + "_" + moduleID;//for Manifest file open
            ContextWrapper cw = new ContextWrapper(CoursePlayerActivity.this);
            File directory = cw.getFilesDir();
            this.directory = new File(directory, "Document");
            // Example: "files/Document/12_3/docs/a.pdf".
            File file = new File(this.directory + "/" + crnFileName + "/" + path);
            try {
                Intent pdfIntent = new Intent(CoursePlayerActivity.this, CoursePdfOpenerActivity.class);
                pdfIntent.putExtra("COURSE_PDF_PATH", file.toString());
                startActivity(pdfIntent);

            } catch (Exception e) {
                LogPrint.errorStack(e);
            }
        }

    }

    public class MyJavaScriptInterface {

        Context mContext;

        /**
         * Instantiate the interface and set the context
         */
        MyJavaScriptInterface(Context c) {
            mContext = c;
        }

        @JavascriptInterface
        public String getData(String key) {

            // Connectivity is checked on each call, not isOnLinePlay. Online, the cached server
            // value is returned, or "" when the key is unknown; offline, the stored value for this
            // user, org, course and module is read from the local database.
            if (Connectivity.isConnected(CoursePlayerActivity.this)) {
                if (latestSCORMData.containsKey(key)) {
                    return latestSCORMData.get(key);
                }
                return "";
            } else {
                return crudOperationsCourse.getValueByVarName(SessionStore.USER_ID, SessionStore.ORG_NAME, courseID, moduleID, key);
            }
        }


        @JavascriptInterface
        public void QuitGame() {
            // The bridge runs on the WebView's own thread; the exit dialog needs the main one.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    onBackPressed();
                }
            });
        }


        @JavascriptInterface
        public String getFileName() {

            // Online, returns the part after "assets/courses/", e.g.
            // ".../assets/courses/c1/index.html" gives "c1/index.html". Without that marker the
            // whole path is returned; if the marker appears twice, only the piece between the
            // first and second is returned.
            if (isOnLinePlay) {
                String[] path;
                if (multiLangContentFile != null && !multiLangContentFile.equalsIgnoreCase("")) {
                    path = multiLangContentFile.split("assets/courses/");
                } else {
                    path = modulePathOnline.split("assets/courses/");
                }

                if (path.length > 1) {
                    return path[1];
                } else {
                    return path[path.length - 1];
                }
            } else {
                // Offline, e.g. "12_3/index.html", relative to the Document folder that holds
                // frame.html.
                return crnFileName + "/" + mainhref;
            }

        }


        @JavascriptInterface
        public void setData(String key, String value) {
            // Only logs; a failed value is stored like any other.
            if (value.equalsIgnoreCase("failed") || value.equalsIgnoreCase("fail")) {
                LogPrint.e("TAG","Data");
            }
            ModelBookmarkingData modelBookmarkingData = null;
            try {
                // The value goes to the cache, to the session list and to the local database. For
                // example, setData("score","50") then setData("score","80") leaves one list entry
                // valued "80".
                modelBookmarkingData = new ModelBookmarkingData(key, value, courseID, moduleID);
                latestSCORMData.put(key, value);
            } catch (Exception e) {
                e.printStackTrace();
            }
            boolean isAdded = false;
            if (modelBookmarkingDataArrayList.size() > 0) {
                for (int i = 0; i <= modelBookmarkingDataArrayList.size() - 1; i++) {
                    ModelBookmarkingData modelBookmarkingDataExisting = modelBookmarkingDataArrayList.get(i);
                    if (modelBookmarkingDataExisting.getVarName().equalsIgnoreCase(modelBookmarkingData.getVarName())) {
                        modelBookmarkingDataExisting.setVarValue(modelBookmarkingData.getVarValue());
                        modelBookmarkingDataExisting.setCourseId(courseID);
                        modelBookmarkingDataExisting.setModuleId(moduleID);

                        // Removing and re-adding at the same index keeps the entry's position in
                        // the list that is posted.
                        modelBookmarkingDataArrayList.remove(i);
                        modelBookmarkingDataArrayList.add(i, modelBookmarkingDataExisting);
                        isAdded = true;
                    }
                }

                if (isAdded == false) {
                    modelBookmarkingDataArrayList.add(modelBookmarkingData);
                }
            } else {
                modelBookmarkingDataArrayList.add(modelBookmarkingData);
            }

            String dateTime = CommonFunctions.getDateFromMilli(Calendar.getInstance().getTimeInMillis(),
                    "yyyy-MM-dd hh:mm:ss");

            try {
                // A sent flag of 0 marks the row as not yet posted; the row is updated if it
                // already exists, else inserted, and sendSCORMData sets the flag to 1 after a
                // successful post.
                CourseValues courseValues = new CourseValues(SessionStore.USER_ID, SessionStore.ORG_NAME, courseID, moduleID, key, value, 0, dateTime);

                if (crudOperationsCourse.isCourseValueExist(courseValues)) {
                    crudOperationsCourse.updateCourseVar(courseValues);
                } else {
                    crudOperationsCourse.insertCourseVar(courseValues);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @JavascriptInterface
        public void openLink(String path) {
            openPDF(path);
        }

        @JavascriptInterface
        public String getEmployeeDetails() {
            // Returns a fixed string; no employee data is read here.
            return "NewAPI";
        }
    }

    /**
     * Back never finishes directly: it shows a Yes/No dialog that can also be dismissed by tapping
     * outside. On Yes, values are posted and the player exits from the post callback when online;
     * offline it exits at once and the values stay in the local database unsent.
     */
    @Override
    public void onBackPressed() {

        ModelAlertDialog modelAlertDialog = new ModelAlertDialog();
        modelAlertDialog.setSuccess(true);
        modelAlertDialog.setInfo(true);
        modelAlertDialog.setAlertTitle("");
        modelAlertDialog.setAlertMsg(getResources().getString(R.string.exitModule));
        modelAlertDialog.setPositiveEnabled(true);
        modelAlertDialog.setNegativeEnabled(true);
        modelAlertDialog.setNeutralEnabled(false);
        modelAlertDialog.setTextPositiveBtn(getResources().getString(R.string.yes));
        modelAlertDialog.setTextNegativeBtn(getResources().getString(R.string.no));


        final CustomAlertDialog customAlertDialog = new CustomAlertDialog(CoursePlayerActivity.this, modelAlertDialog);
        customAlertDialog.getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        customAlertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        customAlertDialog.setCancelable(true);
        customAlertDialog.setCanceledOnTouchOutside(true);

        customAlertDialog.setOnPositiveButtonClickListener(new CustomAlertDialog.OnPositiveButtonClickListener() {
            @Override
            public void onClick() {
                // Set before posting so the progress dialog shows, the post callback exits, and
                // onPause does not post a second time.
                isExiting = true;
                if (Connectivity.isConnected(CoursePlayerActivity.this)) {
                    try {
                        customAlertDialog.dismiss();
                        sendSCORMData();
                    } catch (Exception e) {
                        LogPrint.errorStack(e);
                    }
                } else {
                    customAlertDialog.dismiss();
                    exitFromCourse();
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

    /**
     * Fetches the saved values for this course and module, caching each one and writing it into
     * the local database with sent flag 0. A body, a null body and a failure all go on to start
     * the course, so every callback path starts it. Retrofit delivers these callbacks on the main
     * thread, which lets them touch the WebView.
     */
    private void getLatestSCORMData() {

        try {
            courseBaseAPIService.getBookmarkingData(access_token, courseID, moduleID
            ).enqueue(new Callback<List<ModelBookmarkingData>>() {
                @Override
                public void onResponse(Call<List<ModelBookmarkingData>> call, Response<List<ModelBookmarkingData>> response) {
                    // A null body, e.g. from an unsuccessful response, skips storing values but
                    // still starts playback.
                    if (response.body() != null) {
                        for (ModelBookmarkingData modelBookmarkingData : response.body()) {
                            latestSCORMData.put(modelBookmarkingData.getVarName(), modelBookmarkingData.getVarValue());

                            String dateTime = CommonFunctions.getDateFromMilli(Calendar.getInstance().getTimeInMillis(),
                                    "yyyy-MM-dd hh:mm:ss");

                            CourseValues courseValues = new CourseValues(SessionStore.USER_ID, SessionStore.ORG_NAME, courseID, moduleID,
                                    modelBookmarkingData.getVarName(), modelBookmarkingData.getVarValue(), 0, dateTime);

                            if (crudOperationsCourse.isCourseValueExist(courseValues)) {
                                crudOperationsCourse.updateCourseVar(courseValues);
                            } else {
                                crudOperationsCourse.insertCourseVar(courseValues);
                            }
                        }

                        if (isOnLinePlay) {
                            setupWebView();
                        } else {
                            prepareCourse();
                        }

                    } else if (isOnLinePlay) {
                        setupWebView();
                    } else {
                        prepareCourse();
                    }
                }

                @Override
                public void onFailure(Call<List<ModelBookmarkingData>> call, Throwable t) {
                    if (isOnLinePlay) setupWebView();
                    else prepareCourse();
                }
            });
        } catch (Exception e) {
            LogPrint.errorStack(e);
        }
    }

    /**
     * Posts the session's values. On a successful response each one is marked sent in the local
     * database. The progress dialog is shown only when exiting, and while exiting the player is
     * closed after any response or failure.
     */
    private void sendSCORMData() {

        final ProgressDialog pDialog;
        pDialog = new ProgressDialog(CoursePlayerActivity.this);
        pDialog.setMessage(getResources().getString(R.string.please_wait));
        pDialog.setCancelable(false);
        if (isExiting) pDialog.show();

        try {

            // Rebuilt here because onCreate creates the service and token only when the device was
            // connected at start.
            courseBaseAPIService = ServiceClass.courseBaseUrlRetrofitClient().create(APIInterface.class);

            access_token = SessionStore.modelLoginResponse.getToken_type() + " " + SessionStore.modelLoginResponse.getAccess_token();

            courseBaseAPIService.postBookmarkingData(access_token,
                    modelBookmarkingDataArrayList
            ).enqueue(new Callback<Void>() {
                @Override
                public void onResponse(Call<Void> call, Response<Void> response) {
                    if (response.isSuccessful()) {

                        for (ModelBookmarkingData modelBookmarkingData : modelBookmarkingDataArrayList) {
                            // Only the identifying fields and the sent flag are filled in;
                            // updateCourseVar gets no value or time from this object.
                            CourseValues courseValues = new CourseValues();
                            courseValues.setIsSent(1);
                            courseValues.setCourseID(courseID);
                            courseValues.setModuleID(moduleID);
                            courseValues.setOrgID(SessionStore.ORG_NAME);
                            courseValues.setUserID(SessionStore.USER_ID);
                            courseValues.setVarName(modelBookmarkingData.getVarName());
                            crudOperationsCourse.updateCourseVar(courseValues);
                        }
                        pDialog.dismiss();
                        if (isExiting) exitFromCourse();

                    } else {
                        try {
                            pDialog.dismiss();
                            if (isExiting) exitFromCourse();
                        } catch (Exception e) {
                            LogPrint.errorStack(e);
                        }
                    }
                }

                @Override
                public void onFailure(Call<Void> call, Throwable t) {
                    try {
                        pDialog.dismiss();
                        if (isExiting) exitFromCourse();
                    } catch (Exception e) {
                        LogPrint.errorStack(e);
                    }

                }
            });
        } catch (Exception e) {
            LogPrint.errorStack(e);
        }
    }

    /**
     * Clears the WebView's history, its cache including disk files, and its form data, then
     * destroys it and finishes; the WebView must not be used after destroy.
     */
    private void exitFromCourse() {
        mWebView.clearHistory();
        mWebView.clearCache(true);
        mWebView.clearFormData();
        mWebView.destroy();
        finish();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stores the WebView's back/forward state in the bundle that setupWebView later hands to
        // restoreState.
        mWebView.saveState(outState);
    }

    @Override
    protected void onPause() {
        super.onPause();
        try {
            // the values so far reach the server; the course stays open (Back → Yes ends it)
            if (!isExiting && Connectivity.isConnected(CoursePlayerActivity.this)) sendSCORMData();
        } catch (Exception e) {
            LogPrint.errorStack(e);
        }
    }
}//CoursePlayerActivity
