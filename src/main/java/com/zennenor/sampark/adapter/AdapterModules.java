/*
 * Binds a list of course modules to cards in a RecyclerView and decides, for each row, which
 * launch, online-launch, download, delete, pre-assessment, assessment and feedback controls are
 * visible, enabled and which icon they show. Row state comes from three sources: the module's own
 * flags, the course details' pre-assessment flags, and whether a local copy named
 * courseId_moduleId plus the content's extension exists in the app's internal "Document" folder. A
 * static downloadingFiles map keyed by module id switches a row to its progress layout instead.
 * Clicks look up the module at the holder's current adapter position and hand it, with that
 * position, to the single listener set through setOnItemClickListener.
 */
package com.zennenor.sampark.adapter;

import android.content.Context;
import android.content.ContextWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.zennenor.sampark.R;
import com.zennenor.sampark.model.ModelCourseDetails;
import com.zennenor.sampark.model.ModelCourseModules;
import com.zennenor.sampark.utils.CommonFunctions;
import com.zennenor.sampark.utils.DataSecurity;
import com.zennenor.sampark.utils.LogPrint;
import com.zennenor.sampark.utils.MediaFile;
import com.zennenor.sampark.utils.StaticValues;

import java.io.File;
import java.net.URLConnection;
import java.util.List;

/**
 * The module list is held by reference and read by position in onBindViewHolder, getItemCount and
 * every click handler, so whoever changes the list must also call the matching RecyclerView notify
 * method for the rows to stay in step.
 */
public class AdapterModules extends RecyclerView.Adapter<AdapterModules.ModuleHolder> {

    /**
     * Used for string resources, drawables and, through a ContextWrapper, for locating the
     * internal files directory that holds downloaded content.
     */
    private Context mContext;
    /**
     * Supplies the course id used in local file names and the course-level pre-assessment flag and
     * completion state that gate several module controls.
     */
    private ModelCourseDetails modelCourseDetails;
    /**
     * Stored as passed in, not copied; an index from getAdapterPosition is used directly against
     * it in the click handlers.
     */
    private List<ModelCourseModules> courseModulesList;
    /**
     * Set during each bind to the expected local copy of that row's content, and read again by the
     * highlight step at the end of the same bind. It stays null for rows that have no downloadable
     * path or whose download is in progress, which keeps the download and launch highlights off
     * those rows.
     */
    private File file;
    /**
     * Null until setOnItemClickListener is called; while null, every click handler in ModuleHolder
     * does nothing.
     */
    private OnItemClickListener mListener;

    /**
     * Each callback receives the module found at the clicked row's adapter position together with
     * that position, so the receiver can act on the model and then notify the adapter for the same
     * index.
     */
    public interface OnItemClickListener {
        void onLaunchItemClick(ModelCourseModules modelCourseModulesObject, int position);
        /**
         * Fired by the online-launch button, which bind shows only for SCORM, audio, video and
         * documents whose guessed content type is image, video or audio.
         */
        void onLineLaunchItemClick(ModelCourseModules modelCourseModulesObject, int position);
        void onDownloadItemClick(ModelCourseModules modelCourseModulesObject, int position);
        void onDeleteItemClick(ModelCourseModules modelCourseModulesObject, int position);
        void onPreAssessmentClick(ModelCourseModules modelCourseModulesObject, int position);
        void onAssessmentClick(ModelCourseModules modelCourseModulesObject, int position);
        void onFeedbackClick(ModelCourseModules modelCourseModulesObject, int position);
        /**
         * Fired by a click anywhere on the card view, independent of the state of the row's
         * buttons.
         */
        void onCardClick(ModelCourseModules modelCourseModulesObject, int position);
        /**
         * Fired by the more-option icon, which onBindViewHolder hides on each bind before any
         * other branch runs.
         */
        void onMoreOptionClick(ModelCourseModules modelCourseModulesObject, int position);
    }


    /**
     * No listener is set here; clicks are ignored until setOnItemClickListener is called.
     */
    public AdapterModules(Context context, ModelCourseDetails modelCourse, List<ModelCourseModules> modelCourseModulesList) {
        mContext = context;
        modelCourseDetails = modelCourse;
        courseModulesList = modelCourseModulesList;
    }

