/*
 * Binder stub for the IStatusCallback interface. Transaction code 1 carries a Status, which is
 * read, checked to be fully consumed and handed to the TaskCompleter with a null result. Any other
 * code returns false to show that it was not handled.
 */
package unnamed;

import android.os.Parcel;

import com.google.android.gms.common.api.Status;

public final class StatusCallbackStub extends BinderStub {
    public final TaskCompleter callback;

    public StatusCallbackStub(TaskCompleter callback) {
        super("com.google.android.gms.common.api.internal.IStatusCallback");
        this.callback = callback;
    }

    @Override
    public final boolean onTransact(int code, Parcel parcel, Parcel reply) {
        if (code == 1) {
            Status status = (Status) ParcelReader.readParcelable(parcel, Status.CREATOR);
            ParcelReader.checkFullyRead(parcel);
            TaskCompleter.completeWithStatus(status, null, this.callback);
            return true;
        }
        return false;
    }
}
