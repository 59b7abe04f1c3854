/*
 * ApiException built straight from a Status, with no added state.
 */
package unnamed;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.ApiException;

public final class StatusApiException extends ApiException {
	public StatusApiException(Status status) {
		super(status);
	}
}
