/*
 * Assigns the twenty-five view fields of CourseDetailsActivity from their layout ids, and sets the
 * same twenty-five back to null on unbind. The constructor and unbind list the same fields, so
 * adding or removing a bound view needs a matching line in each. Unbinding works only once; a
 * later call throws.
 */
package com.zennenor.sampark.view;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zennenor.sampark.R;
import com.zennenor.sampark.utils.NonScrollExpandableListView;

public class CourseDetailsActivity_ViewBinding implements Unbinder {
  /**
   * Kept only between construction and unbind; null means the bindings are already cleared.
   */
  private CourseDetailsActivity target;

  @UiThread
  public CourseDetailsActivity_ViewBinding(CourseDetailsActivity target) {
    // Without an explicit root, views are found under the window's decor view, so the activity's
    // layout must already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CourseDetailsActivity_ViewBinding(CourseDetailsActivity target, View source) {
    this.target = target;

    // Every lookup here is required: a missing id or a view of another class throws, and the
    // quoted field name appears in the error.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.mCourseImage = Utils.findRequiredViewAsType(source, R.id.imageCourse, "field 'mCourseImage'", AppCompatImageView.class);
    target.mCourseTitle = Utils.findRequiredViewAsType(source, R.id.courseTitleText, "field 'mCourseTitle'", AppCompatTextView.class);
    target.mCourseCode = Utils.findRequiredViewAsType(source, R.id.courseCode, "field 'mCourseCode'", AppCompatTextView.class);
    target.mCourseDescription = Utils.findRequiredViewAsType(source, R.id.courseDescription, "field 'mCourseDescription'", AppCompatTextView.class);
    // Both expandable lists are bound as NonScrollExpandableListView, so the layout must use that
    // class for both ids or the lookup throws.
    target.mExpandableSectionList = Utils.findRequiredViewAsType(source, R.id.expandableSectionList, "field 'mExpandableSectionList'", NonScrollExpandableListView.class);
    target.mExpandableModulesList = Utils.findRequiredViewAsType(source, R.id.expandableModulesList, "field 'mExpandableModulesList'", NonScrollExpandableListView.class);
    // Two separate progress bars are bound: progressBar and courseProgress are distinct ids.
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'mProgressBar'", ProgressBar.class);
    target.mCourseProgress = Utils.findRequiredViewAsType(source, R.id.courseProgress, "field 'mCourseProgress'", ProgressBar.class);
    target.mCourseProgressText = Utils.findRequiredViewAsType(source, R.id.courseProgressText, "field 'mCourseProgressText'", AppCompatTextView.class);
    target.mCourseType = Utils.findRequiredViewAsType(source, R.id.courseType, "field 'mCourseType'", AppCompatTextView.class);
    target.mCourseTypeImage = Utils.findRequiredViewAsType(source, R.id.courseTypeImage, "field 'mCourseTypeImage'", AppCompatImageView.class);
    target.mSectionText = Utils.findRequiredViewAsType(source, R.id.sectionText, "field 'mSectionText'", AppCompatTextView.class);
    // The four action controls are bound as AppCompatImageView, not as buttons, so the layout must
    // declare them as images.
    target.mButtonPreAssessment = Utils.findRequiredViewAsType(source, R.id.buttonPreAssessment, "field 'mButtonPreAssessment'", AppCompatImageView.class);
    target.mButtonAssessment = Utils.findRequiredViewAsType(source, R.id.buttonAssessment, "field 'mButtonAssessment'", AppCompatImageView.class);
    target.mButtonFeedback = Utils.findRequiredViewAsType(source, R.id.buttonFeedback, "field 'mButtonFeedback'", AppCompatImageView.class);
    target.mButtonCertificate = Utils.findRequiredViewAsType(source, R.id.buttonCertificate, "field 'mButtonCertificate'", AppCompatImageView.class);
    target.mButtonLayout = Utils.findRequiredViewAsType(source, R.id.buttonLayout, "field 'mButtonLayout'", LinearLayout.class);
    target.mCompletionPeriod = Utils.findRequiredViewAsType(source, R.id.completionPeriod, "field 'mCompletionPeriod'", RelativeLayout.class);
    target.mCourseDuration = Utils.findRequiredViewAsType(source, R.id.courseDuration, "field 'mCourseDuration'", RelativeLayout.class);
    // The id courseCreditLayout feeds the field mCourseProgressLayout; the names differ, so search
    // by the id when changing the layout.
    target.mCourseProgressLayout = Utils.findRequiredViewAsType(source, R.id.courseCreditLayout, "field 'mCourseProgressLayout'", RelativeLayout.class);
    target.mPointsVal = Utils.findRequiredViewAsType(source, R.id.pointsVal, "field 'mPointsVal'", AppCompatTextView.class);
    target.mDurationVal = Utils.findRequiredViewAsType(source, R.id.durationVal, "field 'mDurationVal'", AppCompatTextView.class);
    target.mDaysLeft = Utils.findRequiredViewAsType(source, R.id.daysLeft, "field 'mDaysLeft'", AppCompatTextView.class);
    // The forum control is also an image view and is the last field bound; unbind clears it last
    // as well.
    target.mDiscussionForum = Utils.findRequiredViewAsType(source, R.id.discussionForum, "field 'mDiscussionForum'", AppCompatImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CourseDetailsActivity target = this.target;
    // target is checked before it is nulled, so a second unbind fails loudly instead of doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing each field drops the activity's references to its views after unbinding.
    target.toolbar = null;
    target.mCourseImage = null;
    target.mCourseTitle = null;
    target.mCourseCode = null;
    target.mCourseDescription = null;
    target.mExpandableSectionList = null;
    target.mExpandableModulesList = null;
    target.mProgressBar = null;
    target.mCourseProgress = null;
    target.mCourseProgressText = null;
    target.mCourseType = null;
    target.mCourseTypeImage = null;
    target.mSectionText = null;
    target.mButtonPreAssessment = null;
    target.mButtonAssessment = null;
    target.mButtonFeedback = null;
    target.mButtonCertificate = null;
    target.mButtonLayout = null;
    target.mCompletionPeriod = null;
    target.mCourseDuration = null;
    target.mCourseProgressLayout = null;
    target.mPointsVal = null;
    target.mDurationVal = null;
    target.mDaysLeft = null;
    target.mDiscussionForum = null;
  }
}
