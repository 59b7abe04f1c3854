/*
 * Pairs a credential request's callback with the executor that delivers its result.
 */
package unnamed;

import java.util.concurrent.Executor;

/**
 * A credential request in flight: where its answer goes and on which executor.
 */
public class BackgroundWorker {
    public AuthCallback callback;
    public Executor executor;
}
