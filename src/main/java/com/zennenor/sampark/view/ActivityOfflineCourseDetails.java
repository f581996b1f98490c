/*
 * Shows one downloaded course and its modules from the local course store, and lets the user open
 * or delete each module. onCreate reads the course ID from the launching intent and loads the
 * course. setView then fills the header views and builds the module list, and the adapter's two
 * callbacks drive everything after that. Launching maps the module's content type string to a
 * player screen or a document opener. Deleting asks for confirmation, removes files under the
 * app's files/Document folder, removes the stored records, and then refresh reloads the list.
 * setView must run before refresh, because refresh reuses the courseID, moduleInfoList and
 * adapterOfflineModules fields that setView and onCreate fill.
 */
package com.zennenor.sampark.view;

import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.WindowManager;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.zennenor.sampark.R;
import com.zennenor.sampark.adapter.AdapterOfflineModules;
import com.zennenor.sampark.application.BaseActivity;
import com.zennenor.sampark.dialog.CustomAlertDialog;
import com.zennenor.sampark.model.ModelAlertDialog;
import com.zennenor.sampark.offline.databasefunctions.CRUDOperationsCourse;
import com.zennenor.sampark.offline.models.CourseInfo;
import com.zennenor.sampark.offline.models.ModuleInfo;
import com.zennenor.sampark.utils.CommonFunctions;
import com.zennenor.sampark.utils.LogPrint;
import com.zennenor.sampark.utils.StaticValues;

import java.io.File;
import java.util.List;

public class ActivityOfflineCourseDetails extends BaseActivity {
    /**
     * Fields marked with BindView are assigned by ButterKnife.bind in onCreate, and each one fails
     * the bind if its view ID is missing from the layout.
     */
    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    @BindView(R.id.imageCourse)
    AppCompatImageView imageCourse;

    @BindView(R.id.courseCode)
    AppCompatTextView courseCode;

    @BindView(R.id.language)
    AppCompatTextView language;

    @BindView(R.id.courseType)
    AppCompatTextView courseType;

    @BindView(R.id.courseTitleText)
    AppCompatTextView courseTitleText;

    @BindView(R.id.courseDescription)
    AppCompatTextView courseDescription;

    @BindView(R.id.moduleRecycleView)
    RecyclerView moduleRecycleView;

    /**
     * One store helper is reused for the course lookup, the module list, deletion and refresh.
     */
    CRUDOperationsCourse crudOperationsCourse;
    /**
     * Zero when the intent carries no "CourseID" extra, and refresh reuses it to reload modules
     * after a deletion.
     */
    long courseID;
    CourseInfo courseInfo;

