package com.zennenor.sampark.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.zennenor.sampark.R;
import com.zennenor.sampark.model.ModelLeaderBoard;

import java.util.List;

/**
 * The dashboard's horizontal top-ranks strip: one small card a user, with rank, name and points.
 */
public class AdapterDashboardLeaderboard extends RecyclerView.Adapter<AdapterDashboardLeaderboard.MyViewHolder> {
    private final Context mContext;
    private final List<ModelLeaderBoard> leaderBoardList;

    public AdapterDashboardLeaderboard(Context mContext, List<ModelLeaderBoard> leaderBoardList) {
        this.mContext = mContext;
        this.leaderBoardList = leaderBoardList;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_dashboard_leaderboard, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        ModelLeaderBoard modelLeaderBoard = leaderBoardList.get(position);
        holder.mRank.setText(String.valueOf(modelLeaderBoard.getRank()));
        holder.mUserName.setText(modelLeaderBoard.getUserName());
        holder.mPoints.setText(String.valueOf(modelLeaderBoard.getTotalPoint()));
    }

    @Override
    public int getItemCount() {
        return leaderBoardList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        AppCompatTextView mRank;
        AppCompatTextView mUserName;
        AppCompatTextView mPoints;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            mRank = itemView.findViewById(R.id.dashboardRank);
            mUserName = itemView.findViewById(R.id.dashboardUserName);
            mPoints = itemView.findViewById(R.id.dashboardPoints);
        }
    }
}
