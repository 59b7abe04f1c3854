/*
 * Shows one user's details to an agent. onCreate reads userId from the launching intent, binds the
 * detail views and action buttons, gives each action its own UserDetailClickListener, and calls
 * loadUser. loadUser clears the previous result, shows the skeleton placeholder and requests
 * agent/users/{userId}, handing the response to UserDetailCallback with this activity. The static
 * helpers turn amounts and JSON arrays of bookings or vehicles into display text. onDestroy hides
 * the skeleton and drops it, and loadUser checks for null before using it.
 */
package com.oops.wheelhub;

import unnamed.ScreenHelpers;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;

import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.ApiHelper;
import unnamed.BaseActivity;
import unnamed.SkeletonLoaderView;
import unnamed.UserDetailCallback;
import unnamed.UserDetailClickListener;

public class AgentUserDetailActivity extends BaseActivity {

    /**
     * Read from the "userId" extra. It is -1 when the extra is absent, and that value is still
     * placed in the request path.
     */
    public long userId;
    public TextView nameView;
    public TextView emailView;
    public TextView statusView;
    public TextView accountReasonView;
    public TextView summaryView;
    public TextView bookingsView;
    public TextView vehiclesView;
    public TextView payoutsView;
    public ProgressBar progressBar;
    public MaterialButton retryButton;
    public SkeletonLoaderView skeletonLoader;
    public MaterialButton statusButton;
    public MaterialButton deleteButton;
    public MaterialButton roleButton;
    public JSONObject userJson;
    /**
     * Reset to false at the start of every load, so it never keeps a value from the previous
     * response while a new request is running.
     */
    public boolean deleteAllowed;

    /**
     * Formats with the grouping of the device's default locale and two decimals, behind a fixed
     * rupee sign; in an English locale, 1234.5 gives "₹1,234.50".
     */
    public static String formatRupees(double amount) {
        return String.format(Locale.getDefault(), "₹%,.2f", amount);
    }

    /**
     * Null or empty input returns a fixed placeholder. Otherwise each JSON object becomes a
     * two-line entry, with a blank line between entries, and entries that are not objects are
     * skipped. Missing text fields print as empty, and missing amounts print as zero through
     * formatRupees.
     */
    public static String buildListSummary(AgentUserDetailActivity activity, JSONArray items, boolean bookings) {
        if (items == null || items.length() == 0) {
            return bookings ? "No booking history" : "No vehicle listings";
        }
        StringBuilder sb = new StringBuilder();
        // At most the first 20 entries are listed.
        int max = Math.min(items.length(), 20);
        for (int index = 0; index < max; index++) {
            JSONObject item = items.optJSONObject(index);
            if (item == null) continue;
            if (index > 0) sb.append("\n\n");
            // A booking entry shows vehicle name and type, then start and end dates, status and
            // total price. A vehicle entry shows name and type, then status and daily price.
            if (bookings) {
                sb.append(item.optString("vehicleName", "Vehicle")).append(" · ")
                        .append(item.optString("vehicleType", "")).append("\n")
                        .append(item.optString("startDate", "")).append(" – ")
                        .append(item.optString("endDate", "")).append(" · ")
                        .append(item.optString("status", "")).append(" · ")
                        .append(formatRupees(item.optDouble("totalPrice", 0)));
            } else {
                sb.append(item.optString("name", "Vehicle")).append(" · ")
                        .append(item.optString("type", "")).append("\n")
                        .append(item.optString("status", "")).append(" · ")
                        .append(formatRupees(item.optDouble("pricePerDay", 0)))
                        .append(" / day");
            }
        }
        // Example: 25 items list the first 20 and end with "Showing latest 20 of 25"; with 20
        // items or fewer, no footer is added.
        if (items.length() > max) {
            sb.append("\n\nShowing latest ").append(max).append(" of ")
                    .append(items.length());
        }
        return sb.toString();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_agent_user_detail);
        ScreenHelpers.applyInsets(findViewById(R.id.userDetailRoot));
        userId = getIntent().getLongExtra("userId", -1);

        MaterialToolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationOnClickListener(new UserDetailClickListener(this, 0));

        nameView = findViewById(R.id.txtDetailName);
        emailView = findViewById(R.id.txtDetailEmail);
        statusView = findViewById(R.id.txtDetailStatus);
        accountReasonView = findViewById(R.id.txtAccountReason);
        summaryView = findViewById(R.id.txtDetailSummary);
        bookingsView = findViewById(R.id.txtDetailBookings);
        vehiclesView = findViewById(R.id.txtDetailVehicles);
        payoutsView = findViewById(R.id.txtDetailPayouts);
        progressBar = findViewById(R.id.userDetailProgress);
        retryButton = findViewById(R.id.btnRetryUserDetail);
        ViewGroup skeletonHost = findViewById(R.id.userDetailSkeletonHost);
        skeletonLoader = new SkeletonLoaderView(skeletonHost.getContext(), skeletonHost, 9);
        statusButton = findViewById(R.id.btnUserStatus);
        deleteButton = findViewById(R.id.btnDeleteUser);
        roleButton = findViewById(R.id.btnManageUserRole);
        findViewById(R.id.btnEditUser).setOnClickListener(new UserDetailClickListener(this, 1));
        statusButton.setOnClickListener(new UserDetailClickListener(this, 2));
        deleteButton.setOnClickListener(new UserDetailClickListener(this, 3));
        roleButton.setOnClickListener(new UserDetailClickListener(this, 4));
        loadUser();
    }

    @Override
    public final void onDestroy() {
        // Cleared after hiding, so code that checks for null, such as loadUser, skips the loader
        // once the activity is destroyed.
        if (skeletonLoader != null) {
            skeletonLoader.hide();
            skeletonLoader = null;
        }
        super.onDestroy();
    }

    public final void loadUser() {
        deleteAllowed = false;
        summaryView.setText("");
        // The progress bar and retry button are hidden, so only the skeleton shows while the
        // request runs.
        progressBar.setVisibility(View.GONE);
        retryButton.setVisibility(View.GONE);
        if (skeletonLoader != null) skeletonLoader.show();
        ApiHelper.requestAsync(new UserDetailCallback(this, 0), this, "GET", "agent/users/" + userId, null);
    }
}
