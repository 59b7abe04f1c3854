package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The fast-scroll bar of a RecyclerView: which bars its content needs, where the thumbs sit, and
 * the bar's state (0 hidden, 1 visible, 2 dragging). The vertical thumb and track fade in when
 * shown and fade out again a while after scrolling stops.
 */
public final class FastScroller extends RecyclerView.ItemDecoration {
    /**
     * Delay before the fade-out starts once the bar goes back to plain visible (state 1).
     */
    public static final long HIDE_DELAY_MILLIS = 1500;

    public final RecyclerView recyclerView;
    public final Drawable thumbDrawable;
    public final Drawable trackDrawable;
    public final int scrollbarMinimumRange;
    /**
     * The last seen parent size; a change resets the bar to hidden.
     */
    public int recyclerViewWidth;
    public int recyclerViewHeight;
    public boolean needVerticalScrollbar;
    public boolean needHorizontalScrollbar;
    public int verticalThumbCenterY;
    public int verticalThumbHeight;
    public int horizontalThumbCenterX;
    public int horizontalThumbWidth;
    public int state;
    public final ValueAnimator fade = ValueAnimator.ofFloat(0.0f, 1.0f);
    public final Runnable hideRunnable = this::hide;

    public FastScroller(RecyclerView recyclerView, Drawable thumb, Drawable track, int scrollbarMinimumRange) {
        this.recyclerView = recyclerView;
        this.thumbDrawable = thumb;
        this.trackDrawable = track;
        this.scrollbarMinimumRange = scrollbarMinimumRange;
        // Every animation frame reaches MultiAnimatorUpdateListener with this scroller and kind 1.
        fade.addUpdateListener(new MultiAnimatorUpdateListener(1, this));
        fade.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Only a fade that ends fully transparent marks the bar hidden; the end of a
                // fade-in keeps the state.
                if (thumbDrawable.getAlpha() == 0) {
                    state = 0;
                    recyclerView.invalidate();
                }
            }
        });
        recyclerView.addItemDecoration(this);
    }

    public final void setState(int newState) {
        // Any pending hide is dropped first, so a drag or a fresh scroll is not faded out by an
        // old timer.
        recyclerView.removeCallbacks(hideRunnable);
        if (newState == 0) {
            recyclerView.invalidate();
        } else if (state == 0 || thumbDrawable.getAlpha() < 255) {
            fadeTo(1.0f);
        }
        if (newState == 1) {
            // Only state 1 schedules the hide; a drag (2) stays visible until its state changes.
            recyclerView.postDelayed(hideRunnable, HIDE_DELAY_MILLIS);
        }
        state = newState;
    }

    /** Fades the bar out; it counts as hidden once the fade ends. */
    public final void hide() {
        fadeTo(0.0f);
    }

    private void fadeTo(float visibility) {
        // Cancelling first lets the new fade start from the alpha now on screen; alpha 128 starts
        // it at about 0.5.
        fade.cancel();
        fade.setFloatValues(thumbDrawable.getAlpha() / 255.0f, visibility);
        fade.start();
    }

    @Override
    public void onDrawOver(Canvas canvas, RecyclerView parent, RecyclerView.State recyclerState) {
        if (recyclerViewWidth != parent.getWidth() || recyclerViewHeight != parent.getHeight()) {
            recyclerViewWidth = parent.getWidth();
            recyclerViewHeight = parent.getHeight();
            // A resize hides the bar and skips this frame, since the stored thumb positions were
            // computed for the old size.
            setState(0);
            return;
        }
        if (state == 0 || !needVerticalScrollbar) {
            return;
        }
        // The thumb hugs the right edge: a parent 1080 wide with a thumb 24 wide gives left 1056.
        int left = recyclerViewWidth - thumbDrawable.getIntrinsicWidth();
        // A thumb centred at 500 with height 200 gives top 400 and bottom 600; odd heights round
        // toward the top.
        int top = verticalThumbCenterY - verticalThumbHeight / 2;
        trackDrawable.setBounds(left, 0, recyclerViewWidth, recyclerViewHeight);
        trackDrawable.draw(canvas);
        thumbDrawable.setBounds(left, top, recyclerViewWidth, top + verticalThumbHeight);
        thumbDrawable.draw(canvas);
    }
}
