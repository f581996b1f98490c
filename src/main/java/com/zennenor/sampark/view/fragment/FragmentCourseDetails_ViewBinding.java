/*
 * Looks up 26 views of the course details layout by id and stores each one in a field of
 * FragmentCourseDetails, then clears those fields on unbind. The constructor does every lookup
 * eagerly, so all the fragment's fields are usable as soon as binding returns. unbind nulls every
 * one of them so that the fragment keeps no references to the views, and it throws if it is called
 * a second time.
 */
package com.zennenor.sampark.view.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatRatingBar;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zennenor.sampark.R;

public class FragmentCourseDetails_ViewBinding implements Unbinder {
  /**
   * The fragment whose fields are filled; set to null by unbind, which marks the bindings as
   * cleared.
   */
  private FragmentCourseDetails target;

  /**
   * source is the root view the ids are searched under; a missing id or a view of another type
   * makes the lookup throw, naming the field from the quoted text.
   */
  public FragmentCourseDetails_ViewBinding(FragmentCourseDetails target, View source) {
    this.target = target;

    // Header group: the course image, title, code, language and description.
    target.mCourseImage = Utils.findRequiredViewAsType(source, R.id.imageCourse, "field 'mCourseImage'", AppCompatImageView.class);
    target.mCourseTitle = Utils.findRequiredViewAsType(source, R.id.courseTitleText, "field 'mCourseTitle'", AppCompatTextView.class);
    target.mCourseCode = Utils.findRequiredViewAsType(source, R.id.courseCode, "field 'mCourseCode'", AppCompatTextView.class);
    target.mCourseLanguage = Utils.findRequiredViewAsType(source, R.id.language, "field 'mCourseLanguage'", AppCompatTextView.class);
    target.mCourseDescription = Utils.findRequiredViewAsType(source, R.id.courseDescription, "field 'mCourseDescription'", AppCompatTextView.class);
    // Progress bar with its text label, followed by the course type as text and as an image.
    target.mCourseProgress = Utils.findRequiredViewAsType(source, R.id.courseProgress, "field 'mCourseProgress'", ProgressBar.class);
    target.mCourseProgressText = Utils.findRequiredViewAsType(source, R.id.courseProgressText, "field 'mCourseProgressText'", AppCompatTextView.class);
    target.mCourseType = Utils.findRequiredViewAsType(source, R.id.courseType, "field 'mCourseType'", AppCompatTextView.class);
    target.mCourseTypeImage = Utils.findRequiredViewAsType(source, R.id.courseTypeImage, "field 'mCourseTypeImage'", AppCompatImageView.class);
    // Six image views used as action buttons, one for each id from buttonAdaptiveAssessment to
    // buttonAssignment, then the LinearLayout that holds them.
    target.mButtonAdaptiveAssessment = Utils.findRequiredViewAsType(source, R.id.buttonAdaptiveAssessment, "field 'mButtonAdaptiveAssessment'", AppCompatImageView.class);
    target.mButtonPreAssessment = Utils.findRequiredViewAsType(source, R.id.buttonPreAssessment, "field 'mButtonPreAssessment'", AppCompatImageView.class);
    target.mButtonAssessment = Utils.findRequiredViewAsType(source, R.id.buttonAssessment, "field 'mButtonAssessment'", AppCompatImageView.class);
    target.mButtonFeedback = Utils.findRequiredViewAsType(source, R.id.buttonFeedback, "field 'mButtonFeedback'", AppCompatImageView.class);
    target.mButtonCertificate = Utils.findRequiredViewAsType(source, R.id.buttonCertificate, "field 'mButtonCertificate'", AppCompatImageView.class);
    target.mButtonAssignment = Utils.findRequiredViewAsType(source, R.id.buttonAssignment, "field 'mButtonAssignment'", AppCompatImageView.class);
    target.mButtonLayout = Utils.findRequiredViewAsType(source, R.id.buttonLayout, "field 'mButtonLayout'", LinearLayout.class);
    // Three RelativeLayout blocks; mCourseProgressLayout is bound to the courseCreditLayout id.
    target.mCompletionPeriod = Utils.findRequiredViewAsType(source, R.id.completionPeriod, "field 'mCompletionPeriod'", RelativeLayout.class);
    target.mCourseDuration = Utils.findRequiredViewAsType(source, R.id.courseDuration, "field 'mCourseDuration'", RelativeLayout.class);
    target.mCourseProgressLayout = Utils.findRequiredViewAsType(source, R.id.courseCreditLayout, "field 'mCourseProgressLayout'", RelativeLayout.class);
    // Text views for the points, duration and days-left values.
    target.mPointsVal = Utils.findRequiredViewAsType(source, R.id.pointsVal, "field 'mPointsVal'", AppCompatTextView.class);
    target.mDurationVal = Utils.findRequiredViewAsType(source, R.id.durationVal, "field 'mDurationVal'", AppCompatTextView.class);
    target.mDaysLeft = Utils.findRequiredViewAsType(source, R.id.daysLeft, "field 'mDaysLeft'", AppCompatTextView.class);
    // Discussion and share icons, then the review text and the rating bar.
    target.mDiscussionForum = Utils.findRequiredViewAsType(source, R.id.discussionForum, "field 'mDiscussionForum'", AppCompatImageView.class);
    target.btnShareCourse = Utils.findRequiredViewAsType(source, R.id.buttonShareCourse, "field 'btnShareCourse'", AppCompatImageView.class);
    target.textReviews = Utils.findRequiredViewAsType(source, R.id.textReview, "field 'textReviews'", AppCompatTextView.class);
    target.courseRatingBar = Utils.findRequiredViewAsType(source, R.id.courseRating, "field 'courseRatingBar'", AppCompatRatingBar.class);
  }

  @Override
  public void unbind() {
    FragmentCourseDetails target = this.target;
    // Checked before anything else, so a repeated unbind throws instead of touching the fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is nulled here, in the same order, so the fragment
    // releases each bound view.
    target.mCourseImage = null;
    target.mCourseTitle = null;
    target.mCourseCode = null;
    target.mCourseLanguage = null;
    target.mCourseDescription = null;
    target.mCourseProgress = null;
    target.mCourseProgressText = null;
    target.mCourseType = null;
    target.mCourseTypeImage = null;
    target.mButtonAdaptiveAssessment = null;
    target.mButtonPreAssessment = null;
    target.mButtonAssessment = null;
    target.mButtonFeedback = null;
    target.mButtonCertificate = null;
    target.mButtonAssignment = null;
    target.mButtonLayout = null;
    target.mCompletionPeriod = null;
    target.mCourseDuration = null;
    target.mCourseProgressLayout = null;
    target.mPointsVal = null;
    target.mDurationVal = null;
    target.mDaysLeft = null;
    target.mDiscussionForum = null;
    target.btnShareCourse = null;
    target.textReviews = null;
    target.courseRatingBar = null;
  }
}
