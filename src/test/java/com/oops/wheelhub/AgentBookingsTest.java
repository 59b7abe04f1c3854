/*
 * Robolectric tests for the agent's home screen and bookings page, run against a local StubServer.
 * Each test signs in as the agent, opens the bookings page, and then drives a booking through one
 * action: approve or reject a request, mark delivery and collection, complete a rental, confirm an
 * early return, record an owner payout, or record a cancellation refund and transfer. Results are
 * checked on both sides, in the request bodies the app sent and the records the server stored, and
 * in the page's lists as they refresh. Shared helpers come from AuthTest, MyBookingsTest and
 * TestSupport.
 */
package com.oops.wheelhub;

import static com.oops.wheelhub.AuthTest.assertOpensFresh;
import static com.oops.wheelhub.AuthTest.nextStarted;
import static com.oops.wheelhub.MyBookingsTest.count;
import static com.oops.wheelhub.MyBookingsTest.findEditText;
import static com.oops.wheelhub.MyBookingsTest.row;
import static com.oops.wheelhub.MyBookingsTest.stored;
import static com.oops.wheelhub.MyBookingsTest.text;
import static com.oops.wheelhub.TestSupport.AGENT;
import static com.oops.wheelhub.TestSupport.RENTER;
import static com.oops.wheelhub.TestSupport.passwordOf;
import static com.oops.wheelhub.TestSupport.signIn;
import static com.oops.wheelhub.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.chip.ChipGroup;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import stubs.StubServer;
import unnamed.AgentBookingDetailsFragment;
import unnamed.Booking;
import unnamed.BookingsFragment;

/** Issue 12: the agent's home, bookings page, every booking action and the booking details. */
@RunWith(RobolectricTestRunner.class)
public class AgentBookingsTest {
    /**
     * Started fresh for each test, so bookings added by one test do not leak into the next.
     */
    StubServer server;
    /**
     * Set by openBookings or by a test, and read by the row and chip helpers.
     */
    AgentHomeActivity home;

    /**
     * Runs before every test, so each test sees the server's seed data.
     */
    @Before
    public void startServer() {
        server = StubServer.start();
    }

    /**
     * Outstanding requests are finished before the server stops, so no request is left hitting a
     * closed port.
     */
    @After
    public void stopServer() {
        TestSupport.finishRequests();
        server.stop();
    }

    /**
     * Runs every main-looper task that is due now, without moving the clock forward.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The agent's bookings page with its requests loaded. */
    void openBookings() {
        // Signing in before the activity is built means the home screen starts with an agent
        // session.
        signIn(server, AGENT);
        // setup() takes the activity through create, start and resume, so its views exist for the
        // clicks below.
        home = Robolectric.buildActivity(AgentHomeActivity.class).setup().get();
        home.findViewById(R.id.navAgentBookings).performClick();
        idle();
        // Waits until the pending list has at least one booking; the loading happens off the main
        // thread, so idle alone is not enough.
        waitFor(() -> home.pendingList != null && !home.pendingList.isEmpty());
    }

    /**
     * Checking a chip in the bookings filter group switches the tab, and the tests then wait for
     * that tab's list.
     */
    void chip(int id) {
        ((ChipGroup) home.bookingsView.findViewById(R.id.bookingFilters)).check(id);
    }

    /**
     * Finds the booking's position in the given list and returns the recycler row at that same
     * position, so the list must be the one the recycler is showing; an id that is not present
     * fails the test.
     */
    View row(String bookingId, List list) {
        for (int i = 0; i < list.size(); i++) {
            if (bookingId.equals(((Booking) list.get(i)).id)) return MyBookingsTest.row(home.recyclerView, i);
        }
        throw new AssertionError("booking " + bookingId + " is not listed");
    }

