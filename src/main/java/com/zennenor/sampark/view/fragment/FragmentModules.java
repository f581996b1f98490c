package com.zennenor.sampark.view.fragment;

import android.app.ActionBar;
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
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zennenor.sampark.R;
import com.zennenor.sampark.adapter.AdapterModules;
import com.zennenor.sampark.dialog.CustomAlertDialog;
import com.zennenor.sampark.dialog.SelectModuleLanguageDialog;
import com.zennenor.sampark.model.ModelAlertDialog;
import com.zennenor.sampark.model.ModelContentCompletion;
import com.zennenor.sampark.model.ModelCourseDetails;
import com.zennenor.sampark.model.ModelCourseModules;
import com.zennenor.sampark.model.ModelGetMultiLangModule;
import com.zennenor.sampark.model.ModelRequestGetContentPath;
import com.zennenor.sampark.model.ModuleAuthoringDetails;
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
 * The host must be CourseDetailsNewActivity: onCreateView casts getActivity() to that class, so
 * attaching this fragment to any other activity throws a ClassCastException before the view is
 * returned.
 */
public class FragmentModules extends Fragment {

    /**
     * ButterKnife binds this in onCreateView. It is null before that, and getAllDataAndDisplay,
     * which runs from onResume, relies on the binding already being in place.
     */
    @BindView(R.id.recyclerModuleList)
    RecyclerView mRecyclerModuleList;
    /**
     * This is the host activity cast once in onCreateView. It serves as the Context for intents,
     * receivers, connectivity checks and file paths, and it is the source of the fresh
     * pre-assessment flags that every click handler copies.
     */
    CourseDetailsNewActivity courseDetailsActivity;
    /**
     * This holds the reference read from the host in onCreateView. The adapter is built on its
     * modules list, and myDataChangeReceiver refills that same list in place. Click handlers also
     * overwrite three of its fields before running gate checks.
     */
    ModelCourseDetails modelCourseDetails;
    /**
     * This is the local database helper. In this fragment only deleteCourse uses it, to remove a
     * module's stored rows after its files are deleted.
     */
    CRUDOperationsCourse crudOperationsCourse;
    /**
     * The adapter is recreated on every onResume. Both receivers null-check it because a broadcast
     * can arrive after registration in onCreateView but before the first onResume builds it.
     */
    AdapterModules adapterModules;

    @BindView(R.id.progressBar)
    ProgressBar mProgressBar;

    /**
     * The value is set in onCreateView as token type, a space, then the access token. For type
     * "Bearer" and token "abc" it becomes "Bearer abc". It stays empty if reading the session
     * throws, and every API call then sends the empty string.
     */
    private String access_token = "";
    /**
     * Holds the language code last chosen in the module language dialog. It is empty until a
     * choice is made, and showMultiDialog's continue button reuses it for YouTube modules.
     */
    private String langCode = "";
    private static final String TAG = "FragmentModules";
    /**
     * Retrofit service for the course base URL, created in onCreateView. If that creation throws,
     * this stays null and every later network method fails on its first call.
     */
    APIInterface courseBaseAPIService;
    /**
     * multiLangModuleList keeps the language list from the last successful getMultiLanguageModule
     * call. A failed response leaves the previous list, or null, in place for the dialog.
     * multiLangModules keeps the last getLanguagePreferredPath result.
     */
    List<ModelGetMultiLangModule> multiLangModuleList, multiLangModules;
    /**
     * Kept as a field so its dismiss listener, built inside a Retrofit callback, can refer back to
     * the dialog being shown.
     */
    SelectModuleLanguageDialog moduleLanguageDialog;
    private boolean comlpletedCourseLauchedAlready = false;
    @BindView(R.id.relativelayout)
    RelativeLayout relativelayout;
    private View rootView;

    SendModulePosition sendModulePositionListener;
    public interface SendModulePosition {
        void sendModulePositionData(int position);
    }

    /**
     * Fragments need a public no-argument constructor because the framework recreates them by
     * reflection, for example after a configuration change.
     */
    public FragmentModules() {

    }

