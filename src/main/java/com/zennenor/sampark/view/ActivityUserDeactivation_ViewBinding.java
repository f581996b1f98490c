/*
 * Connects the views of the user deactivation screen to fields of ActivityUserDeactivation and
 * later releases them. A constructor looks up each required view by id, checks its type and stores
 * it in the matching field of the target. unbind clears the target and every field it set, and
 * works only once. The views must already be inflated when a constructor runs, and unbind belongs
 * after the screen is done with them.
 */
package com.zennenor.sampark.view;

import android.view.View;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zennenor.sampark.R;
import com.google.android.material.appbar.AppBarLayout;

public class ActivityUserDeactivation_ViewBinding implements Unbinder {
  private ActivityUserDeactivation target;

  public ActivityUserDeactivation_ViewBinding(ActivityUserDeactivation target) {
    // Using the window's decor view as the search root covers the whole window, so the activity's
    // content view must be set before this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  public ActivityUserDeactivation_ViewBinding(ActivityUserDeactivation target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field, taken from the description string, if the
    // id is absent or the view is not of the given class.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.appBar, "field 'appBarLayout'", AppBarLayout.class);
    target.editmobileNum = Utils.findRequiredViewAsType(source, R.id.editmobileNum, "field 'editmobileNum'", AppCompatEditText.class);
    // These three fields are bound with the TextView type, so code using them sees only TextView
    // methods.
    target.editUserName = Utils.findRequiredViewAsType(source, R.id.editUserName, "field 'editUserName'", AppCompatTextView.class);
    target.editEmailId = Utils.findRequiredViewAsType(source, R.id.editEmailId, "field 'editEmailId'", AppCompatTextView.class);
    target.editCategory = Utils.findRequiredViewAsType(source, R.id.editCategory, "field 'editCategory'", AppCompatTextView.class);
    target.btnDelete = Utils.findRequiredViewAsType(source, R.id.btnDelete, "field 'btnDelete'", AppCompatButton.class);
    target.search = Utils.findRequiredViewAsType(source, R.id.search, "field 'search'", AppCompatImageButton.class);
  }

  @Override
  public void unbind() {
    ActivityUserDeactivation target = this.target;
    // A second call finds the target already null and fails here, rather than silently clearing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is dropped before the fields are cleared, so any later call hits the guard above.
    this.target = null;

    // Clearing each field means the activity no longer refers to its views after unbinding.
    target.toolbar = null;
    target.appBarLayout = null;
    target.editmobileNum = null;
    target.editUserName = null;
    target.editEmailId = null;
    target.editCategory = null;
    target.btnDelete = null;
    target.search = null;
  }
}
