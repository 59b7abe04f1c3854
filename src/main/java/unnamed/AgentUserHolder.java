/*
 * Row holder whose view fields start null and are set outside the constructor, which only passes
 * the view up.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

/** One row of the agent's user lists; EarningsAdapter looks its views up. */
public final class AgentUserHolder extends BaseViewHolder {
    public TextView nameView;
    public TextView emailView;
    public TextView roleView;
    public TextView activityView;
    public TextView earningsView;

    public AgentUserHolder(View view) {
        super(view);
    }
}
