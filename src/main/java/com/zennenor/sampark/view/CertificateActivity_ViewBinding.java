/*
 * Binds the activity's four view fields to views found by id under a root, which defaults to the
 * window's decor view. unbind nulls those fields and clears the target, so a second unbind throws
 * IllegalStateException.
 */
package com.zennenor.sampark.view;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zennenor.sampark.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public class CertificateActivity_ViewBinding implements Unbinder
{
    private CertificateActivity target;

    public CertificateActivity_ViewBinding(CertificateActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public CertificateActivity_ViewBinding(CertificateActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType fails when an id is missing or the view has another type; the
        // quoted field name appears in that error.
        target.mCertificateWebView = Utils.findRequiredViewAsType(source, R.id.certificateWebView, "field 'mCertificateWebView'", WebView.class);
        target.mCertificateLayout = Utils.findRequiredViewAsType(source, R.id.certificateLayout, "field 'mCertificateLayout'", RelativeLayout.class);
        target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'mProgressBar'", ProgressBar.class);
        target.mSaveButton = Utils.findRequiredViewAsType(source, R.id.save, "field 'mSaveButton'", FloatingActionButton.class);

    }

    @CallSuper
    @Override
    public void unbind()
    {
        CertificateActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mCertificateWebView = null;
        target.mCertificateLayout = null;
        target.mProgressBar = null;
        target.mSaveButton = null;
    }
}
