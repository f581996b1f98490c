/*
 * Binds ModelPublication items to grid cards, each with a cover image and a title; Glide loads the
 * cover from the server base URL followed by the item's image value. One RequestOptions built in
 * the constructor supplies the same placeholder for loading and for failed loads. Taps are wired
 * once per holder and look up the item at tap time. Nothing is reported until setClickListener
 * provides a listener.
 */
package com.zennenor.sampark.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.zennenor.sampark.R;
import com.zennenor.sampark.model.ModelPublication;
import com.zennenor.sampark.service.ServiceClass;

import java.util.List;

/**
 * Publication cards for PublicationActivity's grid: cover and title; a tap reports the
 * publication to the listener set through setClickListener.
 */
public class AdapterPublication extends RecyclerView.Adapter<AdapterPublication.MyViewHolder> {
    private Context mContext;
    private List<ModelPublication> modelPublicationList;
    private OnItemClickListener mListener = null;
    /**
     * Shared by every load; the placeholder image shows while loading and again if the load fails.
     */
    private RequestOptions rOptions;

    public AdapterPublication(Context mContext, List<ModelPublication> modelPublicationList) {
        this.mContext = mContext;
        this.modelPublicationList = modelPublicationList;
        rOptions = new RequestOptions().error(R.mipmap.placeholder).placeholder(R.mipmap.placeholder);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_publication, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        ModelPublication publication = modelPublicationList.get(position);
        // A null entry skips binding entirely.
        if (publication != null) {
            holder.mPublicationTitle.setText(publication.getTitle());
            // The URL is ServiceClass.BASE_URL with the publication's image value appended.
            // Glide's into() replaces any earlier request on the same ImageView, so a recycled
            // card does not show a late cover from its previous item.
            Glide.with(mContext).load(ServiceClass.BASE_URL + publication.getImage()).apply(rOptions).into(holder.mPublicationImage);
        }
    }

    @Override
    public int getItemCount() {
        return modelPublicationList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        AppCompatImageView mPublicationImage;
        AppCompatTextView mPublicationTitle;

        public MyViewHolder(View itemView) {
            super(itemView);
            mPublicationImage = itemView.findViewById(R.id.publicationImage);
            mPublicationTitle = itemView.findViewById(R.id.publicationTitle);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    // position >= 0 rejects NO_POSITION (-1), which getAdapterPosition returns
                    // while the row is being removed or before a pending adapter update is laid
                    // out.
                    if (mListener != null && position >= 0) {
                        mListener.onItemClick(modelPublicationList.get(position), position);
                    }
                }
            });
        }
    }

    public interface OnItemClickListener {
        void onItemClick(ModelPublication modelPublication, int position);
    }

    public void setClickListener(OnItemClickListener listener) {
        this.mListener = listener;
    }
}
