/*
 * Holds the platform back dispatcher, a deque of BackPressHandler callbacks, and the handler that
 * a running gesture belongs to.
 */
package unnamed;

import android.window.OnBackInvokedDispatcher;

import java.util.ArrayDeque;

/**
 * Dispatches back presses to its callbacks, newest first, and tracks the one a predictive back
 * gesture is running on.
 */
public class BackOwner {
    public OnBackInvokedDispatcher dispatcher;
    public final ArrayDeque<BackPressHandler> callbacks = new ArrayDeque<>();
    public BackPressHandler inProgressCallback;
}