    /**
     * The most recently shown dialog, cast to AlertDialog; this throws if the latest dialog is of
     * another type.
     */
    static AlertDialog dialog() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /**
     * Clicks the positive button of the most recent dialog.
     */
    static void confirm() {
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /**
     * Adds fields to the caller's JSON object, so extra is changed in place; userId is always 2,
     * and the start and end are day offsets read by the stub server. Returns the id the server
     * assigned.
     */
    String addBooking(int vehicleId, int startInDays, int endInDays, String trxId, JSONObject extra) throws Exception {
        JSONObject row = extra.put("vehicleId", vehicleId).put("userId", 2).put("startInDays", startInDays)
                .put("endInDays", endInDays).put("trxId", trxId);
        return server.addBooking(row).getString("id");
    }

    /**
     * Sends a POST as the renter, outside the app, so the server state changes before the agent
     * screen loads it.
     */
    void asRenter(String path, String body) throws Exception {
        // A fresh login token is fetched on every call.
        String token = server.login(RENTER, passwordOf(RENTER)).getString("token");
        HttpURLConnection connection = (HttpURLConnection) new URL(server.baseUrl() + "/api/" + path).openConnection();
        connection.setRequestMethod("POST");
        connection.setRequestProperty("Authorization", "Bearer " + token);
        connection.setRequestProperty("Content-Type", "application/json");
        connection.setDoOutput(true);
        // try-with-resources closes the stream, which sends the body before the response code is
        // read.
        try (OutputStream out = connection.getOutputStream()) {
            out.write(body.getBytes(StandardCharsets.UTF_8));
        }
        // Any response other than 200 fails the test at once.
        assertEquals(200, connection.getResponseCode());
    }

    /**
     * Parses the body of the last recorded request whose method and path match; reduce keeps the
     * last match, and get throws if there was none.
     */
    JSONObject sent(String request) throws Exception {
        return new JSONObject(server.requests().stream().filter(r -> (r.method + " " + r.path).equals(request))
                .reduce((a, b) -> b).get().body);
    }

    /**
     * Covers the agent home screen's page switching, the periodic reload of the bookings page,
     * back navigation, keeping the current page across a recreate, and logout.
     */
    @Test
    public void homePagesBackRefreshRestoreAndLogout() {
        signIn(server, AGENT);
        ActivityController<AgentHomeActivity> controller = Robolectric.buildActivity(AgentHomeActivity.class).setup();
        home = controller.get();
        // The dashboard is the first page shown after setup.
        assertTrue(home.getSupportFragmentManager().findFragmentByTag("agent_dashboard").isVisible());
        home.findViewById(R.id.navAgentBookings).performClick();
        idle();
        assertTrue(home.getSupportFragmentManager().findFragmentByTag("agent_bookings") instanceof BookingsFragment);
        // The first filter chip on the agent bookings page is labelled Requests.
        assertEquals("Requests", text(home.bookingsView, R.id.filterAll));
        waitFor(() -> count(server, "GET agent/bookings/pending?q=") > 0);
        // The count taken here is the baseline for detecting the next automatic reload.
        long loads = count(server, "GET agent/bookings/pending?q=");
        // Moving the main-looper clock forward sixty seconds runs any delayed reload, and the next
        // line waits for its extra request.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        waitFor(() -> count(server, "GET agent/bookings/pending?q=") > loads);

        // Back from the bookings page returns to the dashboard rather than closing the activity.
        home.getOnBackPressedDispatcher().onBackPressed();
        idle();
        assertEquals("agent_dashboard", home.currentPage);
        assertTrue(home.getSupportFragmentManager().findFragmentByTag("agent_dashboard").isVisible());
        home.findViewById(R.id.navAgentSettings).performClick();
        idle();
        // recreate destroys the activity and builds a new one, so the controller has to be read
        // again.
        controller.recreate();
        home = controller.get();
        // The settings page survives the recreate, so currentPage must be restored from saved
        // state.
        assertEquals("agent_settings", home.currentPage);
        home.findViewById(R.id.btnAgentSettingsLogout).performClick();
        // Logout opens the landing screen as a fresh task.
        assertOpensFresh(nextStarted(home), LandingActivity.class);
        // The wheelhub_session preferences are emptied, so no session remains.
        assertTrue(home.getSharedPreferences("wheelhub_session", 0).getAll().isEmpty());
    }

    /**
     * Each filter chip puts its own list and empty message on the recycler.
     */
    @Test
    public void eachChipShowsItsOwnList() {
        openBookings();
        // In the seed data, booking 4 is the pending request.
        assertEquals("4", ((Booking) home.pendingList.get(0)).id);
        assertEquals("Request pending", text(row("4", home.pendingList), R.id.txtBookingStatus));
        chip(R.id.filterUpcoming);
        waitFor(() -> home.confirmedList.size() == 1);
        assertEquals("Upcoming", text(row("3", home.confirmedList), R.id.txtBookingStatus));
        // The filterPending chip shows the ongoing list; its empty text reads No ongoing rentals.
        chip(R.id.filterPending);
        waitFor(() -> "No ongoing rentals".equals(home.emptyText.getText().toString()));
        chip(R.id.filterPast);
        waitFor(() -> home.completedList.size() == 2);
        // The past tab swaps in the completed adapter.
        assertEquals(home.completedAdapter, home.recyclerView.getAdapter());
        chip(R.id.filterCancellations);
        waitFor(() -> "No cancelled bookings".equals(home.emptyText.getText().toString()));
        // The cancellations chip is tab index 4.
        assertEquals(4, home.bookingTab);
    }

    /**
     * Approving a request sends a CONFIRMED status. Rejecting one requires a reason, and the
     * reason is stored with the REJECTED status.
     */
    @Test
    public void requestsAreConfirmedOrRejectedWithAReason() throws Exception {
        // A second pending request, so one can be approved and the other rejected.
        String other = addBooking(1, 20, 22, "918273645502", new JSONObject());
        openBookings();
        waitFor(() -> home.pendingList.size() == 2);
        // Approving removes the row from the pending list once the reload finishes.
        row("4", home.pendingList).findViewById(R.id.btnApprove).performClick();
        waitFor(() -> home.pendingList.size() == 1);
        assertEquals("CONFIRMED", sent("PATCH agent/bookings/4/status").getString("status"));
        assertEquals("CONFIRMED", stored(server, "4").getString("status"));

        row(other, home.pendingList).findViewById(R.id.btnReject).performClick();
        EditText reason = (EditText) findEditText(dialog().getWindow().getDecorView());
        // Confirming with an empty reason shows an error on the field and leaves the dialog open,
        // so the same dialog is confirmed again below.
        confirm();
        assertEquals("Enter a reason", reason.getError().toString());
        reason.setText("Vehicle under repair");
        confirm();
        waitFor(() -> home.pendingList.isEmpty());
        assertEquals("REJECTED", stored(server, other).getString("status"));
        assertEquals("Vehicle under repair", stored(server, other).getString("rejectionReason"));
        // Once both requests are gone, the pending tab shows its own empty text.
        assertEquals("No pending bookings", home.emptyText.getText().toString());
    }

    /**
     * Delivery and collection actions appear in order on a due ongoing booking, and each is sent
     * to the server once.
     */
    @Test
    public void deliveryAndCollectionAreMarkedOnceDue() throws Exception {
        // The booking started two days ago and ends today with a midnight return time, so it is
        // already due; both delivery and collection are requested.
        String id = addBooking(1, -2, 0, "918273645503", new JSONObject().put("status", "CONFIRMED").put("returnTime", "00:00")
                .put("deliveryRequested", true).put("collectionRequested", true).put("renterLocation", "Flat 4, MG Road"));
        openBookings();
        chip(R.id.filterPending);
        waitFor(() -> home.ongoingList.size() == 1);
        View deliver = row(id, home.ongoingList).findViewById(R.id.btnHandoffDelivery);
        // The delivery button is labelled for marking delivered while delivery is still
        // outstanding.
        assertEquals("Mark delivered", text(deliver, deliver.getId()));
        deliver.performClick();
        confirm();
        waitFor(() -> stored(server, id).optBoolean("deliveryCompleted"));
        // Waiting on the list item as well makes sure the page reloaded before the collection
        // button is looked up.
        waitFor(() -> ((Booking) home.ongoingList.get(0)).deliveryCompleted);
        View collect = row(id, home.ongoingList).findViewById(R.id.btnHandoffCollection);
        // The collection button becomes visible only after delivery is recorded.
        assertEquals(View.VISIBLE, collect.getVisibility());
        collect.performClick();
        confirm();
        waitFor(() -> stored(server, id).optBoolean("collectionCompleted"));
        // Exactly one collection request was sent, so one confirm does not send two requests.
        assertEquals(1, count(server, "PATCH agent/bookings/" + id + "/collection-complete"));
    }

    /**
     * An ongoing rental past its return time offers completion, and completing it removes it from
     * the ongoing list.
     */
    @Test
    public void aRentalIsCompletedAfterItsReturnTime() throws Exception {
        String id = addBooking(3, -3, 0, "918273645504", new JSONObject().put("status", "CONFIRMED").put("returnTime", "00:00"));
        openBookings();
        chip(R.id.filterPending);
        waitFor(() -> home.ongoingList.size() == 1);
        // The approve button slot carries the completion action for this booking.
        View complete = row(id, home.ongoingList).findViewById(R.id.btnApprove);
        assertEquals("Mark completed", text(complete, complete.getId()));
        complete.performClick();
        waitFor(() -> home.ongoingList.isEmpty());
        assertEquals("COMPLETED", stored(server, id).getString("status"));
    }

    /**
     * After the renter asks for an early return, the agent confirms receipt and the booking
     * completes.
     */
    @Test
    public void anEarlyReturnIsConfirmed() throws Exception {
        String id = addBooking(1, -1, 2, "918273645505", new JSONObject().put("status", "CONFIRMED"));
        // The renter's request includes a return location, which the agent's confirm dialog has to
        // show.
        asRenter("bookings/" + id + "/early-return", "{\"returnLocation\":\"Gate 2\"}");
        openBookings();
        chip(R.id.filterPending);
        waitFor(() -> home.ongoingList.size() == 1);
        View received = row(id, home.ongoingList).findViewById(R.id.btnApprove);
        assertEquals("Confirm vehicle received", text(received, received.getId()));
        received.performClick();
        // The confirm dialog message includes the renter's return location.
        assertTrue(MyBookingsTest.text(dialog().getWindow().getDecorView(), android.R.id.message).contains("Gate 2"));
        confirm();
        // Both the server's completion timestamp and the list refresh are awaited before the
        // status is checked.
        waitFor(() -> !stored(server, id).optString("earlyReturnCompletedAt").isEmpty() && home.ongoingList.isEmpty());
        assertEquals("COMPLETED", stored(server, id).optString("status"));
    }

    /**
     * On the past tab, recording an owner payout stores PAID with the reference the agent typed.
     */
    @Test
    public void anOwnerPayoutIsRecordedWithItsReference() throws Exception {
        openBookings();
        chip(R.id.filterPast);
        waitFor(() -> home.completedList.size() == 2);
        // Booking 1 shows no action buttons on the past tab.
        assertEquals(View.GONE, row("1", home.completedList).findViewById(R.id.agentBookingActions).getVisibility());
        // Booking 2 has a payout action; the dialog asks for a reference.
        row("2", home.completedList).findViewById(R.id.btnApprove).performClick();
        ((EditText) findEditText(dialog().getWindow().getDecorView())).setText("UTR 4411");
        confirm();
        waitFor(() -> "PAID".equals(stored(server, "2").optString("payoutStatus")));
        assertEquals("UTR 4411", sent("PATCH agent/bookings/2/payout").getString("reference"));
        // Either position is accepted, because the order of the reloaded list is not fixed here.
        waitFor(() -> "PAID".equals(((Booking) home.completedList.get(1)).payoutStatus)
                || "PAID".equals(((Booking) home.completedList.get(0)).payoutStatus));
    }

    /**
     * On a cancelled booking, the renter refund is sent first and then the owner transfer, each
     * recorded as SENT.
     */
    @Test
    public void cancellationRefundAndOwnerTransferAreRecorded() throws Exception {
        // The renter cancels booking 3 through the API, and the server stores the refund amount it
        // worked out.
        asRenter("bookings/3/cancel", "{}");
        // Read before the page opens, so the amount the app later sends can be compared with the
        // stored value.
        JSONObject cancelled = stored(server, "3");
        openBookings();
        chip(R.id.filterCancellations);
        waitFor(() -> home.cancelledList.size() == 1);
        row("3", home.cancelledList).findViewById(R.id.btnApprove).performClick();
        confirm();
        waitFor(() -> "SENT".equals(((Booking) home.cancelledList.get(0)).cancellationPaymentStatus));
        // The refund request carries exactly the amount the server stored, within 0.001.
        assertEquals(cancelled.getDouble("cancellationRefundAmount"), sent("PATCH agent/bookings/3/cancellation-refund").getDouble("amount"), 0.001);
        assertEquals("Refund sent", text(row("3", home.cancelledList), R.id.txtBookingStatus));

        row("3", home.cancelledList).findViewById(R.id.btnReject).performClick();
        confirm();
        waitFor(() -> "SENT".equals(stored(server, "3").optString("cancellationOwnerPaymentStatus")));
        waitFor(() -> "SENT".equals(((Booking) home.cancelledList.get(0)).cancellationOwnerPaymentStatus));
        // Once the owner transfer is sent, its button is hidden, so it cannot be sent twice.
        assertEquals(View.GONE, row("3", home.cancelledList).findViewById(R.id.btnReject).getVisibility());
    }

    /**
     * Booking details open from a row tap and from the row's details button, and close through the
     * toolbar's back button or the primary action.
     */
    @Test
    public void bookingDetailsShowTheBreakdownActAndGoBack() {
        openBookings();
        // Tapping the row itself opens the details fragment.
        row("4", home.pendingList).performClick();
        idle();
        AgentBookingDetailsFragment details =
                (AgentBookingDetailsFragment) home.getSupportFragmentManager().findFragmentByTag("agent_booking_details");
        // The status line joins the status text and the booking id with a middle dot.
        assertEquals("Request pending  ·  #4", text(details.getView(), R.id.txtAgentDetailStatus));
        ViewGroup toolbar = details.getView().findViewById(R.id.toolbarAgentBookingDetails);
        // Every image button in the toolbar is clicked; the navigation button is one of them and
        // closes the details.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) toolbar.getChildAt(i).performClick();
        }
        idle();
        assertNull(home.getSupportFragmentManager().findFragmentByTag("agent_booking_details"));

        row("4", home.pendingList).findViewById(R.id.btnBookingDetails).performClick();
        idle();
        details = (AgentBookingDetailsFragment) home.getSupportFragmentManager().findFragmentByTag("agent_booking_details");
        // On a pending request the primary button confirms it and closes the details.
        details.getView().findViewById(R.id.btnAgentDetailPrimary).performClick();
        idle();
        assertNull(home.getSupportFragmentManager().findFragmentByTag("agent_booking_details"));
        waitFor(() -> "CONFIRMED".equals(stored(server, "4").optString("status")));
        waitFor(() -> home.pendingList.isEmpty());
    }

    /** The rules the agent's lists and details rest on. */
    @Test
    public void dueTimesAndBookingMatching() {
        // Built from the device clock, so these checks do not depend on when the test runs.
        String today = java.time.LocalDate.now().toString();
        // Today at midnight, with seconds and milliseconds given, is already due.
        assertTrue(AgentBookingDetailsFragment.isDue(today, "00:00:00.000"));
        // A date of tomorrow with no time is not due.
        assertFalse(AgentBookingDetailsFragment.isDue(java.time.LocalDate.now().plusDays(1).toString(), null));
        // A null date is never due, whatever the time.
        assertFalse(AgentBookingDetailsFragment.isDue(null, "10:00"));
        Booking a = new Booking();
        a.id = "7";
        Booking b = new Booking();
        b.id = "7";
        // a is a different object from b, but its id is also 7, so the match is found at index 1;
        // the first element has a null id and does not match.
        assertEquals(1, AgentHomeActivity.indexOfBooking(java.util.Arrays.asList(new Booking(), b), a));
    }
}
