/*
 * Keeps one Provider in a final field; Provider has a single method, so a lambda can supply it.
 */
package unnamed;

/**
 * A menu provider registered with a toolbar, told when the toolbar's menu opens.
 */
public final class MenuProviderEntry {
    public final Provider menuProvider;

    public MenuProviderEntry(Provider menuProvider) {
        this.menuProvider = menuProvider;
    }

    public interface Provider {
        void notifyMenuOpened();
    }
}
