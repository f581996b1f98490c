/*
 * Feeds a Spinner from a list of ModelCourseCategory, showing each category's name in both the
 * closed spinner and its drop-down, with the category's id as the item id. getView and
 * getDropDownView differ only in the platform layout they pass to row, which reuses the given view
 * or inflates a new one and sets its text.
 */
package com.zennenor.sampark.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zennenor.sampark.model.ModelCourseCategory;

import java.util.List;

/**
 * Spinner of course categories by name, in the order of the list; a list not loaded yet shows none.
 */
public class AdapterCourseCategorySpinner extends BaseAdapter {
    private final Context context;
    private final List<ModelCourseCategory> categoryList;

    public AdapterCourseCategorySpinner(Context context, List<ModelCourseCategory> categoryList) {
        this.context = context;
        this.categoryList = categoryList;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the spinner asks for no rows; getItem and getItemId are
        // not guarded and expect a position below this count.
        return categoryList == null ? 0 : categoryList.size();
    }

    @Override
    public ModelCourseCategory getItem(int position) {
        return categoryList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return categoryList.get(position).getId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return row(position, convertView, parent, android.R.layout.simple_spinner_item);
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return row(position, convertView, parent, android.R.layout.simple_spinner_dropdown_item);
    }

    private View row(int position, View convertView, ViewGroup parent, int layout) {
        // The cast holds because both platform layouts used here have a TextView as their root
        // view.
        TextView view = (TextView) (convertView != null ? convertView : LayoutInflater.from(context).inflate(layout, parent, false));
        view.setText(getItem(position).getName());
        return view;
    }
}
