/*
 * Lists ModelRequestScheduleDetails entries, one item_ilt_course_schedule row each, and hands a
 * schedule to the listener when its Available or Not available button is tapped. onBindViewHolder
 * fills the details text through the static describe, the registration end date through the
 * registration_ends string, and the request status, which also decides which views show. The
 * listener comes in through the constructor and is called without a null check, so one has to be
 * given.
 */
package com.zennenor.sampark.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.zennenor.sampark.R;
import com.zennenor.sampark.model.ModelRequestScheduleDetails;
import com.zennenor.sampark.utils.CommonFunctions;

import java.util.List;

/**
 * The schedules of a classroom module, each with the user's answer so far and the buttons to give
 * it: available (register) or not available.
 */
public class AdapterILTCourseSchedules extends RecyclerView.Adapter<AdapterILTCourseSchedules.MyViewHolder> {

    /**
     * Both callbacks receive the schedule object from the list that the tapped row was bound to.
     */
    public interface OnAvailabilityClickListener {
        void onAvailableClick(ModelRequestScheduleDetails schedule);

        void onNotAvailableClick(ModelRequestScheduleDetails schedule);
    }

    private Context mContext;
    private List<ModelRequestScheduleDetails> scheduleList;
    private OnAvailabilityClickListener mListener;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        AppCompatTextView textScheduleDetails, textRegistrationEnds, textRequestStatus;
        AppCompatButton btnAvailable, btnNotAvailable;

        public MyViewHolder(View view) {
            super(view);
            textScheduleDetails = view.findViewById(R.id.textScheduleDetails);
            textRegistrationEnds = view.findViewById(R.id.textRegistrationEnds);
            textRequestStatus = view.findViewById(R.id.textRequestStatus);
            btnAvailable = view.findViewById(R.id.btnAvailable);
            btnNotAvailable = view.findViewById(R.id.btnNotAvailable);
        }
    }

    public AdapterILTCourseSchedules(Context mContext, List<ModelRequestScheduleDetails> scheduleList, OnAvailabilityClickListener mListener) {
        this.mContext = mContext;
        this.scheduleList = scheduleList;
        this.mListener = mListener;
    }

    /** Code, dates, times and venue of a schedule, one to a line. */
    public static String describe(ModelRequestScheduleDetails schedule) {
        // Builds four lines: the code; start and end dates formatted by
        // CommonFunctions.getFormattedDate and joined by " - "; start and end times as given; then
        // address, place name and city, with a space after the address and a comma before the
        // city.
        return schedule.getScheduleCode() + "\n"
                + CommonFunctions.getFormattedDate(schedule.getStartDate()) + " - " + CommonFunctions.getFormattedDate(schedule.getEndDate()) + "\n"
                + schedule.getStartTime() + " - " + schedule.getEndTime() + "\n"
                + schedule.getAddress() + " " + schedule.getPlaceName() + ", " + schedule.getCity();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_ilt_course_schedule, parent, false));
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        final ModelRequestScheduleDetails schedule = scheduleList.get(position);
        holder.textScheduleDetails.setText(describe(schedule));
        holder.textRegistrationEnds.setText(mContext.getString(R.string.registration_ends, CommonFunctions.getFormattedDate(schedule.getRegistrationEndDate())));
        // A null status is treated as empty, so the status text is hidden and the Available button
        // stays visible.
        String status = schedule.getTrainingRequestStatus() == null ? "" : schedule.getTrainingRequestStatus();
        holder.textRequestStatus.setText(status);
        holder.textRequestStatus.setVisibility(status.isEmpty() ? View.GONE : View.VISIBLE);
        // Registered in any letter case hides Available, so a registered schedule only offers Not
        // available; the Not available button is never hidden here.
        holder.btnAvailable.setVisibility(status.equalsIgnoreCase("Registered") ? View.GONE : View.VISIBLE);
        // Listeners are replaced on each bind, so a recycled holder reports the schedule of its
        // current row, captured as final above.
        holder.btnAvailable.setOnClickListener(v -> mListener.onAvailableClick(schedule));
        holder.btnNotAvailable.setOnClickListener(v -> mListener.onNotAvailableClick(schedule));
    }

    @Override
    public int getItemCount() {
        return scheduleList.size();
    }
}
