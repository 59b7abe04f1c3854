package unnamed;

/** Delivers a {@link GetCredentialFailure} provider payload back to a {@link AuthCallback}. */
public final class ProviderCallbackRunnable implements Runnable {
    @Override public void run() {
        // Kind 0 passes data_ as is, even when null; any other kind substitutes an AuthException
        // with code 4 for null.
        switch (kind_) {
            case 0: callback_.onResult(data_); break;
            default: callback_.onResult(data_ != null ? data_ : new AuthException("No provider data returned", 4));
        }
    }
    public ProviderCallbackRunnable(AuthCallback callback, GetCredentialFailure data, int kind) {
        kind_ = kind; callback_ = callback; data_ = data;
    }
    public final AuthCallback callback_;public final GetCredentialFailure data_;public final int kind_;
}
