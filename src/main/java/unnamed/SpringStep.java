/*
 * The position and velocity produced by one SpringModel.advance step.
 */
package unnamed;

public final class SpringStep {
    public final float position;
    public final float velocity;

    public SpringStep(float position, float velocity) {
        this.position = position;
        this.velocity = velocity;
    }
}
