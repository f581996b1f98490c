/*
 * Binds ModelMyTeam entries to item_my_team rows, setting each member's user name and role, and
 * passes a tapped member to the listener given in the constructor. The holder sets its click
 * handler once and, when tapped, reads the member from the list by its current adapter position.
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
import com.zennenor.sampark.model.ModelMyTeam;

import java.util.List;

/** The user's team in a grid: each member's picture, name and role; a tap goes to the listener. */
public class AdapterMyTeam extends RecyclerView.Adapter<AdapterMyTeam.MyViewHolder> {
    private final Context mContext;
    private final List<ModelMyTeam> myTeamList;
    /**
     * Required: taps call it without a null check.
     */
    private final ItemListener mListener;

    public AdapterMyTeam(Context mContext, List<ModelMyTeam> myTeamList, ItemListener mListener) {
        this.mContext = mContext;
        this.myTeamList = myTeamList;
        this.mListener = mListener;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_my_team, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        // Only the name and role are set here; nothing else in the row is bound by this adapter.
        holder.userName.setText(myTeamList.get(position).getUserName());
        holder.userRole.setText(myTeamList.get(position).getUserRole());
    }

    @Override
    public int getItemCount() {
        return myTeamList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        private final TextView userName;
        private final TextView userRole;

        MyViewHolder(@NonNull View itemView) {
            super(itemView);
            userName = itemView.findViewById(R.id.teamUserName);
            userRole = itemView.findViewById(R.id.teamUserRole);
            itemView.setOnClickListener(v -> {
                // Dropped at NO_POSITION, when the row is no longer in the adapter; only the
                // member is passed on, not its position.
                int pos = getAdapterPosition();
                if (pos != RecyclerView.NO_POSITION) mListener.onItemClick(myTeamList.get(pos));
            });
        }
    }

    public interface ItemListener {
        void onItemClick(ModelMyTeam item);
    }
}
