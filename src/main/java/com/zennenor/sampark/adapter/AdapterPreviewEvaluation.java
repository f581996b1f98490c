/*
 * Shows a read-only list of an evaluation's questions, each with the user's answer and, for
 * non-subjective questions, the review text. Rows are numbered from their list position, so the
 * list order is the question order.
 */
package com.zennenor.sampark.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.zennenor.sampark.R;
import com.zennenor.sampark.model.ModelPreviewQnA;

import java.util.List;

/**
 * Rows of a submitted evaluation: the numbered question, its answer (the subjective text for a
 * "Subjective" question, else the chosen option) and the review written for it.
 */
public class AdapterPreviewEvaluation extends RecyclerView.Adapter<AdapterPreviewEvaluation.MyViewHolder> {

    private final List<ModelPreviewQnA> previewQnAList;

    public AdapterPreviewEvaluation(List<ModelPreviewQnA> previewQnAList) {
        this.previewQnAList = previewQnAList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_preview_evaluation, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        ModelPreviewQnA qnA = previewQnAList.get(position);
        // The match ignores case, so "subjective" in any casing counts. Any other type, including
        // null, is treated as a non-subjective question.
        boolean isSubjective = "Subjective".equalsIgnoreCase(qnA.getQuestionType());
        String answer = isSubjective ? qnA.getSubjectiveAnswer() : qnA.getGivenAnswer();
        holder.textQuestion.setText((position + 1) + ". " + qnA.getQuestionText());
        // A null answer or review is shown as empty text.
        holder.textAnswer.setText(answer == null ? "" : answer);
        holder.textReview.setText(qnA.getAnswerReview() == null ? "" : qnA.getAnswerReview());
        // The review text is set above but hidden for subjective questions. Because holders are
        // recycled, it is made visible again for the others.
        holder.textReview.setVisibility(isSubjective ? View.GONE : View.VISIBLE);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can be created before the data arrives.
        return previewQnAList == null ? 0 : previewQnAList.size();
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder {
        AppCompatTextView textQuestion;
        AppCompatTextView textAnswer;
        AppCompatTextView textReview;

        public MyViewHolder(View view) {
            super(view);
            textQuestion = view.findViewById(R.id.previewQuestion);
            textAnswer = view.findViewById(R.id.previewAnswer);
            textReview = view.findViewById(R.id.previewReview);
        }
    }
}
