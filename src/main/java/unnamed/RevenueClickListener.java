/*
 * Click handler for the revenue analysis screen whose mode, fixed at construction, picks the
 * action: 0 closes the screen, 1 toggles the income breakdown, 2 and 3 open the cancellations and
 * owners sections, 4 lists all transactions, and 5 or any other value lists booking transactions.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import com.oops.wheelhub.AgentRevenueAnalysisActivity;

public final class RevenueClickListener implements View.OnClickListener {
    public final int mode;
    public final AgentRevenueAnalysisActivity activity;

    public RevenueClickListener(AgentRevenueAnalysisActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        switch (mode) {
            case 0:
                activity.finish();
                return;
            case 1:
                View view = activity.incomeBreakdownLayout;
                TextView textView = activity.incomeToggleView;
                // show is true when the breakdown is hidden now and is about to be shown.
                boolean show = view.getVisibility() != View.VISIBLE;
                // A visible breakdown becomes GONE rather than INVISIBLE, so it frees its space,
                // and the label switches to offer the opposite action.
                view.setVisibility(show ? View.VISIBLE : View.GONE);
                textView.setText(show ? "Hide income breakdown  \uFE3F" : "Show income breakdown  \uFE40");
                return;
            case 2:
                activity.openSectionDetail("cancellations");
                return;
            case 3:
                activity.openSectionDetail("owners");
                return;
            case 4:
                activity.openFilteredTransactions("all");
                return;
            default:
                activity.openFilteredTransactions("bookings");
                return;
        }
    }
}
