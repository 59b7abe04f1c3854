/*
 * Single-method callback receiving the ConnectionResult of a service binding attempt.
 */
package unnamed;

import com.google.android.gms.common.ConnectionResult;

/**
 * Told whether binding to a Play services service worked.
 */
public interface ServiceBindingListener {
    void onReportServiceBinding(ConnectionResult result);
}
