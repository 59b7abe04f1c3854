/*
 * Pending result bound to a GoogleApiClient whose failure result is the Status itself, so a failed
 * call yields that Status as its Result.
 */
package unnamed;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.BasePendingResult;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.GoogleApiClient;

public final class StatusPendingResult extends BasePendingResult {
    @Override
    public final Result createFailedResult(Status status) {
        return status;
    }

    public StatusPendingResult(GoogleApiClient client) {
        super(client);
    }
}
