/*
 * Binds FragmentMySupervisor's six annotated view fields to views in its inflated layout and
 * clears them on unbind; ButterKnife.bind in the fragment constructs it.
 */
package com.zennenor.sampark.view.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zennenor.sampark.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class FragmentMySupervisor_ViewBinding implements Unbinder {
  private FragmentMySupervisor target;

  public FragmentMySupervisor_ViewBinding(FragmentMySupervisor target, View source) {
    this.target = target;

    // Each lookup throws, naming the quoted field, when the id is absent from the layout or the
    // view has a different type, so once the constructor returns none of the six fields is null.
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.layoutSupervisor = Utils.findRequiredViewAsType(source, R.id.layoutSupervisor, "field 'layoutSupervisor'", LinearLayout.class);
    target.noSupervisors = Utils.findRequiredViewAsType(source, R.id.noSupervisors, "field 'noSupervisors'", AppCompatTextView.class);
    target.imageProfileSupervisor = Utils.findRequiredViewAsType(source, R.id.imageProfileSupervisor, "field 'imageProfileSupervisor'", CircleImageView.class);
    target.userNameSupervisor = Utils.findRequiredViewAsType(source, R.id.userNameSupervisor, "field 'userNameSupervisor'", AppCompatTextView.class);
    target.userRoleSupervisor = Utils.findRequiredViewAsType(source, R.id.userRoleSupervisor, "field 'userRoleSupervisor'", AppCompatTextView.class);
  }

  @Override
  public void unbind() {
    FragmentMySupervisor target = this.target;
    // A second unbind throws, since the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the fragment's references to the views once they are no longer
    // needed.
    target.progressBar = null;
    target.layoutSupervisor = null;
    target.noSupervisors = null;
    target.imageProfileSupervisor = null;
    target.userNameSupervisor = null;
    target.userRoleSupervisor = null;
  }
}
