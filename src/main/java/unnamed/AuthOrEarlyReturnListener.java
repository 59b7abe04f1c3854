/*
 * Routes the answers to four kinds of request back to the screen that sent them. On success it
 * updates that screen or moves on, and on error it shows the message. host is cast to the screen
 * class that matches the kind, so a listener built with a host of another class for its kind fails
 * with a ClassCastException.
 */
package unnamed;

import android.widget.Toast;

import com.oops.wheelhub.AgentHomeActivity;
import com.oops.wheelhub.LoginActivity;
import com.oops.wheelhub.RegisterActivity;

import org.json.JSONObject;

/**
 * Response listener of the account requests, chosen by kind: 6 signs in (LoginActivity), 12
 * registers (RegisterActivity). host is the screen that asked. Early returns: 1 the agent confirmed
 * receiving the vehicle (AgentHomeActivity; detail is the booking id), 2 the renter asked for one
 * (MyBookingsFragment).
 */
public final class AuthOrEarlyReturnListener implements ResponseListener {
    public final Object host;
    public final Object detail;
    public final int kind;

    public AuthOrEarlyReturnListener(Object host, Object detail, Object extra, int kind) {
        this.host = host;
        this.detail = detail;
        this.kind = kind;
    }

    @Override
    public void onResponse(Object response) {
        // Kinds other than 1, 2, 6 and 12 fall through both switches and do nothing.
        switch (kind) {
            case 1: {
                AgentHomeActivity activity = (AgentHomeActivity) host;
                // The booking id leaves selectedIds on both success and error, so it is never left
                // selected once an answer arrives.
                activity.selectedIds.remove(detail);
                Toast.makeText(activity, "Vehicle received · rental ended", Toast.LENGTH_SHORT).show();
                // The tab is reloaded only when the list view exists.
                if (activity.recyclerView != null) activity.reloadCurrentTab();
                return;
            }
            case 2: {
                MyBookingsFragment fragment = (MyBookingsFragment) host;
                // The answer may arrive after the fragment has left its host, and requireContext
                // would then throw, so the answer is dropped.
                if (!fragment.isAdded()) return;
                Toast.makeText(fragment.requireContext(), "Early return requested", Toast.LENGTH_SHORT).show();
                MyBookingsFragment.reloadBookings(fragment);
                return;
            }
            case 6:
                // The session is stored before the role picks the home screen.
                ApiHelper.saveSession((LoginActivity) host, (JSONObject) response);
                new DeferredTask(this, 15, response).run();
                return;
            case 12:
                // A new account is signed in straight away.
                ApiHelper.saveSession((RegisterActivity) host, (JSONObject) response);
                new ActionRunnable(27, this).run();
                return;
        }
    }

    @Override
    public void onError(String message) {
        switch (kind) {
            case 1:
                ((AgentHomeActivity) host).selectedIds.remove(detail);
                ErrorMessages.showErrorMessage((AgentHomeActivity) host, message);
                return;
            case 2: {
                MyBookingsFragment fragment = (MyBookingsFragment) host;
                if (fragment.isAdded()) ErrorMessages.showErrorMessage(fragment.requireContext(), message);
                return;
            }
            case 6:
                ((LoginActivity) host).setLoading(false);
                ErrorMessages.showErrorMessage((LoginActivity) host, message);
                return;
            case 12:
                ((RegisterActivity) host).setLoading(false);
                ErrorMessages.showErrorMessage((RegisterActivity) host, message);
                return;
        }
    }
}
