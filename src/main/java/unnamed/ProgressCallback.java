package unnamed;

import android.os.CancellationSignal;

public interface ProgressCallback extends CancellationSignal.OnCancelListener {
}
