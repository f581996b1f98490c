package com.zennenor.sampark.view;

import android.view.View;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zennenor.sampark.R;

/** Binds TODOListActivity's views (hand-written: ButterKnife runs without its processor). */
public class TODOListActivity_ViewBinding implements Unbinder {
    private TODOListActivity target;

    public TODOListActivity_ViewBinding(TODOListActivity target) {
        // The decor view is searched so the whole window, including the content view set in
        // onCreate, is covered.
        this(target, target.getWindow().getDecorView());
    }

    public TODOListActivity_ViewBinding(TODOListActivity target, View source) {
        this.target = target;

        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.mRecycleTodoList = Utils.findRequiredViewAsType(source, R.id.recycleTodoList, "field 'mRecycleTodoList'", RecyclerView.class);
        target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'mProgressBar'", ProgressBar.class);
        target.mNoTodoList = Utils.findRequiredViewAsType(source, R.id.noTodoList, "field 'mNoTodoList'", AppCompatTextView.class);
    }

    @Override
    public void unbind() {
        TODOListActivity target = this.target;
        // The first unbind drops the target, so a second call throws instead of touching an
        // activity that was already released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
        target.mRecycleTodoList = null;
        target.mProgressBar = null;
        target.mNoTodoList = null;
    }
}
