/*
 * Binds the registration activity's view fields: each is looked up by id in the given root view
 * and cast to its declared type, and unbind later clears them. Construction must happen after the
 * layout is set, since each lookup is required to succeed.
 */
package com.zennenor.sampark.view;

import android.view.View;
import android.widget.Spinner;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zennenor.sampark.R;
import com.google.android.material.appbar.AppBarLayout;

public class ActivityUserRegistration_ViewBinding implements Unbinder {
  private ActivityUserRegistration target;

  /**
   * With no root given, lookups run against the window's decor view, which holds the activity's
   * content layout.
   */
  public ActivityUserRegistration_ViewBinding(ActivityUserRegistration target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * findRequiredViewAsType throws if an id is missing or holds a view of another type, so a layout
   * change surfaces here at start-up.
   */
  public ActivityUserRegistration_ViewBinding(ActivityUserRegistration target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.appBar, "field 'appBarLayout'", AppBarLayout.class);
    target.spinnerUsercategory = Utils.findRequiredViewAsType(source, R.id.statusSpinner, "field 'spinnerUsercategory'", Spinner.class);
    target.editmobileNum = Utils.findRequiredViewAsType(source, R.id.editmobileNum, "field 'editmobileNum'", AppCompatEditText.class);
    target.editUserName = Utils.findRequiredViewAsType(source, R.id.editUserName, "field 'editUserName'", AppCompatEditText.class);
    target.editEmailId = Utils.findRequiredViewAsType(source, R.id.editEmailId, "field 'editEmailId'", AppCompatEditText.class);
    target.btncreate = Utils.findRequiredViewAsType(source, R.id.btnCreate, "field 'btncreate'", AppCompatButton.class);
  }

  @Override
  public void unbind() {
    ActivityUserRegistration target = this.target;
    // A second unbind throws rather than silently clearing fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.appBarLayout = null;
    target.spinnerUsercategory = null;
    target.editmobileNum = null;
    target.editUserName = null;
    target.editEmailId = null;
    target.btncreate = null;
  }
}
