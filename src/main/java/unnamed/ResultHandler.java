/*
 * Single-method callback that receives one untyped result object.
 */
package unnamed;

public interface ResultHandler {
    void handleResult(Object result);
}
