/*
 * Binds each ModelJobAidRole to an item_title_description row, setting its title and description
 * text; rows have no click handling.
 */
package com.zennenor.sampark.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zennenor.sampark.R;
import com.zennenor.sampark.model.ModelJobAidRole;

import java.util.List;

/** Job aids: title and description. */
public class AdapterJobAid extends RecyclerView.Adapter<AdapterJobAid.MyViewHolder> {
    private final List<ModelJobAidRole> list;
    private final Context mContext;

    public AdapterJobAid(Context mContext, List<ModelJobAidRole> list) {
        this.mContext = mContext;
        this.list = list;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_title_description, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        // Title and description are shown in full, unlike the responsibility and key result area
        // lists that share this layout and shorten long descriptions.
        holder.title.setText(list.get(position).getTitle());
        holder.description.setText(list.get(position).getDescription());
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Static, as it needs nothing from the adapter: it only keeps the two text views found once
     * per inflated row, so binding skips findViewById.
     */
    static class MyViewHolder extends RecyclerView.ViewHolder {
        private final TextView title;
        private final TextView description;

        MyViewHolder(@NonNull View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.itemTitle);
            description = itemView.findViewById(R.id.itemDescription);
        }
    }
}
