/*
 * Renders opinion polls and switches each row on whether pollTotals has an entry for the poll's
 * id. Without one, the row builds radio buttons from up to five option texts and shows a Vote
 * button; with one, it shows a line of results per option. The Vote click is attached once per
 * holder and reports the checked button's id, which equals the option number. Both collections are
 * held by reference, so the caller can put a poll's totals into the map and notify the adapter to
 * switch that row to results.
 */
package com.zennenor.sampark.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.zennenor.sampark.R;
import com.zennenor.sampark.model.ModelOpinionPoll;
import com.zennenor.sampark.model.ModelPollTotal;

import java.util.List;
import java.util.Map;

/**
 * A poll shows its options and a vote button until its totals are known (the user has voted);
 * then only the totals. The radio button of option N has the id N.
 */
public class AdapterOpinionPoll extends RecyclerView.Adapter<AdapterOpinionPoll.MyViewHolder> {
    private final Context mContext;
    private final List<ModelOpinionPoll> pollList;
    private final Map<Integer, ModelPollTotal> pollTotals;
    private OnVoteClickListener mListener;

    public interface OnVoteClickListener {
        void onVoteClick(ModelOpinionPoll modelOpinionPoll, int optionNumber);
    }

    public AdapterOpinionPoll(Context mContext, List<ModelOpinionPoll> pollList, Map<Integer, ModelPollTotal> pollTotals) {
        this.mContext = mContext;
        this.pollList = pollList;
        this.pollTotals = pollTotals;
    }

    public void setOnVoteClickListener(OnVoteClickListener mListener) {
        this.mListener = mListener;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_opinion_poll, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        ModelOpinionPoll poll = pollList.get(position);
        holder.mQuestion.setText(poll.getQuestion());
        // Detached first so that clearCheck and removeAllViews do not run the enable-vote
        // callback; it is reattached only in the voting branch.
        holder.mOptions.setOnCheckedChangeListener(null);
        holder.mOptions.clearCheck();
        // A recycled holder may still hold another poll's radio buttons, so they are removed on
        // every bind.
        holder.mOptions.removeAllViews();
        ModelPollTotal total = pollTotals.get(poll.getId());
        if (total != null) {
            holder.mOptions.setVisibility(View.GONE);
            holder.mVote.setVisibility(View.GONE);
            holder.mTotals.setVisibility(View.VISIBLE);
            holder.mTotals.setText(totalsText(total));
        } else {
            // Empty or null texts are skipped but keep their slot: with options 1, 2 and 4 filled,
            // the buttons get ids 1, 2 and 4.
            String[] texts = {poll.getOptionText1(), poll.getOptionText2(), poll.getOptionText3(), poll.getOptionText4(), poll.getOptionText5()};
            for (int i = 0; i < texts.length; i++) {
                if (texts[i] != null && !texts[i].isEmpty()) {
                    AppCompatRadioButton radioButton = new AppCompatRadioButton(mContext);
                    // Ids start at 1, which keeps them apart from -1, the value RadioGroup reports
                    // when nothing is checked.
                    radioButton.setId(i + 1);
                    radioButton.setText(texts[i]);
                    holder.mOptions.addView(radioButton);
                }
            }
            holder.mOptions.setVisibility(View.VISIBLE);
            holder.mTotals.setVisibility(View.GONE);
            holder.mVote.setVisibility(View.VISIBLE);
            holder.mVote.setEnabled(false);
            holder.mOptions.setOnCheckedChangeListener((group, checkedId) -> holder.mVote.setEnabled(checkedId != -1));
        }
    }

    /** One line an option: its text, its votes and their share, e.g. "Yes: 3 (75%)". */
    private String totalsText(ModelPollTotal total) {
        // With float counts, counts[i] * 100 / sum is a fractional division before Math.round; the
        // row shows the count cast back to int.
        float[] counts = {total.getCount1(), total.getCount2(), total.getCount3(), total.getCount4(), total.getCount5()};
        String[] texts = {total.getOptionText1(), total.getOptionText2(), total.getOptionText3(), total.getOptionText4(), total.getOptionText5()};
        float sum = 0;
        for (float count : counts) sum += count;
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < texts.length; i++) {
            if (texts[i] == null || texts[i].isEmpty()) continue;
            // Counts 3, 1, 0, 0, 0 give a sum of 4 and shares of 75 and 25. Three options with one
            // vote each round to 33 apiece, so the shares need not total 100. The sum also
            // includes counts of options that have no text. A zero sum gives 0 on every row.
            int share = sum > 0 ? Math.round(counts[i] * 100 / sum) : 0;
            if (builder.length() > 0) builder.append('\n');
            builder.append(mContext.getString(R.string.poll_total_row, texts[i], (int) counts[i], share));
        }
        return builder.toString();
    }

    @Override
    public int getItemCount() {
        return pollList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        AppCompatTextView mQuestion;
        RadioGroup mOptions;
        AppCompatButton mVote;
        AppCompatTextView mTotals;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            mQuestion = itemView.findViewById(R.id.pollQuestion);
            mOptions = itemView.findViewById(R.id.pollOptions);
            mVote = itemView.findViewById(R.id.buttonVote);
            mTotals = itemView.findViewById(R.id.pollTotals);
            mVote.setOnClickListener(view -> {
                int checked = mOptions.getCheckedRadioButtonId();
                int position = getAdapterPosition();
                // checked > 0 drops a tap when nothing is chosen, and the NO_POSITION test drops a
                // tap on a row that is being removed.
                if (checked > 0 && mListener != null && position != RecyclerView.NO_POSITION)
                    mListener.onVoteClick(pollList.get(position), checked);
            });
        }
    }
}
