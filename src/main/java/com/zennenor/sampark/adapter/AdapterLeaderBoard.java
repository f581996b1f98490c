/*
 * Binds ModelLeaderBoard entries to rows showing rank, user name and total points. The row layout
 * is a field: the public constructor uses item_leaderboard, and the protected one lets a subclass
 * supply another, as AdapterDashboardLeaderboard does with item_dashboard_leaderboard.
 * MyViewHolder looks up the same three ids in whichever layout was inflated.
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
import com.zennenor.sampark.model.ModelLeaderBoard;

import java.util.List;

/**
 * Rank, name and points of each leaderboard entry. The activity refills the same list.
 */
public class AdapterLeaderBoard extends RecyclerView.Adapter<AdapterLeaderBoard.MyViewHolder> {
    private final Context mContext;
    private final List<ModelLeaderBoard> leaderBoardList;
    /**
     * Any layout passed in must contain leaderRank, leaderUserName and leaderPoints, or the
     * holder's fields are null and binding fails.
     */
    private final int itemLayout;

    public AdapterLeaderBoard(Context mContext, List<ModelLeaderBoard> leaderBoardList) {
        this(mContext, leaderBoardList, R.layout.item_leaderboard);
    }

    /** The same rows in another layout that holds the same ids. */
    protected AdapterLeaderBoard(Context mContext, List<ModelLeaderBoard> leaderBoardList, int itemLayout) {
        this.mContext = mContext;
        this.leaderBoardList = leaderBoardList;
        this.itemLayout = itemLayout;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(mContext).inflate(itemLayout, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        ModelLeaderBoard modelLeaderBoard = leaderBoardList.get(position);
        // String.valueOf turns the number into text; an int passed straight to setText would be
        // taken as a string resource id.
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
            mRank = itemView.findViewById(R.id.leaderRank);
            mUserName = itemView.findViewById(R.id.leaderUserName);
            mPoints = itemView.findViewById(R.id.leaderPoints);
        }
    }
}
