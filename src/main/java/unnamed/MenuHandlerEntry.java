/*
 * Keeps one Selection in a final field; Selection has a single method, so a lambda can supply it.
 */
package unnamed;

/**
 * A menu provider registered with a toolbar, asked in turn to handle a selected item.
 */
public final class MenuHandlerEntry {
    public final Selection handler;

    public MenuHandlerEntry(Selection handler) {
        this.handler = handler;
    }

    public interface Selection {
        boolean handleSelection();
    }
}
