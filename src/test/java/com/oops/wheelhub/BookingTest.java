/*
 * Robolectric tests that drive BookingActivity against a StubServer through the booking flow: the
 * quoted summary, requotes for delivery, checks on pickup and return times, the payment step with
 * its QR code, and submitting a transaction reference. Each test signs in through TestSupport and
 * opens the screen with open(). That builds the launch intent from a vehicle read off the stub's
 * public list and waits for both the quote and the profile. The tests then click views or set the
 * activity's fields and call its methods directly, and assert on the screen and on the stub's
 * request log and stored bookings. The activity's steps run 1 for the summary, 2 for payment and 3
 * for entering the reference.
 */
package com.oops.wheelhub;

import static com.oops.wheelhub.AuthTest.shownMessage;
import static com.oops.wheelhub.HomeTest.day;
import static com.oops.wheelhub.HomeTest.listed;
import static com.oops.wheelhub.TestSupport.OWNER;
import static com.oops.wheelhub.TestSupport.RENTER;
import static com.oops.wheelhub.TestSupport.context;
import static com.oops.wheelhub.TestSupport.signIn;
import static com.oops.wheelhub.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.StubServer;
import unnamed.TimeSetListener;

/** Issue 9: booking a vehicle, from the summary to the submitted booking. */
@RunWith(RobolectricTestRunner.class)
public class BookingTest {
    /**
     * A new stub is started for every test, and the tests read its recorded requests and stored
     * bookings.
     */
    StubServer server;

    @Before
    public void startServer() {
        server = StubServer.start();
    }

    @After
    public void stopServer() {
        // TestSupport.finishRequests runs before the stub is stopped.
        TestSupport.finishRequests();
        server.stop();
    }

    /**
     * Builds and fully starts the booking screen for a stay from day fromDay to day toDay after
     * today, so open("1", 20, 22) passes a two-day stay.
     */
    BookingActivity open(String vehicleId, int fromDay, int toDay) throws Exception {
        Intent intent = new Intent(context(), BookingActivity.class).putExtra("vehicle", listed(server, vehicleId))
                .putExtra("startDate", day(fromDay)).putExtra("endDate", day(toDay)).putExtra("numberOfDays", toDay - fromDay);
        BookingActivity booking = Robolectric.buildActivity(BookingActivity.class, intent).setup().get();
        // Both flags are needed because the assertions read fields filled by the quote request and
        // by the profile load.
        waitFor(() -> booking.quoteLoaded && !booking.profileLoading);
        return booking;
    }

    /**
     * Reads a TextView's text as a plain String, for comparing with formatted amounts.
     */
    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Brings a renter's two-day booking past payment, so the caller starts on the screen where the
     * transaction ID is entered.
     */
    BookingActivity payWithQr() throws Exception {
        signIn(server, RENTER);
        BookingActivity booking = open("1", 20, 22);
        booking.findViewById(R.id.btnProceedQr).performClick();
        booking.findViewById(R.id.btnPaymentDone).performClick();
        return booking;
    }

    @Test
    public void summaryQuotesThePriceAndRequotesForDelivery() throws Exception {
        signIn(server, RENTER);
        BookingActivity booking = open("1", 20, 22);
        assertEquals("Anjali Nair", booking.renterNameInput.getText().toString());
        assertTrue(booking.findViewById(R.id.btnProceedQr).isEnabled());
        // 2 days at 1800: 3600 less 2 % plus the 30 platform fee.
        assertEquals("₹3,600.00", text(booking, R.id.txtRentalFee));
        // The total works out as 3600 − 72 = 3528, then + 30 = 3558.00, while the rental fee row
        // above shows the undiscounted amount.
        assertEquals(new BigDecimal("3558.00"), booking.totalAmount);
        // The quote is requested with the vehicle id and the ISO start date in the query.
        assertTrue(server.requests().stream().anyMatch(r -> r.path.startsWith("bookings/quote?vehicleId=1&startDate=" + day(20))));

        ((CompoundButton) booking.findViewById(R.id.switchDelivery)).setChecked(true);
        // Turning the switch on triggers a new quote, so the figures are read only once it is
        // marked loaded again.
        waitFor(() -> booking.quoteLoaded);
        assertTrue(booking.deliveryRequested);
        // The requote query carries the delivery flag, a false collection flag and the renter's
        // coordinates.
        assertTrue(server.requests().stream().anyMatch(r -> r.path.contains("deliveryRequested=true&collectionRequested=false&renterLatitude=")));
        assertEquals(booking.baseRentalFee.add(booking.deliveryCharge), booking.totalAmount);
        assertTrue(booking.deliveryCharge.signum() > 0);

        // The fuel info button shows the fuel type, price per litre and place in a message.
        booking.findViewById(R.id.btnFuelPriceInfo).performClick();
        assertTrue(shownMessage().contains("PETROL · ₹107.56/L · Kollam"));
    }

