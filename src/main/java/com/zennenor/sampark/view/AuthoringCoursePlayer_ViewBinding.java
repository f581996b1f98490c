/*
 * Fills AuthoringCoursePlayer's six view fields from its layout and clears them again on unbind.
 * ButterKnife.bind in the activity reaches this class by its name, the target's class name plus
 * "_ViewBinding".
 */
package com.zennenor.sampark.view;

import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zennenor.sampark.R;

/**
 * Binder for AuthoringCoursePlayer's views (hand-written: ButterKnife runs without its processor).
 */
public class AuthoringCoursePlayer_ViewBinding implements Unbinder {
  private AuthoringCoursePlayer target;

  public AuthoringCoursePlayer_ViewBinding(AuthoringCoursePlayer target) {
    // Binding against the window's decor view searches the whole activity layout for each id.
    this(target, target.getWindow().getDecorView());
  }

  public AuthoringCoursePlayer_ViewBinding(AuthoringCoursePlayer target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if its id is missing from the layout or the
    // view has another type. The layout and these ids must therefore change together.
    target.mTextPageTitle = Utils.findRequiredViewAsType(source, R.id.textPageTitle, "field 'mTextPageTitle'", AppCompatTextView.class);
    target.mTextPageContent = Utils.findRequiredViewAsType(source, R.id.textPageContent, "field 'mTextPageContent'", AppCompatTextView.class);
    target.mTextPageNo = Utils.findRequiredViewAsType(source, R.id.textPageNo, "field 'mTextPageNo'", AppCompatTextView.class);
    target.mButtonPrevious = Utils.findRequiredViewAsType(source, R.id.previous, "field 'mButtonPrevious'", Button.class);
    target.mButtonNext = Utils.findRequiredViewAsType(source, R.id.next, "field 'mButtonNext'", Button.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'mProgressBar'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    AuthoringCoursePlayer target = this.target;
    // A second unbind throws, because target is nulled on the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTextPageTitle = null;
    target.mTextPageContent = null;
    target.mTextPageNo = null;
    target.mButtonPrevious = null;
    target.mButtonNext = null;
    target.mProgressBar = null;
  }
}
