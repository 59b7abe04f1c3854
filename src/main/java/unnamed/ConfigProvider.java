/*
 * Interface with a single method that returns an AppConfig instance.
 */
package unnamed;

public interface ConfigProvider {
    AppConfig getConfig();
}
