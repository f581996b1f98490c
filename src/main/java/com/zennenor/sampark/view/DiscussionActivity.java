/*
 * Loads a course's discussion into a list and lets the user add a new post. onCreate reads the
 * course id, builds the course API client and the token header, gives the list an adapter over the
 * shared posts list, and loads it. getDiscussion replaces posts with the server's answer and
 * redraws. postMessage sends the typed text and, on success, clears the box and calls
 * getDiscussion again, so the new post appears through a fresh load rather than being added
 * locally. PostAdapter reads posts directly, so every change to posts is followed by
 * notifyDataSetChanged.
 */
package com.zennenor.sampark.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zennenor.sampark.R;
import com.zennenor.sampark.model.ModelDiscussionForum;
import com.zennenor.sampark.model.ModelDiscussionNew;
import com.zennenor.sampark.service.APIInterface;
import com.zennenor.sampark.service.ServiceClass;
import com.zennenor.sampark.utils.CommonFunctions;
import com.zennenor.sampark.utils.LogPrint;
import com.zennenor.sampark.utils.SessionStore;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The discussion of one course (extra "CourseID"): its posts, and a box to post a new one.
 */
public class DiscussionActivity extends AppCompatActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.recyclerDiscussion)
    RecyclerView mRecyclerDiscussion;
    @BindView(R.id.textNoDiscussion)
    AppCompatTextView mTextNoDiscussion;
    @BindView(R.id.progressBar)
    ProgressBar mProgressBar;
    @BindView(R.id.editDiscussion)
    AppCompatEditText mEditDiscussion;
    @BindView(R.id.btnPostDiscussion)
    AppCompatButton mButtonPost;

    private APIInterface courseBaseAPIService;
    private String access_token = "";
    private int courseId;
    /**
     * The one list behind PostAdapter. It is final and refilled in place, so the adapter always
     * holds the same reference.
     */
    private final List<ModelDiscussionNew> posts = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_discussion);
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        // getSupportActionBar is non-null here because the toolbar was just set as the action bar.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(R.string.discussion);

        // A missing extra gives course id 0, which is still sent to the server.
        courseId = getIntent().getIntExtra("CourseID", 0);
        try {
            courseBaseAPIService = ServiceClass.courseBaseUrlRetrofitClient().create(APIInterface.class);
            access_token = SessionStore.modelLoginResponse.getToken_type() + " " + SessionStore.modelLoginResponse.getAccess_token();
        } catch (Exception ex) {
            LogPrint.errorStack(ex);
        }

        mRecyclerDiscussion.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerDiscussion.setAdapter(new PostAdapter());
        mButtonPost.setOnClickListener(v -> postMessage());
        // The first load runs only once the adapter is set, so its redraw has an adapter to
        // notify.
        getDiscussion();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow closes this screen.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void getDiscussion() {
        mProgressBar.setVisibility(View.VISIBLE);
        // The progress bar stays visible until one of the two callbacks hides it.
        courseBaseAPIService.getDiscussionForum(access_token, courseId).enqueue(new Callback<ModelDiscussionForum>() {
            @Override
            public void onResponse(Call<ModelDiscussionForum> call, Response<ModelDiscussionForum> response) {
                mProgressBar.setVisibility(View.GONE);
                new CommonFunctions<>().checkStatusCode(response, DiscussionActivity.this);
                // posts is cleared before the status is checked. A non-200 answer therefore leaves
                // an empty list and shows the no-discussion text, while a network failure keeps
                // the previous posts.
                posts.clear();
                if (response.code() == 200 && response.body() != null) {
                    posts.addAll(response.body().getDiscussions());
                }
                mRecyclerDiscussion.getAdapter().notifyDataSetChanged();
                mTextNoDiscussion.setVisibility(posts.isEmpty() ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onFailure(Call<ModelDiscussionForum> call, Throwable t) {
                mProgressBar.setVisibility(View.GONE);
                Toast.makeText(DiscussionActivity.this, getString(R.string.loadFailed), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /** A new topic: no id yet, no parent post, text only (no file part). */
    private void postMessage() {
        // Text is trimmed, so a message of only spaces counts as empty and is refused with a
        // toast.
        String text = mEditDiscussion.getText() == null ? "" : mEditDiscussion.getText().toString().trim();
        if (text.isEmpty()) {
            Toast.makeText(this, getString(R.string.discussion_empty), Toast.LENGTH_SHORT).show();
            return;
        }
        // The button stays disabled while the request runs, so a second tap cannot send the same
        // post twice; both callbacks enable it again.
        mButtonPost.setEnabled(false);
        courseBaseAPIService.createDiscussionTopic(access_token, 0, 0, courseId, text, "", "", null).enqueue(new Callback<ModelDiscussionNew>() {
            @Override
            public void onResponse(Call<ModelDiscussionNew> call, Response<ModelDiscussionNew> response) {
                mButtonPost.setEnabled(true);
                new CommonFunctions<>().checkStatusCode(response, DiscussionActivity.this);
                // Only a 200 clears the box; on any other code the typed text stays so it can be
                // sent again.
                if (response.code() == 200) {
                    mEditDiscussion.setText("");
                    getDiscussion();
                } else {
                    Toast.makeText(DiscussionActivity.this, getString(R.string.server_error), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<ModelDiscussionNew> call, Throwable t) {
                mButtonPost.setEnabled(true);
                Toast.makeText(DiscussionActivity.this, getString(R.string.server_error), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Each row is the item_discussion layout, whose root must be a text view because PostHolder
     * casts it.
     */
    private class PostAdapter extends RecyclerView.Adapter<PostAdapter.PostHolder> {
        @NonNull
        @Override
        public PostHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new PostHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_discussion, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull PostHolder holder, int position) {
            // Only the post's subject text is shown.
            holder.text.setText(posts.get(position).getSubjectText());
        }

        @Override
        public int getItemCount() {
            return posts.size();
        }

        class PostHolder extends RecyclerView.ViewHolder {
            final AppCompatTextView text;

            PostHolder(View itemView) {
                super(itemView);
                text = (AppCompatTextView) itemView;
            }
        }
    }
}
