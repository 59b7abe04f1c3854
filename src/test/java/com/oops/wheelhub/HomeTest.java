/*
 * Robolectric tests for the renter's home: tab switching in MainActivity, and the vehicle list
 * fragment's search, filters, refresh and error panel. They also cover date picking and the checks
 * on the vehicle details screen before booking, the booked-range label and the listed-by screen.
 * The file also holds static helpers that BookingTest imports: listed() reads a vehicle straight
 * from the stub's public list, day() gives an ISO date relative to today, and idle() runs the main
 * looper's queued work. Each test runs against its own StubServer and uses waitFor to let
 * background loads finish before asserting.
 */
package com.oops.wheelhub;

import static com.oops.wheelhub.AuthTest.nextStarted;
import static com.oops.wheelhub.AuthTest.shownMessage;
import static com.oops.wheelhub.TestSupport.OWNER;
import static com.oops.wheelhub.TestSupport.RENTER;
import static com.oops.wheelhub.TestSupport.signIn;
import static com.oops.wheelhub.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.MaterialToolbar;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import stubs.StubServer;
import unnamed.ApiHelper;
import unnamed.Vehicle;
import unnamed.VehicleAdapter;
import unnamed.VehicleListFragment;
import unnamed.VehicleViewHolder;

/** Issue 8: customer home, vehicle list, vehicle details and listed-by. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    StubServer server;

    @Before
    public void startServer() {
        server = StubServer.start();
    }

    @After
    public void stopServer() {
        TestSupport.finishRequests();
        server.stop();
    }

    /** The vehicle with this id as the public list (GET vehicles) gives it. */
    public static Vehicle listed(StubServer server, String id) throws Exception {
        // Fetches the list over plain HTTP, outside the app, and parses each entry with the same
        // ApiHelper.parseVehicle the app uses. The loop returns the first vehicle whose id
        // matches.
        try (InputStream in = new URL(server.baseUrl() + "/api/vehicles").openStream()) {
            JSONArray all = new JSONArray(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            for (int i = 0; i < all.length(); i++) {
                Vehicle vehicle = ApiHelper.parseVehicle(all.getJSONObject(i));
                if (id.equals(vehicle.id)) return vehicle;
            }
        }
        // Reached only when no listed vehicle has that id, so a missing seed fails the test at
        // once.
        throw new AssertionError("vehicle " + id + " is not listed");
    }

    static String day(int fromToday) {
        // Dates are relative to the current day, so day(20) is always twenty days ahead whenever
        // the tests run.
        return LocalDate.now().plusDays(fromToday).toString();
    }

    static void idle() {
        // Runs every task queued on the main looper, for example fragment transactions and posted
        // UI updates.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static VehicleListFragment homeList(MainActivity main) {
        // The home tab's list fragment is looked up by its tag, "tab_home".
        return (VehicleListFragment) main.getSupportFragmentManager().findFragmentByTag("tab_home");
    }

    static String cardTitle(RecyclerView list, int position) {
        // Goes through MyBookingsTest.row to reach the row at an adapter position and reads that
        // card's title text.
        return ((VehicleViewHolder) list.getChildViewHolder(MyBookingsTest.row(list, position))).titleText.getText().toString();
    }

    /** Picks a date in the picker the vehicle-details screen opens once the booked ranges are in. */
    static void pickDate(View button, String isoDate) {
        button.performClick();
        // The picker appears only after the booked ranges have loaded, so the helper waits until a
        // date picker dialog is actually showing.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof DatePickerDialog && ShadowDialog.getLatestDialog().isShowing());
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        LocalDate date = LocalDate.parse(isoDate);
        // DatePickerDialog counts months from 0, so the ISO month is lowered by one.
        dialog.updateDate(date.getYear(), date.getMonthValue() - 1, date.getDayOfMonth());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    @Test
    public void homeTabsSwitchAndBackReturnsToHome() {
        signIn(server, RENTER);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.navPillBookings).performClick();
        idle();
        // The bookings tab is found by its own tag, and the home fragment is hidden rather than
        // removed.
        Fragment bookings = main.getSupportFragmentManager().findFragmentByTag("tab_bookings");
        assertTrue(bookings.isVisible());
        assertTrue(homeList(main).isHidden());

        // The first back press returns to the home tab instead of leaving, and only a second back
        // press from home finishes the activity.
        main.getOnBackPressedDispatcher().onBackPressed();
        idle();
        assertEquals(R.id.nav_home, main.selectedTabId);
        assertTrue(homeList(main).isVisible());
        assertTrue(bookings.isHidden());
        main.getOnBackPressedDispatcher().onBackPressed();
        assertTrue(main.isFinishing());
        // The session's contact details are refreshed from the profile on resume.
        waitFor(() -> server.requests().stream().anyMatch(r -> "GET me".equals(r.method + " " + r.path)));
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp")
    public void vehicleListLoadsSearchesFiltersAndOpensACard() {
        signIn(server, RENTER);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        VehicleListFragment list = homeList(main);
        // All four seeded vehicles are in the list once it has loaded.
        waitFor(() -> list.filteredVehicles.size() == 4);
        // At a phone's size the bottom bar leaves the tab its height, and the cards lie inside it.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        View container = main.findViewById(R.id.fragmentContainer);
        assertTrue(container.getHeight() > 2 * main.findViewById(R.id.bottomBar).getHeight());
        View card = list.recyclerView.getChildAt(0);
        int[] cardAt = new int[2], containerAt = new int[2];
        card.getLocationInWindow(cardAt);
        container.getLocationInWindow(containerAt);
        // The first card has a height and its top lies inside the container's vertical span.
        assertTrue(card.getHeight() > 0 && cardAt[1] >= containerAt[1] && cardAt[1] < containerAt[1] + container.getHeight());
        assertEquals(list.filteredVehicles.get(0).name, cardTitle(list.recyclerView, 0));
        // Photos come from the server through VehicleImageLoader.
        waitFor(() -> server.requests().stream().anyMatch(r -> r.path.startsWith("/images/")));

        // Search ignores case, so "ACTIVA" matches one vehicle.
        list.searchInput.setText("ACTIVA");
        assertEquals(1, list.filteredVehicles.size());
        list.searchInput.setText("");
        list.typeChips.check(R.id.chipTypeBike);
        assertEquals("Royal Enfield Classic 350", cardTitle(list.recyclerView, 0));
        list.searchInput.setText("swift");
        // In the bike category, "swift" matches nothing and the empty state explains this.
        assertEquals("No matches. Try another search or category.", list.stateText.getText().toString());
        // The state panel's action button clears the search and category, bringing back all four
        // vehicles.
        list.actionButton.performClick();
        assertEquals(4, list.filteredVehicles.size());

        // Counts the list loads before the pull-to-refresh, so the wait can tell that a new load
        // was sent.
        long loads = server.requests().stream().filter(r -> "vehicles".equals(r.path)).count();
        list.refreshLayout.listener.onRefresh();
        waitFor(() -> server.requests().stream().filter(r -> "vehicles".equals(r.path)).count() > loads);

        int activa = 0;
        while (!"2".equals(list.filteredVehicles.get(activa).id)) activa++;
        assertEquals("Honda Activa", cardTitle(list.recyclerView, activa));
        list.recyclerView.findViewHolderForAdapterPosition(activa).itemView.performClick();
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(VehicleDetailsActivity.class.getName(), open.getComponent().getClassName());
        // The details screen gets the whole Vehicle as a Serializable extra.
        assertEquals("2", ((Vehicle) open.getSerializableExtra("vehicle")).id);

        list.getView().findViewById(R.id.homeAccountAvatar).performClick();
        idle();
        assertEquals(R.id.nav_profile, main.selectedTabId);
    }

    @Test
    public void vehicleListShowsItsErrorPanelAndRetries() {
        signIn(server, RENTER);
        String stopped = server.baseUrl();
        server.stop();
        // Points the app at the address of the stopped stub, so the first load fails.
        System.setProperty("wheelhub.server", stopped);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        VehicleListFragment list = homeList(main);
        waitFor(() -> list.actionButton.getVisibility() == View.VISIBLE);
        assertEquals("Couldn't load vehicles. Check your connection and try again.", list.stateText.getText().toString());
        assertEquals("Try again", list.actionButton.getText().toString());
        // A new stub is started before the retry, and the retry then fills the list and hides the
        // panel.
        server = StubServer.start();
        list.actionButton.performClick();
        waitFor(() -> list.filteredVehicles.size() == 4);
        assertEquals(View.GONE, list.statePanel.getVisibility());
    }

    @Test
    public void vehicleDetailsPicksFreeDatesAndContinuesToBooking() throws Exception {
        signIn(server, RENTER);
        Intent open = new Intent(TestSupport.context(), VehicleDetailsActivity.class).putExtra("vehicle", listed(server, "1"));
        VehicleDetailsActivity details = Robolectric.buildActivity(VehicleDetailsActivity.class, open).setup().get();
        assertEquals("1 / 1", details.photoCounter.getText().toString());

        details.findViewById(R.id.locationRow).performClick();
        // The location row opens the vehicle's location URL as the intent's data.
        assertEquals(details.vehicle.locationUrl, shadowOf(details).getNextStartedActivity().getDataString());
        details.findViewById(R.id.ownerRow).performClick();
        Intent listedBy = shadowOf(details).getNextStartedActivity();
        assertEquals(ListedByVehiclesActivity.class.getName(), listedBy.getComponent().getClassName());
        // The owner row opens that owner's listing, passing the owner id from the vehicle.
        assertEquals("3", listedBy.getStringExtra("ownerId"));

        pickDate(details.findViewById(R.id.btnStartDate), day(20));
        pickDate(details.findViewById(R.id.btnEndDate), day(22));
        assertEquals("Continue to booking", ((TextView) details.findViewById(R.id.btnBookNow)).getText().toString());
        details.findViewById(R.id.btnBookNow).performClick();
        Intent booking = shadowOf(details).getNextStartedActivity();
        assertEquals(BookingActivity.class.getName(), booking.getComponent().getClassName());
        assertEquals(day(20), booking.getStringExtra("startDate"));
        assertEquals(day(22), booking.getStringExtra("endDate"));
        // Two nights from day 20 to day 22 at 1800 a day gives the 3600.0 total passed on.
        assertEquals(2, booking.getIntExtra("numberOfDays", 0));
        assertEquals(3600.0, booking.getDoubleExtra("totalPrice", 0), 0.001);
        assertTrue(server.requests().stream().anyMatch(r -> "vehicles/1/booked-ranges".equals(r.path)));
    }

    @Test
    public void continueRefusesOwnVehiclesBookedDatesAndZeroNights() throws Exception {
        signIn(server, RENTER);
        Intent open = new Intent(TestSupport.context(), VehicleDetailsActivity.class).putExtra("vehicle", listed(server, "2"));
        VehicleDetailsActivity details = Robolectric.buildActivity(VehicleDetailsActivity.class, open).setup().get();
        // Waits until the booked-ranges request is no longer pending, so the overlap checks use
        // the loaded ranges.
        waitFor(() -> !details.rangesRequested);
        // The seed books this scooter from day 3 to day 5; both ends count.
        details.startDate = day(5);
        details.endDate = day(7);
        details.updateBookButton();
        // Day 5 is the booking's last day and both ends count, so a start on day 5 overlaps it.
        assertFalse(details.findViewById(R.id.btnBookNow).isEnabled());
        details.nightCount = 2;
        // The button is disabled, but performClick still runs its click listener, so the refusal
        // message can be checked. nightCount is set first so that a zero night count is not what
        // gets reported.
        details.findViewById(R.id.btnBookNow).performClick();
        assertTrue(shownMessage().contains("This vehicle is booked from"));
        // A booked day sends the picker back to the last free day.
        details.findViewById(R.id.btnStartDate).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof DatePickerDialog);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        int shownDay = picker.getDatePicker().getDayOfMonth();
        LocalDate booked = LocalDate.now().plusDays(4);
        picker.getDatePicker().updateDate(booked.getYear(), booked.getMonthValue() - 1, booked.getDayOfMonth());
        // Choosing booked day 4 leaves the picker on the day it showed before.
        assertEquals(shownDay, picker.getDatePicker().getDayOfMonth());

        details.startDate = day(10);
        details.endDate = day(10);
        details.updateBookButton();
        details.findViewById(R.id.btnBookNow).performClick();
        // Same start and end day means zero nights.
        assertTrue(shownMessage().contains("Choose a valid start date and return date to continue."));

        // Signing in as the owner of this vehicle makes the same screen refuse the booking as the
        // owner's own.
        signIn(server, OWNER);
        details.endDate = day(12);
        details.updateBookButton();
        details.findViewById(R.id.btnBookNow).performClick();
        assertTrue(shownMessage().contains("You can't book your own vehicle."));
        // No activity was started by any of the refused attempts.
        assertEquals(null, shadowOf(details).getNextStartedActivity());
    }

    @Test
    public void bookedLabelMergesTouchingRangesAndCountsTheRest() {
        Vehicle vehicle = new Vehicle();
        // Ranges are pipe-joined start and end dates separated by commas. The list mixes two
        // touching ranges, a one-day range and an entry that cannot be parsed.
        vehicle.upcomingBookedRanges = "2030-01-01|2030-01-03,2030-01-04|2030-01-05,2030-02-01|2030-02-02,"
                + "2030-03-01|2030-03-01,bad,2030-04-01|2030-04-02";
        // 1–3 Jan and 4–5 Jan touch, so they merge. After the first two shown ranges, 1 Mar and
        // 1–2 Apr make "+2 more", and "bad" is not counted.
        assertEquals("Booked · 1 Jan–5 Jan · 1 Feb–2 Feb · +2 more", VehicleAdapter.formatBookingRange(vehicle));
        vehicle.upcomingBookedRanges = "";
        // With no range list, the label falls back to the single next booking's start and end
        // dates.
        vehicle.nextBookedStartDate = "2030-05-06";
        vehicle.nextBookedEndDate = "2030-05-07";
        assertEquals("Booked · 6 May–7 May", VehicleAdapter.formatBookingRange(vehicle));
    }

    @Test
    public void listedByShowsThatOwnersVehiclesOrSaysThereAreNone() {
        Intent open = new Intent(TestSupport.context(), ListedByVehiclesActivity.class)
                .putExtra("ownerId", "3").putExtra("ownerName", " Rahul Menon ");
        ListedByVehiclesActivity listedBy = Robolectric.buildActivity(ListedByVehiclesActivity.class, open).setup().get();
        // The owner name is trimmed before it goes into the title.
        assertEquals("Listed by Rahul Menon", ((MaterialToolbar) listedBy.findViewById(R.id.toolbar)).getTitle().toString());
        waitFor(() -> listedBy.vehicles.size() == 3);
        assertEquals(View.GONE, listedBy.statePanel.getVisibility());
        // Reading the first title checks that row 0 is bound as a VehicleViewHolder.
        cardTitle(listedBy.vehicleList, 0);
        listedBy.vehicleList.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals(VehicleDetailsActivity.class.getName(), shadowOf(listedBy).getNextStartedActivity().getComponent().getClassName());

        // Reuses the same intent with an owner id that has no vehicles, which leads to the
        // empty-state message.
        open.putExtra("ownerId", "999");
        ListedByVehiclesActivity none = Robolectric.buildActivity(ListedByVehiclesActivity.class, open).setup().get();
        waitFor(() -> "No available vehicles from this lister right now.".equals(none.stateText.getText().toString()));
    }
}