    /**
     * Signs in as the owner, whose profile has no location for delivery.
     */
    @Test
    public void aProfileWithoutLocationIsAskedToAddOneAndReloadsAfterwards() throws Exception {
        signIn(server, OWNER);
        BookingActivity booking = open("4", 20, 21);
        CompoundButton delivery = booking.findViewById(R.id.switchDelivery);
        delivery.setChecked(true);
        // The switch is turned back off because delivery can't be priced without the renter's
        // location.
        assertFalse(delivery.isChecked());
        AlertDialog prompt = (AlertDialog) ShadowDialog.getLatestDialog();
        prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        HomeTest.idle();
        // Accepting the prompt starts the profile editor for a result, not as a plain activity.
        Intent edit = shadowOf(booking).getNextStartedActivityForResult().intent;
        assertEquals(ProfileEditActivity.class.getName(), edit.getComponent().getClassName());

        // Counts the profile loads before the result comes back, so the wait below can tell that a
        // new load happened.
        long profileLoads = server.requests().stream().filter(r -> "me".equals(r.path)).count();
        shadowOf(booking).receiveResult(edit, Activity.RESULT_OK, null);
        waitFor(() -> server.requests().stream().filter(r -> "me".equals(r.path)).count() > profileLoads && !booking.profileLoading);
    }

    @Test
    public void missingExtrasCloseTheScreen() {
        // Without the vehicle and date extras the activity finishes during setup.
        assertTrue(Robolectric.buildActivity(BookingActivity.class).setup().get().isFinishing());
    }

    @Test
    public void pickupAndReturnTimesKeepTheirWindowAndNotice() throws Exception {
        signIn(server, RENTER);
        BookingActivity booking = open("1", 20, 22);
        LocalDate start = LocalDate.parse(day(20));
        // With LocalDateTime.MIN as the earliest time, only the pickup window applies, and 9:30
        // falls before its 10:00 opening.
        new TimeSetListener(booking, true, start, LocalDateTime.MIN).onTimeSet(null, 9, 30);
        assertTrue(shownMessage().contains("Pickup times run from 10:00 AM to 10:00 PM."));
        // Here the earliest time is 15:00 on the start day, so 14:00 is refused as too soon and
        // the pickup stays at 10:00.
        new TimeSetListener(booking, true, start, LocalDateTime.of(start, LocalTime.of(15, 0))).onTimeSet(null, 14, 0);
        assertTrue(shownMessage().contains("That pickup time is too soon."));
        assertEquals("10:00", booking.pickupTime);

        new TimeSetListener(booking, true, start, LocalDateTime.MIN).onTimeSet(null, 14, 5);
        assertEquals("14:05", booking.pickupTime);
        // Setting the pickup time also moves the return time to match it.
        assertEquals("14:05", booking.returnTime);
        new TimeSetListener(booking, false, start.plusDays(2), LocalDateTime.MIN).onTimeSet(null, 18, 0);
        assertEquals("14:05", booking.pickupTime);
        assertEquals("18:00", booking.returnTime);
        waitFor(() -> booking.quoteLoaded);
        // The requote sends both times. From day 20 at 14:05 to day 22 at 18:00 is 51 h 55 min, or
        // 52 started hours.
        assertTrue(server.requests().stream().anyMatch(r -> r.path.contains("pickupTime=14:05&returnTime=18:00")));
        // 52 started hours at the day price of 1800.
        assertEquals("₹3,900.00", text(booking, R.id.txtRentalFee));
    }

    /**
     * Sets the fee, distance and trip flags directly and recomputes, so the arithmetic is checked
     * without a quote request.
     */
    @Test
    public void tripChargesAddToTheQuotedTotal() throws Exception {
        signIn(server, RENTER);
        BookingActivity booking = open("1", 20, 22);
        booking.baseRentalFee = new BigDecimal("1500.00");
        booking.distanceKm = new BigDecimal("3.46");
        booking.deliveryRequested = true;
        booking.collectionRequested = true;
        booking.updateDeliveryPrices();
        // 20.00 + 3.46 km × 14.00 per trip, once each way.
        assertEquals(new BigDecimal("68.44"), booking.deliveryCharge);
        // Delivery and collection each add one trip: 1500.00 + 2 × 68.44 = 1636.88.
        assertEquals(new BigDecimal("1636.88"), booking.totalAmount);
        // 25.5 hours is 24 h as one day plus 1.5 h as 1 hr 30 min.
        assertEquals("1 day 1 hr 30 min", BookingActivity.formatDuration(new BigDecimal("25.5")));
        // Ten hours is shown as a whole day, not as hours.
        assertEquals("1 day", BookingActivity.formatDuration(new BigDecimal("10")));
    }

