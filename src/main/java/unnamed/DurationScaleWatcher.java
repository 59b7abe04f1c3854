/*
 * Holds an AnimationFrameHandler and the listener that reports system duration-scale changes to
 * it.
 */
package unnamed;

/**
 * Keeps an AnimationFrameHandler's duration scale in step with the system setting.
 */
public final class DurationScaleWatcher {
    public final AnimationFrameHandler handler;
    public ScaleChangeListener listener;

    public DurationScaleWatcher(AnimationFrameHandler handler) {
        this.handler = handler;
    }
}