    @NonNull
    @Override
    public AdapterModules.ModuleHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the item view to the parent itself; the
        // parent is still passed so the layout's params are resolved against it.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_module, parent,false);
        return new ModuleHolder(view);
    }

    /**
     * Each bind must set every control it touches in every branch, because holders are recycled
     * and would otherwise keep the previous module's visibility, enabled state, icon or animation.
     */
    @Override
    public void onBindViewHolder(@NonNull ModuleHolder holder, final int position) {
        try {
            // Stays "NA" when the non-SCORM path extraction below throws; "NA" has no dot, so the
            // extension becomes "" and, for course 7 and module 42, the local file looked up is
            // just "7_42".
            String path = "NA";
            // Only rows with a local copy (set below) take part in the download/launch steps.
            file = null;
            ModelCourseModules modelCourseModulesObject = courseModulesList.get(position);
            holder.title.setText(modelCourseModulesObject.getModuleName());
            holder.description.setText(modelCourseModulesObject.getDescription());
            String contentTypeName;

            // The duration is joined directly to the minutes string, so a duration of "15" shows
            // as 15 followed by whatever R.string.mins holds, with no added space.
            holder.textCourseDuration.setText(modelCourseModulesObject.getDuration()+ mContext.getResources().getString(R.string.mins));
            // Hidden first; only the SCORM, audio, video and matching document branches below make
            // it visible again.
            holder.btnOnlineLaunch.setVisibility(View.GONE);

            // Type matching is case-insensitive; any type not listed here, such as SCORM or
            // microlearning, falls through to the e-learning label.
            if (modelCourseModulesObject.getModuleType().equalsIgnoreCase("assessment")){
                holder.textName.setText(mContext.getResources().getString(R.string.assessment));
            }else if (modelCourseModulesObject.getModuleType().equalsIgnoreCase("classroom")){
                holder.textName.setText(mContext.getResources().getString(R.string.classroom));
            }else if (modelCourseModulesObject.getModuleType().equalsIgnoreCase("youtube")){
                holder.textName.setText("Youtube");
            }else if (modelCourseModulesObject.getModuleType().equalsIgnoreCase("externallink")){
                holder.textName.setText("Externallink");
            }else if (modelCourseModulesObject.getModuleType().equalsIgnoreCase("document")){
                holder.textName.setText("Document");
            }else if (modelCourseModulesObject.getModuleType().equalsIgnoreCase("webinar")){
                holder.textName.setText(mContext.getResources().getString(R.string.webinar));
            }else if (modelCourseModulesObject.getModuleType().equalsIgnoreCase("video")){
                holder.textName.setText(mContext.getResources().getString(R.string.video));
            }else if (modelCourseModulesObject.getModuleType().equalsIgnoreCase("audio")){
                holder.textName.setText("Audio");
            }else {
                holder.textName.setText(mContext.getResources().getString(R.string.elearning));
            }



                holder.moreOption.setVisibility(View.GONE);

                // For SCORM the condition reduces to: enabled unless the module has a
                // pre-assessment that is not completed and the course pre-assessment is not both
                // present and completed. The button stays visible in both cases, only the enabled
                // state and icon differ.
                if (modelCourseModulesObject.getModuleType().equalsIgnoreCase("SCORM")) {
                    if ((modelCourseModulesObject.isPreAssessment() && CommonFunctions.isModulePreAssessmentCompleted(modelCourseModulesObject))
                            || !modelCourseModulesObject.isPreAssessment() || (modelCourseDetails.isPreAssessment()
                            && (CommonFunctions.isCoursePreAssessmentCompleted(modelCourseDetails)) || !modelCourseModulesObject.isPreAssessment())) {
                        holder.btnOnlineLaunch.setVisibility(View.VISIBLE);
                        holder.btnOnlineLaunch.setEnabled(true);
                        // The icon follows getContentStatus, compared case-insensitively with
                        // "completed"; a null content status here would throw and drop into the
                        // catch at the end of the method.
                        if (modelCourseModulesObject.getContentStatus().equalsIgnoreCase("completed")) {
                            holder.btnOnlineLaunch.setBackgroundDrawable(ContextCompat.getDrawable(mContext, R.mipmap.online_completed));
                        } else {
                            holder.btnOnlineLaunch.setBackgroundDrawable(ContextCompat.getDrawable(mContext, R.mipmap.ic_online_play));
                        }

                    } else {
                        // Kept visible but disabled, so the learner sees the online option exists
                        // while the gate is not yet met.
                        holder.btnOnlineLaunch.setVisibility(View.VISIBLE);
                        holder.btnOnlineLaunch.setEnabled(false);
                        holder.btnOnlineLaunch.setBackgroundDrawable(ContextCompat.getDrawable(mContext, R.mipmap.ic_online_disable));
                    }
                } else if (modelCourseModulesObject.getModuleType().equalsIgnoreCase("AUDIO")
                        || modelCourseModulesObject.getModuleType().equalsIgnoreCase("VIDEO")) {
                    // Unlike the SCORM branch, both gates must pass here: the module
                    // pre-assessment must be completed or absent, and the course pre-assessment
                    // must be completed or absent, because && binds tighter than || in the second
                    // group.
                    if (((modelCourseModulesObject.isPreAssessment() && CommonFunctions.isModulePreAssessmentCompleted(modelCourseModulesObject))
                            || !modelCourseModulesObject.isPreAssessment())
                            && (modelCourseDetails.isPreAssessment()
                                && (CommonFunctions.isCoursePreAssessmentCompleted(modelCourseDetails)) || !modelCourseDetails.isPreAssessment())) {
                            holder.btnOnlineLaunch.setVisibility(View.VISIBLE);
                            holder.btnOnlineLaunch.setEnabled(true);
                            if (modelCourseModulesObject.getContentStatus().equalsIgnoreCase("completed")) {
                                holder.btnOnlineLaunch.setBackgroundDrawable(ContextCompat.getDrawable(mContext, R.mipmap.online_completed));
                            } else {
                                holder.btnOnlineLaunch.setBackgroundDrawable(ContextCompat.getDrawable(mContext, R.mipmap.ic_online_play));
                            }
                        } else {
                            holder.btnOnlineLaunch.setVisibility(View.VISIBLE);
                            holder.btnOnlineLaunch.setEnabled(false);
                            holder.btnOnlineLaunch.setBackgroundDrawable(ContextCompat.getDrawable(mContext, R.mipmap.ic_online_disable));
                        }
                } else if (modelCourseModulesObject.getModuleType().equalsIgnoreCase("Document")) {
                    // A non-empty multi-language path takes precedence; otherwise the value
                    // DataSecurity.DecryptServerResponce returns for the stored path is used. Only
                    // the name's extension matters to guessContentTypeFromName, e.g. a name ending
                    // in ".mp4" gives a video MIME type.
                    String multiLangContentPath = modelCourseModulesObject.getMultiLangContentPath();
                    if (multiLangContentPath == null || multiLangContentPath.equalsIgnoreCase(""))
                        contentTypeName = URLConnection.guessContentTypeFromName(DataSecurity.DecryptServerResponce(modelCourseModulesObject.getPath()));
                    else
                        contentTypeName = URLConnection.guessContentTypeFromName(multiLangContentPath);

                    int fileType = MediaFile.getFileTypeForMimeType(contentTypeName);
                    // Enabled state and icon are set before visibility is decided, so they also
                    // apply when the button ends up hidden for non-media documents.
                    holder.btnOnlineLaunch.setEnabled(true);
                    holder.btnOnlineLaunch.setBackgroundDrawable(ContextCompat.getDrawable(mContext, R.mipmap.ic_online_play));
                    if (MediaFile.isImageFileType(fileType)) {
                        holder.btnOnlineLaunch.setVisibility(View.VISIBLE);
                    } else if (MediaFile.isVideoFileType(fileType)) {
                        holder.btnOnlineLaunch.setVisibility(View.VISIBLE);
                    } else if (MediaFile.isAudioFileType(fileType)) {
                        holder.btnOnlineLaunch.setVisibility(View.VISIBLE);
                    } else {
                        holder.btnOnlineLaunch.setVisibility(View.GONE);
                    }
                } else {
                    // Types without an online path, including YouTube, external links, assessments
                    // and classroom modules, never show the online-launch button.
                    holder.btnOnlineLaunch.setVisibility(View.GONE);
                }


            // The completed tick uses getStatus, a separate field from getContentStatus which
            // drives the launch icons; a null status hides the tick instead of failing.
            if (modelCourseModulesObject.getStatus() != null) {
                if (modelCourseModulesObject.getStatus().equalsIgnoreCase("completed")) {
                    holder.contentCompleted.setVisibility(View.VISIBLE);
                } else {
                    holder.contentCompleted.setVisibility(View.GONE);
                }
            } else {
                holder.contentCompleted.setVisibility(View.GONE);
            }


                // Downloadable rows are SCORM with a non-empty zip path and Document, Video or
                // Audio with a non-empty path; the lengths are checked on the raw stored values,
                // before any decoding.
                if ((modelCourseModulesObject.getModuleType().equalsIgnoreCase("SCORM") && modelCourseModulesObject.getZipPath().length() > 0)
                    || (modelCourseModulesObject.getModuleType().equalsIgnoreCase("Document") && modelCourseModulesObject.getPath().length() > 0)
                    || (modelCourseModulesObject.getModuleType().equalsIgnoreCase("Video") && modelCourseModulesObject.getPath().length() > 0)
                    || (modelCourseModulesObject.getModuleType().equalsIgnoreCase("Audio") && modelCourseModulesObject.getPath().length() > 0)) {
                // A row counts as downloading only when the map exists, contains the module id and
                // maps it to true; an absent key, a false value or a null map all go on to the
                // local file check, and only that branch assigns the file field.
                if (!(StaticValues.downloadingFiles != null
                        && StaticValues.downloadingFiles.containsKey(modelCourseModulesObject.getModuleId())
                        && StaticValues.downloadingFiles.get(modelCourseModulesObject.getModuleId()))) {

                    // getFilesDir gives the app's internal storage; the "Document" subfolder is
                    // only used to build a path here and is not created.
                    ContextWrapper cw = new ContextWrapper(mContext);
                    File Folder = cw.getFilesDir();

                    File directory = new File(Folder, "Document");

                    // The SCORM file name comes from the zip path, or the multi-language path when
                    // that is non-empty.
                    if (modelCourseModulesObject.getModuleType().equalsIgnoreCase("SCORM")) {
                        String zipPath = null;
                        String multiLangContentPath = modelCourseModulesObject.getMultiLangContentPath();
                        try {
                            if (multiLangContentPath == null || multiLangContentPath.equalsIgnoreCase(""))
                                zipPath = DataSecurity.DecryptServerResponce(modelCourseModulesObject.getZipPath());
                            else
                                zipPath = multiLangContentPath;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        // Keeps the text after the last slash, e.g. "content/pack/course1.zip" has
                        // its last "/" at index 12, so substring(13) gives "course1.zip"; with no
                        // slash lastIndexOf returns -1 and the whole string is kept.
                        int len = zipPath.length();
                        path = zipPath.substring(zipPath.lastIndexOf("/") + 1, len);
                    } else {
                        // Non-SCORM types use the multi-language path when present, else the
                        // decoded stored path; if either step throws, the trace is printed and
                        // path keeps its earlier value.
                        String multiLangContentPath = modelCourseModulesObject.getMultiLangContentPath();
                        try {
                            if (multiLangContentPath == null || multiLangContentPath.equalsIgnoreCase(""))
                                multiLangContentPath = DataSecurity.DecryptServerResponce(modelCourseModulesObject.getPath());

                            int len = multiLangContentPath.length();
                            path = multiLangContentPath.substring(multiLangContentPath.lastIndexOf("/") + 1, len);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    // The extension keeps its dot and is taken from the last dot, so "course1.zip"
                    // gives ".zip" and "a.b.mp4" gives ".mp4"; a name without a dot gives "".
                    String extension = path.lastIndexOf(".") >= 0 ? path.substring(path.lastIndexOf(".")) : "";
                    // The local name ignores the server file name, e.g. course 7, module 42 and
                    // ".zip" give "7_42.zip", so a copy stored under any other name is not found.
                    String fileName = modelCourseDetails.getCourseId() + "_" + modelCourseModulesObject.getModuleId();
                    String fullPath = fileName + extension;

                    // Whether this file exists selects one of the four button states below; the
                    // first matching condition wins.
                    file = new File(directory, fullPath);

                    // Local copy present and content not completed, with either the module
                    // pre-assessment still pending or the course pre-assessment completed: launch
                    // and delete are shown but disabled and download is hidden. The highlight step
                    // further down can enable launch and delete again for rows that pass its own
                    // tests.
                    if (file.exists() && modelCourseModulesObject.isPreAssessment() && !CommonFunctions.isModulePreAssessmentCompleted(modelCourseModulesObject) &&
                            !modelCourseModulesObject.getContentStatus().equalsIgnoreCase("completed")
                            || (file.exists() && modelCourseDetails.isPreAssessment() && CommonFunctions.isCoursePreAssessmentCompleted(modelCourseDetails)
                            && !modelCourseModulesObject.getContentStatus().equalsIgnoreCase("completed"))) {

                        holder.btnLaunch.setEnabled(false);
                        holder.btnLaunch.setVisibility(View.VISIBLE);
                        holder.btnLaunch.setBackgroundDrawable(ContextCompat.getDrawable(mContext, R.mipmap.ic_launch_disable));

                        holder.btnDownload.setEnabled(false);
                        holder.btnDownload.setVisibility(View.GONE);

                        holder.btnDelete.setEnabled(false);
                        holder.btnDelete.setVisibility(View.VISIBLE);
                        holder.btnDelete.setBackgroundDrawable(ContextCompat.getDrawable(mContext, R.mipmap.ic_delete_disabled1));

                        holder.progressLayut.setVisibility(View.GONE);
                        holder.buttonLayout.setVisibility(View.VISIBLE);
                    } else if ((file.exists() && modelCourseModulesObject.isPreAssessment() && CommonFunctions.isModulePreAssessmentCompleted(modelCourseModulesObject))
                            || (file.exists() && !modelCourseModulesObject.isPreAssessment()) || (file.exists() && modelCourseDetails.isPreAssessment() && CommonFunctions.isCoursePreAssessmentCompleted(modelCourseDetails)) ||
                            (file.exists() && !modelCourseDetails.isPreAssessment())) {

                        holder.btnLaunch.setEnabled(true);
                        holder.btnLaunch.setVisibility(View.VISIBLE);
                        if (modelCourseModulesObject.getContentStatus().equalsIgnoreCase("completed")) {
                            holder.btnLaunch.setBackgroundDrawable(ContextCompat.getDrawable(mContext, R.mipmap.module_completed));
                        } else {
                            holder.btnLaunch.setBackgroundDrawable(ContextCompat.getDrawable(mContext, R.mipmap.launch_enabled));
                        }

                        holder.btnDownload.setEnabled(false);
                        holder.btnDownload.setVisibility(View.GONE);

                        holder.btnDelete.setEnabled(true);
                        holder.btnDelete.setVisibility(View.VISIBLE);
                        holder.btnDelete.setBackgroundDrawable(ContextCompat.getDrawable(mContext, R.mipmap.delete_enabled));

                        holder.progressLayut.setVisibility(View.GONE);
                        holder.buttonLayout.setVisibility(View.VISIBLE);
                    } else if ((!file.exists() && modelCourseModulesObject.isPreAssessment() && !CommonFunctions.isModulePreAssessmentCompleted(modelCourseModulesObject)
                            && !modelCourseModulesObject.getContentStatus().equalsIgnoreCase("completed"))
                            || (!file.exists() && !modelCourseModulesObject.isPreAssessment() && !modelCourseModulesObject.getContentStatus().equalsIgnoreCase("completed"))
                            || (!file.exists() && modelCourseDetails.isPreAssessment() && CommonFunctions.isCoursePreAssessmentCompleted(modelCourseDetails)
                            && !modelCourseModulesObject.getContentStatus().equalsIgnoreCase("completed"))
                            || (!file.exists() && !modelCourseDetails.isPreAssessment()) && !modelCourseModulesObject.getContentStatus().equalsIgnoreCase("completed")) {

                        holder.btnLaunch.setEnabled(false);
                        holder.btnLaunch.setVisibility(View.GONE);

                        holder.btnDownload.setEnabled(false);
                        holder.btnDownload.setVisibility(View.VISIBLE);
                        holder.btnDownload.setBackgroundDrawable(ContextCompat.getDrawable(mContext, R.mipmap.down_disable));

                        holder.btnDelete.setEnabled(false);
                        holder.btnDelete.setVisibility(View.GONE);

                        holder.progressLayut.setVisibility(View.GONE);
                        holder.buttonLayout.setVisibility(View.VISIBLE);
                    } else {
                        holder.btnLaunch.setEnabled(false);
                        holder.btnLaunch.setVisibility(View.GONE);
                        holder.btnLaunch.setBackgroundDrawable(ContextCompat.getDrawable(mContext, R.mipmap.ic_launch_disable));

                        holder.btnDownload.setEnabled(true);
                        holder.btnDownload.setVisibility(View.VISIBLE);
                        holder.btnDownload.setBackgroundDrawable(ContextCompat.getDrawable(mContext, R.mipmap.download_enabled));

                        holder.btnDelete.setEnabled(false);
                        holder.btnDelete.setVisibility(View.GONE);
                        holder.btnDelete.setBackgroundDrawable(ContextCompat.getDrawable(mContext, R.mipmap.delete_disabled));

                        holder.progressLayut.setVisibility(View.GONE);
                        holder.buttonLayout.setVisibility(View.VISIBLE);
                    }
                } else {
                    // Download in progress for this module: all three buttons are hidden and the
                    // progress layout replaces the button layout; the file field stays null for
                    // this row.
                    holder.btnLaunch.setEnabled(false);
                    holder.btnLaunch.setVisibility(View.GONE);
                    holder.btnLaunch.setBackgroundDrawable(ContextCompat.getDrawable(mContext, R.mipmap.launch_disabled));

                    holder.btnDownload.setEnabled(false);
                    holder.btnDownload.setVisibility(View.GONE);
                    holder.btnDownload.setBackgroundDrawable(ContextCompat.getDrawable(mContext, R.mipmap.download_disabled));

                    holder.btnDelete.setEnabled(false);
                    holder.btnDelete.setVisibility(View.GONE);
                    holder.btnDelete.setBackgroundDrawable(ContextCompat.getDrawable(mContext, R.mipmap.delete_disabled));

                    holder.progressLayut.setVisibility(View.VISIBLE);
                    holder.buttonLayout.setVisibility(View.GONE);
                }
            } else if (modelCourseModulesObject.getModuleType().equalsIgnoreCase("YouTube")
                    || modelCourseModulesObject.getModuleType().equalsIgnoreCase("ExternalLink")
                    || modelCourseModulesObject.getModuleType().equalsIgnoreCase("Assessment")
                    || modelCourseModulesObject.getModuleType().equalsIgnoreCase("Classroom")
                    || modelCourseModulesObject.getModuleType().equalsIgnoreCase("Microlearning")) {
                // These types launch without a downloaded file
                holder.btnLaunch.setEnabled(true);
                // Launch is enabled whatever the pre-assessment state, and the icon only reflects
                // whether content status is "completed".
                holder.btnLaunch.setVisibility(View.VISIBLE);
                holder.btnDownload.setVisibility(View.GONE);
                if (modelCourseModulesObject.getContentStatus().equalsIgnoreCase("completed")) {
                    holder.btnLaunch.setBackgroundDrawable(ContextCompat.getDrawable(mContext, R.mipmap.module_completed));
                } else {
                    holder.btnLaunch.setBackgroundDrawable(ContextCompat.getDrawable(mContext, R.mipmap.launch_enabled));
                }
                // Download and delete are hidden, since these types keep nothing in local storage.
                holder.btnDownload.setEnabled(false);
                holder.btnDownload.setVisibility(View.GONE);
                holder.btnDownload.setBackgroundDrawable(ContextCompat.getDrawable(mContext, R.mipmap.down_disable));
                holder.btnDelete.setEnabled(false);
                holder.btnDelete.setVisibility(View.GONE);
                holder.btnDelete.setBackgroundDrawable(ContextCompat.getDrawable(mContext, R.mipmap.delete_disabled));

                holder.progressLayut.setVisibility(View.GONE);
                holder.buttonLayout.setVisibility(View.VISIBLE);
            } else {
                // Remaining rows, such as webinars, unknown types, or downloadable types with an
                // empty path, get no launch, download or delete while the button layout itself
                // stays visible.
                holder.btnLaunch.setEnabled(false);
                holder.btnLaunch.setVisibility(View.GONE);
                holder.btnDownload.setVisibility(View.GONE);
                holder.btnLaunch.setBackgroundDrawable(ContextCompat.getDrawable(mContext, R.mipmap.launch_disabled));
                holder.btnDownload.setEnabled(false);
                holder.btnDownload.setVisibility(View.GONE);
                holder.btnDownload.setBackgroundDrawable(ContextCompat.getDrawable(mContext, R.mipmap.down_disable));
                holder.btnDelete.setEnabled(false);
                holder.btnDelete.setVisibility(View.GONE);
                holder.btnDelete.setBackgroundDrawable(ContextCompat.getDrawable(mContext, R.mipmap.delete_disabled));

                holder.progressLayut.setVisibility(View.GONE);
                holder.buttonLayout.setVisibility(View.VISIBLE);
            }

            // The pre-assessment icon is shown whenever the module has one, but is clickable only
            // after completion; a pending one stays unclickable unless the highlight step below
            // enables it.
            if (modelCourseModulesObject.isPreAssessment() && CommonFunctions.isModulePreAssessmentCompleted(modelCourseModulesObject)) {
                holder.btnPreAssessment.setVisibility(View.VISIBLE);
                // setClickable(false) stops the view from handling taps even though a click
                // listener is attached, so the listener is not called for disabled icons.
                holder.btnPreAssessment.setClickable(true);
                holder.btnPreAssessment.setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.pre_ass_completed));
            } else if (modelCourseModulesObject.isPreAssessment() && !CommonFunctions.isModulePreAssessmentCompleted(modelCourseModulesObject)) {
                holder.btnPreAssessment.setVisibility(View.VISIBLE);
                holder.btnPreAssessment.setClickable(false);
                holder.btnPreAssessment.setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.pre_asses_disabled));
            } else {
                holder.btnPreAssessment.setVisibility(View.GONE);
            }

            // Post-assessment follows the same pattern: visible when the module has one, clickable
            // only once completed, hidden otherwise.
            if (modelCourseModulesObject.isAssessment() && CommonFunctions.isModulePostAssessmentCompleted(modelCourseModulesObject)) {
                holder.btnAssessment.setVisibility(View.VISIBLE);
                holder.btnAssessment.setClickable(true);
                holder.btnAssessment.setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.post_ass_completed));
            } else if (modelCourseModulesObject.isAssessment() && !CommonFunctions.isModulePostAssessmentCompleted(modelCourseModulesObject)) {
                holder.btnAssessment.setVisibility(View.VISIBLE);
                holder.btnAssessment.setClickable(false);
                holder.btnAssessment.setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.ass_disabled));
            } else {
                holder.btnAssessment.setVisibility(View.GONE);
            }

            // A completed feedback also stops any animation left on this recycled view from an
            // earlier bind.
            if (modelCourseModulesObject.isFeedback() && CommonFunctions.isModuleFeedbackCompleted(modelCourseModulesObject)) {
                holder.btnFeedback.setVisibility(View.VISIBLE);
                holder.btnFeedback.setClickable(true);
                CommonFunctions.stopAnimation(holder.btnFeedback);
                holder.btnFeedback.setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.feedback_completed));
            } else if (modelCourseModulesObject.isFeedback() && !CommonFunctions.isModuleFeedbackCompleted(modelCourseModulesObject)) {
                holder.btnFeedback.setVisibility(View.VISIBLE);
                holder.btnFeedback.setClickable(false);
                holder.btnFeedback.setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.ic_feedback_disabled));
            } else {
                holder.btnFeedback.setVisibility(View.GONE);
            }

            // Highlight step: the first matching branch animates one control and stops the others,
            // in the order pre-assessment, download, launch, post-assessment, feedback. When no
            // branch matches, no animation call is made for this row. Here a pending module
            // pre-assessment becomes clickable with the enabled icon once the course
            // pre-assessment is completed.
            if (modelCourseModulesObject.isPreAssessment() && !CommonFunctions.isModulePreAssessmentCompleted(modelCourseModulesObject)
                    && CommonFunctions.isCoursePreAssessmentCompleted(modelCourseDetails)) {
                holder.btnPreAssessment.setClickable(true);
                holder.btnPreAssessment.setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.preassessment_enabled));
                CommonFunctions.startAnimation(holder.btnPreAssessment);
                CommonFunctions.stopAnimation(holder.btnDownload);
                CommonFunctions.stopAnimation(holder.btnLaunch);
                CommonFunctions.stopAnimation(holder.btnAssessment);
                CommonFunctions.stopAnimation(holder.btnFeedback);
            } else if (file != null && ((!file.exists() && modelCourseModulesObject.isPreAssessment() && CommonFunctions.isModulePreAssessmentCompleted(modelCourseModulesObject)
                    && !CommonFunctions.isContentCompleted(modelCourseModulesObject)
                    && modelCourseDetails.isPreAssessment() && CommonFunctions.isCoursePreAssessmentCompleted(modelCourseDetails))
                    || (!file.exists() && !modelCourseModulesObject.isPreAssessment() && !CommonFunctions.isContentCompleted(modelCourseModulesObject)
                    && modelCourseDetails.isPreAssessment() && CommonFunctions.isCoursePreAssessmentCompleted(modelCourseDetails))
                    || (!file.exists() && modelCourseDetails.isPreAssessment() && CommonFunctions.isCoursePreAssessmentCompleted(modelCourseDetails) && !CommonFunctions.isContentCompleted(modelCourseModulesObject))
                    || (!file.exists() && !CommonFunctions.isContentCompleted(modelCourseModulesObject) && !modelCourseDetails.isPreAssessment()))) {
                // Overrides the disabled download icon set in the third button state above.
                holder.btnDownload.setVisibility(View.VISIBLE);
                holder.btnDownload.setEnabled(true);
                holder.btnDownload.setBackgroundDrawable(ContextCompat.getDrawable(mContext, R.mipmap.download_enabled));
                CommonFunctions.startAnimation(holder.btnDownload);
                CommonFunctions.stopAnimation(holder.btnPreAssessment);
                CommonFunctions.stopAnimation(holder.btnLaunch);
                CommonFunctions.stopAnimation(holder.btnAssessment);
                CommonFunctions.stopAnimation(holder.btnFeedback);
            } else if (file != null && ((file.exists() && modelCourseModulesObject.isPreAssessment() && CommonFunctions.isModulePreAssessmentCompleted(modelCourseModulesObject)
                    && !CommonFunctions.isContentCompleted(modelCourseModulesObject)) || (file.exists() && !modelCourseModulesObject.isPreAssessment()
                    && modelCourseDetails.isPreAssessment() && CommonFunctions.isCoursePreAssessmentCompleted(modelCourseDetails) && !CommonFunctions.isContentCompleted(modelCourseModulesObject)) || (file.exists() && !modelCourseModulesObject.isPreAssessment() && !modelCourseDetails.isPreAssessment() && !CommonFunctions.isContentCompleted(modelCourseModulesObject)))) {
                holder.btnLaunch.setVisibility(View.VISIBLE);
                holder.btnDelete.setEnabled(true);
                holder.btnDelete.setBackgroundDrawable(ContextCompat.getDrawable(mContext, R.mipmap.delete_enabled));
                holder.btnDelete.setVisibility(View.VISIBLE);
                holder.btnDownload.setVisibility(View.GONE);
                holder.btnLaunch.setEnabled(true);
                holder.btnLaunch.setBackgroundDrawable(ContextCompat.getDrawable(mContext, R.mipmap.launch_enabled));
                CommonFunctions.stopAnimation(holder.btnPreAssessment);
                // Download is hidden in this branch, so it is the only control whose animation is
                // left untouched.
                CommonFunctions.startAnimation(holder.btnLaunch);
                CommonFunctions.stopAnimation(holder.btnAssessment);
                CommonFunctions.stopAnimation(holder.btnFeedback);
            } else if ((modelCourseModulesObject.isAssessment() && !CommonFunctions.isModulePostAssessmentCompleted(modelCourseModulesObject)
                    && CommonFunctions.isContentCompleted(modelCourseModulesObject) && modelCourseModulesObject.isPreAssessment() && CommonFunctions.isModulePreAssessmentCompleted(modelCourseModulesObject))
                    || (modelCourseModulesObject.isAssessment() && !CommonFunctions.isModulePostAssessmentCompleted(modelCourseModulesObject)
                    && !modelCourseModulesObject.isPreAssessment() && CommonFunctions.isContentCompleted(modelCourseModulesObject))) {
                holder.btnAssessment.setClickable(true);
                holder.btnAssessment.setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.assessment_enabled));
                CommonFunctions.stopAnimation(holder.btnDownload);
                CommonFunctions.stopAnimation(holder.btnPreAssessment);
                CommonFunctions.stopAnimation(holder.btnLaunch);
                CommonFunctions.startAnimation(holder.btnAssessment);
                CommonFunctions.stopAnimation(holder.btnFeedback);
            } else if ((modelCourseModulesObject.isFeedback() && !CommonFunctions.isModuleFeedbackCompleted(modelCourseModulesObject) && modelCourseModulesObject.isAssessment()
                    && CommonFunctions.isModulePostAssessmentCompleted(modelCourseModulesObject) && CommonFunctions.isContentCompleted(modelCourseModulesObject))
                    || (modelCourseModulesObject.isFeedback() && !CommonFunctions.isModuleFeedbackCompleted(modelCourseModulesObject) && !modelCourseModulesObject.isPreAssessment() && !modelCourseModulesObject.isAssessment() && CommonFunctions.isContentCompleted(modelCourseModulesObject))
                    || (modelCourseModulesObject.isFeedback() && !CommonFunctions.isModuleFeedbackCompleted(modelCourseModulesObject)
                    && modelCourseModulesObject.isPreAssessment() && CommonFunctions.isModulePreAssessmentCompleted(modelCourseModulesObject)
                    && CommonFunctions.isContentCompleted(modelCourseModulesObject))
                    || (modelCourseModulesObject.isFeedback() && !CommonFunctions.isModuleFeedbackCompleted(modelCourseModulesObject) && !modelCourseModulesObject.isPreAssessment() && CommonFunctions.isContentCompleted(modelCourseModulesObject) && modelCourseModulesObject.isAssessment() && CommonFunctions.isModulePostAssessmentCompleted(modelCourseModulesObject))
                    || (modelCourseModulesObject.isFeedback() && !CommonFunctions.isModuleFeedbackCompleted(modelCourseModulesObject) && !modelCourseModulesObject.isPreAssessment() && CommonFunctions.isContentCompleted(modelCourseModulesObject))
                    || (modelCourseModulesObject.isFeedback() && !CommonFunctions.isModuleFeedbackCompleted(modelCourseModulesObject) && !modelCourseModulesObject.isPreAssessment() && !modelCourseModulesObject.isAssessment() && CommonFunctions.isContentCompleted(modelCourseModulesObject))) {
                holder.btnFeedback.setClickable(true);
                holder.btnFeedback.setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.ic_feedback_new));
                CommonFunctions.stopAnimation(holder.btnDownload);
                CommonFunctions.stopAnimation(holder.btnPreAssessment);
                CommonFunctions.stopAnimation(holder.btnLaunch);
                CommonFunctions.stopAnimation(holder.btnAssessment);
                CommonFunctions.startAnimation(holder.btnFeedback);
            }

            // Schedule details are shown only for classroom modules whose training request status
            // is "Registered" or "Approved", compared case-insensitively.
            if (modelCourseModulesObject.getModuleType().equalsIgnoreCase("Classroom")) {
                if (modelCourseModulesObject.getTrainingRequestStatus().equalsIgnoreCase("Registered") || modelCourseModulesObject.getTrainingRequestStatus().equalsIgnoreCase("Approved")) {
                    holder.scheduleCode.setText(modelCourseModulesObject.getScheduleCode());
                    // Dates are formatted by CommonFunctions.getDate and joined as start, " - ",
                    // end; times are joined the same way without formatting.
                    holder.scheduleDate.setText(CommonFunctions.getDate(modelCourseModulesObject.getStartDate()));
                    holder.scheduleDate.append(" - ");
                    holder.scheduleDate.append(CommonFunctions.getDate(modelCourseModulesObject.getEndDate()));
                    holder.scheduleTime.setText(modelCourseModulesObject.getStartTime());
                    holder.scheduleTime.append(" - ");
                    holder.scheduleTime.append(modelCourseModulesObject.getEndTime());
                    // Venue text is built as address, a space, the place name, a comma and space,
                    // then the city, using append so that earlier text on this recycled view is
                    // replaced by setText first.
                    holder.venueDetails.setText(modelCourseModulesObject.getAddress());
                    holder.venueDetails.append(" ");
                    holder.venueDetails.append(modelCourseModulesObject.getPlaceName());
                    holder.venueDetails.append(", ");
                    holder.venueDetails.append(modelCourseModulesObject.getCity());
                    holder.scheduleCodeLayout.setVisibility(View.VISIBLE);
                    holder.scheduleDetailsLayout.setVisibility(View.VISIBLE);
                    holder.venueLayout.setVisibility(View.VISIBLE);
                } else {
                    // Hidden explicitly so a recycled holder that last showed a registered
                    // classroom module does not keep its schedule.
                    holder.scheduleCodeLayout.setVisibility(View.GONE);
                    holder.scheduleDetailsLayout.setVisibility(View.GONE);
                    holder.venueLayout.setVisibility(View.GONE);
                }
            } else {
                holder.scheduleCodeLayout.setVisibility(View.GONE);
                holder.scheduleDetailsLayout.setVisibility(View.GONE);
                holder.venueLayout.setVisibility(View.GONE);
            }
        }
        catch (Exception e){
            // Any exception during binding is logged and the bind stops there, leaving later
            // controls with whatever state the recycled holder last had.
            LogPrint.errorStack(e);
        }

    }

    @Override
    public int getItemCount() {
        // Reads the current size of the shared list; the list passed to the constructor must not
        // be null.
        return courseModulesList.size();
    }

    /**
     * Views are looked up and click listeners attached once per holder; each listener reads the
     * position at click time, so it follows whatever row the holder is bound to after recycling.
     */
    class ModuleHolder extends RecyclerView.ViewHolder {
        private TextView title, description;
        private AppCompatTextView btnLaunch,btnOnlineLaunch, btnDownload, btnDelete,downloadProgressText,scheduleCode,scheduleTime,venueDetails,scheduleDate,textName,textCourseDuration;
        private AppCompatImageView btnPreAssessment, btnAssessment, btnFeedback,contentImage,contentCompleted,moreOption;
        private ProgressBar downloadProgress;
        private LinearLayout progressLayut,buttonLayout,scheduleCodeLayout,scheduleDetailsLayout,venueLayout;
        private CardView cardCourseModule;

        private ModuleHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.textTitle);
            description = itemView.findViewById(R.id.textDescription);

            btnLaunch = itemView.findViewById(R.id.btnLaunch);
            btnOnlineLaunch = itemView.findViewById(R.id.btnOnlineLaunch);
            btnDownload = itemView.findViewById(R.id.btnDownload);
            btnDelete = itemView.findViewById(R.id.btnDelete);
            btnPreAssessment = itemView.findViewById(R.id.btnPreAssessment);
            btnAssessment = itemView.findViewById(R.id.btnAssessment);
            btnFeedback = itemView.findViewById(R.id.btnFeedback);
            downloadProgressText = itemView.findViewById(R.id.downloadProgressText);
            contentCompleted = itemView.findViewById(R.id.contentCompleted);

            downloadProgress = itemView.findViewById(R.id.downloadProgress);
            progressLayut = itemView.findViewById(R.id.progressLayut);
            buttonLayout = itemView.findViewById(R.id.buttonLayout);

            scheduleCodeLayout = itemView.findViewById(R.id.scheduleCodeLayout);
            scheduleDetailsLayout = itemView.findViewById(R.id.scheduleDetailsLayout);
            venueLayout = itemView.findViewById(R.id.venueLayout);
            scheduleCode = itemView.findViewById(R.id.scheduleCode);
            scheduleTime = itemView.findViewById(R.id.scheduleTime);
            venueDetails = itemView.findViewById(R.id.venueDetails);
            scheduleDate = itemView.findViewById(R.id.scheduleDate);
            cardCourseModule = itemView.findViewById(R.id.cardCourseModule);
            moreOption = itemView.findViewById(R.id.icOptionMore);
            textName = itemView.findViewById(R.id.txtname);
            textCourseDuration = itemView.findViewById(R.id.textCourseDuration);

            // getAdapterPosition returns -1 when the holder has no current position, such as while
            // its row is being removed, so the position check drops such clicks instead of
            // indexing the list with -1.
            btnLaunch.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    if (mListener != null && position >= 0) {
                        ModelCourseModules courseModulesChild = courseModulesList.get(position);
                        mListener.onLaunchItemClick(courseModulesChild, position);
                    }
                }
            });

            // Routes to onLineLaunchItemClick, the online-launch callback, not onLaunchItemClick
            // used by the local launch button.
            btnOnlineLaunch.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    if (mListener != null && position >= 0) {
                        ModelCourseModules courseModulesChild = courseModulesList.get(position);
                        mListener.onLineLaunchItemClick(courseModulesChild, position);
                    }
                }
            });

            // Download and delete clicks only reach the listener when the button is enabled, which
            // bind decides from the local file and download state.
            btnDownload.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    if (mListener != null && position >= 0) {
                        ModelCourseModules courseModulesChild = courseModulesList.get(position);
                        mListener.onDownloadItemClick(courseModulesChild, position);
                    }
                }
            });

            btnDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    if (mListener != null && position >= 0) {
                        ModelCourseModules courseModulesChild = courseModulesList.get(position);
                        mListener.onDeleteItemClick(courseModulesChild, position);
                    }
                }
            });

            // Pre-assessment, assessment and feedback icons fire only while clickable, which the
            // bind sets from completion state and the highlight step.
            btnPreAssessment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    if (mListener != null && position >= 0) {
                        ModelCourseModules courseModulesChild = courseModulesList.get(position);
                        mListener.onPreAssessmentClick(courseModulesChild, position);
                    }
                }
            });

            btnAssessment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    if (mListener != null && position >= 0) {
                        ModelCourseModules courseModulesChild = courseModulesList.get(position);
                        mListener.onAssessmentClick(courseModulesChild, position);
                    }
                }
            });

            btnFeedback.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    if (mListener != null && position >= 0) {
                        ModelCourseModules courseModulesChild = courseModulesList.get(position);
                        mListener.onFeedbackClick(courseModulesChild, position);
                    }
                }
            });

            // The card click fires for taps that no child button handles, so it remains available
            // when all buttons are disabled or hidden.
            cardCourseModule.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    if (mListener != null && position >= 0) {
                        ModelCourseModules courseModulesChild = courseModulesList.get(position);
                        mListener.onCardClick(courseModulesChild, position);
                    }
                }
            });

            // This icon is hidden on every bind that reaches that step, so this handler only runs
            // if other code makes the icon visible.
            moreOption.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    if (mListener != null && position >= 0) {
                        ModelCourseModules courseModulesChild = courseModulesList.get(position);
                        mListener.onMoreOptionClick(courseModulesChild, position);
                    }
                }
            });
        }
    }

    /**
     * Replaces any earlier listener; passing null makes every click handler in ModuleHolder skip
     * its callback.
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }
}
