/*
 * Holds a service's method-invocation telemetry settings as immutable values: two on/off switches,
 * include and exclude lists of method ids, and a cap on kept invocations.
 */
package unnamed;

/**
 * A service's method-invocation telemetry settings: whether invocations and their timing are
 * reported, which method ids are included or excluded, and how many invocations are kept.
 */
public final class FeatureConfig {
    public final boolean invocationsEnabled;
    public final boolean timingEnabled;
    /**
     * The arrays are stored as passed, not copied.
     */
    public final int[] includedMethods;
    public final int maxInvocations;
    public final int[] excludedMethods;

    public FeatureConfig(boolean invocationsEnabled, boolean timingEnabled, int[] includedMethods, int maxInvocations, int[] excludedMethods) {
        this.invocationsEnabled = invocationsEnabled;
        this.timingEnabled = timingEnabled;
        this.includedMethods = includedMethods;
        this.maxInvocations = maxInvocations;
        this.excludedMethods = excludedMethods;
    }
}
