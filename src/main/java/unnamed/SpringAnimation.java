/*
 * Holds the state of one spring-driven float property: the target and property it writes, the
 * SpringModel that computes the motion, the current value and velocity, and flags for a pending
 * target and for scheduling.
 */
package unnamed;

import androidx.dynamicanimation.animation.FloatPropertyCompat;

import java.util.ArrayList;

/**
 * A spring animation of one float property, stepped by its thread's FrameCallbackScheduler.
 */
public final class SpringAnimation {
    public final Object target;
    public final FloatPropertyCompat property;
    public final SpringModel spring;
    public final ArrayList listeners = new ArrayList();
    public long lastFrameTime;
    public float value;
    public float velocity;
    public boolean needsReset;
    /**
     * Starts at Float.MAX_VALUE.
     */
    public float pendingTarget = Float.MAX_VALUE;
    public boolean queued;
    public boolean active;

    public SpringAnimation(Object target, FloatPropertyCompat property, SpringModel spring) {
        this.target = target;
        this.property = property;
        this.spring = spring;
        // Starts from the property's current value, so the spring moves from where the target
        // already is.
        this.value = property.getValue(target);
    }

    public void update(float value) {
        // Writes straight to the target; nothing here clamps or rounds the value.
        property.setValue(target, value);
    }

    public static FrameCallbackScheduler scheduler() {
        // Looks up the scheduler on every call; nothing is cached here.
        return FrameCallbackScheduler.forCurrentThread();
    }
}
