/*
 * Callback for an upload result; onError is a shorthand that reports the error with a null result.
 */
package unnamed;

/**
 * Receives the outcome of one photo upload: an error message, or a null error and the parsed
 * response.
 */
public interface RequestResultCallback {
    void onResult(String error, Object result);

    default void onError(String error) {
        onResult(error, null);
    }
}
