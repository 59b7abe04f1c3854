/*
 * Gets a one-time device position and turns coordinates into a map search link.
 * requestCurrentLocation picks a provider and registers a listener on the main looper. It then
 * posts a ResultTask, given the manager, listener, reported flag and target, to run after the
 * wait, so the listener and that task share the reported flag.
 */
package unnamed;

import android.content.Context;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.util.Locale;
import java.util.concurrent.atomic.AtomicBoolean;

/** The device's current location for the forms, and the Maps link of a point. */
public final class LocationFormatter {

    /**
     * Asks the location provider for one fresh fix; it reaches target.onLocation, or
     * target.onError once the wait of 20 seconds runs out or no provider is on. Location
     * permission must be granted.
     */
    public static void requestCurrentLocation(BaseActivity activity, RequestCallback target) {
        LocationManager manager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
        // GPS is preferred, network is the fallback, and null means neither is enabled.
        String provider = manager.isProviderEnabled(LocationManager.GPS_PROVIDER) ? LocationManager.GPS_PROVIDER
                : manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER) ? LocationManager.NETWORK_PROVIDER : null;
        if (provider == null) {
            target.onError("Location is turned off. Turn it on, or paste a Maps link instead.");
            return;
        }
        AtomicBoolean reported = new AtomicBoolean();
        // A one-element array lets the lambda refer to itself, so it can unregister on its first
        // fix.
        LocationListener[] listener = new LocationListener[1];
        listener[0] = location -> {
            manager.removeUpdates(listener[0]);
            // compareAndSet lets target.onLocation run at most once, even if a second update
            // arrives before removal takes effect.
            if (reported.compareAndSet(false, true)) target.onLocation(location.getLatitude(), location.getLongitude());
        };
        try {
            manager.requestLocationUpdates(provider, 0L, 0f, listener[0], Looper.getMainLooper());
        } catch (SecurityException denied) {
            target.onError("Location permission wasn't granted. You can paste a Maps link instead.");
            return;
        }
        new Handler(Looper.getMainLooper()).postDelayed(new ResultTask(manager, listener, reported, target, 2), 20000L);
    }

    public static String formatMapsUrl(double latitude, double longitude) {
        // Locale.US keeps a dot as the decimal mark in every locale, and %.6f rounds to six
        // places, so 12.3456789 becomes 12.345679.
        return String.format(Locale.US, "https://www.google.com/maps/search/?api=1&query=%.6f,%.6f", latitude, longitude);
    }
}
