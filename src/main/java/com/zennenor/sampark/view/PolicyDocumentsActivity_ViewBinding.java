/*
 * Binds the policy documents screen's toolbar, progress bar, empty text and list into a
 * PolicyDocumentsActivity's fields, and nulls them on unbind(). Each ButterKnife lookup fails when
 * the id is missing or names a view of another type.
 */
package com.zennenor.sampark.view;

import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zennenor.sampark.R;

/**
 * Binds the policy documents' views from activity_policy_documents.
 */
public class PolicyDocumentsActivity_ViewBinding implements Unbinder {
  private PolicyDocumentsActivity target;

  /**
   * Searches the activity's whole window through its decor view, so the layout must be set first.
   */
  public PolicyDocumentsActivity_ViewBinding(PolicyDocumentsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PolicyDocumentsActivity_ViewBinding(PolicyDocumentsActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'mProgressBar'", ProgressBar.class);
    target.mNoPolicyDocuments = Utils.findRequiredViewAsType(source, R.id.noPolicyDocuments, "field 'mNoPolicyDocuments'", AppCompatTextView.class);
    target.mListPolicyDocuments = Utils.findRequiredViewAsType(source, R.id.listPolicyDocuments, "field 'mListPolicyDocuments'", ListView.class);
  }

  @Override
  public void unbind() {
    PolicyDocumentsActivity target = this.target;
    // A second unbind() throws, as the target is dropped before the fields are cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.mProgressBar = null;
    target.mNoPolicyDocuments = null;
    target.mListPolicyDocuments = null;
  }
}
