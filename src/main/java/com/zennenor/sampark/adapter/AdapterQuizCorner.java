/*
 * Binds quiz corner entries to cards that show a title and a description, and reports a tapped
 * card with its item and position. The click handler is created once per holder in its constructor
 * rather than in onBindViewHolder. It looks up the item in quizList at tap time, so it stays
 * correct after the holder is recycled.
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
import com.zennenor.sampark.model.ModelQuizCorner;

import java.util.List;

/**
 * The quiz corner's cards; a tapped card goes to the listener set through setMyCardClickListener.
 */
public class AdapterQuizCorner extends RecyclerView.Adapter<AdapterQuizCorner.MyViewHolder> {
    private final Context mContext;
    private final List<ModelQuizCorner> quizList;
    /**
     * Null until setMyCardClickListener is called; taps before then are ignored.
     */
    private CardClickInterface mCardClickListener;

    public interface CardClickInterface {
        void cardClick(ModelQuizCorner mModelQuiz, int position);
    }

    public AdapterQuizCorner(Context mContext, List<ModelQuizCorner> quizList) {
        this.mContext = mContext;
        this.quizList = quizList;
    }

    public void setMyCardClickListener(CardClickInterface listener) {
        this.mCardClickListener = listener;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates with the adapter's context rather than the parent's, so each row takes that
        // context's theme.
        return new MyViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_quiz_corner, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        ModelQuizCorner modelQuizCorner = quizList.get(position);
        holder.mQuizTitle.setText(modelQuizCorner.getQuizTitle());
        holder.mQuizDescription.setText(modelQuizCorner.getDescription());
    }

    @Override
    public int getItemCount() {
        return quizList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        AppCompatTextView mQuizTitle;
        AppCompatTextView mQuizDescription;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            mQuizTitle = itemView.findViewById(R.id.quizTitle);
            mQuizDescription = itemView.findViewById(R.id.quizDescription);
            itemView.setOnClickListener(view -> {
                int pos = getAdapterPosition();
                // getAdapterPosition returns NO_POSITION while the row is being removed or updates
                // are pending. Such taps are dropped instead of indexing the list with -1.
                if (mCardClickListener != null && pos != RecyclerView.NO_POSITION)
                    mCardClickListener.cardClick(quizList.get(pos), pos);
            });
        }
    }
}
