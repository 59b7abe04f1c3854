/*
 * Contract for a credential backend. Both the create and get operations take a cancellation signal
 * and an executor and report through an AuthCallback, and isAvailableOnDevice says whether the
 * backend can be used.
 */
package unnamed;

import android.content.Context;
import android.os.CancellationSignal;

import androidx.credentials.CreateCredentialRequest;
import androidx.credentials.GetCredentialRequest;

import java.util.concurrent.Executor;

public interface CredentialProvider {
    void onCreateCredential(Context context, CreateCredentialRequest createCredentialRequest, CancellationSignal cancellationSignal, Executor executor, AuthCallback callback);

    void onGetCredential(Context context, GetCredentialRequest getCredentialRequest, CancellationSignal cancellationSignal, Executor executor, AuthCallback callback);

    boolean isAvailableOnDevice();
}
