/*
 * Connects FragmentBasicInformation's annotated view fields to its inflated layout.
 * ButterKnife.bind builds this object with the fragment and its root view; the constructor looks
 * up each id under that root, casts the view to the field's type and assigns it on the fragment.
 * unbind later nulls all nine fields so the fragment no longer holds references to its views.
 */
package com.zennenor.sampark.view.fragment;

import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zennenor.sampark.R;

public class FragmentBasicInformation_ViewBinding implements Unbinder {
  private FragmentBasicInformation target;

  @UiThread
  public FragmentBasicInformation_ViewBinding(FragmentBasicInformation target, View source) {
    this.target = target;

    // findRequiredViewAsType throws with a message naming the field when the id is absent or the
    // view has another type. Every id here must therefore exist in the root view passed in.
    target.mUserID = Utils.findRequiredViewAsType(source, R.id.userID, "field 'mUserID'", AppCompatTextView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'mProgressBar'", ProgressBar.class);
    target.mCardUserID = Utils.findRequiredViewAsType(source, R.id.cardUserID, "field 'mCardUserID'", CardView.class);
    target.mUserName = Utils.findRequiredViewAsType(source, R.id.userName, "field 'mUserName'", AppCompatTextView.class);
    target.mCardUserName = Utils.findRequiredViewAsType(source, R.id.cardUserName, "field 'mCardUserName'", CardView.class);
    target.mUserEmail = Utils.findRequiredViewAsType(source, R.id.userEmail, "field 'mUserEmail'", AppCompatTextView.class);
    target.mCardEmail = Utils.findRequiredViewAsType(source, R.id.cardEmail, "field 'mCardEmail'", CardView.class);
    target.mMobileNumber = Utils.findRequiredViewAsType(source, R.id.mobileNumber, "field 'mMobileNumber'", AppCompatTextView.class);
    target.mCardNumber = Utils.findRequiredViewAsType(source, R.id.cardNumber, "field 'mCardNumber'", CardView.class);
  }

  @Override
  public void unbind() {
    FragmentBasicInformation target = this.target;
    // Clearing target before the fields makes a second unbind throw rather than pass silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mUserID = null;
    target.mProgressBar = null;
    target.mCardUserID = null;
    target.mUserName = null;
    target.mCardUserName = null;
    target.mUserEmail = null;
    target.mCardEmail = null;
    target.mMobileNumber = null;
    target.mCardNumber = null;
  }
}
