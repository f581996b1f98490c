/*
 * Connects LeadershipFilterDialog's eight annotated fields to their views by id and releases them
 * again in unbind. The one-argument constructor searches the dialog window's decor view, so the
 * content view must already be set. Each lookup throws if its id is missing or the view has the
 * wrong type, so every id must exist in the layout.
 */
package com.zennenor.sampark.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.Spinner;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zennenor.sampark.R;

public class LeadershipFilterDialog_ViewBinding implements Unbinder {
  private LeadershipFilterDialog target;

  public LeadershipFilterDialog_ViewBinding(LeadershipFilterDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  public LeadershipFilterDialog_ViewBinding(LeadershipFilterDialog target, View source) {
    this.target = target;

    target.mDialogClose = Utils.findRequiredViewAsType(source, R.id.dialogLeaderClose, "field 'mDialogClose'", AppCompatImageView.class);
    target.leaderFilterAttributeSpinner = Utils.findRequiredViewAsType(source, R.id.leaderattributesSpinner, "field 'leaderFilterAttributeSpinner'", Spinner.class);
    target.btnIncrementRank = Utils.findRequiredViewAsType(source, R.id.btn_increment_rank, "field 'btnIncrementRank'", Button.class);
    target.btnDecrementRank = Utils.findRequiredViewAsType(source, R.id.btn_decrement_rank, "field 'btnDecrementRank'", Button.class);
    target.editRankValue = Utils.findRequiredViewAsType(source, R.id.edit_rank_value, "field 'editRankValue'", AppCompatEditText.class);
    target.btnReset = Utils.findRequiredViewAsType(source, R.id.button_reset, "field 'btnReset'", Button.class);
    target.btnGo = Utils.findRequiredViewAsType(source, R.id.button_go, "field 'btnGo'", Button.class);
    target.leaderFilterHousesCategories = Utils.findRequiredViewAsType(source, R.id.leaderHousesSpinner, "field 'leaderFilterHousesCategories'", Spinner.class);
  }

  @Override
  public void unbind() {
    LeadershipFilterDialog target = this.target;
    // unbind may run only once; a second call throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first stops this binding from holding the dialog, and the writes below
    // drop the dialog's view references.
    this.target = null;

    target.mDialogClose = null;
    target.leaderFilterAttributeSpinner = null;
    target.btnIncrementRank = null;
    target.btnDecrementRank = null;
    target.editRankValue = null;
    target.btnReset = null;
    target.btnGo = null;
    target.leaderFilterHousesCategories = null;
  }
}
