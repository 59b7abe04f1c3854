/*
 * Drives the renter's bookings tab against a stub server that is started fresh for each test. A
 * test signs in, opens the bookings tab of the main activity, and reads the fragment's chips, rows
 * and sheets. allBookings holds everything loaded and visibleBookings holds what the chosen chip
 * shows. Row positions index visibleBookings, so a booking id is turned into a position before its
 * row is touched. Cancel and early return are followed through to the server's stored record and
 * its request log. The last test calls the static past, early-return and duration rules directly.
 */
package com.oops.wheelhub;

import static com.oops.wheelhub.TestSupport.OWNER;
import static com.oops.wheelhub.TestSupport.RENTER;
import static com.oops.wheelhub.TestSupport.signIn;
import static com.oops.wheelhub.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import java.time.Duration;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.Locale;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stubs.StubServer;
import unnamed.Booking;
import unnamed.MyBookingsFragment;
import unnamed.RentalAdapter;

/** Issue 10: the renter's bookings list, details sheet, cancel and early return. */
@RunWith(RobolectricTestRunner.class)
public class MyBookingsTest {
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

    /**
     * Idling the main looper lets the tab's fragment transaction commit before the fragment is
     * looked up by its tag. If no fragment carries that tag the result is null.
     */
    static MyBookingsFragment openBookings(String email, StubServer server) {
        signIn(server, email);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.navPillBookings).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return (MyBookingsFragment) main.getSupportFragmentManager().findFragmentByTag("tab_bookings");
    }

    /** The row view at position, laid out so it is bound. */
    static View row(RecyclerView list, int position) {
        // The list is measured and laid out by hand at 1080 by 20000 pixels so rows get bound. A
        // position with no bound holder makes findViewHolderForAdapterPosition return null, and
        // the next line then throws.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Gives the position among the visible rows, which is what row() takes. It throws instead of
     * returning -1, so a booking hidden by the filter fails clearly.
     */
    static int indexOf(MyBookingsFragment bookings, String id) {
        for (int i = 0; i < bookings.visibleBookings.size(); i++) {
            if (id.equals(((Booking) bookings.visibleBookings.get(i)).id)) return i;
        }
        throw new AssertionError("booking " + id + " is not shown");
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Finds the server's stored JSON for a booking id; get() throws when nothing matches.
     */
    static JSONObject stored(StubServer server, String id) {
        return server.bookings().stream().filter(b -> id.equals(b.optString("id"))).findFirst().get();
    }

    /**
     * Counts logged requests whose method and path, joined by a space, equal the given string, for
     * example "GET bookings/mine" (the path has no leading slash).
     */
    static long count(StubServer server, String request) {
        return server.requests().stream().filter(r -> (r.method + " " + r.path).equals(request)).count();
    }

    @Test
    public void listCountsFiltersShowsDetailsAndRefreshes() {
        MyBookingsFragment bookings = openBookings(RENTER, server);
        // Waiting for four bookings means the first load has finished before the chips are read.
        waitFor(() -> bookings.allBookings.size() == 4);
        assertEquals("All (4)", bookings.allChip.getText().toString());
        // Each chip label carries the count its filter would show, already set before that chip is
        // picked.
        assertEquals("Upcoming (1)", bookings.upcomingChip.getText().toString());
        assertEquals("Pending (1)", bookings.pendingChip.getText().toString());
        assertEquals("Past (2)", bookings.pastChip.getText().toString());
        // Checking a chip filters straight away; visibleBookings is read without idling.
        bookings.filterGroup.check(R.id.filterPast);
        assertEquals(2, bookings.visibleBookings.size());
        // Past bookings hide the cancel button.
        assertEquals(View.GONE, row(bookings.recyclerBookings, 0).findViewById(R.id.btnBookingCancel).getVisibility());
        bookings.filterGroup.check(R.id.filterUpcoming);
        // The upcoming filter puts booking 3 first, and the details sheet is checked for that
        // booking.
        assertEquals("3", ((Booking) bookings.visibleBookings.get(0)).id);

        View row = row(bookings.recyclerBookings, 0);
        assertEquals("Confirmed", text(row, R.id.txtBookingStatus));
        row.findViewById(R.id.btnBookingDetails).performClick();
        // The details button opens a dialog, and the newest dialog Robolectric has recorded is
        // taken as the sheet.
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        assertEquals("#3", text(sheet.getWindow().getDecorView(), R.id.txtSheetBookingNumber));
        assertEquals("Your booking is confirmed.", text(sheet.getWindow().getDecorView(), R.id.txtSheetStatusNote));
        sheet.findViewById(R.id.btnSheetDone).performClick();
        assertFalse(sheet.isShowing());

        // The list reloads on its own. After 60 seconds of main-looper time, more GET
        // bookings/mine requests are logged than before.
        long loads = count(server, "GET bookings/mine");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        waitFor(() -> count(server, "GET bookings/mine") > loads);
    }

    @Test
    public void emptyListAndFailedLoadShowTheirTexts() {
        MyBookingsFragment empty = openBookings(OWNER, server);
        // The owner account's list comes back empty, so the empty-state text is shown.
        waitFor(() -> empty.emptyText.getText().toString().startsWith("No bookings yet"));
        // The dead server's address is put in the wheelhub.server property before the next
        // openBookings, so, as the assertions expect, that load reaches no server.
        String stopped = server.baseUrl();
        server.stop();
        System.setProperty("wheelhub.server", stopped);
        MyBookingsFragment failed = openBookings(RENTER, server);
        waitFor(() -> failed.retryButton.getVisibility() == View.VISIBLE);
        assertEquals("Couldn't load bookings. Check your connection and try again.", failed.emptyText.getText().toString());
        // A new server is started and signed in again. Retry on the same fragment then loads all
        // four bookings and shows the list again.
        server = StubServer.start();
        signIn(server, RENTER);
        failed.retryButton.performClick();
        waitFor(() -> failed.allBookings.size() == 4);
        assertEquals(View.VISIBLE, failed.recyclerBookings.getVisibility());
    }

    @Test
    public void cancelShowsTheFeeAndCancels() {
        MyBookingsFragment bookings = openBookings(RENTER, server);
        waitFor(() -> bookings.allBookings.size() == 4);
        JSONObject before = stored(server, "3");
        // The fee is 40% of rentalFee minus discount, rounded to two decimals. For example, 3000 -
        // 500 gives a basis of 2500, and Math.round(100000) / 100.0 gives a fee of 1000.0.
        double basis = before.optDouble("rentalFee") - before.optDouble("discount");
        double fee = Math.round(basis * 40) / 100.0;
        row(bookings.recyclerBookings, indexOf(bookings, "3")).findViewById(R.id.btnBookingCancel).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        // Amounts use the default locale's grouping, for example ₹1,000.00, and the refund is
        // totalPrice minus the fee.
        assertEquals(String.format(Locale.getDefault(), "₹%,.2f  ·  40%%", fee), text(sheet.getWindow().getDecorView(), R.id.txtCancelFee));
        assertEquals(String.format(Locale.getDefault(), "₹%,.2f refund", before.optDouble("totalPrice") - fee),
                text(sheet.getWindow().getDecorView(), R.id.txtCancelRefundAmount));
        sheet.findViewById(R.id.btnConfirmCancelBooking).performClick();

        // After confirming, the test waits for the local copy, found by id in allBookings, to turn
        // CANCELLED.
        waitFor(() -> "CANCELLED".equals(((Booking) bookings.allBookings.get(indexOfAll(bookings, "3"))).status));
        // Exactly one cancel request is logged for the single confirm.
        assertEquals(1, count(server, "POST bookings/3/cancel"));
        Booking cancelled = (Booking) bookings.allBookings.get(indexOfAll(bookings, "3"));
        assertEquals(fee, cancelled.cancellationFeeAmount, 0.001);
        assertEquals(stored(server, "3").optDouble("cancellationOwnerTransferAmount"), cancelled.cancellationOwnerTransferAmount, 0.001);
        // The owner's transfer is the fee less 8% of the basis. With a basis of 2500 that is
        // 1000.00 - 200.00 = 800.00, and it must match the server's stored value.
        assertEquals(fee - Math.round(basis * 8) / 100.0, cancelled.cancellationOwnerTransferAmount, 0.001);
    }

    /**
     * Gives the index in allBookings, or -1 when the id is absent. Callers pass it straight to
     * get(), so a missing id ends in an index exception.
     */
    static int indexOfAll(MyBookingsFragment bookings, String id) {
        for (int i = 0; i < bookings.allBookings.size(); i++) {
            if (id.equals(((Booking) bookings.allBookings.get(i)).id)) return i;
        }
        return -1;
    }

    @Test
    public void earlyReturnAsksForTheReturnLocation() throws Exception {
        // Adds a confirmed booking that started a day ago and ends in two days, which raises the
        // renter's total to five.
        String id = server.addBooking(new JSONObject().put("vehicleId", 1).put("userId", 2).put("startInDays", -1)
                .put("endInDays", 2).put("trxId", "918273645501").put("status", "CONFIRMED")).getString("id");
        MyBookingsFragment bookings = openBookings(RENTER, server);
        waitFor(() -> bookings.allBookings.size() == 5);
        // The early-return button is visible on a rental that is under way.
        View early = row(bookings.recyclerBookings, indexOf(bookings, id)).findViewById(R.id.btnBookingEarlyReturn);
        assertEquals(View.VISIBLE, early.getVisibility());
        early.performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The first EditText in view order is the return-location field, and it is prefilled with
        // the vehicle's location.
        EditText location = (EditText) findEditText(dialog.getWindow().getDecorView());
        assertEquals(((Booking) bookings.allBookings.get(indexOfAll(bookings, id))).vehicleLocation, location.getText().toString());
        // A value of only spaces counts as empty: pressing the positive button sets an error on
        // the field instead of sending.
        location.setText("  ");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals("Enter the return location", location.getError().toString());
        location.setText("Gate 2, MG Road");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        // Once the request is accepted, the local booking reports an early return requested, the
        // server stores the typed location, and the row's status note changes.
        waitFor(() -> ((Booking) bookings.allBookings.get(indexOfAll(bookings, id))).isEarlyReturnRequested());
        assertEquals("Gate 2, MG Road", stored(server, id).optString("earlyReturnLocation"));
        assertEquals("Your early return request is waiting for the agent to confirm receipt.",
                text(row(bookings.recyclerBookings, indexOf(bookings, id)), R.id.txtBookingStatusNote));
    }

    /**
     * Searches depth-first, with children in order, and returns the first EditText found, or null
     * if there is none.
     */
    static View findEditText(View view) {
        if (view instanceof EditText) return view;
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                View found = findEditText(((android.view.ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The rules the list, the cancel dialog and the early-return button rest on. */
    @Test
    public void pastUpcomingAndEarlyReturnRules() {
        // The status is padded and lower-case on purpose. With yesterday as the end date the
        // booking counts as past, while today's date does not.
        Booking booking = new Booking();
        booking.status = " confirmed ";
        booking.endDate = java.time.LocalDate.now().minusDays(1).toString();
        assertTrue(MyBookingsFragment.isPastBooking(booking));
        booking.endDate = java.time.LocalDate.now().toString();
        assertFalse(MyBookingsFragment.isPastBooking(booking));
        // An end date that cannot be parsed is not treated as past.
        booking.endDate = "not a date";
        assertFalse(MyBookingsFragment.isPastBooking(booking));
        // EXPIRED counts as past even while the unreadable end date is still set.
        booking.status = "EXPIRED";
        assertTrue(MyBookingsFragment.isPastBooking(booking));

        // The start is yesterday and the end is tomorrow in Asia/Kolkata time, so now falls inside
        // the rental.
        LocalDateTime now = LocalDateTime.now(ZoneId.of("Asia/Kolkata"));
        booking.status = "CONFIRMED";
        booking.startDate = now.minusDays(1).toLocalDate().toString();
        booking.endDate = now.plusDays(1).toLocalDate().toString();
        booking.pickupTime = "10:00:00";
        booking.returnTime = "10:00:00";
        assertTrue(RentalAdapter.canRequestEarlyReturn(booking));
        // A requested delivery blocks early return until the delivery is completed. A recorded
        // earlyReturnRequestedAt blocks it again and switches the status message.
        booking.deliveryRequested = true;
        assertFalse(RentalAdapter.canRequestEarlyReturn(booking));
        booking.deliveryCompleted = true;
        assertTrue(RentalAdapter.canRequestEarlyReturn(booking));
        booking.earlyReturnRequestedAt = "2024-05-01 10:00:00";
        assertFalse(RentalAdapter.canRequestEarlyReturn(booking));
        assertEquals("Your early return request is waiting for the agent to confirm receipt.", RentalAdapter.statusMessage(booking, "CONFIRMED"));
        // A value of 25.5 hours splits into 1 day, 1 hr and 30 min. A value of 2 hours prints as 1
        // day rather than in hours.
        assertEquals("1 day 1 hr 30 min", RentalAdapter.formatDuration(25.5));
        assertEquals("1 day", RentalAdapter.formatDuration(2));
    }
}
