/*
 * Binds a list of ModuleInfo rows into item_offline_module views, showing each module's name and
 * content type, and forwards Launch and Delete taps to one OnItemClickListener. The list is held
 * by reference, so a caller that changes it must also notify the adapter. The listener can be set
 * at any time, even after rows are bound, because the click lambdas read the field only when
 * tapped.
 */
package com.zennenor.sampark.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.zennenor.sampark.R;
import com.zennenor.sampark.offline.models.ModuleInfo;

import java.util.List;

/** The downloaded modules of an offline course: name and type, Launch and Delete. */
public class AdapterOfflineModules extends RecyclerView.Adapter<AdapterOfflineModules.MyViewHolder> {

    private Context mContext;
    private List<ModuleInfo> moduleInfoList;
    /**
     * Optional; while it is null, taps on Launch and Delete do nothing.
     */
    private OnItemClickListener onItemClickListener;

    public interface OnItemClickListener {
        void onDeleteItemClick(ModuleInfo moduleInfo, int position);

        void onLaunchItemClick(ModuleInfo moduleInfo, int position);
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        AppCompatTextView textTitle, txtname, btnLaunch, btnDelete;

        public MyViewHolder(View view) {
            super(view);
            textTitle = view.findViewById(R.id.textTitle);
            txtname = view.findViewById(R.id.txtname);
            btnLaunch = view.findViewById(R.id.btnLaunch);
            btnDelete = view.findViewById(R.id.btnDelete);
        }
    }

    public AdapterOfflineModules(Context mContext, List<ModuleInfo> moduleInfoList) {
        this.mContext = mContext;
        this.moduleInfoList = moduleInfoList;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_offline_module, parent, false));
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        ModuleInfo moduleInfo = moduleInfoList.get(position);
        holder.textTitle.setText(moduleInfo.getModuleName());
        holder.txtname.setText(moduleInfo.getContentType());
        // Both click listeners are replaced on every bind, so a recycled holder never reports the
        // module of the row it showed before. The position is read at tap time with
        // getAdapterPosition, which is NO_POSITION (-1) while the row is being removed, and it is
        // passed to the listener as is.
        holder.btnLaunch.setOnClickListener(v -> {
            if (onItemClickListener != null) onItemClickListener.onLaunchItemClick(moduleInfo, holder.getAdapterPosition());
        });
        holder.btnDelete.setOnClickListener(v -> {
            if (onItemClickListener != null) onItemClickListener.onDeleteItemClick(moduleInfo, holder.getAdapterPosition());
        });
    }

    @Override
    public int getItemCount() {
        return moduleInfoList.size();
    }
}
