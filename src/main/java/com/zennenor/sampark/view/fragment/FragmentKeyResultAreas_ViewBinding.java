/*
 * Assigns four views of a FragmentKeyResultAreas, found by id under a root view, to the fragment's
 * fields. unbind clears those fields again. It follows ButterKnife's Unbinder order: bind in the
 * constructor, then unbind once.
 */
package com.zennenor.sampark.view.fragment;

import android.view.View;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zennenor.sampark.R;

public class FragmentKeyResultAreas_ViewBinding implements Unbinder {
    /**
     * Bound fragment; null after unbind, which is how a repeated unbind is detected.
     */
    private FragmentKeyResultAreas target;

    public FragmentKeyResultAreas_ViewBinding(FragmentKeyResultAreas target, View source) {
        this.target = target;

        // Required lookups: ButterKnife throws when an id is absent or the view type differs,
        // citing the quoted field.
        target.mRecyclerKeyResult = Utils.findRequiredViewAsType(source, R.id.recyclerKeyResult, "field 'mRecyclerKeyResult'", RecyclerView.class);
        target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'mProgressBar'", ProgressBar.class);
        target.mNoKeyResult = Utils.findRequiredViewAsType(source, R.id.noKeyResult, "field 'mNoKeyResult'", AppCompatTextView.class);
        target.mNoInternet = Utils.findRequiredViewAsType(source, R.id.noInternet, "field 'mNoInternet'", AppCompatTextView.class);
    }

    @Override
    public void unbind() {
        FragmentKeyResultAreas target = this.target;
        // A repeated unbind call throws here instead of clearing the fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerKeyResult = null;
        target.mProgressBar = null;
        target.mNoKeyResult = null;
        target.mNoInternet = null;
    }
}
