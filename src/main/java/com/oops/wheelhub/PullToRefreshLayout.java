/*
 * Tracks a vertical drag in two stages. onInterceptTouchEvent claims the gesture only for a
 * downward move past touch slop while the content is at its top. After that, onTouchEvent feeds
 * the drag to updatePull, which moves the content and the indicator. On release, a pull of at
 * least refreshThreshold enters the refreshing state and calls the listener; a shorter pull is
 * animated back through setRefreshing(false). Code can also start or end refreshing with
 * setRefreshing. The content child must have been found in onFinishInflate, or every touch is
 * ignored.
 */
package com.oops.wheelhub;

import com.google.android.material.color.MaterialColors;
import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import unnamed.ActionRunnable;
import unnamed.OnRefreshListener;

/**
 * Lightweight swipe-to-refresh wrapper. This container supports a single
 * scrollable child (usually a RecyclerView/List), translates it down while
 * the user pulls, and shows a compact top indicator.
 */
public final class PullToRefreshLayout extends FrameLayout {
    /**
     * The platform's scaled touch slop in pixels. A drag must exceed it before it counts, and it
     * is subtracted again in updatePull.
     */
    public final int touchSlop;
    /**
     * The pull in pixels that a release must reach to start refreshing. It is also where the
     * content rests while refreshing.
     */
    public final int refreshThreshold;
    public final ProgressBar indicator;
    public View contentView;
    public OnRefreshListener listener;

    /**
     * Y position of the last ACTION_DOWN. Every pull is measured from here.
     */
    public float downY;
    /**
     * Current content offset in pixels, capped at 104dp by updatePull.
     */
    public float pullDistance;
    public boolean isDragging;
    public boolean isRefreshing;

    public PullToRefreshLayout(Context context) {
        this(context, null);
    }

    public PullToRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PullToRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setClickable(true);
        // With clipping off, the translated content and the indicator can draw outside the
        // layout's bounds.
        setClipChildren(false);
        setClipToPadding(false);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        refreshThreshold = dp(72);
        indicator = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        indicator.setIndeterminate(true);
        indicator.setIndeterminateTintList(ColorStateList.valueOf(
                MaterialColors.getColor(context, R.attr.colorPrimary, 0xFFDFFF3F)));
        indicator.setVisibility(INVISIBLE);
        indicator.setAlpha(0f);
        int size = dp(28);
        LayoutParams params = new LayoutParams(size, size, Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        // The indicator starts invisible and fully transparent, and is added before any inflated
        // children.
        addView(indicator, params);
    }

    @Override
    public final void onFinishInflate() {
        super.onFinishInflate();
        // The first child that is not the indicator becomes the content. Any further children are
        // ignored by the gesture logic.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child == indicator) continue;
            contentView = child;
            break;
        }
        // Moved after the inflated children so it draws on top of the content.
        indicator.bringToFront();
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.listener = listener;
    }

    public void setRefreshing(boolean refreshing) {
        if (refreshing) {
            // Repeated calls while already refreshing do nothing, so the listener is not triggered
            // twice.
            if (isRefreshing) return;
            isRefreshing = true;
            pullDistance = refreshThreshold;
            showIndicator();
            // The listener is handed to a posted runnable rather than called inline, deferring it
            // to a later pass of the message loop.
            if (listener != null) post(new ActionRunnable(25, listener));
        } else {
            // Skipped when nothing is refreshing and nothing is pulled. A short release still
            // passes, because pullDistance is above zero.
            if (!isRefreshing && pullDistance <= 0f) return;
            isRefreshing = false;
            isDragging = false;
            pullDistance = 0f;
            if (contentView != null) {
                contentView.animate().translationY(0f).setDuration(220).setInterpolator(new android.view.animation.DecelerateInterpolator()).start();
            }
            indicator.animate().alpha(0f).translationY(-dp(32)).setDuration(180).withEndAction(new ActionRunnable(26, this)).start();
        }
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent event) {
        // While refreshing, nothing is intercepted, so the content scrolls normally.
        if (contentView == null || isRefreshing) return false;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                isDragging = false;
                return false;
            case MotionEvent.ACTION_MOVE:
                float dy = event.getY() - downY;
                // canScrollVertically(-1) is false only when the content is already at its top.
                // Pulling down mid-list therefore scrolls the list instead.
                if (dy > touchSlop && !contentView.canScrollVertically(-1)) {
                    isDragging = true;
                    // Stops ancestors from taking the gesture once the pull has begun.
                    if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(true);
                    updatePull(dy);
                    return true;
                }
                return false;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                isDragging = false;
                return false;
            default:
                return false;
        }
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        if (contentView == null) return false;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                if (isDragging && !isRefreshing) {
                    updatePull(event.getY() - downY);
                    return true;
                }
                // Moves are consumed even when not dragging, so a gesture this layout receives is
                // not passed on.
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (!isDragging) return false;
                isDragging = false;
                // The release decides between refreshing and snapping back, using the distance
                // from the last updatePull.
                if (pullDistance >= refreshThreshold) {
                    isRefreshing = true;
                    showIndicator();
                    // Unlike setRefreshing(true), a gesture release calls the listener directly
                    // and leaves pullDistance unchanged.
                    if (listener != null) listener.onRefresh();
                } else {
                    // Snaps back, resetting pullDistance and animating the content and indicator
                    // away.
                    setRefreshing(false);
                }
                return true;
            default:
                return true;
        }
    }

    public final void updatePull(float rawDy) {
        // Example at density 2 with a 16 px slop: a raw drag of 200 gives 184 effective and a pull
        // of 114 px, below the 144 px threshold. About 248 px of raw drag reaches the threshold,
        // and the 208 px cap is hit near 352.
        float effective = Math.max(0f, rawDy - touchSlop);
        pullDistance = Math.min(dp(104), effective * 0.62f);
        contentView.setTranslationY(pullDistance);
        indicator.setVisibility(pullDistance > dp(6) ? VISIBLE : INVISIBLE);
        indicator.setAlpha(Math.min(1f, pullDistance / refreshThreshold));
        // The indicator sits 36dp above the pull edge and never goes above -32dp. Its opacity
        // rises linearly to full at the threshold.
        indicator.setTranslationY(Math.max(-dp(32), pullDistance - dp(36)));
    }

    public final void showIndicator() {
        // Running animations are cancelled first, so a snap-back in progress cannot override the
        // refreshing position.
        if (contentView != null) contentView.animate().cancel();
        indicator.animate().cancel();
        if (contentView != null) {
            contentView.animate().translationY(refreshThreshold).setDuration(180).setInterpolator(new android.view.animation.DecelerateInterpolator()).start();
        }
        indicator.setVisibility(VISIBLE);
        indicator.setAlpha(1f);
        indicator.animate().translationY(dp(36)).setDuration(180).setInterpolator(new android.view.animation.DecelerateInterpolator()).start();
    }

    public final int dp(int dp) {
        // Converts dp to pixels using the display density, rounded to the nearest integer. For
        // example, 72dp at density 2.75 gives 198 px.
        return Math.round(dp * getResources().getDisplayMetrics().density);
    }
}
