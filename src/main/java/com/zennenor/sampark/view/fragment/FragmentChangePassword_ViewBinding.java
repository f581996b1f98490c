/*
 * Connects FragmentChangePassword's annotated fields to the inflated layout. The constructor finds
 * each of the four views by id, casts it and assigns it on the fragment; unbind nulls them again.
 */
package com.zennenor.sampark.view.fragment;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zennenor.sampark.R;

public class FragmentChangePassword_ViewBinding implements Unbinder {
  private FragmentChangePassword target;

  @UiThread
  public FragmentChangePassword_ViewBinding(FragmentChangePassword target, View source) {
    this.target = target;

    target.mRetypePassword = Utils.findRequiredViewAsType(source, R.id.retypePassword, "field 'mRetypePassword'", AppCompatEditText.class);
    target.mNewPassword = Utils.findRequiredViewAsType(source, R.id.newPassword, "field 'mNewPassword'", AppCompatEditText.class);
    target.mOldPassword = Utils.findRequiredViewAsType(source, R.id.oldPassword, "field 'mOldPassword'", AppCompatEditText.class);
    target.mSaveButton = Utils.findRequiredViewAsType(source, R.id.saveButton, "field 'mSaveButton'", AppCompatButton.class);
  }

  @Override
  public void unbind() {
    FragmentChangePassword target = this.target;
    // Clearing target first makes a second unbind throw instead of silently passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRetypePassword = null;
    target.mNewPassword = null;
    target.mOldPassword = null;
    target.mSaveButton = null;
  }
}
