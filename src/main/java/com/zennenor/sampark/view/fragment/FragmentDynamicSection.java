/*
 * Shows the modules of one course section in a vertical list and turns each row action into a
 * gated step. Most row handlers run a chain of CommonFunctions progress checks and then either act
 * or show a CustomAlertDialog for the first unmet step. An allowed action downloads or deletes
 * module files under the app's Document folder, launches content from the device or its online
 * path, opens assessment or feedback screens, or calls the course API through Retrofit with the
 * session token. onCreateView must run first: it fills every field the handlers read and registers
 * the two receivers that onDestroyView unregisters.
 */
package com.zennenor.sampark.view.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zennenor.sampark.R;
import com.zennenor.sampark.adapter.AdapterModules;
import com.zennenor.sampark.dialog.CustomAlertDialog;
import com.zennenor.sampark.dialog.SelectModuleLanguageDialog;
import com.zennenor.sampark.dialog.TopicsListDialog;
import com.zennenor.sampark.model.ModelAlertDialog;
import com.zennenor.sampark.model.ModelContentCompletion;
import com.zennenor.sampark.model.ModelCourseDetails;
import com.zennenor.sampark.model.ModelCourseModules;
import com.zennenor.sampark.model.ModelGetMultiLangModule;
import com.zennenor.sampark.model.ModelRequestGetContentPath;
import com.zennenor.sampark.model.ModelSection;
import com.zennenor.sampark.offline.databasefunctions.CRUDOperationsCourse;
import com.zennenor.sampark.service.APIInterface;
import com.zennenor.sampark.service.Connectivity;
import com.zennenor.sampark.service.ServiceClass;
import com.zennenor.sampark.utils.CommonFunctions;
import com.zennenor.sampark.utils.DataSecurity;
import com.zennenor.sampark.utils.DownloadFileFromApi;
import com.zennenor.sampark.utils.LogPrint;
import com.zennenor.sampark.utils.MediaFile;
import com.zennenor.sampark.utils.SessionStore;
import com.zennenor.sampark.view.ActivityYouTubePlayer;
import com.zennenor.sampark.view.AssessmentDetailsActivity;
import com.zennenor.sampark.view.AuthoringCoursePlayer;
import com.zennenor.sampark.view.CourseDetailsNewActivity;
import com.zennenor.sampark.view.CoursePlayerActivity;
import com.zennenor.sampark.view.FeedbackActivity;
import com.zennenor.sampark.view.ILTCourseActivity;
import com.zennenor.sampark.view.OpenMediaActivity;
import com.zennenor.sampark.view.VideoOpenerActivity;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Hosted only by CourseDetailsNewActivity. onCreateView casts getActivity() to it, so any other
 * host fails with ClassCastException before the list is built. Course data, the shown section and
 * the session token live in fields shared by the list listener, the Retrofit callbacks and the
 * broadcast receivers below.
 */
