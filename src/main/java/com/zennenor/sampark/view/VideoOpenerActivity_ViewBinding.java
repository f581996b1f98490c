package com.zennenor.sampark.view;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.VideoView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zennenor.sampark.R;

/**
 * ButterKnife binding for VideoOpenerActivity. It assigns the three view fields by id and clears
 * them on unbind.
 */
public class VideoOpenerActivity_ViewBinding implements Unbinder {
  private VideoOpenerActivity target;

  @UiThread
  public VideoOpenerActivity_ViewBinding(VideoOpenerActivity target) {
    // Looks the views up under the window's decor view, so setContentView must have run first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VideoOpenerActivity_ViewBinding(VideoOpenerActivity target, View source) {
    this.target = target;

    // Throws if the id is missing or the view is not of the given type.
    target.mVideoView = Utils.findRequiredViewAsType(source, R.id.videoView, "field 'mVideoView'", VideoView.class);
    target.mVideoPlayerProgressBar = Utils.findRequiredViewAsType(source, R.id.videoPlayerProgressBar, "field 'mVideoPlayerProgressBar'", ProgressBar.class);
    target.mPlayVideoButton = Utils.findRequiredViewAsType(source, R.id.play_video_button, "field 'mPlayVideoButton'", ImageButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoOpenerActivity target = this.target;
    // A binding can be cleared only once; a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mVideoView = null;
    target.mVideoPlayerProgressBar = null;
    target.mPlayVideoButton = null;
  }
}
