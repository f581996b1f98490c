/*
 * Shows articles in a RecyclerView, each row showing only the article's category text. A tap on a
 * row reaches the OnItemClickListener set through setClickListener, together with the article and
 * its position.
 */
package com.zennenor.sampark.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.zennenor.sampark.R;
import com.zennenor.sampark.model.ModelInterestingArticle;

import java.util.List;

public class AdapterInterestingArticle extends RecyclerView.Adapter<AdapterInterestingArticle.MyViewHolder> {

    /**
     * Stays null until setClickListener is called; taps are ignored until then.
     */
    private OnItemClickListener mListener = null;
    Context mContext;
    /**
     * Kept by reference, so the caller's changes to the list need a notify call before rows
     * reflect them.
     */
    List<ModelInterestingArticle> modelArticlesList;

    public AdapterInterestingArticle(List<ModelInterestingArticle> modelArticlesList, Context context) {
        this.modelArticlesList = modelArticlesList;
        mContext = context;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_interesting_article, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        ModelInterestingArticle articles = modelArticlesList.get(position);
        // A null entry is skipped, so the recycled row keeps whatever text it showed before.
        if (articles != null) {
            holder.txtArticleCategory.setText(articles.getCategory());

        }
    }


    public class MyViewHolder extends RecyclerView.ViewHolder {
        public AppCompatTextView txtArticleCategory;

        public MyViewHolder(View view) {
            super(view);
            txtArticleCategory = view.findViewById(R.id.articleName);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A negative position means the holder is not bound at the moment, so the tap
                    // is dropped.
                    int position = MyViewHolder.this.getAdapterPosition();
                    if (mListener != null && position >= 0) {
                        mListener.onItemClick(modelArticlesList.get(position), position);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return modelArticlesList.size();
    }

    public void setClickListener(OnItemClickListener listener) {
        mListener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(ModelInterestingArticle articles, int position);
    }

}
