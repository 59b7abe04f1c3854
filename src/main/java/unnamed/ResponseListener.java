/*
 * Splits the combined result callback into separate success and error methods.
 */
package unnamed;

/**
 * Receives the outcome of a request made through ApiHelper, on the main thread: the parsed body
 * (a JSONObject, JSONArray, primitive or JSONObject.NULL) or the message to show.
 */
public interface ResponseListener extends RequestResultCallback {
    void onResponse(Object response);

    @Override
    void onError(String message);

    @Override
    default void onResult(String error, Object result) {
        // A non-null error wins: the result is then ignored and onResponse never runs.
        if (error != null) onError(error);
        else onResponse(result);
    }
}
