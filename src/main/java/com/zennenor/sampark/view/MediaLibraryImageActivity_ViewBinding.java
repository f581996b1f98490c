/*
 * Copies five views of the media library screen (toolbar, progress bar, no-library text, album
 * list and pager) into a MediaLibraryImageActivity's fields, and clears them again in unbind().
 * Each lookup goes through ButterKnife's findRequiredViewAsType, which fails when the id is
 * missing from the layout or names a view of another type.
 */
package com.zennenor.sampark.view;

import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zennenor.sampark.R;

/**
 * Binds the media library's views from activity_media_library_image.
 */
public class MediaLibraryImageActivity_ViewBinding implements Unbinder {
  private MediaLibraryImageActivity target;

  /**
   * Searches the activity's whole window through its decor view, so setContentView must already
   * have run.
   */
  public MediaLibraryImageActivity_ViewBinding(MediaLibraryImageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MediaLibraryImageActivity_ViewBinding(MediaLibraryImageActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'mProgressBar'", ProgressBar.class);
    target.mNoMediaLibrary = Utils.findRequiredViewAsType(source, R.id.noMediaLibrary, "field 'mNoMediaLibrary'", AppCompatTextView.class);
    target.mListMediaAlbums = Utils.findRequiredViewAsType(source, R.id.listMediaAlbums, "field 'mListMediaAlbums'", ListView.class);
    target.mPagerMediaLibrary = Utils.findRequiredViewAsType(source, R.id.pagerMediaLibrary, "field 'mPagerMediaLibrary'", ViewPager.class);
  }

  @Override
  public void unbind() {
    MediaLibraryImageActivity target = this.target;
    // unbind() works once: the target is dropped before the fields are nulled, so a second call
    // throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.mProgressBar = null;
    target.mNoMediaLibrary = null;
    target.mListMediaAlbums = null;
    target.mPagerMediaLibrary = null;
  }
}
