/*
 * Reports whether an optional cancellation signal has fired, logging under PlayServicesImpl when
 * it has or when none was given; a null signal counts as not canceled.
 */
package unnamed;

import android.os.CancellationSignal;
import android.util.Log;

public final class CancellationHelper {
    public static boolean isCanceled(CancellationSignal cancellationSignal) {
        if (cancellationSignal != null) {
            if (cancellationSignal.isCanceled()) {
                Log.i("PlayServicesImpl", "the flow has been canceled");
                return true;
            }
        } else {
            Log.i("PlayServicesImpl", "No cancellationSignal found");
        }
        return false;
    }
}
