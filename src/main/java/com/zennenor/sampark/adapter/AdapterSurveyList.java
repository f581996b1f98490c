/*
 * Lists ModelSurvey items as rows showing subject and purpose, and passes a tapped row's survey
 * and position to OnItemClickListener. The row click is attached once when a holder is created;
 * binding only sets the two texts. The adapter reads surveyList directly, so adding or removing
 * surveys in the caller's list needs a matching notify call.
 */
package com.zennenor.sampark.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.zennenor.sampark.R;
import com.zennenor.sampark.model.ModelSurvey;

import java.util.List;

/**
 * The surveys, subject and purpose; a tapped row goes to the listener set through setClickListener.
 */
public class AdapterSurveyList extends RecyclerView.Adapter<AdapterSurveyList.MyViewHolder> {
    private final Context mContext;
    private final List<ModelSurvey> surveyList;
    /**
     * May stay null; the row click checks it before calling.
     */
    private OnItemClickListener mListener;

    public interface OnItemClickListener {
        void onItemClick(ModelSurvey item, int position);
    }

    public AdapterSurveyList(Context mContext, List<ModelSurvey> surveyList) {
        this.mContext = mContext;
        this.surveyList = surveyList;
    }

    public void setClickListener(OnItemClickListener mListener) {
        this.mListener = mListener;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_survey, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        ModelSurvey modelSurvey = surveyList.get(position);
        // Both texts are set on every bind, so a recycled row shows only the current survey.
        holder.mSurveySubject.setText(modelSurvey.getSurveySubject());
        holder.mSurveyPurpose.setText(modelSurvey.getSurveyPurpose());
    }

    @Override
    public int getItemCount() {
        return surveyList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        AppCompatTextView mSurveySubject;
        AppCompatTextView mSurveyPurpose;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            mSurveySubject = itemView.findViewById(R.id.surveySubject);
            mSurveyPurpose = itemView.findViewById(R.id.surveyPurpose);
            itemView.setOnClickListener(view -> {
                int pos = getAdapterPosition();
                // A stale tap on a row that is animating out has position NO_POSITION and is
                // ignored, so get is never called with -1.
                if (mListener != null && pos != RecyclerView.NO_POSITION)
                    mListener.onItemClick(surveyList.get(pos), pos);
            });
        }
    }
}
