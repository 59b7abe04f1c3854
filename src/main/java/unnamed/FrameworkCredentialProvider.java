/*
 * Credential provider that forwards creation, retrieval and availability checks unchanged to the
 * AndroidX platform implementation.
 */
package unnamed;

import android.content.Context;
import android.os.CancellationSignal;

import androidx.credentials.CreateCredentialRequest;
import androidx.credentials.CredentialManagerCallback;
import androidx.credentials.CredentialProviderFrameworkImpl;
import androidx.credentials.GetCredentialRequest;

import java.util.concurrent.Executor;

/**
 * The platform's credential manager (API 34) as a credential provider.
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public final class FrameworkCredentialProvider implements CredentialProvider {
    public final CredentialProviderFrameworkImpl framework;

    public FrameworkCredentialProvider(Context context) {
        this.framework = new CredentialProviderFrameworkImpl(context);
    }

    @Override
    public void onCreateCredential(Context context, CreateCredentialRequest request, CancellationSignal cancellationSignal, Executor executor, AuthCallback callback) {
        // The callback must also be a CredentialManagerCallback, or the cast throws
        // ClassCastException.
        framework.onCreateCredential(context, request, cancellationSignal, executor, (CredentialManagerCallback) callback);
    }

    @Override
    public void onGetCredential(Context context, GetCredentialRequest request, CancellationSignal cancellationSignal, Executor executor, AuthCallback callback) {
        // Retrieval is forwarded the same way, with the same cast rule for the callback.
        framework.onGetCredential(context, request, cancellationSignal, executor, (CredentialManagerCallback) callback);
    }

    @Override
    public boolean isAvailableOnDevice() {
        // Availability is whatever the platform implementation reports for this device.
        return framework.isAvailableOnDevice();
    }
}
