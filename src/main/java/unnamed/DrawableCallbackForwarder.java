/*
 * Relays a child drawable's invalidate and scheduling callbacks to the wrapping AnimatedDrawable,
 * so they reach the wrapper's own callback.
 */
package unnamed;

import android.graphics.drawable.Drawable;

public final class DrawableCallbackForwarder implements Drawable.Callback {
	public final AnimatedDrawable drawable;

	public DrawableCallbackForwarder(AnimatedDrawable drawable) {
		this.drawable = drawable;
	}

	@Override
	public final void invalidateDrawable(Drawable d) {
		// The drawable argument is ignored, and the wrapper always invalidates itself.
		drawable.invalidateSelf();
	}

	@Override
	public final void scheduleDrawable(Drawable d, Runnable what, long when) {
		drawable.scheduleSelf(what, when);
	}

	@Override
	public final void unscheduleDrawable(Drawable d, Runnable what) {
		drawable.unscheduleSelf(what);
	}
}
