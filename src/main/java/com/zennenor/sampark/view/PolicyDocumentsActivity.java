/*
 * Fetches the user's policy documents, lists their descriptions in a ListView, and on a tap
 * downloads that document's file and opens it. The list request and the file request both use
 * userBaseAPIService and access_token, which are set once in onCreate; if that setup fails, no
 * request is made. The file's bytes are written on a worker thread, and then PDFOpenerActivity
 * receives the saved file's absolute path.
 */
package com.zennenor.sampark.view;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zennenor.sampark.R;
import com.zennenor.sampark.dialog.CustomAlertDialog;
import com.zennenor.sampark.model.ModelAlertDialog;
import com.zennenor.sampark.model.ModelPolicyDocuments;
import com.zennenor.sampark.model.ModelSocialMediaContent;
import com.zennenor.sampark.service.APIInterface;
import com.zennenor.sampark.service.Connectivity;
import com.zennenor.sampark.service.ServiceClass;
import com.zennenor.sampark.utils.LogPrint;
import com.zennenor.sampark.utils.SessionStore;
import com.zennenor.sampark.utils.StaticValues;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The policy documents. A document's file is fetched through the social-file endpoint into the
 * app's "Policy Documents" folder and opened in PDFOpenerActivity.
 */
public class PolicyDocumentsActivity extends AppCompatActivity {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.progressBar)
    ProgressBar mProgressBar;
    @BindView(R.id.noPolicyDocuments)
    AppCompatTextView mNoPolicyDocuments;
    @BindView(R.id.listPolicyDocuments)
    ListView mListPolicyDocuments;

    private APIInterface userBaseAPIService;
    /**
     * Empty until onCreate builds it from the session as token type, a space, then the token.
     */
    private String access_token = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_policy_documents);
        ButterKnife.bind(this);

        if (StaticValues.IS_SCREENSHOT_DISABLED) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        }

        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        // A theme without an action bar skips the up arrow.
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeAsUpIndicator(R.drawable.ic_arrow_back_white);
        }

        // A missing login makes the session lookup throw; the screen then shows the empty text and
        // stops, so no request is ever sent with an unset service.
        try {
            access_token = SessionStore.modelLoginResponse.getToken_type() + " " + SessionStore.modelLoginResponse.getAccess_token();
            userBaseAPIService = ServiceClass.userBaseUrlRetrofitClient().create(APIInterface.class);
        } catch (Exception e) {
            LogPrint.errorStack(e);
            mProgressBar.setVisibility(View.GONE);
            mNoPolicyDocuments.setVisibility(View.VISIBLE);
            return;
        }

        if (Connectivity.isConnected(this)) {
            getPolicyDocuments();
        } else {
            // Offline, the dialog's only button closes the screen.
            showNoNetworkDialog();
        }
    }

    private void getPolicyDocuments() {
        userBaseAPIService.getPolicyDocumentsList(access_token).enqueue(new Callback<List<ModelPolicyDocuments>>() {
            @Override
            public void onResponse(Call<List<ModelPolicyDocuments>> call, Response<List<ModelPolicyDocuments>> response) {
                // The spinner is hidden on every answer; an error status gives a null body and so
                // counts as no documents.
                mProgressBar.setVisibility(View.GONE);
                final List<ModelPolicyDocuments> documents = response.body();
                if (documents == null || documents.isEmpty()) {
                    mNoPolicyDocuments.setVisibility(View.VISIBLE);
                    return;
                }
                // names is built in the same order as documents, so a row's position also indexes
                // the document it shows.
                List<String> names = new ArrayList<>();
                for (ModelPolicyDocuments document : documents) {
                    names.add(document.getPolicyDescription());
                }
                mListPolicyDocuments.setAdapter(new ArrayAdapter<>(PolicyDocumentsActivity.this, R.layout.item_library_text, names));
                mListPolicyDocuments.setOnItemClickListener((parent, view, position, id) -> getPolicyFile(documents.get(position)));
            }

            @Override
            public void onFailure(Call<List<ModelPolicyDocuments>> call, Throwable t) {
                mProgressBar.setVisibility(View.GONE);
                mNoPolicyDocuments.setVisibility(View.VISIBLE);
            }
        });
    }

    private void getPolicyFile(ModelPolicyDocuments document) {
        String contentPath = document.getContentPath();
        // Files go to the app's private storage; mkdirs does nothing when the folder already
        // exists.
        File folder = new File(getFilesDir(), "Policy Documents");
        folder.mkdirs();
        // The local name is the path after its last '/': "policies/leave/handbook.pdf" gives
        // "handbook.pdf", and a path with no '/' is used whole, since lastIndexOf returns -1.
        // Documents ending in the same name share one file, and the later download replaces it.
        final File file = new File(folder, contentPath.substring(contentPath.lastIndexOf('/') + 1));

        ModelSocialMediaContent modelSocialMediaContent = new ModelSocialMediaContent();
        // The server is asked for the file by its content path, carried as the social URL of a
        // ModelSocialMediaContent.
        modelSocialMediaContent.setSocialUrl(contentPath);
        mProgressBar.setVisibility(View.VISIBLE);
        userBaseAPIService.getSocialPublicationFile(access_token, modelSocialMediaContent).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, final Response<ResponseBody> response) {
                // An error status yields no body, so nothing is written.
                if (response.body() == null) {
                    showFileError();
                    return;
                }
                // The body is streamed: it is read off the main thread.
                new Thread(() -> {
                    boolean saved = false;
                    // try-with-resources closes both streams whether or not the copy finishes.
                    try (InputStream input = response.body().byteStream(); OutputStream output = new FileOutputStream(file)) {
                        // Copies in 8192-byte chunks until read returns -1 at the end of the
                        // stream.
                        byte[] data = new byte[8192];
                        for (int count; (count = input.read(data)) != -1; ) {
                            output.write(data, 0, count);
                        }
                        saved = true;
                    } catch (Exception e) {
                        LogPrint.errorStack(e);
                        // A failed copy removes the partial file, so it cannot later be opened as
                        // if it were whole.
                        file.delete();
                    }
                    final boolean opened = saved;
                    // Views and startActivity are touched back on the main thread.
                    runOnUiThread(() -> {
                        if (opened) {
                            mProgressBar.setVisibility(View.GONE);
                            Intent intent = new Intent(PolicyDocumentsActivity.this, PDFOpenerActivity.class);
                            // The local path travels under the "SocialFile" extra.
                            intent.putExtra("SocialFile", file.getAbsolutePath());
                            startActivity(intent);
                        } else {
                            showFileError();
                        }
                    });
                }).start();
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                showFileError();
            }
        });
    }

    /**
     * Shared end of every failed download: it hides the spinner and shows one toast.
     */
    private void showFileError() {
        mProgressBar.setVisibility(View.GONE);
        Toast.makeText(this, R.string.policy_document_error, Toast.LENGTH_SHORT).show();
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    /**
     * Offline notice with only a positive button; pressing it dismisses the dialog and finishes
     * the activity.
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

        final CustomAlertDialog customAlertDialog = new CustomAlertDialog(this, modelAlertDialog);
        customAlertDialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        customAlertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        customAlertDialog.setOnPositiveButtonClickListener(new CustomAlertDialog.OnPositiveButtonClickListener() {
            @Override
            public void onClick() {
                customAlertDialog.dismiss();
                finish();
            }
        });
        customAlertDialog.show();
    }
}
