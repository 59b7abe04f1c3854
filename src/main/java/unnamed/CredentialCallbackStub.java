/*
 * Answers one incoming Binder transaction: it unpacks an optional Status and an optional Bundle
 * from the Parcel, then completes the TaskCompleter with the bundle on success or with an
 * ApiException otherwise.
 */
package unnamed;

import android.os.Binder;
import android.os.Bundle;
import android.os.Parcel;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;

/**
 * Receives the identity-credentials service's answer (a status and a result bundle) and completes
 * the task with it; kind is the call the answer is for.
 */
public final class CredentialCallbackStub extends Binder {
    public static final String DESCRIPTOR = "com.google.android.gms.identitycredentials.internal.IIdentityCredentialCallbacks";
    public final TaskCompleter completer;
    public final int kind;

    public CredentialCallbackStub(TaskCompleter completer, int kind) {
        this.completer = completer;
        this.kind = kind;
        attachInterface(null, DESCRIPTOR);
    }

    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
        // Only code kind + 1 is handled, because Binder call codes start at 1, so kind 0 answers
        // code 1; every other code returns false.
        if (code != kind + 1) {
            return false;
        }
        // Throws SecurityException before any field is read if the parcel was not written for
        // DESCRIPTOR.
        data.enforceInterface(DESCRIPTOR);
        // Each value is preceded by an int flag, and 0 means absent and leaves it null; a missing
        // status is reported as RESULT_INTERNAL_ERROR below.
        Status status = data.readInt() != 0 ? Status.CREATOR.createFromParcel(data) : null;
        Bundle result = data.readInt() != 0 ? Bundle.CREATOR.createFromParcel(data) : null;
        if (status != null && status.isSuccess()) {
            completer.setResult(result);
        } else {
            completer.setException(new ApiException(status != null ? status : Status.RESULT_INTERNAL_ERROR));
        }
        return true;
    }
}
