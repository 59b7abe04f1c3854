/*
 * Guards each image step with a bind token, so a recycled card ignores stale results, then
 * restores the image and advances the photo cycle as kind requires.
 */
package unnamed;

/**
 * Runs when a card's image work is done, if the card still shows the bind that asked: kind 0 the
 * first photo is on screen, 1 all photos are cached so the turns can begin, 2 the next photo is on
 * screen and fades back in before the following turn is set.
 */
public final class ImageLoadCallback implements Runnable {
    public final VehicleViewHolder holder;
    public final int token;
    public final int kind;

    public ImageLoadCallback(VehicleViewHolder holder, int token, int kind) {
        this.holder = holder;
        this.token = token;
        this.kind = kind;
    }

    @Override
    public void run() {
        // A holder rebound to another item since the work began fails this check, and the step is
        // dropped.
        if (!holder.isBoundTo(token)) return;
        // Kinds 0 and 2 fade the image to full opacity over 180 ms and clear isAnimating; kinds 1
        // and 2 then schedule the next photo.
        if (kind != 1) {
            holder.image.animate().alpha(1f).setDuration(180);
            holder.isAnimating = false;
        }
        if (kind != 0) holder.scheduleNextPhoto();
    }
}
