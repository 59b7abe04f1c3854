/*
 * Callback pair for scroll feedback: one call when a scroll hits its limit, and one for each
 * progress step.
 */
package unnamed;

/**
 * Receives scroll-limit and scroll-progress events for haptic or other feedback.
 */
public interface ScrollFeedbackTarget {
    void onScrollLimit(int deltaX, int deltaY, int scrollDeltaX, boolean fromTouch);

    void onScrollProgress(int deltaX, int deltaY, int scrollDeltaX, int scrollDeltaY);
}
