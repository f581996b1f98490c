/*
 * Connects ModuleBottomSheetFragment to its layout. The constructor finds the topics text, the
 * language text, the language row and the sheet layout by id and stores them in that fragment's
 * fields, and unbind sets all four back to null.
 */
package com.zennenor.sampark.view.fragment;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zennenor.sampark.R;

public class ModuleBottomSheetFragment_ViewBinding implements Unbinder {
  private ModuleBottomSheetFragment target;

  public ModuleBottomSheetFragment_ViewBinding(ModuleBottomSheetFragment target, View source) {
    this.target = target;

    // Each lookup fails with an exception naming its field when its id is missing from the layout
    // or has a different view type.
    target.textScheduleTopics = Utils.findRequiredViewAsType(source, R.id.textTopics, "field 'textScheduleTopics'", AppCompatTextView.class);
    target.textModuleLang = Utils.findRequiredViewAsType(source, R.id.textLanguage, "field 'textModuleLang'", AppCompatTextView.class);
    target.linearLayout = Utils.findRequiredViewAsType(source, R.id.layout_language, "field 'linearLayout'", LinearLayout.class);
    target.bootomSheet = Utils.findRequiredViewAsType(source, R.id.layout_bottomsheet, "field 'bootomSheet'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ModuleBottomSheetFragment target = this.target;
    // Calling unbind twice throws here, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textScheduleTopics = null;
    target.textModuleLang = null;
    target.linearLayout = null;
    target.bootomSheet = null;
  }
}
