/*
 * Binds four views of the ILTScheduleList layout to that activity's fields by id, and clears them
 * again on unbind. The one-argument constructor searches the activity window's decor view, so it
 * must run after the content view is set. Each lookup throws if its id is absent or the view has
 * another type, and unbind may run only once.
 */
package com.zennenor.sampark.view;

import android.view.View;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zennenor.sampark.R;

public class ILTScheduleList_ViewBinding implements Unbinder {
    /**
     * Holds the bound activity until unbind; null afterwards marks the bindings as cleared.
     */
    private ILTScheduleList target;

    public ILTScheduleList_ViewBinding(ILTScheduleList target) {
        this(target, target.getWindow().getDecorView());
    }

    public ILTScheduleList_ViewBinding(ILTScheduleList target, View source) {
        // The activity fields are written directly, so they must stay non-private and in this
        // package.
        this.target = target;

        target.mRecycleILTSchedules = Utils.findRequiredViewAsType(source, R.id.recycleILTSchedules, "field 'mRecycleILTSchedules'", RecyclerView.class);
        target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'mProgressBar'", ProgressBar.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.mNoILTSchedules = Utils.findRequiredViewAsType(source, R.id.noILTSchedules, "field 'mNoILTSchedules'", AppCompatTextView.class);
    }

    @Override
    public void unbind() {
        ILTScheduleList target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecycleILTSchedules = null;
        target.mProgressBar = null;
        target.toolbar = null;
        target.mNoILTSchedules = null;
    }
}
