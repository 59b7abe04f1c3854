/*
 * A plain holder of drawing settings. Only hasWavyEffect derives anything from them.
 */
package unnamed;

/**
 * How a progress indicator is drawn: its indicator colours and, for the wavy style, the wavelength
 * and amplitude of the wave and the progress range over which the wave is on.
 */
public final class ProgressSpec {
    public int[] indicatorColors;
    public int wavelengthDeterminate;
    public int wavelengthIndeterminate;
    public int waveAmplitude;
    public float waveRampMin;
    public float waveRampMax;

    /** True when the track is drawn as a wave in the given mode. */
    public final boolean hasWavyEffect(boolean determinate) {
        int wavelength = determinate ? wavelengthDeterminate : wavelengthIndeterminate;
        // Both values must be positive. For example, a determinate wavelength of 40 with an
        // amplitude of 0 draws a flat track.
        return wavelength > 0 && waveAmplitude > 0;
    }
}
