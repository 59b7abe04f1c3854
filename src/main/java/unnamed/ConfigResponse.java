/*
 * An immutable set of telemetry settings, all given at once in the constructor.
 */
package unnamed;

/**
 * The process-wide telemetry settings: whether method invocations and their timing are reported,
 * how long reports are batched, how many invocations a batch holds, and the settings' version.
 */
public final class ConfigResponse {
    public final boolean invocationsEnabled;
    public final boolean timingEnabled;
    public final int batchPeriodMillis;
    public final int maxInvocations;
    public final int version;

    /**
     * The version comes first in the argument list, unlike the field order, so callers pass it
     * before the two flags.
     */
    public ConfigResponse(int version, boolean invocationsEnabled, boolean timingEnabled, int batchPeriodMillis, int maxInvocations) {
        this.version = version;
        this.invocationsEnabled = invocationsEnabled;
        this.timingEnabled = timingEnabled;
        this.batchPeriodMillis = batchPeriodMillis;
        this.maxInvocations = maxInvocations;
    }
}
