/*
 * Single-method callback receiving the ConnectionResult of a failed connection.
 */
package unnamed;

import com.google.android.gms.common.ConnectionResult;

/**
 * Told when a Play services connection could not be made.
 */
public interface ResultTarget {
    void onFailure(ConnectionResult result);
}
