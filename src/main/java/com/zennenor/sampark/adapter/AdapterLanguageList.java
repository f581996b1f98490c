/*
 * Shows each GetUserPreferedLanguages as an item_language row with its name and a check mark.
 * Whether the check shows is decided at bind time by reading languageSelected from the hosting
 * ActivitySetting through the adapter's context, so after that field changes the rows must be
 * bound again to move the mark. Taps go to the listener passed to the constructor, which is used
 * without a null check.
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
import com.zennenor.sampark.model.GetUserPreferedLanguages;
import com.zennenor.sampark.view.ActivitySetting;

import java.util.List;

/**
 * The languages the settings screen offers, in a row: each one's name, with a check mark on the
 * screen's current language (ActivitySetting.languageSelected). A tap goes to the listener.
 */
public class AdapterLanguageList extends RecyclerView.Adapter<AdapterLanguageList.MyViewHolder> {
    private final Context mContext;
    private final List<GetUserPreferedLanguages> languageList;
    private final OnItemClickListener mListener;

    public AdapterLanguageList(Context mContext, List<GetUserPreferedLanguages> languageList, OnItemClickListener mListener) {
        this.mContext = mContext;
        this.languageList = languageList;
        this.mListener = mListener;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_language, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        GetUserPreferedLanguages language = languageList.get(position);
        holder.languageName.setText(language.getName());
        // With any other context selected is null, and equalsIgnoreCase(null) is false, so no row
        // gets the check.
        String selected = mContext instanceof ActivitySetting ? ((ActivitySetting) mContext).languageSelected : null;
        // INVISIBLE rather than GONE keeps the check's space, so names stay aligned whether
        // checked or not; the code match ignores letter case.
        holder.languageCheck.setVisibility(language.getCode().equalsIgnoreCase(selected) ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty; onBindViewHolder and the click handler then never index it.
        return languageList == null ? 0 : languageList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        private final TextView languageName;
        private final View languageCheck;

        MyViewHolder(@NonNull View itemView) {
            super(itemView);
            languageName = itemView.findViewById(R.id.languageName);
            languageCheck = itemView.findViewById(R.id.languageCheck);
            itemView.setOnClickListener(v -> {
                int pos = getAdapterPosition();
                // The listener only receives the tapped language; the adapter does not change
                // languageSelected or the check marks itself.
                if (pos != RecyclerView.NO_POSITION) mListener.onItemClick(languageList.get(pos), pos);
            });
        }
    }

    public interface OnItemClickListener {
        void onItemClick(GetUserPreferedLanguages item, int position);
    }
}
