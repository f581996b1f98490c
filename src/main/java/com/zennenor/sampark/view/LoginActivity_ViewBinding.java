/*
 * Binds LoginActivity's nine view fields by ID and clears them on unbind: the logo and version
 * labels, the org, user and password inputs, the remember-me box, the login button and the
 * password layout. The one-argument constructor searches the activity's decor view; the
 * two-argument form accepts any root view that holds these IDs.
 */
package com.zennenor.sampark.view;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.zennenor.sampark.R;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target, View source) {
    this.target = target;

    target.logo_empowered = Utils.findRequiredViewAsType(source, R.id.logo_empowered, "field 'logo_empowered'", AppCompatImageView.class);
    target.mVersionName = Utils.findRequiredViewAsType(source, R.id.versionName, "field 'mVersionName'", AppCompatTextView.class);
    target.mVersionCode = Utils.findRequiredViewAsType(source, R.id.versionCode, "field 'mVersionCode'", AppCompatTextView.class);
    // Field names differ from IDs here, e.g. mOrgID binds R.id.inputOrg, so renaming a layout ID
    // means editing this line, not just the field.
    target.mOrgID = Utils.findRequiredViewAsType(source, R.id.inputOrg, "field 'mOrgID'", AppCompatEditText.class);
    target.mUserID = Utils.findRequiredViewAsType(source, R.id.inputUserID, "field 'mUserID'", AppCompatEditText.class);
    // mPassword and passwordLayout bind two distinct IDs, a TextInputEditText and a
    // TextInputLayout; a view of another type under either ID fails at bind time.
    target.mPassword = Utils.findRequiredViewAsType(source, R.id.inputPassword, "field 'mPassword'", TextInputEditText.class);
    target.mRememberMe = Utils.findRequiredViewAsType(source, R.id.rememberMe, "field 'mRememberMe'", AppCompatCheckBox.class);
    target.mBtnLogin = Utils.findRequiredViewAsType(source, R.id.btnLogin, "field 'mBtnLogin'", AppCompatButton.class);
    target.passwordLayout = Utils.findRequiredViewAsType(source, R.id.inputLayoutPassword, "field 'passwordLayout'", TextInputLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    // Unbinding twice throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.logo_empowered = null;
    target.mVersionName = null;
    target.mVersionCode = null;
    target.mOrgID = null;
    target.mUserID = null;
    target.mPassword = null;
    target.mRememberMe = null;
    target.mBtnLogin = null;
    target.passwordLayout = null;
  }
}
