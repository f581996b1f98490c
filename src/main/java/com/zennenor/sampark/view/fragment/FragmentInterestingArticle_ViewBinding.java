/*
 * Looks up four views of the article list layout and stores them in FragmentInterestingArticle's
 * fields when constructed, then clears those fields on unbind. The binding can be unbound only
 * once, because unbind drops its stored target and a second call hits the null check.
 */
package com.zennenor.sampark.view.fragment;

import android.view.View;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zennenor.sampark.R;

/**
 * Binds the article list's views from fragment_interesting_article.
 */
public class FragmentInterestingArticle_ViewBinding implements Unbinder {
  private FragmentInterestingArticle target;

  public FragmentInterestingArticle_ViewBinding(FragmentInterestingArticle target, View source) {
    this.target = target;

    // Each lookup fails at once with an error naming the quoted field if the id is missing from
    // the layout or the view has another type, so a layout change shows up here and not as a later
    // null.
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'mProgressBar'", ProgressBar.class);
    target.mNoArticles = Utils.findRequiredViewAsType(source, R.id.noArticles, "field 'mNoArticles'", AppCompatTextView.class);
    target.mRecycleArticles = Utils.findRequiredViewAsType(source, R.id.recycleArticles, "field 'mRecycleArticles'", RecyclerView.class);
    target.mEditSearchArticle = Utils.findRequiredViewAsType(source, R.id.searchArticle, "field 'mEditSearchArticle'", AppCompatEditText.class);
  }

  @Override
  public void unbind() {
    FragmentInterestingArticle target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before its fields so that any repeated unbind fails the check above.
    this.target = null;

    target.mProgressBar = null;
    target.mNoArticles = null;
    target.mRecycleArticles = null;
    target.mEditSearchArticle = null;
  }
}
