/*
 * Adapts platform predictive-back events to a BackCallback, wrapping each BackEvent in a
 * BackEventCompat. The started, progressed and cancelled events are forwarded only while the
 * host's dispatcher is non-null.
 */
package unnamed;

import android.window.BackEvent;
import android.window.OnBackAnimationCallback;

import androidx.activity.BackEventCompat;

public final class PredictiveBackAdapter implements OnBackAnimationCallback {
    public final BackOwner host;
    public final BackCallback callback;

    public PredictiveBackAdapter(BackOwner host, BackCallback callback) {
        this.host = host;
        this.callback = callback;
    }

    public final void onBackCancelled() {
        if (this.host.dispatcher != null) {
            this.callback.onBackCancelled();
        }
    }

    /**
     * Unlike the other three events, invocation is forwarded even when the host has no dispatcher.
     */
    public final void onBackInvoked() {
        this.callback.onBackInvoked();
    }

    public final void onBackProgressed(BackEvent event) {
        if (this.host.dispatcher != null) {
            this.callback.onBackProgressed(new BackEventCompat(event));
        }
    }

    public final void onBackStarted(BackEvent event) {
        if (this.host.dispatcher != null) {
            this.callback.onBackStarted(new BackEventCompat(event));
        }
    }
}
