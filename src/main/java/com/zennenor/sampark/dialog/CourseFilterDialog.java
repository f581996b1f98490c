/*
 * Filter dialog for the course list. It fills the spinners from string-array resources and from
 * the given category list, restores their selections from a shared ModelURLVars, and on Go writes
 * the user's choices back into that same object before passing it to the hosting courses activity.
 * The string "null" marks an unset filter both when reading and when writing. Refresh reapplies
 * the object's current values and drops unsaved edits, while the Yes/No tabs change only
 * currentCatalogVal until Go is pressed.
 */
package com.zennenor.sampark.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zennenor.sampark.R;
import com.zennenor.sampark.adapter.AdapterCourseCategorySpinner;
import com.zennenor.sampark.adapter.AdapterForSpinner;
import com.zennenor.sampark.model.ModelCourseCategory;
import com.zennenor.sampark.model.ModelURLVars;
import com.zennenor.sampark.view.AllCoursesActivity;

import java.util.List;

public class CourseFilterDialog extends Dialog implements View.OnClickListener {
    @BindView(R.id.tabYes)
    AppCompatTextView mTabYes;
    @BindView(R.id.tabNo)
    AppCompatTextView mTabNo;
    @BindView(R.id.searchBox)
    AppCompatEditText mSearchBox;
    @BindView(R.id.statusSpinner)
    AppCompatSpinner mStatusSpinner;
    @BindView(R.id.typeSpinner)
    AppCompatSpinner mTypeSpinner;
    @BindView(R.id.sortBySpinner)
    AppCompatSpinner mSortBySpinner;
    @BindView(R.id.allCategoriesSpinner)
    AppCompatSpinner mAllCategoriesSpinner;
    @BindView(R.id.refreshButton)
    AppCompatButton mRefreshButton;
    @BindView(R.id.goButton)
    AppCompatButton mGoButton;
    @BindView(R.id.dialogClose)
    AppCompatImageView mDialogClose;

    /**
     * Caller's filter object, changed in place, so the activity sees every value written here.
     */
    private ModelURLVars modelURLVarsFilter;
    private List<ModelCourseCategory> modelCourseCategoryList;
    private String[] statusArray;
    private String[] typeArray;
    private String[] sortArray;
    private AdapterForSpinner statusArrayAdapter, typeArrayAdapter, sortArrayAdapter;
    private AdapterCourseCategorySpinner allCategoriesAdapter;
    private AllCoursesActivity coursesActivity;
    /**
     * Catalogue choice held as "true" or "false"; setFilterView sets it during onCreate and the
     * tabs overwrite it.
     */
    String currentCatalogVal;

    public CourseFilterDialog(Context context, ModelURLVars modelURLVarsFilter, List<ModelCourseCategory> modelCourseCategoryList) {
        super(context);
        // The cast throws unless the dialog is opened from an AllCoursesActivity, which later
        // receives the filter.
        this.coursesActivity = (AllCoursesActivity) context;
        this.modelURLVarsFilter = modelURLVarsFilter;
        this.modelCourseCategoryList = modelCourseCategoryList;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.filter_dialog);
        ButterKnife.bind(this);

        statusArray = coursesActivity.getResources().getStringArray(R.array.courseStatusArray);
        statusArrayAdapter = new AdapterForSpinner(coursesActivity, statusArray);
        mStatusSpinner.setAdapter(statusArrayAdapter);
        typeArray = coursesActivity.getResources().getStringArray(R.array.courseTypeArray);
        typeArrayAdapter = new AdapterForSpinner(coursesActivity, typeArray);
        mTypeSpinner.setAdapter(typeArrayAdapter);
        sortArray = coursesActivity.getResources().getStringArray(R.array.sortByArray);
        sortArrayAdapter = new AdapterForSpinner(coursesActivity, sortArray);
        mSortBySpinner.setAdapter(sortArrayAdapter);

