/*
 * Channel that exposes a pending credential response and accepts posted values.
 */
package unnamed;

import androidx.credentials.GetCredentialResponse;

public interface ResultChannel {
    GetCredentialResponse getPending();

    void post(Object value);
}
