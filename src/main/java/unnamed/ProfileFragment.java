/*
 * Builds the current user's profile screen. onCreateView inflates the layout, binds its views,
 * fills the name and email from the stored session, and wires six controls to
 * ProfileNavClickListener actions 0 to 5. The listings and earnings buttons are disabled and
 * labelled Checking each time GET vehicles/mine is sent. Each onResume repeats that request and
 * also issues GET me, showing the skeleton loader until the profile has loaded once. onDestroyView
 * drops every view reference, so no destroyed views are kept.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.button.MaterialButton;
import com.oops.wheelhub.R;

public class ProfileFragment extends BaseFragment {
    public TextView txtProfileName;
    public TextView txtProfileEmail;
    public TextView txtProfileLocation;
    public TextView txtProfileMapLink;
    public MaterialButton btnMyListings;
    public MaterialButton btnMyEarnings;
    public SkeletonLoaderView profileLoader;
    public String locationUrl = "";
    public boolean profileLoaded;
    /**
     * Incremented before each vehicles/mine request, and the new value goes to that request's
     * ResponseCallback; for example, the third request sends id 3.
     */
    public int requestCounter;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.fragment_profile, container, false);
        this.txtProfileName = view.findViewById(R.id.txtProfileName);
        this.txtProfileEmail = view.findViewById(R.id.txtProfileEmail);
        this.txtProfileLocation = view.findViewById(R.id.txtProfileLocation);
        this.txtProfileMapLink = view.findViewById(R.id.txtProfileMapLink);
        LinearLayout hostLayout = view.findViewById(R.id.profileDataHost);
        this.profileLoader = new SkeletonLoaderView(hostLayout.getContext(), hostLayout, 10);
        this.btnMyListings = view.findViewById(R.id.btnMyListings);
        this.btnMyEarnings = view.findViewById(R.id.btnMyEarnings);
        // These are also set here because refreshListings leaves the buttons untouched when
        // isReady is false.
        this.btnMyListings.setEnabled(false);
        this.btnMyEarnings.setEnabled(false);
        this.btnMyListings.setText("My listings · Checking");
        this.btnMyEarnings.setText("My Earnings · Checking");
        this.txtProfileName.setText(ApiHelper.getSessionName(requireContext()));
        this.txtProfileEmail.setText(ApiHelper.getSessionEmail(requireContext()));
        view.findViewById(R.id.btnEditProfile).setOnClickListener(new ProfileNavClickListener(this, 0));
        this.txtProfileMapLink.setOnClickListener(new ProfileNavClickListener(this, 1));
        refreshListings();
        this.btnMyListings.setOnClickListener(new ProfileNavClickListener(this, 2));
        this.btnMyEarnings.setOnClickListener(new ProfileNavClickListener(this, 3));
        view.findViewById(R.id.btnListVehicle).setOnClickListener(new ProfileNavClickListener(this, 4));
        view.findViewById(R.id.btnLogout).setOnClickListener(new ProfileNavClickListener(this, 5));
        return view;
    }

    @Override
    public final void onDestroyView() {
        if (this.profileLoader != null) {
            this.profileLoader.hide();
            this.profileLoader = null;
        }
        this.txtProfileName = null;
        this.txtProfileEmail = null;
        this.txtProfileLocation = null;
        this.txtProfileMapLink = null;
        this.btnMyListings = null;
        this.btnMyEarnings = null;
        // Reset so the loader is shown again on the next onResume after the view is recreated.
        this.profileLoaded = false;
        super.onDestroyView();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Called before the readiness check below, because refreshListings checks isReady itself.
        refreshListings();
        if (!isReady()) {
            return;
        }
        // The loader appears only until the profile has loaded once for this view, not on every
        // resume.
        if (!this.profileLoaded && this.profileLoader != null) {
            this.profileLoader.show();
        }
        Context context = requireContext();
        // The me request is sent on every resume, even after the profile has already loaded.
        ApiHelper.requestAsync(new CallbackDispatcher(20, this), context, "GET", "me", null);
    }

    public final void refreshListings() {
        if (!isReady()) {
            return;
        }
        int requestId = ++requestCounter;
        this.btnMyListings.setEnabled(false);
        this.btnMyEarnings.setEnabled(false);
        this.btnMyListings.setText("My listings · Checking");
        this.btnMyEarnings.setText("My Earnings · Checking");
        Context context = requireContext();
        ApiHelper.requestAsync(new ResponseCallback(requestId, 9, this), context, "GET", "vehicles/mine", null);
    }
}