    @Test
    public void paymentShowsTheQrCodeForTheTotalOrFallsBackWithoutAnApp() throws Exception {
        signIn(server, RENTER);
        BookingActivity booking = open("1", 20, 22);
        booking.findViewById(R.id.btnProceedQr).performClick();
        assertEquals(2, booking.currentStep);
        assertEquals("₹3,558.00", text(booking, R.id.txtPaymentAmount));
        assertNotNull(((BitmapDrawable) ((ImageView) booking.findViewById(R.id.imgQrCode)).getDrawable()).getBitmap());
        // The UPI link carries the same total as the screen, with two decimals, in INR.
        assertTrue(booking.buildUpiUri().startsWith("upi://pay?pa=payee%40ybl&pn=WheelHub&am=3558.00&cu=INR"));

        booking.getOnBackPressedDispatcher().onBackPressed();
        assertEquals(1, booking.currentStep);
        // From here on Robolectric only lets an intent start an activity if something can handle
        // it, and no payment app is installed in the test.
        shadowOf(booking.getApplication()).checkActivities(true);
        booking.findViewById(R.id.cardPayWithPhonePe).performClick();
        booking.findViewById(R.id.btnProceedQr).performClick();
        // With no app to open, the screen stays on the summary and shows a message asking for
        // another payment method.
        assertEquals(1, booking.currentStep);
        assertTrue(shownMessage().contains("PhonePe isn't available. Choose another payment method."));
    }

    @Test
    public void submitSendsTheBookingAndItWaitsForAnAgent() throws Exception {
        BookingActivity booking = payWithQr();
        assertEquals(3, booking.currentStep);
        assertEquals("₹3,558.00", text(booking, R.id.txtPaidAmount));
        // The submit button is enabled only after a wait, so the test waits for it before typing.
        waitFor(() -> booking.findViewById(R.id.btnSubmitBooking).isEnabled());
        booking.trxIdInput.setText("849201736452");
        booking.findViewById(R.id.btnSubmitBooking).performClick();
        // A successful submit closes the screen, which also gives time for the POST to reach the
        // stub.
        waitFor(booking::isFinishing);
        assertEquals("Booking submitted. An agent must confirm it within 30 minutes.", ShadowToast.getTextOfLatestToast());
        // Finds the stored booking by the reference that was sent. It is saved as PENDING with the
        // requested start date.
        JSONObject stored = server.bookings().stream().filter(b -> "849201736452".equals(b.optString("trxId"))).findFirst().get();
        assertEquals("PENDING", stored.getString("status"));
        assertEquals(day(20), stored.getString("startDate"));
    }

    @Test
    public void submitRefusesMadeUpReferencesAndAReusedOne() throws Exception {
        BookingActivity booking = payWithQr();
        // A reference that is too short, one made of a single repeated digit and two runs of
        // consecutive digits are each refused on the device, with an error on the field.
        for (String trxId : new String[] {"12345", "777777777777", "789012345678", "210987654321"}) {
            booking.trxIdInput.setText(trxId);
            booking.findViewById(R.id.btnSubmitBooking).performClick();
            assertNotNull(trxId, booking.trxIdLayout.getError());
        }
        // None of them reached the server, because no POST to bookings was recorded.
        assertTrue(server.requests().stream().noneMatch(r -> "POST".equals(r.method) && "bookings".equals(r.path)));

        // This reference passes the local checks but is refused by the stub.
        booking.trxIdInput.setText("610293847561");
        booking.findViewById(R.id.btnSubmitBooking).performClick();
        // The button is disabled while the request is in flight and enabled again once the refusal
        // arrives.
        assertFalse(booking.findViewById(R.id.btnSubmitBooking).isEnabled());
        waitFor(() -> booking.findViewById(R.id.btnSubmitBooking).isEnabled());
        assertTrue(shownMessage().contains("Please paste the transaction ID directly from your UPI app."));
        assertFalse(booking.isFinishing());
        // Back steps back through payment to the summary, then leaves.
        booking.getOnBackPressedDispatcher().onBackPressed();
        // The first back press leaves step 3 and the second leaves payment.
        booking.getOnBackPressedDispatcher().onBackPressed();
        assertEquals(1, booking.currentStep);
        booking.getOnBackPressedDispatcher().onBackPressed();
        assertTrue(booking.isFinishing());
    }
}
