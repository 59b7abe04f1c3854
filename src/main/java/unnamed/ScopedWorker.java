/*
 * Pairs a credential callback with the executor it should be invoked on. Both are fixed at
 * construction and exposed through getters.
 */
package unnamed;

import java.util.concurrent.Executor;

/**
 * A credential controller's request: the callback that gets its answer and the executor it runs on.
 */
public class ScopedWorker {
    private final AuthCallback callback;
    private final Executor executor;

    public ScopedWorker(AuthCallback callback, Executor executor) {
        this.callback = callback;
        this.executor = executor;
    }

    public AuthCallback getCallback() {
        return callback;
    }

    public Executor getExecutor() {
        return executor;
    }
}
