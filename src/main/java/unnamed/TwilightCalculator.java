/*
 * Works from the days elapsed since the UTC_2000 instant to the sun's position and the transit
 * nearest the given time, then solves the hour angle at which the sun crosses the civil twilight
 * altitude. The results land in the public fields rather than a return value, so read them after
 * calculate.
 */
package unnamed;

/**
 * Computes sunrise and sunset (civil twilight) for a place and time; state is 0 by day and 1 by
 * night, and both times are -1 during polar day or night.
 */
public final class TwilightCalculator {
    public static TwilightCalculator instance;
    private static final float DEGREES_TO_RADIANS = (float) (Math.PI / 180.0);
    private static final float J0 = 0.0009f;
    private static final float ALTITUDE_CORRECTION_CIVIL_TWILIGHT = -0.104719755f;
    private static final float C1 = 0.0334196f;
    private static final float C2 = 0.000349066f;
    private static final float C3 = 0.000005236f;
    private static final float OBLIQUITY = 0.40927971f;
    private static final long UTC_2000 = 946728000000L;
    private static final long DAY_IN_MILLIS = 86400000L;
    public long sunset;
    public long sunrise;
    public int state;

    public void calculate(double latitude, double longitude, long time) {
        float daysSince2000 = (float) (time - UTC_2000) / DAY_IN_MILLIS;
        float meanAnomaly = 6.240059968f + daysSince2000 * 0.01720197f;
        double trueAnomaly = meanAnomaly + C1 * Math.sin(meanAnomaly)
                + C2 * Math.sin(2 * meanAnomaly) + C3 * Math.sin(3 * meanAnomaly);
        double solarLng = trueAnomaly + 1.796593063d + Math.PI;
        double arcLongitude = -longitude / 360;
        // Rounds to the whole-day index of the solar transit nearest time at this longitude, so
        // sunrise and sunset belong to that transit, not strictly to the calendar date.
        float n = Math.round(daysSince2000 - J0 - arcLongitude);
        double solarTransitJ2000 = n + J0 + arcLongitude + 0.0053d * Math.sin(meanAnomaly)
                - 0.0069d * Math.sin(2 * solarLng);
        double solarDec = Math.asin(Math.sin(solarLng) * Math.sin(OBLIQUITY));
        double latRad = latitude * DEGREES_TO_RADIANS;
        double cosHourAngle = (Math.sin(ALTITUDE_CORRECTION_CIVIL_TWILIGHT)
                - Math.sin(latRad) * Math.sin(solarDec)) / (Math.cos(latRad) * Math.cos(solarDec));
        // A cosine outside -1..1 means the sun never crosses the twilight altitude that day: at 1
        // or above it stays below (night, state 1), at -1 or below it stays above (day, state 0).
        if (cosHourAngle >= 1 || cosHourAngle <= -1) {
            state = cosHourAngle >= 1 ? 1 : 0;
            sunset = -1;
            sunrise = -1;
            return;
        }
        float hourAngle = (float) (Math.acos(cosHourAngle) / (2 * Math.PI));
        sunset = Math.round((solarTransitJ2000 + hourAngle) * DAY_IN_MILLIS) + UTC_2000;
        sunrise = Math.round((solarTransitJ2000 - hourAngle) * DAY_IN_MILLIS) + UTC_2000;
        // It is day only strictly between sunrise and sunset; a time equal to either counts as
        // night.
        state = sunrise < time && sunset > time ? 0 : 1;
    }
}
