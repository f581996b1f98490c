/*
 * Shows a module one page at a time. onCreate reads the module id and page count from the intent,
 * builds the course API client and the token header, wires the two buttons and asks for page 1.
 * showPage requests just that page. Only when a non-empty list comes back does it move pageNo to
 * that page and redraw the title, the HTML content, the page label and the buttons' enabled state.
 * pageNo is the one piece of shared state and the buttons step from it, so a page that fails to
 * load leaves the reader where they were.
 */
package com.zennenor.sampark.view;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zennenor.sampark.R;
import com.zennenor.sampark.model.ModuleAuthoringDetails;
import com.zennenor.sampark.service.APIInterface;
import com.zennenor.sampark.service.ServiceClass;
import com.zennenor.sampark.utils.CommonFunctions;
import com.zennenor.sampark.utils.LogPrint;
import com.zennenor.sampark.utils.SessionStore;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Plays a micro-learning module page by page: "authoringId" names it and "pageCount" its number of
 * pages; each page comes from GetDetailsByAuthoringId (that page as the first and last).
 */
public class AuthoringCoursePlayer extends AppCompatActivity {
    private static final String TAG = "AuthoringCoursePlayer";

    @BindView(R.id.textPageTitle)
    AppCompatTextView mTextPageTitle;
    @BindView(R.id.textPageContent)
    AppCompatTextView mTextPageContent;
    @BindView(R.id.textPageNo)
    AppCompatTextView mTextPageNo;
    @BindView(R.id.previous)
    Button mButtonPrevious;
    @BindView(R.id.next)
    Button mButtonNext;
    @BindView(R.id.progressBar)
    ProgressBar mProgressBar;

    /**
     * pageNo starts at 1 and changes only after a page loads. authoringId and pageCount fall back
     * to 0 when the extras are absent, and with pageCount 0 no page ever loads.
     */
    private int authoringId, pageCount, pageNo = 1;
    private String access_token;
    private APIInterface courseBaseAPIService;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_authoring_player);
        ButterKnife.bind(this);
        authoringId = getIntent().getIntExtra("authoringId", 0);
        pageCount = getIntent().getIntExtra("pageCount", 0);
        try {
            courseBaseAPIService = ServiceClass.courseBaseUrlRetrofitClient().create(APIInterface.class);
            // The header value is the token type, a space, then the token: type "Bearer" with
            // token "t" gives "Bearer t".
            access_token = SessionStore.modelLoginResponse.getToken_type() + " " + SessionStore.modelLoginResponse.getAccess_token();
        } catch (Exception e) {
            LogPrint.errorStack(e);
        }
        mButtonPrevious.setOnClickListener(v -> showPage(pageNo - 1));
        mButtonNext.setOnClickListener(v -> showPage(pageNo + 1));
        showPage(1);
    }

    private void showPage(final int page) {
        // Out-of-range steps are ignored here, so Previous on page 1 or Next on the last page does
        // nothing even if the button were enabled.
        if (page < 1 || page > pageCount) return;
        mProgressBar.setVisibility(View.VISIBLE);
        // The same number is sent as both first and last page, so page 3 asks for pages 3 to 3 and
        // the list's first item is that page.
        courseBaseAPIService.getAuthoringDetail(access_token, authoringId, page, page).enqueue(new Callback<List<ModuleAuthoringDetails>>() {
            @Override
            public void onResponse(Call<List<ModuleAuthoringDetails>> call, Response<List<ModuleAuthoringDetails>> response) {
                mProgressBar.setVisibility(View.GONE);
                new CommonFunctions<>().checkStatusCode(response, AuthoringCoursePlayer.this);
                if (response.code() == 200 && response.body() != null && !response.body().isEmpty()) {
                    ModuleAuthoringDetails details = response.body().get(0);
                    // pageNo is set only here, after a usable answer, so the buttons then step
                    // from the page actually on screen.
                    pageNo = page;
                    mTextPageTitle.setText(details.getPageTitle());
                    mTextPageContent.setText(Html.fromHtml(details.getPageContent() == null ? "" : details.getPageContent()));
                    mTextPageNo.setText(getString(R.string.authoring_page, pageNo, pageCount));
                    mButtonPrevious.setEnabled(pageNo > 1);
                    mButtonNext.setEnabled(pageNo < pageCount);
                } else if (response.code() != 401) {
                    Toast.makeText(AuthoringCoursePlayer.this, getString(R.string.server_error), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<List<ModuleAuthoringDetails>> call, Throwable t) {
                mProgressBar.setVisibility(View.GONE);
                LogPrint.e(TAG, "--> " + t.toString());
                Toast.makeText(AuthoringCoursePlayer.this, getString(R.string.server_error), Toast.LENGTH_SHORT).show();
            }
        });
    }
}