    /**
     * Holds the same list object the adapter was given, so refresh clears and refills it in place
     * and then notifies the adapter instead of building a new adapter.
     */
    private List<ModuleInfo> moduleInfoList;
    private AdapterOfflineModules adapterOfflineModules;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_offline);
        // Must follow setContentView, because the binding looks up each view in the window's decor
        // view and would fail before the layout is set.
        ButterKnife.bind(this);
        // FLAG_SECURE keeps the window content out of screenshots and shows it blank in the
        // recent-apps view.
        if (StaticValues.IS_SCREENSHOT_DISABLED) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                    WindowManager.LayoutParams.FLAG_SECURE);
        }
        setSupportActionBar(mToolbar);
        // Any exception here, such as from a missing action bar, is logged, and setup continues
        // without the custom back arrow.
        try {
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_back_white);
        } catch (Exception e) {
            LogPrint.errorStack(e);
        }
        crudOperationsCourse = new CRUDOperationsCourse(ActivityOfflineCourseDetails.this);
        courseID = getIntent().getExtras().getLong("CourseID",0);
        // The course is loaded only here and refresh does not reload it, so the header keeps the
        // values read at start.
        courseInfo = crudOperationsCourse.getCourse(courseID);

        setView();
    }

    private void setView(){
        // The same default square image is shown while loading and if loading fails.
        RequestOptions requestOptions = new RequestOptions()
                .error(R.mipmap.default_image_square_ratio)
                .placeholder(R.mipmap.default_image_square_ratio);

        // With an empty image string Glide is not called at all, and the image view keeps whatever
        // the layout sets.
        if (courseInfo.getCourseImage().length() > 0) {
            Glide.with(ActivityOfflineCourseDetails.this)
                    .load(courseInfo.getCourseImage())
                    .apply(requestOptions)
                    .into(imageCourse);
        }

        courseCode.setText(courseInfo.getCourseCode());
        courseDescription.setText(courseInfo.getCourseDescription());
        courseTitleText.setText(courseInfo.getCourseTitle());
        courseType.setText(courseInfo.getCourseType());

        // The returned list becomes the adapter's backing list, which refresh later clears and
        // refills.
        moduleInfoList = crudOperationsCourse.getCourseWiseModule(courseID);
        adapterOfflineModules = new AdapterOfflineModules(ActivityOfflineCourseDetails.this, moduleInfoList);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(
                ActivityOfflineCourseDetails.this,
                LinearLayoutManager.VERTICAL,
                false);
        moduleRecycleView.setLayoutManager(linearLayoutManager);
        moduleRecycleView.setAdapter(adapterOfflineModules);
        // Both callbacks receive the tapped module and its position, but neither uses the
        // position.
        adapterOfflineModules.setOnItemClickListener(new AdapterOfflineModules.OnItemClickListener() {
            @Override
            public void onDeleteItemClick(ModuleInfo moduleInfo, int position) {
                final ModelAlertDialog modelAlertDialog = new ModelAlertDialog();
                modelAlertDialog.setSuccess(true);
                modelAlertDialog.setInfo(true);
                modelAlertDialog.setAlertTitle(getResources().getString(R.string.delete));
                modelAlertDialog.setAlertMsg(getResources().getString(R.string.delete_y_n));
                modelAlertDialog.setPositiveEnabled(true);
                modelAlertDialog.setNegativeEnabled(true);
                modelAlertDialog.setNeutralEnabled(false);
                modelAlertDialog.setTextPositiveBtn(getResources().getString(R.string.yes));
                modelAlertDialog.setTextNegativeBtn(getResources().getString(R.string.no));

                // Size and background are set on the dialog window before show. Wrap content keeps
                // the dialog compact, and the transparent background lets the dialog layout draw
                // its own shape.
                final CustomAlertDialog customAlertDialog = new CustomAlertDialog(ActivityOfflineCourseDetails.this, modelAlertDialog);
                customAlertDialog.getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
                customAlertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                // Cancelling with back or an outside touch only closes the dialog, and nothing is
                // deleted.
                customAlertDialog.setCancelable(true);
                customAlertDialog.setCanceledOnTouchOutside(true);
                customAlertDialog.setOnPositiveButtonClickListener(new CustomAlertDialog.OnPositiveButtonClickListener() {
                    @Override
                    public void onClick() {
                        // Files are removed first using the module's local path, then the stored
                        // records by course, module and section ID. Only then is the list
                        // reloaded, so the reload sees the records gone.
                        customAlertDialog.dismiss();
                        deleteModule(moduleInfo);
                        crudOperationsCourse.deleteModuleAndData(moduleInfo.getCourseID(), moduleInfo.getModuleID(), moduleInfo.getSectionID());
                        refresh();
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

            @Override
            public void onLaunchItemClick(ModuleInfo moduleInfo, int position) {
                launchModule(moduleInfo);
            }
        });

    }

    /**
     * Rebuilds the module list after a deletion. When crudOperationsCourse.isCourseExist reports
     * false for courseID, the list stays empty and noModuleAvailable prompts the user to leave.
     * Otherwise the list is refilled from the store and redrawn.
     */
    private void refresh() {

        moduleInfoList.clear();
        boolean isModuleExist = crudOperationsCourse.isCourseExist(courseID);
        if(isModuleExist){
            moduleInfoList.addAll(crudOperationsCourse.getCourseWiseModule(courseID));
            adapterOfflineModules.notifyDataSetChanged();
        }
        else{
            noModuleAvailable();
        }

    }

    /**
     * Tells the user no downloaded modules remain. Only the OK button finishes the activity, while
     * back or an outside touch just closes the dialog and leaves the empty list showing.
     */
    private void noModuleAvailable() {
        final ModelAlertDialog modelAlertDialog = new ModelAlertDialog();
        modelAlertDialog.setSuccess(true);
        modelAlertDialog.setInfo(true);
        modelAlertDialog.setAlertTitle(getResources().getString(R.string.noOfflineModuleTitle));
        modelAlertDialog.setAlertMsg(getResources().getString(R.string.noOfflineModule));
        modelAlertDialog.setPositiveEnabled(true);
        modelAlertDialog.setNegativeEnabled(false);
        modelAlertDialog.setNeutralEnabled(false);
        modelAlertDialog.setTextPositiveBtn(getResources().getString(R.string.ok));

        final CustomAlertDialog customAlertDialog = new CustomAlertDialog(ActivityOfflineCourseDetails.this, modelAlertDialog);
        customAlertDialog.getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        customAlertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        customAlertDialog.setCancelable(true);
        customAlertDialog.setCanceledOnTouchOutside(true);
        customAlertDialog.setOnPositiveButtonClickListener(new CustomAlertDialog.OnPositiveButtonClickListener() {
            @Override
            public void onClick() {
                customAlertDialog.dismiss();
                finish();
            }
        });
        customAlertDialog.show();
    }

    /**
     * Removes a module's downloaded file and the folder named after it under files/Document. For
     * example, the local path ".../Document/12_34.zip" gives "12_34.zip" and "12_34", so
     * files/Document/12_34.zip and files/Document/12_34 are deleted. An empty path does nothing,
     * and any exception is logged and swallowed.
     */
    private void deleteModule(ModuleInfo moduleInfo) {
        try {
        if(moduleInfo.getContentLocalPath().length() > 0){
            String path = moduleInfo.getContentLocalPath();
            int length = path.length();
            int lastIndex = path.lastIndexOf("/");
            String fileName = path.substring(lastIndex + 1, length);
            // The split is on a literal dot and arr[0] is the text before the first dot, so
            // "a.b.zip" gives the folder name "a". A name with no dot gives the whole name.
            String arr[] = fileName.split("\\.");
            String folderName = arr[0];

            ContextWrapper cw = new ContextWrapper(ActivityOfflineCourseDetails.this);
            File directory = cw.getFilesDir();
            File file = new File(directory, "Document");
            //delete content file
            new File(file+"/" + fileName).delete();
            //delete folder named after the file, if it exists
            File dir = new File(file+"/" + folderName);
            CommonFunctions.deleteDirectory(dir);
            }
        } catch (Exception e) {
            LogPrint.errorStack(e);
        }
    }

    /**
     * Opens a module by its content type, matched case-insensitively, so "Video" becomes "video"
     * and gives 2. "scorm" starts CoursePlayerActivity, while "document", "video", "audio" and
     * "classroom" all call CommonFunctions.OpenDocument with a null second argument. Any other
     * type leaves contentType at -1, matches no case and does nothing. Exceptions are logged.
     */
    public void launchModule(ModuleInfo moduleInfo) {
        try {

            int contentType = -1;
            switch (moduleInfo.getContentType().toLowerCase()) {
                case "scorm": contentType = 0;
                    break;
                case "document": contentType = 1;
                    break;
                case "video": contentType = 2;
                    break;
                case "audio": contentType = 3;
                    break;
                case "classroom": contentType = 4;
                    break;
            }

            switch (contentType) {
                case 0:
                    // The player receives the course ID and module ID, with the content path under
                    // "ModulePath" and the local path under "ModulePathOnline".
                    Intent intent = new Intent(
                            ActivityOfflineCourseDetails.this,
                            CoursePlayerActivity.class);
                    intent.putExtra("courseID", moduleInfo.getCourseID());
                    intent.putExtra("ModulePath", moduleInfo.getContentPath());
                    intent.putExtra("ModulePathOnline", moduleInfo.getContentLocalPath());
                    intent.putExtra("ModuleID", moduleInfo.getModuleID());
                    startActivity(intent);

                    break;
                case 1:
                    CommonFunctions.OpenDocument(ActivityOfflineCourseDetails.this, null, moduleInfo, moduleInfo.getCourseID());
                    break;
                case 2:
                    CommonFunctions.OpenDocument(ActivityOfflineCourseDetails.this, null, moduleInfo, moduleInfo.getCourseID());
                    break;
                case 3:
                    CommonFunctions.OpenDocument(ActivityOfflineCourseDetails.this, null, moduleInfo, moduleInfo.getCourseID());
                    break;
                case 4:
                    CommonFunctions.OpenDocument(ActivityOfflineCourseDetails.this, null, moduleInfo, moduleInfo.getCourseID());
                    break;
            }

        } catch (Exception e) {
            LogPrint.errorStack(e);
        }
    }
}
