/*
 * One fragment class serves two levels, chosen by whether it has arguments. onCreateView binds the
 * views, builds the API client and token, and sets the host's title. When online, it loads either
 * the categories or the given category's topics; offline, it shows the no-internet text instead.
 * Results go through showList, which hides the spinner and picks between the list and the empty
 * text. Each item click builds a Bundle and replaces the container through openFragment. Topic
 * loads and searches share one callback and topicsCall, so only the newest of them updates the
 * screen.
 */
package com.zennenor.sampark.view.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zennenor.sampark.R;
import com.zennenor.sampark.adapter.AdapterArticleTopics;
import com.zennenor.sampark.adapter.AdapterInterestingArticle;
import com.zennenor.sampark.model.ModelInterestingArticle;
import com.zennenor.sampark.model.ModelInterestingArticleTopics;
import com.zennenor.sampark.service.APIInterface;
import com.zennenor.sampark.service.Connectivity;
import com.zennenor.sampark.service.ServiceClass;
import com.zennenor.sampark.utils.CommonFunctions;
import com.zennenor.sampark.utils.LogPrint;
import com.zennenor.sampark.utils.SessionStore;
import com.zennenor.sampark.view.InterestingArticleActivity;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Without arguments: the article categories. With a category's id and name: that category's
 * topics and a search among them. A category opens its topics and a topic opens
 * FragmentlArticleDescription, each on the back stack of InterestingArticleActivity.
 */
public class FragmentInterestingArticle extends Fragment {
    /**
     * Argument keys written when a category is clicked and read back in onCreateView of the new
     * instance.
     */
    private static final String CATEGORY_ID = "articleCategoryId";
    private static final String CATEGORY_NAME = "articleCategoryName";

    @BindView(R.id.progressBar)
    ProgressBar mProgressBar;
    @BindView(R.id.noArticles)
    AppCompatTextView mNoArticles;
    @BindView(R.id.recycleArticles)
    RecyclerView mRecycleArticles;
    @BindView(R.id.searchArticle)
    AppCompatEditText mEditSearchArticle;

    private APIInterface userBaseAPIService;
    private String access_token = "";
    /**
     * Stays 0 on the category level, where it is never sent; on the topic level it comes from the
     * arguments.
     */
    private int categoryId;

