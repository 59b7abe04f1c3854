/*
 * Carries the handler, the listing and the action kind, so a reason entered later is applied to
 * the right vehicle.
 */
package unnamed;

/** The listing a reason is asked for: kind 0 removes it, any other kind rejects it. */
public final class ReasonCallback {
    public final MultiTaskHandler handler;
    public final Vehicle vehicle;
    public final int kind;

    public ReasonCallback(MultiTaskHandler handler, Vehicle vehicle, int kind) {
        this.handler = handler;
        this.vehicle = vehicle;
        this.kind = kind;
    }
}
