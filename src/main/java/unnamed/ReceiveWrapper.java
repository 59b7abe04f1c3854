/*
 * Holds one WrappedPayload, fixed at construction and never replaced.
 */
package unnamed;

public final class ReceiveWrapper {

    public final WrappedPayload wrapped;

    public ReceiveWrapper(WrappedPayload wrapped) {
        this.wrapped = wrapped;
    }
}
