/*
 * Binds the eleven annotated views of LeaderBoardActivity to their layout ids and releases them on
 * unbind. The one-argument constructor searches the activity window's decor view, so it works only
 * after setContentView. Each lookup checks both the id and the view type and throws on a mismatch,
 * which stops construction before any later field is set.
 */
package com.zennenor.sampark.view;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zennenor.sampark.R;

public class LeaderBoardActivity_ViewBinding implements Unbinder {
    private LeaderBoardActivity target;

    public LeaderBoardActivity_ViewBinding(LeaderBoardActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * source may be any view that contains these ids, not only the decor view; the lookups are
     * independent, so their order does not matter.
     */
    public LeaderBoardActivity_ViewBinding(LeaderBoardActivity target, View source) {
        this.target = target;

        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'mProgressBar'", ProgressBar.class);
        target.mNoLeaderBoardList = Utils.findRequiredViewAsType(source, R.id.noLeaderBoardList, "field 'mNoLeaderBoardList'", AppCompatTextView.class);
        target.mRecycleLeaderBoardList = Utils.findRequiredViewAsType(source, R.id.recycleLeaderBoardList, "field 'mRecycleLeaderBoardList'", RecyclerView.class);
        target.mMyRankVal = Utils.findRequiredViewAsType(source, R.id.rankVal, "field 'mMyRankVal'", AppCompatTextView.class);
        target.mMyName = Utils.findRequiredViewAsType(source, R.id.myName, "field 'mMyName'", AppCompatTextView.class);
        target.mMyPoints = Utils.findRequiredViewAsType(source, R.id.points, "field 'mMyPoints'", AppCompatTextView.class);
        // Declared here as a RelativeLayout; changing the layout's root type for this id needs the
        // same change in the activity field.
        target.mMyRankLayout = Utils.findRequiredViewAsType(source, R.id.myRankLayout, "field 'mMyRankLayout'", RelativeLayout.class);
        target.mActionFilterLeadership = Utils.findRequiredViewAsType(source, R.id.action_filter_leadership, "field 'mActionFilterLeadership'", AppCompatImageView.class);
        // The quoted names appear only in the exception messages when a lookup fails.
        target.textMsgPointsRequired = Utils.findRequiredViewAsType(source, R.id.remainingPointsNote, "field 'textMsgPointsRequired'", AppCompatTextView.class);
        target.mClubName = Utils.findRequiredViewAsType(source, R.id.club_name, "field 'mClubName'", AppCompatTextView.class);
    }

    @Override
    public void unbind() {
        // The target is copied to a local and then cleared, so a second unbind fails at the null
        // check rather than clearing the fields twice.
        LeaderBoardActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Every view field is set to null, so the activity no longer refers to its views after
        // unbind; its own code must not touch them afterwards.
        target.toolbar = null;
        target.mProgressBar = null;
        target.mNoLeaderBoardList = null;
        target.mRecycleLeaderBoardList = null;
        target.mMyRankVal = null;
        target.mMyName = null;
        target.mMyPoints = null;
        target.mMyRankLayout = null;
        target.mActionFilterLeadership = null;
        target.textMsgPointsRequired = null;
        target.mClubName = null;
    }
}
