/*
 * Binds MessageFromCEODialogue's six view fields by id, and unbind nulls them so the dialog stops
 * referencing its views. The one-argument constructor searches the dialog window's decor view, so
 * the layout must already be set.
 */
package com.zennenor.sampark.dialog;

import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zennenor.sampark.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class MessageFromCEODialogue_ViewBinding implements Unbinder {
  private MessageFromCEODialogue target;

  public MessageFromCEODialogue_ViewBinding(MessageFromCEODialogue target) {
    this(target, target.getWindow().getDecorView());
  }

  public MessageFromCEODialogue_ViewBinding(MessageFromCEODialogue target, View source) {
    this.target = target;

    target.mMessageHeading = Utils.findRequiredViewAsType(source, R.id.messageHeading, "field 'mMessageHeading'", AppCompatTextView.class);
    target.mCeoProfileImage = Utils.findRequiredViewAsType(source, R.id.ceoProfileImage, "field 'mCeoProfileImage'", CircleImageView.class);
    target.mCeoMessage = Utils.findRequiredViewAsType(source, R.id.ceoMessage, "field 'mCeoMessage'", WebView.class);
    target.mBtnClose = Utils.findRequiredViewAsType(source, R.id.btnClose, "field 'mBtnClose'", LinearLayout.class);
    // view1 and view2 are only shown or hidden, so they are bound as plain View without a type
    // check.
    target.view1 = Utils.findRequiredView(source, R.id.view1, "field 'view1'");
    target.view2 = Utils.findRequiredView(source, R.id.view2, "field 'view2'");
  }

  @Override
  public void unbind() {
    MessageFromCEODialogue target = this.target;
    // A second unbind throws, because the first call already cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMessageHeading = null;
    target.mCeoProfileImage = null;
    target.mCeoMessage = null;
    target.mBtnClose = null;
    target.view1 = null;
    target.view2 = null;
  }
}
