package unnamed;

import android.os.Handler;
import android.os.Looper;

/**
 * Holds a lock object and registers a callback on the main looper.
 */
public final class MainHandlerHolder {

  /** Shared instance. */
  public static MainHandlerHolder instance;

  /** The lock object. */
  public final Object lock;

  /**
   * Creates a new lock and registers a callback on the main looper.
   */
  public MainHandlerHolder() {
    lock = new Object();
    // The Handler itself is not kept; only its callback, which holds this holder, stays registered
    // on the main looper.
    new Handler(Looper.getMainLooper(), new HandlerCallback(0, this));
  }

  /** Wraps the given object. */
  public MainHandlerHolder(Object lock) {
    this.lock = lock;
  }
}
