/*
 * Callback that receives each value a subscription delivers.
 */
package unnamed;

public interface SubscriberHandler {
    void handleValue(Object value);
}
