/*
 * Shows one course's details inside a CourseDetailsNewActivity host, and reads the course model
 * from that activity's modelCourseDetails field, not from fragment arguments. onCreateView binds
 * the views and builds the Retrofit service and the authorization string. It fills the header
 * through setCourseDetails, which calls setView, which calls setButtons, and it wires click
 * handlers that open assessment, feedback, assignment, certificate, discussion and review screens
 * only after completion checks from CommonFunctions pass. A "value_changed_refresh" broadcast
 * copies the host's model again and reruns setView, so the host must update its field before
 * sending it. Sharing turns the course code into a Firebase short dynamic link and offers it
 * through the system chooser.
 */
package com.zennenor.sampark.view.fragment;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatRatingBar;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.app.ActivityOptionsCompat;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.zennenor.sampark.R;
import com.zennenor.sampark.dialog.CustomAlertDialog;
import com.zennenor.sampark.model.ModelAlertDialog;
import com.zennenor.sampark.model.ModelCourseDetails;
import com.zennenor.sampark.service.APIInterface;
import com.zennenor.sampark.service.Connectivity;
import com.zennenor.sampark.service.ServiceClass;
import com.zennenor.sampark.utils.CommonFunctions;
import com.zennenor.sampark.utils.LogPrint;
import com.zennenor.sampark.utils.SessionStore;
import com.zennenor.sampark.view.ActivityRatingsAndReviews;
import com.zennenor.sampark.view.AssessmentDetailsActivity;
import com.zennenor.sampark.view.AssignmentActivity;
import com.zennenor.sampark.view.CertificateActivity;
import com.zennenor.sampark.view.CourseDetailsNewActivity;
import com.zennenor.sampark.view.DiscussionActivity;
import com.zennenor.sampark.view.FeedbackActivity;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseApp;
import com.google.firebase.dynamiclinks.DynamicLink;
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;
import com.google.firebase.dynamiclinks.ShortDynamicLink;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FragmentCourseDetails extends Fragment {
    /**
     * Extra name used when CertificateActivity is opened, with the raw course id as its value. It
     * is public, static and not final, so any code can reassign it. The discussion handler passes
     * the same text as a literal instead of this constant.
     */
    public static String COURSE_ID_KEY = "CourseID";
    @BindView(R.id.imageCourse)
    public AppCompatImageView mCourseImage;
    @BindView(R.id.courseCode)
    AppCompatTextView mCourseCode;
    @BindView(R.id.courseTitleText)
    AppCompatTextView mCourseTitle;
    @BindView(R.id.courseDescription)
    AppCompatTextView mCourseDescription;
    @BindView(R.id.courseRating)
    AppCompatRatingBar courseRatingBar;
    @BindView(R.id.language)
    AppCompatTextView mCourseLanguage;
    /**
     * Shown only when the course has a pre-assessment. setButtons picks its icon and decides
     * whether it animates.
     */
    @BindView(R.id.buttonPreAssessment)
    AppCompatImageView mButtonPreAssessment;
    /**
     * Visible whenever the course has an assessment. It is disabled with a greyed icon until the
     * post-assessment is complete, unless the second pass in setButtons enables it as the next
     * step.
     */
    @BindView(R.id.buttonAssessment)
    AppCompatImageView mButtonAssessment;
    @BindView(R.id.buttonFeedback)
    AppCompatImageView mButtonFeedback;
    @BindView(R.id.buttonAdaptiveAssessment)
    AppCompatImageView mButtonAdaptiveAssessment;
    @BindView(R.id.buttonAssignment)
    AppCompatImageView mButtonAssignment;
    @BindView(R.id.buttonShareCourse)
    AppCompatImageView btnShareCourse;
    @BindView(R.id.buttonCertificate)
    AppCompatImageView mButtonCertificate;
    @BindView(R.id.courseTypeImage)
    AppCompatImageView mCourseTypeImage;
    @BindView(R.id.courseType)
    AppCompatTextView mCourseType;
    @BindView(R.id.pointsVal)
    AppCompatTextView mPointsVal;
    @BindView(R.id.durationVal)
    AppCompatTextView mDurationVal;
    @BindView(R.id.discussionForum)
    AppCompatImageView mDiscussionForum;
    @BindView(R.id.buttonLayout)
    LinearLayout mButtonLayout;
    /**
     * Container for the days value in mDaysLeft, shown only when the completion period is above
     * zero.
     */
    @BindView(R.id.completionPeriod)
    RelativeLayout mCompletionPeriod;
    /**
     * Container for mDurationVal, shown only when the duration is above zero.
     */
    @BindView(R.id.courseDuration)
    RelativeLayout mCourseDuration;
    /**
     * Despite its name, this layout wraps the credit points in mPointsVal and is hidden when the
     * points are zero or less.
     */
    @BindView(R.id.courseCreditLayout)
    RelativeLayout mCourseProgressLayout;
    /**
     * Fed directly with the model's progress percentage in setView.
     */
    @BindView(R.id.courseProgress)
    ProgressBar mCourseProgress;
    @BindView(R.id.textReview)
    AppCompatTextView textReviews;
    @BindView(R.id.courseProgressText)
    AppCompatTextView mCourseProgressText;
    @BindView(R.id.daysLeft)
    AppCompatTextView mDaysLeft;
    /**
     * Working copy of the host's model. onCreateView and the refresh receiver reassign it, and
     * each click handler reads it at click time, so a refresh changes what the next click sees.
     */
    ModelCourseDetails modelCourseDetails;
    /**
     * Created from the course base URL Retrofit client. Only isFeedbackSubmitted uses it.
     */
    APIInterface courseBaseAPIService;
    CourseDetailsNewActivity courseDetailsActivity;
    /**
     * Token type, one space, then the access token, so type "Bearer" and token "abc" give "Bearer
     * abc". It is sent with the feedback check.
     */
    String access_token;
    /**
     * Last course status written by setView. An empty status is shown as "Not Started".
     */
    String status = "";
    View rootView;
    ObjectAnimator textColorAnim;
    /**
     * Refresh path: copies the host's current model and redraws progress, counters and buttons
     * through setView. Title, image, type and description are not redrawn here because
     * setCourseDetails is not called.
     */
    private final BroadcastReceiver myDataChangeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                // The host may have replaced its model object rather than changed it in place, so
                // the reference is read again before redrawing.
                modelCourseDetails = courseDetailsActivity.modelCourseDetails;
                setView();
            } catch (Exception e) {
                // Any failure, such as a null status in the new model, is only printed, and the
                // views keep whatever the partial redraw left.
                e.printStackTrace();
            }
        }
    };

    /**
     * The framework recreates fragments through this public no-argument constructor, so it must
     * stay.
     */
    public FragmentCourseDetails() {
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container itself.
        rootView = inflater.inflate(R.layout.fragment_course_details, container, false);
        // Binding has to happen before any view field is used below, including inside setButtons
        // and setCourseDetails.
        ButterKnife.bind(this, rootView);

        try {
            // The cast ties this fragment to CourseDetailsNewActivity. The host's model, its
            // launch intent and the receiver registration all go through this reference.
            courseDetailsActivity = (CourseDetailsNewActivity) getActivity();
            courseBaseAPIService = ServiceClass.courseBaseUrlRetrofitClient().create(APIInterface.class);
            // Needs SessionStore.modelLoginResponse to be filled by a completed login before this
            // view is created.
            access_token = SessionStore.modelLoginResponse.getToken_type() + " " + SessionStore.modelLoginResponse.getAccess_token();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The host must have filled its model before the fragment view is created, since all setup
        // below reads it.
        modelCourseDetails = courseDetailsActivity.modelCourseDetails;

        // Kept in its own try so a failure here, for example a null assignment status, still lets
        // the header fill and the listeners get wired.
        try {
            // setButtons runs here and again through setCourseDetails and setView, so button state
            // is computed twice during creation.
            setButtons(modelCourseDetails);
        } catch (Exception e) {
            LogPrint.errorStack(e);
        }

        // Ends by calling setView, which also fills progress, counters and buttons.
        setCourseDetails();

        /** Registering Broadcast Receiver to refresh the activity*/
        courseDetailsActivity.registerReceiver(myDataChangeReceiver, new IntentFilter("value_changed_refresh"));


        /** Assessment button on click listener to send user to assessment page
         *  if all the modules and pre-assessments are completed*/
        mButtonAssessment.setOnClickListener(v -> {
            // Gate order is pre-assessment first, then modules. An incomplete pre-assessment gives
            // the completePreAssessment message; a complete pre-assessment with unfinished modules
            // gives the completeCourse message.
            if (CommonFunctions.isCoursePreAssessmentCompleted(modelCourseDetails)) {
                if (CommonFunctions.isAllModuleCompleted(modelCourseDetails)) {
                    Intent intent = new Intent(courseDetailsActivity, AssessmentDetailsActivity.class);
                    // The course id goes as a string under "CourseId". With all three mode flags
                    // false, AssessmentDetailsActivity is opened for the course's main assessment.
                    intent.putExtra("CourseId", String.valueOf(modelCourseDetails.getCourseId()));
                    intent.putExtra("isPreAssessment", false);
                    intent.putExtra("isContentAssessment", false);
                    intent.putExtra("isAdaptiveLearning", false);
                    // The thumbnail extra is added only when the model path is non-null and
                    // non-empty. The other assessment handlers instead check whether the host's
                    // own launch intent had one.
                    if (modelCourseDetails.getThumbnailPath() != null && modelCourseDetails.getThumbnailPath().length() > 0) {
                        intent.putExtra("ThumbnailPath", modelCourseDetails.getThumbnailPath());
                    }
                    // Animates mCourseImage into the next screen as a shared element. The target
                    // screen must use the same transition name for the animation to match.
                    ActivityOptionsCompat options = ActivityOptionsCompat
                            .makeSceneTransitionAnimation(courseDetailsActivity, mCourseImage, ViewCompat.getTransitionName(mCourseImage));

                    startActivity(intent, options.toBundle());
                } else {
                    // Error-style dialog with only an OK button that just dismisses it. Back and
                    // outside touches also close it.
                    ModelAlertDialog modelAlertDialog = new ModelAlertDialog();
                    modelAlertDialog.setSuccess(false);
                    modelAlertDialog.setInfo(false);
                    modelAlertDialog.setAlertTitle(getResources().getString(R.string.incompleteTitle));
                    modelAlertDialog.setAlertMsg(getResources().getString(R.string.completeCourse));
                    modelAlertDialog.setPositiveEnabled(true);
                    modelAlertDialog.setNegativeEnabled(false);
                    modelAlertDialog.setNeutralEnabled(false);
                    modelAlertDialog.setTextPositiveBtn(getResources().getString(R.string.ok));
                    final CustomAlertDialog customAlertDialog = new CustomAlertDialog(getActivity(), modelAlertDialog);
                    // Window size and transparent background are set after construction, so the
                    // dialog's own layout decides its shape instead of the default window frame.
                    customAlertDialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    customAlertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    customAlertDialog.setCancelable(true);
                    customAlertDialog.setCanceledOnTouchOutside(true);
                    customAlertDialog.setOnPositiveButtonClickListener(() -> customAlertDialog.dismiss());
                    customAlertDialog.show();
                }

            } else {
                ModelAlertDialog modelAlertDialog = new ModelAlertDialog();
                modelAlertDialog.setSuccess(false);
                modelAlertDialog.setInfo(false);
                modelAlertDialog.setAlertTitle(getResources().getString(R.string.incompleteTitle));
                modelAlertDialog.setAlertMsg(getResources().getString(R.string.completePreAssessment));
                modelAlertDialog.setPositiveEnabled(true);
                modelAlertDialog.setNegativeEnabled(false);
                modelAlertDialog.setNeutralEnabled(false);
                modelAlertDialog.setTextPositiveBtn(getResources().getString(R.string.ok));
                final CustomAlertDialog customAlertDialog = new CustomAlertDialog(getActivity(), modelAlertDialog);
                customAlertDialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                customAlertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                customAlertDialog.setCancelable(true);
                customAlertDialog.setCanceledOnTouchOutside(true);
                customAlertDialog.setOnPositiveButtonClickListener(() -> customAlertDialog.dismiss());
                customAlertDialog.show();
            }


        });

        mButtonPreAssessment.setOnClickListener(v -> {
            if (modelCourseDetails.getPreAssessmentStatus() != null) {
                // Opens AssessmentDetailsActivity in pre-assessment mode, with isPreAssessment
                // true and the content and adaptive flags false.
                Intent intent = new Intent(courseDetailsActivity, AssessmentDetailsActivity.class);
                intent.putExtra("CourseId", String.valueOf(modelCourseDetails.getCourseId()));
                intent.putExtra("isPreAssessment", true);
                intent.putExtra("isContentAssessment", false);
                intent.putExtra("isAdaptiveLearning", false);
                // Expects the host's launch intent to have extras. The model's thumbnail path is
                // copied only when that intent had a "ThumbnailPath" key.
                if (courseDetailsActivity.getIntent().getExtras().containsKey("ThumbnailPath")) {
                    intent.putExtra("ThumbnailPath", modelCourseDetails.getThumbnailPath());
                }
                ActivityOptionsCompat options = ActivityOptionsCompat
                        .makeSceneTransitionAnimation(courseDetailsActivity, mCourseImage, ViewCompat.getTransitionName(mCourseImage));

                startActivity(intent, options.toBundle());
            } else {
                Intent intent = new Intent(courseDetailsActivity, AssessmentDetailsActivity.class);
                intent.putExtra("CourseId", String.valueOf(modelCourseDetails.getCourseId()));
                intent.putExtra("isPreAssessment", true);
                intent.putExtra("isContentAssessment", false);
                intent.putExtra("isAdaptiveLearning", false);
                if (courseDetailsActivity.getIntent().getExtras().containsKey("ThumbnailPath")) {
                    intent.putExtra("ThumbnailPath", modelCourseDetails.getThumbnailPath());
                }
                ActivityOptionsCompat options = ActivityOptionsCompat
                        .makeSceneTransitionAnimation(courseDetailsActivity, mCourseImage, ViewCompat.getTransitionName(mCourseImage));

                startActivity(intent, options.toBundle());
            }


        });

        mButtonCertificate.setOnClickListener(v -> {
            // With no model loaded, the tap does nothing.
            if (modelCourseDetails != null) {
                // Connectivity is checked before the completion rules. The offline dialog cannot
                // be cancelled by back or outside touch, only by OK.
                if (!Connectivity.isConnected(courseDetailsActivity)) {

                    ModelAlertDialog modelAlertDialog = new ModelAlertDialog();
                    modelAlertDialog.setSuccess(false);
                    modelAlertDialog.setInfo(false);
                    modelAlertDialog.setAlertTitle(getResources().getString(R.string.noConnection));
                    modelAlertDialog.setAlertMsg(getResources().getString(R.string.noInternet));
                    modelAlertDialog.setPositiveEnabled(true);
                    modelAlertDialog.setNegativeEnabled(false);
                    modelAlertDialog.setNeutralEnabled(false);
                    modelAlertDialog.setTextPositiveBtn(getResources().getString(R.string.ok));
                    final CustomAlertDialog customAlertDialog = new CustomAlertDialog(getActivity(), modelAlertDialog);

                    customAlertDialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    customAlertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    customAlertDialog.setCancelable(false);
                    customAlertDialog.setCanceledOnTouchOutside(false);
                    customAlertDialog.setOnPositiveButtonClickListener(() -> {
                        customAlertDialog.dismiss();
                    });
                    customAlertDialog.show();
                } else {
                    // Because && binds tighter than ||, the bracket reads "has an assessment and
                    // its status is completed, or has no assessment". For example, certificate
                    // issued, status "Completed", no assessment: passes, and the assessment status
                    // is never read. With an assessment whose status is "pending", it fails and
                    // the completeCourse dialog is shown.
                    if (modelCourseDetails.isCertificateIssued() && modelCourseDetails.getStatus().equalsIgnoreCase("completed") &&
                            (modelCourseDetails.isAssessment() && modelCourseDetails.getAssessmentStatus().equalsIgnoreCase("completed")
                                    || !modelCourseDetails.isAssessment())) {
                        Intent intent = new Intent(courseDetailsActivity, CertificateActivity.class);
                        // Sends the course id under COURSE_ID_KEY as returned by the model,
                        // without converting it to a string.
                        intent.putExtra(COURSE_ID_KEY, modelCourseDetails.getCourseId());
                        startActivity(intent);
                    } else {
                        ModelAlertDialog modelAlertDialog = new ModelAlertDialog();
                        modelAlertDialog.setSuccess(false);
                        modelAlertDialog.setInfo(false);
                        modelAlertDialog.setAlertTitle(getResources().getString(R.string.incompleteTitle));
                        modelAlertDialog.setAlertMsg(getResources().getString(R.string.completeCourse));
                        modelAlertDialog.setPositiveEnabled(true);
                        modelAlertDialog.setNegativeEnabled(false);
                        modelAlertDialog.setNeutralEnabled(false);
                        modelAlertDialog.setTextPositiveBtn(getResources().getString(R.string.ok));
                        final CustomAlertDialog customAlertDialog = new CustomAlertDialog(getActivity(), modelAlertDialog);
                        customAlertDialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        customAlertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        customAlertDialog.setCancelable(true);
                        customAlertDialog.setCanceledOnTouchOutside(true);
                        customAlertDialog.setOnPositiveButtonClickListener(() -> customAlertDialog.dismiss());
                        customAlertDialog.show();
                    }
                }
            }
        });

        /** Feedback button click listener to send user to feedback page after checking the
         *  completion status of pre-assessment, assessment and other modules*/

        mButtonFeedback.setOnClickListener(v -> {
            // Checks run in this order: online, pre-assessment done, all modules done,
            // post-assessment done, feedback not yet done. Only when all five hold is the server
            // asked. For example, online with modules unfinished stops at the completeCourse
            // dialog.
            if (Connectivity.isConnected(courseDetailsActivity)) {
                if (CommonFunctions.isCoursePreAssessmentCompleted(modelCourseDetails)) {
                    if (CommonFunctions.isAllModuleCompleted(modelCourseDetails)) {
                        if (CommonFunctions.isCoursePostAssessmentCompleted(modelCourseDetails)) {
                            if (!CommonFunctions.isCourseFeedbackCompleted(modelCourseDetails)) {
                                // Both ids are turned into strings. isFeedbackSubmitted parses the
                                // course id back to an int for the API call and passes the
                                // feedback id on to the form unchanged.
                                isFeedbackSubmitted(String.valueOf(modelCourseDetails.getCourseId()), String.valueOf(modelCourseDetails.getFeedbackId()));
                            } else {
                                // Local data already marks feedback as done, so a success-style
                                // dialog is shown and no request is made.
                                ModelAlertDialog modelAlertDialog = new ModelAlertDialog();
                                modelAlertDialog.setSuccess(true);
                                modelAlertDialog.setInfo(false);
                                modelAlertDialog.setAlertTitle(getResources().getString(R.string.completeTitle));
                                modelAlertDialog.setAlertMsg(getResources().getString(R.string.completed_Feedback));
                                modelAlertDialog.setPositiveEnabled(true);
                                modelAlertDialog.setNegativeEnabled(false);
                                modelAlertDialog.setNeutralEnabled(false);
                                modelAlertDialog.setTextPositiveBtn(getResources().getString(R.string.ok));
                                final CustomAlertDialog customAlertDialog = new CustomAlertDialog(getActivity(), modelAlertDialog);
                                customAlertDialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                customAlertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                                customAlertDialog.setCancelable(true);
                                customAlertDialog.setCanceledOnTouchOutside(true);
                                customAlertDialog.setOnPositiveButtonClickListener(() -> customAlertDialog.dismiss());
                                customAlertDialog.show();
                            }
                        } else {

                            // Modules are done but the post-assessment is not, so the
                            // completeCourseAssessment message is shown.
                            ModelAlertDialog modelAlertDialog = new ModelAlertDialog();
                            modelAlertDialog.setSuccess(false);
                            modelAlertDialog.setInfo(false);
                            modelAlertDialog.setAlertTitle(getResources().getString(R.string.incompleteTitle));
                            modelAlertDialog.setAlertMsg(getResources().getString(R.string.completeCourseAssessment));
                            modelAlertDialog.setPositiveEnabled(true);
                            modelAlertDialog.setNegativeEnabled(false);
                            modelAlertDialog.setNeutralEnabled(false);
                            modelAlertDialog.setTextPositiveBtn(getResources().getString(R.string.ok));
                            final CustomAlertDialog customAlertDialog = new CustomAlertDialog(getActivity(), modelAlertDialog);
                            customAlertDialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                            customAlertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                            customAlertDialog.setCancelable(true);
                            customAlertDialog.setCanceledOnTouchOutside(true);
                            customAlertDialog.setOnPositiveButtonClickListener(() -> customAlertDialog.dismiss());
                            customAlertDialog.show();
                        }
                    } else {
                        // Pre-assessment is done but at least one module is not.
                        ModelAlertDialog modelAlertDialog = new ModelAlertDialog();
                        modelAlertDialog.setSuccess(false);
                        modelAlertDialog.setInfo(false);
                        modelAlertDialog.setAlertTitle(getResources().getString(R.string.incompleteTitle));
                        modelAlertDialog.setAlertMsg(getResources().getString(R.string.completeCourse));
                        modelAlertDialog.setPositiveEnabled(true);
                        modelAlertDialog.setNegativeEnabled(false);
                        modelAlertDialog.setNeutralEnabled(false);
                        modelAlertDialog.setTextPositiveBtn(getResources().getString(R.string.ok));
                        final CustomAlertDialog customAlertDialog = new CustomAlertDialog(getActivity(), modelAlertDialog);
                        customAlertDialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        customAlertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        customAlertDialog.setCancelable(true);
                        customAlertDialog.setCanceledOnTouchOutside(true);
                        customAlertDialog.setOnPositiveButtonClickListener(() -> customAlertDialog.dismiss());
                        customAlertDialog.show();
                    }
                } else {
                    // The first gate failed, so the pre-assessment must come first.
                    ModelAlertDialog modelAlertDialog = new ModelAlertDialog();
                    modelAlertDialog.setSuccess(false);
                    modelAlertDialog.setInfo(false);
                    modelAlertDialog.setAlertTitle(getResources().getString(R.string.incompleteTitle));
                    modelAlertDialog.setAlertMsg(getResources().getString(R.string.completePreAssessment));
                    modelAlertDialog.setPositiveEnabled(true);
                    modelAlertDialog.setNegativeEnabled(false);
                    modelAlertDialog.setNeutralEnabled(false);
                    modelAlertDialog.setTextPositiveBtn(getResources().getString(R.string.ok));
                    final CustomAlertDialog customAlertDialog = new CustomAlertDialog(getActivity(), modelAlertDialog);
                    customAlertDialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    customAlertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    customAlertDialog.setCancelable(true);
                    customAlertDialog.setCanceledOnTouchOutside(true);
                    customAlertDialog.setOnPositiveButtonClickListener(() -> customAlertDialog.dismiss());
                    customAlertDialog.show();
                }
            } else {
                // Offline: the same non-cancellable no-connection dialog that noInternetMessage
                // builds.
                ModelAlertDialog modelAlertDialog = new ModelAlertDialog();
                modelAlertDialog.setSuccess(false);
                modelAlertDialog.setInfo(false);
                modelAlertDialog.setAlertTitle(getResources().getString(R.string.noConnection));
                modelAlertDialog.setAlertMsg(getResources().getString(R.string.noInternet));
                modelAlertDialog.setPositiveEnabled(true);
                modelAlertDialog.setNegativeEnabled(false);
                modelAlertDialog.setNeutralEnabled(false);
                modelAlertDialog.setTextPositiveBtn(getResources().getString(R.string.ok));
                final CustomAlertDialog customAlertDialog = new CustomAlertDialog(getActivity(), modelAlertDialog);

                customAlertDialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                customAlertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                customAlertDialog.setCancelable(false);
                customAlertDialog.setCanceledOnTouchOutside(false);
                customAlertDialog.setOnPositiveButtonClickListener(() -> {
                    customAlertDialog.dismiss();
                });
                customAlertDialog.show();
            }
        });

        mDiscussionForum.setOnClickListener(v -> {
            // Opens the discussion screen with the raw course id under "CourseID", with no
            // completion checks.
            Intent intent = new Intent(courseDetailsActivity, DiscussionActivity.class);
            intent.putExtra("CourseID", modelCourseDetails.getCourseId());
            startActivity(intent);
        });

        mButtonAdaptiveAssessment.setOnClickListener(v -> {
            // Does nothing when the model is missing or the course has no adaptive learning.
            if (modelCourseDetails != null) {
                if (modelCourseDetails.isAdaptiveLearning()) {

                    Intent intent = new Intent(courseDetailsActivity, AssessmentDetailsActivity.class);
                    intent.putExtra("CourseId", String.valueOf(modelCourseDetails.getCourseId()));
                    intent.putExtra("isPreAssessment", false);
                    intent.putExtra("isContentAssessment", false);
                    // The adaptive flag alone is true, which selects adaptive mode in
                    // AssessmentDetailsActivity.
                    intent.putExtra("isAdaptiveLearning", true);
                    if (courseDetailsActivity.getIntent().getExtras().containsKey("ThumbnailPath")) {
                        intent.putExtra("ThumbnailPath", modelCourseDetails.getThumbnailPath());
                    }
                    ActivityOptionsCompat options = ActivityOptionsCompat
                            .makeSceneTransitionAnimation(courseDetailsActivity, mCourseImage, ViewCompat.getTransitionName(mCourseImage));

                    startActivity(intent, options.toBundle());
                }
            }
        });

        mButtonAssignment.setOnClickListener(v -> {
            // All four gates must pass before the assignment opens: pre-assessment, every module,
            // post-assessment and feedback. Any failed gate shows the same warning from
            // assignmentMessage, for example finished modules with pending feedback.
            if (CommonFunctions.isCoursePreAssessmentCompleted(modelCourseDetails)) {
                if (CommonFunctions.isAllModuleCompleted(modelCourseDetails)) {
                    if (CommonFunctions.isCoursePostAssessmentCompleted(modelCourseDetails)) {
                        if (CommonFunctions.isCourseFeedbackCompleted(modelCourseDetails)) {
                            Intent intent = new Intent(getActivity(), AssignmentActivity.class);
                            // COURSE_CODE carries the course id, not the course code.
                            intent.putExtra("ASSIGNMENT_ID", modelCourseDetails.getAssignmentId());
                            intent.putExtra("COURSE_CODE", modelCourseDetails.getCourseId());
                            startActivity(intent);
                        } else {
                            assignmentMessage();
                        }
                    } else {
                        assignmentMessage();
                    }
                } else {
                    assignmentMessage();
                }
            } else {
                assignmentMessage();
            }
        });

        btnShareCourse.setOnClickListener(view -> {
            // The course code, made into a string, becomes the course name in the shared link.
            shareArticleExternally(String.valueOf(modelCourseDetails.getCourseCode()), getActivity());
        });


        textReviews.setOnClickListener(v -> {
            try {
                Intent intent = new Intent(getActivity(), ActivityRatingsAndReviews.class);
                intent.putExtra("courseId", modelCourseDetails.getCourseId());
                intent.putExtra("courseStatus", modelCourseDetails.getStatus());
                intent.putExtra("courseTitle", modelCourseDetails.getCourseTitle());
                startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        });

        // All listeners are set on the bound views, so they keep the fragment and its host
        // reachable for the view's lifetime.
        return rootView;
    }

    /*  Method to generate deep link */
    public void shareArticleExternally(String article_title, Activity activity) {

        // Initializes the default Firebase app from the app's resources before
        // FirebaseDynamicLinks.getInstance is called.
        FirebaseApp.initializeApp(getActivity());
        // The course name is percent-encoded into the long link's query, so "AB 101" becomes
        // "AB%20101". The short link is built asynchronously by the dynamic links service, and the
        // listener below gets the result.
        FirebaseDynamicLinks.getInstance()
                .createDynamicLink()
                .setLink(Uri.parse("https://www.learning-portal.example/course?coursename=" + Uri.encode(article_title)))
                .setDynamicLinkDomain("links.learning-portal.example")
                .setAndroidParameters(
                        new DynamicLink.AndroidParameters.Builder()
                                .build())
                .setIosParameters(
                        new DynamicLink.IosParameters.Builder("com.example.learningportal")
                                .setAppStoreId("APP_STORE_ID")
                                .setIpadBundleId("com.example.learningportal")
                                .build())
                .setGoogleAnalyticsParameters(
                        new DynamicLink.GoogleAnalyticsParameters.Builder()
                                .setSource("orkut")
                                .setMedium("social")
                                .setCampaign("example-promo")
                                .build())
                .setItunesConnectAnalyticsParameters(
                        new DynamicLink.ItunesConnectAnalyticsParameters.Builder()
                                .setProviderToken("123456")
                                .setCampaignToken("example-promo")
                                .build())
                .setSocialMetaTagParameters(
                        new DynamicLink.SocialMetaTagParameters.Builder()
                                .setTitle("Learning Portal – Courses")
                                .build())
                .buildShortDynamicLink()
                .addOnCompleteListener(activity, new OnCompleteListener<ShortDynamicLink>() {
                    // The listener is bound to the given activity, so the Tasks API removes it
                    // when that activity stops and a late result is then dropped.
                    @Override
                    public void onComplete(@NonNull Task<ShortDynamicLink> task) {
                        if (task.isSuccessful()) {
                            // Short link created
                            Uri shortLink = task.getResult().getShortLink();
                            // HTML variant of the message: a paragraph tag and a quote, then the
                            // sentence, with %s replaced by the short link.
                            String shareMessage = String.format("<p>\"" + " I found something interesting to learn. Check this out %s"
                                    , shortLink.toString());
                            // Plain-text variant of the same sentence. This is the one placed in
                            // EXTRA_TEXT.
                            String shareMessage1 = " I found something interesting to learn. Check this out " + shortLink.toString();
                            shareLink(activity, "Share Course", shareMessage1, shareMessage);

                        } else {
                            // Failure is logged with the task's exception text and reported by a
                            // short toast. Nothing is shared.
                            Log.d("TASK_EXCEPTION", task.getException().toString());
                            // Error
                            Toast.makeText(activity, "Course link could not be generated please try again!", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    public void shareLink(Activity src, String title, String text, String htmlText) {
        // The type is plain text, while an HTML copy is also attached under EXTRA_HTML_TEXT for
        // receivers that read it.
        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");

        sharingIntent.putExtra(Intent.EXTRA_TEXT, text);
        sharingIntent.putExtra(Intent.EXTRA_SUBJECT, title);
        sharingIntent.putExtra(Intent.EXTRA_HTML_TEXT, htmlText);

        // If no installed app can handle the send intent, nothing is shown and the call returns
        // quietly.
        if (sharingIntent.resolveActivity(src.getPackageManager()) != null) {
            // The chooser is started from the passed activity, not from the fragment, so it does
            // not depend on the fragment still being attached.
            src.startActivity(Intent.createChooser(sharingIntent, "Share Course"));
        }
    }

    /** Method to start, stop animations on button and change their color based on completion status*/
    private void setButtons(ModelCourseDetails modelCourseDetails) throws Exception {


        // First pass: each button's visibility, enabled state and icon come from the course's
        // flags and completion. The second pass from the later if-chain picks at most one
        // next-step button to animate.
        if (modelCourseDetails.isPreAssessment()) {
            mButtonPreAssessment.setVisibility(View.VISIBLE);
            // A finished pre-assessment gets its completed icon and stops animating. An unfinished
            // one keeps the enabled icon, and the second pass starts its animation.
            if (CommonFunctions.isCoursePreAssessmentCompleted(modelCourseDetails)) {
                mButtonPreAssessment.setImageDrawable(ContextCompat.getDrawable(courseDetailsActivity, R.mipmap.pre_ass_completed));
                CommonFunctions.stopAnimation(mButtonPreAssessment);
            } else {
                mButtonPreAssessment.setImageDrawable(ContextCompat.getDrawable(courseDetailsActivity, R.mipmap.preassessment_enabled));
            }
        } else {
            mButtonPreAssessment.setVisibility(View.GONE);
        }

        // An assessment that is not yet completed stays visible but disabled here. The second pass
        // may enable it once modules and any pre-assessment are done.
        if (modelCourseDetails.isAssessment() && CommonFunctions.isCoursePostAssessmentCompleted(modelCourseDetails)) {
            mButtonAssessment.setVisibility(View.VISIBLE);
            mButtonAssessment.setEnabled(true);
            mButtonAssessment.setImageDrawable(ContextCompat.getDrawable(courseDetailsActivity, R.mipmap.post_ass_completed));
        } else if (modelCourseDetails.isAssessment() && !CommonFunctions.isCoursePostAssessmentCompleted(modelCourseDetails)) {
            mButtonAssessment.setVisibility(View.VISIBLE);
            mButtonAssessment.setEnabled(false);
            mButtonAssessment.setImageDrawable(ContextCompat.getDrawable(courseDetailsActivity, R.mipmap.ass_disabled));
        } else {
            mButtonAssessment.setVisibility(View.GONE);
        }

        // Feedback follows the same pattern: completed shows an enabled button with the completed
        // icon, pending shows a disabled one, and a course without feedback hides it.
        if (modelCourseDetails.isFeedback() && CommonFunctions.isCourseFeedbackCompleted(modelCourseDetails)) {
            mButtonFeedback.setVisibility(View.VISIBLE);
            mButtonFeedback.setEnabled(true);
            mButtonFeedback.setImageDrawable(ContextCompat.getDrawable(courseDetailsActivity, R.mipmap.feedback_completed));
            CommonFunctions.stopAnimation(mButtonFeedback);
        } else if (modelCourseDetails.isFeedback() && !CommonFunctions.isCourseFeedbackCompleted(modelCourseDetails)) {
            mButtonFeedback.setVisibility(View.VISIBLE);
            mButtonFeedback.setEnabled(false);
            mButtonFeedback.setImageDrawable(ContextCompat.getDrawable(courseDetailsActivity, R.mipmap.ic_feedback_disabled));
        } else {
            mButtonFeedback.setVisibility(View.GONE);
        }

        if (modelCourseDetails.isAssignment()) {
            // Must be non-null. A null status throws out of setButtons, and each caller catches
            // that.
            String assignmentStatus = modelCourseDetails.getAssignmentStatus();
            mButtonAssignment.setVisibility(View.VISIBLE);
            mButtonAssignment.setEnabled(true);
            // Matching ignores case: "Approved" gives the completed icon, "Pending" or "Rejected"
            // the enabled icon, an empty status the disabled icon. Any other value keeps the icon
            // already shown.
            if (assignmentStatus.equalsIgnoreCase("Approved")) {
                mButtonAssignment.setImageDrawable(ContextCompat.getDrawable(courseDetailsActivity, R.mipmap.assignment_completed));
            } else if (assignmentStatus.equalsIgnoreCase("Pending") || assignmentStatus.equalsIgnoreCase("Rejected")) {
                mButtonAssignment.setImageDrawable(ContextCompat.getDrawable(courseDetailsActivity, R.mipmap.assign_enabled));
            } else if (assignmentStatus.equalsIgnoreCase("")) {
                mButtonAssignment.setImageDrawable(ContextCompat.getDrawable(courseDetailsActivity, R.mipmap.assign_disabled));
            }
        } else {
            mButtonAssignment.setVisibility(View.GONE);
        }

        // Status matching ignores case. Once the certificate is issued and the course is
        // completed, the other four buttons stop animating, so none of them stays highlighted.
        if (modelCourseDetails.isCertificateIssued() && modelCourseDetails.getStatus().equalsIgnoreCase("completed")) {
            mButtonCertificate.setVisibility(View.VISIBLE);
            mButtonCertificate.setEnabled(true);
            mButtonCertificate.setImageDrawable(ContextCompat.getDrawable(courseDetailsActivity, R.mipmap.ic_cert_enabled));
            CommonFunctions.stopAnimation(mButtonPreAssessment);
            CommonFunctions.stopAnimation(mButtonFeedback);
            CommonFunctions.stopAnimation(mButtonAssessment);
            CommonFunctions.stopAnimation(mButtonAssignment);

        } else if (modelCourseDetails.isCertificateIssued() && !modelCourseDetails.getStatus().equalsIgnoreCase("completed")) {
            mButtonCertificate.setVisibility(View.VISIBLE);
            mButtonCertificate.setEnabled(false);
            mButtonCertificate.setImageDrawable(ContextCompat.getDrawable(courseDetailsActivity, R.mipmap.ic_cert_disabled));

        } else {
            mButtonCertificate.setVisibility(View.GONE);

        }


        // Second pass: the first matching branch wins, in the order pre-assessment, assessment,
        // feedback, assignment. The chosen button animates and the others stop. If no branch
        // matches, earlier animation calls are left as they were.
        if (modelCourseDetails.isPreAssessment() && !CommonFunctions.isCoursePreAssessmentCompleted(modelCourseDetails)) {
            mButtonPreAssessment.setVisibility(View.VISIBLE);
            mButtonPreAssessment.setEnabled(true);
            mButtonPreAssessment.setImageDrawable(ContextCompat.getDrawable(courseDetailsActivity, R.mipmap.preassessment_enabled));
            CommonFunctions.startAnimation(mButtonPreAssessment);
            CommonFunctions.stopAnimation(mButtonFeedback);
            CommonFunctions.stopAnimation(mButtonAssessment);
            CommonFunctions.stopAnimation(mButtonAssignment);
            CommonFunctions.stopAnimation(mButtonCertificate);

        } else if ((modelCourseDetails.isAssessment()
                && !CommonFunctions.isCoursePostAssessmentCompleted(modelCourseDetails)
                && CommonFunctions.isAllModuleCompleted(modelCourseDetails)
                && modelCourseDetails.isPreAssessment() && CommonFunctions.isCoursePreAssessmentCompleted(modelCourseDetails))
                || (!modelCourseDetails.isPreAssessment() && !CommonFunctions.isCoursePostAssessmentCompleted(modelCourseDetails)
                && CommonFunctions.isAllModuleCompleted(modelCourseDetails))) {
            mButtonAssessment.setImageDrawable(ContextCompat.getDrawable(courseDetailsActivity, R.mipmap.assessment_enabled));
            mButtonAssessment.setEnabled(true);
            CommonFunctions.stopAnimation(mButtonPreAssessment);
            CommonFunctions.stopAnimation(mButtonFeedback);
            CommonFunctions.startAnimation(mButtonAssessment);
            CommonFunctions.stopAnimation(mButtonAssignment);
            CommonFunctions.stopAnimation(mButtonCertificate);
        } else if ((modelCourseDetails.isFeedback()
                && !CommonFunctions.isCourseFeedbackCompleted(modelCourseDetails)
                && (modelCourseDetails.isPreAssessment() || !modelCourseDetails.isPreAssessment())
                && CommonFunctions.isCoursePreAssessmentCompleted(modelCourseDetails)
                && (modelCourseDetails.isAssessment() || !modelCourseDetails.isAssessment())
                && CommonFunctions.isCoursePostAssessmentCompleted(modelCourseDetails)
                && CommonFunctions.isAllModuleCompleted(modelCourseDetails))) {
            mButtonFeedback.setVisibility(View.VISIBLE);
            mButtonFeedback.setEnabled(true);
            mButtonFeedback.setImageDrawable(ContextCompat.getDrawable(courseDetailsActivity, R.mipmap.ic_feedback_new));
            CommonFunctions.stopAnimation(mButtonPreAssessment);
            CommonFunctions.startAnimation(mButtonFeedback);
            CommonFunctions.stopAnimation(mButtonAssessment);
            CommonFunctions.stopAnimation(mButtonAssignment);
            CommonFunctions.stopAnimation(mButtonCertificate);
        } else if (((modelCourseDetails.isAssignment()
                && (modelCourseDetails.getAssignmentStatus().equalsIgnoreCase("") || modelCourseDetails.getAssignmentStatus().equalsIgnoreCase("null") || modelCourseDetails.getAssignmentStatus().equalsIgnoreCase("Rejected"))
                && (modelCourseDetails.isPreAssessment() || !modelCourseDetails.isPreAssessment()) && CommonFunctions.isCoursePreAssessmentCompleted(modelCourseDetails)
                && (modelCourseDetails.isFeedback() || !modelCourseDetails.isFeedback()) && CommonFunctions.isCourseFeedbackCompleted(modelCourseDetails)
                && (modelCourseDetails.isAssessment() || !modelCourseDetails.isAssessment()) && CommonFunctions.isCoursePostAssessmentCompleted(modelCourseDetails)
                && CommonFunctions.isAllModuleCompleted(modelCourseDetails)))) {
            mButtonAssignment.setVisibility(View.VISIBLE);
            mButtonAssignment.setEnabled(true);
            mButtonAssignment.setImageDrawable(ContextCompat.getDrawable(courseDetailsActivity, R.mipmap.assign_enabled));
            CommonFunctions.stopAnimation(mButtonPreAssessment);
            CommonFunctions.stopAnimation(mButtonFeedback);
            CommonFunctions.stopAnimation(mButtonAssessment);
            CommonFunctions.startAnimation(mButtonAssignment);
            CommonFunctions.stopAnimation(mButtonCertificate);
        }
    }

    /** Method to set course details*/
    private void setCourseDetails() {
        // Every line is inside one try, so the first exception, such as a null course type, skips
        // the rest, including the setView call at the end.
        try {
            // The default course image is used both while loading and when loading fails. That
            // also covers a null or empty thumbnail path.
            RequestOptions mRequestOptions = new RequestOptions().error(R.mipmap.default_course_image).placeholder(R.mipmap.default_course_image);
            // Glide.with(this) ties the load to the fragment's lifecycle, so the request is
            // cleared when the fragment's view goes away.
            Glide.with(this).load(modelCourseDetails.getThumbnailPath()).apply(mRequestOptions).into(mCourseImage);
            mCourseCode.setText(modelCourseDetails.getCourseCode());
            mCourseTitle.setText(modelCourseDetails.getCourseTitle());
            String description = modelCourseDetails.getDescription();
            mCourseDescription.setText(description);
            courseRatingBar.setRating(modelCourseDetails.getCourseRating());

            // TextUtils.isEmpty treats null and "" alike, and both fall back to "English".
            if (!TextUtils.isEmpty(modelCourseDetails.getLanguage())) {
                mCourseLanguage.setText(modelCourseDetails.getLanguage());
            } else {
                mCourseLanguage.setText("English");
            }

            // The description is hidden when missing, empty or equal to the text "null" in any case.
            // Otherwise it keeps the layout's visibility.
            if (description == null || description.length() == 0) {
                mCourseDescription.setVisibility(View.GONE);
            } else if (description.equalsIgnoreCase("null")) {
                mCourseDescription.setVisibility(View.GONE);
            }

            // Matching ignores case. "assessment" and "certification" share one icon and label,
            // and an unlisted type leaves the layout's default icon and text.
            switch (modelCourseDetails.getCourseType().toLowerCase()) {
                case "elearning":
                    mCourseTypeImage.setImageDrawable(ContextCompat.getDrawable(courseDetailsActivity, R.mipmap.ic_elearning_type));
                    mCourseType.setText(getResources().getString(R.string.elearning));
                    break;
                case "webinar":
                    mCourseTypeImage.setImageDrawable(ContextCompat.getDrawable(courseDetailsActivity, R.mipmap.ic_webinar_type));
                    mCourseType.setText(getResources().getString(R.string.webinar));
                    break;
                case "classroom":
                    mCourseTypeImage.setImageDrawable(ContextCompat.getDrawable(courseDetailsActivity, R.mipmap.ic_classroom_type));
                    mCourseType.setText(getResources().getString(R.string.classroom));
                    break;
                case "assessment":
                case "certification":
                    mCourseTypeImage.setImageDrawable(ContextCompat.getDrawable(courseDetailsActivity, R.mipmap.ic_assessment_type));
                    mCourseType.setText(getResources().getString(R.string.assessment));
                    break;
                case "blended":
                    mCourseTypeImage.setImageDrawable(ContextCompat.getDrawable(courseDetailsActivity, R.mipmap.ic_blended_type));
                    mCourseType.setText(getResources().getString(R.string.blended));
                    break;
            }

            // Runs only if every line above succeeded, so an earlier failure also leaves progress,
            // counters and buttons unset from this path.
            setView();
        } catch (Exception e) {
            LogPrint.errorStack(e);
        }
    }

    /** Method to set data in views like progress, progress bar, status and available
     *  course credit points after completing the course/module*/
    private void setView() throws Exception {

        // Progress is applied first. A null status on the next line then throws out to the caller,
        // and the buttons and counters are left as they were.
        mCourseProgress.setProgress(modelCourseDetails.getProgressPercentage());
        status = modelCourseDetails.getStatus();
        // Matching is exact on the empty string. Any other status text, for example "In Progress",
        // is shown as it is.
        if (status.equalsIgnoreCase("")) {
            mCourseProgressText.setText("Not Started");
        } else {
            mCourseProgressText.setText(status);
        }
        // The buttons are refreshed before the counters, and any exception from setButtons skips
        // the counters below.
        setButtons(modelCourseDetails);

        try {
            // Each counter has its own try, so a failure hides only its own block and the other
            // two are still drawn.
            if (modelCourseDetails.getCompletionPeriodDays() > 0) {
                // The value is shown as a bare number, with no unit appended; for example, 30 is
                // shown as "30".
                int days = modelCourseDetails.getCompletionPeriodDays();
                mCompletionPeriod.setVisibility(View.VISIBLE);
                mDaysLeft.setText(String.valueOf(days));
            } else {
                mCompletionPeriod.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
            mCompletionPeriod.setVisibility(View.GONE);
        }

        try {
            if (modelCourseDetails.getDuration() > 0) {
                int duration = modelCourseDetails.getDuration();
                mCourseDuration.setVisibility(View.VISIBLE);
                mDurationVal.setText(String.valueOf(duration));
            } else {
                mCourseDuration.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
            mCourseDuration.setVisibility(View.GONE);
        }

        try {
            // Zero or fewer points hide the whole credit layout instead of showing "0".
            if (modelCourseDetails.getCourseCreditPoints() > 0) {
                mPointsVal.setText(String.valueOf(modelCourseDetails.getCourseCreditPoints()));
                mCourseProgressLayout.setVisibility(View.VISIBLE);
            } else {
                mCourseProgressLayout.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
            mCourseProgressLayout.setVisibility(View.GONE);
        }
    }

    /** Method to check whether feedback is completed by user or not,if incomplete then user
     *  will be navigated to feedback page to submit feedback*/
    private void isFeedbackSubmitted(String courseID, String id) {
        // courseID comes from String.valueOf on the numeric course id, so parseInt succeeds for
        // it. The call runs asynchronously, and Retrofit on Android delivers both callbacks on the
        // main thread.
        courseBaseAPIService.isCourseFeedbackSubmitted(access_token, Integer.parseInt(courseID)).enqueue(new Callback<Boolean>() {
            @Override
            public void onResponse(Call<Boolean> call, Response<Boolean> response) {
                // The try keeps an exception here, for example from getResources once the fragment
                // has been detached, from escaping the callback.
                try {
                    // true means feedback is already on record, so only a toast is shown. false
                    // opens the feedback form, passing courseID and feedbackId as strings. No body
                    // shows a server error message.
                    if (response.body() == null) {
                        Toast.makeText(courseDetailsActivity, getResources().getString(R.string.server_error), Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (response.body()) {
                        Toast.makeText(courseDetailsActivity, getResources().getString(R.string.feedback_completed), Toast.LENGTH_SHORT).show();
                    } else {
                        Intent intent = new Intent(courseDetailsActivity, FeedbackActivity.class);
                        intent.putExtra("courseID", courseID);
                        intent.putExtra("feedbackId", id);
                        startActivity(intent);
                    }
                } catch (Exception e) {
                    LogPrint.errorStack(e);
                }
            }

            // A failed call shows the no-connection dialog.
            @Override
            public void onFailure(Call<Boolean> call, Throwable t) {
                try {
                    noInternetMessage();
                } catch (Exception e) {
                    LogPrint.errorStack(e);
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        // Unregisters from the same activity reference used for registration in onCreateView. This
        // must run before super so that reference is still in hand.
        courseDetailsActivity.unregisterReceiver(myDataChangeReceiver);
        super.onDestroy();
    }

    /** Method to show alert dialog when network is not available*/
    private void noInternetMessage() {
        // Used when the feedback request fails. It cannot be cancelled by back or outside touch,
        // only by OK.
        ModelAlertDialog modelAlertDialog = new ModelAlertDialog();
        modelAlertDialog.setSuccess(false);
        modelAlertDialog.setInfo(false);
        modelAlertDialog.setAlertTitle(getResources().getString(R.string.noConnection));
        modelAlertDialog.setAlertMsg(getResources().getString(R.string.noInternet));
        modelAlertDialog.setPositiveEnabled(true);
        modelAlertDialog.setNegativeEnabled(false);
        modelAlertDialog.setNeutralEnabled(false);
        modelAlertDialog.setTextPositiveBtn(getResources().getString(R.string.ok));
        final CustomAlertDialog customAlertDialog = new CustomAlertDialog(getActivity(), modelAlertDialog);
        customAlertDialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        customAlertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        customAlertDialog.setCancelable(false);
        customAlertDialog.setCanceledOnTouchOutside(false);
        customAlertDialog.setOnPositiveButtonClickListener(() -> {
            customAlertDialog.dismiss();
        });
        customAlertDialog.show();
    }

    /**
     * The single warning shown for any failed gate in the assignment handler. Like the
     * no-connection dialog, it closes only through OK.
     */
    private void assignmentMessage() {
        ModelAlertDialog modelAlertDialog = new ModelAlertDialog();
        modelAlertDialog.setSuccess(false);
        modelAlertDialog.setInfo(false);
        modelAlertDialog.setAlertTitle(getResources().getString(R.string.warning));
        modelAlertDialog.setAlertMsg(getString(R.string.assignment_fail_message));
        modelAlertDialog.setPositiveEnabled(true);
        modelAlertDialog.setNegativeEnabled(false);
        modelAlertDialog.setNeutralEnabled(false);
        modelAlertDialog.setTextPositiveBtn(getResources().getString(R.string.ok));
        final CustomAlertDialog customAlertDialog = new CustomAlertDialog(getActivity(), modelAlertDialog);
        customAlertDialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        customAlertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        customAlertDialog.setCancelable(false);
        customAlertDialog.setCanceledOnTouchOutside(false);
        customAlertDialog.setOnPositiveButtonClickListener(() -> {
            customAlertDialog.dismiss();
        });
        customAlertDialog.show();
    }

}
