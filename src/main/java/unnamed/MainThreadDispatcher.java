/*
 * Pairs a ConsentChannel with a Looper. MAIN is a shared instance, built when the class loads from
 * ConsentChannel(7) and the main looper.
 */
package unnamed;

import android.os.Looper;

public final class MainThreadDispatcher {

	public static final MainThreadDispatcher MAIN;
	public final ConsentChannel scheduler;
	public final Looper looper;

	static {
		MAIN = new MainThreadDispatcher(new ConsentChannel(7), Looper.getMainLooper());
	}

	public MainThreadDispatcher(ConsentChannel scheduler, Looper looper) {
		this.scheduler = scheduler;
		this.looper = looper;
	}
}
