/*
 * Holds one color in the CAM16 appearance model under the default viewing conditions and converts
 * it to and from packed ARGB. fromArgb runs the forward model: linearize sRGB, map to XYZ and then
 * to CAT16 cone space, adapt, compress, and derive hue, lightness, chroma and the UCS coordinates.
 * toArgb runs the same steps backwards for the conditions it is given. fromJch builds an instance
 * straight from lightness, chroma and hue, without going through RGB.
 */
package unnamed;

import android.graphics.Color;

public final class Cam16Color {
    /**
     * Hue is in degrees; fromArgb wraps it into [0, 360), while fromJch stores it as passed.
     */
    public final float hue;
    public final float chroma;
    public final float lightness;
    /**
     * J* = 1.7·J / (1 + 0.007·J); for a lightness of 50 this is 85 / 1.35 ≈ 62.96.
     */
    public final float ucsLightness;
    /**
     * redGreenAxis and yellowBlueAxis are M* times the cosine and sine of the hue, where M* grows
     * logarithmically with chroma times flRoot.
     */
    public final float redGreenAxis;
    public final float yellowBlueAxis;

    public Cam16Color(float hue, float chroma, float lightness, float ucsLightness, float redGreenAxis, float yellowBlueAxis) {
        this.hue = hue;
        this.chroma = chroma;
        this.lightness = lightness;
        this.ucsLightness = ucsLightness;
        this.redGreenAxis = redGreenAxis;
        this.yellowBlueAxis = yellowBlueAxis;
    }

    public static Cam16Color fromArgb(int argb) {
        ViewingConditions conditions = ViewingConditions.DEFAULT;
        float red = ActivityBase.linearize(Color.red(argb));
        float green = ActivityBase.linearize(Color.green(argb));
        float blue = ActivityBase.linearize(Color.blue(argb));
        float[][] rgbToXyz = ActivityBase.RGB_TO_XYZ;
        float[] xRow = rgbToXyz[0];
        float x = xRow[0] * red + xRow[1] * green + xRow[2] * blue;
        float[] yRow = rgbToXyz[1];
        float y = yRow[0] * red + yRow[1] * green + yRow[2] * blue;
        float[] zRow = rgbToXyz[2];
        float z = red * zRow[0] + green * zRow[1] + blue * zRow[2];
        float[][] xyzToCat16 = ActivityBase.XYZ_TO_CAT16;
        float[] rRow = xyzToCat16[0];
        float rC = rRow[0] * x + rRow[1] * y + rRow[2] * z;
        float[] gRow = xyzToCat16[1];
        float gC = gRow[0] * x + gRow[1] * y + gRow[2] * z;
        float[] bRow = xyzToCat16[2];
        float bC = x * bRow[0] + y * bRow[1] + z * bRow[2];
        float[] rgbD = conditions.rgbD;
        float flRoot = conditions.flRoot;
        float c = conditions.c;
        float aw = conditions.aw;
        // Scales each cone response by the per-channel factor in rgbD.
        float rD = rgbD[0] * rC;
        float gD = rgbD[1] * gC;
        float bD = rgbD[2] * bC;
        float fl = conditions.fl;
        // The compression takes the absolute value so pow never sees a negative base, and signum
        // on the next lines puts the sign back.
        float rAF = (float) Math.pow(Math.abs(rD) * fl / 100.0, 0.42);
        float gAF = (float) Math.pow(Math.abs(gD) * fl / 100.0, 0.42);
        float bAF = (float) Math.pow(Math.abs(bD) * fl / 100.0, 0.42);
        float rA = Math.signum(rD) * 400.0f * rAF / (rAF + 27.13f);
        float gA = Math.signum(gD) * 400.0f * gAF / (gAF + 27.13f);
        float bA = Math.signum(bD) * 400.0f * bAF / (bAF + 27.13f);
        // a and b are the opponent axes that give hue and chroma; u feeds the chroma term and p2
        // the lightness term.
        float a = (float) (gA * -12.0 + rA * 11.0 + bA) / 11.0f;
        float b = (float) (rA + gA - bA * 2.0) / 9.0f;
        float gA20 = gA * 20.0f;
        float u = (21.0f * bA + (rA * 20.0f + gA20)) / 20.0f;
        float p2 = (rA * 40.0f + gA20 + bA) / 20.0f;
        float hue = (float) Math.atan2(b, a) * 180.0f / 3.1415927f;
        // atan2 yields degrees in (-180, 180], so a result of -90 becomes 270.
        if (hue < 0.0f) {
            hue += 360.0f;
        } else if (hue >= 360.0f) {
            hue -= 360.0f;
        }
        float hueRadians = 3.1415927f * hue / 180.0f;
        // J is the ratio p2·nbb/aw raised to the power z·c, then scaled by 100.
        float lightness = (float) Math.pow(p2 * conditions.nbb / aw, conditions.z * c) * 100.0f;
        Math.sqrt(lightness / 100.0f);
        float awPlus4 = aw + 4.0f;
        float t = (float) (Math.cos((hue < 20.14 ? 360.0f + hue : hue) * Math.PI / 180.0 + 2.0) + 3.8)
                * 0.25f * 3846.1538f * conditions.nc * conditions.ncb * (float) Math.sqrt(b * b + a * a) / (u + 0.305f);
        float alpha = (float) Math.pow(1.64 - Math.pow(0.29, conditions.n), 0.73) * (float) Math.pow(t, 0.9);
        // Chroma is alpha times the square root of J/100, so a lightness of 0 gives a chroma of 0.
        float chroma = alpha * (float) Math.sqrt(lightness / 100.0);
        Math.sqrt(alpha * c / awPlus4);
        // M* takes chroma times flRoot on a log scale, which compresses large chroma differences.
        float mstar = (float) Math.log(flRoot * chroma * 0.0228f + 1.0f) * 43.85965f;
        float astar = mstar * (float) Math.cos(hueRadians);
        float bstar = mstar * (float) Math.sin(hueRadians);
        return new Cam16Color(hue, chroma, lightness, 1.7f * lightness / (0.007f * lightness + 1.0f), astar, bstar);
    }

