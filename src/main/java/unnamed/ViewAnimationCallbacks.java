package unnamed;

/**
 * Interface adding no members of its own beyond AnimationHost.
 */
public interface ViewAnimationCallbacks extends AnimationHost {
}
