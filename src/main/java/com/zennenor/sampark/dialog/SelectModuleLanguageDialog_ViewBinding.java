/*
 * Wires SelectModuleLanguageDialog's view fields to views in its layout and later clears them
 * again. The constructor fills all three fields, and unbind sets them back to null once.
 */
package com.zennenor.sampark.dialog;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zennenor.sampark.R;

public class SelectModuleLanguageDialog_ViewBinding implements Unbinder {
  private SelectModuleLanguageDialog target;

  @UiThread
  public SelectModuleLanguageDialog_ViewBinding(SelectModuleLanguageDialog target) {
    // Uses the dialog window's decor view as the root for the view lookups, so the window must
    // already have its content set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectModuleLanguageDialog_ViewBinding(SelectModuleLanguageDialog target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, and the message names
    // the field.
    target.moduleLangList = Utils.findRequiredViewAsType(source, R.id.language_list, "field 'moduleLangList'", ListView.class);
    target.btnGoWithLang = Utils.findRequiredViewAsType(source, R.id.btnLangGo, "field 'btnGoWithLang'", AppCompatButton.class);
    target.btnCloseLangDialog = Utils.findRequiredViewAsType(source, R.id.btnCloseLang, "field 'btnCloseLangDialog'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectModuleLanguageDialog target = this.target;
    // A second unbind fails rather than silently doing nothing, because target has already been
    // cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.moduleLangList = null;
    target.btnGoWithLang = null;
    target.btnCloseLangDialog = null;
  }
}
