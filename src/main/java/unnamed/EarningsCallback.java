/*
 * Response listener that totals an owner's booking earnings and labels both profile buttons once
 * the reply arrives. The listings flags are captured when the request starts. The token must still
 * match the fragment's requestCounter, or the reply is dropped.
 */
package unnamed;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Locale;

/**
 * Owner earnings for the profile tab, with what the listings request found before it; together
 * they enable and label "My listings" and "My Earnings". A reply to an older request is dropped.
 */
public final class EarningsCallback implements ResponseListener {
    public final ProfileFragment fragment;
    public final int token;
    public final boolean listingsLoaded;
    public final boolean hasApproved;
    public final boolean hasPending;
    public final boolean hasAny;

    public EarningsCallback(ProfileFragment fragment, int token, boolean listingsLoaded, boolean hasApproved,
                            boolean hasPending, boolean hasAny) {
        this.fragment = fragment;
        this.token = token;
        this.listingsLoaded = listingsLoaded;
        this.hasApproved = hasApproved;
        this.hasPending = hasPending;
        this.hasAny = hasAny;
    }

    @Override
    public void onResponse(Object response) {
        // Each booking adds its ownerEarning, or 0 when absent; entries that are not objects are
        // skipped.
        JSONArray bookings = ApiHelper.toJsonArray(response);
        double earned = 0;
        for (int i = 0; i < bookings.length(); i++) {
            JSONObject booking = bookings.optJSONObject(i);
            if (booking != null) earned += booking.optDouble("ownerEarning", 0);
        }
        // Bookings earning 1200.5 and 800 give "My Earnings · ₹2,000.50" in a locale grouping with
        // commas; the button stays enabled when there are bookings or an approved listing.
        show(bookings.length() > 0 ? String.format(Locale.getDefault(), "My Earnings · ₹%,.2f", earned)
                : "My Earnings · None yet", bookings.length() > 0 || hasApproved);
    }

    @Override
    public void onError(String message) {
        // On failure the earnings button is disabled, but the listings button is still labelled
        // from the captured flags.
        show("My Earnings · Unavailable", false);
    }

    private void show(String earningsLabel, boolean earningsEnabled) {
        // A detached fragment, a newer request, or views not yet bound leave both buttons
        // untouched.
        if (!fragment.isAdded() || token != fragment.requestCounter || fragment.btnMyListings == null) return;
        // A failed listings request leaves the button open: the listings screen shows its own error.
        fragment.btnMyListings.setEnabled(hasAny || !listingsLoaded);
        // Pending review outranks active: a listing set with both pending and approved items reads
        // "Under review".
        fragment.btnMyListings.setText(!listingsLoaded ? "My listings"
                : hasPending ? "My listings · Under review" : hasApproved ? "My listings · Active"
                : hasAny ? "My listings · Inactive" : "My listings · None yet");
        fragment.btnMyEarnings.setEnabled(earningsEnabled);
        fragment.btnMyEarnings.setText(earningsLabel);
    }
}
