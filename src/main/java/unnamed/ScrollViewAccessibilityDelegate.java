package unnamed;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.widget.ScrollView;

import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat.AccessibilityActionCompat;
import androidx.core.widget.NestedScrollView;

/**
 * Accessibility delegate whose behaviour depends on kind. Kind 0 presents a NestedScrollView as a
 * plain ScrollView and pages it. Any other kind passes events through and hides the node from
 * accessibility services.
 */
public final class ScrollViewAccessibilityDelegate extends AccessibilityDelegateBase {
    public final int kind;

    public ScrollViewAccessibilityDelegate(int i) {
        this.kind = i;
    }

    @Override
    public void onInitializeAccessibilityEvent(View view, AccessibilityEvent accessibilityEvent) {
        switch (this.kind) {
            case 0:
                super.onInitializeAccessibilityEvent(view, accessibilityEvent);
                androidx.core.widget.NestedScrollView nestedScrollView = (androidx.core.widget.NestedScrollView) view;
                // Reporting the ScrollView class name lets services treat this view like the
                // platform scroll container.
                accessibilityEvent.setClassName(ScrollView.class.getName());
                // Scrollable only when the content is taller than the viewport. A scroll range of
                // 0 means there is nothing to scroll.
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
                View.AccessibilityDelegate accessibilityDelegate = this.originalDelegate;
                accessibilityDelegate.onInitializeAccessibilityNodeInfo(view, accessibilityNodeInfoCompat.unwrap());
                androidx.core.widget.NestedScrollView nestedScrollView = (androidx.core.widget.NestedScrollView) view;
                accessibilityNodeInfoCompat.setClassName(ScrollView.class.getName());
                // A disabled view reports no scroll state and offers no scroll actions.
                if (nestedScrollView.isEnabled()) {
                    int scrollRange = Math.max(0, nestedScrollView.computeVerticalScrollRange() - nestedScrollView.computeVerticalScrollExtent());
                    if (scrollRange > 0) {
                        accessibilityNodeInfoCompat.unwrap().setScrollable(true);
                        // Backward actions appear only below the top and forward actions only
                        // short of the scroll range, so at either end just one direction is
                        // offered.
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
                View.AccessibilityDelegate accessibilityDelegate2 = this.originalDelegate;
                accessibilityDelegate2.onInitializeAccessibilityNodeInfo(view, accessibilityNodeInfoCompat.unwrap());
                // For any kind other than 0, the node is built normally and then hidden from
                // accessibility services.
                accessibilityNodeInfoCompat.unwrap().setVisibleToUser(false);
                return;
        }
    }

    @Override
    public boolean performAccessibilityAction(View view, int i, Bundle bundle) {
        switch (this.kind) {
            case 0:
                // An action the default delegate already handled is not paged again here.
                if (super.performAccessibilityAction(view, i, bundle)) {
                    return true;
                }
                androidx.core.widget.NestedScrollView nestedScrollView = (androidx.core.widget.NestedScrollView) view;
                if (nestedScrollView.isEnabled()) {
                    int height = nestedScrollView.getHeight();
                    Rect rect = new Rect();
                    // The on-screen height is used only when the view has no transform, since the
                    // global visible rect would not match the view's own coordinates otherwise.
                    // For example, a 1000px view with 600px on screen pages by 600 minus padding.
                    if (nestedScrollView.getMatrix().isIdentity() && nestedScrollView.getGlobalVisibleRect(rect)) {
                        height = rect.height();
                    }
                    // 4096 and scroll-down page forward; 8192 and scroll-up page backward
                    if (i != 4096) {
                        if (i == 8192 || i == 16908344) {
                            // One page is the visible height minus top and bottom padding.
                            // Scrolling back clamps at 0, so scrollY 300 with a 500px page lands
                            // on 0.
                            int paddingBottom = (height - nestedScrollView.getPaddingBottom()) - nestedScrollView.getPaddingTop();
                            int max = Math.max(nestedScrollView.getScrollY() - paddingBottom, 0);
                            // Returning false at the edge tells the caller that nothing moved.
                            if (max == nestedScrollView.getScrollY()) {
                                return false;
                            }
                            nestedScrollView.smoothScrollBy(0 - nestedScrollView.getScrollX(), max - nestedScrollView.getScrollY());
                            return true;
                        }
                        // Only the scroll-down action joins 4096 in forward paging. Every other
                        // action id is reported as not handled.
                        if (i != 16908346) {
                            return false;
                        }
                    }
                    int paddingBottom2 = (height - nestedScrollView.getPaddingBottom()) - nestedScrollView.getPaddingTop();
                    // Forward paging clamps at the scroll range. For example, scrollY 900, a 500px
                    // page and a range of 1200 land on 1200.
                    int min = Math.min(nestedScrollView.getScrollY() + paddingBottom2, Math.max(0, nestedScrollView.computeVerticalScrollRange() - nestedScrollView.computeVerticalScrollExtent()));
                    if (min == nestedScrollView.getScrollY()) {
                        return false;
                    }
                    nestedScrollView.smoothScrollBy(0 - nestedScrollView.getScrollX(), min - nestedScrollView.getScrollY());
                    return true;
                }
                return false;
            default:
                return super.performAccessibilityAction(view, i, bundle);
        }
    }
}
