/*
 * Runs one animation frame for an AnimationFrameHandler: every due callback is stepped with the
 * current uptime, null slots left by removals are compacted, and a new FrameTask is posted while
 * callbacks remain.
 */
package unnamed;

import android.os.SystemClock;

/**
 * Steps every due frame callback of an AnimationFrameHandler, drops the removed ones, and asks for
 * the next frame while callbacks remain.
 */
public final class DispatchTask implements Runnable {
    public final int kind;
    public final AnimationFrameHandler handler;

    public DispatchTask(int kind, AnimationFrameHandler handler) {
        this.kind = kind;
        this.handler = handler;
    }

    @Override
    public void run() {
        AnimationFrameHandler h = handler;
        long frameTime = SystemClock.uptimeMillis();
        // size() is read on every pass, so a callback added during dispatch is stepped in this
        // same frame.
        for (int i = 0; i < h.callbacks.size(); i++) {
            FrameListener callback = (FrameListener) h.callbacks.get(i);
            if (callback == null) {
                continue;
            }
            Long startTime = (Long) h.callbackStore.get(callback);
            // A stored time holds a callback back until the frame time passes it, so a stored 1000
            // with a frame at 1000 still waits; once removed, the callback runs on every later
            // frame.
            if (startTime == null || startTime < frameTime) {
                h.callbackStore.remove(callback);
                callback.doAnimationFrame(frameTime);
            }
        }
        if (h.callbacksDirty) {
            // Removals leave null slots during the loop, so indices stay valid; they are dropped
            // here, after the loop ends.
            h.callbacks.removeIf(callback -> callback == null);
            h.callbacksDirty = false;
        }
        if (!h.callbacks.isEmpty()) {
            h.scheduler.postFrameCallback(new FrameTask(this));
        }
    }
}
