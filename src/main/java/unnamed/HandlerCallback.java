/*
 * Main-looper callback that runs Runnable messages while holding the holder's lock when its kind
 * is 0.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

/**
 * Handles the main-looper messages of a MainHandlerHolder: a message carrying a Runnable runs it
 * under the holder's lock.
 */
public final class HandlerCallback implements Handler.Callback {
    public final int kind;
    public final MainHandlerHolder holder;

    public HandlerCallback(int kind, MainHandlerHolder holder) {
        this.kind = kind;
        this.holder = holder;
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Returning false leaves other kinds and non-Runnable messages to the Handler's own
        // handleMessage.
        if (kind != 0 || !(msg.obj instanceof Runnable)) {
            return false;
        }
        // Holding the holder's lock keeps each Runnable from overlapping other code that locks the
        // same holder.
        synchronized (holder.lock) {
            ((Runnable) msg.obj).run();
        }
        return true;
    }
}
