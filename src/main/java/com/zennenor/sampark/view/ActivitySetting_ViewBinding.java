/*
 * Looks up the settings screen's views by id in a root view and assigns them, cast to their
 * declared types, to the matching fields of ActivitySetting. After that the activity reads its
 * buttons, radio buttons, language list and labels from those fields. unbind sets each of them
 * back to null. Several fields are named differently from their ids, so renaming an id in the
 * layout means changing the id here, not the field. For example, appBarLayout is bound from
 * appBar, progressBar from progressSettings, and mobileRadio from MobileRadio.
 */
package com.zennenor.sampark.view;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zennenor.sampark.R;
import com.google.android.material.appbar.AppBarLayout;

/**
 * Butter Knife binding for the settings screen's views.
 */
public class ActivitySetting_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind, and is null afterwards.
   */
  private ActivitySetting target;

  @UiThread
  public ActivitySetting_ViewBinding(ActivitySetting target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActivitySetting_ViewBinding(ActivitySetting target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.clearAllCourses = Utils.findRequiredViewAsType(source, R.id.clearAllCourses, "field 'clearAllCourses'", AppCompatButton.class);
    target.clearCache = Utils.findRequiredViewAsType(source, R.id.clearCache, "field 'clearCache'", AppCompatButton.class);
    target.restoreFactory = Utils.findRequiredViewAsType(source, R.id.restoreFactory, "field 'restoreFactory'", AppCompatButton.class);
    // The AppBarLayout type comes from the Material components library, and the layout's appBar
    // view must be of that type or the lookup throws.
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.appBar, "field 'appBarLayout'", AppBarLayout.class);
    target.mRecyclerLanguage = Utils.findRequiredViewAsType(source, R.id.recyclerLanguage, "field 'mRecyclerLanguage'", RecyclerView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressSettings, "field 'progressBar'", ProgressBar.class);
    target.englishCheck = Utils.findRequiredViewAsType(source, R.id.englishCheck, "field 'englishCheck'", AppCompatImageView.class);
    target.englishLayout = Utils.findRequiredViewAsType(source, R.id.englishLayout, "field 'englishLayout'", RelativeLayout.class);
    // The three network-choice radio buttons and their three labels are bound one by one; the
    // binding groups none of them together.
    target.bothRadio = Utils.findRequiredViewAsType(source, R.id.radioBoth, "field 'bothRadio'", AppCompatRadioButton.class);
    target.wifiRadio = Utils.findRequiredViewAsType(source, R.id.radioWiFi, "field 'wifiRadio'", AppCompatRadioButton.class);
    target.mobileRadio = Utils.findRequiredViewAsType(source, R.id.MobileRadio, "field 'mobileRadio'", AppCompatRadioButton.class);
    target.bothText = Utils.findRequiredViewAsType(source, R.id.BothText, "field 'bothText'", AppCompatTextView.class);
    target.mobileDataText = Utils.findRequiredViewAsType(source, R.id.mobileDataText, "field 'mobileDataText'", AppCompatTextView.class);
    target.wifiText = Utils.findRequiredViewAsType(source, R.id.wifiText, "field 'wifiText'", AppCompatTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ActivitySetting target = this.target;
    // Throws if called after the bindings were already cleared, so unbind runs at most once per
    // binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.clearAllCourses = null;
    target.clearCache = null;
    target.restoreFactory = null;
    target.appBarLayout = null;
    target.mRecyclerLanguage = null;
    target.progressBar = null;
    target.englishCheck = null;
    target.englishLayout = null;
    target.bothRadio = null;
    target.wifiRadio = null;
    target.mobileRadio = null;
    target.bothText = null;
    target.mobileDataText = null;
    target.wifiText = null;
  }
}
