/*
 * Connects ActivitySocial's annotated fields to views in its inflated layout and clears them
 * again. The one-argument constructor searches from the activity window's decor view, and the
 * two-argument constructor searches a given root. Every field is looked up as required and checked
 * against its expected type. unbind nulls the same fields and can run only once per instance.
 */
package com.zennenor.sampark.view;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zennenor.sampark.R;
import com.google.android.material.appbar.AppBarLayout;

/**
 * Implements Unbinder so a caller of ButterKnife.bind can later release the view references. The
 * fields assigned here must match the annotated fields in ActivitySocial one for one.
 */
public class ActivitySocial_ViewBinding implements Unbinder {
  /**
   * Holds the activity whose fields are being filled. unbind sets it to null, and it doubles as
   * the flag that tells whether the bindings are still in place.
   */
  private ActivitySocial target;

  /**
   * Starts at the window's decor view, which holds the whole content tree, so this works only
   * after setContentView has inflated the layout.
   */
  public ActivitySocial_ViewBinding(ActivitySocial target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Looks views up in source rather than in the activity, so the same assignments work for any
   * root view that contains these ids.
   */
  public ActivitySocial_ViewBinding(ActivitySocial target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing from source or the view is not of the
    // requested class. The quoted field text names the field in that error, so a layout change
    // that drops or retypes one of these views fails right here at bind time.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.appBar, "field 'appBarLayout'", AppBarLayout.class);
    target.newsUpdate = Utils.findRequiredViewAsType(source, R.id.newsUpdate, "field 'newsUpdate'", ConstraintLayout.class);
    target.cardNewsUpdate = Utils.findRequiredViewAsType(source, R.id.cardNewsUpdate, "field 'cardNewsUpdate'", CardView.class);
    target.mediaLibrary = Utils.findRequiredViewAsType(source, R.id.mediaLibrary, "field 'mediaLibrary'", ConstraintLayout.class);
    target.cardMediaLibrary = Utils.findRequiredViewAsType(source, R.id.cardMediaLibrary, "field 'cardMediaLibrary'", CardView.class);
    target.interestingArticle = Utils.findRequiredViewAsType(source, R.id.interestingArticle, "field 'interestingArticle'", ConstraintLayout.class);
    target.cardInterestingArticle = Utils.findRequiredViewAsType(source, R.id.cardInterestingArticle, "field 'cardInterestingArticle'", CardView.class);
    target.quizCorner = Utils.findRequiredViewAsType(source, R.id.quizCorner, "field 'quizCorner'", ConstraintLayout.class);
    target.cardQuizCorner = Utils.findRequiredViewAsType(source, R.id.cardQuizCorner, "field 'cardQuizCorner'", CardView.class);
    target.surveySection = Utils.findRequiredViewAsType(source, R.id.surveySection, "field 'surveySection'", ConstraintLayout.class);
    target.cardSurveySection = Utils.findRequiredViewAsType(source, R.id.cardSurveySection, "field 'cardSurveySection'", CardView.class);
    target.opinionPoll = Utils.findRequiredViewAsType(source, R.id.opinionPoll, "field 'opinionPoll'", ConstraintLayout.class);
    target.cardOpinionPoll = Utils.findRequiredViewAsType(source, R.id.cardOpinionPoll, "field 'cardOpinionPoll'", CardView.class);
    target.publication = Utils.findRequiredViewAsType(source, R.id.publication, "field 'publication'", ConstraintLayout.class);
    target.cardPublication = Utils.findRequiredViewAsType(source, R.id.cardPublication, "field 'cardPublication'", CardView.class);
    target.centralLibrary = Utils.findRequiredViewAsType(source, R.id.centralLibrary, "field 'centralLibrary'", ConstraintLayout.class);
    target.cardCentralLibrary = Utils.findRequiredViewAsType(source, R.id.cardCentralLibrary, "field 'cardCentralLibrary'", CardView.class);
    target.policyDocument = Utils.findRequiredViewAsType(source, R.id.policyDocument, "field 'policyDocument'", ConstraintLayout.class);
    target.cardPolicyDocuments = Utils.findRequiredViewAsType(source, R.id.cardPolicyDocuments, "field 'cardPolicyDocuments'", CardView.class);
  }

  @Override
  public void unbind() {
    ActivitySocial target = this.target;
    // A second unbind call finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields so this binding no longer holds the activity,
    // even though the local copy is still used for the nulling below.
    this.target = null;

    // Nulling every bound field lets the views be garbage collected; any code that runs after
    // unbind and touches these fields will get null.
    target.toolbar = null;
    target.appBarLayout = null;
    target.newsUpdate = null;
    target.cardNewsUpdate = null;
    target.mediaLibrary = null;
    target.cardMediaLibrary = null;
    target.interestingArticle = null;
    target.cardInterestingArticle = null;
    target.quizCorner = null;
    target.cardQuizCorner = null;
    target.surveySection = null;
    target.cardSurveySection = null;
    target.opinionPoll = null;
    target.cardOpinionPoll = null;
    target.publication = null;
    target.cardPublication = null;
    target.centralLibrary = null;
    target.cardCentralLibrary = null;
    target.policyDocument = null;
    target.cardPolicyDocuments = null;
  }
}