    public FragmentInterestingArticle() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_interesting_article, container, false);
        ButterKnife.bind(this, rootView);
        mRecycleArticles.setLayoutManager(new LinearLayoutManager(getContext()));

        try {
            userBaseAPIService = ServiceClass.userBaseUrlRetrofitClient().create(APIInterface.class);
            // A failure here is only logged, and the fragment goes on; access_token then keeps its
            // empty default.
            access_token = SessionStore.modelLoginResponse.getToken_type() + " " + SessionStore.modelLoginResponse.getAccess_token();
        } catch (Exception e) {
            LogPrint.errorStack(e);
        }

        Bundle args = getArguments();
        // The host must be InterestingArticleActivity, whose setToolbarTitle shows each level's
        // title.
        InterestingArticleActivity host = (InterestingArticleActivity) getActivity();
        if (args == null) {
            host.setToolbarTitle(getString(R.string.interesting_articles));
            // The category level has no search, so the field is hidden and no touch listener is
            // attached.
            mEditSearchArticle.setVisibility(View.GONE);
        } else {
            categoryId = args.getInt(CATEGORY_ID);
            host.setToolbarTitle(args.getString(CATEGORY_NAME));
            setSearchListener();
        }

        // The title is set before connectivity is checked, so it shows even when offline.
        if (!Connectivity.isConnected(getContext())) {
            mProgressBar.setVisibility(View.GONE);
            mNoArticles.setText(R.string.noInternet);
            mNoArticles.setVisibility(View.VISIBLE);
        } else if (args == null) {
            getArticleCategories();
        } else {
            getArticleTopics();
        }
        return rootView;
    }

    private void setSearchListener() {
        mEditSearchArticle.setOnTouchListener(new View.OnTouchListener() {
            // Index 2 of getCompoundDrawables() is the right-hand drawable, in the order left,
            // top, right, bottom.
            private static final int DRAWABLE_RIGHT = 2;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // A release over the right-hand icon searches; an empty text lists all the topics again.
                if (event.getAction() == MotionEvent.ACTION_UP
                        && event.getX() >= (mEditSearchArticle.getWidth() - mEditSearchArticle.getCompoundDrawables()[DRAWABLE_RIGHT].getBounds().width())) {
                    CommonFunctions.hideKeyboard(getActivity());
                    String searchText = mEditSearchArticle.getText().toString().trim();
                    // The spinner comes back for the new request; showList hides it again when the
                    // answer arrives.
                    mProgressBar.setVisibility(View.VISIBLE);
                    if (searchText.isEmpty()) {
                        getArticleTopics();
                    } else {
                        // The search is limited to the current category and uses the trimmed text.
                        enqueueTopics(userBaseAPIService.searchInterestingArticle(access_token, categoryId, searchText));
                    }
                    return true;
                }
                // Other touches, e.g. at x below 552 in a 600 px field with a 48 px icon, return
                // false and reach the EditText, so it still takes focus and input.
                return false;
            }
        });
    }

    private void getArticleCategories() {
        userBaseAPIService.getInterestingArticleList(access_token).enqueue(new Callback<List<ModelInterestingArticle>>() {
            @Override
            public void onResponse(Call<List<ModelInterestingArticle>> call, Response<List<ModelInterestingArticle>> response) {
                // A null body, as with an error status, is treated by showList like an empty list.
                List<ModelInterestingArticle> categories = response.body();
                if (showList(categories)) {
                    AdapterInterestingArticle adapter = new AdapterInterestingArticle(categories, getContext());
                    adapter.setClickListener(new AdapterInterestingArticle.OnItemClickListener() {
                        @Override
                        public void onItemClick(ModelInterestingArticle article, int position) {
                            Bundle bundle = new Bundle();
                            bundle.putInt(CATEGORY_ID, article.getId());
                            bundle.putString(CATEGORY_NAME, article.getCategory());
                            // A fresh instance with the category's id and name opens the topic
                            // level.
                            openFragment(new FragmentInterestingArticle(), bundle);
                        }
                    });
                    mRecycleArticles.setAdapter(adapter);
                }
            }

            @Override
            public void onFailure(Call<List<ModelInterestingArticle>> call, Throwable t) {
                // A network failure also ends in the no-articles text rather than a separate error
                // message.
                showList(null);
            }
        });
    }

    private void getArticleTopics() {
        enqueueTopics(userBaseAPIService.getArticleTopics(access_token, categoryId));
    }

    /** Only the latest list or search answers: an earlier one still on its way is cancelled. */
    private void enqueueTopics(Call<List<ModelInterestingArticleTopics>> call) {
        // Retrofit still calls onFailure for a cancelled call, and the identity check in the
        // callback ignores it.
        if (topicsCall != null) topicsCall.cancel();
        topicsCall = call;
        call.enqueue(topicsCallback);
    }

    /**
     * The last topics call handed to enqueueTopics; null until the first one.
     */
    private Call<List<ModelInterestingArticleTopics>> topicsCall;

    private final Callback<List<ModelInterestingArticleTopics>> topicsCallback = new Callback<List<ModelInterestingArticleTopics>>() {
        @Override
        public void onResponse(Call<List<ModelInterestingArticleTopics>> call, Response<List<ModelInterestingArticleTopics>> response) {
            // Compared by identity: any call but the latest, such as a cancelled earlier search,
            // is dropped here.
            if (call != topicsCall) return;
            List<ModelInterestingArticleTopics> topics = response.body();
            if (showList(topics)) {
                AdapterArticleTopics adapter = new AdapterArticleTopics(topics, getContext());
                adapter.setClickListener(new AdapterArticleTopics.OnItemClickListener() {
                    @Override
                    public void onItemClick(ModelInterestingArticleTopics topic, int position) {
                        Bundle bundle = new Bundle();
                        // The topic's title and text travel to the next fragment in its arguments,
                        // under these two keys.
                        bundle.putString("articleTopicName", topic.getArticle());
                        bundle.putString("articleDesc", topic.getDescription());
                        openFragment(new FragmentlArticleDescription(), bundle);
                    }
                });
                mRecycleArticles.setAdapter(adapter);
            }
        }

        @Override
        public void onFailure(Call<List<ModelInterestingArticleTopics>> call, Throwable t) {
            if (call != topicsCall) return;
            showList(null);
        }
    };

    /** Shows the list, or the empty text when there is nothing to list; true when there is a list. */
    private boolean showList(List<?> list) {
        // A null view means the fragment's views are gone, e.g. after it was replaced. Nothing is
        // shown, and returning false stops the caller from setting an adapter.
        if (getView() == null) {
            return false;
        }
        mProgressBar.setVisibility(View.GONE);
        boolean hasItems = list != null && !list.isEmpty();
        mRecycleArticles.setVisibility(hasItems ? View.VISIBLE : View.GONE);
        // The empty text is reset every time, because the offline branch may have left the
        // no-internet message in it before a later search.
        mNoArticles.setText(R.string.no_articles);
        mNoArticles.setVisibility(hasItems ? View.GONE : View.VISIBLE);
        return hasItems;
    }

    private void openFragment(Fragment fragment, Bundle bundle) {
        fragment.setArguments(bundle);
        // Replacing the container and adding the transaction to the back stack lets Back return to
        // the previous level; the two animations play as the new level enters and the old one
        // leaves.
        getParentFragmentManager().beginTransaction()
                .setCustomAnimations(R.anim.fragment_slide_enter, R.anim.fragment_slide_exit)
                .replace(R.id.interestingArticleFrag, fragment)
                .addToBackStack(null)
                .commit();
    }
}
