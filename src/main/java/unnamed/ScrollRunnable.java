/*
 * Runs one of two actions on the revenue detail activity, picked by kind: kind 0 reloads
 * transactions when the cancellations section is shown and otherwise scrolls to the top; any other
 * kind clears the switching flag.
 */
package unnamed;

import com.oops.wheelhub.AgentRevenueDetailActivity;

public final class ScrollRunnable implements Runnable {
    public final AgentRevenueDetailActivity activity;
    public final int kind;

    public ScrollRunnable(AgentRevenueDetailActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0:
                if ("cancellations".equals(this.activity.section)) {
                    this.activity.animateReload("transactions", "all");
                    return;
                } else {
                    this.activity.scrollView.smoothScrollTo(0, 0);
                    return;
                }
            default:
                this.activity.switching = false;
                return;
        }
    }
}
