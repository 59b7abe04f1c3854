/*
 * Exposes one shared DefaultSettings instance, created once when the class loads.
 */
package unnamed;

public abstract class AppConstants {
    public static final DefaultSettings DEFAULT_SETTINGS = new DefaultSettings();
}
