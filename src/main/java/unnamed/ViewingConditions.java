/*
 * Copies the material colour library's default CAM16 viewing conditions into float fields. The
 * values the library exposes are copied directly, and the rest are derived from them in the
 * constructor.
 */
package unnamed;

/**
 * The CAM16 viewing conditions a colour is seen under, as the colour appearance formulas read them.
 * DEFAULT takes the library's default conditions.
 */
public final class ViewingConditions {
    /**
     * Built once when the class loads, from the library's DEFAULT conditions.
     */
    public static final ViewingConditions DEFAULT =
            new ViewingConditions(com.google.android.material.color.utilities.ViewingConditions.DEFAULT);

    /**
     * Achromatic response of the white point, copied from the library.
     */
    public final float aw;
    /**
     * Background induction factor, copied from the library.
     */
    public final float nbb;
    /**
     * Chromatic induction factor; set equal to nbb.
     */
    public final float ncb;
    /**
     * Surround exponent, fixed at 0.69 by the constructor.
     */
    public final float c;
    /**
     * Chromatic surround factor, fixed at 1.0.
     */
    public final float nc;
    /**
     * Background luminance relative to the white point, copied from the library.
     */
    public final float n;
    /**
     * Three-element per-channel discount factors, copied from the library's doubles.
     */
    public final float[] rgbD;
    /**
     * Luminance adaptation factor, derived as the fourth power of flRoot.
     */
    public final float fl;
    /**
     * Fourth root of fl, as the library gives it.
     */
    public final float flRoot;
    /**
     * Base exponential nonlinearity, 1.48 plus the square root of n.
     */
    public final float z;

    /**
     * Reads the library's conditions; the library shows only some of them, so the rest are derived
     * as it derives them for its average surround (c 0.69, nc 1.0).
     */
    private ViewingConditions(com.google.android.material.color.utilities.ViewingConditions conditions) {
        // Each double from the library is narrowed to float, so later arithmetic runs in float
        // precision.
        this.aw = (float) conditions.getAw();
        this.nbb = (float) conditions.getNbb();
        // ncb copies nbb, because the two factors are equal in CAM16.
        this.ncb = this.nbb;
        this.c = 0.69f;
        this.nc = 1.0f;
        this.n = (float) conditions.getN();
        // The library array is read for its first three elements only; a shorter array would
        // throw.
        double[] adaptation = conditions.getRgbD();
        // A new float array is built, so this object does not share the library's array.
        this.rgbD = new float[]{(float) adaptation[0], (float) adaptation[1], (float) adaptation[2]};
        this.flRoot = (float) conditions.getFlRoot();
        // Raising flRoot to the fourth power gives fl; a flRoot of 0.5, for example, gives 0.0625.
        this.fl = (float) Math.pow(conditions.getFlRoot(), 4.0);
        // With n at 0.25, for example, this is 1.48 + 0.5 = 1.98.
        this.z = (float) (1.48 + Math.sqrt(conditions.getN()));
    }
}
