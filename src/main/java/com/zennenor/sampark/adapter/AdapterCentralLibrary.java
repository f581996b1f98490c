/*
 * Shows library books in a list, each card with title, language, author and a cover image loaded
 * by Glide from the service base URL plus the book's image path. Taps on a card are passed with
 * the book and its position to an optional listener set through setClickListener.
 */
package com.zennenor.sampark.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.zennenor.sampark.R;
import com.zennenor.sampark.model.ModelCentralLibrary;
import com.zennenor.sampark.service.ServiceClass;
import com.zennenor.sampark.utils.LogPrint;

import java.util.List;

/**
 * @filename     :   AdapterCentralLibrary.java
 * @description  :   It is used to load data into RecyclerView
 */

public class AdapterCentralLibrary extends RecyclerView.Adapter<AdapterCentralLibrary.MyViewHolder> {
    List<ModelCentralLibrary> modelCentralLibraryList;
    Context mContext;
    private OnItemClickListener mListener = null;
    /**
     * Built once in the constructor and reused for every image load.
     */
    private RequestOptions rOptions;

    public AdapterCentralLibrary(List<ModelCentralLibrary> modelCentralLibraryList, Context mContext) {
        this.modelCentralLibraryList = modelCentralLibraryList;
        this.mContext = mContext;

        rOptions = new RequestOptions();
        // The error image replaces the cover when loading fails, and the placeholder shows while
        // the load is running.
        rOptions = rOptions.error(R.mipmap.central_library_default);
        rOptions = rOptions.placeholder(R.mipmap.placeholder); //setting placeholder image on async
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_central_library, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        ModelCentralLibrary model = modelCentralLibraryList.get(position);
        // A null entry binds nothing, and the row keeps whatever the recycled holder showed
        // before.
        if (model != null) {
            //  Bind Data if not null
            holder.mCentralLibraryTitle.setText(model.getBookName());
            holder.mLanguage.setText(model.getLanguage());
            holder.mAuthor.setText(model.getAuthor());

            // Only logs the position of books that have an image path; it does not affect the
            // display.
            if (model.getBookImage() != null && model.getBookImage().length() > 0) {
                LogPrint.d("Position : ", String.valueOf(position));
            }

            // Glide loads the image asynchronously, applying the error and placeholder options
            Glide.with(mContext).load(ServiceClass.gadgetBaseUrlRetrofitClient().baseUrl()+model.getBookImage()).apply(rOptions).into(holder.mCentralLibraryImage);

        }
    }

    @Override
    public int getItemCount() {
        // The list is held by reference, so changes to it show only after the owner notifies the
        // adapter.
        return modelCentralLibraryList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        AppCompatImageView mCentralLibraryImage;
        AppCompatTextView mCentralLibraryTitle,mAuthor,mLanguage;
        CardView mCentralLibraryCard;

        public MyViewHolder(View itemView) {
            super(itemView);

            mCentralLibraryCard     = itemView.findViewById(R.id.centralLibraryCard);
            mCentralLibraryImage    = itemView.findViewById(R.id.centralLibraryImage);
            mCentralLibraryTitle    = itemView.findViewById(R.id.centralLibraryTitle);
            mAuthor                 = itemView.findViewById(R.id.author);
            mLanguage               = itemView.findViewById(R.id.language);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Read at click time so the position matches the item currently bound to this
                    // holder.
                    int position = getAdapterPosition();
                    if (mListener != null) {
                        // A negative position means the holder is no longer bound to an item, so
                        // the tap is ignored.
                        if (position >= 0)
                            mListener.onItemClick(modelCentralLibraryList.get(position), position);
                    }
                }
            });
        }
    }

    public interface OnItemClickListener {
        void onItemClick(ModelCentralLibrary book, int position);
    }

    /**
     * Replaces any previous listener; until one is set, or after null is passed, taps do nothing.
     */
    public void setClickListener(OnItemClickListener listener) {
        this.mListener = listener;
    }
}
