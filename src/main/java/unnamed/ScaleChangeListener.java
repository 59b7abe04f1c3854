/*
 * Forwards animator duration scale changes into the handler held by a DurationScaleWatcher.
 */
package unnamed;

import android.animation.ValueAnimator;

/**
 * Copies the system animator duration scale into the watched handler when it changes.
 */
public final class ScaleChangeListener implements ValueAnimator.DurationScaleChangeListener {
    public final DurationScaleWatcher watcher;

    public ScaleChangeListener(DurationScaleWatcher watcher) {
        this.watcher = watcher;
    }

    @Override
    public void onChanged(float scale) {
        // Writes the handler's field directly; the new scale replaces the old one with no checks.
        watcher.handler.durationScale = scale;
    }
}
