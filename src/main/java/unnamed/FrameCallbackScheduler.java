/*
 * Per-thread scheduler that holds registered frame callbacks and delayed start times, and follows
 * the system animation duration scale. Each thread gets one instance on first use.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.view.Choreographer;

import java.util.ArrayList;

/**
 * Steps every running spring animation of its thread once per frame; callbackDispatcher and its
 * owner are the scheduler itself.
 */
public final class FrameCallbackScheduler {
    /**
     * Each thread gets its own scheduler, so callbacks are never shared across threads.
     */
    private static final ThreadLocal<FrameCallbackScheduler> perThread = new ThreadLocal<>();
    public final FrameCallbackScheduler callbackDispatcher = this;
    public final FrameCallbackScheduler owner = this;
    public final ArrayList callbacks = new ArrayList();
    public final SmallArrayMap delayedStartTimes = new SmallArrayMap(0);
    public boolean isScheduled;
    public final ScaleListener durationScaleListener = new ScaleListener();
    /**
     * Choreographer.getInstance needs a thread with a Looper, so the first call on another thread
     * throws.
     */
    public final Choreographer choreographer = Choreographer.getInstance();
    public final ActionRunnable frameRunnable = new ActionRunnable(8, this);
    /**
     * Starts at 1.0 and follows the system setting through ScaleListener.
     */
    public float durationScale = 1.0f;

    public static FrameCallbackScheduler forCurrentThread() {
        FrameCallbackScheduler scheduler = perThread.get();
        if (scheduler == null) {
            // Created lazily on a thread's first call, then reused for every later call there.
            scheduler = new FrameCallbackScheduler();
            perThread.set(scheduler);
        }
        return scheduler;
    }

    public final class ScaleListener implements ValueAnimator.DurationScaleChangeListener {
        @Override
        public void onChanged(float scale) {
            durationScale = scale;
        }

        public void unregister() {
            // Stops updates to durationScale, which then keeps its last value.
            ValueAnimator.unregisterDurationScaleChangeListener(this);
        }
    }
}
