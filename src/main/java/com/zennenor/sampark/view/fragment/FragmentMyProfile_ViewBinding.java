/*
 * Performs the view lookups behind FragmentMyProfile's @BindView fields: the constructor fills
 * each of the seven bound fields from the inflated layout, and unbind clears them again.
 * ButterKnife.bind in the fragment creates this object.
 */
package com.zennenor.sampark.view.fragment;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zennenor.sampark.R;

public class FragmentMyProfile_ViewBinding implements Unbinder {
  private FragmentMyProfile target;

  public FragmentMyProfile_ViewBinding(FragmentMyProfile target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the quoted field if the id is missing from the layout
    // or the view is not of the stated type, so a layout change that breaks a binding surfaces
    // here.
    target.cardAccountInformation = Utils.findRequiredViewAsType(source, R.id.cardAccountInformation, "field 'cardAccountInformation'", CardView.class);
    target.cardChangePassword = Utils.findRequiredViewAsType(source, R.id.cardChangePassword, "field 'cardChangePassword'", CardView.class);
    target.rewardPoints = Utils.findRequiredViewAsType(source, R.id.rewardpoints, "field 'rewardPoints'", CardView.class);
    target.cardJobResponsibilities = Utils.findRequiredViewAsType(source, R.id.cardJobResponsibilities, "field 'cardJobResponsibilities'", CardView.class);
    target.cardJobGuide = Utils.findRequiredViewAsType(source, R.id.cardJobGuide, "field 'cardJobGuide'", CardView.class);
    target.cardKeyResultArea = Utils.findRequiredViewAsType(source, R.id.cardKeyResultArea, "field 'cardKeyResultArea'", CardView.class);
    target.mQRCodeIcon = Utils.findRequiredViewAsType(source, R.id.qrCodeIcon, "field 'mQRCodeIcon'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    FragmentMyProfile target = this.target;
    // unbind works once; a second call throws because target was already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cardAccountInformation = null;
    target.cardChangePassword = null;
    target.rewardPoints = null;
    target.cardJobResponsibilities = null;
    target.cardJobGuide = null;
    target.cardKeyResultArea = null;
    target.mQRCodeIcon = null;
  }
}
