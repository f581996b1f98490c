/*
 * Shows each ModelScheduleDetails as an item_ilt_schedule row with module and course names, and
 * under them one text view per ModelSchedule, built in code at bind time. A tap on one of those
 * texts calls the listener with that schedule and the module it belongs to. Binding the last
 * position also calls the OnLoadMoreListener, if one has been set.
 */
package com.zennenor.sampark.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.zennenor.sampark.R;
import com.zennenor.sampark.model.ModelSchedule;
import com.zennenor.sampark.model.ModelScheduleDetails;
import com.zennenor.sampark.utils.CommonFunctions;

import java.util.List;

/**
 * The user's classroom modules, each with its schedules; a tap on a schedule goes to the listener.
 * Binding the last row asks for the next page.
 */
public class AdapterILTSchedules extends RecyclerView.Adapter<AdapterILTSchedules.MyViewHolder> {

    public interface OnScheduleClickListener {
        void onScheduleClick(ModelSchedule modelSchedule, ModelScheduleDetails modelScheduleDetails);
    }

    private Context mContext;
    private List<ModelScheduleDetails> scheduleDetailsList;
    private OnScheduleClickListener mListener;
    /**
     * Optional; while it is null the list never asks for more.
     */
    private OnLoadMoreListener onLoadMoreListener;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        AppCompatTextView textModuleName, textCourseName;
        LinearLayout schedulesLayout;

        public MyViewHolder(View view) {
            super(view);
            textModuleName = view.findViewById(R.id.textModuleName);
            textCourseName = view.findViewById(R.id.textCourseName);
            schedulesLayout = view.findViewById(R.id.schedulesLayout);
        }
    }

    public AdapterILTSchedules(Context mContext, List<ModelScheduleDetails> scheduleDetailsList, OnScheduleClickListener mListener) {
        this.mContext = mContext;
        this.scheduleDetailsList = scheduleDetailsList;
        this.mListener = mListener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
        this.onLoadMoreListener = onLoadMoreListener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_ilt_schedule, parent, false));
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        final ModelScheduleDetails<?> details = scheduleDetailsList.get(position);
        holder.textModuleName.setText(details.getModuleName());
        holder.textCourseName.setText(details.getCourseName());
        // A recycled holder still holds the schedule views of its previous row; clearing first
        // keeps them from piling up.
        holder.schedulesLayout.removeAllViews();
        if (details.getScheduleList() != null) {
            for (final ModelSchedule schedule : details.getScheduleList()) {
                AppCompatTextView textView = new AppCompatTextView(mContext);
                // Padding is in pixels: 12 above and below each schedule line.
                textView.setPadding(0, 12, 0, 12);
                // Two lines per schedule: code, two spaces, then start and end dates; below them
                // start and end times, place name and city, separated by commas.
                textView.setText(schedule.getScheduleCode() + "  " + CommonFunctions.getFormattedDate(schedule.getStartDate())
                        + " - " + CommonFunctions.getFormattedDate(schedule.getEndDate()) + "\n" + schedule.getStartTime() + " - "
                        + schedule.getEndTime() + ", " + schedule.getPlaceName() + ", " + schedule.getCity());
                // The lambda captures both the schedule and its module, so a tap needs no position
                // lookup.
                textView.setOnClickListener(v -> mListener.onScheduleClick(schedule, details));
                holder.schedulesLayout.addView(textView);
            }
        }
        // For a list of 5 rows this fires when position 4 is bound, and again on every later
        // rebind of that row; an empty list binds nothing, so it never fires.
        if (position == scheduleDetailsList.size() - 1 && onLoadMoreListener != null) {
            onLoadMoreListener.onLoadMore();
        }
    }

    @Override
    public int getItemCount() {
        return scheduleDetailsList.size();
    }
}
