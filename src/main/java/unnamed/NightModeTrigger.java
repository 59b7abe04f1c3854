/*
 * Reports a state of 1 for day and 2 for power-save or night. The constructor picks the source.
 * Mode 0 reads power-save mode from PowerManager. Mode 1 decides whether it is night from a
 * TwilightCache, the device's last known location and a TwilightCalculator, and falls back to
 * fixed hours. getIntentFilter lists the broadcasts to watch for the chosen mode, computeState
 * returns the current value, and onStateChanged calls owner.apply(true, true) in both modes.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.Location;
import android.location.LocationManager;
import android.os.PowerManager;
import android.text.format.DateUtils;
import android.util.Log;

import androidx.core.content.PermissionChecker;

import java.util.Calendar;

public final class NightModeTrigger extends BaseStateMonitor {
    public final Object source;
    public final AnimationHolder owner;
    /**
     * 0 selects the power-save source and 1 the twilight source. Any value other than 0 takes the
     * twilight branch in all three overrides.
     */
    public final int mode;

    NightModeTrigger(AnimationHolder owner, Context context) {
        super(owner);
        this.owner = owner;
        mode = 0;

        // The power service is fetched from the application context, not directly from the context
        // passed in.
        this.source = context.getApplicationContext().getSystemService(Context.POWER_SERVICE);
    }

    NightModeTrigger(AnimationHolder owner, TwilightCache twilightCache) {
        super(owner);

        this.owner = owner;
        source = twilightCache;
        mode = 1;
    }

    @Override
    public final IntentFilter getIntentFilter() {
        switch (mode) {
            case 0:
                IntentFilter filter = new IntentFilter();
                filter.addAction(PowerManager.ACTION_POWER_SAVE_MODE_CHANGED);
                return filter;
            // The time tick arrives every minute, alongside clock and time-zone changes, so the
            // cached twilight expiry is checked again regularly.
            default:
                IntentFilter filter2 = new IntentFilter();
                filter2.addAction(Intent.ACTION_TIME_CHANGED);
                filter2.addAction(Intent.ACTION_TIMEZONE_CHANGED);
                filter2.addAction(Intent.ACTION_TIME_TICK);
                return filter2;
        }
    }

    @Override
    public final int computeState() {
        boolean night = false;
        switch (mode) {
            case 0:
                PowerManager powerManager = (PowerManager) source;
                // Power-save on gives 2, off gives 1.
                return (!powerManager.isPowerSaveMode()) ? 1 : 2;
            default:
                TwilightCache twilight = (TwilightCache) source;
                Location location = null;
                Location gpsLocation = null;
                LocationManager locationManager = twilight.locationManager;
                // The cached answer is reused until expiryTime passes. After that it is recomputed
                // from a location.
                if (twilight.expiryTime > System.currentTimeMillis()) {
                    night = twilight.isNight;
                } else {
                    Context context = twilight.context;
                    // The network location needs coarse permission and GPS needs fine permission.
                    // A failed lookup is logged and leaves that location null.
                    if (PermissionChecker.checkSelfPermission(context, "android.permission.ACCESS_COARSE_LOCATION") == PermissionChecker.PERMISSION_GRANTED) {
                        try {
                            if (locationManager.isProviderEnabled("network")) {
                                location = locationManager.getLastKnownLocation("network");
                            }
                        } catch (Exception exception) {
                            Log.d("TwilightManager", "Failed to get last known location", exception);
                        }
                    }
                    if (PermissionChecker.checkSelfPermission(context, "android.permission.ACCESS_FINE_LOCATION") == PermissionChecker.PERMISSION_GRANTED) {
                        try {
                            if(locationManager.isProviderEnabled("gps")) {
                                gpsLocation = locationManager.getLastKnownLocation("gps");
                            }
                        } catch (Exception exception) {
                            Log.d("TwilightManager", "Failed to get last known location", exception);
                        }
                    }
                    // When both fixes exist, the newer one by getTime wins, and a tie goes to the
                    // network fix. When only one exists, that one is used.
                    if (!(gpsLocation == null || location == null)) {
                        location = (gpsLocation.getTime() <= location.getTime() ? location : gpsLocation);
                    } else if (gpsLocation != null) {
                        location = gpsLocation;
                    }
                    if (location != null) {
                        long currentTimeMillis = System.currentTimeMillis();
                        if (TwilightCalculator.instance == null) {
                            TwilightCalculator.instance = new TwilightCalculator();
                        }
                        TwilightCalculator calculator = TwilightCalculator.instance;
                        calculator.calculate(location.getLatitude(), location.getLongitude(), currentTimeMillis - DateUtils.DAY_IN_MILLIS);
                        // Today's run supplies the state read here (1 counts as night), plus
                        // today's sunset and sunrise. The next run, for tomorrow, only supplies
                        // the next sunrise.
                        calculator.calculate(location.getLatitude(), location.getLongitude(), currentTimeMillis);
                        if (calculator.state == 1) {
                            night = true;
                        }
                        long sunset = calculator.sunset;
                        long sunrise = calculator.sunrise;
                        calculator.calculate(location.getLatitude(), location.getLongitude(), currentTimeMillis + DateUtils.DAY_IN_MILLIS);
                        long nextSunrise = calculator.sunrise;
                        if (sunset != -1 && sunrise != -1) {
                            // After sunset the next change is tomorrow's sunrise, after sunrise it
                            // is today's sunset, and before that it is today's sunrise. The cache
                            // expires one minute later: at 20:00 with sunset at 18:30, expiry is
                            // tomorrow's sunrise plus 60 000 ms. If either time is -1, the result
                            // is cached for 43 200 000 ms, which is 12 hours.
                            long nextChange = (currentTimeMillis > sunset) ? nextSunrise : (currentTimeMillis > sunrise) ? sunset : sunrise;
                            currentTimeMillis = DateUtils.MINUTE_IN_MILLIS + nextChange;
                        } else {
                            currentTimeMillis += 43200000;
                        }
                        twilight.isNight = night;
                        twilight.expiryTime = currentTimeMillis;
                    } else {
                        Log.i("TwilightManager", "Could not get last known location. This is probably because the app does not have any location permissions. Falling back to hardcoded sunrise/sunset values.");
                        // Night here is 22:00 to 05:59. This answer is not cached, so location is
                        // tried again on the next call.
                        int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
                        if (hour < 6 || hour >= 22) {
                            night = true;
                        }
                    }
                }
                // Uses the same encoding as the power-save branch: 2 for night, 1 otherwise.
                return (!night) ? 1 : 2;
        }
    }

    /**
     * Both modes react the same way, by asking the owner to apply with both flags true.
     */
    @Override
    public final void onStateChanged() {
        switch (mode) {
            case 0:
                this.owner.apply(true, true);
                return;
            default:
                this.owner.apply(true, true);
        }
    }
}
