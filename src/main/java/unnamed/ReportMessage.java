/*
 * An immutable record that pairs a logged event with the version, the batch period in milliseconds
 * and the invocation cap that applied when it was queued.
 */
package unnamed;

/**
 * A method invocation queued for the telemetry batch, with the batch settings in force for it.
 */
public final class ReportMessage {
    public final LogEvent event;
    public final int version;
    public final int batchPeriodMillis;
    public final int maxInvocations;

    public ReportMessage(LogEvent event, int version, int batchPeriodMillis, int maxInvocations) {
        this.event = event;
        this.version = version;
        this.batchPeriodMillis = batchPeriodMillis;
        this.maxInvocations = maxInvocations;
    }
}
