/*
 * Binds OpenMediaActivity's view fields to the views of its layout by resource id and clears them
 * again on unbind. The one-argument constructor searches from the window's decor view. Each lookup
 * fails with an exception naming the field if the id is absent or the view has another type.
 * Unbinding works once; a second call throws.
 */
package com.zennenor.sampark.view;

import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.VideoView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zennenor.sampark.R;
import com.ortiz.touchview.TouchImageView;

public class OpenMediaActivity_ViewBinding implements Unbinder {
    /**
     * Null after unbind, which marks the bindings as cleared.
     */
    private OpenMediaActivity target;

    public OpenMediaActivity_ViewBinding(OpenMediaActivity target) {
        // Uses the whole window's view tree as the search root, so it must run after
        // setContentView.
        this(target, target.getWindow().getDecorView());
    }

    public OpenMediaActivity_ViewBinding(OpenMediaActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws, with the quoted field description, rather than leave a
        // field null when the layout lacks the id.
        target.mImageType = Utils.findRequiredViewAsType(source, R.id.imageType, "field 'mImageType'", TouchImageView.class);
        target.mVideoView = Utils.findRequiredViewAsType(source, R.id.videoView, "field 'mVideoView'", VideoView.class);
        target.mAudioName = Utils.findRequiredViewAsType(source, R.id.audioName, "field 'mAudioName'", AppCompatTextView.class);
        target.mPlayPause = Utils.findRequiredViewAsType(source, R.id.btnPlayPause, "field 'mPlayPause'", AppCompatImageView.class);
        target.mReplay = Utils.findRequiredViewAsType(source, R.id.btnReplay, "field 'mReplay'", AppCompatImageView.class);
        target.mAudioLayout = Utils.findRequiredViewAsType(source, R.id.audioLayout, "field 'mAudioLayout'", RelativeLayout.class);
        target.mVideoPlayerProgressBar = Utils.findRequiredViewAsType(source, R.id.videoPlayerProgressBar, "field 'mVideoPlayerProgressBar'", ProgressBar.class);
        target.pdfViewer = Utils.findRequiredViewAsType(source, R.id.pdfwebView, "field 'pdfViewer'", WebView.class);
        target.audioLayoutImg =Utils.findRequiredViewAsType(source, R.id.layoutAudioImg, "field 'audioLayoutImg'", LinearLayout.class);

    }

    @Override
    public void unbind() {
        OpenMediaActivity target = this.target;
        // Guards against a second unbind.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Drops the activity's references to its views so they are no longer held after unbinding.
        target.mImageType = null;
        target.mVideoView = null;
        target.mAudioName = null;
        target.mPlayPause = null;
        target.mReplay = null;
        target.mAudioLayout = null;
        target.mVideoPlayerProgressBar = null;
        target.pdfViewer = null;
        target.audioLayoutImg=null;
    }
}
