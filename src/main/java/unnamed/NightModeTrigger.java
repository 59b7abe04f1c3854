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

/**
 * Mode 0 reports power-save state and mode 1 reports day or night from location. Both return 1 for
 * off or day and 2 for power save or night.
 */
public final class NightModeTrigger extends BaseStateMonitor {
    public final Object source;
    public final AnimationHolder owner;
    public final int mode;

    NightModeTrigger(AnimationHolder contentVisibilityMonitor, Context context) {
        super(contentVisibilityMonitor);
        this.owner = contentVisibilityMonitor;
        mode = 0;

        // Uses the application context, so no Activity is kept.
        this.source = (PowerManager) context.getApplicationContext().getSystemService(Context.POWER_SERVICE);
    }

    NightModeTrigger(AnimationHolder contentVisibilityMonitor, TwilightCache locationMonitor) {
        super(contentVisibilityMonitor);

        this.owner = contentVisibilityMonitor;
        source = locationMonitor;
        mode = 1;
    }

    @Override
    public final IntentFilter getIntentFilter() {
        // Mode 1 also listens for the per-minute time tick, so an expired twilight cache is
        // rechecked promptly.
        switch (mode) {
            case 0x0:
                IntentFilter filter = new IntentFilter();
                filter.addAction(PowerManager.ACTION_POWER_SAVE_MODE_CHANGED);
                return filter;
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
            case 0x0:
                PowerManager powerManager = (PowerManager) source;
                return (!powerManager.isPowerSaveMode()) ? ((short) (1)) : ((short) (2));
            default:
                TwilightCache locationMonitor = (TwilightCache) source;
                Location location = null;
                Location location2 = null;
                TwilightCache twilightState = locationMonitor;
                LocationManager locationManager = locationMonitor.locationManager;
                // The cached answer is reused until its expiry, which avoids location lookups on
                // every tick.
                if (twilightState.expiryTime > System.currentTimeMillis()) {
                    night = twilightState.isNight;
                } else {
                    Context context = locationMonitor.context;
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
                                location2 = locationManager.getLastKnownLocation("gps");
                            }
                        } catch (Exception exception) {
                            Log.d("TwilightManager", "Failed to get last known location", exception);
                        }
                    }
                    // When both fixes exist the newer one wins, and a tie keeps the network fix.
                    if (!(location2 == null || location == null)) {
                        location = (location2.getTime() <= location.getTime() ? location : location2);
                    } else if (location2 != null) {
                        location = location2;
                    }
                    if (location != null) {
                        long currentTimeMillis = System.currentTimeMillis();
                        if (TwilightCalculator.instance == null) {
                            TwilightCalculator.instance = new TwilightCalculator();
                        }
                        TwilightCalculator twilightManager = TwilightCalculator.instance;
                        twilightManager.calculate(location.getLatitude(), location.getLongitude(), currentTimeMillis - DateUtils.DAY_IN_MILLIS);
                        twilightManager.calculate(location.getLatitude(), location.getLongitude(), currentTimeMillis);
                        // Only today's calculation, the last one before this check, decides night.
                        if (twilightManager.state == 1) {
                            night = true;
                        }
                        long sunset = twilightManager.sunset;
                        long sunrise = twilightManager.sunrise;
                        twilightManager.calculate(location.getLatitude(), location.getLongitude(), currentTimeMillis + DateUtils.DAY_IN_MILLIS);
                        long nextSunrise = twilightManager.sunrise;
                        if (sunset != -1 && sunrise != -1) {
                            // The cache expires one minute after the next transition. After
                            // today's sunset that is tomorrow's sunrise, between sunrise and
                            // sunset it is sunset, and before sunrise it is sunrise.
                            long l = (currentTimeMillis > sunset) ? nextSunrise : (currentTimeMillis > sunrise) ? sunset : sunrise;
                            currentTimeMillis = DateUtils.MINUTE_IN_MILLIS + l;
                        } else {
                            // When either time is -1, the check is retried after 12 hours.
                            currentTimeMillis += 43200000;
                        }
                        twilightState.isNight = night;
                        twilightState.expiryTime = currentTimeMillis;
                    } else {
                        Log.i("TwilightManager", "Could not get last known location. This is probably because the app does not have any location permissions. Falling back to hardcoded sunrise/sunset values.");
                        // Night here is 22:00 to 05:59. This answer is not cached, so location is
                        // tried again on the next call.
                        int calendar = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
                        if (calendar < 6 || calendar >= 22) {
                            night = true;
                        }
                    }
                }
                return (!night) ? ((short) (1)) : ((short) (2));
        }
    }

    @Override
    public final void onStateChanged() {
        switch (mode) {
            case 0x0:
                this.owner.apply(true, true);
                return;
            default:
                this.owner.apply(true, true);
        }
    }
}
