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
        int i = this.mode;
        AgentRevenueAnalysisActivity agentRevenueAnalysisActivity = this.activity;
        switch (i) {
            case 0:
                int i2 = AgentRevenueAnalysisActivity.DEFAULT_PAGE_INDEX;
                agentRevenueAnalysisActivity.finish();
                return;
            case 1:
                View view = agentRevenueAnalysisActivity.incomeBreakdownLayout;
                TextView textView = agentRevenueAnalysisActivity.incomeToggleView;
                // 0 is VISIBLE and 8 is GONE. z is true when the breakdown is hidden now and is
                // about to be shown.
                boolean z = view.getVisibility() != 0;
                view.setVisibility(z ? 0 : 8);
                // The label describes the next action, so it says Hide once the breakdown is
                // shown.
                textView.setText(z ? "Hide income breakdown  \uFE3F" : "Show income breakdown  \uFE40");
                return;
            case 2:
                int i3 = AgentRevenueAnalysisActivity.DEFAULT_PAGE_INDEX;
                agentRevenueAnalysisActivity.openSectionDetail("cancellations");
                return;
            case 3:
                int i4 = AgentRevenueAnalysisActivity.DEFAULT_PAGE_INDEX;
                agentRevenueAnalysisActivity.openSectionDetail("owners");
                return;
            case 4:
                int i5 = AgentRevenueAnalysisActivity.DEFAULT_PAGE_INDEX;
                agentRevenueAnalysisActivity.openFilteredTransactions("all");
                return;
            default:
                int i6 = AgentRevenueAnalysisActivity.DEFAULT_PAGE_INDEX;
                agentRevenueAnalysisActivity.openFilteredTransactions("bookings");
                return;
        }
    }
}
