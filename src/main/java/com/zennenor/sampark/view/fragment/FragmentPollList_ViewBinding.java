/*
 * Sets FragmentPollList's progress bar, empty-poll text and poll list from the given root view,
 * and clears the three fields on unbind. Unbinding twice throws, because the stored target is
 * dropped on the first call.
 */
package com.zennenor.sampark.view.fragment;

import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zennenor.sampark.R;

public class FragmentPollList_ViewBinding implements Unbinder {
  private FragmentPollList target;

  /**
   * Marked for the main thread, since it reads the view hierarchy and writes the fragment's view
   * fields.
   */
  @UiThread
  public FragmentPollList_ViewBinding(FragmentPollList target, View source) {
    this.target = target;

    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'mProgressBar'", ProgressBar.class);
    target.mNoPolls = Utils.findRequiredViewAsType(source, R.id.noPolls, "field 'mNoPolls'", AppCompatTextView.class);
    target.mRecyclerPollList = Utils.findRequiredViewAsType(source, R.id.recyclerPollList, "field 'mRecyclerPollList'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentPollList target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the target before the fields makes a repeated unbind fail the check above.
    this.target = null;

    target.mProgressBar = null;
    target.mNoPolls = null;
    target.mRecyclerPollList = null;
  }
}
