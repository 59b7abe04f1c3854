/*
 * Adjusts the accessibility events, node info and actions a view reports, with kind choosing
 * between two behaviors. Kind 0 serves a NestedScrollView: it reports the view as a ScrollView,
 * takes the scroll range as content range minus visible extent (never below zero), offers backward
 * or forward actions only where there is room, and performs them by paging one padded view height.
 * Any other kind keeps the default event and action handling but marks the node as not visible to
 * the user. Node info goes through originalDelegate with the unwrapped node, while events and
 * actions go through the base class.
 */
package unnamed;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.widget.ScrollView;

import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat.AccessibilityActionCompat;
import androidx.core.widget.NestedScrollView;

public final class ScrollViewAccessibilityDelegate extends AccessibilityDelegateBase {
    /**
     * 0 selects the nested-scroll handling, and every other value keeps the defaults while hiding
     * the node.
     */
    public final int kind;

    public ScrollViewAccessibilityDelegate(int kind) {
        this.kind = kind;
    }

    @Override
    public void onInitializeAccessibilityEvent(View view, AccessibilityEvent accessibilityEvent) {
        switch (this.kind) {
            case 0:
                super.onInitializeAccessibilityEvent(view, accessibilityEvent);
                NestedScrollView nestedScrollView = (NestedScrollView) view;
                accessibilityEvent.setClassName(ScrollView.class.getName());
                // Scrollable only when content exceeds the extent: a range of 1500 with an extent
                // of 1000 leaves 500, so the event is scrollable and its max Y is 500.
                accessibilityEvent.setScrollable(Math.max(0, nestedScrollView.computeVerticalScrollRange() - nestedScrollView.computeVerticalScrollExtent()) > 0);
                accessibilityEvent.setScrollX(nestedScrollView.getScrollX());
                accessibilityEvent.setScrollY(nestedScrollView.getScrollY());
                accessibilityEvent.setMaxScrollX(nestedScrollView.getScrollX());
                accessibilityEvent.setMaxScrollY(Math.max(0, nestedScrollView.computeVerticalScrollRange() - nestedScrollView.computeVerticalScrollExtent()));
                return;
            default:
                super.onInitializeAccessibilityEvent(view, accessibilityEvent);
                return;
        }
    }

    @Override
    public final void onInitializeAccessibilityNodeInfo(View view, AccessibilityNodeInfoCompat accessibilityNodeInfoCompat) {
        switch (this.kind) {
            case 0:
                this.originalDelegate.onInitializeAccessibilityNodeInfo(view, accessibilityNodeInfoCompat.unwrap());
                NestedScrollView nestedScrollView = (NestedScrollView) view;
                accessibilityNodeInfoCompat.setClassName(ScrollView.class.getName());
                // A disabled view gets the class name but no scroll state or actions.
                if (nestedScrollView.isEnabled()) {
                    int scrollRange = Math.max(0, nestedScrollView.computeVerticalScrollRange() - nestedScrollView.computeVerticalScrollExtent());
                    if (scrollRange > 0) {
                        accessibilityNodeInfoCompat.unwrap().setScrollable(true);
                        // Backward and up are offered only below the top, and forward and down
                        // only above the bottom; at scrollY 0 with a range of 500, only forward
                        // and down appear.
                        if (nestedScrollView.getScrollY() > 0) {
                            accessibilityNodeInfoCompat.addAction(AccessibilityActionCompat.ACTION_SCROLL_BACKWARD);
                            accessibilityNodeInfoCompat.addAction(AccessibilityActionCompat.ACTION_SCROLL_UP);
                        }
                        if (nestedScrollView.getScrollY() < scrollRange) {
                            accessibilityNodeInfoCompat.addAction(AccessibilityActionCompat.ACTION_SCROLL_FORWARD);
                            accessibilityNodeInfoCompat.addAction(AccessibilityActionCompat.ACTION_SCROLL_DOWN);
                            return;
                        }
                        return;
                    }
                    return;
                }
                return;
            default:
                this.originalDelegate.onInitializeAccessibilityNodeInfo(view, accessibilityNodeInfoCompat.unwrap());
                accessibilityNodeInfoCompat.unwrap().setVisibleToUser(false);
                return;
        }
    }

    @Override
    public boolean performAccessibilityAction(View view, int action, Bundle bundle) {
        switch (this.kind) {
            case 0:
                // The base class gets the first chance, and only actions it leaves unhandled reach
                // the paging below.
                if (super.performAccessibilityAction(view, action, bundle)) {
                    return true;
                }
                NestedScrollView nestedScrollView = (NestedScrollView) view;
                if (nestedScrollView.isEnabled()) {
                    // The page uses the on-screen visible height when the view is untransformed
                    // and at least partly visible, so a clipped view pages by what is shown;
                    // otherwise it uses the full height.
                    int height = nestedScrollView.getHeight();
                    Rect rect = new Rect();
                    if (nestedScrollView.getMatrix().isIdentity() && nestedScrollView.getGlobalVisibleRect(rect)) {
                        height = rect.height();
                    }
                    // Scroll-forward and scroll-down page forward; scroll-backward and scroll-up
                    // page backward
                    if (action != AccessibilityNodeInfoCompat.ACTION_SCROLL_FORWARD) {
                        if (action == AccessibilityNodeInfoCompat.ACTION_SCROLL_BACKWARD || action == android.R.id.accessibilityActionScrollUp) {
                            // A page is the height minus top and bottom padding, and paging back
                            // stops at 0: height 1000, padding 50 each and scrollY 300 give a page
                            // of 900 and a target of 0.
                            int page = (height - nestedScrollView.getPaddingBottom()) - nestedScrollView.getPaddingTop();
                            int targetY = Math.max(nestedScrollView.getScrollY() - page, 0);
                            // When no movement is possible the action reports false, so the caller
                            // knows nothing scrolled.
                            if (targetY == nestedScrollView.getScrollY()) {
                                return false;
                            }
                            // The x delta returns the view to x 0 while the y delta reaches the
                            // target.
                            nestedScrollView.smoothScrollBy(0 - nestedScrollView.getScrollX(), targetY - nestedScrollView.getScrollY());
                            return true;
                        }
                        // Only the scroll-down action joins scroll-forward in forward paging. Every
                        // other action id is reported as not handled.
                        if (action != android.R.id.accessibilityActionScrollDown) {
                            return false;
                        }
                    }
                    int page = (height - nestedScrollView.getPaddingBottom()) - nestedScrollView.getPaddingTop();
                    // The forward target is capped at the scroll range: scrollY 400, page 900 and
                    // range 500 give 500.
                    int targetY = Math.min(nestedScrollView.getScrollY() + page, Math.max(0, nestedScrollView.computeVerticalScrollRange() - nestedScrollView.computeVerticalScrollExtent()));
                    if (targetY == nestedScrollView.getScrollY()) {
                        return false;
                    }
                    nestedScrollView.smoothScrollBy(0 - nestedScrollView.getScrollX(), targetY - nestedScrollView.getScrollY());
                    return true;
                }
                return false;
            default:
                return super.performAccessibilityAction(view, action, bundle);
        }
    }
}
