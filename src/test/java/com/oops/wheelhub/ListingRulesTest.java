/*
 * Checks three rules the vehicle form depends on, without any network. The first is which links
 * count as map links and which coordinates are read from them. The second is that each
 * out-of-range field on the vehicle form is refused with its own error, and the submit button
 * stays usable. The third is that asking for the current location with every location provider off
 * ends with the button enabled again and a message in the window. Each test builds its own
 * activity with Robolectric. The dialog and window text is read with the Owners helpers from the
 * owner-jobs tests.
 */
package com.oops.wheelhub;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;

import com.google.android.material.textfield.TextInputLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.math.BigDecimal;

import unnamed.MapsLinkParser;
import unnamed.Vehicle;

import com.oops.wheelhub.OwnerJobsTest.Owners;

/** The rules the listing, profile and vehicle-form jobs rest on. */
@RunWith(RobolectricTestRunner.class)
public class ListingRulesTest {
    /**
     * The application context from Robolectric, used to build the edit intent and to reach the
     * location service.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    @Test
    public void mapsLinksAreCheckedAndReadForCoordinates() {
        assertTrue(MapsLinkParser.isMapsUrl(""));
        assertTrue(MapsLinkParser.isMapsUrl("https://maps.app.goo.gl/AbCd"));
        assertTrue(MapsLinkParser.isMapsUrl("https://www.google.com/maps/place/X/@8.9,76.6,15z"));
        // Plain http is refused even on a maps host, and other paths on the same domains are
        // refused too, so both the scheme and the path count, not just the host.
        assertFalse(MapsLinkParser.isMapsUrl("http://maps.google.com/?q=8.9,76.6"));
        assertFalse(MapsLinkParser.isMapsUrl("https://goo.gl/photos/x"));
        assertFalse(MapsLinkParser.isMapsUrl("https://www.google.com/search?q=8.9,76.6"));
        // When a link carries both an @ centre and !3d/!4d data values, the data pair wins: here
        // the result is 8.1,76.2, not 9.5,77.0. Without the data values (next line) the @ pair is
        // used and the zoom part is dropped.
        assertArrayEquals(new double[]{8.1, 76.2}, MapsLinkParser.parseMapsLink("https://www.google.com/maps/place/X/@9.5,77.0,15z/data=!3d8.1!4d76.2"), 0);
        assertArrayEquals(new double[]{9.5, 77.0}, MapsLinkParser.parseMapsLink("https://www.google.com/maps/place/X/@9.5,77.0,15z"), 0);
        // The q pair has a latitude of 200, which is out of range, so it is not returned and the
        // ll pair 8.9,76.6 is read instead.
        assertArrayEquals(new double[]{8.9, 76.6}, MapsLinkParser.parseMapsLink("https://maps.google.com/?q=200,5&ll=8.9,76.6"), 0);
        // A short link passes isMapsUrl but holds no coordinates, so parsing gives null.
        assertNull(MapsLinkParser.parseMapsLink("https://maps.app.goo.gl/AbCd"));
        // An out-of-range pair with no other pair to fall back on also gives null rather than
        // clamped values.
        assertNull(MapsLinkParser.parseMapsLink("https://maps.google.com/?q=95,200"));
    }

    @Test
    public void vehicleFormRefusesEachOutOfRangeValueBeforeSending() {
        // A blank new form is refused on photos first, and the message appears in the newest
        // dialog.
        AddVehicleActivity add = Robolectric.buildActivity(AddVehicleActivity.class).setup().get();
        add.submitButton.performClick();
        assertTrue(Owners.sheetText().contains("Add 3 clear vehicle photos before listing it."));

        // All values are in range, so each case below can spoil exactly one field.
        Vehicle car = new Vehicle();
        car.id = "1";
        car.name = "Swift";
        car.type = "Car";
        car.fuelType = "PETROL";
        car.transmission = "MANUAL";
        car.seatingCapacity = 5;
        car.pricePerDay = 1800;
        car.mileageKmPerUnit = new BigDecimal("22.4");
        car.fuelTankCapacityLitres = new BigDecimal("37");
        car.location = "Kollam";
        AddVehicleActivity form = Robolectric.buildActivity(AddVehicleActivity.class,
                new Intent(app, AddVehicleActivity.class).putExtra("edit_vehicle", car)).setup().get();
        // The stored MANUAL code is shown as its display label, which is the valid value each case
        // resets the field to.
        assertEquals("Manual (geared)", form.transmissionInput.getText().toString());
        // Each row holds the field to spoil, the bad value, the layout that must carry the error,
        // and the exact error text.
        Object[][] cases = {
                {"seats", "9", form.seatsLayout, "Cars allow 2–8 seats; bikes and scooters have 2"},
                {"mileage", "1000", form.mileageLayout, "Use a value between 0.01 and 999.99"},
                {"tank", "0.05", form.fuelTankLayout, "Use a capacity between 0.1 and 300 litres"},
                {"transmission", "CVT", form.transmissionLayout, "Choose a valid transmission"},
        };
        for (Object[] bad : cases) {
            // Every field is reset on each pass, so only the named one is bad. Passing false to
            // setText stops the dropdown from filtering.
            form.seatsInput.setText(bad[0].equals("seats") ? (String) bad[1] : "5", false);
            form.mileageInput.setText(bad[0].equals("mileage") ? (String) bad[1] : "22.4");
            form.fuelTankInput.setText(bad[0].equals("tank") ? (String) bad[1] : "37");
            form.transmissionInput.setText(bad[0].equals("transmission") ? (String) bad[1] : "Manual (geared)", false);
            form.submitButton.performClick();
            // The field name is the assertion message, so a failure tells which case broke.
            assertEquals((String) bad[0], bad[3], String.valueOf(((TextInputLayout) bad[2]).getError()));
            // A refused form keeps submit enabled so the owner can correct the field and send
            // again.
            assertTrue(form.submitButton.isEnabled());
        }
    }

    @Test
    public void currentLocationWithEveryProviderOffGivesTheButtonBack() {
        // The permission is granted so that the providers being off, not a missing permission,
        // decides the outcome.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager locations = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        shadowOf(locations).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        AddVehicleActivity form = Robolectric.buildActivity(AddVehicleActivity.class).setup().get();
        form.findViewById(R.id.btnUseCurrentVehicleLocation).performClick();
        // Wait until the button is enabled again, then look for the message among every text view
        // in the window, not only in a dialog.
        TestSupport.waitFor(() -> form.findViewById(R.id.btnUseCurrentVehicleLocation).isEnabled());
        assertTrue(Owners.allText(form.getWindow().getDecorView()).contains("Location is turned off. Turn it on, or paste a Maps link instead."));
    }
}
