/*
 * Fills CoursePlayerActivity's web view, progress bar and close button from its layout, and nulls
 * them again on unbind.
 */
package com.zennenor.sampark.view;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatImageButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zennenor.sampark.R;

/**
 * Binder for CoursePlayerActivity's three views (hand-written: ButterKnife runs without its processor).
 */
public class CoursePlayerActivity_ViewBinding implements Unbinder {
  private CoursePlayerActivity target;

  public CoursePlayerActivity_ViewBinding(CoursePlayerActivity target) {
    // The one-argument form binds against the activity's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public CoursePlayerActivity_ViewBinding(CoursePlayerActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the field, when the id is absent or the view is not of
    // the given type.
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'mWebView'", WebView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.imgCloseCourse = Utils.findRequiredViewAsType(source, R.id.img_close, "field 'imgCloseCourse'", AppCompatImageButton.class);
  }

  @Override
  public void unbind() {
    CoursePlayerActivity target = this.target;
    // target is cleared before the fields, so a repeated unbind reaches this check and throws
    // instead of nulling the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWebView = null;
    target.progressBar = null;
    target.imgCloseCourse = null;
  }
}
