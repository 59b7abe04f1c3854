/*
 * Pairs a fragment's internal who id with a request code, so a returned result can be sent to the
 * fragment that asked for it.
 */
package unnamed;

/**
 * A fragment waiting for the result of something it launched, by its internal id.
 */
public final class PendingResult {
    public final String fragmentWho;
    public final int requestCode;

    public PendingResult(String fragmentWho, int requestCode) {
        this.fragmentWho = fragmentWho;
        this.requestCode = requestCode;
    }
}
