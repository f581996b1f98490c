/*
 * Connects the four annotated views of InterestingArticleActivity to their layout ids and releases
 * them again. By default the lookups run against the window's decor view, so the content view must
 * already be set. A missing or mistyped view makes the constructor throw, and a second unbind
 * throws as well.
 */
package com.zennenor.sampark.view;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zennenor.sampark.R;
import com.google.android.material.appbar.AppBarLayout;

public class InterestingArticleActivity_ViewBinding implements Unbinder {
    private InterestingArticleActivity target;

    public InterestingArticleActivity_ViewBinding(InterestingArticleActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public InterestingArticleActivity_ViewBinding(InterestingArticleActivity target, View source) {
        this.target = target;

        // The quoted field name appears only in the exception message when this lookup fails.
        target.appBar = Utils.findRequiredViewAsType(source, R.id.appBar, "field 'appBar'", AppBarLayout.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbarArticle, "field 'toolbar'", Toolbar.class);
        target.imgArticleBackArrow = Utils.findRequiredViewAsType(source, R.id.imgArticleBack, "field 'imgArticleBackArrow'", AppCompatImageView.class);
        target.textArticleTitle = Utils.findRequiredViewAsType(source, R.id.textAricleTitle, "field 'textArticleTitle'", AppCompatTextView.class);
    }

    @Override
    public void unbind() {
        InterestingArticleActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared before the fields, so a repeated unbind stops at the null check
        // above.
        this.target = null;

        target.appBar = null;
        target.toolbar = null;
        target.imgArticleBackArrow = null;
        target.textArticleTitle = null;
    }
}
