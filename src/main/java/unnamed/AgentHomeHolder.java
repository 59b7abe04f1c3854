package unnamed;

import com.oops.wheelhub.AgentHomeActivity;

/**
 * Holds the home activity in a single final field set at construction.
 */
public final class AgentHomeHolder {
    public final AgentHomeActivity activity;

    public AgentHomeHolder(AgentHomeActivity activity) {
        this.activity = activity;
    }
}
