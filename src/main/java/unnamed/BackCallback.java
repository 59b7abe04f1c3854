/*
 * Callbacks for each phase of a predictive back gesture: start, progress, cancel and completion.
 */
package unnamed;

import androidx.activity.BackEventCompat;

/**
 * The four predictive-back handlers.
 */
public interface BackCallback {
    void onBackInvoked();

    void onBackProgressed(BackEventCompat event);

    void onBackStarted(BackEventCompat event);

    void onBackCancelled();
}
