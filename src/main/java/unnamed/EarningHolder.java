/*
 * View holder for one earnings history row, with slots for the vehicle, dates, amounts and payout
 * status, all null until filled.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

/** One row of the owner's earnings history; EarningsAdapter looks its views up. */
public final class EarningHolder extends BaseViewHolder {
    public TextView vehicleNameView;
    public TextView datesView;
    public TextView grossView;
    public TextView feeView;
    public TextView platformChargeView;
    public TextView netView;
    public TextView payoutStatusView;

    public EarningHolder(View view) {
        super(view);
    }
}
