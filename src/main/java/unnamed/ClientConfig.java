/*
 * Holds the FeatureConfig that a service returned, set once at construction.
 */
package unnamed;

/**
 * The connection information a service returns: its method-invocation telemetry settings.
 */
public final class ClientConfig {
    public final FeatureConfig featureConfig;

    public ClientConfig(FeatureConfig featureConfig) {
        this.featureConfig = featureConfig;
    }
}