        allCategoriesAdapter = new AdapterCourseCategorySpinner(coursesActivity, modelCourseCategoryList);
        mAllCategoriesSpinner.setAdapter(allCategoriesAdapter);

        mDialogClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // Selections are restored only after the adapters are attached, so the spinner indices
        // exist.
        setFilterView();
        mGoButton.setOnClickListener(this);
        mRefreshButton.setOnClickListener(this);
        mTabNo.setOnClickListener(this);
        mTabYes.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        // The close icon has its own listener, so only these four views reach this switch.
        switch (v.getId()) {
            case R.id.refreshButton:
                setFilterView();
                break;
            case R.id.goButton:
                setValues();
                break;
            case R.id.tabNo:
                mTabNo.setBackgroundDrawable(ContextCompat.getDrawable(coursesActivity, R.drawable.catalouge_y_n_selected));
                mTabYes.setBackgroundDrawable(ContextCompat.getDrawable(coursesActivity, R.drawable.catalouge_y_n_not_selected));
                currentCatalogVal = "false";
                break;
            case R.id.tabYes:
                mTabNo.setBackgroundDrawable(ContextCompat.getDrawable(coursesActivity, R.drawable.catalouge_y_n_not_selected));
                mTabYes.setBackgroundDrawable(ContextCompat.getDrawable(coursesActivity, R.drawable.catalouge_y_n_selected));
                currentCatalogVal = "true";
                break;
        }
    }

    private void setFilterView() {

        // A stored category id is found by looking up a probe that carries only that id; without a
        // match the spinner keeps its current selection, and "null" resets it to the first entry.
        if (!modelURLVarsFilter.getFinalCategory().equalsIgnoreCase("null")) {
            ModelCourseCategory courseCategory = new ModelCourseCategory(Integer.parseInt(modelURLVarsFilter.getFinalCategory()), "", "", "");
            if (modelCourseCategoryList.contains(courseCategory)) {
                int index = modelCourseCategoryList.indexOf(courseCategory);
                mAllCategoriesSpinner.setSelection(index);
            }
        } else {
            mAllCategoriesSpinner.setSelection(0);
        }
        // An empty search or the "null" marker both leave the box empty.
        if (modelURLVarsFilter.getSearch().length() > 0 && !modelURLVarsFilter.getSearch().equalsIgnoreCase("null")) {
            mSearchBox.setText(modelURLVarsFilter.getSearch());
        } else {
            mSearchBox.setText("");
        }

        // Status positions 1 to 3 map to inprogress, notstarted and completed, the same mapping
        // setValues uses in reverse; any other value selects position 0.
        if (modelURLVarsFilter.getStatus().equalsIgnoreCase("completed")) {
            mStatusSpinner.setSelection(3);
        } else if (modelURLVarsFilter.getStatus().equalsIgnoreCase("notstarted")) {
            mStatusSpinner.setSelection(2);
        } else if (modelURLVarsFilter.getStatus().equalsIgnoreCase("inprogress")) {
            mStatusSpinner.setSelection(1);
        } else {
            mStatusSpinner.setSelection(0);
        }

        // Any stored value other than "true" is written back as "false", so after this call the
        // filter holds only one of those two strings.
        currentCatalogVal = modelURLVarsFilter.getIsShowCatalogue();
        if (currentCatalogVal.equalsIgnoreCase("true")){
            mTabNo.setBackgroundDrawable(ContextCompat.getDrawable(coursesActivity, R.drawable.catalouge_y_n_not_selected));
            mTabYes.setBackgroundDrawable(ContextCompat.getDrawable(coursesActivity, R.drawable.catalouge_y_n_selected));
            modelURLVarsFilter.setIsShowCatalogue("true");
        }else {
            mTabNo.setBackgroundDrawable(ContextCompat.getDrawable(coursesActivity, R.drawable.catalouge_y_n_selected));
            mTabYes.setBackgroundDrawable(ContextCompat.getDrawable(coursesActivity, R.drawable.catalouge_y_n_not_selected));
            modelURLVarsFilter.setIsShowCatalogue("false");
        }
    }

    private void setValues() {
        modelURLVarsFilter.setIndex(1);
        // Input is trimmed, so "  java " is saved as "java" and whitespace-only input becomes
        // "null".
        String searchTxt = mSearchBox.getText().toString().trim();
        if (searchTxt.length() > 0) {
            modelURLVarsFilter.setSearch(searchTxt);
        } else {
            modelURLVarsFilter.setSearch("null");
        }
        int cateSel = mAllCategoriesSpinner.getSelectedItemPosition();
        // Spinner positions index straight into modelCourseCategoryList, the list the adapter was
        // built from; position 0 is taken as no category, so its entry is never written.
        if (cateSel == 0) {
            modelURLVarsFilter.setFinalCategory("null");
        } else {
            ModelCourseCategory courseCategory = modelCourseCategoryList.get(cateSel);
            modelURLVarsFilter.setFinalCategory(String.valueOf(courseCategory.getId()));
        }

        // Position 0 ("All") clears the status filter
        int statusSel = mStatusSpinner.getSelectedItemPosition();
        if (statusSel == 3) {
            modelURLVarsFilter.setStatus("completed");
        } else if (statusSel == 2) {
            modelURLVarsFilter.setStatus("notstarted");
        } else if (statusSel == 1) {
            modelURLVarsFilter.setStatus("inprogress");
        } else {
            modelURLVarsFilter.setStatus("null");
        }

        // Position 0 ("All") clears the course type filter
        int typeSel = mTypeSpinner.getSelectedItemPosition();
        // For example, position 3 stores "Classroom"; these strings are the values sent as the
        // course type filter.
        if (typeSel == 5) {
            modelURLVarsFilter.setCourseType("Blended");
        } else if (typeSel == 4) {
            modelURLVarsFilter.setCourseType("Certification");
        } else if (typeSel == 3) {
            modelURLVarsFilter.setCourseType("Classroom");
        } else if (typeSel == 2) {
            modelURLVarsFilter.setCourseType("Webinar");
        } else if (typeSel == 1) {
            modelURLVarsFilter.setCourseType("elearning");
        } else {
            modelURLVarsFilter.setCourseType("null");
        }

        // Sort is always written; position 0 maps to "recently".
        int sortSel = mSortBySpinner.getSelectedItemPosition();
        // For example, position 4 stores "z-a"; with the spinner's usual positions 0 to 6, every
        // choice writes a sort value.
        if (sortSel == 6) {
            modelURLVarsFilter.setSortBy("trending");
        } else if (sortSel == 5) {
            modelURLVarsFilter.setSortBy("expiringsoon");
        } else if (sortSel == 4) {
            modelURLVarsFilter.setSortBy("z-a");
        } else if (sortSel == 3) {
            modelURLVarsFilter.setSortBy("a-z");
        } else if (sortSel == 2) {
            modelURLVarsFilter.setSortBy("new");
        } else if (sortSel == 1) {
            modelURLVarsFilter.setSortBy("toprated");
        } else if (sortSel == 0) {
            modelURLVarsFilter.setSortBy("recently");
        }

        // Any value other than "false" is saved as "true".
        if (currentCatalogVal.equalsIgnoreCase("false")){
            modelURLVarsFilter.setIsShowCatalogue("false");
        }else {
            modelURLVarsFilter.setIsShowCatalogue("true");
        }

        // Index 1, page size 10 and no subcategory are set on every apply, so each new filter
        // starts from the same paging state.
        modelURLVarsFilter.setIndex(1);
        modelURLVarsFilter.setPageSize(10);
        modelURLVarsFilter.setFinalSubcategory("null");
        // The activity receives the updated object before the dialog closes.
        coursesActivity.filterList(modelURLVarsFilter);
        dismiss();

    }

}
