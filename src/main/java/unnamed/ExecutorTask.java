/*
 * Bundles the context and result receiver of one credential request with the executor and callback
 * that are set later.
 */
package unnamed;

import android.content.Context;
import android.os.ResultReceiver;

import java.util.concurrent.Executor;

/**
 * One credential request handed to Play services: the caller's context, the receiver the hidden
 * activity reports to, and the executor and callback the result is delivered on once set.
 */
public final class ExecutorTask {
    public final Context context;
    public final ResultReceiver resultReceiver;
    /**
     * The executor and callback stay null until assigned, so results must not be delivered before
     * then.
     */
    public Executor executor;
    public AuthCallback callback;

    public ExecutorTask(Context context, ResultReceiver resultReceiver) {
        this.context = context;
        this.resultReceiver = resultReceiver;
    }
}
