/*
 * Contract for a view that can fling along one axis, report its fling velocity and stop.
 */
package unnamed;

/**
 * A view that can fling along one axis from a motion velocity.
 */
public interface FlingTarget {
    boolean fling(float velocity);

    float getFlingVelocity();

    void stop();
}
