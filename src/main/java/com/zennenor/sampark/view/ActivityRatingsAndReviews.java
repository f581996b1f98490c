/*
 * Shows a course's rating summary and review list and, when the server allows it, a form to post a
 * review. onCreate reads the intent extras and builds the course API service and the "type token"
 * auth header from SessionStore. It attaches the adapter, then starts two independent requests:
 * getReviews fills the summary and list, and isRatingExist decides whether the form is shown.
 * postReview checks the form and posts it; on success it hides the form and calls getReviews again
 * so the new review appears. The final reviews list is shared by the callbacks and ReviewAdapter;
 * it is cleared and refilled in place.
 */
package com.zennenor.sampark.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatRatingBar;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zennenor.sampark.R;
import com.zennenor.sampark.model.ModelPostRating;
import com.zennenor.sampark.model.ModelRatingNReviewMaster;
import com.zennenor.sampark.service.APIInterface;
import com.zennenor.sampark.service.ServiceClass;
import com.zennenor.sampark.utils.CommonFunctions;
import com.zennenor.sampark.utils.LogPrint;
import com.zennenor.sampark.utils.SessionStore;

import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * A course's ratings and reviews (extras "courseId", "courseStatus", "courseTitle"). A learner who
 * has started the course and not rated it yet gives stars and a review.
 */
public class ActivityRatingsAndReviews extends AppCompatActivity {

