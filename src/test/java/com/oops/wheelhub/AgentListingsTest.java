/*
 * Exercises the agent's listings moderation in Robolectric against a local server that each test
 * starts fresh and signs in as the agent. The first test opens the listings page inside the agent
 * home and checks the pending count and the debounced search. It then approves, removes with a
 * required reason, approves again, and finally drops the token to reach the sign-in failure. The
 * second test uses the standalone listings screen with the pending filter and a rejection. The
 * third fills the add-vehicle form with a simulated GPS fix and three picked photos, then opens
 * the edit form for a platform-owned listing, checking both the server's stored vehicles and the
 * screen's own lists.
 */
package com.oops.wheelhub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import unnamed.AgentVehicleManagementFragment;
import unnamed.ApiHelper;
import unnamed.Vehicle;

import com.oops.wheelhub.OwnerJobsTest.Owners;

/** Issue 14: the agent's listings page and screen, and the agent's vehicle form. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AgentListingsTest {
    /**
     * The application context, used for the session preferences, the location service and the
     * picked photos.
     */
    private final Context app = RuntimeEnvironment.getApplication();
    private stubs.StubServer server;

    /**
     * A new server and agent session for every test is why counts such as five listings hold at
     * the start of each test.
     */
    @Before
    public void startServer() {
        server = stubs.StubServer.start();
        TestSupport.signIn(server, TestSupport.AGENT);
    }

    /**
     * Outstanding requests are finished before the server stops, so nothing from one test runs
     * against the next test's server.
     */
    @After
    public void stopServer() {
        TestSupport.finishRequests();
        server.stop();
    }

    @Test
    public void listingsPageCountsSearchesAndModerates() throws Exception {
        AgentHomeActivity home = Robolectric.buildActivity(AgentHomeActivity.class).setup().get();
        home.findViewById(R.id.navAgentListings).performClick();
        // Idling the main looper lets the fragment transaction from the nav click commit before
        // the fragment manager is searched.
        shadowOf(Looper.getMainLooper()).idle();
        AgentVehicleManagementFragment page = null;
        // The page is found by type rather than by tag, and if several match, the last one in the
        // list wins.
        for (Fragment fragment : home.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof AgentVehicleManagementFragment) page = (AgentVehicleManagementFragment) fragment;
        }
        // The loop reassigns page, so it is copied into an effectively final local that the
        // lambdas below can capture.
        AgentVehicleManagementFragment listings = page;
        TestSupport.waitFor(() -> listings.allVehicles.size() == 5);
        assertEquals("Pending (1)", listings.filterPendingChip.getText().toString());
        assertEquals("1", listings.pendingTotalText.getText().toString());

        EditText search = listings.getView().findViewById(R.id.edtManagedVehicleSearch);
        // Typing "cre" and then "creta" before idling 300 ms checks the debounce: only the final
        // text may reach the server, so no request for "cre" is recorded.
        search.setText("cre");
        search.setText("creta");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertFalse(Owners.requested(server, "GET agent/vehicles?status=ALL&q=cre"));
        // Only one of the five listings matches "creta", and that is server vehicle 5, which every
        // row action below changes.
        TestSupport.waitFor(() -> listings.allVehicles.size() == 1);

        Owners.firstRow(listings.recyclerView).findViewById(R.id.btnApprove).performClick();
        // The wait covers both the server record and the row's local copy, so the list refresh
        // after the action is checked too.
        TestSupport.waitFor(() -> "APPROVED".equals(Owners.vehicle(server, 5).optString("status")) && listings.displayedVehicles.get(0).status.equals("APPROVED"));
        assertEquals("Listing updated", ShadowToast.getTextOfLatestToast());

        View row = Owners.firstRow(listings.recyclerView);
        // Once a listing is approved its reject button reads "Remove listing", and the outcome
        // expected below is REMOVED rather than the REJECTED of a pending listing.
        assertEquals("Remove listing", Owners.text(row, R.id.btnReject));
        row.findViewById(R.id.btnReject).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Confirming with an empty reason must leave the dialog open and put an error on the
        // field, so the positive button does not dismiss it by itself.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(dialog.isShowing());
        EditText reason = Owners.find(dialog.getWindow().getDecorView(), EditText.class);
        assertEquals("Enter a reason", String.valueOf(reason.getError()));
        reason.setText("Photos show another vehicle");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.waitFor(() -> "REMOVED".equals(Owners.vehicle(server, 5).optString("status")) && listings.displayedVehicles.get(0).status.equals("REMOVED"));
        assertEquals("Photos show another vehicle", Owners.vehicle(server, 5).getString("moderationReason"));

        // A removed listing can be approved again from the same row.
        Owners.firstRow(listings.recyclerView).findViewById(R.id.btnApprove).performClick();
        TestSupport.waitFor(() -> "APPROVED".equals(Owners.vehicle(server, 5).optString("status")));

        // commit() writes synchronously, so the token is already gone when loadVehicles runs, and
        // the reload must show a message sheet that mentions denial or sign-in.
        ApiHelper.sessionPrefs(app).edit().remove("token").commit();
        listings.loadVehicles();
        TestSupport.waitFor(() -> Owners.sheetText().contains("denied") || Owners.sheetText().contains("sign-in"));
    }

    @Test
    public void listingsScreenSendsTheStatusAndRejectsWithAReason() throws Exception {
        AgentVehicleManagementActivity screen = Robolectric.buildActivity(AgentVehicleManagementActivity.class).setup().get();
        TestSupport.waitFor(() -> screen.vehicles.size() == 5);
        screen.findViewById(R.id.btnFilterPending).performClick();
        // One of the five listings is pending, matching the "Pending (1)" chip checked on the
        // page.
        TestSupport.waitFor(() -> Owners.requested(server, "GET agent/vehicles?status=PENDING&q=") && screen.vehicles.size() == 1);

        // Rejecting a pending listing stores REJECTED with the reason, and the listing then drops
        // out of the pending view, which shows its empty-state text.
        Owners.firstRow(screen.vehicleList).findViewById(R.id.btnReject).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        Owners.find(dialog.getWindow().getDecorView(), EditText.class).setText("Registration papers missing");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.waitFor(() -> screen.vehicles.isEmpty() && screen.stateText.getText().toString().equals("No pending listings"));
        JSONObject creta = Owners.vehicle(server, 5);
        assertEquals("REJECTED", creta.getString("status"));
        assertEquals("Registration papers missing", creta.getString("moderationReason"));
        assertEquals("Listing updated", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void agentAddsAPlatformVehicleWithTheCurrentLocationAndPhotos() throws Exception {
        AgentVehicleManagementActivity screen = Robolectric.buildActivity(AgentVehicleManagementActivity.class).setup().get();
        screen.findViewById(R.id.btnAgentAddVehicle).performClick();
        // The add button starts the form as a new activity, and the captured intent builds that
        // form so it receives the same extras.
        Intent start = shadowOf(screen).getNextStartedActivity();
        assertEquals(AgentAddVehicleActivity.class.getName(), start.getComponent().getClassName());

        AgentAddVehicleActivity form = Robolectric.buildActivity(AgentAddVehicleActivity.class, start).setup().get();
        // Choosing Bike must set seating to 2 and hide transmission, and choosing EV must hide the
        // fuel tank field.
        Owners.choose(form.vehicleTypeDropdown, "Bike");
        assertEquals("2", form.seatingDropdown.getText().toString());
        assertEquals(View.GONE, form.transmissionLayout.getVisibility());
        Owners.choose(form.fuelTypeDropdown, "EV");
        assertEquals(View.GONE, form.fuelTankLayout.getVisibility());
        form.vehicleNameInput.setText("Ather 450X");
        form.priceInput.setText("700");
        form.mileageInput.setText("110");

        // The permission and an enabled GPS provider are set before the click, and the fix is
        // simulated only after it, so the form is already waiting when the fix arrives.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager locations = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        form.findViewById(R.id.btnUseCurrentVehicleLocation).performClick();
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(8.89);
        fix.setLongitude(76.61);
        shadowOf(locations).simulateLocation(fix);
        // The location button is enabled again once the fix has been handled, which marks the end
        // of the lookup.
        TestSupport.waitFor(() -> form.findViewById(R.id.btnUseCurrentVehicleLocation).isEnabled());
        form.locationInput.setText("Kollam Town");

        form.findViewById(R.id.btnChooseVehiclePhoto).performClick();
        // The result for the started picker request carries three picked items, and submitting is
        // expected only once all three are in photoFiles.
        shadowOf(form).receiveResult(shadowOf(form).getNextStartedActivityForResult().intent, Activity.RESULT_OK, Owners.picked(app, 3));
        TestSupport.waitFor(() -> form.photoFiles.size() == 3 && form.submitButton.isEnabled());
        form.submitButton.performClick();
        TestSupport.waitFor(form::isFinishing);
        // The newest server vehicle is the one just added: it is stored APPROVED and
        // platform-owned, with the fix's longitude 76.61 and three image URLs.
        JSONObject added = server.vehicles().get(server.vehicles().size() - 1);
        assertEquals("Ather 450X", added.getString("name"));
        assertEquals("APPROVED", added.getString("status"));
        assertTrue(added.getBoolean("platformOwnedVehicle"));
        assertEquals(76.61, added.getDouble("locationLongitude"), 1e-9);
        assertEquals(3, added.getJSONArray("imageUrls").length());
        assertEquals("Vehicle added", ShadowToast.getTextOfLatestToast());

        TestSupport.waitFor(() -> screen.vehicles.size() == 5);
        View nexon = null;
        // The loop keeps the last platform-owned row, and if none is found the click below throws
        // a NullPointerException.
        for (int i = 0; i < screen.vehicles.size(); i++) {
            if (screen.vehicles.get(i).platformOwnedVehicle) nexon = Owners.row(screen.vehicleList, i);
        }
        nexon.findViewById(R.id.btnEditAgentListing).performClick();
        // The edit button passes the whole Vehicle as a serializable extra under
        // "edit_agent_vehicle".
        Vehicle editing = (Vehicle) shadowOf(screen).getNextStartedActivity().getSerializableExtra("edit_agent_vehicle");
        assertEquals("4", editing.id);
    }
}
