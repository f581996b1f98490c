/*
 * Binds and releases the views of ActivityRatingsAndReviews. The two-argument constructor looks up
 * each id in the given root view, casts the view to its declared type, and writes it straight into
 * the activity's matching package-private field. ButterKnife's Utils.findRequiredViewAsType throws
 * when a required id is missing or has another type, so removing or retyping a view in the layout
 * fails when binding. unbind clears every field and may be called only once.
 */
package com.zennenor.sampark.view;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatRatingBar;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zennenor.sampark.R;

/**
 * Binder for ActivityRatingsAndReviews' views (hand-written: ButterKnife runs without its processor).
 */
public class ActivityRatingsAndReviews_ViewBinding implements Unbinder {
  /**
   * Non-null while the views are bound. unbind sets it to null, which is how a second unbind is
   * detected.
   */
  private ActivityRatingsAndReviews target;

  public ActivityRatingsAndReviews_ViewBinding(ActivityRatingsAndReviews target) {
    // Searches the window's top-level decor view, so the content view must already be set, as
    // onCreate does before it calls ButterKnife.bind.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * The quoted field names are passed to Utils only to build the error message when a lookup
   * fails.
   */
  public ActivityRatingsAndReviews_ViewBinding(ActivityRatingsAndReviews target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.mCourseTitle = Utils.findRequiredViewAsType(source, R.id.textCourseTitle, "field 'mCourseTitle'", AppCompatTextView.class);
    target.mRatingAverage = Utils.findRequiredViewAsType(source, R.id.ratingAverage, "field 'mRatingAverage'", AppCompatRatingBar.class);
    target.mRatingCount = Utils.findRequiredViewAsType(source, R.id.textRatingCount, "field 'mRatingCount'", AppCompatTextView.class);
    target.mLayoutWriteReview = Utils.findRequiredViewAsType(source, R.id.layoutWriteReview, "field 'mLayoutWriteReview'", LinearLayout.class);
    target.mRatingInput = Utils.findRequiredViewAsType(source, R.id.ratingInput, "field 'mRatingInput'", AppCompatRatingBar.class);
    target.mEditReview = Utils.findRequiredViewAsType(source, R.id.editReview, "field 'mEditReview'", AppCompatEditText.class);
    target.mButtonSubmit = Utils.findRequiredViewAsType(source, R.id.btnSubmitReview, "field 'mButtonSubmit'", AppCompatButton.class);
    target.mRecyclerReviews = Utils.findRequiredViewAsType(source, R.id.recyclerReviews, "field 'mRecyclerReviews'", RecyclerView.class);
    target.mTextNoReviews = Utils.findRequiredViewAsType(source, R.id.textNoReviews, "field 'mTextNoReviews'", AppCompatTextView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'mProgressBar'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    ActivityRatingsAndReviews target = this.target;
    // A second unbind throws IllegalStateException instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing each field drops the activity's references to its views once unbinding is done.
    target.toolbar = null;
    target.mCourseTitle = null;
    target.mRatingAverage = null;
    target.mRatingCount = null;
    target.mLayoutWriteReview = null;
    target.mRatingInput = null;
    target.mEditReview = null;
    target.mButtonSubmit = null;
    target.mRecyclerReviews = null;
    target.mTextNoReviews = null;
    target.mProgressBar = null;
  }
}
