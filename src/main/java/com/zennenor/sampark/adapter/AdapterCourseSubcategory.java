/*
 * Turns a category's ModelCourseSubcategory list into item_course_subcategory rows that show each
 * name, and reports a tap with the tapped sub-category and its position. Rows are inflated from
 * the parent's context. Each holder gets its click handler once when created, and that handler
 * reads the list at the holder's adapter position when the tap happens.
 */
package com.zennenor.sampark.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zennenor.sampark.R;
import com.zennenor.sampark.model.ModelCourseSubcategory;

import java.util.List;

/**
 * Lists the sub-categories of a category by name; a tap hands the sub-category to the listener.
 */
public class AdapterCourseSubcategory extends RecyclerView.Adapter<AdapterCourseSubcategory.MyViewHolder> {
    private final List<ModelCourseSubcategory> subcategoryList;
    /**
     * Optional; stays null until setClickListener is called, and taps are ignored while it is
     * null.
     */
    private OnItemClickListener mListener;

    public AdapterCourseSubcategory(Context context, List<ModelCourseSubcategory> subcategoryList) {
        this.subcategoryList = subcategoryList;
    }

    public void setClickListener(OnItemClickListener mListener) {
        this.mListener = mListener;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_course_subcategory, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        holder.subcategoryName.setText(subcategoryList.get(position).getName());
    }

    @Override
    public int getItemCount() {
        return subcategoryList.size();
    }

    public interface OnItemClickListener {
        void onItemClick(ModelCourseSubcategory modelCourseSubcategory, int position);
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView subcategoryName;

        MyViewHolder(View view) {
            super(view);
            subcategoryName = view.findViewById(R.id.subcategoryName);
            // Set once per holder instead of on every bind; the handler looks up the row's
            // position only at tap time.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    // A row that was removed or is waiting for layout reports -1, so the check
                    // keeps the list from being read at a negative index.
                    if (mListener != null && position >= 0) {
                        mListener.onItemClick(subcategoryList.get(position), position);
                    }
                }
            });
        }
    }
}
