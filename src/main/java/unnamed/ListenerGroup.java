/*
 * Holds the actions in one raw ArrayList that callers fill and run.
 */
package unnamed;

import java.util.ArrayList;

/**
 * The actions run together when the system-bar insets change.
 */
public final class ListenerGroup {
    public final ArrayList items = new ArrayList();
}
