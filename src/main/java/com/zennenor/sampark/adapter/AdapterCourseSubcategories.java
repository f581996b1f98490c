package com.zennenor.sampark.adapter;

import android.content.Context;

import com.zennenor.sampark.model.ModelCourseSubcategory;

import java.util.List;

/**
 * The sub-category panel of FragmentCourseCategory: the rows of AdapterCourseSubcategory, with its
 * click listener.
 */
public class AdapterCourseSubcategories extends AdapterCourseSubcategory {

    public AdapterCourseSubcategories(Context context, List<ModelCourseSubcategory> subcategoryList) {
        super(context, subcategoryList);
    }
}
