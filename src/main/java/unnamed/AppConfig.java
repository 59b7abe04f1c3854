package unnamed;

/**
 * Marker for the configuration a ConfigProvider supplies.
 */
public interface AppConfig {
}
