/*
 * Finds the list, progress bar and two message views of a FragmentJobResponsibilities by id in a
 * root view and assigns them to its fields. unbind sets those fields back to null. This is
 * ButterKnife's Unbinder contract: bind once in the constructor, then unbind exactly once.
 */
package com.zennenor.sampark.view.fragment;

import android.view.View;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zennenor.sampark.R;

public class FragmentJobResponsibilities_ViewBinding implements Unbinder {
    /**
     * The fragment being bound; it is set to null by unbind, which marks the bindings as cleared.
     */
    private FragmentJobResponsibilities target;

    public FragmentJobResponsibilities_ViewBinding(FragmentJobResponsibilities target, View source) {
        this.target = target;

        // Required lookups: a missing id or a view of the wrong type makes ButterKnife throw an
        // error naming the quoted field.
        target.mRecyclerJobResponsibility = Utils.findRequiredViewAsType(source, R.id.recyclerJobResponsibility, "field 'mRecyclerJobResponsibility'", RecyclerView.class);
        target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'mProgressBar'", ProgressBar.class);
        target.mNoJobResponsibility = Utils.findRequiredViewAsType(source, R.id.noJobResponsibility, "field 'mNoJobResponsibility'", AppCompatTextView.class);
        target.mNoInternet = Utils.findRequiredViewAsType(source, R.id.noInternet, "field 'mNoInternet'", AppCompatTextView.class);
    }

    @Override
    public void unbind() {
        FragmentJobResponsibilities target = this.target;
        // Calling unbind twice throws, because the first call already cleared the target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerJobResponsibility = null;
        target.mProgressBar = null;
        target.mNoJobResponsibility = null;
        target.mNoInternet = null;
    }
}
