package unnamed;

import java.util.ArrayDeque;
import java.util.HashMap;

/**
 * The result bookkeeping of a fragment manager: the fragments waiting for a launched result, oldest
 * first (D), and its fragments by internal id (c).
 */
public final class FragmentManager {
    public final ArrayDeque<PendingResult> D = new ArrayDeque<>();
    public final Store c = new Store();

    public static boolean H(int level) {
        return androidx.fragment.app.FragmentManager.isLoggingEnabled(level);
    }

    public static final class Store {
        public final HashMap<String, BaseFragment> active = new HashMap<>();

        public BaseFragment d(String who) {
            return active.get(who);
        }
    }
}
