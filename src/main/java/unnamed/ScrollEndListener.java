/*
 * One listener class serves three kinds of target, and each case casts the stored target, so kind
 * and target type must be passed as a matching pair. For paging targets, each fetch depends on the
 * target's loadingInProgress and hasMore flags, so the target must keep those flags current to
 * avoid duplicate requests. For a FastScroller, the listener writes its need flags and thumb
 * geometry directly and moves it between states 0 and 1.
 */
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
                // Loads only on a downward scroll once the list can no longer scroll down, no load
                // is running and more pages remain. The dy > 0 check keeps a zero-distance
                // onScrolled call after layout from starting a load.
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
                FastScroller fastScroller = (FastScroller) target;
                int horizontalOffset = recyclerView.computeHorizontalScrollOffset();
                int verticalOffset = recyclerView.computeVerticalScrollOffset();
                int minRange = fastScroller.scrollbarMinimumRange;
                int verticalRange = fastScroller.recyclerView.computeVerticalScrollRange();
                int height = fastScroller.recyclerViewHeight;
                // A bar is needed only when the content is larger than the view and the view is at
                // least the minimum range; for example, height 1000, range 3000 and minimum 48
                // need a vertical bar.
                fastScroller.needVerticalScrollbar = verticalRange - height > 0 && height >= minRange;
                int horizontalRange = fastScroller.recyclerView.computeHorizontalScrollRange();
                int width = fastScroller.recyclerViewWidth;
                boolean needHorizontal;
                if (horizontalRange - width > 0 && width >= minRange) {
                    needHorizontal = true;
                } else {
                    needHorizontal = false;
                }
                fastScroller.needHorizontalScrollbar = needHorizontal;
                boolean needVertical = fastScroller.needVerticalScrollbar;
                // When neither bar is needed the state drops to 0 unless it is already 0.
                // Otherwise state 0 or 1 becomes 1, and any other state is left unchanged.
                if (!needVertical && !needHorizontal) {
                    if (fastScroller.state != 0) {
                        fastScroller.setState(0);
                    }
                } else {
                    if (needVertical) {
                        float viewHeight = height;
                        // The thumb centre maps the middle of the visible window into view
                        // coordinates: height 1000, offset 500 and range 3000 give (500 + 500) *
                        // 1000 / 3000 = 333. The thumb length is the height squared over the
                        // range, capped at the height: 1000 * 1000 / 3000 = 333.
                        fastScroller.verticalThumbCenterY = (int) ((viewHeight / 2.0f + verticalOffset) * viewHeight / verticalRange);
                        fastScroller.verticalThumbHeight = Math.min(height, height * height / verticalRange);
                    }
                    if (fastScroller.needHorizontalScrollbar) {
                        float viewWidth = width;
                        fastScroller.horizontalThumbCenterX = (int) ((viewWidth / 2.0f + horizontalOffset) * viewWidth / horizontalRange);
                        fastScroller.horizontalThumbWidth = Math.min(width, width * width / horizontalRange);
                    }
                    int state = fastScroller.state;
                    if (state == 0 || state == 1) {
                        fastScroller.setState(1);
                    }
                }
                break;
        }
    }
}
