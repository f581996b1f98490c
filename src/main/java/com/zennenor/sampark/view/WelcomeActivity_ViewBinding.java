package com.zennenor.sampark.view;

import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zennenor.sampark.R;

/**
 * Class WelcomeActivity_ViewBinding is the ButterKnife view binding for {@link WelcomeActivity}.
 * It assigns the activity's view fields by their view ids.
 */
public class WelcomeActivity_ViewBinding implements Unbinder {
  private WelcomeActivity target;

  @UiThread
  public WelcomeActivity_ViewBinding(WelcomeActivity target) {
    // Searches under the window's decor view, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }
/**
 * Binds the views of the given {@link WelcomeActivity} found in the source view.
 *     <p>
 * @param target {@link WelcomeActivity}.
 * @param source Current {@link View}.
 */
  @UiThread
  public WelcomeActivity_ViewBinding(WelcomeActivity target, View source) {
    this.target = target;

    // Throws when the id is not found or the view is not a ProgressBar.
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
  }

 /**
  * Function unbind() is used to Unbind the current binded Activity.
  *
  */
  @Override
  @CallSuper
  public void unbind() {
    WelcomeActivity target = this.target;
    // Unbinding twice throws. The target is cleared before the field, so the binding holds no
    // reference afterwards.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.progressBar = null;
  }
}
