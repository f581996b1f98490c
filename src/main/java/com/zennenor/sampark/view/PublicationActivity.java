/*
 * Shows the server's publications in a grid, lets the user search them, and opens a tapped one
 * from a local copy, downloading it first when none is stored. onCreate builds the auth header and
 * API client, wires the search icon, then requests the full list or shows a no-network dialog. The
 * list and search requests both pass through latest, which keeps one live call in publicationCall
 * so only the newest answer updates the grid. A tap goes to getPublicationFile, which either opens
 * the stored file in PDFOpenerActivity or runs DownloadZipFileTask to copy it into the app's
 * Publication folder and then open it.
 */
package com.zennenor.sampark.view;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.Pair;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zennenor.sampark.R;
import com.zennenor.sampark.adapter.AdapterPublication;
import com.zennenor.sampark.dialog.CustomAlertDialog;
import com.zennenor.sampark.model.ModelAlertDialog;
import com.zennenor.sampark.model.ModelPublication;
import com.zennenor.sampark.model.ModelSocialMediaContent;
import com.zennenor.sampark.service.APIInterface;
import com.zennenor.sampark.service.Connectivity;
import com.zennenor.sampark.service.ServiceClass;
import com.zennenor.sampark.utils.CommonFunctions;
import com.zennenor.sampark.utils.LogPrint;
import com.zennenor.sampark.utils.SessionStore;
import com.zennenor.sampark.utils.StaticValues;
import com.google.android.material.appbar.AppBarLayout;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PublicationActivity extends AppCompatActivity {
    private static final String TAG = PublicationActivity.class.getSimpleName();

    @BindView(R.id.appBar)
    AppBarLayout appBar;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.progressBar)
    ProgressBar mProgressBar;
    @BindView(R.id.noPublication)
    AppCompatTextView mNoPublication;
    @BindView(R.id.recyclePublication)
    RecyclerView mRecyclePublication;
    @BindView(R.id.searchPublication)
    AppCompatEditText mEditSearchPublication;

    /**
     * A new adapter is built for each non-empty list or search response and replaces the previous
     * one.
     */
    private AdapterPublication adapterPublication;
    /**
     * Holds the running download; doInBackground reports progress through this field, so it must
     * be assigned before execute is called, as getPublicationFile does.
     */
    private DownloadZipFileTask downloadZipFileTask;
    private List<ModelPublication> modelPublicationList;
    private APIInterface gadgetBaseAPIService;
    /**
     * The most recent list or search call; callbacks from any other call are ignored by comparing
     * against it.
     */
    private Call<List<ModelPublication>> publicationCall;

    /**
     * Authorization header value, built in onCreate as token type, a space, then the token, e.g.
     * "Bearer abc"; it stays empty if building it throws.
     */
    private String access_token = "";
    /**
     * Name and extension (with its leading dot) of the last tapped file; getPublicationFile sets
     * them, and DownloadZipFileTask reads them when it is constructed and again in onPostExecute.
     */
    private String fileName = "";
    private String fileExtention = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_publication);
        ButterKnife.bind(this);

        // FLAG_SECURE keeps the window out of screenshots when the app-wide switch is on.
        if (StaticValues.IS_SCREENSHOT_DISABLED) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        }

        setSupportActionBar(toolbar);
        ActionBar actionBar1 = getSupportActionBar();
        if (actionBar1 != null) {
            try {
                actionBar1.setDisplayHomeAsUpEnabled(true);
                actionBar1.setDisplayShowTitleEnabled(true);
                actionBar1.setHomeAsUpIndicator(R.drawable.ic_arrow_back_white);
            } catch (Exception e) {
                LogPrint.errorStack(e);
            }
        }

        // If this block throws, access_token stays empty and the client stays null, so the later
        // requests fail inside their own try blocks and are only logged.
        try {
            access_token = SessionStore.modelLoginResponse.getToken_type() + " " + SessionStore.modelLoginResponse.getAccess_token();
            gadgetBaseAPIService = ServiceClass.userBaseUrlRetrofitClient().create(APIInterface.class);
        } catch (Exception e) {
            e.printStackTrace();
        }

        filterPublication();

        // Offline at start, no request is made; the dialog's OK button closes the activity.
        if (Connectivity.isConnected(this)) {
            try {
                getPublicationList();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        } else {
            showNoNetworkDialog();
        }

    }

    private void filterPublication() {
        mEditSearchPublication.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Index 2 of getCompoundDrawables is the right drawable, since the array order is
                // left, top, right, bottom.
                final int DRAWABLE_RIGHT = 2;

                if (event.getAction() == MotionEvent.ACTION_UP) {
                    // A release counts as a tap on the icon when its x lies within the icon's
                    // width of the right edge, e.g. a field 600 px wide with a 48 px icon needs x
                    // >= 552.
                    if (event.getX() >= (mEditSearchPublication.getWidth() - mEditSearchPublication.getCompoundDrawables()[DRAWABLE_RIGHT].getBounds().width())) {
                        CommonFunctions.hideKeyboard(PublicationActivity.this);
                        // Non-empty text runs the search; an empty field reloads the full list, so
                        // clearing the text and tapping the icon brings every publication back.
                        if (!mEditSearchPublication.getText().toString().equals("")) {
                            getSearchedPublicationList();
                        } else {
                            getPublicationList();
                        }
                        // Returning true consumes the event so the field's own touch handling does
                        // not receive this release; touches elsewhere return false and reach the
                        // field as usual.
                        return true;
                    }
                }
                return false;
            }
        });
    }

    private void getPublicationList() {
        try {
            // latest registers this call as the current one, cancelling any list or search request
            // still pending, before it is queued; Retrofit delivers the callbacks on the main
            // thread, so the views can be changed directly.
            latest(gadgetBaseAPIService.getPublicationList(access_token)).enqueue(new Callback<List<ModelPublication>>() {
                @Override
                public void onResponse(Call<List<ModelPublication>> call, Response<List<ModelPublication>> response) {
                    // A cancelled call still reaches its callback, usually onFailure; the identity
                    // check drops it so a superseded request cannot hide the grid or overwrite the
                    // list.
                    if (call != publicationCall) return;
                    mProgressBar.setVisibility(View.GONE);
                    try {
                        if (response != null) {
                            // body() is null for a non-2xx status, which lands in the empty branch
                            // and shows the no-publication text.
                            modelPublicationList = response.body();
                            if (modelPublicationList != null && modelPublicationList.size() > 0) {
                                // The column count is recomputed for each response from the
                                // current screen width; see calculateNoOfColumns.
                                GridLayoutManager gridLayoutManager = new GridLayoutManager(PublicationActivity.this, calculateNoOfColumns(PublicationActivity.this), GridLayoutManager.VERTICAL, false);
                                adapterPublication = new AdapterPublication(PublicationActivity.this, modelPublicationList);
                                mRecyclePublication.setLayoutManager(gridLayoutManager);
                                mRecyclePublication.setAdapter(adapterPublication);
                                mRecyclePublication.setVisibility(View.VISIBLE);
                                mNoPublication.setVisibility(View.GONE);
                            } else {
                                mNoPublication.setVisibility(View.VISIBLE);
                                mRecyclePublication.setVisibility(View.GONE);
                            }
                        } else  {
                            mNoPublication.setVisibility(View.VISIBLE);
                            mRecyclePublication.setVisibility(View.GONE);
                        }
                        // Each tap on an item hands its model to getPublicationFile.
                        adapterPublication.setClickListener(new AdapterPublication.OnItemClickListener() {
                            @Override
                            public void onItemClick(ModelPublication modelPublication, int position) {
                                getPublicationFile(modelPublication);
                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<List<ModelPublication>> call, Throwable t) {
                    // On failure only the no-publication text is made visible; the grid's
                    // visibility is left as it was.
                    if (call != publicationCall) return;
                    mProgressBar.setVisibility(View.GONE);
                    mNoPublication.setVisibility(View.VISIBLE);
                }
            });
        } catch (Exception ex) {
            LogPrint.errorStack(ex);
        }
    }

    private void getSearchedPublicationList() {
        try {
            // Same flow as getPublicationList but sends the field's current text as the query; it
            // shares publicationCall, so a search cancels a pending full-list load and the
            // reverse.
            latest(gadgetBaseAPIService.getSearchedPublicationList(access_token, mEditSearchPublication.getText().toString())).enqueue(new Callback<List<ModelPublication>>() {
                @Override
                public void onResponse(Call<List<ModelPublication>> call, Response<List<ModelPublication>> response) {
                    if (call != publicationCall) return;
                    mProgressBar.setVisibility(View.GONE);
                    try {
                        if (response != null) {
                            modelPublicationList = response.body();
                            if (modelPublicationList != null && modelPublicationList.size() > 0) {
                                GridLayoutManager gridLayoutManager = new GridLayoutManager(PublicationActivity.this, calculateNoOfColumns(PublicationActivity.this), GridLayoutManager.VERTICAL, false);
                                adapterPublication = new AdapterPublication(PublicationActivity.this, modelPublicationList);
                                mRecyclePublication.setLayoutManager(gridLayoutManager);
                                mRecyclePublication.setAdapter(adapterPublication);
                                mRecyclePublication.setVisibility(View.VISIBLE);
                                mNoPublication.setVisibility(View.GONE);
                                // Here the listener is attached only when a non-empty list
                                // arrives.
                                adapterPublication.setClickListener(new AdapterPublication.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(ModelPublication modelPublication, int position) {
                                        getPublicationFile(modelPublication);
                                    }
                                });
                            } else {
                                mRecyclePublication.setVisibility(View.GONE);
                                mNoPublication.setVisibility(View.VISIBLE);
                            }
                        } else  {
                            mRecyclePublication.setVisibility(View.GONE);
                            mNoPublication.setVisibility(View.VISIBLE);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<List<ModelPublication>> call, Throwable t) {
                    if (call != publicationCall) return;
                    mProgressBar.setVisibility(View.GONE);
                    mNoPublication.setVisibility(View.VISIBLE);
                }
            });
        } catch (Exception ex) {
            LogPrint.errorStack(ex);
        }
    }

    /**
     * Works in dp: the width in pixels divided by density, then divided by the cell width and
     * truncated. Example: 1080 px at density 2.625 gives 411.4 dp, and 411.4 / 180 = 2.28, so 2
     * columns.
     */
    public static int calculateNoOfColumns(Context context) {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        float dpWidth = displayMetrics.widthPixels / displayMetrics.density;
        int oneCellWidth = 180; //you can change this as per your cell design
        return (int) (dpWidth / oneCellWidth);
    }


    /**
     * Opens the stored copy when one exists, otherwise downloads it first; the name fields are set
     * before the task is created because the task's field initialisers build its target path from
     * them.
     */
    private void getPublicationFile(ModelPublication modelPublication) {
        String filePathFromServer = modelPublication.getFile();

        fileExtention = getFileExtension(filePathFromServer);
        fileName = getFileName(filePathFromServer);

        ModelSocialMediaContent modelSocialMediaContent = new ModelSocialMediaContent();
        modelSocialMediaContent.setSocialUrl(filePathFromServer);

        // An empty string from checkForFileExist means no local copy.
        String filePath = checkForFileExist(fileName, fileExtention);

        // Both tests hold only for the empty string, so this branch is the no-copy case.
        if (filePath.equals("") && filePath.isEmpty()) {
            downloadZipFileTask = new DownloadZipFileTask(PublicationActivity.this);
            // The server path is joined straight onto BASE_URL, with no separator added.
            downloadZipFileTask.execute(ServiceClass.BASE_URL + filePathFromServer);
        } else {
            launchSocialFile(filePath);
        }
    }

    /**
     * Returns filesDir/Publication, creating it on first use; the download target and
     * checkForFileExist both build paths from it, so they agree on where a file lives.
     */
    private File makeDirectory() {
        File directory;
        ContextWrapper cw = new ContextWrapper(this);
        directory = cw.getFilesDir();
        File gadgetImagePath = new File(directory, "Publication");
        if (!gadgetImagePath.exists()) {
            gadgetImagePath.mkdirs();
        }
        return gadgetImagePath;
    }

    /**
     * Takes URL strings in, publishes (bytes read, content length) pairs as progress, and returns
     * the local path or null. Its directory and target path are fixed at construction from the
     * outer fileName and fileExtention.
     */
    private class DownloadZipFileTask extends AsyncTask<String, Pair<Integer, Long>, String> {
        private ProgressDialog pDialog;
        private Context mContext;
        File publicationDirectory = makeDirectory();
        String filePath = publicationDirectory + "/" + fileName + fileExtention;

        public DownloadZipFileTask(Context context) {
            this.mContext = context;
        }

        @Override
        protected String doInBackground(String... url) {
            InputStream input = null;
            OutputStream output = null;
            boolean downloaded = false;
            try {
                publicationDirectory.getName();

                //Open a connection to that URL.
                System.out.println("Downloading");
                // This first connection supplies the content length, which getContentLength
                // reports as -1 when the server sends none; openStream below opens its own stream
                // from the same URL to read the body.
                URL url1 = new URL(url[0]);
                URLConnection conection = url1.openConnection();
                conection.connect();
// getting file length
                long lenghtOfFile = conection.getContentLength();

                // The body is read in 1024-byte chunks through an 8 KB buffer.
                input = new BufferedInputStream(url1.openStream(), 8192);

                output = new FileOutputStream(new File(filePath));

                byte[] data = new byte[1024];
                long total = 0;
                int count;
                while ((count = input.read(data)) != -1) {
                    total += count;
                    // Progress goes through doProgress on the task held in the outer field, which
                    // is this task because getPublicationFile assigns it before execute; it is
                    // published before each chunk is written.
                    Pair<Integer, Long> pairs = new Pair<>((int) total, lenghtOfFile);
                    downloadZipFileTask.doProgress(pairs);
                    output.write(data, 0, count);
                }

                output.flush();

                // Toasts must be shown from the UI thread
                PublicationActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(mContext, "File Downloaded Successfully.", Toast.LENGTH_SHORT).show();
                    }
                });
                //Close all connection after doing task
                output.close();
                input.close();
                // downloaded is set only after both streams close without error, so a failure in
                // the copy or in closing leads to the file being deleted below.
                downloaded = true;

            } catch (Exception e) {
                //Read exception if something went wrong
                Log.e("Error: ", String.valueOf(e.getMessage()));
            } finally {
                // These closes cover the exception path; on success the streams were already
                // closed above.
                try {
                    if (output != null) output.close();
                } catch (Exception ignored) {
                }
                try {
                    if (input != null) input.close();
                } catch (Exception ignored) {
                }
            }

            // The target path is returned only after a complete copy; otherwise the partial file
            // is removed and null is returned.
            if (!downloaded) {
                new File(filePath).delete();
                return null;
            }
            return filePath;
        }

        /**
         * Runs on the main thread before doInBackground; the dialog cannot be cancelled, so the
         * user waits until the copy finishes or fails.
         */
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new ProgressDialog(this.mContext);
            pDialog.setMessage(mContext.getResources().getString(R.string.msg_downloading_file));
            pDialog.setIndeterminate(false);
            pDialog.setMax(100);
            pDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            pDialog.setCancelable(false);
            pDialog.show();
        }

        @Override
        protected void onProgressUpdate(Pair<Integer, Long>... values) {

// calculating percentage
            if (values[0].second > 0) {
                // Example: 512000 of 1024000 bytes gives 0.5 * 100 = 50; the double cast avoids
                // integer division, which would give 0 until the end. A length of -1 or 0 skips
                // the update and leaves the bar where it was.
                int progress = (int) ((double) values[0].first / values[0].second * 100);
                pDialog.setProgress(progress);
            }
        }

        /**
         * publishProgress is protected in AsyncTask; this public wrapper lets doInBackground call
         * it through the outer field.
         */
        public void doProgress(Pair<Integer, Long> value) {
            publishProgress(value);
        }

        @Override
        protected void onPostExecute(String downloadedPath) {
            try {
                // The dialog is dismissed for every result; null means the copy failed and its
                // file is already deleted, so nothing opens.
                pDialog.dismiss();
                if (downloadedPath == null) {
                    return;
                }
                // Connectivity is checked again at the end: online, the new file opens; offline,
                // the downloaded file is deleted when checkForFileExist finds a file at the
                // current name.
                if (Connectivity.isConnected(PublicationActivity.this)) {
                    launchSocialFile(downloadedPath);
                } else {
                    String filePath = checkForFileExist(fileName, fileExtention);

                    if (!filePath.equals("") || !filePath.isEmpty()) {
                        File file = new File(downloadedPath);
                        file.delete();
                    }
                }
            } catch (Exception ex) {
                LogPrint.e("ex", ex.getMessage());
            }
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
        }
    }

    /**
     * Passes the local path, not the server URL, under the extra key "SocialFile".
     */
    private void launchSocialFile(String mFile) {
        Intent intent = new Intent(PublicationActivity.this, PDFOpenerActivity.class);
        intent.putExtra("SocialFile", mFile);
        startActivity(intent);
    }

    /**
     * Only the positive button is enabled; OK dismisses and finishes the activity, while back or a
     * touch outside only dismisses and leaves the activity open.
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

        final CustomAlertDialog customAlertDialog = new CustomAlertDialog(PublicationActivity.this, modelAlertDialog);
        customAlertDialog.getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        customAlertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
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

    /**
     * Returns the full path when filesDir/Publication/<name><ext> exists, else an empty string,
     * which callers treat as absent; the returned path rebuilds the same string from the directory
     * and the file's name.
     */
    private String checkForFileExist(String fileName, String fileExtention) {
        File directory = makeDirectory();
        String gotIt = "";
        File myFile = new File(directory + "/" + fileName + fileExtention);

        if (myFile.exists()) {
            gotIt = directory + "/" + myFile.getName();
        }

        return gotIt;
    }

    /**
     * Returns the text from the last dot to the end, dot included, e.g. "docs/a.pdf" gives ".pdf";
     * with no dot or a null url it returns null.
     */
    private String getFileExtension(String url) {
        if (url != null && url.lastIndexOf('.') != -1) {
            return url.substring(url.lastIndexOf('.'));
        }
        return null;
    }

    /**
     * Takes the text between the last '/' and the last '.' after it (or the end when the name has
     * no dot), so "docs/a.pdf" gives "a".
     */
    private String getFileName(String fileName) {
        // No '/' gives start 0. A dot before start belongs to a folder, so the name runs to the
        // end: "v1.0/readme" gives start 5 and dot 2, so the result is "readme".
        int start = fileName.lastIndexOf('/') + 1;
        int dotIndex = fileName.lastIndexOf('.');
        return fileName.substring(start, dotIndex < start ? fileName.length() : dotIndex);
    }

    /** Only the latest list or search answers: an earlier one still on its way is cancelled. */
    private Call<List<ModelPublication>> latest(Call<List<ModelPublication>> call) {
        // Cancelling makes the old call report through onFailure; its callback then sees it is no
        // longer publicationCall and returns.
        if (publicationCall != null) publicationCall.cancel();
        publicationCall = call;
        return call;
    }
}
