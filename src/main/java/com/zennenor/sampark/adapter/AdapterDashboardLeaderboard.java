package com.zennenor.sampark.adapter;

import android.content.Context;

import com.zennenor.sampark.R;
import com.zennenor.sampark.model.ModelLeaderBoard;

import java.util.List;

/**
 * The dashboard's horizontal top-ranks strip: the leaderboard's rows as small cards.
 */
public class AdapterDashboardLeaderboard extends AdapterLeaderBoard {
    public AdapterDashboardLeaderboard(Context mContext, List<ModelLeaderBoard> leaderBoardList) {
        super(mContext, leaderBoardList, R.layout.item_dashboard_leaderboard);
    }
}
