/*
 * Adds nothing to LegacyDelegate; it passes the compat provider up unchanged.
 */
package unnamed;

/**
 * The node provider used from API 26; the compat provider adds no extra data, so it answers as
 * the older one does.
 */
public final class Api26Delegate extends LegacyDelegate {
    public Api26Delegate(CallbackDispatcher compat) {
        super(compat);
    }
}
