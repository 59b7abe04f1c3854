/*
 * Holds five text-view fields for one list row; the constructor only passes the row view to the
 * base holder and leaves every field null.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

public final class AgentRevenueViewHolder extends BaseViewHolder {
    public TextView dateView;
    public TextView statusView;
    public TextView subtitleView;
    public TextView titleView;
    public TextView valueView;

    public AgentRevenueViewHolder(View v) {
        super(v);
    }
}