    /**
     * Takes lightness, chroma and hue as given, without wrapping hue; the UCS fields use the same
     * formulas as fromArgb.
     */
    public static Cam16Color fromJch(float lightness, float chroma, float hue) {
        ViewingConditions conditions = ViewingConditions.DEFAULT;
        float c = conditions.c;
        double lightnessRatio = lightness / 100.0;
        Math.sqrt(lightnessRatio);
        float awPlus4 = conditions.aw + 4.0f;
        float colorfulness = conditions.flRoot * chroma;
        Math.sqrt(chroma / (float) Math.sqrt(lightnessRatio) * conditions.c / awPlus4);
        float mstar = (float) Math.log(colorfulness * 0.0228 + 1.0) * 43.85965f;
        double hueRadians = 3.1415927f * hue / 180.0f;
        float astar = mstar * (float) Math.cos(hueRadians);
        float bstar = mstar * (float) Math.sin(hueRadians);
        return new Cam16Color(hue, chroma, lightness, 1.7f * lightness / (0.007f * lightness + 1.0f), astar, bstar);
    }

    /**
     * Inverts fromArgb: it recovers alpha from chroma and lightness, then t, the opponent axes and
     * the compressed responses, undoes compression and adaptation, and maps back through XYZ to
     * ARGB.
     */
    public final int toArgb(ViewingConditions conditions) {
        float chroma = this.chroma;
        float lightness = this.lightness;
        float alpha;
        // A chroma or lightness of zero forces alpha to 0, which avoids dividing by sqrt(0) when
        // lightness is 0.
        if (chroma != 0.0 && lightness != 0.0) {
            alpha = chroma / (float) Math.sqrt(lightness / 100.0);
        } else {
            alpha = 0.0f;
        }
        float n = conditions.n;
        float fl = conditions.fl;
        // The exponent 1.111… is 1/0.9, which undoes the 0.9 power applied to t in fromArgb.
        float t = (float) Math.pow(alpha / Math.pow(1.64 - Math.pow(0.29, n), 0.73), 1.1111111111111112);
        double hueRadians = hue * 3.1415927f / 180.0f;
        float eHue = (float) (Math.cos(2.0 + hueRadians) + 3.8) * 0.25f;
        float ac = conditions.aw * (float) Math.pow(lightness / 100.0, 1.0 / conditions.c / conditions.z);
        float p1 = eHue * 3846.1538f * conditions.nc * conditions.ncb;
        float p2 = ac / conditions.nbb;
        float hueSin = (float) Math.sin(hueRadians);
        float hueCos = (float) Math.cos(hueRadians);
        // gamma is the length of the (a, b) vector, solved from p2, t and the hue, so a and b
        // follow from its cosine and sine.
        float gamma = (0.305f + p2) * 23.0f * t / (t * 108.0f * hueSin + (11.0f * t * hueCos + p1 * 23.0f));
        float a = hueCos * gamma;
        float b = gamma * hueSin;
        float p2Scaled = p2 * 460.0f;
        // These three lines recover the compressed cone responses from p2 and the two opponent
        // axes.
        float rA = (288.0f * b + (451.0f * a + p2Scaled)) / 1403.0f;
        float gA = (p2Scaled - 891.0f * a - 261.0f * b) / 1403.0f;
        float bA = (p2Scaled - a * 220.0f - b * 6300.0f) / 1403.0f;
        // A response magnitude above 400 makes the base negative, and max clamps it to 0 so pow
        // gets no negative input.
        float rCBase = (float) Math.max(0.0, Math.abs(rA) * 27.13 / (400.0 - Math.abs(rA)));
        float rSign = Math.signum(rA);
        float flInverse = 100.0f / fl;
        // 2.3809… is 1/0.42, which undoes the 0.42 power of the forward compression; signum
        // restores the sign.
        float rC = rSign * flInverse * (float) Math.pow(rCBase, 2.380952380952381);
        float gCBase = (float) Math.max(0.0, Math.abs(gA) * 27.13 / (400.0 - Math.abs(gA)));
        float gC = Math.signum(gA) * flInverse * (float) Math.pow(gCBase, 2.380952380952381);
        float bCBase = (float) Math.max(0.0, Math.abs(bA) * 27.13 / (400.0 - Math.abs(bA)));
        float bC = Math.signum(bA) * flInverse * (float) Math.pow(bCBase, 2.380952380952381);
        float[] rgbD = conditions.rgbD;
        // Dividing by rgbD undoes the per-channel adaptation before CAT16_TO_XYZ maps the
        // responses back to XYZ.
        float rF = rC / rgbD[0];
        float gF = gC / rgbD[1];
        float bF = bC / rgbD[2];
        float[][] cat16ToXyz = ActivityBase.CAT16_TO_XYZ;
        float[] xRow = cat16ToXyz[0];
        float x = xRow[0] * rF + xRow[1] * gF + xRow[2] * bF;
        float[] yRow = cat16ToXyz[1];
        float y = yRow[0] * rF + yRow[1] * gF + yRow[2] * bF;
        float[] zRow = cat16ToXyz[2];
        float zPartial = rF * zRow[0] + gF * zRow[1];
        return ColorConversion.argbFromXyz(x, y, bF * zRow[2] + zPartial);
    }
}
