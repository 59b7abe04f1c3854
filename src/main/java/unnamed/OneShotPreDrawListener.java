package unnamed;

import android.view.View;
import android.view.ViewTreeObserver;

/**
 * A one time use {@link android.view.ViewTreeObserver.OnPreDrawListener} that removes itself safely
 * even if the {@link android.view.ViewTreeObserver} it was added to has become defunct, by falling
 * back to the view's current observer.
 */
public final class OneShotPreDrawListener implements ViewTreeObserver.OnPreDrawListener, View.OnAttachStateChangeListener {

  /**
   * Reassigned on attach, so removal goes to the observer that is in use at that time.
   */
  public final View view;
  public final Runnable action;
  public ViewTreeObserver observer;

  public OneShotPreDrawListener(View view, Runnable action) {
    this.view = view;
    this.observer = view.getViewTreeObserver();
    this.action = action;
  }

  /**
   * Creates a OneShotPreDrawListener and adds it to {@code view}'s ViewTreeObserver. The
   * {@code action} will be run and the listener removed the first time the tree observer's
   * onPreDraw() method is called.
   */
  public static void add(View view, Runnable action) {
    if (view == null) {
      throw new NullPointerException("view == null");
    }

    OneShotPreDrawListener listener = new OneShotPreDrawListener(view, action);
    // The listener is registered for both pre-draw and attach state, so it is still removed if the
    // view detaches before it ever draws.
    view.getViewTreeObserver().addOnPreDrawListener(listener);
    view.addOnAttachStateChangeListener(listener);
  }

  @Override
  public boolean onPreDraw() {
    // Calling removal on an observer that is no longer alive throws, so the view's current
    // observer is used instead.
    if (observer.isAlive()) {
      observer.removeOnPreDrawListener(this);
    } else {
      view.getViewTreeObserver().removeOnPreDrawListener(this);
    }

    // We don't want to listen for attach events after we've run.
    view.removeOnAttachStateChangeListener(this);
    action.run();
    // Returning true lets the current draw go ahead.
    return true;
  }

  @Override
  public void onViewAttachedToWindow(View v) {
    // Attaching can give the view a different observer, so the stored one is refreshed.
    observer = v.getViewTreeObserver();
  }

  @Override
  public void onViewDetachedFromWindow(View v) {
    if (observer.isAlive()) {
      observer.removeOnPreDrawListener(this);
    } else {
      view.getViewTreeObserver().removeOnPreDrawListener(this);
    }
    // Once detached we no longer listen for attach events or pre-draw callbacks.
    view.removeOnAttachStateChangeListener(this);
  }
}