public class FragmentDynamicSection extends Fragment {
    @BindView(R.id.sectionTitle)
    AppCompatTextView mSectionTitle;
    @BindView(R.id.recyclerModuleList)
    RecyclerView mRecyclerModuleList;
    @BindView(R.id.relativeLayout)
    RelativeLayout relativeLayout;
    View rootView;
    AdapterModules adapterModules;
    /**
     * The course that every gate check, file name and API call is built from. It is taken by
     * reference from courseDetailsActivity in onCreateView and read again from it by
     * myDataChangeReceiver, so changes the activity makes to that same object are visible here
     * without a broadcast.
     */
    ModelCourseDetails modelCourseDetails;
    APIInterface courseBaseAPIService;
    CRUDOperationsCourse crudOperationsCourse;
    /**
     * The section being shown. It first comes from the "ModelSection" argument and is later
     * replaced by the entry at sectionNumber when course data changes. Its section id is one of
     * the three keys passed to deleteModuleAndData.
     */
    ModelSection modelSection;
    SelectModuleLanguageDialog moduleLanguageDialog;
    /**
     * Holds the last list returned by getLanguagePreferredPath; only its first entry is read, in
     * getLanguageContentPath.
     */
    List<ModelGetMultiLangModule> multiLangModules;
    /**
     * Holds the language list from the last getMultiLanguageModule response that had a body and a
     * 200 code. A later failed response leaves the old value, which is null until the first
     * success, and that old value still goes to the language dialog.
     */
    List<ModelGetMultiLangModule> multiLangModuleList;
    TopicsListDialog topicsListDialog;
    @BindView(R.id.progressBar)
    ProgressBar mProgressBar;
    /**
     * Authorization value sent with every Retrofit call: the token type, one space, then the
     * token, so type "T" and token "X" give "T X". It is read only once, in onCreateView, so the
     * fragment keeps using that value for its whole view lifetime.
     */
    String access_token;
    /**
     * The host activity, kept for broadcast registration, Intent contexts, connectivity checks and
     * its public modelCourseDetails field. It is set once in onCreateView and is not cleared in
     * onDestroyView.
     */
    CourseDetailsNewActivity courseDetailsActivity;
    private static final String TAG = "FragmentDynamicSection";
    /**
     * Position of this section in modelCourseDetails.getSections(). Only myDataChangeReceiver
     * reads it, to find the fresh copy of this section after course data changes.
     */
    private int sectionNumber;
    /**
     * Language code last chosen in SelectModuleLanguageDialog. It starts empty and is reused by
     * the continue button in showMultiDialog for YouTube modules, so before any pick that button
     * requests the path with an empty code.
     */
    private String langCode = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_section_module, container, false);
        ButterKnife.bind(this, rootView);
        // The arguments must hold a parcelable under "ModelSection" and an int under
        // "SectionNumber". With no arguments at all, getArguments() is null and this line throws.
        // A missing int reads as 0, which points myDataChangeReceiver at the first section.
        modelSection = getArguments().getParcelable("ModelSection");
        sectionNumber = getArguments().getInt("SectionNumber");
        mSectionTitle.setText(modelSection.getSectionTitle());
        // The cast fails with ClassCastException under any other activity. The course object is
        // shared with the activity, not copied, so both sides see the same module state.
        courseDetailsActivity = (CourseDetailsNewActivity) FragmentDynamicSection.this.getActivity();
        modelCourseDetails = courseDetailsActivity.modelCourseDetails;
        crudOperationsCourse = new CRUDOperationsCourse(getContext());
        // Both receivers are registered on the activity, not on the fragment. They must be
        // unregistered in onDestroyView: registering once per created view keeps each view's
        // registration paired with exactly one unregister.
        courseDetailsActivity.registerReceiver(myDataChangeReceiver, new IntentFilter("value_changed_refresh"));
        courseDetailsActivity.registerReceiver(myFileChangeReceiver, new IntentFilter("download_file_refresh"));
        // The Retrofit service and the token are set before setList, so a tap on the list can
        // reach the API as soon as the list appears.
        courseBaseAPIService = ServiceClass.courseBaseUrlRetrofitClient().create(APIInterface.class);
        access_token = SessionStore.modelLoginResponse.getToken_type() + " " + SessionStore.modelLoginResponse.getAccess_token();
        // Builds the first adapter from the section passed in. myDataChangeReceiver calls the same
        // method to rebuild the list after course data changes.
        setList(modelSection.getModulesList());
        return rootView;
    }


    /**
     * Creates a new AdapterModules for the given modules, attaches it with a vertical
     * LinearLayoutManager, and installs one listener that routes every row action. It runs from
     * onCreateView and from myDataChangeReceiver. Each call replaces the adapter and its listener
     * instead of updating them, and each call ends by hiding the progress bar.
     */
    private void setList(List<ModelCourseModules> modelListModulesList) {
        adapterModules = new AdapterModules(courseDetailsActivity, courseDetailsActivity.modelCourseDetails, modelListModulesList);
        LinearLayoutManager layoutManager = new LinearLayoutManager(courseDetailsActivity, LinearLayoutManager.VERTICAL, false);
        mRecyclerModuleList.setLayoutManager(layoutManager);
        mRecyclerModuleList.setAdapter(adapterModules);
        adapterModules.setOnItemClickListener(new AdapterModules.OnItemClickListener() {

            @Override
            public void onCardClick(ModelCourseModules modelCourseModules, int position) {
                // Opens the full-screen topics dialog for the tapped module with a transparent
                // window background. No progress checks run for this action, unlike the other row
                // actions.
                topicsListDialog = new TopicsListDialog(((CourseDetailsNewActivity) getActivity()), modelCourseModules);
                topicsListDialog.getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
                topicsListDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                topicsListDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        topicsListDialog.dismiss();
                    }
                });
                topicsListDialog.show();
            }

            @Override
            public void onFeedbackClick(ModelCourseModules modelCourseModules, int position) {
                // Feedback passes through seven checks in this order: connection, course
                // pre-assessment, prerequisite course, module pre-assessment, module content,
                // module post-assessment and module feedback. The first failing check decides the
                // dialog. For example, a connected user whose module content is unfinished gets
                // the completeModuleContent message even if the post-assessment is also pending.
                // The server is asked only when the first six checks pass and feedback is not yet
                // recorded.
                if (Connectivity.isConnected(courseDetailsActivity)) {
                    if (CommonFunctions.isCoursePreAssessmentCompleted(modelCourseDetails)) {    // if pre assesment completed
                        if (CommonFunctions.isPreRequisiteCompleted(modelCourseDetails, modelCourseModules)) {    //if pre requisite course completed

                            if (CommonFunctions.isModulePreAssessmentCompleted(modelCourseModules)) {    // if pre assesment completed
                                if (CommonFunctions.isModuleCompleted(modelCourseModules)) {    // if module is completed
                                    if (CommonFunctions.isModulePostAssessmentCompleted(modelCourseModules)) {  // if module assessment is completed
                                        if (CommonFunctions.isModuleFeedbackCompleted(modelCourseModules)) {    // if feedback is completed

                                            // All checks passed and the module's feedback is
                                            // already marked done in the local model, so the
                                            // server is not asked and a success dialog with one OK
                                            // button is shown.
                                            ModelAlertDialog modelAlertDialog = new ModelAlertDialog();
                                            modelAlertDialog.setSuccess(true);
                                            modelAlertDialog.setInfo(false);
                                            modelAlertDialog.setAlertTitle(getResources().getString(R.string.completeTitle));
                                            modelAlertDialog.setAlertMsg(getResources().getString(R.string.module_feedback_completed));
                                            modelAlertDialog.setPositiveEnabled(true);
                                            modelAlertDialog.setNegativeEnabled(false);
                                            modelAlertDialog.setNeutralEnabled(false);
                                            modelAlertDialog.setTextPositiveBtn(getResources().getString(R.string.ok));
                                            CustomAlertDialog customAlertDialog = new CustomAlertDialog(getActivity(), modelAlertDialog);
                                            customAlertDialog.getWindow().setLayout(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                                            customAlertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                                            customAlertDialog.setCancelable(true);
                                            customAlertDialog.setCanceledOnTouchOutside(true);
                                            customAlertDialog.setOnPositiveButtonClickListener(new CustomAlertDialog.OnPositiveButtonClickListener() {
                                                @Override
                                                public void onClick() {
                                                    customAlertDialog.dismiss();
                                                }
                                            });
                                            customAlertDialog.show();
                                        } else { // if feedback is not completed

                                            // The ids are turned into strings here and parsed back
                                            // to ints inside isFeedbackSubmitted. That method asks
                                            // the server again before it opens the feedback form.
                                            isFeedbackSubmitted(String.valueOf(modelCourseDetails.getCourseId()), String.valueOf(modelCourseModules.getFeedbackId()), String.valueOf(modelCourseModules.getModuleId()));
                                        }
                                    } else {
                                        // Module content is complete but its post-assessment is
                                        // not, so the user is sent back to the assessment step
                                        // before feedback is allowed.
                                        ModelAlertDialog modelAlertDialog = new ModelAlertDialog();
                                        modelAlertDialog.setSuccess(false);
                                        modelAlertDialog.setInfo(false);
                                        modelAlertDialog.setAlertTitle(getResources().getString(R.string.incompleteTitle));
                                        modelAlertDialog.setAlertMsg(getString(R.string.complete_moduleAssessment));
                                        modelAlertDialog.setPositiveEnabled(true);
                                        modelAlertDialog.setNegativeEnabled(false);
                                        modelAlertDialog.setNeutralEnabled(false);
                                        modelAlertDialog.setTextPositiveBtn(getResources().getString(R.string.ok));
                                        CustomAlertDialog customAlertDialog = new CustomAlertDialog(getActivity(), modelAlertDialog);
                                        customAlertDialog.getWindow().setLayout(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                                        customAlertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                                        customAlertDialog.setCancelable(true);
                                        customAlertDialog.setCanceledOnTouchOutside(true);
                                        customAlertDialog.setOnPositiveButtonClickListener(new CustomAlertDialog.OnPositiveButtonClickListener() {
                                            @Override
                                            public void onClick() {
                                                customAlertDialog.dismiss();
                                            }
                                        });
                                        customAlertDialog.show();
                                    }


                                } else {    // If module is not completed

                                    // The module's content is not finished, so neither the
                                    // post-assessment nor the feedback can be reached yet.
                                    ModelAlertDialog modelAlertDialog = new ModelAlertDialog();
                                    modelAlertDialog.setSuccess(false);
                                    modelAlertDialog.setInfo(false);
                                    modelAlertDialog.setAlertTitle(getResources().getString(R.string.incompleteTitle));
                                    modelAlertDialog.setAlertMsg(getResources().getString(R.string.completeModuleContent));
                                    modelAlertDialog.setPositiveEnabled(true);
                                    modelAlertDialog.setNegativeEnabled(false);
                                    modelAlertDialog.setNeutralEnabled(false);
                                    modelAlertDialog.setTextPositiveBtn(getResources().getString(R.string.ok));
                                    CustomAlertDialog customAlertDialog = new CustomAlertDialog(getActivity(), modelAlertDialog);
                                    customAlertDialog.getWindow().setLayout(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                                    customAlertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                                    customAlertDialog.setCancelable(true);
                                    customAlertDialog.setCanceledOnTouchOutside(true);
                                    customAlertDialog.setOnPositiveButtonClickListener(new CustomAlertDialog.OnPositiveButtonClickListener() {
                                        @Override
                                        public void onClick() {
                                            customAlertDialog.dismiss();
                                        }
                                    });
                                    customAlertDialog.show();
                                }
                            } else {
                                // The module pre-assessment gate failed. The same message appears
                                // for download, launch and post-assessment taps on this row.
                                ModelAlertDialog modelAlertDialog = new ModelAlertDialog();
                                modelAlertDialog.setSuccess(false);
                                modelAlertDialog.setInfo(false);
                                modelAlertDialog.setAlertTitle(getResources().getString(R.string.incompleteTitle));
                                modelAlertDialog.setAlertMsg(getResources().getString(R.string.completeModulePreAssessment));
                                modelAlertDialog.setPositiveEnabled(true);
                                modelAlertDialog.setNegativeEnabled(false);
                                modelAlertDialog.setNeutralEnabled(false);
                                modelAlertDialog.setTextPositiveBtn(getResources().getString(R.string.ok));
                                CustomAlertDialog customAlertDialog = new CustomAlertDialog(getActivity(), modelAlertDialog);
                                customAlertDialog.getWindow().setLayout(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                                customAlertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                                customAlertDialog.setCancelable(true);
                                customAlertDialog.setCanceledOnTouchOutside(true);
                                customAlertDialog.setOnPositiveButtonClickListener(new CustomAlertDialog.OnPositiveButtonClickListener() {
                                    @Override
                                    public void onClick() {
                                        customAlertDialog.dismiss();
                                    }
                                });
                                customAlertDialog.show();
                            }
                        } else {    // if pre requisite course is not completed
                            try {
                                // getPrerequisiteCourseName supplies the course named in the
                                // message. Anything it throws is printed, and then no dialog
                                // appears at all.
                                showPreRequisiteMessage(CommonFunctions.getPrerequisiteCourseName(modelCourseDetails, modelCourseModules));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    } else {    // if course pre assessment is not completed

                        // The course-level pre-assessment is checked before anything
                        // module-specific, so it blocks every row in the section.
                        ModelAlertDialog modelAlertDialog = new ModelAlertDialog();
                        modelAlertDialog.setSuccess(false);
                        modelAlertDialog.setInfo(false);
                        modelAlertDialog.setAlertTitle(getResources().getString(R.string.incompleteTitle));
                        modelAlertDialog.setAlertMsg(getResources().getString(R.string.completePreAssessment));
                        modelAlertDialog.setPositiveEnabled(true);
                        modelAlertDialog.setNegativeEnabled(false);
                        modelAlertDialog.setNeutralEnabled(false);
                        modelAlertDialog.setTextPositiveBtn(getResources().getString(R.string.ok));
                        CustomAlertDialog customAlertDialog = new CustomAlertDialog(getActivity(), modelAlertDialog);
                        customAlertDialog.getWindow().setLayout(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                        customAlertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        customAlertDialog.setCancelable(true);
                        customAlertDialog.setCanceledOnTouchOutside(true);
                        customAlertDialog.setOnPositiveButtonClickListener(new CustomAlertDialog.OnPositiveButtonClickListener() {
                            @Override
                            public void onClick() {
                                customAlertDialog.dismiss();
                            }
                        });
                        customAlertDialog.show();
                    }
                } else {    // if no internet connected

                    ModelAlertDialog modelAlertDialog = new ModelAlertDialog();
                    modelAlertDialog.setSuccess(false);
                    modelAlertDialog.setInfo(false);
                    modelAlertDialog.setAlertTitle(getResources().getString(R.string.noConnection));
                    modelAlertDialog.setAlertMsg(getResources().getString(R.string.noInternet));
                    modelAlertDialog.setPositiveEnabled(true);
                    modelAlertDialog.setNegativeEnabled(false);
                    modelAlertDialog.setNeutralEnabled(false);
                    modelAlertDialog.setTextPositiveBtn(getResources().getString(R.string.ok));
                    CustomAlertDialog customAlertDialog = new CustomAlertDialog(getActivity(), modelAlertDialog);
                    customAlertDialog.getWindow().setLayout(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                    customAlertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    // Unlike the gate dialogs, this no-connection dialog cannot be closed with
                    // back or an outside touch; only OK closes it.
                    customAlertDialog.setCancelable(false);
                    customAlertDialog.setCanceledOnTouchOutside(false);
                    customAlertDialog.setOnPositiveButtonClickListener(new CustomAlertDialog.OnPositiveButtonClickListener() {
                        @Override
                        public void onClick() {
                            customAlertDialog.dismiss();
                        }
                    });
                    customAlertDialog.show();
                }
            }

            @Override
            public void onMoreOptionClick(ModelCourseModules modelCourseModules, int position) {


            }

            @Override
            public void onDeleteItemClick(ModelCourseModules modelCourseModules, int itemPosition) {
                // Goes through the yes/no confirmation in deleteModule before any file or record
                // is removed.
                deleteModule(modelCourseModules);
            }

            @Override
            public void onDownloadItemClick(ModelCourseModules modelCourseModules, int itemPosition) {

                // Download checks three gates in order: course pre-assessment, prerequisite course
                // and module pre-assessment. There is no connection check here; downloadModule
                // checks the connection itself and shows its own dialog.
                if (CommonFunctions.isCoursePreAssessmentCompleted(modelCourseDetails)) {    // if pre assesment completed
                    if (CommonFunctions.isPreRequisiteCompleted(modelCourseDetails, modelCourseModules)) {    //if pre requisite course completed
                        if (CommonFunctions.isModulePreAssessmentCompleted(modelCourseModules)) {    // if pre assesment completed
                            if (downloadModule(modelCourseModules)) {
                                // Redraws only the tapped row, using the position the adapter
                                // passed with the tap.
                                adapterModules.notifyItemChanged(itemPosition);
                            }
                        } else {    // if pre assessment of module is not completed

                            ModelAlertDialog modelAlertDialog = new ModelAlertDialog();
                            modelAlertDialog.setSuccess(false);
                            modelAlertDialog.setInfo(false);
                            modelAlertDialog.setAlertTitle(getResources().getString(R.string.incompleteTitle));
                            modelAlertDialog.setAlertMsg(getResources().getString(R.string.completeModulePreAssessment));
                            modelAlertDialog.setPositiveEnabled(true);
                            modelAlertDialog.setNegativeEnabled(false);
                            modelAlertDialog.setNeutralEnabled(false);
                            modelAlertDialog.setTextPositiveBtn(getResources().getString(R.string.ok));
                            CustomAlertDialog customAlertDialog = new CustomAlertDialog(getActivity(), modelAlertDialog);
                            customAlertDialog.getWindow().setLayout(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                            customAlertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                            customAlertDialog.setCancelable(true);
                            customAlertDialog.setCanceledOnTouchOutside(true);
                            customAlertDialog.setOnPositiveButtonClickListener(new CustomAlertDialog.OnPositiveButtonClickListener() {
                                @Override
                                public void onClick() {
                                    customAlertDialog.dismiss();
                                }
                            });
                            customAlertDialog.show();
                        }

                    } else {    // if pre requisite course is not completed
                        try {
                            showPreRequisiteMessage(CommonFunctions.getPrerequisiteCourseName(modelCourseDetails, modelCourseModules));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } else {    // if course pre assessment is not completed

                    // A failed course pre-assessment check shows the same message for download,
                    // launch, online launch, pre-assessment, post-assessment and feedback taps.
                    ModelAlertDialog modelAlertDialog = new ModelAlertDialog();
                    modelAlertDialog.setSuccess(false);
                    modelAlertDialog.setInfo(false);
                    modelAlertDialog.setAlertTitle(getResources().getString(R.string.incompleteTitle));
                    modelAlertDialog.setAlertMsg(getResources().getString(R.string.completePreAssessment));
                    modelAlertDialog.setPositiveEnabled(true);
                    modelAlertDialog.setNegativeEnabled(false);
                    modelAlertDialog.setNeutralEnabled(false);
                    modelAlertDialog.setTextPositiveBtn(getResources().getString(R.string.ok));
                    CustomAlertDialog customAlertDialog = new CustomAlertDialog(getActivity(), modelAlertDialog);
                    customAlertDialog.getWindow().setLayout(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                    customAlertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    customAlertDialog.setCancelable(true);
                    customAlertDialog.setCanceledOnTouchOutside(true);
                    customAlertDialog.setOnPositiveButtonClickListener(new CustomAlertDialog.OnPositiveButtonClickListener() {
                        @Override
                        public void onClick() {
                            customAlertDialog.dismiss();
                        }
                    });
                    customAlertDialog.show();
                }
            }

            @Override
            public void onLaunchItemClick(ModelCourseModules modelCourseModules, int itemPosition) {

                // The launch from the device uses the same three gates as download and checks no
                // connection. launchModule then picks the screen or request by module type.
                if (CommonFunctions.isCoursePreAssessmentCompleted(modelCourseDetails)) {    // if pre assesment completed
                    if (CommonFunctions.isPreRequisiteCompleted(modelCourseDetails, modelCourseModules)) {    //if pre requisite course completed
                        if (CommonFunctions.isModulePreAssessmentCompleted(modelCourseModules)) {    // if pre assesment completed
                            // itemPosition is passed on, but within launchModule only the YouTube
                            // language-picker path forwards it.
                            launchModule(modelCourseModules, itemPosition);
                        } else {    // if pre assessment of module is not completed

                            ModelAlertDialog modelAlertDialog = new ModelAlertDialog();
                            modelAlertDialog.setSuccess(false);
                            modelAlertDialog.setInfo(false);
                            modelAlertDialog.setAlertTitle(getResources().getString(R.string.incompleteTitle));
                            modelAlertDialog.setAlertMsg(getResources().getString(R.string.completeModulePreAssessment));
                            modelAlertDialog.setPositiveEnabled(true);
                            modelAlertDialog.setNegativeEnabled(false);
                            modelAlertDialog.setNeutralEnabled(false);
                            modelAlertDialog.setTextPositiveBtn(getResources().getString(R.string.ok));
                            CustomAlertDialog customAlertDialog = new CustomAlertDialog(getActivity(), modelAlertDialog);
                            customAlertDialog.getWindow().setLayout(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                            customAlertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                            customAlertDialog.setCancelable(true);
                            customAlertDialog.setCanceledOnTouchOutside(true);
                            customAlertDialog.setOnPositiveButtonClickListener(new CustomAlertDialog.OnPositiveButtonClickListener() {
                                @Override
                                public void onClick() {
                                    customAlertDialog.dismiss();
                                }
                            });
                            customAlertDialog.show();
                        }
                    } else {    // if pre requisite course is not completed
                        try {
                            showPreRequisiteMessage(CommonFunctions.getPrerequisiteCourseName(modelCourseDetails, modelCourseModules));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } else {    // if course pre assessment is not completed

                    ModelAlertDialog modelAlertDialog = new ModelAlertDialog();
                    modelAlertDialog.setSuccess(false);
                    modelAlertDialog.setInfo(false);
                    modelAlertDialog.setAlertTitle(getResources().getString(R.string.incompleteTitle));
                    modelAlertDialog.setAlertMsg(getResources().getString(R.string.completePreAssessment));
                    modelAlertDialog.setPositiveEnabled(true);
                    modelAlertDialog.setNegativeEnabled(false);
                    modelAlertDialog.setNeutralEnabled(false);
                    modelAlertDialog.setTextPositiveBtn(getResources().getString(R.string.ok));
                    CustomAlertDialog customAlertDialog = new CustomAlertDialog(getActivity(), modelAlertDialog);
                    customAlertDialog.getWindow().setLayout(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                    customAlertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    customAlertDialog.setCancelable(true);
                    customAlertDialog.setCanceledOnTouchOutside(true);
                    customAlertDialog.setOnPositiveButtonClickListener(new CustomAlertDialog.OnPositiveButtonClickListener() {
                        @Override
                        public void onClick() {
                            customAlertDialog.dismiss();
                        }
                    });
                    customAlertDialog.show();
                }

            }

            @Override
            public void onLineLaunchItemClick(ModelCourseModules modelCourseModules, int itemPosition) {

                // Online launch runs the three progress gates before the connection check. An
                // offline user who fails a gate therefore sees the gate message, not the
                // no-connection dialog.
                if (CommonFunctions.isCoursePreAssessmentCompleted(modelCourseDetails)) {    // if pre assesment completed
                    if (CommonFunctions.isPreRequisiteCompleted(modelCourseDetails, modelCourseModules)) {    //if pre requisite course completed
                        if (CommonFunctions.isModulePreAssessmentCompleted(modelCourseModules)) {    // if pre assesment completed
                            if (Connectivity.isConnected(courseDetailsActivity)) {
                                try {
                                    // onlineLaunch declares throws Exception. Any failure while it
                                    // builds or starts the intent is logged here, and the tap
                                    // shows nothing.
                                    onlineLaunch(modelCourseModules);
                                } catch (Exception e) {
                                    LogPrint.errorStack(e);
                                }
                            } else {
                                // This no-connection dialog cannot be cancelled, the same as in
                                // onFeedbackClick; only its OK button dismisses it.
                                ModelAlertDialog modelAlertDialog = new ModelAlertDialog();
                                modelAlertDialog.setSuccess(false);
                                modelAlertDialog.setInfo(false);
                                modelAlertDialog.setAlertTitle(getResources().getString(R.string.noConnection));
                                modelAlertDialog.setAlertMsg(getResources().getString(R.string.noInternet));
                                modelAlertDialog.setPositiveEnabled(true);
                                modelAlertDialog.setNegativeEnabled(false);
                                modelAlertDialog.setNeutralEnabled(false);
                                modelAlertDialog.setTextPositiveBtn(getResources().getString(R.string.ok));
                                CustomAlertDialog customAlertDialog = new CustomAlertDialog(getActivity(), modelAlertDialog);
                                customAlertDialog.getWindow().setLayout(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                                customAlertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                                customAlertDialog.setCancelable(false);
                                customAlertDialog.setCanceledOnTouchOutside(false);
                                customAlertDialog.setOnPositiveButtonClickListener(new CustomAlertDialog.OnPositiveButtonClickListener() {
                                    @Override
                                    public void onClick() {
                                        customAlertDialog.dismiss();
                                    }
                                });
                                customAlertDialog.show();
                            }
                        } else {    // if pre assessment of module is not completed

                            ModelAlertDialog modelAlertDialog = new ModelAlertDialog();
                            modelAlertDialog.setSuccess(false);
                            modelAlertDialog.setInfo(false);
                            modelAlertDialog.setAlertTitle(getResources().getString(R.string.incompleteTitle));
                            modelAlertDialog.setAlertMsg(getResources().getString(R.string.completeModulePreAssessment));
                            modelAlertDialog.setPositiveEnabled(true);
                            modelAlertDialog.setNegativeEnabled(false);
                            modelAlertDialog.setNeutralEnabled(false);
                            modelAlertDialog.setTextPositiveBtn(getResources().getString(R.string.ok));
                            CustomAlertDialog customAlertDialog = new CustomAlertDialog(getActivity(), modelAlertDialog);
                            customAlertDialog.getWindow().setLayout(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                            customAlertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                            customAlertDialog.setCancelable(true);
                            customAlertDialog.setCanceledOnTouchOutside(true);
                            customAlertDialog.setOnPositiveButtonClickListener(new CustomAlertDialog.OnPositiveButtonClickListener() {
                                @Override
                                public void onClick() {
                                    customAlertDialog.dismiss();
                                }
                            });
                            customAlertDialog.show();
                        }
                    } else {    // if pre requisite course is not completed
                        try {
                            showPreRequisiteMessage(CommonFunctions.getPrerequisiteCourseName(modelCourseDetails, modelCourseModules));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } else {    // if course pre assessment is not completed

                    ModelAlertDialog modelAlertDialog = new ModelAlertDialog();
                    modelAlertDialog.setSuccess(false);
                    modelAlertDialog.setInfo(false);
                    modelAlertDialog.setAlertTitle(getResources().getString(R.string.incompleteTitle));
                    modelAlertDialog.setAlertMsg(getResources().getString(R.string.completePreAssessment));
                    modelAlertDialog.setPositiveEnabled(true);
                    modelAlertDialog.setNegativeEnabled(false);
                    modelAlertDialog.setNeutralEnabled(false);
                    modelAlertDialog.setTextPositiveBtn(getResources().getString(R.string.ok));
                    CustomAlertDialog customAlertDialog = new CustomAlertDialog(getActivity(), modelAlertDialog);
                    customAlertDialog.getWindow().setLayout(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                    customAlertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    customAlertDialog.setCancelable(true);
                    customAlertDialog.setCanceledOnTouchOutside(true);
                    customAlertDialog.setOnPositiveButtonClickListener(new CustomAlertDialog.OnPositiveButtonClickListener() {
                        @Override
                        public void onClick() {
                            customAlertDialog.dismiss();
                        }
                    });
                    customAlertDialog.show();
                }
            }

            @Override
            public void onPreAssessmentClick(ModelCourseModules modelCourseModules, int position) {

                // The module pre-assessment screen needs only two gates: the course pre-assessment
                // and the prerequisite course. The module pre-assessment gate itself is not
                // checked on this path.
                if (CommonFunctions.isCoursePreAssessmentCompleted(modelCourseDetails)) {    // if pre assesment completed
                    if (CommonFunctions.isPreRequisiteCompleted(modelCourseDetails, modelCourseModules)) { //if pre requisite course completed

                        // AssessmentDetailsActivity receives the course and module ids as strings
                        // plus three flags. This launch differs from the one in onAssessmentClick
                        // only in isPreAssessment being true.
                        Intent intent = new Intent(courseDetailsActivity, AssessmentDetailsActivity.class);
                        intent.putExtra("CourseId", String.valueOf(modelCourseDetails.getCourseId()));
                        intent.putExtra("isPreAssessment", true);
                        intent.putExtra("isContentAssessment", false);
                        intent.putExtra("isAdaptiveLearning", false);
                        intent.putExtra("moduleId", String.valueOf(modelCourseModules.getModuleId()));
                        // ThumbnailPath is added only when the course thumbnail is non-null and
                        // non-empty, so an empty string is never passed on as a path.
                        if (modelCourseDetails.getThumbnailPath() != null && modelCourseDetails.getThumbnailPath().length() > 0) {
                            intent.putExtra("ThumbnailPath", modelCourseDetails.getThumbnailPath());
                        }
                        startActivity(intent);

                    } else { // if pre requisite course is not completed
                        try {
                            showPreRequisiteMessage(CommonFunctions.getPrerequisiteCourseName(modelCourseDetails, modelCourseModules));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } else {    // if course pre assessment is not completed

                    ModelAlertDialog modelAlertDialog = new ModelAlertDialog();
                    modelAlertDialog.setSuccess(false);
                    modelAlertDialog.setInfo(false);
                    modelAlertDialog.setAlertTitle(getResources().getString(R.string.incompleteTitle));
                    modelAlertDialog.setAlertMsg(getResources().getString(R.string.completePreAssessment));
                    modelAlertDialog.setPositiveEnabled(true);
                    modelAlertDialog.setNegativeEnabled(false);
                    modelAlertDialog.setNeutralEnabled(false);
                    modelAlertDialog.setTextPositiveBtn(getResources().getString(R.string.ok));
                    CustomAlertDialog customAlertDialog = new CustomAlertDialog(getActivity(), modelAlertDialog);
                    customAlertDialog.getWindow().setLayout(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                    customAlertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    customAlertDialog.setCancelable(true);
                    customAlertDialog.setCanceledOnTouchOutside(true);
                    customAlertDialog.setOnPositiveButtonClickListener(new CustomAlertDialog.OnPositiveButtonClickListener() {
                        @Override
                        public void onClick() {
                            customAlertDialog.dismiss();
                        }
                    });
                    customAlertDialog.show();
                }
            }

            @Override
            public void onAssessmentClick(ModelCourseModules modelCourseModules, int position) {

                // The module post-assessment needs four gates in order: course pre-assessment,
                // prerequisite course, module pre-assessment and module content completion.
                if (CommonFunctions.isCoursePreAssessmentCompleted(modelCourseDetails)) {    // if pre assesment completed
                    if (CommonFunctions.isPreRequisiteCompleted(modelCourseDetails, modelCourseModules)) {  // if pre requisite course completed

                        if (CommonFunctions.isModulePreAssessmentCompleted(modelCourseModules)) {    // if pre assesment completed
                            if (CommonFunctions.isModuleCompleted(modelCourseModules)) {    // if module is completed

                                // Same extras as the pre-assessment launch except isPreAssessment
                                // false. isContentAssessment stays false here; launchModule sets
                                // it true for modules whose type is assessment.
                                Intent intent = new Intent(courseDetailsActivity, AssessmentDetailsActivity.class);
                                intent.putExtra("CourseId", String.valueOf(modelCourseDetails.getCourseId()));
                                intent.putExtra("isPreAssessment", false);
                                intent.putExtra("isContentAssessment", false);
                                intent.putExtra("isAdaptiveLearning", false);
                                intent.putExtra("moduleId", String.valueOf(modelCourseModules.getModuleId()));
                                if (modelCourseDetails.getThumbnailPath() != null && modelCourseDetails.getThumbnailPath().length() > 0) {
                                    intent.putExtra("ThumbnailPath", modelCourseDetails.getThumbnailPath());
                                }
                                startActivity(intent);

                            } else {    // If module is not completed

                                ModelAlertDialog modelAlertDialog = new ModelAlertDialog();
                                modelAlertDialog.setSuccess(false);
                                modelAlertDialog.setInfo(false);
                                modelAlertDialog.setAlertTitle(getResources().getString(R.string.incompleteTitle));
                                modelAlertDialog.setAlertMsg(getResources().getString(R.string.completeModuleContent));
                                modelAlertDialog.setPositiveEnabled(true);
                                modelAlertDialog.setNegativeEnabled(false);
                                modelAlertDialog.setNeutralEnabled(false);
                                modelAlertDialog.setTextPositiveBtn(getResources().getString(R.string.ok));
                                CustomAlertDialog customAlertDialog = new CustomAlertDialog(getActivity(), modelAlertDialog);
                                customAlertDialog.getWindow().setLayout(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                                customAlertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                                customAlertDialog.setCancelable(true);
                                customAlertDialog.setCanceledOnTouchOutside(true);
                                customAlertDialog.setOnPositiveButtonClickListener(new CustomAlertDialog.OnPositiveButtonClickListener() {
                                    @Override
                                    public void onClick() {
                                        customAlertDialog.dismiss();
                                    }
                                });
                                customAlertDialog.show();
                            }
                        } else {    // if pre assessment of module is not completed

                            ModelAlertDialog modelAlertDialog = new ModelAlertDialog();
                            modelAlertDialog.setSuccess(false);
                            modelAlertDialog.setInfo(false);
                            modelAlertDialog.setAlertTitle(getResources().getString(R.string.incompleteTitle));
                            modelAlertDialog.setAlertMsg(getResources().getString(R.string.completeModulePreAssessment));
                            modelAlertDialog.setPositiveEnabled(true);
                            modelAlertDialog.setNegativeEnabled(false);
                            modelAlertDialog.setNeutralEnabled(false);
                            modelAlertDialog.setTextPositiveBtn(getResources().getString(R.string.ok));
                            CustomAlertDialog customAlertDialog = new CustomAlertDialog(getActivity(), modelAlertDialog);
                            customAlertDialog.getWindow().setLayout(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                            customAlertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                            customAlertDialog.setCancelable(true);
                            customAlertDialog.setCanceledOnTouchOutside(true);
                            customAlertDialog.setOnPositiveButtonClickListener(new CustomAlertDialog.OnPositiveButtonClickListener() {
                                @Override
                                public void onClick() {
                                    customAlertDialog.dismiss();
                                }
                            });
                            customAlertDialog.show();
                        }
                    } else {    // if pre requisite course is not completed
                        try {
                            showPreRequisiteMessage(CommonFunctions.getPrerequisiteCourseName(modelCourseDetails, modelCourseModules));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } else {    // if course pre assessment is not completed

                    ModelAlertDialog modelAlertDialog = new ModelAlertDialog();
                    modelAlertDialog.setSuccess(false);
                    modelAlertDialog.setInfo(false);
                    modelAlertDialog.setAlertTitle(getResources().getString(R.string.incompleteTitle));
                    modelAlertDialog.setAlertMsg(getResources().getString(R.string.completePreAssessment));
                    modelAlertDialog.setPositiveEnabled(true);
                    modelAlertDialog.setNegativeEnabled(false);
                    modelAlertDialog.setNeutralEnabled(false);
                    modelAlertDialog.setTextPositiveBtn(getResources().getString(R.string.ok));
                    CustomAlertDialog customAlertDialog = new CustomAlertDialog(getActivity(), modelAlertDialog);
                    customAlertDialog.getWindow().setLayout(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                    customAlertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    customAlertDialog.setCancelable(true);
                    customAlertDialog.setCanceledOnTouchOutside(true);
                    customAlertDialog.setOnPositiveButtonClickListener(new CustomAlertDialog.OnPositiveButtonClickListener() {
                        @Override
                        public void onClick() {
                            customAlertDialog.dismiss();
                        }
                    });
                    customAlertDialog.show();
                }
            }

        });
        // Runs once the adapter and listener are in place, on the first build and on every
        // rebuild, so a bar shown by an earlier request is also hidden then.
        mProgressBar.setVisibility(View.GONE);
    }

    /**
     * Only asks for confirmation; deleteCourse does the removal when Yes is pressed. No, back or
     * an outside touch leaves files and records untouched.
     */
    public void deleteModule(final ModelCourseModules modelCourseModules) {
        ModelAlertDialog modelAlertDialog = new ModelAlertDialog();
        modelAlertDialog.setSuccess(true);
        modelAlertDialog.setInfo(true);
        modelAlertDialog.setAlertTitle(getResources().getString(R.string.delete));
        modelAlertDialog.setAlertMsg(getResources().getString(R.string.delete_y_n));
        modelAlertDialog.setPositiveEnabled(true);
        modelAlertDialog.setNegativeEnabled(true);
        modelAlertDialog.setNeutralEnabled(false);
        modelAlertDialog.setTextPositiveBtn(getResources().getString(R.string.yes));
        modelAlertDialog.setTextNegativeBtn(getResources().getString(R.string.no));
        final CustomAlertDialog customAlertDialog = new CustomAlertDialog(getActivity(), modelAlertDialog);
        customAlertDialog.getWindow().setLayout(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        customAlertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        customAlertDialog.setCancelable(true);
        customAlertDialog.setCanceledOnTouchOutside(true);
        customAlertDialog.setOnPositiveButtonClickListener(new CustomAlertDialog.OnPositiveButtonClickListener() {
            @Override
            public void onClick() {
                // The dialog is dismissed before the deletion starts. deleteCourse catches its own
                // exceptions, so a failed deletion does not reach this listener.
                customAlertDialog.dismiss();
                deleteCourse(modelCourseModules);
            }
        });
        customAlertDialog.setOnNegativeButtonClickListener(new CustomAlertDialog.OnNegativeButtonClickListener() {
            @Override
            public void onClick() {
                customAlertDialog.dismiss();
            }
        });
        customAlertDialog.show();
    }

    /**
     * Deletes the downloaded files of a module and its stored data
     */
    private void deleteCourse(ModelCourseModules modelCourseModules) {
        // A non-empty zip path marks a zipped module. In that case both the archive
        // Document/<courseId>_<moduleId><ext> and the folder Document/<courseId>_<moduleId> are
        // removed. For course 12, module 5 and a zip path ending in pack.zip, that is
        // Document/12_5.zip and the folder Document/12_5. Only the extension of the server file is
        // kept, which matches the name downloadModule gives the file.
        try {

            if (modelCourseModules.getZipPath().length() > 0) {
                String enScPath = DataSecurity.DecryptServerResponce(modelCourseModules.getZipPath());
                int length = enScPath.length();
                String name = enScPath.substring(enScPath.lastIndexOf("/") + 1, length);
                String fileNameOnly = name.split("\\.")[0];
                ContextWrapper cw = new ContextWrapper(courseDetailsActivity);
                File directory = new File(cw.getFilesDir(), "Document");
                // The extension starts at the last dot of the file name. A name without a dot
                // makes substring(-1) throw; the outer catch then skips deleteModuleAndData, so
                // the database rows stay.
                String fileExtension = name.substring(name.lastIndexOf("."));
                String fileName = modelCourseDetails.getCourseId() + "_" + modelCourseModules.getModuleId();
                File mypathDocument = new File(directory + "/" + fileName + fileExtension);
                // File.delete returns false when the file is absent, and that result is ignored.
                // Deleting a module whose file is missing therefore still goes on to clear its
                // records.
                mypathDocument.delete();

                File mypathFolder = new File(directory + "/" + fileName);
                // Removes the extracted contents that sit beside the archive under the same base
                // name.
                CommonFunctions.deleteDirectory(mypathFolder);
                // The course id, module id and section id together pick the stored module and data
                // that deleteModuleAndData removes.
                crudOperationsCourse.deleteModuleAndData(modelCourseDetails.getCourseId(), modelCourseModules.getModuleId(), modelSection.getSectionId());
            } else {
                // Without a zip path there is one file, named from the plain path's extension. A
                // path ending in notes.pdf, with course 12 and module 5, deletes
                // Document/12_5.pdf.
                String enSc = DataSecurity.DecryptServerResponce(modelCourseModules.getPath());
                int length = enSc.length();
                String name = enSc.substring(enSc.lastIndexOf("/") + 1, length);
                String fileNameOnly = name.split("\\.")[0];
                ContextWrapper cw = new ContextWrapper(courseDetailsActivity);
                File directory = new File(cw.getFilesDir(), "Document");
                String fileExtension = name.substring(name.lastIndexOf("."));
                String fileName = modelCourseDetails.getCourseId() + "_" + modelCourseModules.getModuleId() + fileExtension;
                File mypath = new File(directory + "/" + fileName);
                mypath.delete();
                crudOperationsCourse.deleteModuleAndData(modelCourseDetails.getCourseId(), modelCourseModules.getModuleId(), modelSection.getSectionId());
            }

            // The whole list is refreshed, not one row, because deleteCourse is not given the row
            // position.
            if (adapterModules != null) {
                adapterModules.notifyDataSetChanged();
            }
        } catch (Exception e) {
            LogPrint.errorStack(e);
        }

    }


    /**
     * Builds the target Document/<courseId>_<moduleId><ext> under the app's files directory and
     * hands the module to DownloadFileFromApi after checking the connection and the download
     * preference. The connection is checked twice: once on entry and again just before
     * downloadFile. If the second check fails, nothing starts and no dialog appears.
     */
    public boolean downloadModule(ModelCourseModules modelCourseModules) {

        if (Connectivity.isConnected(courseDetailsActivity)) {

            final ContextWrapper contextWrapper = new ContextWrapper(courseDetailsActivity);

            String enScPath = "";
            try {
                // SCORM modules are downloaded from their zip path; every other type uses the
                // plain path. If decryption throws, the exception is printed and false is
                // returned without downloading.
                if (modelCourseModules.getModuleType().equalsIgnoreCase("SCORM")) {
                    enScPath = DataSecurity.DecryptServerResponce(modelCourseModules.getZipPath());
                } else {
                    enScPath = DataSecurity.DecryptServerResponce(modelCourseModules.getPath());
                }
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }

            // Downloads go to internal app storage, the same files directory deleteCourse uses, so
            // no storage permission is involved.
            File directory = contextWrapper.getFilesDir();
            int length = enScPath.length();
            // The path is split just after its last slash. A path ending in /media/intro clip.mp4
            // gives a base that ends at /media/ and the name intro clip.mp4. With no slash,
            // lastIndexOf gives -1, the index becomes 0, the base is empty and the whole path is
            // used as the name.
            int index = enScPath.lastIndexOf("/") + 1;
            String baseURL = enScPath.substring(0, index);
            String fileName = enScPath.substring(index, length);

            File file = new File(directory, "Document");
            // mkdirs creates Document and any missing parent on the first download; its result is
            // not checked.
            if (!file.exists()) {
                file.mkdirs();
            }

            // The extension is taken from the last dot, so "a.b.zip" keeps ".zip". The name must
            // contain a dot: otherwise lastIndexOf returns -1, and substring(-1) throws
            // StringIndexOutOfBoundsException, which is not caught in this method.
            String fileExtension = fileName.substring(fileName.lastIndexOf("."));
            // Example: course 12, module 5 and the name intro clip.mp4 give
            // <filesDir>/Document/12_5.mp4, the same name deleteCourse later removes. The server
            // file name itself is not kept.
            String destPath = directory + "/" + "Document" + "/" + modelCourseDetails.getCourseId() + "_" + modelCourseModules.getModuleId() + fileExtension;

            String encodedUrl = fileName;
            try { // Some file name contain space so need to encode it
                // URLEncoder turns each space into a plus sign. UTF-8 is always supported by the
                // platform, so in practice the catch is never reached and the name is always
                // encoded.
                encodedUrl = URLEncoder.encode(encodedUrl, "utf-8");
            } catch (UnsupportedEncodingException e1) {
                e1.printStackTrace();
            }

            // Plus signs become %20, so intro clip.mp4 becomes intro%20clip.mp4 after the base. A
            // literal plus in the original name was already encoded as %2B and is not affected.
            final String completeUrl = baseURL + encodedUrl.replaceAll("\\+", "%20");

            // The preference is checked through the hosting activity, which is cast to
            // AppCompatActivity for this call.
            if (CommonFunctions.isDownloadPreferablePermits((AppCompatActivity) getActivity())) {
                // DownloadFileFromApi gets the destination path together with the section, module
                // and course objects and the module type exactly as stored, not lowercased.
                DownloadFileFromApi downloadFileFromApi = new DownloadFileFromApi(getActivity(), destPath, modelSection, modelCourseModules, modelCourseDetails, modelCourseDetails.getCourseId(), modelCourseModules.getModuleType());
                if (Connectivity.isConnected(getActivity())) {
                    downloadFileFromApi.downloadFile();
                }
            } else {
                // When the preference does not allow downloads, a warning with one OK button
                // explains it and no download starts.
                ModelAlertDialog modelAlertDialog = new ModelAlertDialog();
                modelAlertDialog.setSuccess(true);
                modelAlertDialog.setInfo(true);
                modelAlertDialog.setAlertTitle(getResources().getString(R.string.warningTitle));
                modelAlertDialog.setAlertMsg(getResources().getString(R.string.download_preference_permit_message));
                modelAlertDialog.setPositiveEnabled(true);
                modelAlertDialog.setNegativeEnabled(false);
                modelAlertDialog.setNeutralEnabled(false);
                modelAlertDialog.setTextPositiveBtn(getResources().getString(R.string.ok));
                final CustomAlertDialog customAlertDialog = new CustomAlertDialog(getActivity(), modelAlertDialog);
                customAlertDialog.getWindow().setLayout(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                customAlertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                customAlertDialog.setCancelable(true);
                customAlertDialog.setCanceledOnTouchOutside(true);
                customAlertDialog.setOnPositiveButtonClickListener(new CustomAlertDialog.OnPositiveButtonClickListener() {
                    @Override
                    public void onClick() {
                        customAlertDialog.dismiss();
                    }
                });
                customAlertDialog.show();
            }

        } else {
            // Without a connection on entry, nothing is decrypted or created, and a
            // non-cancellable dialog is shown.
            ModelAlertDialog modelAlertDialog = new ModelAlertDialog();
            modelAlertDialog.setSuccess(false);
            modelAlertDialog.setInfo(false);
            modelAlertDialog.setAlertTitle(getResources().getString(R.string.noConnection));
            modelAlertDialog.setAlertMsg(getResources().getString(R.string.noInternet));
            modelAlertDialog.setPositiveEnabled(true);
            modelAlertDialog.setNegativeEnabled(false);
            modelAlertDialog.setNeutralEnabled(false);
            modelAlertDialog.setTextPositiveBtn(getResources().getString(R.string.ok));
            CustomAlertDialog customAlertDialog = new CustomAlertDialog(getActivity(), modelAlertDialog);
            customAlertDialog.getWindow().setLayout(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            customAlertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            customAlertDialog.setCancelable(false);
            customAlertDialog.setCanceledOnTouchOutside(false);
            customAlertDialog.setOnPositiveButtonClickListener(new CustomAlertDialog.OnPositiveButtonClickListener() {
                @Override
                public void onClick() {
                    customAlertDialog.dismiss();
                }
            });
            customAlertDialog.show();
        }
        // Apart from a failed decryption, the method reports true on every path, including no
        // connection and a refused preference. Callers that refresh the row on true therefore
        // always refresh it.
        return true;
    }


    /**
     * Dispatches on the lowercased module type, so "SCORM" and "scorm" reach the same case. A type
     * with no matching case does nothing. youtube, externallink, audio and microlearning post
     * completion through sendCompletion right after the screen or request starts, without waiting
     * for the content to end; video and document rely on CommonFunctions.OpenDocument alone. Any
     * exception, including one from a null type, is logged and nothing opens.
     */
    public void launchModule(final ModelCourseModules modelCourseModules, final int itemPosition) {
        Intent intentMediaType;
        try {
            switch (modelCourseModules.getModuleType().toLowerCase()) {
                case "video":
                    // Video and document modules are opened by the same shared helper. This
                    // fragment sends no completion for either type.
                    CommonFunctions.OpenDocument(courseDetailsActivity, modelCourseModules, null, modelCourseDetails.getCourseId());
                    break;
                case "youtube":
                    // For a multilingual module, a status of "incompleted" or "completed" (any
                    // case) opens the language picker. Any other status fetches the video id
                    // directly, using the language code stored on the module.
                    if (modelCourseModules.isMultilingual()) {

                        if (modelCourseModules.getStatus().equalsIgnoreCase("incompleted") || modelCourseModules.getStatus().equalsIgnoreCase("completed")) {
                            getMultiLangModule(modelCourseModules, "youtube", itemPosition);
                        } else {
                            // The stored language code is used directly, so the server returns the
                            // video for the language chosen earlier.
                            getYoutubePath(modelCourseDetails, modelCourseModules, modelCourseModules.getSelectedLanguageCode());
                        }
                    } else {
                        lauchYouTubeVideo(modelCourseModules.getYoutubeVideoId());
                    }
                    // Completion is posted even when only the language picker or a path request
                    // has started, so the module is reported before any video plays.
                    sendCompletion(modelCourseModules);
                    break;
                case "externallink":
                    // The link is passed through DecryptServerResponce and handed to the system
                    // with ACTION_VIEW. If no app can open it, startActivity throws
                    // ActivityNotFoundException; the catch logs it and sendCompletion below is
                    // skipped.
                    String path = DataSecurity.DecryptServerResponce(modelCourseModules.getPath());
                    Intent browseIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(path));
                    startActivity(browseIntent);
                    sendCompletion(modelCourseModules);
                    break;
                case "assessment":
                    Intent intent = new Intent(courseDetailsActivity, AssessmentDetailsActivity.class);
                    intent.putExtra("CourseId", String.valueOf(modelCourseDetails.getCourseId()));
                    intent.putExtra("isPreAssessment", false);
                    intent.putExtra("isContentAssessment", true);
                    intent.putExtra("isAdaptiveLearning", false);
                    intent.putExtra("moduleId", String.valueOf(modelCourseModules.getModuleId()));
                    // Here the thumbnail depends on the host activity's launch intent having a
                    // ThumbnailPath key, not on the course's own thumbnail value. If that intent
                    // has no extras, getExtras() returns null and the catch below logs the
                    // failure, so the screen does not open.
                    if (courseDetailsActivity.getIntent().getExtras().containsKey("ThumbnailPath")) {
                        intent.putExtra("ThumbnailPath", modelCourseDetails.getThumbnailPath());
                    }
                    startActivity(intent);
                    break;
                case "scorm":
                    // SCORM gets both paths as stored: ModulePath is the zip path and
                    // ModulePathOnline is the plain path. Unlike onlineLaunch, it does not set
                    // isOnLinePlay.
                    intentMediaType = new Intent(courseDetailsActivity, CoursePlayerActivity.class);
                    intentMediaType.putExtra("ModelCourseModules", modelCourseModules);
                    intentMediaType.putExtra("courseID", modelCourseDetails.getCourseId());
                    intentMediaType.putExtra("ModulePath", modelCourseModules.getZipPath());
                    intentMediaType.putExtra("ModulePathOnline", modelCourseModules.getPath());
                    intentMediaType.putExtra("ModuleID", modelCourseModules.getModuleId());
                    startActivity(intentMediaType);
                    break;
                case "classroom":
                    // Classroom modules open ILTCourseActivity with the title, the description and
                    // both ids. No completion is sent from here.
                    Intent intents = new Intent(courseDetailsActivity, ILTCourseActivity.class);
                    intents.putExtra("ModuleTitle", modelCourseModules.getModuleName());
                    intents.putExtra("ModuleDescription", modelCourseModules.getDescription());
                    intents.putExtra("CourseID", modelCourseDetails.getCourseId());
                    intents.putExtra("ModuleID", modelCourseModules.getModuleId());
                    startActivity(intents);
                    break;
                case "document":
                    CommonFunctions.OpenDocument(courseDetailsActivity, modelCourseModules, null, modelCourseDetails.getCourseId());
                    break;
                case "audio":
                    CommonFunctions.OpenDocument(courseDetailsActivity, modelCourseModules, null, modelCourseDetails.getCourseId());
                    // Audio is the only type opened by OpenDocument that also posts completion
                    // from this method.
                    sendCompletion(modelCourseModules);
                    break;
                case "microlearning":
                    // Microlearning first gets an authoring id and then a page count through two
                    // chained calls, and only then opens AuthoringCoursePlayer. Completion is
                    // posted before either reply arrives.
                    getAuthoringModuleId(modelCourseModules);
                    sendCompletion(modelCourseModules);
                    break;
            }
        } catch (Exception e) {
            LogPrint.errorStack(e);
        }
    }

    /**
     * Service call to get the authoring master id of the module
     */
    private void getAuthoringModuleId(final ModelCourseModules modelCourseModules) {
        // Shows the bar and asks the server for the module's authoring id. A 200 reply with a body
        // passes the id on to getPageNo. Any other reply shows a server-error toast, and a network
        // failure only hides the bar, with no message.
        mProgressBar.setVisibility(View.VISIBLE);
        int moduleId = modelCourseModules.getModuleId();
        courseBaseAPIService.getAuthoringMasterId(access_token, moduleId).enqueue(new Callback<Integer>() {
            @Override
            public void onResponse(Call<Integer> call, Response<Integer> response) {
                try {
                    mProgressBar.setVisibility(View.GONE);
                    if (response.body() != null && response.code() == 200) {
                        // Unboxing is safe here because the body was checked for null first.
                        int authoringId = response.body();
                        // The bar was just hidden and getPageNo shows it again for the second
                        // request.
                        getPageNo(authoringId);
                    } else {
                        Toast.makeText(getActivity(), getString(R.string.server_error), Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    LogPrint.errorStack(e);
                }
            }

            @Override
            public void onFailure(Call<Integer> call, Throwable t) {
                mProgressBar.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Second step of the microlearning launch. It fetches the page count for the authoring id and
     * starts AuthoringCoursePlayer with both values as int extras. The same rule applies as in
     * getAuthoringModuleId: only a 200 reply with a body continues, and a network failure only
     * hides the bar.
     */
    private void getPageNo(final int authoringId) {
        mProgressBar.setVisibility(View.VISIBLE);
        courseBaseAPIService.getPageNo(access_token, authoringId).enqueue(new Callback<Integer>() {
            @Override
            public void onResponse(Call<Integer> call, Response<Integer> response) {
                try {
                    mProgressBar.setVisibility(View.GONE);
                    if (response.body() != null && response.code() == 200) {
                        int pageCount = response.body();
                        Intent intent = new Intent(getActivity(), AuthoringCoursePlayer.class);
                        intent.putExtra("pageCount", pageCount);
                        intent.putExtra("authoringId", authoringId);
                        startActivity(intent);
                    } else {
                        Toast.makeText(getActivity(), getString(R.string.server_error), Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    LogPrint.errorStack(e);
                }
            }

            @Override
            public void onFailure(Call<Integer> call, Throwable t) {
                mProgressBar.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Asks for the module's online path in the given language and plays the YouTube id of the
     * first returned entry; any further entries are ignored. An empty list shows a server-error
     * toast. A null body throws inside the try, which hides the bar and only logs. The parameter
     * langCode hides the field with the same name inside this method.
     */
    private void getYoutubePath(ModelCourseDetails modelCourseDetails, final ModelCourseModules modelCourseModule, String langCode) {
        try {
            mProgressBar.setVisibility(View.VISIBLE);
            courseBaseAPIService.getMultiLangOnlinePath(access_token, modelCourseDetails.getCourseId(), modelCourseModule.getModuleId(), langCode).enqueue(new Callback<List<ModelGetMultiLangModule>>() {
                @Override
                public void onResponse(Call<List<ModelGetMultiLangModule>> call, final Response<List<ModelGetMultiLangModule>> response) {
                    try {
                        if (response.code() == 200 && response.body().size() > 0) {
                            String youtubeVideoId = response.body().get(0).getYouTubeVideoId();
                            // The player starts before the bar is hidden. Both run in the same
                            // callback, so the bar is gone by the time the player appears.
                            lauchYouTubeVideo(youtubeVideoId);
                            mProgressBar.setVisibility(View.GONE);
                        } else {
                            mProgressBar.setVisibility(View.GONE);
                            Toast.makeText(getActivity(), getResources().getString(R.string.server_error), Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        mProgressBar.setVisibility(View.GONE);
                        LogPrint.e("TAG", "Exception" + e.toString());
                    }
                }

                @Override
                public void onFailure(Call<List<ModelGetMultiLangModule>> call, Throwable t) {
                    mProgressBar.setVisibility(View.GONE);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    private void lauchYouTubeVideo(String youtubeVideoId) {
        // ActivityYouTubePlayer gets the id as its only extra. A null id is passed on as is.
        Intent intent = new Intent(getActivity(), ActivityYouTubePlayer.class);
        intent.putExtra("youTubeVideoId", youtubeVideoId);
        startActivity(intent);
    }

    /**
     * Posts a completion record for the module. The record holds the course id, the module id, and
     * the course id followed by "completed" passed through EncryptServerBody, so course 12 sends
     * the encrypted form of 12completed. If building the record throws, the exception is printed
     * and the request is still sent, with a null record object. The reply goes to checkStatusCode
     * with the activity, and a network failure is ignored.
     */
    private void sendCompletion(final ModelCourseModules modelCourseModule) {
        ModelContentCompletion modelContentCompletion = null;
        try {
            modelContentCompletion = new ModelContentCompletion<>(modelCourseDetails.getCourseId(), modelCourseModule.getModuleId(), DataSecurity.EncryptServerBody(modelCourseDetails.getCourseId() + "completed"), "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        courseBaseAPIService.postContentCompletion(access_token, modelContentCompletion).enqueue(new Callback<ModelContentCompletion>() {
            @Override
            public void onResponse(Call<ModelContentCompletion> call, Response<ModelContentCompletion> response) {
                new CommonFunctions<ModelContentCompletion>().checkStatusCode(response, courseDetailsActivity);
            }

            @Override
            public void onFailure(Call<ModelContentCompletion> call, Throwable t) {

            }
        });
    }

    /**
     * Asks the server whether feedback for this course and module was already sent. feedbackID is
     * not part of the request; it is only passed on to FeedbackActivity. courseID and moduleId
     * must be decimal integer strings, as the caller makes them with String.valueOf; otherwise
     * parseInt throws before the call is made.
     */
    private void isFeedbackSubmitted(final String courseID, final String feedbackID, final String moduleId) {
        courseBaseAPIService.isFeedbackSubmitted(access_token, Integer.parseInt(courseID), Integer.parseInt(moduleId)).enqueue(new Callback<Boolean>() {
            @Override
            public void onResponse(Call<Boolean> call, Response<Boolean> response) {
                try {
                    // A null body shows a server error message and no feedback screen.
                    if (response.body() == null) {
                        Toast.makeText(courseDetailsActivity, getResources().getString(R.string.server_error), Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // true means feedback already exists, so only a toast appears; false opens the
                    // form. A network failure does nothing at all.
                    if (response.body()) {
                        Toast.makeText(courseDetailsActivity, getResources().getString(R.string.feedback_completed), Toast.LENGTH_SHORT).show();
                    } else {
                        Intent feedback_intent = new Intent(courseDetailsActivity, FeedbackActivity.class);
                        // All three ids reach FeedbackActivity as strings, not ints.
                        feedback_intent.putExtra("courseID", courseID);
                        feedback_intent.putExtra("feedbackId", feedbackID);
                        feedback_intent.putExtra("moduleId", moduleId);
                        startActivity(feedback_intent);
                    }
                } catch (Exception e) {
                    LogPrint.errorStack(e);
                }
            }

            @Override
            public void onFailure(Call<Boolean> call, Throwable t) {

            }
        });
    }

    /**
     * Unregisters the receivers registered in onCreateView
     */
    @Override
    public void onDestroyView() {
        // unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered. These two calls must stay paired with the two registrations in onCreateView,
        // one pair per created view.
        courseDetailsActivity.unregisterReceiver(myFileChangeReceiver);
        courseDetailsActivity.unregisterReceiver(myDataChangeReceiver);
        super.onDestroyView();
    }

    /**
     * Refreshes the module list when a download changes
     */
    private final BroadcastReceiver myFileChangeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only redraws the current adapter from its current list. Course data is not read
            // again, so the rows show whatever the existing module objects now hold.
            try {
                if (adapterModules != null) {
                    adapterModules.notifyDataSetChanged();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Rebuilds the module list when the course data changes
     */
    private final BroadcastReceiver myDataChangeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Reads the activity's course again, picks the section at sectionNumber and rebuilds
            // the list. If the course now has fewer sections, get throws
            // IndexOutOfBoundsException, which is printed, and the old list stays on screen.
            try {
                modelCourseDetails = courseDetailsActivity.modelCourseDetails;
                modelSection = modelCourseDetails.getSections().get(sectionNumber);
                // The old adapter is dropped before setList builds a new one, so the download and
                // delete handlers afterwards refresh the new adapter.
                adapterModules = null;
                setList(modelSection.getModulesList());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Launches the module from its online path
     */
    private void onlineLaunch(ModelCourseModules modelCourseModules) throws Exception {
        // SCORM gets the same extras as in launchModule plus isOnLinePlay true; that flag is the
        // only difference between the two SCORM launches.
        if (modelCourseModules.getModuleType().equalsIgnoreCase("SCORM")) {
            Intent intentMediaType = new Intent(courseDetailsActivity, CoursePlayerActivity.class);
            intentMediaType.putExtra("ModelCourseModules", modelCourseModules);
            intentMediaType.putExtra("courseID", modelCourseDetails.getCourseId());
            intentMediaType.putExtra("ModulePath", modelCourseModules.getZipPath());
            intentMediaType.putExtra("ModulePathOnline", modelCourseModules.getPath());
            intentMediaType.putExtra("ModuleID", modelCourseModules.getModuleId());
            intentMediaType.putExtra("isOnLinePlay", true);
            startActivity(intentMediaType);
        } else {// other module types are played from the online path
            // The intent starts as OpenMediaActivity and is replaced for video. A type other than
            // SCORM, AUDIO, Video or Document starts OpenMediaActivity with no extras.
            Intent intent = new Intent(getActivity(), OpenMediaActivity.class);
            if (modelCourseModules.getModuleType().equalsIgnoreCase("AUDIO")) {
                intent.putExtra("Module", modelCourseModules);
                intent.putExtra("IsOnline", true);
                intent.putExtra("Type", "audio");
                // The decrypted online path is passed directly; no file under Document is used on
                // this path.
                intent.putExtra("OnLinePath", DataSecurity.DecryptServerResponce(modelCourseModules.getPath()));
            } else if (modelCourseModules.getModuleType().equalsIgnoreCase("Video")) {
                // Video opens VideoOpenerActivity with NEW_TASK and CLEAR_TOP and passes the
                // module's stored seek location.
                intent = new Intent(getActivity(), VideoOpenerActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("Module", modelCourseModules);
                intent.putExtra("IsOnline", true);
                intent.putExtra("Type", "video");
                intent.putExtra("courseID", modelCourseDetails.getCourseId());
                intent.putExtra("videoSeekedLocation", modelCourseModules.getVideoSeekedLocation());
                intent.putExtra("OnLinePath", DataSecurity.DecryptServerResponce(modelCourseModules.getPath()));
            } else if (modelCourseModules.getModuleType().equalsIgnoreCase("Document")) {
                String decryptPath = null;
                try {
                    decryptPath = DataSecurity.DecryptServerResponce(modelCourseModules.getPath());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // For documents, the media kind is taken from the MIME type guessed from the
                // decrypted path's file name. A document that is neither image, video nor audio
                // only shows a message.
                String mime_type = URLConnection.guessContentTypeFromName(decryptPath);
                int file_type_int = MediaFile.getFileTypeForMimeType(mime_type);

                // Images and audio stay in OpenMediaActivity with Type image or audio. Video goes
                // to VideoOpenerActivity without a seek location, unlike the Video module type.
                if (MediaFile.isImageFileType(file_type_int)) {
                    intent.putExtra("Module", modelCourseModules);
                    intent.putExtra("IsOnline", true);
                    intent.putExtra("Type", "image");
                    intent.putExtra("OnLinePath", DataSecurity.DecryptServerResponce(modelCourseModules.getPath()));
                } else if (MediaFile.isVideoFileType(file_type_int)) {
                    intent = new Intent(getActivity(), VideoOpenerActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.putExtra("Module", modelCourseModules);
                    intent.putExtra("IsOnline", true);
                    intent.putExtra("Type", "video");
                    intent.putExtra("courseID", modelCourseDetails.getCourseId());
                    intent.putExtra("OnLinePath", DataSecurity.DecryptServerResponce(modelCourseModules.getPath()));
                } else if (MediaFile.isAudioFileType(file_type_int)) {
                    intent.putExtra("Module", modelCourseModules);
                    intent.putExtra("IsOnline", true);
                    intent.putExtra("Type", "audio");
                    intent.putExtra("OnLinePath", DataSecurity.DecryptServerResponce(modelCourseModules.getPath()));
                } else {
                    // An unsupported kind ends here after a toast; no screen opens and no
                    // completion is posted.
                    Toast.makeText(getActivity(), getResources().getString(R.string.not_valid), Toast.LENGTH_SHORT).show();
                    return;
                }
                // Only documents post completion in this method, and only after a playable media
                // kind has been found.
                sendCompletion(modelCourseModules);
            }

            startActivity(intent);
        }
    }

    /**
     * Get Multi Language Modules List
     */
    private void getMultiLangModule(final ModelCourseModules modelCourseModules, final String actionType, final int itemPosition) {
        try {
            courseBaseAPIService.getMultiLanguageModule(access_token, modelCourseDetails.getCourseId(), modelCourseModules.getModuleId()).enqueue(new Callback<List<ModelGetMultiLangModule>>() {
                @Override
                public void onResponse(Call<List<ModelGetMultiLangModule>> call, Response<List<ModelGetMultiLangModule>> response) {
                    try {
                        // multiLangModuleList is replaced only when there is a body and the code
                        // is 200; otherwise the dialog below gets the list left from an earlier
                        // call, or null on the first call.
                        if (response.body() != null) {
                            if (response.code() == 200) {
                                multiLangModuleList = response.body();
                            }
                        }
                        // The dialog opens even when the request gave no usable list. A network
                        // failure is only logged, and then no dialog appears.
                        moduleLanguageDialog = new SelectModuleLanguageDialog(((CourseDetailsNewActivity) getActivity()), multiLangModuleList, modelCourseModules, new SelectModuleLanguageDialog.setOnGoClickListener() {
                            @Override
                            public void onGoClickListener(String languageCode) {
                                // The chosen code is stored in the field, for showMultiDialog, and
                                // on the module, for later launches that read
                                // getSelectedLanguageCode.
                                langCode = languageCode;
                                modelCourseModules.setSelectedLanguageCode(langCode);
                                // actionType picks the next step. The calls in this fragment pass
                                // only "youtube", which plays the chosen language's video through
                                // getYoutubePath. Any other value does nothing after the code is
                                // stored.
                                if (actionType.equalsIgnoreCase("onlineLaunch")) {
                                    getLanguageContentPath(languageCode, modelCourseModules, itemPosition, "onlineLaunch");
                                } else if (actionType.equalsIgnoreCase("downloadLaunch")) {
                                    getLanguageContentPath(languageCode, modelCourseModules, itemPosition, "downloadLaunch");
                                } else if (actionType.equalsIgnoreCase("youtube")) {
                                    getYoutubePath(modelCourseDetails, modelCourseModules, langCode);
                                }
                            }
                        });
                        moduleLanguageDialog.getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
                        moduleLanguageDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        moduleLanguageDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                moduleLanguageDialog.dismiss();
                            }
                        });
                        // The dialog fills the window with a transparent background, matching the
                        // topics dialog opened from a card tap.
                        moduleLanguageDialog.show();
                    } catch (Exception e) {
                        LogPrint.e(TAG, "--> " + e.toString());
                    }
                }

                @Override
                public void onFailure(Call<List<ModelGetMultiLangModule>> call, Throwable t) {
                    LogPrint.e(TAG, "--> " + t.toString());
                }
            });
        } catch (Exception e) {
            LogPrint.e(TAG, "--> " + e.toString());
        }
    }

    /**
     * Get Language Content Path
     */
    private void getLanguageContentPath(String languageCode, final ModelCourseModules modelCourseModules, final int itemPosition, final String actionType) {
        // Sends the course id, module id and language code in one request body, then uses the
        // first entry of the reply according to actionType. The bar is shown first and hidden by
        // each path that finishes or fails.
        mProgressBar.setVisibility(View.VISIBLE);
        try {

            ModelRequestGetContentPath modelRequestGetContentPath = new ModelRequestGetContentPath();
            modelRequestGetContentPath.setCourseId(modelCourseDetails.getCourseId());
            modelRequestGetContentPath.setModuleId(modelCourseModules.getModuleId());
            modelRequestGetContentPath.setLanguageCode(languageCode);

            courseBaseAPIService.getLanguagePreferredPath(access_token, modelRequestGetContentPath).enqueue(new Callback<List<ModelGetMultiLangModule>>() {
                @Override
                public void onResponse(Call<List<ModelGetMultiLangModule>> call, Response<List<ModelGetMultiLangModule>> response) {
                    try {
                        if (response.code() == 200 && response.body() != null) {
                            multiLangModules = response.body();
                            if (actionType.equalsIgnoreCase("downloadLaunch")) {
                                // For downloads, both paths become absolute by adding
                                // ServiceClass.BASE_URL in front. An empty list makes get(0)
                                // throw, and the catch then hides the bar and logs the error.
                                modelCourseModules.setInternalPath(ServiceClass.BASE_URL + multiLangModules.get(0).getInternalName());
                                modelCourseModules.setMultiLangContentPath(ServiceClass.BASE_URL + multiLangModules.get(0).getContentPath());
                                // downloadModule runs with the module's new paths, and the row is
                                // redrawn at itemPosition when it returns true.
                                if (downloadModule(modelCourseModules)) {
                                    adapterModules.notifyItemChanged(itemPosition);
                                }
                                mProgressBar.setVisibility(View.GONE);
                            } else if (actionType.equalsIgnoreCase("onlineLaunch")) {
                                // For online launch the content path is stored exactly as
                                // returned, without the BASE_URL prefix used for downloads.
                                modelCourseModules.setMultiLangContentPath(response.body().get(0).getContentPath());
                                onlineLaunch(modelCourseModules);
                                mProgressBar.setVisibility(View.GONE);
                            } else {
                                // Any other actionType launches online only when the list is
                                // empty, using the module's existing paths.
                                if (response.body().size() == 0 || response.code() == 204) {
                                    onlineLaunch(modelCourseModules);
                                }
                            }


                        }
                    } catch (Exception e) {
                        mProgressBar.setVisibility(View.GONE);
                        LogPrint.e(TAG, "Exception--> " + e.toString());
                    }
                }

                @Override
                public void onFailure(Call<List<ModelGetMultiLangModule>> call, Throwable t) {
                    mProgressBar.setVisibility(View.GONE);
                }
            });
        } catch (Exception e) {

        }

    }


    /**
     * Asks whether to continue in the current language or to choose another one
     */
    private void showMultiDialog(final ModelCourseModules modelCourseModules, final int position) {
        // Offers three choices. Continue plays a YouTube module in langCode, or launches any other
        // module again through launchModule. Other language opens the picker again for YouTube,
        // but for any other type it goes to the delete confirmation in showDialog. Cancel closes
        // the dialog. langCode stays empty until a language has been picked in this fragment.
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(R.string.warning);
        builder.setMessage(R.string.languagechange);
        builder.setPositiveButton(R.string._continue, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (modelCourseModules.getModuleType().equalsIgnoreCase("youtube")) {
                    getYoutubePath(modelCourseDetails, modelCourseModules, langCode);
                } else {
                    launchModule(modelCourseModules, position);
                }

            }
        });
        builder.setNeutralButton(R.string.otherlang, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (modelCourseModules.getModuleType().equalsIgnoreCase("youtube")) {
                    getMultiLangModule(modelCourseModules, "youtube", position);
                } else {
                    showDialog(modelCourseModules);
                }
            }
        });
        builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }


    /**
     * Asks to confirm deleting the module
     */
    private void showDialog(final ModelCourseModules modelCourseModules) {
        // Confirming here calls deleteModule, which asks a second yes/no question, so two
        // confirmations come before deleteCourse removes anything.
        ModelAlertDialog modelAlertDialog = new ModelAlertDialog();
        modelAlertDialog.setSuccess(true);
        modelAlertDialog.setInfo(true);
        modelAlertDialog.setAlertTitle(getResources().getString(R.string.alert));
        modelAlertDialog.setAlertMsg(getResources().getString(R.string.deletemodule));
        modelAlertDialog.setPositiveEnabled(true);
        modelAlertDialog.setNegativeEnabled(true);
        modelAlertDialog.setNeutralEnabled(false);
        modelAlertDialog.setTextPositiveBtn(getResources().getString(R.string.ok));
        modelAlertDialog.setTextNegativeBtn(getResources().getString(R.string.cancel));
        final CustomAlertDialog customAlertDialog = new CustomAlertDialog(getActivity(), modelAlertDialog);
        customAlertDialog.getWindow().setLayout(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        customAlertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        customAlertDialog.setCancelable(true);
        customAlertDialog.setCanceledOnTouchOutside(true);
        customAlertDialog.setOnPositiveButtonClickListener(new CustomAlertDialog.OnPositiveButtonClickListener() {
            @Override
            public void onClick() {
                customAlertDialog.dismiss();
                deleteModule(modelCourseModules);
            }
        });
        customAlertDialog.setOnNegativeButtonClickListener(new CustomAlertDialog.OnNegativeButtonClickListener() {
            @Override
            public void onClick() {
                customAlertDialog.dismiss();
            }

        });
        customAlertDialog.show();
    }

    private void showPreRequisiteMessage(String prerequisiteCourse) {
        ModelAlertDialog modelAlertDialog = new ModelAlertDialog();
        modelAlertDialog.setSuccess(false);
        modelAlertDialog.setInfo(false);
        modelAlertDialog.setAlertTitle(getResources().getString(R.string.incompleteTitle));
        // The message is the complete_prerequisite text, a space, then the course name. A null
        // name appears as the text null.
        modelAlertDialog.setAlertMsg(getString(R.string.complete_prerequisite) + " " + prerequisiteCourse);
        modelAlertDialog.setPositiveEnabled(true);
        modelAlertDialog.setNegativeEnabled(false);
        modelAlertDialog.setNeutralEnabled(false);
        modelAlertDialog.setTextPositiveBtn(getResources().getString(R.string.ok));
        CustomAlertDialog customAlertDialog = new CustomAlertDialog(getActivity(), modelAlertDialog);
        customAlertDialog.getWindow().setLayout(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        customAlertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        customAlertDialog.setCancelable(true);
        customAlertDialog.setCanceledOnTouchOutside(true);
        customAlertDialog.setOnPositiveButtonClickListener(new CustomAlertDialog.OnPositiveButtonClickListener() {
            @Override
            public void onClick() {
                customAlertDialog.dismiss();
            }
        });
        customAlertDialog.show();
    }


}