    /**
     * Inflates and binds the layout, then registers both receivers on the host activity. It copies
     * the course object and builds the token and the Retrofit service. A failure in that last
     * block is only logged, which leaves modelCourseDetails or the service null for later calls.
     */
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_modules, container, false);
        ButterKnife.bind(this, rootView);

        courseDetailsActivity = (CourseDetailsNewActivity) getActivity();
        // The receivers are registered on the activity rather than the fragment. They must be
        // unregistered with the same instances in onDestroyView, otherwise the activity leaks them
        // and they fire against a destroyed view.
        courseDetailsActivity.registerReceiver(myFileChangeReceiver, new IntentFilter("download_file_refresh"));
        courseDetailsActivity.registerReceiver(myDataChangeReceiver, new IntentFilter("value_changed_refresh"));

        crudOperationsCourse = new CRUDOperationsCourse(getContext());

        try {
            modelCourseDetails = courseDetailsActivity.modelCourseDetails;
            // SessionStore.modelLoginResponse is read statically. If it is null, the exception
            // lands in the catch below and the token stays empty.
            access_token = SessionStore.modelLoginResponse.getToken_type() + " " + SessionStore.modelLoginResponse.getAccess_token();

            courseBaseAPIService = ServiceClass.courseBaseUrlRetrofitClient().create(APIInterface.class);

        } catch (Exception e) {
            LogPrint.errorStack(e);
        }
        return rootView;
    }

    /**
     * Rebuilds the list on every resume, so returning from a player, assessment or feedback screen
     * shows module statuses as they now stand in modelCourseDetails.
     */
    @Override
    public void onResume() {
        super.onResume();
        try {
            getAllDataAndDisplay();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Creates a fresh adapter over the course's modules list, attaches a vertical layout manager
     * and installs the click listener. The progress bar is hidden at the end even when setup
     * throws, because the catch only logs and falls through.
     */
    private void getAllDataAndDisplay() {
        try {
            // The adapter receives the activity, the course and the course's own modules list
            // object. myDataChangeReceiver later refills that same list object, so the adapter's
            // reference stays valid.
            adapterModules = new AdapterModules(courseDetailsActivity, modelCourseDetails,modelCourseDetails.getModulesList());
            LinearLayoutManager layoutManager = new LinearLayoutManager(courseDetailsActivity, RecyclerView.VERTICAL, false);
            mRecyclerModuleList.setLayoutManager(layoutManager);
            mRecyclerModuleList.setAdapter(adapterModules);
            adapterModules.setOnItemClickListener(new AdapterModules.OnItemClickListener() {
                @Override
                public void onCardClick(ModelCourseModules modelCourseModules, int itemPosition) {

                }

                // Handles the main launch button. After the gates pass, a completed multilingual
                // module of a media or package type asks whether to keep its language. Every other
                // module launches directly through launchModule using the paths already stored on
                // it.
                @Override
                public void onLaunchItemClick(ModelCourseModules modelCourseModules, int itemPosition) {
                    // These three copies refresh the fields the gate checks read. The host
                    // activity's course object is read again at click time, so any object the
                    // activity has assigned since onCreateView supplies the latest flags.
                    modelCourseDetails.setPreAssessment(courseDetailsActivity.modelCourseDetails.isPreAssessment());
                    modelCourseDetails.setPreAssessmentStatus(courseDetailsActivity.modelCourseDetails.getPreAssessmentStatus());
                    modelCourseDetails.setModuleSequenceList(courseDetailsActivity.modelCourseDetails.getModuleSequenceList());
                    // The gates run outermost first: course pre-assessment, then prerequisite,
                    // then module pre-assessment. The first one that fails chooses the dialog, so
                    // a user missing both the course pre-assessment and a prerequisite sees only
                    // the pre-assessment message.
                    if (CommonFunctions.isCoursePreAssessmentCompleted(modelCourseDetails)) {
                        if (CommonFunctions.isPreRequisiteCompleted(modelCourseDetails, modelCourseModules)) {
                            if (CommonFunctions.isModulePreAssessmentCompleted(modelCourseModules)) {
                                // Only a module that is both completed and multilingual gets the
                                // language prompt. For example, a completed multilingual "video"
                                // module opens showMultiDialog, while a completed multilingual
                                // "classroom" module, or an unfinished "video" one, goes straight
                                // to launchModule.
                                if (modelCourseModules.getStatus().equalsIgnoreCase("completed") &&
                                        modelCourseModules.isMultilingual()) {
                                    if (modelCourseModules.getModuleType().toLowerCase().equalsIgnoreCase("scorm") ||
                                            modelCourseModules.getModuleType().toLowerCase().equalsIgnoreCase("document") ||
                                            modelCourseModules.getModuleType().toLowerCase().equalsIgnoreCase("video") ||
                                            modelCourseModules.getModuleType().toLowerCase().equalsIgnoreCase("youtube") ||
                                            modelCourseModules.getModuleType().toLowerCase().equalsIgnoreCase("audio")) {
                                        showMultiDialog(modelCourseModules, itemPosition);
                                    } else {
                                        launchModule(modelCourseModules, itemPosition);
                                    }
                                } else {
                                    launchModule(modelCourseModules, itemPosition);
                                }
                            } else {
                                // The module's own pre-assessment is not done. A single-button
                                // dialog built from ModelAlertDialog explains this, and OK or a
                                // touch outside dismisses it.
                                ModelAlertDialog modelAlertDialog = new ModelAlertDialog();
                                modelAlertDialog.setSuccess(false);
                                modelAlertDialog.setInfo(false);
                                modelAlertDialog.setAlertTitle(getResources().getString(R.string.incompleteTitle));
                                modelAlertDialog.setAlertMsg(getResources().getString(R.string.completeModulePreAssessment));
                                modelAlertDialog.setPositiveEnabled(true);
                                modelAlertDialog.setNegativeEnabled(false);
                                modelAlertDialog.setNeutralEnabled(false);
                                modelAlertDialog.setTextPositiveBtn(getResources().getString(R.string.ok));

                                final CustomAlertDialog mCustomAlertDialog = new CustomAlertDialog(getActivity(), modelAlertDialog);
                                mCustomAlertDialog.getWindow().setLayout(ActionBar.LayoutParams.WRAP_CONTENT, ActionBar.LayoutParams.WRAP_CONTENT);
                                mCustomAlertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                                mCustomAlertDialog.setCancelable(true);
                                mCustomAlertDialog.setCanceledOnTouchOutside(true);
                                mCustomAlertDialog.setOnPositiveButtonClickListener(new CustomAlertDialog.OnPositiveButtonClickListener() {
                                    @Override
                                    public void onClick() {
                                        mCustomAlertDialog.dismiss();
                                    }
                                });
                                mCustomAlertDialog.show();
                            }
                        } else {
                            // The prerequisite course name is looked up for the message. If that
                            // lookup throws, the exception is printed and no dialog appears, so
                            // the tap seems to do nothing.
                            try {
                                showPreRequisiteMessage(CommonFunctions.getPrerequisiteCourseName(modelCourseDetails, modelCourseModules));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    } else {
                        // The course-level pre-assessment is incomplete. This message takes
                        // precedence over every other gate for all the gated handlers in this
                        // listener.
                        ModelAlertDialog modelAlertDialog = new ModelAlertDialog();
                        modelAlertDialog.setSuccess(false);
                        modelAlertDialog.setInfo(false);
                        modelAlertDialog.setAlertTitle(getResources().getString(R.string.incompleteTitle));
                        modelAlertDialog.setAlertMsg(getResources().getString(R.string.completePreAssessment));
                        modelAlertDialog.setPositiveEnabled(true);
                        modelAlertDialog.setNegativeEnabled(false);
                        modelAlertDialog.setNeutralEnabled(false);
                        modelAlertDialog.setTextPositiveBtn(getResources().getString(R.string.ok));

                        final CustomAlertDialog mCustomAlertDialog = new CustomAlertDialog(getActivity(), modelAlertDialog);
                        mCustomAlertDialog.getWindow().setLayout(ActionBar.LayoutParams.WRAP_CONTENT, ActionBar.LayoutParams.WRAP_CONTENT);
                        mCustomAlertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        mCustomAlertDialog.setCancelable(true);
                        mCustomAlertDialog.setCanceledOnTouchOutside(true);
                        mCustomAlertDialog.setOnPositiveButtonClickListener(new CustomAlertDialog.OnPositiveButtonClickListener() {
                            @Override
                            public void onClick() {
                                mCustomAlertDialog.dismiss();
                            }
                        });
                        mCustomAlertDialog.show();
                    }
                }

                // Streams a module without downloading it. A multilingual module whose status is
                // "incompleted" or "completed" opens the language picker. Any other status reuses
                // the language code already stored on the module. A module that is not
                // multilingual goes straight to onlineLaunch.
                @Override
                public void onLineLaunchItemClick(ModelCourseModules modelCourseModules, int itemPosition) {
                    modelCourseDetails.setPreAssessment(courseDetailsActivity.modelCourseDetails.isPreAssessment());
                    modelCourseDetails.setPreAssessmentStatus(courseDetailsActivity.modelCourseDetails.getPreAssessmentStatus());
                    modelCourseDetails.setModuleSequenceList(courseDetailsActivity.modelCourseDetails.getModuleSequenceList());
                    if (CommonFunctions.isCoursePreAssessmentCompleted(modelCourseDetails)) {
                        if (CommonFunctions.isPreRequisiteCompleted(modelCourseDetails, modelCourseModules)) {
                            if (CommonFunctions.isModulePreAssessmentCompleted(modelCourseModules)) {
                                if (modelCourseModules.isMultilingual()) {
                                    if (modelCourseModules.getStatus().equalsIgnoreCase("incompleted") ||
                                            modelCourseModules.getStatus().equalsIgnoreCase("completed")) {
                                        // The position is passed as 0 because the onlineLaunch
                                        // path in getLanguageContentPath never redraws a row.
                                        getMultiLangModule(modelCourseModules, "onlineLaunch", 0);
                                    } else {
                                        // This reuses getSelectedLanguageCode without asking the
                                        // user. The returned content path is then stored on the
                                        // module before onlineLaunch reads it.
                                        getLanguageContentPath(modelCourseModules.getSelectedLanguageCode(), modelCourseModules, itemPosition, "onlineLaunch");
                                    }
                                } else {
                                    onlineLaunch(modelCourseModules);
                                }
                            } else {
                                ModelAlertDialog modelAlertDialog = new ModelAlertDialog();
                                modelAlertDialog.setSuccess(false);
                                modelAlertDialog.setInfo(false);
                                modelAlertDialog.setAlertTitle(getResources().getString(R.string.incompleteTitle));
                                modelAlertDialog.setAlertMsg(getResources().getString(R.string.completeModulePreAssessment));
                                modelAlertDialog.setPositiveEnabled(true);
                                modelAlertDialog.setNegativeEnabled(false);
                                modelAlertDialog.setNeutralEnabled(false);
                                modelAlertDialog.setTextPositiveBtn(getResources().getString(R.string.ok));

                                final CustomAlertDialog mCustomAlertDialog = new CustomAlertDialog(getActivity(), modelAlertDialog);
                                mCustomAlertDialog.getWindow().setLayout(ActionBar.LayoutParams.WRAP_CONTENT, ActionBar.LayoutParams.WRAP_CONTENT);
                                mCustomAlertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                                mCustomAlertDialog.setCancelable(true);
                                mCustomAlertDialog.setCanceledOnTouchOutside(true);
                                mCustomAlertDialog.setOnPositiveButtonClickListener(new CustomAlertDialog.OnPositiveButtonClickListener() {
                                    @Override
                                    public void onClick() {
                                        mCustomAlertDialog.dismiss();
                                    }
                                });
                                mCustomAlertDialog.show();
                            }
                        } else {
                            try {
                                showPreRequisiteMessage(CommonFunctions.getPrerequisiteCourseName(modelCourseDetails, modelCourseModules));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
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

                        final CustomAlertDialog mCustomAlertDialog = new CustomAlertDialog(getActivity(), modelAlertDialog);
                        mCustomAlertDialog.getWindow().setLayout(ActionBar.LayoutParams.WRAP_CONTENT, ActionBar.LayoutParams.WRAP_CONTENT);
                        mCustomAlertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        mCustomAlertDialog.setCancelable(true);
                        mCustomAlertDialog.setCanceledOnTouchOutside(true);
                        mCustomAlertDialog.setOnPositiveButtonClickListener(new CustomAlertDialog.OnPositiveButtonClickListener() {
                            @Override
                            public void onClick() {
                                mCustomAlertDialog.dismiss();
                            }
                        });
                        mCustomAlertDialog.show();
                    }
                }

                // Mirrors the online launch routing but ends in downloadModule. The real item
                // position is passed along so that, after a multilingual path is resolved,
                // getLanguageContentPath can redraw that row.
                @Override
                public void onDownloadItemClick(ModelCourseModules modelCourseModules, int itemPosition) {
                    modelCourseDetails.setPreAssessment(courseDetailsActivity.modelCourseDetails.isPreAssessment());
                    modelCourseDetails.setPreAssessmentStatus(courseDetailsActivity.modelCourseDetails.getPreAssessmentStatus());
                    modelCourseDetails.setModuleSequenceList(courseDetailsActivity.modelCourseDetails.getModuleSequenceList());
                    if (CommonFunctions.isCoursePreAssessmentCompleted(modelCourseDetails)) {
                        if (CommonFunctions.isPreRequisiteCompleted(modelCourseDetails, modelCourseModules)) {
                            if (CommonFunctions.isModulePreAssessmentCompleted(modelCourseModules)) {
                                if (modelCourseModules.isMultilingual()) {
                                    if (modelCourseModules.getStatus().equalsIgnoreCase("incompleted") ||
                                            modelCourseModules.getStatus().equalsIgnoreCase("completed")) {
                                        getMultiLangModule(modelCourseModules, "downloadLaunch", itemPosition);
                                    } else {
                                        getLanguageContentPath(modelCourseModules.getSelectedLanguageCode(), modelCourseModules, itemPosition, "downloadLaunch");
                                    }
                                } else {
                                    // downloadModule returns true on every path, including offline
                                    // and failure, so this row is redrawn after every call.
                                    if (downloadModule(modelCourseModules)) {
                                        adapterModules.notifyItemChanged(itemPosition);
                                    }
                                }
                            } else {
                                ModelAlertDialog modelAlertDialog = new ModelAlertDialog();
                                modelAlertDialog.setSuccess(false);
                                modelAlertDialog.setInfo(false);
                                modelAlertDialog.setAlertTitle(getResources().getString(R.string.incompleteTitle));
                                modelAlertDialog.setAlertMsg(getResources().getString(R.string.completeModulePreAssessment));
                                modelAlertDialog.setPositiveEnabled(true);
                                modelAlertDialog.setNegativeEnabled(false);
                                modelAlertDialog.setNeutralEnabled(false);
                                modelAlertDialog.setTextPositiveBtn(getResources().getString(R.string.ok));

                                final CustomAlertDialog mCustomAlertDialog = new CustomAlertDialog(getActivity(), modelAlertDialog);
                                mCustomAlertDialog.getWindow().setLayout(ActionBar.LayoutParams.WRAP_CONTENT, ActionBar.LayoutParams.WRAP_CONTENT);
                                mCustomAlertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                                mCustomAlertDialog.setCancelable(true);
                                mCustomAlertDialog.setCanceledOnTouchOutside(true);
                                mCustomAlertDialog.setOnPositiveButtonClickListener(new CustomAlertDialog.OnPositiveButtonClickListener() {
                                    @Override
                                    public void onClick() {
                                        mCustomAlertDialog.dismiss();
                                    }
                                });
                                mCustomAlertDialog.show();
                            }
                        } else {
                            try {
                                showPreRequisiteMessage(CommonFunctions.getPrerequisiteCourseName(modelCourseDetails, modelCourseModules));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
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

                        final CustomAlertDialog mCustomAlertDialog = new CustomAlertDialog(getActivity(), modelAlertDialog);
                        mCustomAlertDialog.getWindow().setLayout(ActionBar.LayoutParams.WRAP_CONTENT, ActionBar.LayoutParams.WRAP_CONTENT);
                        mCustomAlertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        mCustomAlertDialog.setCancelable(true);
                        mCustomAlertDialog.setCanceledOnTouchOutside(true);
                        mCustomAlertDialog.setOnPositiveButtonClickListener(new CustomAlertDialog.OnPositiveButtonClickListener() {
                            @Override
                            public void onClick() {
                                mCustomAlertDialog.dismiss();
                            }
                        });
                        mCustomAlertDialog.show();
                    }
                }

                // No gate checks run for delete. deleteModule only asks for confirmation before
                // files and rows are removed.
                @Override
                public void onDeleteItemClick(ModelCourseModules modelCourseModules, int itemPosition) {
                    deleteModule(modelCourseModules);
                }

                // Opens the module pre-assessment. Only the course pre-assessment and prerequisite
                // gates apply, since this is the step the module pre-assessment gate waits for.
                // Ids travel as strings, and ThumbnailPath is added only when it is non-null and
                // non-empty.
                @Override
                public void onPreAssessmentClick(ModelCourseModules modelCourseModules, int itemPosition) {
                    modelCourseDetails.setPreAssessment(courseDetailsActivity.modelCourseDetails.isPreAssessment());
                    modelCourseDetails.setPreAssessmentStatus(courseDetailsActivity.modelCourseDetails.getPreAssessmentStatus());
                    modelCourseDetails.setModuleSequenceList(courseDetailsActivity.modelCourseDetails.getModuleSequenceList());
                    if (CommonFunctions.isCoursePreAssessmentCompleted(modelCourseDetails)) {
                        if (CommonFunctions.isPreRequisiteCompleted(modelCourseDetails, modelCourseModules)) {
                            Intent intent = new Intent(courseDetailsActivity, AssessmentDetailsActivity.class);
                            intent.putExtra("CourseId", String.valueOf(modelCourseDetails.getCourseId()));
                            intent.putExtra("isPreAssessment", true);
                            intent.putExtra("isContentAssessment", false);
                            intent.putExtra("isAdaptiveLearning", false);
                            intent.putExtra("moduleId", String.valueOf(modelCourseModules.getModuleId()));
                            if (modelCourseDetails.getThumbnailPath() != null && modelCourseDetails.getThumbnailPath().length() > 0)
                                intent.putExtra("ThumbnailPath", modelCourseDetails.getThumbnailPath());
                            startActivity(intent);
                        } else {
                            try {
                                showPreRequisiteMessage(CommonFunctions.getPrerequisiteCourseName(modelCourseDetails, modelCourseModules));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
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

                        final CustomAlertDialog mCustomAlertDialog = new CustomAlertDialog(getActivity(), modelAlertDialog);
                        mCustomAlertDialog.getWindow().setLayout(ActionBar.LayoutParams.WRAP_CONTENT, ActionBar.LayoutParams.WRAP_CONTENT);
                        mCustomAlertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        mCustomAlertDialog.setCancelable(true);
                        mCustomAlertDialog.setCanceledOnTouchOutside(true);
                        mCustomAlertDialog.setOnPositiveButtonClickListener(new CustomAlertDialog.OnPositiveButtonClickListener() {
                            @Override
                            public void onClick() {
                                mCustomAlertDialog.dismiss();
                            }
                        });
                        mCustomAlertDialog.show();
                    }
                }

                // Opens the module's post-content assessment. On top of the three launch gates,
                // the module content must be completed, which CommonFunctions.isModuleCompleted
                // checks. isContentAssessment is false here, unlike the "assessment" module type
                // in launchModule.
                @Override
                public void onAssessmentClick(ModelCourseModules modelCourseModules, int itemPosition) {
                    modelCourseDetails.setPreAssessment(courseDetailsActivity.modelCourseDetails.isPreAssessment());
                    modelCourseDetails.setPreAssessmentStatus(courseDetailsActivity.modelCourseDetails.getPreAssessmentStatus());
                    modelCourseDetails.setModuleSequenceList(courseDetailsActivity.modelCourseDetails.getModuleSequenceList());
                    if (CommonFunctions.isCoursePreAssessmentCompleted(modelCourseDetails)) {
                        if (CommonFunctions.isPreRequisiteCompleted(modelCourseDetails, modelCourseModules)) {
                            if (CommonFunctions.isModulePreAssessmentCompleted(modelCourseModules)) {
                                if (CommonFunctions.isModuleCompleted(modelCourseModules)) {
                                    Intent intent = new Intent(courseDetailsActivity, AssessmentDetailsActivity.class);
                                    intent.putExtra("CourseId", String.valueOf(modelCourseDetails.getCourseId()));
                                    intent.putExtra("isPreAssessment", false);
                                    intent.putExtra("isContentAssessment", false);
                                    intent.putExtra("isAdaptiveLearning", false);
                                    intent.putExtra("moduleId", String.valueOf(modelCourseModules.getModuleId()));
                                    if (modelCourseDetails.getThumbnailPath() != null && modelCourseDetails.getThumbnailPath().length() > 0)
                                        intent.putExtra("ThumbnailPath", modelCourseDetails.getThumbnailPath());
                                    startActivity(intent);
                                } else {
                                    // The module content is not completed yet, so the assessment
                                    // stays closed and the user is told to finish the content
                                    // first.
                                    ModelAlertDialog modelAlertDialog = new ModelAlertDialog();
                                    modelAlertDialog.setSuccess(false);
                                    modelAlertDialog.setInfo(false);
                                    modelAlertDialog.setAlertTitle(getResources().getString(R.string.incompleteTitle));
                                    modelAlertDialog.setAlertMsg(getResources().getString(R.string.completeModuleContent));
                                    modelAlertDialog.setPositiveEnabled(true);
                                    modelAlertDialog.setNegativeEnabled(false);
                                    modelAlertDialog.setNeutralEnabled(false);
                                    modelAlertDialog.setTextPositiveBtn(getResources().getString(R.string.ok));

                                    final CustomAlertDialog mCustomAlertDialog = new CustomAlertDialog(getActivity(), modelAlertDialog);
                                    mCustomAlertDialog.getWindow().setLayout(ActionBar.LayoutParams.WRAP_CONTENT, ActionBar.LayoutParams.WRAP_CONTENT);
                                    mCustomAlertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                                    mCustomAlertDialog.setCancelable(true);
                                    mCustomAlertDialog.setCanceledOnTouchOutside(true);
                                    mCustomAlertDialog.setOnPositiveButtonClickListener(new CustomAlertDialog.OnPositiveButtonClickListener() {
                                        @Override
                                        public void onClick() {
                                            mCustomAlertDialog.dismiss();
                                        }
                                    });
                                    mCustomAlertDialog.show();
                                }
                            } else {
                                ModelAlertDialog modelAlertDialog = new ModelAlertDialog();
                                modelAlertDialog.setSuccess(false);
                                modelAlertDialog.setInfo(false);
                                modelAlertDialog.setAlertTitle(getResources().getString(R.string.incompleteTitle));
                                modelAlertDialog.setAlertMsg(getResources().getString(R.string.completeModulePreAssessment));
                                modelAlertDialog.setPositiveEnabled(true);
                                modelAlertDialog.setNegativeEnabled(false);
                                modelAlertDialog.setNeutralEnabled(false);
                                modelAlertDialog.setTextPositiveBtn(getResources().getString(R.string.ok));

                                final CustomAlertDialog mCustomAlertDialog = new CustomAlertDialog(getActivity(), modelAlertDialog);
                                mCustomAlertDialog.getWindow().setLayout(ActionBar.LayoutParams.WRAP_CONTENT, ActionBar.LayoutParams.WRAP_CONTENT);
                                mCustomAlertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                                mCustomAlertDialog.setCancelable(true);
                                mCustomAlertDialog.setCanceledOnTouchOutside(true);
                                mCustomAlertDialog.setOnPositiveButtonClickListener(new CustomAlertDialog.OnPositiveButtonClickListener() {
                                    @Override
                                    public void onClick() {
                                        mCustomAlertDialog.dismiss();
                                    }
                                });
                                mCustomAlertDialog.show();
                            }
                        } else {
                            try {
                                showPreRequisiteMessage(CommonFunctions.getPrerequisiteCourseName(modelCourseDetails, modelCourseModules));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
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

                        final CustomAlertDialog mCustomAlertDialog = new CustomAlertDialog(getActivity(), modelAlertDialog);
                        mCustomAlertDialog.getWindow().setLayout(ActionBar.LayoutParams.WRAP_CONTENT, ActionBar.LayoutParams.WRAP_CONTENT);
                        mCustomAlertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        mCustomAlertDialog.setCancelable(true);
                        mCustomAlertDialog.setCanceledOnTouchOutside(true);
                        mCustomAlertDialog.setOnPositiveButtonClickListener(new CustomAlertDialog.OnPositiveButtonClickListener() {
                            @Override
                            public void onClick() {
                                mCustomAlertDialog.dismiss();
                            }
                        });
                        mCustomAlertDialog.show();
                    }
                }

                // Feedback needs a connection before any gate runs, because the final step asks
                // the server. The gates then run in order: course pre-assessment, prerequisite,
                // module pre-assessment, content completion, post-assessment, and finally whether
                // feedback is already recorded locally.
                @Override
                public void onFeedbackClick(ModelCourseModules modelCourseModules, int itemPosition) {

                    if (Connectivity.isConnected(courseDetailsActivity)) {
                        modelCourseDetails.setPreAssessment(courseDetailsActivity.modelCourseDetails.isPreAssessment());
                        modelCourseDetails.setPreAssessmentStatus(courseDetailsActivity.modelCourseDetails.getPreAssessmentStatus());
                        modelCourseDetails.setModuleSequenceList(courseDetailsActivity.modelCourseDetails.getModuleSequenceList());
                        if (CommonFunctions.isCoursePreAssessmentCompleted(modelCourseDetails)) {
                            if (CommonFunctions.isPreRequisiteCompleted(modelCourseDetails, modelCourseModules)) {
                                if (CommonFunctions.isModulePreAssessmentCompleted(modelCourseModules)) {
                                    if (CommonFunctions.isModuleCompleted(modelCourseModules)) {
                                        if (CommonFunctions.isModulePostAssessmentCompleted(modelCourseModules)) {
                                            // When the module's stored state already shows
                                            // feedback completed, a success dialog is shown and no
                                            // network call is made.
                                            if (CommonFunctions.isModuleFeedbackCompleted(modelCourseModules)) {
                                                ModelAlertDialog modelAlertDialog = new ModelAlertDialog();
                                                modelAlertDialog.setSuccess(true);
                                                modelAlertDialog.setInfo(false);
                                                modelAlertDialog.setAlertTitle(getResources().getString(R.string.completeTitle));
                                                modelAlertDialog.setAlertMsg(getResources().getString(R.string.module_feedback_completed));
                                                modelAlertDialog.setPositiveEnabled(true);
                                                modelAlertDialog.setNegativeEnabled(false);
                                                modelAlertDialog.setNeutralEnabled(false);
                                                modelAlertDialog.setTextPositiveBtn(getResources().getString(R.string.ok));

                                                final CustomAlertDialog mCustomAlertDialog = new CustomAlertDialog(getActivity(), modelAlertDialog);
                                                mCustomAlertDialog.getWindow().setLayout(ActionBar.LayoutParams.WRAP_CONTENT, ActionBar.LayoutParams.WRAP_CONTENT);
                                                mCustomAlertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                                                mCustomAlertDialog.setCancelable(true);
                                                mCustomAlertDialog.setCanceledOnTouchOutside(true);
                                                mCustomAlertDialog.setOnPositiveButtonClickListener(new CustomAlertDialog.OnPositiveButtonClickListener() {
                                                    @Override
                                                    public void onClick() {
                                                        mCustomAlertDialog.dismiss();
                                                    }
                                                });
                                                mCustomAlertDialog.show();
                                            } else {
                                                // If the local state does not show feedback, the
                                                // server decides. isFeedbackSubmitted either reports
                                                // feedback as completed or opens FeedbackActivity.
                                                isFeedbackSubmitted(String.valueOf(modelCourseDetails.getCourseId()), String.valueOf(modelCourseModules.getFeedbackId()), String.valueOf(modelCourseModules.getModuleId()));
                                            }
                                        } else {
                                            // Content is completed but the module's
                                            // post-assessment is not, so feedback stays locked.
                                            ModelAlertDialog modelAlertDialog = new ModelAlertDialog();
                                            modelAlertDialog.setSuccess(false);
                                            modelAlertDialog.setInfo(false);
                                            modelAlertDialog.setAlertTitle(getResources().getString(R.string.incompleteTitle));
                                            modelAlertDialog.setAlertMsg(getString(R.string.complete_moduleAssessment));
                                            modelAlertDialog.setPositiveEnabled(true);
                                            modelAlertDialog.setNegativeEnabled(false);
                                            modelAlertDialog.setNeutralEnabled(false);
                                            modelAlertDialog.setTextPositiveBtn(getResources().getString(R.string.ok));

                                            final CustomAlertDialog mCustomAlertDialog = new CustomAlertDialog(getActivity(), modelAlertDialog);
                                            mCustomAlertDialog.getWindow().setLayout(ActionBar.LayoutParams.WRAP_CONTENT, ActionBar.LayoutParams.WRAP_CONTENT);
                                            mCustomAlertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                                            mCustomAlertDialog.setCancelable(true);
                                            mCustomAlertDialog.setCanceledOnTouchOutside(true);
                                            mCustomAlertDialog.setOnPositiveButtonClickListener(new CustomAlertDialog.OnPositiveButtonClickListener() {
                                                @Override
                                                public void onClick() {
                                                    mCustomAlertDialog.dismiss();
                                                }
                                            });
                                            mCustomAlertDialog.show();
                                        }
                                    } else {
                                        ModelAlertDialog modelAlertDialog = new ModelAlertDialog();
                                        modelAlertDialog.setSuccess(false);
                                        modelAlertDialog.setInfo(false);
                                        modelAlertDialog.setAlertTitle(getResources().getString(R.string.incompleteTitle));
                                        modelAlertDialog.setAlertMsg(getResources().getString(R.string.completeModuleContent));
                                        modelAlertDialog.setPositiveEnabled(true);
                                        modelAlertDialog.setNegativeEnabled(false);
                                        modelAlertDialog.setNeutralEnabled(false);
                                        modelAlertDialog.setTextPositiveBtn(getResources().getString(R.string.ok));

                                        final CustomAlertDialog mCustomAlertDialog = new CustomAlertDialog(getActivity(), modelAlertDialog);
                                        mCustomAlertDialog.getWindow().setLayout(ActionBar.LayoutParams.WRAP_CONTENT, ActionBar.LayoutParams.WRAP_CONTENT);
                                        mCustomAlertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                                        mCustomAlertDialog.setCancelable(true);
                                        mCustomAlertDialog.setCanceledOnTouchOutside(true);
                                        mCustomAlertDialog.setOnPositiveButtonClickListener(new CustomAlertDialog.OnPositiveButtonClickListener() {
                                            @Override
                                            public void onClick() {
                                                mCustomAlertDialog.dismiss();
                                            }
                                        });
                                        mCustomAlertDialog.show();
                                    }
                                } else {
                                    ModelAlertDialog modelAlertDialog = new ModelAlertDialog();
                                    modelAlertDialog.setSuccess(false);
                                    modelAlertDialog.setInfo(false);
                                    modelAlertDialog.setAlertTitle(getResources().getString(R.string.incompleteTitle));
                                    modelAlertDialog.setAlertMsg(getResources().getString(R.string.completeModulePreAssessment));
                                    modelAlertDialog.setPositiveEnabled(true);
                                    modelAlertDialog.setNegativeEnabled(false);
                                    modelAlertDialog.setNeutralEnabled(false);
                                    modelAlertDialog.setTextPositiveBtn(getResources().getString(R.string.ok));

                                    final CustomAlertDialog mCustomAlertDialog = new CustomAlertDialog(getActivity(), modelAlertDialog);
                                    mCustomAlertDialog.getWindow().setLayout(ActionBar.LayoutParams.WRAP_CONTENT, ActionBar.LayoutParams.WRAP_CONTENT);
                                    mCustomAlertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                                    mCustomAlertDialog.setCancelable(true);
                                    mCustomAlertDialog.setCanceledOnTouchOutside(true);
                                    mCustomAlertDialog.setOnPositiveButtonClickListener(new CustomAlertDialog.OnPositiveButtonClickListener() {
                                        @Override
                                        public void onClick() {
                                            mCustomAlertDialog.dismiss();
                                        }
                                    });
                                    mCustomAlertDialog.show();
                                }
                            } else {
                                try {
                                    showPreRequisiteMessage(CommonFunctions.getPrerequisiteCourseName(modelCourseDetails, modelCourseModules));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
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

                            final CustomAlertDialog mCustomAlertDialog = new CustomAlertDialog(getActivity(), modelAlertDialog);
                            mCustomAlertDialog.getWindow().setLayout(ActionBar.LayoutParams.WRAP_CONTENT, ActionBar.LayoutParams.WRAP_CONTENT);
                            mCustomAlertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                            mCustomAlertDialog.setCancelable(true);
                            mCustomAlertDialog.setCanceledOnTouchOutside(true);
                            mCustomAlertDialog.setOnPositiveButtonClickListener(new CustomAlertDialog.OnPositiveButtonClickListener() {
                                @Override
                                public void onClick() {
                                    mCustomAlertDialog.dismiss();
                                }
                            });
                            mCustomAlertDialog.show();
                        }
                    } else {
                        // The offline dialog cannot be cancelled by back or by an outside touch.
                        // Only its OK button dismisses it.
                        ModelAlertDialog modelAlertDialog = new ModelAlertDialog();
                        modelAlertDialog.setSuccess(false);
                        modelAlertDialog.setInfo(false);
                        modelAlertDialog.setAlertTitle(getResources().getString(R.string.noConnection));
                        modelAlertDialog.setAlertMsg(getResources().getString(R.string.noInternet));
                        modelAlertDialog.setPositiveEnabled(true);
                        modelAlertDialog.setNegativeEnabled(false);
                        modelAlertDialog.setNeutralEnabled(false);
                        modelAlertDialog.setTextPositiveBtn(getResources().getString(R.string.ok));

                        CustomAlertDialog mCustomAlertDialog = new CustomAlertDialog(getActivity(), modelAlertDialog);
                        mCustomAlertDialog.getWindow().setLayout(ActionBar.LayoutParams.WRAP_CONTENT, ActionBar.LayoutParams.WRAP_CONTENT);
                        mCustomAlertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        mCustomAlertDialog.setCancelable(false);
                        mCustomAlertDialog.setCanceledOnTouchOutside(false);
                        mCustomAlertDialog.setOnPositiveButtonClickListener(new CustomAlertDialog.OnPositiveButtonClickListener() {
                            @Override
                            public void onClick() {
                                mCustomAlertDialog.dismiss();
                            }
                        });
                        mCustomAlertDialog.show();
                    }
                }

                // Opens ModuleBottomSheetFragment for this module and course through the
                // activity's fragment manager. Any exception, such as a detached activity, is
                // printed and nothing is shown.
                @Override
                public void onMoreOptionClick(ModelCourseModules modelCourseModules, int itemPosition) {
                    try {
                        ModuleBottomSheetFragment moduleBottomSheetFragment = new ModuleBottomSheetFragment(modelCourseModules, modelCourseDetails, new ModuleBottomSheetFragment.setOnLanguageContentURL() {
                            @Override
                            public void onLanguageContentURL(String languageContentURL, ModelCourseModules modelCourseModules) {

                            }
                        });
                        moduleBottomSheetFragment.show(getActivity().getSupportFragmentManager(), moduleBottomSheetFragment.getTag());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The progress bar is hidden here after a resume. The network methods show it again and
        // hide it in their callbacks.
        mProgressBar.setVisibility(View.GONE);
    }

    /**
     * Reacts to the "download_file_refresh" broadcast. It redraws every row so download state
     * shown by the adapter is re-read, but it does not change the module list.
     */
    private final BroadcastReceiver myFileChangeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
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
     * Reacts to the "value_changed_refresh" broadcast. It clears the list the adapter was given
     * and refills it from the host activity's module list, then redraws. This keeps the adapter's
     * list reference while replacing its contents.
     */
    private final BroadcastReceiver myDataChangeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                modelCourseDetails.getModulesList().clear();
                modelCourseDetails.getModulesList().addAll(courseDetailsActivity.modelCourseDetails.getModulesList());
                if (adapterModules != null) {
                    adapterModules.notifyDataSetChanged();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Shows a Yes/No confirmation. Yes dismisses it and calls deleteCourse for this single module.
     * No, back or an outside touch only closes the dialog.
     */
    public void deleteModule(ModelCourseModules modelCourseModules) {
        ModelAlertDialog modelAlertDialog;
        modelAlertDialog = new ModelAlertDialog();
        modelAlertDialog.setSuccess(true);
        modelAlertDialog.setInfo(true);
        modelAlertDialog.setAlertTitle(getResources().getString(R.string.delete));
        modelAlertDialog.setAlertMsg(getResources().getString(R.string.delete_y_n));
        modelAlertDialog.setPositiveEnabled(true);
        modelAlertDialog.setNegativeEnabled(true);
        modelAlertDialog.setNeutralEnabled(false);
        modelAlertDialog.setTextPositiveBtn(getResources().getString(R.string.yes));
        modelAlertDialog.setTextNegativeBtn(getResources().getString(R.string.no));

        final CustomAlertDialog mCustomAlertDialog = new CustomAlertDialog(getActivity(), modelAlertDialog);
        mCustomAlertDialog.getWindow().setLayout(ActionBar.LayoutParams.WRAP_CONTENT, ActionBar.LayoutParams.WRAP_CONTENT);
        mCustomAlertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mCustomAlertDialog.setCancelable(true);
        mCustomAlertDialog.setCanceledOnTouchOutside(true);
        mCustomAlertDialog.setOnPositiveButtonClickListener(new CustomAlertDialog.OnPositiveButtonClickListener() {
            @Override
            public void onClick() {
                mCustomAlertDialog.dismiss();
                deleteCourse(modelCourseModules);
            }
        });
        mCustomAlertDialog.setOnNegativeButtonClickListener(new CustomAlertDialog.OnNegativeButtonClickListener() {
            @Override
            public void onClick() {
                mCustomAlertDialog.dismiss();
            }
        });
        mCustomAlertDialog.show();
    }

    /**
     * Removes a module's downloaded content from files/Document and then its database rows. The
     * first non-empty path source decides the case: a zip path, then a plain online path when no
     * multi-language path exists, and otherwise the multi-language path. Only the extension of the
     * remote name is used. The local name is always "<courseId>_<moduleId>".
     */
    private void deleteCourse(ModelCourseModules courseModule) {
        try {
            String zipUrl, onlineUrl, multiLangZipUrl, zipFileName, fileNameOnly, fileExtension, fileName, fileName1;
            File filesDirectory, documentDir;
            // Case for a module with a zip path. The path is passed through
            // DataSecurity.DecryptServerResponce before its file name is taken. A null zip path
            // throws here, and the outer catch logs it without deleting anything.
            if (courseModule.getZipPath().length() > 0) {
                zipUrl = DataSecurity.DecryptServerResponce(courseModule.getZipPath());

                int pos = zipUrl.length();
                fileName = zipUrl.substring(zipUrl.lastIndexOf("/") + 1, pos);
                fileNameOnly = fileName.split("\\.")[0];
                filesDirectory = new ContextWrapper(courseDetailsActivity).getFilesDir();
                documentDir = new File(filesDirectory, "Document");
                // The extension runs from the last dot. A name with no dot makes lastIndexOf
                // return -1 and substring throw, and the catch then leaves files and rows
                // untouched.
                fileExtension = fileName.substring(fileName.lastIndexOf("."));
                fileName1 = modelCourseDetails.getCourseId() + "_" + courseModule.getModuleId();
                // For course 12, module 5 and a remote name ending in ".zip", this deletes
                // files/Document/12_5.zip, and the next line removes the directory
                // files/Document/12_5.
                new File(documentDir + "/" + fileName1 + fileExtension).delete();
                CommonFunctions.deleteDirectory(new File(documentDir + "/" + fileName1));
                // Database rows are removed only after the file deletes, so if a path step throws
                // first, the rows remain and the module still shows its stored state.
                crudOperationsCourse.deleteModuleAndData(modelCourseDetails.getCourseId(), courseModule.getModuleId(), 0);
            } else if ((courseModule.getMultiLangContentPath() == null) && (courseModule.getPath().length() > 0)) {

                // Reached when the zip path is empty, no multi-language path is set and an online
                // path exists. Only the single downloaded file "<courseId>_<moduleId><ext>" is
                // deleted, and no directory is removed in this case.
                onlineUrl = DataSecurity.DecryptServerResponce(courseModule.getPath());

                int pos = onlineUrl.length();
                fileName = onlineUrl.substring(onlineUrl.lastIndexOf("/") + 1, pos);

                fileNameOnly = fileName.split("\\.")[0];
                filesDirectory = new ContextWrapper(courseDetailsActivity).getFilesDir();
                documentDir = new File(filesDirectory, "Document");
                fileExtension = fileName.substring(fileName.lastIndexOf("."));
                fileName = modelCourseDetails.getCourseId() + "_" + courseModule.getModuleId();
                new File(documentDir + "/" + fileName + fileExtension).delete();
                crudOperationsCourse.deleteModuleAndData(modelCourseDetails.getCourseId(), courseModule.getModuleId(), 0);
            } else {
                // The multi-language path is used as stored, without passing through DataSecurity.
                // It is the URL getLanguageContentPath placed on the module. If it is null, the
                // length call throws and the catch logs it.
                multiLangZipUrl = courseModule.getMultiLangContentPath();

                int pos = multiLangZipUrl.length();
                fileName = multiLangZipUrl.substring(multiLangZipUrl.lastIndexOf("/") + 1, pos);

                zipFileName = fileName.split("\\.")[0];
                File saveFile = new ContextWrapper(courseDetailsActivity).getFilesDir();
                File videoDir = new File(saveFile, "Document");
                fileExtension = fileName.substring(fileName.lastIndexOf("."));
                fileName = modelCourseDetails.getCourseId() + "_" + courseModule.getModuleId();
                new File(videoDir + "/" + fileName + fileExtension).delete();
                crudOperationsCourse.deleteModuleAndData(modelCourseDetails.getCourseId(), courseModule.getModuleId(), 0);
            }
            // The full list is redrawn so the deleted module's download state is shown again.
            if (adapterModules != null)
                adapterModules.notifyDataSetChanged();
        } catch (Exception e) {
            LogPrint.errorStack(e);
        }
    }

    /**
     * Starts a background download of a module into files/Document/<courseId>_<moduleId><ext>.
     * SCORM modules use the internal path when set, else the zip path after DataSecurity. Other
     * types use the multi-language path when set, else the online path after DataSecurity. The
     * download starts only when the user's download preference allows it. The method returns true
     * on every path.
     */
    public boolean downloadModule(ModelCourseModules moduleDocument) {
        try {
            if (Connectivity.isConnected(courseDetailsActivity)) {
                String zipPath, localPath = "", fileNameOnly, onlinePath, onlineURL;
                int pos;
                // The ContextWrapper supplies getFilesDir, the app-private directory that
                // deleteCourse also cleans, so download and delete agree on one location.
                ContextWrapper c = new ContextWrapper(courseDetailsActivity);
                File file, documentDir;
                if (moduleDocument.getModuleType().equalsIgnoreCase("SCORM")) {
                    // getLanguageContentPath may have stored a BASE_URL-prefixed internal path
                    // here for a multilingual SCORM package. That path takes precedence over the
                    // module's zip path.
                    zipPath = moduleDocument.getInternalPath();
                    if (zipPath == null || zipPath.equalsIgnoreCase("")) {
                        zipPath = DataSecurity.DecryptServerResponce(moduleDocument.getZipPath());
                    }
                    file = c.getFilesDir();
                    pos = zipPath.length();
                    // The URL is split after its last slash. For ".../content/lesson.zip", the
                    // base is ".../content/" and the name is "lesson.zip", whose ".zip" then forms
                    // the local file extension.
                    int index = zipPath.lastIndexOf("/") + 1;
                    String URL = zipPath.substring(0, index);
                    fileNameOnly = zipPath.substring(index, pos);

                    documentDir = new File(file, "Document");
                    // The directory is created before the downloader runs, so the first download
                    // on a device has a place to write.
                    if (!documentDir.exists()) {
                        documentDir.mkdirs();
                    }
                    // For course 12, module 5 and name "lesson.zip", the target is
                    // <filesDir>/Document/12_5.zip, the same name deleteCourse removes.
                    localPath = file + "/Document/" + modelCourseDetails.getCourseId() + "_" + moduleDocument.getModuleId() + fileNameOnly.substring(fileNameOnly.lastIndexOf("."));
                    try {
                        fileNameOnly = URLEncoder.encode(fileNameOnly, "utf-8");
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                    onlinePath = URL + fileNameOnly.replaceAll("\\+", "%20");
                    // This is the user's download-preference check from CommonFunctions. When it
                    // fails, a warning dialog is shown and no download starts.
                    if (CommonFunctions.isDownloadPreferablePermits((AppCompatActivity) getActivity())) {
                        // DownloadFileFromApi receives the local target, the module and the
                        // course. Connectivity is checked again right before starting because it
                        // may have changed since the outer check.
                        DownloadFileFromApi downloadFile = new DownloadFileFromApi(getActivity(), localPath, null, moduleDocument, modelCourseDetails, modelCourseDetails.getCourseId(), moduleDocument.getModuleType());
                        if (Connectivity.isConnected(getActivity())) {
                            downloadFile.downloadFile();
                        }
                    } else {
                        ModelAlertDialog modelAlertDialog = new ModelAlertDialog();
                        modelAlertDialog.setSuccess(false);
                        modelAlertDialog.setInfo(false);
                        modelAlertDialog.setAlertTitle(getResources().getString(R.string.warningTitle));
                        modelAlertDialog.setAlertMsg(getResources().getString(R.string.download_preference_permit_message));
                        modelAlertDialog.setPositiveEnabled(true);
                        modelAlertDialog.setNegativeEnabled(false);
                        modelAlertDialog.setNeutralEnabled(false);
                        modelAlertDialog.setTextPositiveBtn(getResources().getString(R.string.ok));

                        final CustomAlertDialog mCustomAlertDialog = new CustomAlertDialog(getActivity(), modelAlertDialog);
                        mCustomAlertDialog.getWindow().setLayout(ActionBar.LayoutParams.WRAP_CONTENT, ActionBar.LayoutParams.WRAP_CONTENT);
                        mCustomAlertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        mCustomAlertDialog.setCancelable(true);
                        mCustomAlertDialog.setCanceledOnTouchOutside(true);
                        mCustomAlertDialog.setOnPositiveButtonClickListener(new CustomAlertDialog.OnPositiveButtonClickListener() {
                            @Override
                            public void onClick() {
                                mCustomAlertDialog.dismiss();
                            }
                        });
                        mCustomAlertDialog.show();
                    }
                } else {
                    // Covers every type other than SCORM. The multi-language content path, already
                    // a full URL when set by getLanguageContentPath, takes precedence over the
                    // module's own path after DataSecurity.
                    onlineURL = moduleDocument.getMultiLangContentPath();
                    if (onlineURL == null || onlineURL.equalsIgnoreCase("")) {
                        onlineURL = DataSecurity.DecryptServerResponce(moduleDocument.getPath());
                    }
                    file = c.getFilesDir();
                    pos = onlineURL.length();
                    int index = onlineURL.lastIndexOf("/") + 1;
                    String URL = onlineURL.substring(0, index);
                    fileNameOnly = onlineURL.substring(index, pos);

                    documentDir = new File(file, "Document");
                    if (!documentDir.exists()) {
                        documentDir.mkdirs();
                    }
                    // Only the remote file's extension carries over. For "notes.pdf" the local
                    // file becomes "<courseId>_<moduleId>.pdf".
                    String fileExtention = fileNameOnly.substring(fileNameOnly.lastIndexOf("."));
                    localPath = file + "/Document/" + modelCourseDetails.getCourseId() + "_" + moduleDocument.getModuleId() + fileExtention;
                    try {
                        fileNameOnly = URLEncoder.encode(fileNameOnly, "utf-8");
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                    onlinePath = URL + fileNameOnly.replaceAll("\\+", "%20");

                    if (CommonFunctions.isDownloadPreferablePermits((AppCompatActivity) getActivity())) {
                        DownloadFileFromApi downloadFile = new DownloadFileFromApi(getActivity(), localPath, null, moduleDocument, modelCourseDetails, modelCourseDetails.getCourseId(), moduleDocument.getModuleType());
                        if (Connectivity.isConnected(getActivity())) {
                            downloadFile.downloadFile();
                        }
                    } else {
                        ModelAlertDialog modelAlertDialog = new ModelAlertDialog();
                        modelAlertDialog.setSuccess(false);
                        modelAlertDialog.setInfo(false);
                        modelAlertDialog.setAlertTitle(getResources().getString(R.string.warningTitle));
                        modelAlertDialog.setAlertMsg(getResources().getString(R.string.download_preference_permit_message));
                        modelAlertDialog.setPositiveEnabled(true);
                        modelAlertDialog.setNegativeEnabled(false);
                        modelAlertDialog.setNeutralEnabled(false);
                        modelAlertDialog.setTextPositiveBtn(getResources().getString(R.string.ok));

                        final CustomAlertDialog mCustomAlertDialog = new CustomAlertDialog(getActivity(), modelAlertDialog);
                        mCustomAlertDialog.getWindow().setLayout(ActionBar.LayoutParams.WRAP_CONTENT, ActionBar.LayoutParams.WRAP_CONTENT);
                        mCustomAlertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        mCustomAlertDialog.setCancelable(true);
                        mCustomAlertDialog.setCanceledOnTouchOutside(true);
                        mCustomAlertDialog.setOnPositiveButtonClickListener(new CustomAlertDialog.OnPositiveButtonClickListener() {
                            @Override
                            public void onClick() {
                                mCustomAlertDialog.dismiss();
                            }
                        });
                        mCustomAlertDialog.show();
                    }
                }
            } else {
                // When offline, no paths are computed and a non-cancellable no-connection dialog
                // is shown instead.
                ModelAlertDialog modelAlertDialog = new ModelAlertDialog();
                modelAlertDialog.setSuccess(false);
                modelAlertDialog.setInfo(false);
                modelAlertDialog.setAlertTitle(getResources().getString(R.string.noConnection));
                modelAlertDialog.setAlertMsg(getResources().getString(R.string.noInternet));
                modelAlertDialog.setPositiveEnabled(true);
                modelAlertDialog.setNegativeEnabled(false);
                modelAlertDialog.setNeutralEnabled(false);
                modelAlertDialog.setTextPositiveBtn(getResources().getString(R.string.ok));

                CustomAlertDialog mCustomAlertDialog = new CustomAlertDialog(getActivity(), modelAlertDialog);
                mCustomAlertDialog.getWindow().setLayout(ActionBar.LayoutParams.WRAP_CONTENT, ActionBar.LayoutParams.WRAP_CONTENT);
                mCustomAlertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                mCustomAlertDialog.setCancelable(false);
                mCustomAlertDialog.setCanceledOnTouchOutside(false);
                mCustomAlertDialog.setOnPositiveButtonClickListener(new CustomAlertDialog.OnPositiveButtonClickListener() {
                    @Override
                    public void onClick() {
                        mCustomAlertDialog.dismiss();
                    }
                });
                mCustomAlertDialog.show();
            }
        } catch (Exception e) {
            LogPrint.errorStack(e);
        }
        // The result is true after success, a refused preference, no connection or a caught
        // exception alike, so callers always redraw the row.
        return true;
    }

    /**
     * Opens a module by its lower-cased type. SCORM opens CoursePlayerActivity with all its paths.
     * Document and video use CommonFunctions.OpenDocument. Audio does the same and then posts
     * completion. The remaining cases are assessment, external link, YouTube, classroom and
     * microlearning. An unrecognised type matches no case and nothing happens.
     */
    public void launchModule(ModelCourseModules moduleDocument, int itemPosition) {
        try {
            Intent intent;
            switch (moduleDocument.getModuleType().toLowerCase()) {
                case "scorm":
                    // The player receives the module, the course id and the zip, online and
                    // multi-language paths. It can then choose between local and online content.
                    intent = new Intent(courseDetailsActivity, CoursePlayerActivity.class);
                    intent.putExtra("ModelCourseModules", moduleDocument);
                    intent.putExtra("courseID", modelCourseDetails.getCourseId());
                    intent.putExtra("ModulePath", moduleDocument.getZipPath());
                    intent.putExtra("ModulePathOnline", moduleDocument.getPath());
                    intent.putExtra("multiLangContentFile", moduleDocument.getMultiLangContentPath());
                    intent.putExtra("ModuleID", moduleDocument.getModuleId());
                    startActivity(intent);
                    break;
                case "document":
                    CommonFunctions.OpenDocument(courseDetailsActivity, moduleDocument, null, modelCourseDetails.getCourseId());
                    break;
                case "video":
                    CommonFunctions.OpenDocument(courseDetailsActivity, moduleDocument, null, modelCourseDetails.getCourseId());
                    break;
                case "audio":
                    CommonFunctions.OpenDocument(courseDetailsActivity, moduleDocument, null, modelCourseDetails.getCourseId());
                    // Audio posts completion right after OpenDocument returns. Document and video
                    // do not post completion from here.
                    sendCompletion(moduleDocument);
                    break;
                case "assessment":
                    // A module of type assessment opens as a content assessment, so
                    // isContentAssessment is true and isPreAssessment is false.
                    intent = new Intent(courseDetailsActivity, AssessmentDetailsActivity.class);
                    intent.putExtra("CourseId", String.valueOf(modelCourseDetails.getCourseId()));
                    intent.putExtra("isPreAssessment", false);
                    intent.putExtra("isContentAssessment", true);
                    intent.putExtra("isAdaptiveLearning", false);
                    intent.putExtra("moduleId", String.valueOf(moduleDocument.getModuleId()));
                    // ThumbnailPath is copied only when the host activity's own intent carried
                    // that key. If the host was started without extras, getExtras() is null, the
                    // call throws, and the catch logs it without opening the assessment.
                    if (courseDetailsActivity.getIntent().getExtras().containsKey("ThumbnailPath"))
                        intent.putExtra("ThumbnailPath", modelCourseDetails.getThumbnailPath());
                    startActivity(intent);
                    break;
                case "externallink":
                    // Uses the multi-language URL when set, else the module path after
                    // DataSecurity. If no app can handle ACTION_VIEW, startActivity throws before
                    // sendCompletion, so completion is not posted.
                    String extLink = moduleDocument.getMultiLangContentPath();
                    if (extLink == null || extLink.equalsIgnoreCase("")) {
                        extLink = DataSecurity.DecryptServerResponce(moduleDocument.getPath());
                    }
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(extLink)));
                    sendCompletion(moduleDocument);
                    break;
                case "youtube":
                    // A multilingual video that is already started or completed asks for a
                    // language first. Otherwise it resolves the video id using the language code
                    // stored on the module.
                    if (moduleDocument.isMultilingual()) {
                        if (moduleDocument.getStatus().equalsIgnoreCase("incompleted") ||
                                moduleDocument.getStatus().equalsIgnoreCase("completed")) {
                            getMultiLangModule(moduleDocument, "youtube", itemPosition);
                        } else {
                            getYoutubePath(modelCourseDetails, moduleDocument, moduleDocument.getSelectedLanguageCode());
                        }
                    } else {
                        lauchYouTubeVideo(moduleDocument.getYoutubeVideoId());
                    }
                    // Completion is posted as soon as the picker, the id lookup or the player
                    // starts, before any asynchronous id lookup has returned.
                    sendCompletion(moduleDocument);
                    break;
                case "classroom":
                    // Classroom modules open ILTCourseActivity with title, description and ids. No
                    // completion is posted from here.
                    intent = new Intent(courseDetailsActivity, ILTCourseActivity.class);
                    intent.putExtra("ModuleTitle", moduleDocument.getModuleName());
                    intent.putExtra("ModuleDescription", moduleDocument.getDescription());
                    intent.putExtra("CourseID", modelCourseDetails.getCourseId());
                    intent.putExtra("ModuleID", moduleDocument.getModuleId());
                    startActivity(intent);
                    break;
                case "microlearning":
                    // getAuthoringModuleId starts a chain of two requests that ends in
                    // AuthoringCoursePlayer. Completion is posted immediately, without waiting for
                    // that chain.
                    getAuthoringModuleId(moduleDocument);
                    sendCompletion(moduleDocument);
                    break;
            }
        } catch (Exception e) {
            LogPrint.errorStack(e);
        }
    }

    /**
     * First step of the microlearning launch. It asks the server for the module's authoring id
     * with the session token. A 200 response with a body passes that id to getPageNo. Any other
     * response shows a server_error toast. A transport failure only hides the progress bar.
     */
    private void getAuthoringModuleId(ModelCourseModules courseModules) {
        mProgressBar.setVisibility(View.VISIBLE);
        courseBaseAPIService.getAuthoringMasterId(access_token, courseModules.getModuleId()).enqueue(new Callback<Integer>() {
            @Override
            public void onResponse(Call<Integer> call, Response<Integer> response) {
                try {
                    mProgressBar.setVisibility(View.GONE);
                    if (response.body() != null && response.code() == 200) {
                        // The Integer body is unboxed here. The null check above guards it, so
                        // this line only runs with a value.
                        int authoringId = response.body();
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

    private void getDetailByAuthoringId(int authoringId, int moduleId, int pageNo) {
        mProgressBar.setVisibility(View.VISIBLE);

        courseBaseAPIService.getAuthoringDetail(access_token, authoringId, moduleId, pageNo).enqueue(new Callback<List<ModuleAuthoringDetails>>() {
            @Override
            public void onResponse(Call<List<ModuleAuthoringDetails>> call, Response<List<ModuleAuthoringDetails>> response) {
                try {
                    mProgressBar.setVisibility(View.GONE);
                    if (response.body() != null && response.code() == 200) {
                        List<ModuleAuthoringDetails> moduleAuthoringDetailsList = response.body();
                        Intent courseIntent = new Intent(getActivity(), AuthoringCoursePlayer.class);
                        courseIntent.putExtra("AuthoringDetails", moduleAuthoringDetailsList.get(0));
                        startActivity(courseIntent);
                    } else {
                        Toast.makeText(getActivity(), getString(R.string.server_error), Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    LogPrint.errorStack(e);
                }
            }

            @Override
            public void onFailure(Call<List<ModuleAuthoringDetails>> call, Throwable t) {
                mProgressBar.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Second step of the microlearning launch. It fetches the page count for the authoring id and
     * opens AuthoringCoursePlayer with the "pageCount" and "authoringId" extras. A non-200 or
     * empty response shows a server_error toast.
     */
    private void getPageNo(int AuthoringId) {
        mProgressBar.setVisibility(View.VISIBLE);
        courseBaseAPIService.getPageNo(access_token, AuthoringId).enqueue(new Callback<Integer>() {
            @Override
            public void onResponse(Call<Integer> call, Response<Integer> response) {
                try {
                    mProgressBar.setVisibility(View.GONE);
                    if (response.body() != null && response.code() == 200) {
                        int page = response.body();
                        Intent intent = new Intent(getActivity(), AuthoringCoursePlayer.class);
                        intent.putExtra("pageCount", page);
                        intent.putExtra("authoringId", AuthoringId);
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
     * Tells the server the module is completed. The body holds course id, module id and an
     * encrypted marker built from the course id plus "completed", so course 12 encrypts
     * "12completed". The response goes to CommonFunctions.checkStatusCode. A failure is only
     * logged, with no retry and no local status change.
     */
    private void sendCompletion(ModelCourseModules courseModule) {
        ModelContentCompletion modelContentCompletion = null;
        try {
            // If encryption throws, the exception is printed and the request below is still sent.
            modelContentCompletion = new ModelContentCompletion(modelCourseDetails.getCourseId(), courseModule.getModuleId(), DataSecurity.EncryptServerBody(modelCourseDetails.getCourseId() + "completed"), "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            courseBaseAPIService.postContentCompletion(access_token, modelContentCompletion).enqueue(new Callback<ModelContentCompletion>() {
                @Override
                public void onResponse(Call<ModelContentCompletion> call, Response<ModelContentCompletion> response) {
                    try {
                        CommonFunctions common = new CommonFunctions();
                        common.checkStatusCode(response, courseDetailsActivity);
                    } catch (Exception e) {
                        LogPrint.errorStack(e);
                    }
                }

                @Override
                public void onFailure(Call<ModelContentCompletion> call, Throwable t) {
                    LogPrint.e(TAG, "--> " + t.toString());
                }
            });
        } catch (Exception e) {
            LogPrint.errorStack(e);
        }
    }

    /**
     * Asks the server, by course and module id, whether feedback was already given. The feedback
     * id is not sent to the server and is only forwarded to FeedbackActivity. The ids arrive as
     * String.valueOf of numbers, so parseInt reads them back unchanged.
     */
    private void isFeedbackSubmitted(String courseID, String feedbackID, String moduleId) {
        courseBaseAPIService.isFeedbackSubmitted(access_token, Integer.parseInt(courseID), Integer.parseInt(moduleId)).enqueue(new Callback<Boolean>() {
            @Override
            public void onResponse(Call<Boolean> call, Response<Boolean> response) {
                try {
                    // A non-2xx response has no body. In that case a server error message is
                    // shown and the feedback screen is not opened.
                    if (response.body() == null) {
                        Toast.makeText(courseDetailsActivity, getResources().getString(R.string.server_error), Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // The body is unboxed after the null check above. true shows a
                    // feedback_completed toast, and false opens the form with all three ids as
                    // strings.
                    boolean isFeedbackSubmitted = response.body();
                    if (isFeedbackSubmitted) {
                        Toast.makeText(courseDetailsActivity, getResources().getString(R.string.feedback_completed), Toast.LENGTH_SHORT).show();
                    } else {
                        Intent intent = new Intent(courseDetailsActivity, FeedbackActivity.class);
                        intent.putExtra("courseID", courseID);
                        intent.putExtra("feedbackId", feedbackID);
                        intent.putExtra("moduleId", moduleId);
                        startActivity(intent);
                    }
                } catch (Exception e) {
                    LogPrint.errorStack(e);
                }
            }

            @Override
            public void onFailure(Call<Boolean> call, Throwable t) {
                // A transport failure is only logged. No toast is shown and no screen opens.
                LogPrint.e(TAG, "--> " + t.toString());
            }
        });
    }

    /**
     * Unregisters both receivers that onCreateView registered on the activity. The catch absorbs
     * the IllegalArgumentException Android throws for a receiver that was never registered, for
     * example when onCreateView failed first.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        try {
            courseDetailsActivity.unregisterReceiver(myFileChangeReceiver);
            courseDetailsActivity.unregisterReceiver(myDataChangeReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Plays a module from the network without downloading it. Offline shows a non-cancellable
     * dialog. SCORM opens CoursePlayerActivity with isOnLinePlay set. Other types build an
     * OpenMediaActivity intent with IsOnline and a Type chosen by module type. Every media source
     * prefers the multi-language URL over the module path after DataSecurity.
     */
    private void onlineLaunch(ModelCourseModules module) {
        if (Connectivity.isConnected(courseDetailsActivity)) {
            Intent intent;
            // SCORM is matched case-insensitively here. launchModule lower-cases the type before
            // its switch instead.
            if (module.getModuleType().equalsIgnoreCase("SCORM")) {

                intent = new Intent(courseDetailsActivity, CoursePlayerActivity.class);
                intent.putExtra("ModelCourseModules", module);
                intent.putExtra("courseID", modelCourseDetails.getCourseId());
                intent.putExtra("ModulePath", module.getZipPath());
                intent.putExtra("ModulePathOnline", module.getPath());
                intent.putExtra("ModuleID", module.getModuleId());
                intent.putExtra("multiLangContentFile", module.getMultiLangContentPath());
                intent.putExtra("isOnLinePlay", true);
                startActivity(intent);
            } else {
                String filePath;
                intent = new Intent(getActivity(), OpenMediaActivity.class);
                intent.putExtra("Module", module);
                intent.putExtra("IsOnline", true);
                // Audio is marked "audio", gets its online path and posts completion before the
                // single startActivity at the end of this branch.
                if (module.getModuleType().equalsIgnoreCase("AUDIO")) {
                    try {
                        intent.putExtra("Type", "audio");
                        if (module.getMultiLangContentPath() != null && !module.getMultiLangContentPath().equalsIgnoreCase("")) {
                            intent.putExtra("OnLinePath", module.getMultiLangContentPath());
                        } else {
                            intent.putExtra("OnLinePath", DataSecurity.DecryptServerResponce(module.getPath()));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    sendCompletion(module);
                } else if (module.getModuleType().equalsIgnoreCase("Video")) {
                    // Video swaps in VideoOpenerActivity. This branch sends the course id and the
                    // stored seek position so playback can resume, and it does not post
                    // completion.
                    intent = null;
                    try {
                        intent = new Intent(getActivity(), VideoOpenerActivity.class);
                        // FLAG_ACTIVITY_NEW_TASK and FLAG_ACTIVITY_CLEAR_TOP are separate single
                        // bits, so adding them gives the same value as combining them with bitwise
                        // OR.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK + Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent.putExtra("Module", module);
                        intent.putExtra("IsOnline", true);
                        intent.putExtra("courseID", modelCourseDetails.getCourseId());
                        intent.putExtra("Type", "video");
                        intent.putExtra("videoSeekedLocation", module.getVideoSeekedLocation());
                        if (module.getMultiLangContentPath() != null && !module.getMultiLangContentPath().equalsIgnoreCase("")) {
                            intent.putExtra("OnLinePath", module.getMultiLangContentPath());
                        } else {
                            intent.putExtra("OnLinePath", DataSecurity.DecryptServerResponce(module.getPath()));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }


                } else if (module.getModuleType().equalsIgnoreCase("externalLink")) {

                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(DataSecurity.DecryptServerResponce(module.getPath()))));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    sendCompletion(module);
                } else if (module.getModuleType().equalsIgnoreCase("Document")) {

                    // The MIME type comes from the file name's extension through
                    // URLConnection.guessContentTypeFromName. For "notes.pdf" this gives
                    // "application/pdf", which reaches the pdf branch below once the media checks
                    // fail.
                    String mimeType = null;
                    try {
                        if (module.getMultiLangContentPath() != null && !module.getMultiLangContentPath().equalsIgnoreCase("")) {
                            filePath = module.getMultiLangContentPath();
                            mimeType = URLConnection.guessContentTypeFromName(filePath);
                        } else {
                            filePath = DataSecurity.DecryptServerResponce(module.getPath());
                            mimeType = URLConnection.guessContentTypeFromName(filePath);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // MediaFile maps the MIME type to a file type, which is tested as image, then
                    // video, then audio. The first match sets Type, and the multi-language URL
                    // takes precedence for OnLinePath.
                    if (MediaFile.isImageFileType(MediaFile.getFileTypeForMimeType(mimeType))) {
                        try {
                            intent.putExtra("Type", "image");
                            if (module.getMultiLangContentPath() != null && !module.getMultiLangContentPath().equalsIgnoreCase("")) {
                                intent.putExtra("OnLinePath", module.getMultiLangContentPath());
                            } else {
                                intent.putExtra("OnLinePath", DataSecurity.DecryptServerResponce(module.getPath()));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else if (MediaFile.isVideoFileType(MediaFile.getFileTypeForMimeType(mimeType))) {
                        try {
                            intent.putExtra("Type", "video");
                            if (module.getMultiLangContentPath() != null && !module.getMultiLangContentPath().equalsIgnoreCase("")) {
                                intent.putExtra("OnLinePath", module.getMultiLangContentPath());
                            } else {
                                intent.putExtra("OnLinePath", DataSecurity.DecryptServerResponce(module.getPath()));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else if (MediaFile.isAudioFileType(MediaFile.getFileTypeForMimeType(mimeType))) {
                        try {
                            intent.putExtra("Type", "audio");
                            if (module.getMultiLangContentPath() != null && !module.getMultiLangContentPath().equalsIgnoreCase("")) {
                                intent.putExtra("OnLinePath", module.getMultiLangContentPath());
                            } else {
                                intent.putExtra("OnLinePath", DataSecurity.DecryptServerResponce(module.getPath()));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else if ("application/pdf".equalsIgnoreCase(mimeType)) {
                        try {
                            intent.putExtra("Type", "application/pdf");
                            if (module.getMultiLangContentPath() != null && !module.getMultiLangContentPath().equalsIgnoreCase("")) {
                                intent.putExtra("OnLinePath", module.getMultiLangContentPath());
                            } else {
                                intent.putExtra("OnLinePath", DataSecurity.DecryptServerResponce(module.getPath()));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        // Any other document type shows the not_valid toast. The early return
                        // skips both completion and the shared startActivity below.
                        Toast.makeText(getActivity(), getResources().getString(R.string.not_valid), Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // Documents post completion only after a viewer type is chosen, so an
                    // unsupported file is never marked completed.
                    sendCompletion(module);
                }
                // Every non-SCORM branch except an unsupported document reaches this single
                // startActivity with whichever intent it prepared.
                startActivity(intent);
            }
        } else {
            ModelAlertDialog modelAlertDialog = new ModelAlertDialog();
            modelAlertDialog.setSuccess(false);
            modelAlertDialog.setInfo(false);
            modelAlertDialog.setAlertTitle(getResources().getString(R.string.noConnection));
            modelAlertDialog.setAlertMsg(getResources().getString(R.string.noInternet));
            modelAlertDialog.setPositiveEnabled(true);
            modelAlertDialog.setNegativeEnabled(false);
            modelAlertDialog.setNeutralEnabled(false);
            modelAlertDialog.setTextPositiveBtn(getResources().getString(R.string.ok));

            final CustomAlertDialog mCustomAlertDialog = new CustomAlertDialog(getActivity(), modelAlertDialog);
            mCustomAlertDialog.getWindow().setLayout(ActionBar.LayoutParams.WRAP_CONTENT, ActionBar.LayoutParams.WRAP_CONTENT);
            mCustomAlertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            mCustomAlertDialog.setCancelable(false);
            mCustomAlertDialog.setCanceledOnTouchOutside(false);
            mCustomAlertDialog.setOnPositiveButtonClickListener(new CustomAlertDialog.OnPositiveButtonClickListener() {
                @Override
                public void onClick() {
                    mCustomAlertDialog.dismiss();
                }
            });
            mCustomAlertDialog.show();
        }
    }

    /**
     * Builds the prerequisite dialog message as the complete_prerequisite string, a space and the
     * course name that the click handlers got from CommonFunctions.getPrerequisiteCourseName.
     */
    private void showPreRequisiteMessage(String courseName) {
        ModelAlertDialog modelAlertDialog = new ModelAlertDialog();
        modelAlertDialog.setSuccess(false);
        modelAlertDialog.setInfo(false);
        modelAlertDialog.setAlertTitle(getResources().getString(R.string.incompleteTitle));
        modelAlertDialog.setAlertMsg(getString(R.string.complete_prerequisite) + " " + courseName);
        modelAlertDialog.setPositiveEnabled(true);
        modelAlertDialog.setNegativeEnabled(false);
        modelAlertDialog.setNeutralEnabled(false);
        modelAlertDialog.setTextPositiveBtn(getResources().getString(R.string.ok));

        final CustomAlertDialog mCustomAlertDialog = new CustomAlertDialog(getActivity(), modelAlertDialog);
        mCustomAlertDialog.getWindow().setLayout(ActionBar.LayoutParams.WRAP_CONTENT, ActionBar.LayoutParams.WRAP_CONTENT);
        mCustomAlertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mCustomAlertDialog.setCancelable(true);
        mCustomAlertDialog.setCanceledOnTouchOutside(true);
        mCustomAlertDialog.setOnPositiveButtonClickListener(new CustomAlertDialog.OnPositiveButtonClickListener() {
            @Override
            public void onClick() {
                mCustomAlertDialog.dismiss();
            }
        });
        mCustomAlertDialog.show();
    }

    /**
     * Resolves the content URL for one language. It posts course, module and language code to
     * getLanguagePreferredPath and uses only the first result. downloadLaunch stores
     * BASE_URL-prefixed internal and content paths and then downloads. onlineLaunch stores the
     * content path as returned and then streams. An empty result list makes get(0) throw, and the
     * catch hides the spinner and logs it.
     */
    private void getLanguageContentPath(String language, ModelCourseModules courseModule, int itemPosition, String launchType) {
        mProgressBar.setVisibility(View.VISIBLE);
        try {
            ModelRequestGetContentPath requestGetContentPath = new ModelRequestGetContentPath();
            requestGetContentPath.setCourseId(modelCourseDetails.getCourseId());
            requestGetContentPath.setModuleId(courseModule.getModuleId());
            requestGetContentPath.setLanguageCode(language);
            courseBaseAPIService.getLanguagePreferredPath(access_token, requestGetContentPath).enqueue(new Callback<List<ModelGetMultiLangModule>>() {
                @Override
                public void onResponse(Call<List<ModelGetMultiLangModule>> call, Response<List<ModelGetMultiLangModule>> response) {
                    try {
                        if (response.code() == 200 && response.body() != null) {
                            multiLangModules = response.body();
                            if (launchType.equalsIgnoreCase("downloadLaunch")) {
                                // Two paths are stored for downloads. SCORM takes internal path =
                                // BASE_URL + internal name, and other types take the
                                // multi-language path. downloadModule reads both of these before
                                // its own fallbacks.
                                courseModule.setInternalPath(ServiceClass.BASE_URL + multiLangModules.get(0).getInternalName());
                                courseModule.setMultiLangContentPath(ServiceClass.BASE_URL + multiLangModules.get(0).getContentPath());
                                if (downloadModule(courseModule)) {
                                    // After the download starts, the row at this position is
                                    // redrawn. This is why the download click passes the real
                                    // position here.
                                    adapterModules.notifyItemChanged(itemPosition);
                                }
                                mProgressBar.setVisibility(View.GONE);
                            } else if (launchType.equalsIgnoreCase("onlineLaunch")) {
                                // For online play the content path is stored without the BASE_URL
                                // prefix the download branch adds. onlineLaunch then puts it in
                                // the intent as given.
                                courseModule.setMultiLangContentPath(response.body().get(0).getContentPath());
                                onlineLaunch(courseModule);
                                mProgressBar.setVisibility(View.GONE);
                            } else {
                                if (response.body().size() == 0 || response.code() == 204) {
                                    onlineLaunch(courseModule);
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

    private void getSelectedLanguagePath(ModelCourseDetails modelCourseDetails, ModelCourseModules courseModule) {
        try {
            mProgressBar.setVisibility(View.VISIBLE);
            courseBaseAPIService.getMultiLangOnlinePath(access_token, modelCourseDetails.getCourseId(), courseModule.getModuleId(),
                    courseModule.getSelectedLanguageCode()).enqueue(new Callback<List<ModelGetMultiLangModule>>() {
                @Override
                public void onResponse(Call<List<ModelGetMultiLangModule>> call, Response<List<ModelGetMultiLangModule>> response) {
                    try {
                        mProgressBar.setVisibility(View.GONE);
                        if ((response.code() == 200) && (response.body().size() > 0)) {
                            courseModule.setSelectedLanguageCode(courseModule.getSelectedLanguageCode());
                            courseModule.setMultiLangContentPath(response.body().get(0).getContentPath());
                            onlineLaunch(courseModule);
                            mProgressBar.setVisibility(View.GONE);
                        } else if ((response.body().size() == 0) || (response.code() == 204)) {
                            onlineLaunch(courseModule);
                        }
                    } catch (Exception e) {
                        mProgressBar.setVisibility(View.GONE);
                        LogPrint.e(TAG, "Exception" + e.toString());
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

    /**
     * Looks up the YouTube video id for a language through getMultiLangOnlinePath. The first
     * entry's id opens the player. A non-200 or empty response shows a server_error toast. Because
     * of the && short-circuit, a non-200 response never reads the body. The spinner is hidden on
     * every path.
     */
    private void getYoutubePath(ModelCourseDetails modelCourseDetails, ModelCourseModules courseModule, String selectedLanguage) {
        try {
            mProgressBar.setVisibility(View.VISIBLE);
            courseBaseAPIService.getMultiLangOnlinePath(access_token, modelCourseDetails.getCourseId(), courseModule.getModuleId(),
                    selectedLanguage).enqueue(new Callback<List<ModelGetMultiLangModule>>() {
                @Override
                public void onResponse(Call<List<ModelGetMultiLangModule>> call, Response<List<ModelGetMultiLangModule>> response) {
                    try {
                        if (response.code() == 200 && response.body().size() > 0) {
                            String youTubeVideoId = response.body().get(0).getYouTubeVideoId();
                            lauchYouTubeVideo(youTubeVideoId);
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

    /**
     * Opens ActivityYouTubePlayer with the id under "youTubeVideoId". The id is forwarded as
     * given, even when it is null.
     */
    private void lauchYouTubeVideo(String youTubeVideoId) {
        Intent intent = new Intent(getActivity(), ActivityYouTubePlayer.class);
        intent.putExtra("youTubeVideoId", youTubeVideoId);
        startActivity(intent);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Fetches the module's available languages and shows SelectModuleLanguageDialog. The dialog
     * opens even after a failed response, using the previous list or null. Go stores the chosen
     * code in langCode and on the module, then routes by launchType: onlineLaunch and
     * downloadLaunch go to getLanguageContentPath, and youtube goes to getYoutubePath. Any other
     * launchType only stores the code.
     */
    private void getMultiLangModule(ModelCourseModules courseModule, String launchType, int itemPosition) {
        try {
            courseBaseAPIService.getMultiLanguageModule(access_token, modelCourseDetails.getCourseId(), courseModule.getModuleId()).enqueue(new Callback<List<ModelGetMultiLangModule>>() {
                @Override
                public void onResponse(Call<List<ModelGetMultiLangModule>> call, Response<List<ModelGetMultiLangModule>> response) {
                    try {
                        if (response.body() != null && response.code() == 200) {
                            multiLangModuleList = response.body();
                        }
                        // The dialog is built inside the response callback, so it only appears
                        // once the request has completed with any HTTP status. A transport failure
                        // only logs and shows nothing.
                        moduleLanguageDialog = new SelectModuleLanguageDialog((CourseDetailsNewActivity) getActivity(), multiLangModuleList, courseModule, new SelectModuleLanguageDialog.setOnGoClickListener() {
                            @Override
                            public void onGoClickListener(String selectedLang) {
                                langCode = selectedLang;
                                courseModule.setSelectedLanguageCode(langCode);
                                if (launchType.equalsIgnoreCase("onlineLaunch")) {
                                    getLanguageContentPath(selectedLang, courseModule, itemPosition, "onlineLaunch");
                                } else if (launchType.equalsIgnoreCase("downloadLaunch")) {
                                    getLanguageContentPath(selectedLang, courseModule, itemPosition, "downloadLaunch");
                                } else if (launchType.equalsIgnoreCase("youtube")) {
                                    getYoutubePath(modelCourseDetails, courseModule, langCode);
                                }
                            }
                        });
                        moduleLanguageDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                        moduleLanguageDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        moduleLanguageDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                moduleLanguageDialog.dismiss();
                            }
                        });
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
     * Offered when a completed multilingual module is launched again. Continue reuses the current
     * language: YouTube calls getYoutubePath with langCode directly, because launchModule would
     * reopen the picker for that status. Other types go through launchModule with their stored
     * paths. Other language sends YouTube to the picker and other types to showDialog. Cancel only
     * closes the dialog.
     */
    private void showMultiDialog(ModelCourseModules courseModule, int position) {
        AlertDialog.Builder b = new AlertDialog.Builder(getActivity());
        b.setTitle(R.string.warning);
        b.setMessage(R.string.languagechange);
        b.setPositiveButton(R.string._continue, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                if (courseModule.getModuleType().equalsIgnoreCase("youtube")) {
                    // langCode is this fragment's last pick and is empty if no language was chosen
                    // in this instance. The request then asks for an empty language code.
                    getYoutubePath(modelCourseDetails, courseModule, langCode);
                } else {
                    launchModule(courseModule, position);
                }
            }
        });
        b.setNeutralButton(R.string.otherlang, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (courseModule.getModuleType().equalsIgnoreCase("youtube")) {
                    getMultiLangModule(courseModule, "youtube", position);
                } else {
                    showDialog(courseModule);
                }
            }
        });
        b.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        AlertDialog a = b.create();
        a.show();
    }

    /**
     * Shown before switching a non-YouTube module to another language. OK dismisses it and calls
     * deleteModule, which opens a second Yes/No confirmation. Downloaded files and rows are
     * removed only after both confirmations.
     */
    private void showDialog(ModelCourseModules courseModule) {
        ModelAlertDialog modelAlertDialog;
        modelAlertDialog = new ModelAlertDialog();
        modelAlertDialog.setSuccess(true);
        modelAlertDialog.setInfo(true);
        modelAlertDialog.setAlertTitle(getResources().getString(R.string.alert));
        modelAlertDialog.setAlertMsg(getResources().getString(R.string.deletemodule));
        modelAlertDialog.setPositiveEnabled(true);
        modelAlertDialog.setNegativeEnabled(true);
        modelAlertDialog.setNeutralEnabled(false);
        modelAlertDialog.setTextPositiveBtn(getResources().getString(R.string.ok));
        modelAlertDialog.setTextNegativeBtn(getResources().getString(R.string.cancel));

        final CustomAlertDialog mCustomAlertDialog = new CustomAlertDialog(getActivity(), modelAlertDialog);
        mCustomAlertDialog.getWindow().setLayout(ActionBar.LayoutParams.WRAP_CONTENT, ActionBar.LayoutParams.WRAP_CONTENT);
        mCustomAlertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mCustomAlertDialog.setCancelable(true);
        mCustomAlertDialog.setCanceledOnTouchOutside(true);
        mCustomAlertDialog.setOnPositiveButtonClickListener(new CustomAlertDialog.OnPositiveButtonClickListener() {
            @Override
            public void onClick() {
                mCustomAlertDialog.dismiss();
                deleteModule(courseModule);
            }
        });
        mCustomAlertDialog.setOnNegativeButtonClickListener(new CustomAlertDialog.OnNegativeButtonClickListener() {
            @Override
            public void onClick() {
                mCustomAlertDialog.dismiss();
            }
        });
        mCustomAlertDialog.show();
    }

}