    /**
     * Package-private rather than private because ActivityRatingsAndReviews_ViewBinding writes
     * these fields directly. ButterKnife.bind in onCreate fills them, and unbind sets them back to
     * null.
     */
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.textCourseTitle)
    AppCompatTextView mCourseTitle;
    @BindView(R.id.ratingAverage)
    AppCompatRatingBar mRatingAverage;
    @BindView(R.id.textRatingCount)
    AppCompatTextView mRatingCount;
    @BindView(R.id.layoutWriteReview)
    LinearLayout mLayoutWriteReview;
    @BindView(R.id.ratingInput)
    AppCompatRatingBar mRatingInput;
    @BindView(R.id.editReview)
    AppCompatEditText mEditReview;
    @BindView(R.id.btnSubmitReview)
    AppCompatButton mButtonSubmit;
    @BindView(R.id.recyclerReviews)
    RecyclerView mRecyclerReviews;
    @BindView(R.id.textNoReviews)
    AppCompatTextView mTextNoReviews;
    @BindView(R.id.progressBar)
    ProgressBar mProgressBar;

    /**
     * Created once in onCreate, and every request on this screen goes through it. It stays null if
     * creating the Retrofit client throws.
     */
    private APIInterface courseBaseAPIService;
    /**
     * Sent as the auth header on every call. It keeps its initial value if reading the login
     * response from SessionStore throws.
     */
    private String access_token = "";
    /**
     * 0 when the intent carries no "courseId" extra, which is getIntExtra's default here.
     */
    private int courseId;
    /**
     * Null or empty makes isRatingExist return before calling the server, so the write-review form
     * keeps the visibility the layout gives it.
     */
    private String courseStatus;
    /**
     * The only data source for ReviewAdapter. getReviews clears and refills it and then notifies
     * the adapter; without that notify the list would show stale rows.
     */
    private final List<ModelPostRating> reviews = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ratings_and_reviews);
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(R.string.reviews);

        // The "courseId" extra is read as an int here, while AssessmentDetailsActivity receives
        // its course id as a String.
        courseId = getIntent().getIntExtra("courseId", 0);
        courseStatus = getIntent().getStringExtra("courseStatus");
        mCourseTitle.setText(getIntent().getStringExtra("courseTitle"));

        // A failure here is only logged, so the screen still opens.
        try {
            courseBaseAPIService = ServiceClass.courseBaseUrlRetrofitClient().create(APIInterface.class);
            access_token = SessionStore.modelLoginResponse.getToken_type() + " " + SessionStore.modelLoginResponse.getAccess_token();
        } catch (Exception ex) {
            LogPrint.errorStack(ex);
        }

        // The adapter is set before getReviews runs, because its callback calls
        // getAdapter().notifyDataSetChanged() and would get null without one.
        mRecyclerReviews.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerReviews.setAdapter(new ReviewAdapter());
        mButtonSubmit.setOnClickListener(v -> postReview());

        // Both requests run at the same time, and neither waits for the other.
        getReviews();
        isRatingExist();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow closes this screen instead of navigating to a parent activity.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void getReviews() {
        mProgressBar.setVisibility(View.VISIBLE);
        courseBaseAPIService.getRatingAndReviews(access_token, courseId).enqueue(new Callback<ModelRatingNReviewMaster>() {
            @Override
            public void onResponse(Call<ModelRatingNReviewMaster> call, Response<ModelRatingNReviewMaster> response) {
                // Hidden first, so the spinner goes away on every response code, not only on 200.
                mProgressBar.setVisibility(View.GONE);
                new CommonFunctions<>().checkStatusCode(response, ActivityRatingsAndReviews.this);
                // Cleared before the status check, so a non-200 or empty body leaves the list
                // empty. The "no reviews" text then shows instead of rows from an earlier load,
                // such as the reload after a post.
                reviews.clear();
                if (response.code() == 200 && response.body() != null) {
                    mRatingAverage.setRating(response.body().getAverageRating());
                    mRatingCount.setText(String.valueOf(response.body().getTotalRatings()));
                    reviews.addAll(response.body().getReviews());
                }
                mRecyclerReviews.getAdapter().notifyDataSetChanged();
                // For example, a 200 with three reviews hides the empty text, and a 500 clears the
                // list and shows it.
                mTextNoReviews.setVisibility(reviews.isEmpty() ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onFailure(Call<ModelRatingNReviewMaster> call, Throwable t) {
                // A network failure leaves the summary and the current list as they were and only
                // shows a toast.
                mProgressBar.setVisibility(View.GONE);
                Toast.makeText(ActivityRatingsAndReviews.this, getString(R.string.loadFailed), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /** The form is offered once the course is started, to a learner who has not rated it. */
    private void isRatingExist() {
        if (courseStatus == null || courseStatus.isEmpty()) return;
        courseBaseAPIService.getIsRatingExist(access_token, courseId).enqueue(new Callback<Boolean>() {
            @Override
            public void onResponse(Call<Boolean> call, Response<Boolean> response) {
                // The form is shown only when the server answers 200 with false. A 404, a null
                // body, or true all count as already rated and hide it.
                boolean rated = response.code() != 200 || response.body() == null || response.body();
                mLayoutWriteReview.setVisibility(rated ? View.GONE : View.VISIBLE);
            }

            @Override
            public void onFailure(Call<Boolean> call, Throwable t) {
                // On failure the form's visibility is left unchanged.
                LogPrint.e("ActivityRatingsAndReviews", t.toString());
            }
        });
    }

    private void postReview() {
        // AppCompatEditText.getText may be null, which is treated as no text. Trimming makes a
        // review of only spaces count as empty.
        String text = mEditReview.getText() == null ? "" : mEditReview.getText().toString().trim();
        // Zero stars is rejected. This check runs before the text check, so a missing rating is
        // reported first.
        if (mRatingInput.getRating() < 1) {
            Toast.makeText(this, getString(R.string.rating_empty), Toast.LENGTH_SHORT).show();
            return;
        }
        if (text.isEmpty()) {
            Toast.makeText(this, getString(R.string.review_empty), Toast.LENGTH_SHORT).show();
            return;
        }
        ModelPostRating modelPostRating = new ModelPostRating();
        modelPostRating.setCourseId(courseId);
        // The cast truncates, so a bar value of 3.5 is sent as 3.
        modelPostRating.setRating((int) mRatingInput.getRating());
        modelPostRating.setReview(text);
        // Disabled while the post is in flight so a second tap cannot send it twice. Every outcome
        // below enables it again.
        mButtonSubmit.setEnabled(false);
        courseBaseAPIService.postRatingAndReview(access_token, modelPostRating).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                mButtonSubmit.setEnabled(true);
                new CommonFunctions<>().checkStatusCode(response, ActivityRatingsAndReviews.this);
                // On success the form is hidden locally and the list is reloaded. isRatingExist is
                // not run again.
                if (response.code() == 200) {
                    Toast.makeText(ActivityRatingsAndReviews.this, getString(R.string.review_posted), Toast.LENGTH_SHORT).show();
                    mLayoutWriteReview.setVisibility(View.GONE);
                    getReviews();
                } else {
                    Toast.makeText(ActivityRatingsAndReviews.this, getString(R.string.server_error), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                mButtonSubmit.setEnabled(true);
                Toast.makeText(ActivityRatingsAndReviews.this, getString(R.string.server_error), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Reads the activity's reviews list directly, so its item count follows that list. It relies
     * on getReviews to notify it after each refill.
     */
    private class ReviewAdapter extends RecyclerView.Adapter<ReviewAdapter.ReviewHolder> {
        @NonNull
        @Override
        public ReviewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ReviewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_review, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull ReviewHolder holder, int position) {
            ModelPostRating review = reviews.get(position);
            holder.reviewer.setText(review.getUserName());
            holder.rating.setRating(review.getRating());
            holder.text.setText(review.getReview());
            // The server's created date goes through CommonFunctions.getDate before it is shown.
            holder.date.setText(CommonFunctions.getDate(review.getCreatedDate()));
        }

        @Override
        public int getItemCount() {
            return reviews.size();
        }

        /**
         * Looks each row's views up once when the row is inflated, so onBindViewHolder only sets
         * values.
         */
        class ReviewHolder extends RecyclerView.ViewHolder {
            final AppCompatTextView reviewer, text, date;
            final AppCompatRatingBar rating;

            ReviewHolder(View itemView) {
                super(itemView);
                reviewer = itemView.findViewById(R.id.textReviewer);
                rating = itemView.findViewById(R.id.ratingReview);
                text = itemView.findViewById(R.id.textReviewText);
                date = itemView.findViewById(R.id.textReviewDate);
            }
        }
    }
}
