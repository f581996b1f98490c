/*
 * Lists article topics in a RecyclerView and shows each topic's article text in a single text
 * view. Row taps are passed to the OnItemClickListener given to setClickListener, along with the
 * tapped row's model and position.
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
import com.zennenor.sampark.model.ModelInterestingArticleTopics;

import java.util.List;

public class AdapterArticleTopics extends RecyclerView.Adapter<AdapterArticleTopics.MyViewHolder> {
    List<ModelInterestingArticleTopics> modelArticlesTopicsList;
    Context mContext;
    private AdapterArticleTopics.OnItemClickListener mListener = null;
    public AdapterArticleTopics(List<ModelInterestingArticleTopics> modelArticlesTopicList, Context mContext){
        this.modelArticlesTopicsList = modelArticlesTopicList;
        this.mContext=mContext;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_article_topics, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull AdapterArticleTopics.MyViewHolder holder, int position) {
        ModelInterestingArticleTopics modelInterestingArticleTopics = modelArticlesTopicsList.get(position);
        // A null entry leaves the row's text as it was, which on a recycled holder is the previous
        // topic's text.
        if (modelInterestingArticleTopics != null) {
            holder.txtArticleTopicName.setText(modelInterestingArticleTopics.getArticle());
        }
    }

    /**
     * Must be called before any row can be tapped, because the click handler calls the listener
     * without a null check.
     */
    public void setClickListener(AdapterArticleTopics.OnItemClickListener mListener) {
        this.mListener=mListener;
    }

    @Override
    public int getItemCount() {
        return modelArticlesTopicsList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder{

        private AppCompatTextView txtArticleTopicName;

        /**
         * The click listener is bound once per holder and reads the position when the tap happens,
         * not when the row is bound.
         */
        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            txtArticleTopicName = itemView.findViewById(R.id.articleTopicName);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    int position = getAdapterPosition();
                    // Taps on a holder that is not bound to a row are ignored.
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    mListener.onItemClick(modelArticlesTopicsList.get(position),position);

                }
            });
        }
    }

    public interface OnItemClickListener {
        void onItemClick(ModelInterestingArticleTopics modelInterestingArticleTopics, int position);

    }
}
