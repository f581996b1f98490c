/*
 * Connects the two password fields of NewPasswordActivity to views in its layout, and clears them
 * on unbind.
 */
package com.zennenor.sampark.view;

import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zennenor.sampark.R;

public class NewPasswordActivity_ViewBinding implements Unbinder {
  private NewPasswordActivity target;

  /**
   * Roots the lookup at the window's decor view, so setContentView must already have run.
   */
  public NewPasswordActivity_ViewBinding(NewPasswordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public NewPasswordActivity_ViewBinding(NewPasswordActivity target, View source) {
    this.target = target;

    // Throws if either id is missing from the layout or its view is not an AppCompatEditText.
    target.newPassword = Utils.findRequiredViewAsType(source, R.id.newPassword, "field 'newPassword'", AppCompatEditText.class);
    target.reTypePassword = Utils.findRequiredViewAsType(source, R.id.reTypePassword, "field 'reTypePassword'", AppCompatEditText.class);
  }

  @Override
  public void unbind() {
    NewPasswordActivity target = this.target;
    // Calling unbind a second time throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.newPassword = null;
    target.reTypePassword = null;
  }
}
