/*
 * Tracks the result bookkeeping of a fragment manager: a queue of fragments awaiting launched
 * results, oldest first, and a store mapping internal ids to active fragments.
 */
package unnamed;

import java.util.ArrayDeque;
import java.util.HashMap;

/**
 * The result bookkeeping of a fragment manager: the fragments waiting for a launched result, oldest
 * first, and its fragments by internal id.
 */
public final class FragmentManager {
    public final ArrayDeque<PendingResult> launchedFragments = new ArrayDeque<>();
    public final Store fragmentStore = new Store();

    public static boolean isLoggingEnabled(int level) {
        // Logging checks go to the AndroidX FragmentManager's setting.
        return androidx.fragment.app.FragmentManager.isLoggingEnabled(level);
    }

    public static final class Store {
        public final HashMap<String, BaseFragment> active = new HashMap<>();

        public BaseFragment findActiveFragment(String who) {
            // Returns null when no active fragment has that id.
            return active.get(who);
        }
    }
}
