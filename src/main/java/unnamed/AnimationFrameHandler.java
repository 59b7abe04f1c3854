/*
 * Keeps the animation frame listeners for one Choreographer, with threadInstance holding a
 * per-thread handler. A frame callback is posted when the first listener is added. On Android 13
 * and later it also reads the animator duration scale at that point and registers a scale-change
 * listener. The watcher is created lazily, and its listener is registered only while
 * watcher.listener is still null.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.os.Build;
import android.view.Choreographer;

import java.util.ArrayList;

public final class AnimationFrameHandler {
    public static final ThreadLocal threadInstance = new ThreadLocal<>();
    public DurationScaleWatcher durationScaleWatcher;
    public final CallbackStore callbackStore = new CallbackStore(0);
    public final ArrayList callbacks = new ArrayList<>();
    public final DispatchTask dispatchTask = new DispatchTask(5, this);
    public final DispatchTask frameTask = new DispatchTask(8, this);
    public boolean callbacksDirty = false;
    public float durationScale = 1.0F;
    public final Choreographer scheduler;

    public AnimationFrameHandler(Choreographer scheduler) {
        this.scheduler = scheduler;
    }

    public final void addCallback(FrameListener listener) {
        // This runs only when the list is empty. A listener added while others are present does
        // not post another frame callback or re-read the scale.
        if (callbacks.size() == 0) {
            // first callback: start receiving frames
            scheduler.postFrameCallback(new FrameTask(frameTask));
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                durationScale = ValueAnimator.getDurationScale();
                if (this.durationScaleWatcher == null) {
                    this.durationScaleWatcher = new DurationScaleWatcher(this);
                }
                DurationScaleWatcher watcher = this.durationScaleWatcher;
                if (watcher.listener == null) {
                    ValueAnimator.registerDurationScaleChangeListener(watcher.listener = new ScaleChangeListener(watcher));
                }
            }
        }
        // A duplicate listener is ignored, so the list keeps one entry per listener.
        if (!callbacks.contains(listener)) {
            callbacks.add(listener);
        }
    }
}
