/*
 * Keeps per-process client state keyed by API in a ConcurrentHashMap, so threads can read and
 * write it without locking, plus a Handler on the given looper for posting events.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailabilityLight;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Manages the connected API clients of one process: their state by API key, and the handler their
 * connection events and telemetry reports are posted to.
 */
public final class ApiManager {
    public final Context context;
    public final Handler handler;
    public final Map clients = new ConcurrentHashMap();

    public ApiManager(Context context, Looper looper) {
        this.context = context;
        this.handler = new Handler(looper);
    }

    /** Reports are sent only when Google Play services is available to receive them. */
    public final boolean shouldReport() {
        // Any other availability result, such as missing or out of date, gives false.
        return GoogleApiAvailabilityLight.getInstance().isGooglePlayServicesAvailable(context) == ConnectionResult.SUCCESS;
    }
}
