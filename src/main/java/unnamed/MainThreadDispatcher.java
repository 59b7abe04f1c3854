package unnamed;

import android.os.Looper;

public final class MainThreadDispatcher {

	/**
	 * Created once at class load and bound to the main looper.
	 */
	public static final MainThreadDispatcher MAIN;
	public final ConsentChannel scheduler;
	public final Looper looper;

	static {
		ConsentChannel channel = new ConsentChannel(7);
		Looper mainLooper = Looper.getMainLooper();
		MAIN = new MainThreadDispatcher(channel, mainLooper);
	}

	public MainThreadDispatcher(ConsentChannel consentChannel, Looper looper) {
		this.scheduler = consentChannel;
		this.looper = looper;
	}
}
