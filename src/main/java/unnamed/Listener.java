/*
 * Lets a lambda with one onResult method serve as an ActivityResultCallback, since the default
 * onActivityResult forwards to it.
 */
package unnamed;

import androidx.activity.result.ActivityResultCallback;

/** Receives the result of a launched activity, picker or permission request. */
@SuppressWarnings("rawtypes")
public interface Listener extends ActivityResultCallback {
    void onResult(Object result);

    @Override
    default void onActivityResult(Object result) {
        onResult(result);
    }
}
