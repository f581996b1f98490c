/*
 * Fills FragmentMyTeam's three bound view fields from its inflated layout when ButterKnife.bind
 * runs, and clears them on unbind.
 */
package com.zennenor.sampark.view.fragment;

import android.view.View;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zennenor.sampark.R;

public class FragmentMyTeam_ViewBinding implements Unbinder {
  private FragmentMyTeam target;

  public FragmentMyTeam_ViewBinding(FragmentMyTeam target, View source) {
    this.target = target;

    // A missing id or a view of another type throws with the quoted field name, so the fragment
    // gets all three views or bind fails.
    target.recyclerMyTeam = Utils.findRequiredViewAsType(source, R.id.recyclerMyTeam, "field 'recyclerMyTeam'", RecyclerView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.noTeam = Utils.findRequiredViewAsType(source, R.id.noTeam, "field 'noTeam'", AppCompatTextView.class);
  }

  @Override
  public void unbind() {
    FragmentMyTeam target = this.target;
    // Only one unbind is allowed; the next one throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerMyTeam = null;
    target.progressBar = null;
    target.noTeam = null;
  }
}
