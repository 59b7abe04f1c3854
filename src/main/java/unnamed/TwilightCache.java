/*
 * Holds the context and its location service used to look up twilight, plus the cached result,
 * whose expiryTime marks until when isNight still applies.
 */
package unnamed;

import android.content.Context;
import android.location.LocationManager;

/**
 * Where twilight is looked up from, and the last answer: whether it is night and until when that
 * holds.
 */
public final class TwilightCache {
    public final Context context;
    public final LocationManager locationManager;
    public boolean isNight;
    public long expiryTime;

    public TwilightCache(Context context) {
        this.context = context;
        this.locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }
}
