/*
 * Adds no behavior of its own; posted work runs on whichever looper the constructor receives.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

/**
 * Handler bound to the given looper, used to run posted work on the main thread.
 */
public final class MainLooperHandler extends Handler {
    public MainLooperHandler(Looper looper) {
        super(looper);
    }
}
