package com.zennenor.sampark.adapter;

import android.content.Context;

import com.zennenor.sampark.model.ModelCourseCategory;

import java.util.List;

/**
 * The category grid of FragmentCourseCategory: the category rows of AdapterCourseCategory, with its
 * click listener.
 */
public class AdapterCourseCategories extends AdapterCourseCategory {

    public AdapterCourseCategories(Context context, List<ModelCourseCategory> categoryList) {
        super(context, categoryList);
    }
}
