package unnamed;

/**
 * Exposes the pending credential result and accepts posted objects.
 */
public interface ResultChannel {
    CredentialResult getPending();

    void post(Object obj);
}
