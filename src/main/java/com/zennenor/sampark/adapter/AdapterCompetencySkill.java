/*
 * Shows each CompetencySkill of the given list as one inflated item_competency_skill row holding
 * its name, and passes taps to an optional listener. RecyclerView calls onCreateViewHolder to
 * inflate a row, onBindViewHolder to put the name at a position into it, and getItemCount for the
 * size. The holder's click handler reads the list again at the tapped position, so it follows the
 * list as it is at tap time.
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
import com.zennenor.sampark.model.CompetencySkill;

import java.util.List;

/** The skills of the user's job role in a strip; a tap goes to the listener. */
public class AdapterCompetencySkill extends RecyclerView.Adapter<AdapterCompetencySkill.MyViewHolder> {
    private final Context mContext;
    /**
     * Kept by reference and read on every bind, count and click, so whoever changes the list must
     * notify the adapter.
     */
    private final List<CompetencySkill> skills;
    /**
     * Null until setClickListener is called; taps are ignored while it is null.
     */
    private OnItemClickListener mListener;

    public AdapterCompetencySkill(Context mContext, List<CompetencySkill> skills) {
        this.mContext = mContext;
        this.skills = skills;
    }

    public void setClickListener(OnItemClickListener mListener) {
        this.mListener = mListener;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_competency_skill, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        holder.skillName.setText(skills.get(position).getCompetencySkillName());
    }

    @Override
    public int getItemCount() {
        return skills.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        private final TextView skillName;

        MyViewHolder(@NonNull View itemView) {
            super(itemView);
            skillName = itemView.findViewById(R.id.skillName);
            itemView.setOnClickListener(v -> {
                // NO_POSITION comes back when the row has been removed or the data changed before
                // layout; the tap is dropped then rather than indexing the list with -1.
                int pos = getAdapterPosition();
                if (mListener != null && pos != RecyclerView.NO_POSITION) mListener.onItemClick(skills.get(pos), pos);
            });
        }
    }

    public interface OnItemClickListener {
        void onItemClick(CompetencySkill skill, int position);
    }
}
