/*
 * Keeps the pending intent taken from a save-password result at construction, so the result itself
 * need not be held.
 */
package unnamed;

import android.app.PendingIntent;

import com.google.android.gms.auth.api.identity.SavePasswordResult;

/**
 * The pending intent of a Play services save-password result.
 */
public final class IntentHolder {
    public final PendingIntent pendingIntent;

    public IntentHolder(SavePasswordResult result) {
        this.pendingIntent = result.getPendingIntent();
    }
}
