/*
 * Reports a completed rental with a toast and reloads AgentHomeActivity's current tab. On failure
 * it shows the message through ErrorMessages.
 */
package unnamed;

import android.widget.Toast;

import com.oops.wheelhub.AgentHomeActivity;

/** The answer to completing a rental: the shown list reloads without it. */
public final class CompleteCallback implements ResponseListener {
    public final AgentHomeActivity activity;

    public CompleteCallback(int index, Booking booking, AgentHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Object response) {
        Toast.makeText(activity, "Rental completed", Toast.LENGTH_SHORT).show();
        // The reload runs only when the activity has its recycler view.
        if (activity.recyclerView != null) activity.reloadCurrentTab();
    }

    @Override
    public void onError(String message) {
        ErrorMessages.showErrorMessage(activity, message);
    }
}
