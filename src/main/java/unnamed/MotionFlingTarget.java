/*
 * It declares three abstract methods, so a lambda cannot implement it.
 */
package unnamed;

/**
 * A view that flings by a velocity from a motion that is not a touch.
 */
public interface MotionFlingTarget {
    boolean onFling(float velocity);

    void stopFling();

    float getScrollFactor();
}
