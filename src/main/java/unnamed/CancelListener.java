/*
 * A marker for CancellationSignal cancel listeners that declares nothing of its own.
 */
package unnamed;

import android.os.CancellationSignal;

public interface CancelListener extends CancellationSignal.OnCancelListener {
}
