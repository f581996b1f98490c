/*
 * Wires ILTCourseActivity's seven @BindView fields to views in the inflated layout and clears them
 * again on unbind. The one-argument constructor uses the activity's decor view as the search root
 * and delegates to the two-argument one, which accepts any root holding these IDs; unbind works
 * once per instance.
 */
package com.zennenor.sampark.view;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zennenor.sampark.R;

/** Binds ILTCourseActivity's views (hand-written: ButterKnife runs without its processor). */
public class ILTCourseActivity_ViewBinding implements Unbinder {
    private ILTCourseActivity target;

    public ILTCourseActivity_ViewBinding(ILTCourseActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public ILTCourseActivity_ViewBinding(ILTCourseActivity target, View source) {
        this.target = target;

        // Each lookup fails with an exception naming the field if the ID is missing from the
        // layout or has another view type, so layout changes surface at bind time rather than
        // later.
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.mTextModuleDescription = Utils.findRequiredViewAsType(source, R.id.textModuleDescription, "field 'mTextModuleDescription'", AppCompatTextView.class);
        target.mRegisteredLayout = Utils.findRequiredViewAsType(source, R.id.registeredLayout, "field 'mRegisteredLayout'", LinearLayout.class);
        target.mTextRegisteredSchedule = Utils.findRequiredViewAsType(source, R.id.textRegisteredSchedule, "field 'mTextRegisteredSchedule'", AppCompatTextView.class);
        target.mRecycleSchedules = Utils.findRequiredViewAsType(source, R.id.recycleSchedules, "field 'mRecycleSchedules'", RecyclerView.class);
        target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'mProgressBar'", ProgressBar.class);
        target.mNoSchedules = Utils.findRequiredViewAsType(source, R.id.noSchedules, "field 'mNoSchedules'", AppCompatTextView.class);
    }

    @Override
    public void unbind() {
        ILTCourseActivity target = this.target;
        // A second unbind on the same instance throws, since target is cleared before the fields
        // are nulled.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields drops the activity's references to its views once unbound.
        target.toolbar = null;
        target.mTextModuleDescription = null;
        target.mRegisteredLayout = null;
        target.mTextRegisteredSchedule = null;
        target.mRecycleSchedules = null;
        target.mProgressBar = null;
        target.mNoSchedules = null;
    }
}
