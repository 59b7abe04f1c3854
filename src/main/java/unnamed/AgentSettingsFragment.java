/*
 * Inflates the agent settings layout without attaching it, then gives its logout button a
 * DispatchClickListener built with code 2 and this fragment.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.oops.wheelhub.R;

public class AgentSettingsFragment extends BaseFragment {
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_agent_settings, container, false);
    }

    @Override
    public final void onViewCreated(View view) {
        view.findViewById(R.id.btnAgentSettingsLogout).setOnClickListener(new DispatchClickListener(2, this));
    }
}
