/*
 * Connects ActivityHelp's three annotated view fields to their layout views and clears them again.
 * The one-argument constructor searches the window decor view, and findRequiredViewAsType throws
 * for a missing id or a wrong view type. unbind nulls all three fields and may run only once.
 */
package com.zennenor.sampark.view;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zennenor.sampark.R;

public class ActivityHelp_ViewBinding implements Unbinder {
  /**
   * Non-null until unbind, and it guards against a second call.
   */
  private ActivityHelp target;

  @UiThread
  public ActivityHelp_ViewBinding(ActivityHelp target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActivityHelp_ViewBinding(ActivityHelp target, View source) {
    this.target = target;

    target.phoneno = Utils.findRequiredViewAsType(source, R.id.phoneno, "field 'phoneno'", AppCompatTextView.class);
    target.emialidtxt = Utils.findRequiredViewAsType(source, R.id.emialidtxt, "field 'emialidtxt'", AppCompatTextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ActivityHelp target = this.target;
    // A repeated unbind fails here because the target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.phoneno = null;
    target.emialidtxt = null;
    target.toolbar = null;
  }
}
