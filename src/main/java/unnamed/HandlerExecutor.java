/*
 * Executor that posts each runnable to a Handler, with mode choosing how a refused post is
 * treated. The no-argument constructor uses the main looper and mode 3.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.RejectedExecutionException;

public final class HandlerExecutor implements Executor {
	public final int mode;
	public final Handler handler;

	public HandlerExecutor() {
		mode = 3;
		handler = new MainLooperHandler(Looper.getMainLooper());
	}

	@Override
	public final void execute(Runnable runnable) {
		switch (mode) {
			case 0:
			case 1:
				// Modes 0 and 1 reject a null runnable at once. They also throw
				// RejectedExecutionException when post returns false, as it does once the looper
				// is quitting.
				runnable.getClass();
				if (!handler.post(runnable)) {
					throw new RejectedExecutionException(handler + " is shutting down");
				}
				break;
			case 2:
				// Mode 2 ignores the result of post.
				handler.post(runnable);
				break;
			default:
				((MainLooperHandler) handler).post(runnable);
				break;
		}
	}

	public HandlerExecutor(Handler handler, int mode) {
		this.mode = mode;
		this.handler = handler;
	}
}
