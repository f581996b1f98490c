/*
 * Links TopicsListDialog's five view fields to views in its layout by id and clears them on
 * unbind. The dialog's onCreate relies on the constructor having filled all five fields, and
 * unbind resets them once.
 */
package com.zennenor.sampark.dialog;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zennenor.sampark.R;
import com.google.android.material.chip.ChipGroup;

public class TopicsListDialog_ViewBinding implements Unbinder {
  private TopicsListDialog target;

  @UiThread
  public TopicsListDialog_ViewBinding(TopicsListDialog target) {
    // The window's decor view is the lookup root, so the dialog's content view must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TopicsListDialog_ViewBinding(TopicsListDialog target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view is of a different type, naming the field
    // in the message. Later code can therefore use each field without a null check.
    target.chipGroup = Utils.findRequiredViewAsType(source, R.id.chipgroup, "field 'chipGroup'", ChipGroup.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.topicProgress, "field 'progressBar'", ProgressBar.class);
    target.btnClose = Utils.findRequiredViewAsType(source, R.id.btnCloseTopics, "field 'btnClose'", LinearLayout.class);
    target.textModuleName = Utils.findRequiredViewAsType(source, R.id.moduleTitle, "field 'textModuleName'", AppCompatTextView.class);
    target.textNoTopicsForNow = Utils.findRequiredViewAsType(source, R.id.textNoTopicsAvailable, "field 'textNoTopicsForNow'", AppCompatTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TopicsListDialog target = this.target;
    // The target is nulled on the first unbind, so calling unbind again throws instead of clearing
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.chipGroup = null;
    target.progressBar = null;
    target.btnClose = null;
    target.textModuleName = null;
    target.textNoTopicsForNow = null;
  }
}
