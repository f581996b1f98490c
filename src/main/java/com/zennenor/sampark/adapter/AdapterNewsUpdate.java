/*
 * Binds each ModelNewsUpdate to an item_news_update row showing its title, date and description.
 * The adapter keeps the list it is given and reads it on each bind and count, so changes made to
 * that list appear once the adapter is notified.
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
import com.zennenor.sampark.model.ModelNewsUpdate;

import java.util.List;

/**
 * News items: title, date and text. The activity refills the same list.
 */
public class AdapterNewsUpdate extends RecyclerView.Adapter<AdapterNewsUpdate.MyViewHolder> {
    private final Context mContext;
    private final List<ModelNewsUpdate> newsList;

    public AdapterNewsUpdate(Context mContext, List<ModelNewsUpdate> newsList) {
        this.mContext = mContext;
        this.newsList = newsList;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_news_update, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        ModelNewsUpdate modelNewsUpdate = newsList.get(position);
        holder.mNewsTitle.setText(modelNewsUpdate.getTitle());
        // The date text is set exactly as the model gives it; no formatting happens here.
        holder.mNewsDate.setText(modelNewsUpdate.getNewsDate());
        holder.mNewsDescription.setText(modelNewsUpdate.getDescription());
    }

    @Override
    public int getItemCount() {
        return newsList.size();
    }

    /**
     * Holds the three text views found once per inflated row, so rebinding a recycled row only
     * resets their text.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        AppCompatTextView mNewsTitle;
        AppCompatTextView mNewsDate;
        AppCompatTextView mNewsDescription;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            mNewsTitle = itemView.findViewById(R.id.newsTitle);
            mNewsDate = itemView.findViewById(R.id.newsDate);
            mNewsDescription = itemView.findViewById(R.id.newsDescription);
        }
    }
}
