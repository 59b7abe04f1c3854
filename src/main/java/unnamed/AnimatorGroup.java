package unnamed;

import java.util.ArrayList;

/**
 * A set of view animators run together, with a listener told when the set starts and ends.
 */
public final class AnimatorGroup {
    public final ArrayList animators = new ArrayList();
    public StateCallbacks listener;
    public boolean running;
}
