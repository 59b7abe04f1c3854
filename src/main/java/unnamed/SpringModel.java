/*
 * Models a damped spring: the constructor turns stiffness into a natural frequency and a
 * visible-change size into stopping thresholds. advance returns the position and velocity after a
 * time step, using the closed-form solution for the current damping case.
 */
package unnamed;

/**
 * A damped spring pulling towards finalPosition; advance solves its motion over a time step.
 */
public final class SpringModel {
    public double finalPosition;
    public final double naturalFrequency;
    public final double dampingRatio;
    public final float displacementThreshold;
    public final float velocityThreshold;

    /**
     * minimumVisibleChange is the smallest change of the property that shows, e.g. one pixel.
     */
    public SpringModel(double finalPosition, double stiffness, double dampingRatio, float minimumVisibleChange) {
        this.finalPosition = finalPosition;
        // The natural frequency is the square root of stiffness, so stiffness 1500 gives about
        // 38.7.
        this.naturalFrequency = Math.sqrt(stiffness);
        this.dampingRatio = dampingRatio;
        // With minimumVisibleChange 1, the displacement threshold is 0.75 and the velocity
        // threshold is 0.75 × 62.5 = 46.875.
        this.displacementThreshold = minimumVisibleChange * 0.75f;
        this.velocityThreshold = displacementThreshold * 62.5f;
    }

    public SpringStep advance(float value, float velocity, long deltaMillis) {
        // Time is converted to seconds, so 16 ms becomes 0.016; the motion is solved relative to
        // finalPosition and shifted back at the end.
        double t = deltaMillis / 1000.0;
        double x0 = value - finalPosition;
        double w = naturalFrequency;
        double z = dampingRatio;
        double x;
        double v;
        // The damping ratio picks the formula: above 1, two decaying exponentials; exactly 1,
        // critical damping; below 1, a decaying oscillation.
        if (z > 1) {
            double root = w * Math.sqrt(z * z - 1);
            double fast = -z * w - root;
            double slow = -z * w + root;
            double b = (fast * x0 - velocity) / (fast - slow);
            double a = x0 - b;
            x = a * Math.exp(fast * t) + b * Math.exp(slow * t);
            v = a * fast * Math.exp(fast * t) + b * slow * Math.exp(slow * t);
        } else if (z == 1) {
            double b = velocity + w * x0;
            double decay = Math.exp(-w * t);
            // For example, with w 10, x0 1, velocity 0 and t 0.1: b is 10, decay is e^-1 ≈ 0.368,
            // x ≈ 0.736 and v ≈ -3.68.
            x = (x0 + b * t) * decay;
            v = b * decay - w * x;
        } else {
            double damped = w * Math.sqrt(1 - z * z);
            double b = (z * w * x0 + velocity) / damped;
            double decay = Math.exp(-z * w * t);
            double cos = Math.cos(damped * t);
            double sin = Math.sin(damped * t);
            x = decay * (x0 * cos + b * sin);
            v = -z * w * x + decay * damped * (b * cos - x0 * sin);
        }
        return new SpringStep((float) (x + finalPosition), (float) v);
    }
}
