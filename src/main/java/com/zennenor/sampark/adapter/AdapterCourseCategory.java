/*
 * Turns a list of ModelCourseCategory into item_course_category rows that show each name, and
 * reports a tap with the tapped category and its position. Rows are inflated from the parent's
 * context. The click handler is set once when a holder is made and looks the category up at tap
 * time by the holder's current adapter position.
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
import com.zennenor.sampark.model.ModelCourseCategory;

import java.util.List;

/**
 * Lists course categories by name; a tap hands the category to the listener.
 */
public class AdapterCourseCategory extends RecyclerView.Adapter<AdapterCourseCategory.MyViewHolder> {
    private final List<ModelCourseCategory> categoryList;
    /**
     * Optional; set through setClickListener, and a tap does nothing while it is null.
     */
    private OnItemClickListener mListener;

    public AdapterCourseCategory(Context context, List<ModelCourseCategory> categoryList) {
        this.categoryList = categoryList;
    }

    public void setClickListener(OnItemClickListener mListener) {
        this.mListener = mListener;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_course_category, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        holder.categoryName.setText(categoryList.get(position).getName());
    }

    @Override
    public int getItemCount() {
        return categoryList.size();
    }

    public interface OnItemClickListener {
        void onItemClick(ModelCourseCategory modelCourseCategory, int position);
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView categoryName;

        MyViewHolder(View view) {
            super(view);
            categoryName = view.findViewById(R.id.categoryName);
            // Set here rather than in onBindViewHolder, so each recycled holder keeps one handler
            // that reads its position only when tapped.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    // getAdapterPosition gives -1 (NO_POSITION) for a row that is gone or not laid
                    // out yet, so position >= 0 keeps the list from being read at -1.
                    if (mListener != null && position >= 0) {
                        mListener.onItemClick(categoryList.get(position), position);
                    }
                }
            });
        }
    }
}
