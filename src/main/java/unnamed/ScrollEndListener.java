package unnamed;

import androidx.recyclerview.widget.RecyclerView;

import com.oops.wheelhub.AgentUsersActivity;

public final class ScrollEndListener extends RecyclerView.OnScrollListener {
    public final int kind;
    public final Object target;

    public ScrollEndListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // Kinds 0 and 1 page in more users. Any other kind updates scrollbar geometry for an
        // FastScroller target.
        switch (kind) {
            case 0:
                AgentUsersActivity activity = (AgentUsersActivity) target;
                // A fetch starts only on a downward scroll that reaches the bottom, with no load
                // running and more pages left. This stops repeated scroll events from starting
                // duplicate fetches.
                if (dy > 0 && !activity.loadingInProgress && activity.hasMore && !recyclerView.canScrollVertically(1)) {
                    activity.fetchUsers(false);
                }
                break;
            case 1:
                UsersFragment usersFragment = (UsersFragment) target;
                if (dy > 0 && !usersFragment.loadingInProgress && usersFragment.hasMore && !recyclerView.canScrollVertically(1)) {
                    usersFragment.loadUsers(false);
                }
                break;
            default:
                FastScroller animatedViews = (FastScroller) target;
                int horizontalOffset = recyclerView.computeHorizontalScrollOffset();
                int verticalOffset = recyclerView.computeVerticalScrollOffset();
                int minRange = animatedViews.scrollbarMinimumRange;
                int verticalRange = animatedViews.recyclerView.computeVerticalScrollRange();
                int height = animatedViews.recyclerViewHeight;
                // A bar is needed only when content overflows the view and the view is at least
                // the minimum range.
                animatedViews.needVerticalScrollbar = verticalRange - height > 0 && height >= minRange;
                int horizontalRange = animatedViews.recyclerView.computeHorizontalScrollRange();
                int width = animatedViews.recyclerViewWidth;
                boolean needHorizontal;
                if (horizontalRange - width > 0 && width >= minRange) {
                    needHorizontal = true;
                } else {
                    needHorizontal = false;
                }
                animatedViews.needHorizontalScrollbar = needHorizontal;
                boolean needVertical = animatedViews.needVerticalScrollbar;
                if (!needVertical && !needHorizontal) {
                    if (animatedViews.state != 0) {
                        animatedViews.setState(0);
                    }
                } else {
                    if (needVertical) {
                        float viewHeight = height;
                        // Example: height 1000, range 4000, offset 0 gives thumb height 250 and
                        // centre (500 + 0) * 1000 / 4000 = 125. That is half the thumb, so the
                        // thumb sits at the top.
                        animatedViews.verticalThumbCenterY = (int) ((viewHeight / 2.0f + verticalOffset) * viewHeight / verticalRange);
                        animatedViews.verticalThumbHeight = Math.min(height, height * height / verticalRange);
                    }
                    if (animatedViews.needHorizontalScrollbar) {
                        float viewWidth = width;
                        animatedViews.horizontalThumbCenterX = (int) ((viewWidth / 2.0f + horizontalOffset) * viewWidth / horizontalRange);
                        animatedViews.horizontalThumbWidth = Math.min(width, width * width / horizontalRange);
                    }
                    // Only states 0 and 1 are moved to 1; any other state is left as it is.
                    int state = animatedViews.state;
                    if (state == 0 || state == 1) {
                        animatedViews.setState(1);
                    }
                }
                break;
        }
    }
}
