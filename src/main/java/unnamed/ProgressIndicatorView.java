/*
 * The show step is a stored runnable, so the same instance can be posted and removed. When it
 * runs, it records the uptime at which the bar became visible.
 */
package unnamed;

import android.content.Context;
import android.os.SystemClock;
import android.view.View;
import android.widget.ProgressBar;

/**
 * A progress bar that, once shown, stays visible for at least minShowDuration before it hides.
 */
public class ProgressIndicatorView extends ProgressBar {
    public final HideRunnable pendingHide = new HideRunnable(this);
    public final Runnable pendingShow = () -> {
        showStartTime = SystemClock.uptimeMillis();
        setVisibility(View.VISIBLE);
    };
    /**
     * This stays -1 until the show runnable first runs. It is set from uptimeMillis, so compare it
     * only against that clock.
     */
    public long showStartTime = -1;
    public long minShowDuration;

    public ProgressIndicatorView(Context context) {
        super(context);
    }
}
