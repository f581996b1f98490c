/*
 * Shows one article's text. onCreateView reads the topic name and the description from the
 * fragment's arguments, puts the name in the host activity's toolbar, and shows the description
 * after removeTags strips its markup tags.
 */
package com.zennenor.sampark.view.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zennenor.sampark.R;
import com.zennenor.sampark.view.InterestingArticleActivity;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FragmentlArticleDescription extends Fragment {

    private static final String TAG = "FragmentlArticleDescription";
    private static final Pattern REMOVE_TAGS = Pattern.compile("<.+?>");
    View rootview;
    @BindView(R.id.articleDescription)
    AppCompatTextView txtArticleDescription;
    public FragmentlArticleDescription() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootview = inflater.inflate(R.layout.fragment_article_details, container, false);
        ButterKnife.bind(this, rootview);


        Bundle dataBundle = getArguments();

        // Without arguments the text view stays empty and the title is unchanged; with them, the
        // host must be an InterestingArticleActivity for the cast to succeed.
        if (getArguments() != null) {

            ((InterestingArticleActivity) getActivity()).setToolbarTitle(dataBundle.getString("articleTopicName"));

            String description = removeTags(dataBundle.getString("articleDesc"));

            txtArticleDescription.setText(description);
        }

        return rootview;
    }
    /**
     * Deletes each <...> run using a non-greedy match, so "<p>Hi <b>all</b></p>" becomes "Hi all";
     * null or empty input is returned unchanged.
     */
    public String removeTags(String string) {
        if (string == null || string.length() == 0) {
            return string;
        }

        Matcher m = REMOVE_TAGS.matcher(string);
        return m.replaceAll("");
    }
}
