/*
 * Single-method callback that passes one untyped value onward.
 */
package unnamed;

public interface ResultForwarder {
    void forward(Object value);
}
