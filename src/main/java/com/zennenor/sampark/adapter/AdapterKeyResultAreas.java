/*
 * Binds ModelKeyResultArea items to the shared item_title_description layout: the title, and the
 * additional description shortened with an ellipsis once it reaches LONG_DESCRIPTION characters. A
 * tap gives an optional listener the item and its position; since the listener gets the item
 * itself, it can show the whole description that the row cut.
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
import com.zennenor.sampark.model.ModelKeyResultArea;

import java.util.List;

/**
 * Key result areas: title and description; a long description is cut short (a tap shows it in full).
 */
public class AdapterKeyResultAreas extends RecyclerView.Adapter<AdapterKeyResultAreas.MyViewHolder> {
    /** The length from which the fragment opens a description in full. */
    private static final int LONG_DESCRIPTION = 250;

    private final List<ModelKeyResultArea> list;
    private final Context mContext;
    /**
     * Null until setClickListener is called; while it is null taps do nothing.
     */
    private OnItemClickListener mListener;

    public AdapterKeyResultAreas(Context mContext, List<ModelKeyResultArea> list) {
        this.mContext = mContext;
        this.list = list;
    }

    public void setClickListener(OnItemClickListener mListener) {
        this.mListener = mListener;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_title_description, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        ModelKeyResultArea item = list.get(position);
        holder.title.setText(item.getTitle());
        // Must not be null: its length is taken right away.
        String description = item.getAdditionalDescription();
        // A 400-character text shows its first 249 characters plus the ellipsis, 250 in all; a
        // text of exactly 250 is shortened too, and anything shorter appears as is.
        holder.description.setText(description.length() >= LONG_DESCRIPTION ? description.substring(0, LONG_DESCRIPTION - 1) + "…" : description);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        private final TextView title;
        private final TextView description;

        MyViewHolder(@NonNull View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.itemTitle);
            description = itemView.findViewById(R.id.itemDescription);
            itemView.setOnClickListener(v -> {
                int pos = getAdapterPosition();
                // A row removed or waiting for layout reports NO_POSITION, and the tap is ignored
                // instead of reading the list at -1.
                if (mListener != null && pos != RecyclerView.NO_POSITION) mListener.onItemClick(list.get(pos), pos);
            });
        }
    }

    public interface OnItemClickListener {
        void onItemClick(ModelKeyResultArea item, int position);
    }
}
