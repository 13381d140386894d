package unnamed;

import android.view.View;

import androidx.annotation.RestrictTo;

/**
 * A listener to be notified when a View is attached or detached.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public interface ViewAttachListener {

  /**
   * Called when the view is attached to a window.
   *
   * @param view The view which is attached to the window.
   */
  void onViewAttachedToWindow(View view);

  /**
   * Called when the view is detached from a window.
   *
   * @param view The view which is detached from the window.
   */
  void onViewDetachedFromWindow(View view);
}
