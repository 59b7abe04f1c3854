/*
 * Runnable with two kinds. Kind 0 passes arg and payload to a CallbackHolder's listener. Any other
 * kind loads the URL in payload into a VehicleViewHolder's image, but only while that holder is
 * still bound to arg.
 */
package unnamed;

public final class TaskRunnable implements Runnable {
	public final Object target;
	public final int arg;
	public final int kind;
	public final Object payload;

	public TaskRunnable(Object target, int arg, Object payload, int kind) {
		this.kind = kind;
		this.target = target;
		this.arg = arg;
		this.payload = payload;
	}

	@Override
	public final void run() {
		switch (kind) {
			case 0:
				CallbackHolder holder = (CallbackHolder) target;
				holder.listener.onItem(arg, payload);
				return;
			default:
				VehicleViewHolder viewHolder = (VehicleViewHolder) target;
				String url = (String) payload;
				// If the holder was rebound to a different arg before this ran, nothing is loaded.
				if (viewHolder.isBoundTo(arg)) {
					VehicleImageLoader.load(viewHolder.image, url, viewHolder.fallbackRes, new ImageLoadCallback(viewHolder, arg, 2));
					return;
				}
				return;
		}
	}
}
