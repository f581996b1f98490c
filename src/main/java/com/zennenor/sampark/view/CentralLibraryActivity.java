/*
 * Shows a list of library books fetched from a REST service and lets the user narrow it by
 * category through a spinner or by a typed search. A tapped book opens in PDFOpenerActivity, after
 * being downloaded into app-private storage when no copy is there yet. onCreate reads the session
 * token and builds the Retrofit service, then requests categories; only a non-null category answer
 * leads to the full book list, whose own categories fill the spinner. The three list-loading
 * methods share libraryCall through latest(), so an answer from a replaced request is dropped.
 * DownloadZipFileTask reads fileName and fileExtention, which getCentralLibraryFile sets just
 * before creating the task.
 */
package com.zennenor.sampark.view;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.Pair;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zennenor.sampark.R;
import com.zennenor.sampark.adapter.AdapterCentralLibrary;
import com.zennenor.sampark.dialog.CustomAlertDialog;
import com.zennenor.sampark.model.ModelAlertDialog;
import com.zennenor.sampark.model.ModelCentralLibrary;
import com.zennenor.sampark.model.ModelCentralLibraryCategory;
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
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CentralLibraryActivity extends AppCompatActivity {
    /**
     * ButterKnife fills these fields in onCreate; they are null before ButterKnife.bind runs.
     */
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.progressBar)
    ProgressBar mProgressBar;
    @BindView(R.id.noCentralLibrary)
    AppCompatTextView mNoCentralLibrary;
    @BindView(R.id.recycleCentralLibrary)
    RecyclerView mRecycleCentralLibrary;
    @BindView(R.id.spinnerSelectLibraryBook)
    AppCompatSpinner spinnerLibraryBookNames;
    @BindView(R.id.searchCentralBook)
    AppCompatEditText mEditSearchBook;
    @BindView(R.id.appBar)
    AppBarLayout appBar;

    /**
     * Sent as the authorization value on every request, e.g. "Bearer abc123"; it stays "" if the
     * session read in onCreate throws.
     */
    private String access_token = "";
    private APIInterface gadgetBaseAPIService;
    /**
     * The most recent list, category or search request; each list callback compares its own call
     * against this and ignores itself when they differ.
     */
    private Call<List<ModelCentralLibrary>> libraryCall;
    /**
     * Overwritten by every list, category or search answer, including a null body.
     */
    private List<ModelCentralLibrary> modelCentralLibraryList;
    private List<ModelCentralLibraryCategory> modelCentralLibraryCategories;
    private List<String> bookCategoriesList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_central_library);
        // Must come after setContentView, because the views are looked up in the layout inflated
        // there.
        ButterKnife.bind(this);

        if (StaticValues.IS_SCREENSHOT_DISABLED) {
            // FLAG_SECURE keeps the window's content out of screenshots and screen recordings.
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        }

        setSupportActionBar(toolbar);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            try {
                actionBar.setDisplayHomeAsUpEnabled(true);
                actionBar.setDisplayShowTitleEnabled(true);
                actionBar.setHomeAsUpIndicator(R.drawable.ic_arrow_back_white);
            } catch (Exception e) {
                LogPrint.errorStack(e);
            }
        }

        try {
            // If the login response is absent this throws and is caught, leaving the token "" and
            // the service null; later requests on the null service then throw inside their own try
            // blocks and are only logged.
            access_token = SessionStore.modelLoginResponse.getToken_type() + " " + SessionStore.modelLoginResponse.getAccess_token();
            gadgetBaseAPIService = ServiceClass.userBaseUrlRetrofitClient().create(APIInterface.class);
        } catch (Exception e) {
            LogPrint.errorStack(e);
        }


        // With no connection nothing is requested; the dialog's OK button closes the activity.
        if (Connectivity.isConnected(this)) {
            try {
                getCentralLibraryCategory();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            showNoNetworkDialog();
        }

        spinnerLibraryBookNames.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                CommonFunctions.hideKeyboard(CentralLibraryActivity.this);
                // The typed search is cleared so that the list reflects the chosen category alone.
                mEditSearchBook.setText("");
                // The prompt row is no category: the list shown stays.
                if (i == 0) return;
                // The selected item is the category text taken from bookCategoriesList, which is
                // sent unchanged to the server.
                String selectedCategory = spinnerLibraryBookNames.getSelectedItem().toString();

                getCategoryWiseSearchedBooks(selectedCategory);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        mEditSearchBook.setOnTouchListener(new View.OnTouchListener() {
            // getCompoundDrawables returns left, top, right and bottom in that order, so index 2
            // is the right icon.
            private static final int DRAWABLE_RIGHT = 2;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    // A release counts as a tap on the right icon when its X within the field
                    // falls within the icon's width of the field's right edge. Any other touch
                    // returns false and reaches the EditText as usual.
                    if (event.getX() >= (mEditSearchBook.getWidth() - mEditSearchBook.getCompoundDrawables()[DRAWABLE_RIGHT].getBounds().width())) {
                        CommonFunctions.hideKeyboard(CentralLibraryActivity.this);

                        String search_book_edit = mEditSearchBook.getText().toString();

                        // An empty field falls back to re-querying the spinner's current category;
                        // this read happens before the spinner is reset below.
                        if (!search_book_edit.equals("")) {
                            getSearchedLibraryBooks(search_book_edit);
                        } else {
                            getCategoryWiseSearchedBooks(spinnerLibraryBookNames.getSelectedItem().toString());
                        }

                        // Resetting to row 0 returns early in the selection listener, so this
                        // triggers no extra request.
                        spinnerLibraryBookNames.setSelection(0);
                        // Returning true consumes the tap so the EditText does not also handle it.
                        return true;
                    }
                }
                return false;
            }
        });
    }

    /**
     * The category answer only gates the book list: a non-null body starts getCentralLibraryList,
     * but the spinner is built from the books' own categories, not from this list.
     */
    private void getCentralLibraryCategory() {
        try {
            gadgetBaseAPIService.getCentralLibraryCategory(access_token)
                    .enqueue(new Callback<List<ModelCentralLibraryCategory>>() {
                        @Override
                        public void onResponse(Call<List<ModelCentralLibraryCategory>> call, Response<List<ModelCentralLibraryCategory>> response) {
                            try {
                                if (response != null) {
                                    // Retrofit gives a null body for non-2xx responses, which
                                    // takes the toast branch below.
                                    modelCentralLibraryCategories = response.body();

                                    if (modelCentralLibraryCategories != null) {
                                        getCentralLibraryList();
                                    } else {
                                        mProgressBar.setVisibility(View.GONE);
                                        Toast.makeText(CentralLibraryActivity.this, getResources().getString(R.string.no_library_categories), Toast.LENGTH_SHORT).show();
                                    }
                                } else {
                                    Toast.makeText(CentralLibraryActivity.this, getResources().getString(R.string.no_library_categories), Toast.LENGTH_SHORT).show();
                                }
                            } catch (Exception e) {
                                LogPrint.errorStack(e);
                            }

                        }

                        @Override
                        public void onFailure(Call<List<ModelCentralLibraryCategory>> call, Throwable t) {
                            // On a network failure only the progress bar is hidden; no message or
                            // empty-state text is shown.
                            mProgressBar.setVisibility(View.GONE);
                        }
                    });
        } catch (Exception e) {
            LogPrint.errorStack(e);
        }
    }

    /**
     * Loads the unfiltered list through latest(), so any earlier list or search request still
     * pending is cancelled.
     */
    private void getCentralLibraryList() {
        try {
            latest(gadgetBaseAPIService.getCentralBookLibrary(access_token))
                    .enqueue(new Callback<List<ModelCentralLibrary>>() {
                        @Override
                        public void onResponse(Call<List<ModelCentralLibrary>> call, Response<List<ModelCentralLibrary>> response) {
                            // A late answer from a request that latest() has since replaced is
                            // ignored, so it cannot overwrite newer results.
                            if (call != libraryCall) return;
                            try {
                                mProgressBar.setVisibility(View.GONE);

                                if (response != null) {
                                    modelCentralLibraryList = response.body();

                                    if (modelCentralLibraryList != null && !modelCentralLibraryList.isEmpty()) {
                                        // The spinner is rebuilt from this full list before the
                                        // adapter is set, so its categories cover every loaded
                                        // book.
                                        populateLibraryBookCategories(modelCentralLibraryList);
                                        setCentralLibraryAdapter(modelCentralLibraryList);
                                    } else {
                                        mNoCentralLibrary.setVisibility(View.VISIBLE);
                                    }
                                } else {
                                    mNoCentralLibrary.setVisibility(View.VISIBLE);
                                }
                            } catch (Exception e) {
                                LogPrint.e("GetLibrary", "--> " + e.toString());
                            }
                        }

                        @Override
                        public void onFailure(Call<List<ModelCentralLibrary>> call, Throwable t) {
                            if (call != libraryCall) return;
                            mProgressBar.setVisibility(View.GONE);
                            mNoCentralLibrary.setVisibility(View.VISIBLE);
                        }
                    });
        } catch (Exception e) {
            LogPrint.errorStack(e);
        }
    }

    /**
     * Each call makes a new adapter and layout manager instead of updating the old one, and makes
     * the list visible while hiding the empty-state text.
     */
    private void setCentralLibraryAdapter(List<ModelCentralLibrary> centralLibraryList) {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getApplicationContext());
        AdapterCentralLibrary adapterCentralLibrary = new AdapterCentralLibrary(centralLibraryList, this);
        mRecycleCentralLibrary.setLayoutManager(linearLayoutManager);
        mRecycleCentralLibrary.setItemAnimator(new DefaultItemAnimator());
        mRecycleCentralLibrary.setAdapter(adapterCentralLibrary);
        mRecycleCentralLibrary.setVisibility(View.VISIBLE);
        mNoCentralLibrary.setVisibility(View.GONE);

        adapterCentralLibrary.setClickListener(new AdapterCentralLibrary.OnItemClickListener() {
            @Override
            public void onItemClick(ModelCentralLibrary centralLibrary, int position) {
                // A tap on a row opens or downloads that book's file.
                getCentralLibraryFile(centralLibrary);
            }

        });
    }

    /**
     * Divides the screen width in dp by 180, truncating; e.g. 1080 px at density 3.0 is 360 dp,
     * and 360 / 180 gives 2 columns.
     */
    public static int calculateNoOfColumns(Context context) {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        float dpWidth = displayMetrics.widthPixels / displayMetrics.density;
        int scalingFactor = 180;
        int noOfColumns = (int) (dpWidth / scalingFactor);
        return noOfColumns;
    }

    /**
     * Fills the spinner with a prompt row followed by each distinct category found in the books.
     */
    private void populateLibraryBookCategories(List<ModelCentralLibrary> centralLibraryList) {
        bookCategoriesList = new ArrayList<>();
        // The HashSet removes duplicate categories; its iteration order is not defined, so the
        // spinner's order of categories can vary between loads.
        Set<String> setArray = new HashSet<String>();

        for (ModelCentralLibrary centralLibrary : centralLibraryList) {
            setArray.add(centralLibrary.getCategory());
        }

        // The prompt sits at index 0, which the selection listener and the adapter below both
        // treat as "no category".
        bookCategoriesList.add(0, getResources().getString(R.string.select_library_search));

        for (String categoryName : setArray) {
            bookCategoriesList.add(categoryName);
        }

        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, R.layout.library_category_spinner_item, bookCategoriesList) {
            @Override
            public boolean isEnabled(int position) {
                // Row 0 is disabled so the prompt cannot be picked from the open dropdown.
                if (position == 0) {
                    return false;
                } else {
                    return true;
                }
            }

            @Override
            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                View view = super.getDropDownView(position, convertView, parent);
                TextView tv = (TextView) view;
                // The prompt is drawn grey to mark it as a hint; the real categories are black.
                if (position == 0) {
                    tv.setTextColor(Color.GRAY);
                } else {
                    tv.setTextColor(Color.BLACK);
                }
                return view;
            }
        };

        adapter.setDropDownViewResource(R.layout.library_category_spinner_item);
        spinnerLibraryBookNames.setAdapter(adapter);
        spinnerLibraryBookNames.setSelection(0);
    }

    /**
     * Asks the server for the books in one category; an empty or null body leaves the list and
     * empty-state text as they were and only hides the progress bar.
     */
    private void getCategoryWiseSearchedBooks(String categoryName) {
        try {
            latest(gadgetBaseAPIService.getSearchedCategorisedLibraryBook(access_token, categoryName))
                    .enqueue(new Callback<List<ModelCentralLibrary>>() {
                        @Override
                        public void onResponse(Call<List<ModelCentralLibrary>> call, Response<List<ModelCentralLibrary>> response) {
                            if (call != libraryCall) return;
                            try {

                                mProgressBar.setVisibility(View.GONE);

                                if (response != null) {
                                    modelCentralLibraryList = response.body();

                                    if (modelCentralLibraryList != null && modelCentralLibraryList.size() > 0) {
                                        setCentralLibraryAdapter(modelCentralLibraryList);
                                    }
                                } else {
                                    mNoCentralLibrary.setVisibility(View.VISIBLE);
                                    mRecycleCentralLibrary.setVisibility(View.GONE);
                                }
                            } catch (Exception e) {
                                LogPrint.e("GetCategory", "Err--> " + e.toString());
                            }
                        }

                        @Override
                        public void onFailure(Call<List<ModelCentralLibrary>> call, Throwable t) {
                            if (call != libraryCall) return;
                            mProgressBar.setVisibility(View.GONE);
                            mRecycleCentralLibrary.setVisibility(View.GONE);
                            mNoCentralLibrary.setVisibility(View.VISIBLE);
                        }
                    });
        } catch (Exception e) {
            LogPrint.errorStack(e);
        }
    }

    /**
     * Asks the server for books matching the typed name; an empty or null body hides the list and
     * shows the empty-state text.
     */
    private void getSearchedLibraryBooks(String bookName) {
        try {
            latest(gadgetBaseAPIService.getSearchedLibraryBook(access_token, bookName))
                    .enqueue(new Callback<List<ModelCentralLibrary>>() {
                        @Override
                        public void onResponse(Call<List<ModelCentralLibrary>> call, Response<List<ModelCentralLibrary>> response) {
                            if (call != libraryCall) return;
                            try {

                                mProgressBar.setVisibility(View.GONE);

                                if (response != null) {
                                    modelCentralLibraryList = response.body();

                                    if (modelCentralLibraryList != null && modelCentralLibraryList.size() > 0) {
                                        setCentralLibraryAdapter(modelCentralLibraryList);
                                    } else {
                                        mRecycleCentralLibrary.setVisibility(View.GONE);
                                        mNoCentralLibrary.setVisibility(View.VISIBLE);
                                    }
                                } else {
                                    mRecycleCentralLibrary.setVisibility(View.GONE);
                                    mNoCentralLibrary.setVisibility(View.VISIBLE);
                                }
                            } catch (Exception e) {
                                LogPrint.e("GetBooksList", "Err--> " + e.toString());
                            }
                        }

                        @Override
                        public void onFailure(Call<List<ModelCentralLibrary>> call, Throwable t) {
                            if (call != libraryCall) return;
                            mProgressBar.setVisibility(View.GONE);
                            mRecycleCentralLibrary.setVisibility(View.GONE);
                            mNoCentralLibrary.setVisibility(View.VISIBLE);
                        }
                    });
        } catch (Exception e) {
            LogPrint.errorStack(e);
        }
    }

    /**
     * Set by getCentralLibraryFile and read by checkForFileExist and by DownloadZipFileTask when
     * it is constructed.
     */
    private String fileName = "", fileExtention = "";

    /**
     * Opens a stored copy of the book if one exists, otherwise downloads it. E.g. bookFile
     * "books/intro.pdf" gives fileName "intro" and extension ".pdf", is looked up as "<files
     * dir>/Central Library/intro.pdf", and is downloaded from BASE_URL + "books/intro.pdf".
     */
    private void getCentralLibraryFile(ModelCentralLibrary centralLibrary) {
        String bookURL = centralLibrary.getBookFile();
        ModelSocialMediaContent modelSocialMediaContent = new ModelSocialMediaContent();

        // An empty book path does nothing at all, and the file fields keep their previous values.
        if (!bookURL.equals("")) {
            fileExtention = getFileExtension(bookURL);
            fileName = getFileName(bookURL);
            modelSocialMediaContent.setSocialUrl(bookURL);
        } else {
            return;
        }

        String localyAvailableFile = checkForFileExist(fileName, fileExtention);
        if (!localyAvailableFile.equals("")) {
            launchSocialFile(localyAvailableFile);
        } else {
            // A new task is made for each download, since an AsyncTask can run only once; the
            // field is what doInBackground uses to report progress.
            downloadZipFileTask = new DownloadZipFileTask(CentralLibraryActivity.this);
            downloadZipFileTask.execute(ServiceClass.BASE_URL + bookURL);
        }
    }

    private void launchSocialFile(String filePath) {
        // The viewer gets an absolute local path under the "SocialFile" extra.
        Intent pdfOpenerIntent = new Intent(CentralLibraryActivity.this, PDFOpenerActivity.class);
        pdfOpenerIntent.putExtra("SocialFile", filePath);
        startActivity(pdfOpenerIntent);
    }

    /**
     * Returns the "Central Library" folder inside the app's internal files directory, creating it
     * when it is missing; the result of mkdirs is not checked.
     */
    private File makeDirectory() {
        ContextWrapper contextWrapper = new ContextWrapper(this);
        File directory = contextWrapper.getFilesDir();
        File folder = new File(directory, "Central Library");
        if (!folder.exists()) {
            folder.mkdirs();
        }
        return folder;
    }

    /**
     * Returns the file's full path when "<folder>/<name><extension>" exists, otherwise "".
     */
    private String checkForFileExist(String fileName, String fileExtention) {
        File directory = makeDirectory();
        File fileOfCheck = new File(directory + "/" + fileName + fileExtention);
        if (fileOfCheck.exists()) {
            return directory + "/" + fileOfCheck.getName();
        }
        return "";
    }

    private DownloadZipFileTask downloadZipFileTask;

    /**
     * Downloads one book into the library folder with a horizontal progress dialog, then opens it.
     */
    private class DownloadZipFileTask extends AsyncTask<String, Pair<Integer, Long>, String> {

        /**
         * Field initializers run at construction, so the target path uses the fileName and
         * fileExtention current at that moment; later taps do not change this task's target.
         */
        File libraryDirectory = makeDirectory();
        String filePath = libraryDirectory + "/" + fileName + fileExtention;

        private Context mContext;
        private ProgressDialog pDialog;


        public DownloadZipFileTask(Context context) {
            mContext = context;
        }

        @Override
        protected String doInBackground(String... params) {
            int count;
            InputStream input = null;
            OutputStream output = null;
            try {
                String filename = libraryDirectory.getName();
                System.out.println("Downloading");

                URL url = new URL(params[0]);

                URLConnection connection = url.openConnection();
                connection.connect();
                // This is -1 when the server sends no length, and onProgressUpdate then leaves the
                // bar unchanged.
                long total = connection.getContentLength();

                // download the file
                input = new BufferedInputStream(url.openStream(), 8192);

                // Output stream
                output = new FileOutputStream(new File(filePath));

                byte data[] = new byte[1024];

                long recieved = 0;

                while ((count = input.read(data)) != -1) {
                    recieved += count;

                    // publishing the progress....
                    Pair<Integer, Long> newPair = new Pair<Integer, Long>((int) recieved, total);
                    // Routes through doProgress to publishProgress, which delivers the pair to
                    // onProgressUpdate on the UI thread.
                    downloadZipFileTask.doProgress(newPair);

                    output.write(data, 0, count);
                }

                // flushing output
                output.flush();
                // toasts must be shown from the UI thread
                CentralLibraryActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(mContext, "File Downloaded Successfully.", Toast.LENGTH_SHORT).show();
                    }
                });

                // closing streams
                output.close();
                input.close();

            } catch (Exception e) {
                // After any exception the partly written file is removed and null is returned, so
                // onPostExecute opens nothing.
                new File(filePath).delete();
                Log.e("Error: ", String.valueOf(e.getMessage()));
                return null;
            } finally {
                try {
                    if (output != null) {
                        output.close();
                    }
                } catch (Exception ignored) {
                }
                try {
                    if (input != null) {
                        input.close();
                    }
                } catch (Exception ignored) {
                }
            }
            // Reached only after a complete copy; the path returned is what onPostExecute opens.
            return filePath;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The dialog cannot be cancelled, so the user waits until onPostExecute dismisses it;
            // a max of 100 matches the percent computed below.
            pDialog = new ProgressDialog(mContext);
            pDialog.setMessage(mContext.getResources().getString(R.string.msg_downloading_file));
            pDialog.setIndeterminate(false);
            pDialog.setMax(100);
            pDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            pDialog.setCancelable(false);
            pDialog.show();
        }

        @Override
        protected void onProgressUpdate(Pair<Integer, Long>... values) {

            if (values[0].second > 0) {
                // Progress is received over total as a percent, e.g. 512000 of 1024000 bytes gives
                // 0.5 * 100 = 50.
                int progress = (int) (((double) values[0].first / values[0].second) * 100);
                pDialog.setProgress(progress);
            }
            values[0].first.intValue();
        }

        /**
         * Forwards a progress pair to publishProgress so doInBackground can report it through this
         * method.
         */
        public void doProgress(Pair<Integer, Long> progressVal) {
            publishProgress(progressVal);

        }

        @Override
        protected void onPostExecute(String result) {
            try {
                pDialog.dismiss();
                // A null result means the download failed and the partial file has already been
                // deleted.
                if (result == null) {
                    return;
                }


                if (Connectivity.isConnected(CentralLibraryActivity.this)) {
                    // When still connected, the freshly written file is opened in the viewer.
                    launchSocialFile(result);
                } else {
                    String localyAvailableFile = checkForFileExist(fileName, fileExtention);
                    if (!localyAvailableFile.equals("") || !localyAvailableFile.isEmpty()) {
                        File downloadedFile = new File(result);
                        downloadedFile.delete();
                    }
                }
            } catch (Exception e) {
                LogPrint.e("ex", e.getMessage());
            }
        }
    }


    /**
     * Returns the text from the last '.' to the end, e.g. "books/intro.pdf" gives ".pdf"; null or
     * a dot-less URL gives null.
     */
    private String getFileExtension(String url) {
        if (url == null || url.lastIndexOf('.') == -1) {
            return null;
        }
        return url.substring(url.lastIndexOf('.'));
    }

    private String getFileName(String url) {
        // This is the text between the last '/' and the last '.' after it (or the end when the
        // name has no dot), e.g. "books/intro.v2.pdf" gives "intro.v2".
        int start = url.lastIndexOf('/') + 1;
        int dotIndex = url.lastIndexOf('.');
        return url.substring(start, dotIndex < start ? url.length() : dotIndex);
    }

    /**
     * Shows the no-connection alert; its OK button dismisses it and finishes the activity, while a
     * back press or an outside tap only cancels it and leaves the activity open.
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

        final CustomAlertDialog builder = new CustomAlertDialog(this, modelAlertDialog);
        builder.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        builder.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        builder.setCancelable(true);
        builder.setCanceledOnTouchOutside(true);

        builder.setOnPositiveButtonClickListener(new CustomAlertDialog.OnPositiveButtonClickListener() {
            @Override
            public void onClick() {
                builder.dismiss();
                finish();
            }
        });
        builder.show();
    }

    /** Only the latest list or search answers: an earlier one still on its way is cancelled. */
    private Call<List<ModelCentralLibrary>> latest(Call<List<ModelCentralLibrary>> call) {
        // Retrofit reports a cancelled call through onFailure; since libraryCall already points to
        // the new call by then, that callback returns early.
        if (libraryCall != null) libraryCall.cancel();
        libraryCall = call;
        return call;
    }
}
