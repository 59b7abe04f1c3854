/*
 * Exercises the owner-side screens against a stub server started for each test. The screens are
 * the profile tab and the screens it opens, profile editing with a current-location fix, the
 * listings screen with search, chips, edit and photo upload, the add and edit vehicle form, and
 * earnings with its totals. Each test signs in through TestSupport and builds an activity with
 * Robolectric. It then acts through clicks or canned activity results, waits for the asynchronous
 * load or save, and checks both the screen and the server's stored JSON or request log. The nested
 * Owners class holds the shared view, request, picker and dialog helpers.
 */
package com.oops.wheelhub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import unnamed.ApiHelper;
import unnamed.Vehicle;

/** Issue 11: the profile tab, profile edit, my listings, the owner's vehicle form and earnings. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class OwnerJobsTest {
    /**
     * The application context, used for session preferences, the location service, the cache
     * directory for picked images, and edit intents.
     */
    private final Context app = RuntimeEnvironment.getApplication();
    private stubs.StubServer server;

    @Before
    public void startServer() {
        server = stubs.StubServer.start();
    }

    @After
    public void stopServer() {
        TestSupport.finishRequests();
        server.stop();
    }

    @Test
    public void profileTabShowsTheProfileAndOpensEachScreen() {
        TestSupport.signIn(server, TestSupport.OWNER);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.navPillProfile).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        TextView listings = main.findViewById(R.id.btnMyListings);
        // Waiting for the enabled listings button and the location text ties the checks to the
        // loaded profile. This owner has no pickup location.
        TestSupport.waitFor(() -> listings.isEnabled() && "Pickup location not added".equals(Owners.text(main, R.id.txtProfileLocation)));
        TextView earnings = main.findViewById(R.id.btnMyEarnings);
        assertEquals("Rahul Menon", Owners.text(main, R.id.txtProfileName));
        // With no saved coordinates the map-link button stays disabled.
        assertFalse(main.findViewById(R.id.txtProfileMapLink).isEnabled());
        assertEquals("My listings · Under review", listings.getText().toString());
        assertTrue(earnings.isEnabled() && earnings.getText().toString().startsWith("My Earnings · ₹"));

        // getNextStartedActivity takes started intents in order, so each button is paired with its
        // screen by index.
        ShadowActivity shadow = shadowOf(main);
        int[] buttons = {R.id.btnEditProfile, R.id.btnMyListings, R.id.btnMyEarnings, R.id.btnListVehicle};
        Class<?>[] screens = {ProfileEditActivity.class, MyListingsActivity.class, OwnerEarningsActivity.class, AddVehicleActivity.class};
        for (int i = 0; i < buttons.length; i++) {
            main.findViewById(buttons[i]).performClick();
            assertEquals(screens[i].getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        }
        // Logging out starts the landing screen and removes the session token.
        main.findViewById(R.id.btnLogout).performClick();
        assertEquals(LandingActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        assertNull(ApiHelper.sessionPrefs(app).getString("token", null));

        TestSupport.signIn(server, TestSupport.RENTER);
        MainActivity renter = Robolectric.buildActivity(MainActivity.class).setup().get();
        renter.findViewById(R.id.navPillProfile).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        TextView mapLink = renter.findViewById(R.id.txtProfileMapLink);
        // The renter has a saved location and no listings. The map link opens a maps address with
        // both coordinates written to four decimals.
        TestSupport.waitFor(() -> "Kollam Beach Road".equals(Owners.text(renter, R.id.txtProfileLocation))
                && "My listings · None yet".equals(Owners.text(renter, R.id.btnMyListings)));
        assertTrue(mapLink.isEnabled());
        mapLink.performClick();
        assertEquals("https://maps.google.com/?q=8.8790,76.5950", shadowOf(renter).getNextStartedActivity().getDataString());
    }

    @Test
    public void profileEditChecksTheFormTakesTheCurrentLocationAndSaves() {
        TestSupport.signIn(server, TestSupport.RENTER);
        ProfileEditActivity edit = Robolectric.buildActivity(ProfileEditActivity.class).setup().get();
        TestSupport.waitFor(edit.saveButton::isEnabled);
        assertEquals("Kollam Beach Road", edit.locationInput.getText().toString());

        // A blank name and a link that is not a maps link are entered. The name error is set at
        // once, the link error arrives later, and no PUT me request is sent.
        edit.nameInput.setText(" ");
        edit.mapLinkInput.setText("https://example.com/maps?q=9,76");
        edit.saveButton.performClick();
        assertEquals("Enter your name", String.valueOf(edit.nameLayout.getError()));
        TestSupport.waitFor(() -> String.valueOf(edit.mapLinkLayout.getError()).startsWith("Could not read coordinates from this link."));
        assertFalse(Owners.requested(server, "PUT me"));

        // With the permission granted and GPS on, the button asks for a fix. simulateLocation
        // delivers it, and the link field is filled with a search address carrying six-decimal
        // coordinates.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager locations = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        edit.findViewById(R.id.btnUseCurrentProfileLocation).performClick();
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(8.88);
        fix.setLongitude(76.58);
        shadowOf(locations).simulateLocation(fix);
        TestSupport.waitFor(() -> "https://www.google.com/maps/search/?api=1&query=8.880000,76.580000".equals(edit.mapLinkInput.getText().toString()));
        // The button is enabled again after the fix arrives.
        assertTrue(edit.findViewById(R.id.btnUseCurrentProfileLocation).isEnabled());

        edit.nameInput.setText("Anjali Nair K");
        edit.saveButton.performClick();
        TestSupport.waitFor(edit::isFinishing);
        // The renter is the second user in the stub's list. Saving also updated the session name
        // and showed a toast.
        JSONObject stored = server.users().get(1);
        assertEquals("Anjali Nair K", stored.optString("name"));
        assertEquals(8.88, stored.optDouble("locationLatitude"), 1e-9);
        assertEquals("Anjali Nair K", ApiHelper.getSessionName(app));
        assertEquals("Profile updated", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void myListingsFiltersSummarisesAndUploadsPhotos() throws Exception {
        TestSupport.signIn(server, TestSupport.OWNER);
        MyListingsActivity screen = Robolectric.buildActivity(MyListingsActivity.class).setup().get();
        // A decimal point appearing in the revenue text marks that the summary has been filled in.
        TestSupport.waitFor(() -> screen.revenueText.getText().toString().contains("."));
        // There are four listings, three active and one under review, with three bookings across
        // them.
        assertEquals("All (4)", Owners.text(screen, R.id.chipListingsAll));
        assertEquals("Active (3)", Owners.text(screen, R.id.chipListingsActive));
        assertEquals("Under review (1)", Owners.text(screen, R.id.chipListingsReview));
        assertEquals("3", screen.bookingsText.getText().toString());

        // Search filters on each text change. Clearing it restores the list before the review chip
        // narrows it to the one listing under review.
        screen.<TextView>findViewById(R.id.edtListingsSearch).setText("Swift");
        assertEquals(1, screen.filteredListings.size());
        screen.<TextView>findViewById(R.id.edtListingsSearch).setText("");
        screen.findViewById(R.id.chipListingsReview).performClick();
        assertEquals("Hyundai Creta", screen.filteredListings.get(0).name);

        View row = Owners.firstRow(screen.recyclerView);
        // Edit starts the form for a result and passes the listing in the edit_vehicle extra. Here
        // that listing is vehicle 5.
        row.findViewById(R.id.btnEditListing).performClick();
        Intent edit = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals("5", ((Vehicle) edit.getSerializableExtra("edit_vehicle")).id);

        // The photo button starts a picker for a result. Feeding back two images uploads them,
        // updates vehicle 5 on the server and in the row, and the row's label counts 2 of 3.
        row.findViewById(R.id.btnListingPhoto).performClick();
        ShadowActivity.IntentForResult picker = shadowOf(screen).getNextStartedActivityForResult();
        shadowOf(screen).receiveResult(picker.intent, Activity.RESULT_OK, Owners.picked(app, 2));
        TestSupport.waitFor(() -> "Photos updated".equals(ShadowToast.getTextOfLatestToast()) && screen.filteredListings.get(0).imageUrls.size() == 2);
        assertEquals(2, Owners.vehicle(server, 5).getJSONArray("imageUrls").length());
        assertEquals("Manage photos (2/3)", Owners.text(Owners.firstRow(screen.recyclerView), R.id.btnListingPhoto));

        // Refreshing is switched on by hand. The test then waits until three GET vehicles/mine
        // requests are logged in all and the layout's isRefreshing field is false.
        screen.refreshLayout.setRefreshing(true);
        TestSupport.waitFor(() -> Owners.count(server, "GET vehicles/mine") == 3 && !screen.refreshLayout.isRefreshing);
    }

    @Test
    public void addVehicleRefusesABadFieldThenListsItWithThreePhotos() throws Exception {
        TestSupport.signIn(server, TestSupport.OWNER);
        AddVehicleActivity form = Robolectric.buildActivity(AddVehicleActivity.class).setup().get();
        // Type and fuel go through choose so their item-click listeners run as they would for a
        // real pick. Transmission and seats are set as plain text with filtering off.
        Owners.choose(form.typeInput, "Car");
        Owners.choose(form.fuelInput, "Diesel");
        form.transmissionInput.setText("Automatic", false);
        form.seatsInput.setText("7", false);
        form.nameInput.setText("Mahindra XUV700");
        // A price of 0 is the only bad field; everything else is valid, including the three photos
        // below.
        form.priceInput.setText("0");
        form.mileageInput.setText("15");
        form.fuelTankInput.setText("60");
        form.locationInput.setText("Kollam");
        form.locationUrlInput.setText("https://maps.google.com/?q=8.89,76.6");
        // Three images are returned from the picker. The test waits until all three are held and
        // submit is enabled.
        form.findViewById(R.id.btnChooseVehiclePhoto).performClick();
        shadowOf(form).receiveResult(shadowOf(form).getNextStartedActivityForResult().intent, Activity.RESULT_OK, Owners.picked(app, 3));
        TestSupport.waitFor(() -> form.selectedPhotos.size() == 3 && form.submitButton.isEnabled());
        File third = form.selectedPhotos.get(2);
        // Picking the third photo as the cover moves that file to the front of selectedPhotos.
        form.findViewById(R.id.coverOption3).performClick();
        assertEquals(third, form.selectedPhotos.get(0));

        // The zero price is refused on the device: an error is set on the price layout and no POST
        // vehicles request is sent.
        form.submitButton.performClick();
        assertEquals("Price must be greater than zero", String.valueOf(form.priceLayout.getError()));
        assertFalse(Owners.requested(server, "POST vehicles"));

        // With a valid price the form posts and finishes. The new vehicle is last in the stub,
        // pending, with its transmission sent as a code and its latitude read from the link's q
        // pair.
        form.priceInput.setText("2800");
        form.submitButton.performClick();
        TestSupport.waitFor(form::isFinishing);
        JSONObject added = server.vehicles().get(server.vehicles().size() - 1);
        assertEquals("Mahindra XUV700", added.getString("name"));
        assertEquals("PENDING", added.getString("status"));
        assertEquals("AUTOMATIC", added.getString("transmission"));
        assertEquals(8.89, added.getDouble("locationLatitude"), 1e-9);
        assertEquals(3, added.getJSONArray("imageUrls").length());
        assertEquals("Submitted for approval! It'll appear once verified.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void editingAVehicleWithABookingShowsThePendingBookingText() throws Exception {
        TestSupport.signIn(server, TestSupport.OWNER);
        // Vehicle 2 is parsed from the stub's JSON the way the app parses it, then opened in edit
        // mode. The form shows it as a Scooter with two seats.
        Vehicle activa = ApiHelper.parseVehicle(Owners.vehicle(server, 2));
        AddVehicleActivity form = Robolectric.buildActivity(AddVehicleActivity.class,
                new Intent(app, AddVehicleActivity.class).putExtra("edit_vehicle", activa)).setup().get();
        assertEquals("Scooter", form.typeInput.getText().toString());
        assertEquals("2", form.seatsInput.getText().toString());
        // The save is refused with the pending-booking text in the error sheet. Submit comes back
        // enabled and keeps its edit-mode label.
        form.submitButton.performClick();
        TestSupport.waitFor(form.submitButton::isEnabled);
        assertTrue(Owners.sheetText().contains("pending booking or confirmed rental"));
        assertEquals("Save changes", form.submitButton.getText().toString());
    }

    @Test
    public void earningsShowHistoryAndTotalsRefreshAndReportAnError() throws Exception {
        TestSupport.signIn(server, TestSupport.RENTER);
        // As the renter, booking 3 is cancelled through AgentUsersTest.errorOf, and an empty error
        // string means the call succeeded. This gives the owner's history a cancellation to total.
        assertEquals("", AgentUsersTest.errorOf("POST", "bookings/3/cancel", null));
        TestSupport.signIn(server, TestSupport.OWNER);
        OwnerEarningsActivity screen = Robolectric.buildActivity(OwnerEarningsActivity.class).setup().get();
        TestSupport.waitFor(() -> screen.historyItems.size() == 3);
        // The totals are recomputed from the rows the screen holds. Gross sums totalPrice, net
        // sums ownerEarning, paid sums ownerEarning for PAID payouts, and fees add brokerFeeAmount
        // for each booking that is not cancelled.
        double gross = 0, fees = 0, net = 0, paid = 0;
        for (int i = 0; i < screen.historyItems.size(); i++) {
            unnamed.Booking booking = (unnamed.Booking) screen.historyItems.get(i);
            gross += booking.totalPrice;
            net += booking.ownerEarning;
            if ("PAID".equals(booking.payoutStatus)) paid += booking.ownerEarning;
            if (!"CANCELLED".equals(booking.status)) {
                fees += booking.brokerFeeAmount;
                continue;
            }
            // The platform's share and the owner's transfer make up the cancellation fee.
            double share = booking.cancellationFeeAmount - booking.ownerEarning;
            // For example, a fee of 1000.00 with 800.00 transferred to the owner leaves 200.00.
            // That amount counts toward fees and is shown on the row.
            fees += share;
            assertEquals("ExampleRide share: " + OwnerEarningsActivity.formatCurrency(share),
                    Owners.text(Owners.row(screen.earningsRecycler, i), R.id.txtFee));
        }
        // Some earnings are paid and some are not, so the paid-out and pending totals are both
        // above zero.
        assertTrue(paid > 0 && paid < net);
        assertEquals(OwnerEarningsActivity.formatCurrency(gross), screen.grossTotalText.getText().toString());
        // Fees are shown after a minus sign, and the pending payout is net minus paid.
        assertEquals("− " + OwnerEarningsActivity.formatCurrency(fees), screen.feeTotalText.getText().toString());
        assertEquals(OwnerEarningsActivity.formatCurrency(net), screen.netTotalText.getText().toString());
        assertEquals(OwnerEarningsActivity.formatCurrency(paid), screen.paidOutText.getText().toString());
        assertEquals(OwnerEarningsActivity.formatCurrency(net - paid), screen.pendingPayoutText.getText().toString());
        assertNotNull(Owners.firstRow(screen.earningsRecycler));

        screen.refreshLayout.setRefreshing(true);
        // The test waits for a second GET owner/earnings request and for the refreshing flag to
        // clear.
        TestSupport.waitFor(() -> Owners.count(server, "GET owner/earnings") == 2 && !screen.refreshLayout.isRefreshing);
        // The back arrow is drawn by the toolbar the screen listens to, not by an inert button of
        // its own that a keyboard or accessibility click would reach; a tap on it closes the screen.
        ImageView arrow = Owners.find(screen.findViewById(R.id.toolbar), ImageView.class);
        assertFalse(arrow.isFocusable());
        Owners.tap(arrow);
        assertTrue(screen.isFinishing());

        // With the session cleared, a fresh screen shows the empty text and an error sheet.
        ApiHelper.sessionPrefs(app).edit().clear().commit();
        OwnerEarningsActivity signedOut = Robolectric.buildActivity(OwnerEarningsActivity.class).setup().get();
        TestSupport.waitFor(() -> signedOut.emptyEarningsText.getVisibility() == View.VISIBLE && !Owners.sheetText().isEmpty());
    }

    /** Helpers of these tests. */
    static final class Owners {
        /**
         * Counts logged requests whose method and path, joined by a space, equal the given string.
         * requested() is true when this count is above zero.
         */
        static int count(stubs.StubServer server, String request) {
            int n = 0;
            for (stubs.StubServer.Request seen : server.requests()) {
                if ((seen.method + " " + seen.path).equals(request)) n++;
            }
            return n;
        }

        static boolean requested(stubs.StubServer server, String request) {
            return count(server, request) > 0;
        }

        /**
         * Finds the stored vehicle JSON by numeric id through optLong, so a record with no id
         * reads as 0. It throws when nothing matches.
         */
        static JSONObject vehicle(stubs.StubServer server, long id) {
            for (JSONObject vehicle : server.vehicles()) {
                if (vehicle.optLong("id") == id) return vehicle;
            }
            throw new AssertionError("no vehicle " + id);
        }

        static String text(Activity activity, int id) {
            return ((TextView) activity.findViewById(id)).getText().toString();
        }

        static String text(View view, int id) {
            return ((TextView) view.findViewById(id)).getText().toString();
        }

        static View firstRow(RecyclerView list) {
            return row(list, 0);
        }

        /** The laid-out row of position in a list. */
        static View row(RecyclerView list, int position) {
            // A height of 4000 pixels binds the rows these tests read. An unbound position makes
            // findViewHolderForAdapterPosition return null, and this method then throws.
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 4000);
            return list.findViewHolderForAdapterPosition(position).itemView;
        }

        /** A finger's tap on the middle of view, as the window hands it on. */
        static void tap(View view) {
            // The view's centre is taken in window coordinates and dispatched from the root view,
            // so the touch goes through normal hit testing. Down then up is sent, and idling lets
            // the click posted on up run.
            int[] at = new int[2];
            view.getLocationInWindow(at);
            float x = at[0] + view.getWidth() / 2f, y = at[1] + view.getHeight() / 2f;
            for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
                view.getRootView().dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
            }
            shadowOf(Looper.getMainLooper()).idle();
        }

        /**
         * Searches depth-first and returns root itself if it matches, else the first match among
         * the children in order, or null.
         */
        static <T extends View> T find(View root, Class<T> type) {
            if (type.isInstance(root)) return type.cast(root);
            if (root instanceof android.view.ViewGroup) {
                android.view.ViewGroup group = (android.view.ViewGroup) root;
                for (int i = 0; i < group.getChildCount(); i++) {
                    T found = find(group.getChildAt(i), type);
                    if (found != null) return found;
                }
            }
            return null;
        }

        /** Picks a type or fuel as a tap in its dropdown does. */
        static void choose(com.google.android.material.textfield.MaterialAutoCompleteTextView field, String value) {
            // The text is set with filtering off, then the field's own listener is called with
            // position 0 and a null parent. The choice therefore reaches the listener only through
            // the field's text.
            field.setText(value, false);
            field.getOnItemClickListener().onItemClick(null, field, 0, 0);
        }

        /** The picker's answer: count small PNG images. */
        static Intent picked(Context context, int count) throws Exception {
            // Each image gets its own width of 40 + i, by 30 pixels. The first item creates the
            // ClipData with a PNG type and later items are added to it. A count of 0 leaves the
            // clip data null.
            ClipData clip = null;
            for (int i = 0; i < count; i++) {
                File file = new File(context.getCacheDir(), "picked-" + i + ".png");
                javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(40 + i, 30, java.awt.image.BufferedImage.TYPE_INT_RGB), "png", file);
                ClipData.Item item = new ClipData.Item(Uri.fromFile(file));
                if (clip == null) clip = new ClipData("photos", new String[]{"image/png"}, item);
                else clip.addItem(item);
            }
            Intent data = new Intent();
            data.setClipData(clip);
            return data;
        }

        /** All text of the newest dialog, such as the error sheet. */
        static String sheetText() {
            android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
            // Gives an empty string when no dialog has been shown yet.
            return dialog == null ? "" : allText(dialog.getWindow().getDecorView());
        }

        static String allText(View root) {
            StringBuilder text = new StringBuilder();
            collect(root, text);
            return text.toString();
        }

        /**
         * Appends every TextView's text, one per line, in depth-first order. Buttons are
         * TextViews, so their labels are included.
         */
        private static void collect(View view, StringBuilder text) {
            if (view instanceof TextView) text.append(((TextView) view).getText()).append('\n');
            if (view instanceof android.view.ViewGroup) {
                android.view.ViewGroup group = (android.view.ViewGroup) view;
                for (int i = 0; i < group.getChildCount(); i++) collect(group.getChildAt(i), text);
            }
        }
    }
}
