/*
 * Maps a mode name to its 1-based number.
 */
package unnamed;

import java.util.Arrays;
import java.util.List;

/** The agent booking modes in the order of their numbers, 1 PENDING to 5 CANCELLATION. */
public final class AgentModes {
    private static final List<String> MODES = Arrays.asList("PENDING", "CONFIRMED", "COMPLETED", "PAYOUT", "CANCELLATION");

    public static int parseMode(String mode) {
        // Case-sensitive: CONFIRMED gives 2, while confirmed, null or any unknown name throws
        // IllegalArgumentException.
        int index = MODES.indexOf(mode);
        if (index < 0) throw new IllegalArgumentException("Unknown agent mode: " + mode);
        return index + 1;
    }
}
