/*
 * Handles clicks on the profile screen's controls, where the action number picks the result: open
 * the edit, listings, earnings or add-vehicle screen, open the saved location link in another app,
 * or sign out. Each branch works through the owning fragment, using its context and its
 * startActivity.
 */
package unnamed;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.oops.wheelhub.AddVehicleActivity;
import com.oops.wheelhub.LandingActivity;
import com.oops.wheelhub.MyListingsActivity;
import com.oops.wheelhub.OwnerEarningsActivity;
import com.oops.wheelhub.ProfileEditActivity;

public final class ProfileNavClickListener implements View.OnClickListener {
    /**
     * 0 edit, 1 location, 2 listings, 3 earnings, 4 add vehicle, and any other value signs out.
     */
    public final int action;
    public final ProfileFragment owner;

    public ProfileNavClickListener(ProfileFragment owner, int action) {
        this.action = action;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                this.owner.startActivity(new Intent(this.owner.getContext(), ProfileEditActivity.class));
                return;
            case 1:
                // A null or blank link does nothing, and the link is trimmed before parsing, so
                // surrounding spaces never reach the Uri.
                if (this.owner.locationUrl != null && !this.owner.locationUrl.trim().isEmpty()) {
                    try {
                        this.owner.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(this.owner.locationUrl.trim())));
                        return;
                    } catch (ActivityNotFoundException e) {
                        // When no app handles the link, the message is shown only while the
                        // fragment is added, since requireContext needs an attached fragment.
                        if (this.owner.isAdded()) {
                            ErrorMessages.showErrorMessage(this.owner.requireContext(), "No map app is available. Install or enable a maps app to open this location.");
                            return;
                        }
                        return;
                    }
                }
                return;
            case 2:
                this.owner.startActivity(new Intent(this.owner.getContext(), MyListingsActivity.class));
                return;
            case 3:
                this.owner.startActivity(new Intent(this.owner.getContext(), OwnerEarningsActivity.class));
                return;
            case 4:
                this.owner.startActivity(new Intent(this.owner.getContext(), AddVehicleActivity.class));
                return;
            default:
                Context context = this.owner.requireContext();
                // Sign-out clears every key in the session preferences, then starts the landing
                // screen in a cleared task so no earlier screen remains on the back stack.
                context.getApplicationContext().getSharedPreferences("wheelhub_session", Context.MODE_PRIVATE).edit().clear().apply();
                Intent intent = new Intent(this.owner.getContext(), LandingActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                this.owner.startActivity(intent);
                return;
        }
    }
}
