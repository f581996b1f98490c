/*
 * Finds four views of a FragmentJobAid by id inside the given root view and stores them in the
 * fragment's fields. unbind later sets them back to null. It implements ButterKnife's Unbinder, so
 * binding happens in the constructor, and unbind must follow it exactly once.
 */
package com.zennenor.sampark.view.fragment;

import android.view.View;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zennenor.sampark.R;

public class FragmentJobAid_ViewBinding implements Unbinder {
    /**
     * Holds the bound fragment until unbind runs; null afterwards means the bindings are already
     * cleared.
     */
    private FragmentJobAid target;

    public FragmentJobAid_ViewBinding(FragmentJobAid target, View source) {
        this.target = target;

        // Each lookup is required. If the id is missing or the view has another type, ButterKnife
        // throws, and the quoted string names the field in the error.
        target.mRecyclerJobAid = Utils.findRequiredViewAsType(source, R.id.recyclerJobAid, "field 'mRecyclerJobAid'", RecyclerView.class);
        target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'mProgressBar'", ProgressBar.class);
        target.mNoJobAid = Utils.findRequiredViewAsType(source, R.id.noJobAid, "field 'mNoJobAid'", AppCompatTextView.class);
        target.mNoInternet = Utils.findRequiredViewAsType(source, R.id.noInternet, "field 'mNoInternet'", AppCompatTextView.class);
    }

    @Override
    public void unbind() {
        FragmentJobAid target = this.target;
        // A second unbind call fails here, because the first call already nulled the target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerJobAid = null;
        target.mProgressBar = null;
        target.mNoJobAid = null;
        target.mNoInternet = null;
    }
}
