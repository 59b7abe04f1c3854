/*
 * Contract for an animation stepped with each display frame's time.
 */
package unnamed;

/**
 * An animation stepped once per display frame.
 */
public interface FrameListener {
    boolean doAnimationFrame(long frameTime);
}
