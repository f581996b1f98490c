/*
 * Connects FragmentlArticleDescription to its layout. The constructor looks up the description
 * text view by id and stores it in the fragment, and unbind clears that field again.
 */
package com.zennenor.sampark.view.fragment;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zennenor.sampark.R;

public class FragmentlArticleDescription_ViewBinding implements Unbinder {
  private FragmentlArticleDescription target;

  public FragmentlArticleDescription_ViewBinding(FragmentlArticleDescription target, View source) {
    this.target = target;

    target.txtArticleDescription = Utils.findRequiredViewAsType(source, R.id.articleDescription, "field 'txtArticleDescription'", AppCompatTextView.class);
  }

  @Override
  public void unbind() {
    FragmentlArticleDescription target = this.target;
    // A repeated unbind throws, since target is nulled by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtArticleDescription = null;
  }
}
