/*
 * Runs work on the next display frame as a Choreographer callback, and the kind set by the
 * constructor picks what doFrame does. Kind 0 runs the wrapped Runnable directly. Kind 1 keeps
 * only a Context and posts a LocaleInitTask to the main looper after a delay.
 */
package unnamed;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.Choreographer;

import androidx.core.os.HandlerCompat;
import androidx.profileinstaller.ProfileInstallerInitializer;

import java.util.Random;

public final class FrameTask implements Choreographer.FrameCallback {
    public final int kind;
    public final Object target;

    public FrameTask(Runnable runnable) {
        this.kind = 0;
        this.target = runnable;
    }

    /**
     * The initializer argument is not stored; only the context reaches doFrame.
     */
    public FrameTask(ProfileInstallerInitializer profileInstallerInitializer, Context context) {
        this.kind = 1;
        this.target = context;
    }

    @Override
    public final void doFrame(long frameTimeNanos) {
        int kind = this.kind;
        Object target = this.target;
        switch (kind) {
            case 0:
                ((Runnable) target).run();
                return;
            default:
                Context context = (Context) target;
                // From API 28 the handler is asynchronous, so its messages are not held back by
                // synchronization barriers on the main looper.
                Handler handler = Build.VERSION.SDK_INT >= Build.VERSION_CODES.P ? HandlerCompat.createAsync(Looper.getMainLooper()) : new Handler(Looper.getMainLooper());
                // Random delay of 5 to 6 seconds before running the task
                int delay = new Random().nextInt(Math.max(1000, 1));
                handler.postDelayed(new LocaleInitTask(context, 1), delay + 5000);
                return;
        }
    }
}
