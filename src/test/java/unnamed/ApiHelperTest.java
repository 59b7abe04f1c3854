/*
 * Checks ApiHelper's static rules without a server. toErrorCode and toErrorMessage turn a method,
 * path, HTTP status, server message and server error code into a WH- code and the text shown. The
 * parse and opt helpers read JSON with alternative keys, defaults and fallbacks. Each assertion is
 * one case of those rules, so a failure points at the rule that changed.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.math.BigDecimal;
import java.util.Arrays;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The error mapping and parsing rules every request rests on. */
@RunWith(RobolectricTestRunner.class)
public class ApiHelperTest {

    @Test
    public void errorCodesPickTheFirstMatchingRule() {
        // A server error code wins over every path rule, even with a leading space and in lower
        // case.
        assertEquals("WH-BOOKING-CONFLICT", ApiHelper.toErrorCode("POST", "auth/login", 401, "x", " booking_conflict"));
        // An empty server code counts as none, so the 401 login rule applies.
        assertEquals("WH-AUTH-INVALID-CREDENTIALS", ApiHelper.toErrorCode("POST", "auth/login", 401, "bad", ""));
        // On a 403 login, a message containing Banned gives the banned code; without it, the
        // fallback on the next line applies.
        assertEquals("WH-AUTH-ACCOUNT-BANNED", ApiHelper.toErrorCode("POST", "auth/login", 403, "You are Banned", null));
        assertEquals("WH-ACCESS-CAUSE-MISSING", ApiHelper.toErrorCode("POST", "auth/login", 403, "no", null));
        assertEquals("WH-AUTH-EMAIL-EXISTS", ApiHelper.toErrorCode("POST", "auth/register", 409, null, null));
        // The query string after bookings/quote doesn't stop the quote rule from matching.
        assertEquals("WH-BOOKING-DATES-UNAVAILABLE", ApiHelper.toErrorCode("GET", "bookings/quote?vehicleId=1", 409, null, null));
        assertEquals("WH-BOOKING-TRANSACTION-ID-DUPLICATE", ApiHelper.toErrorCode("POST", "bookings", 409, "duplicate trx", null));
        assertEquals("WH-BOOKING-TIME", ApiHelper.toErrorCode("POST", "bookings", 422, "Pickup must be 45 minutes ahead", null));
        assertEquals("WH-BOOKING-DETAILS", ApiHelper.toErrorCode("POST", "bookings", 400, "name missing", null));
        assertEquals("WH-BOOKING-SERVER", ApiHelper.toErrorCode("POST", "bookings", 503, null, null));
        // The trailing slash makes the path miss the bookings rules, which leaves only the generic
        // WH-HTTP-<status> code.
        assertEquals("WH-HTTP-404", ApiHelper.toErrorCode("POST", "bookings/", 404, null, null));
    }

    @Test
    public void errorMessagesShowServerTextOnlyWhereTheRulesSay() {
        // The login 401 text is fixed; the server's "x" is not shown.
        assertTrue(ApiHelper.toErrorMessage("POST", "auth/login", 401, "x", null).startsWith("The email or password is incorrect"));
        assertEquals("Banned: spam", ApiHelper.toErrorMessage("POST", "auth/login", 403, "Banned: spam", null));
        // The register text is chosen from the message even though the status is 400, not 409.
        assertEquals("This email is already registered. Please try logging in.",
                ApiHelper.toErrorMessage("POST", "auth/register", 400, "Email already exists", null));
        assertEquals("Dates taken", ApiHelper.toErrorMessage("GET", "bookings/quote?a=1", 409, "Dates taken", null));
        assertEquals("Booked from 1 to 2", ApiHelper.toErrorMessage("POST", "bookings", 409, "Booked from 1 to 2", null));
        assertTrue(ApiHelper.toErrorMessage("PUT", "vehicles/12", 409, null, null).startsWith("This vehicle has a pending booking"));
        // With a query string and a 404, the server's "gone" is dropped in favour of the generic
        // text.
        assertEquals("Request failed (404)", ApiHelper.toErrorMessage("PUT", "vehicles/12?x=1", 404, "gone", null));
        // The AUTH_TOKEN_EXPIRED code decides the text whatever the status.
        assertTrue(ApiHelper.toErrorMessage("GET", "me", 500, null, "AUTH_TOKEN_EXPIRED").startsWith("Your sign-in expired."));
    }

    @Test
    public void parseVehicleReadsAlternativeKeysAndKeepsThreeImages() throws Exception {
        // The numeric id 7 becomes the string "7" and snake_case keys are read. "18.5" is parsed
        // to a BigDecimal and a null date becomes "". The image list is trimmed, loses "null" and
        // empty entries, and stops at three, so "d" is dropped; imageUrl is its first entry. An
        // unparseable tank gives null, and a missing available flag means true.
        Vehicle v = ApiHelper.parseVehicle(new JSONObject("{\"id\":7,\"name\":\"Swift\",\"location_url\":\"u\","
                + "\"seating_capacity\":5,\"mileage_km_per_unit\":\"18.5\",\"nextBookedStartDate\":null,"
                + "\"imageUrls\":[\" a \",\"null\",\"\",\"b\",\"c\",\"d\"],\"fuelTankCapacityLitres\":\"x\"}"));
        assertEquals("7", v.id);
        assertEquals("u", v.locationUrl);
        assertEquals(Integer.valueOf(5), v.seatingCapacity);
        assertEquals(new BigDecimal("18.5"), v.mileageKmPerUnit);
        assertEquals("", v.nextBookedStartDate);
        assertEquals(Arrays.asList("a", "b", "c"), v.imageUrls);
        assertEquals("a", v.imageUrl);
        assertNull(v.fuelTankCapacityLitres);
        assertTrue(v.available);

        // With no imageUrls array, image_url and the numbered imageUrl2 are gathered in order.
        Vehicle numbered = ApiHelper.parseVehicle(new JSONObject("{\"image_url\":\"one\",\"imageUrl2\":\"two\"}"));
        assertEquals(Arrays.asList("one", "two"), numbered.imageUrls);
        assertNull(ApiHelper.parseVehicle(new JSONObject("{\"imageUrl\":\"null\"}")).imageUrl);
    }

    @Test
    public void parseBookingDetailsFallsBackAndDefaults() throws Exception {
        // The string bookingId becomes the id, and a missing pickupTime becomes "10:00:00" with
        // billableHours 24. The "null" image_url falls back to the nested vehicle's imageUrl.
        // "yes" counts as true, and payout status and owner earning get their defaults.
        Booking b = ApiHelper.parseBookingDetails(new JSONObject("{\"bookingId\":\"42\",\"totalPrice\":1234.5,"
                + "\"image_url\":\"null\",\"vehicle\":{\"imageUrl\":\"v.png\"},\"deliveryRequested\":\"yes\"}"));
        assertEquals("42", b.id);
        assertEquals("10:00:00", b.pickupTime);
        assertEquals(24d, b.billableHours, 0);
        assertEquals("v.png", b.vehicleImageUrl);
        assertTrue(b.deliveryRequested);
        assertEquals("Pending Payout", b.payoutStatus);
        assertEquals(0d, b.ownerEarning, 0);
    }

    @Test
    public void flagsAndDecimals() throws Exception {
        JSONObject json = new JSONObject("{\"a\":0.5,\"b\":\" YES \",\"c\":\"no\",\"d\":null,\"e\":\"12.50\",\"f\":\"x\"}");
        // A number other than 0 counts as true.
        assertTrue(ApiHelper.optFlag(json, "a"));
        // Padding around YES is ignored.
        assertTrue(ApiHelper.optFlag(json, "b"));
        assertFalse(ApiHelper.optFlag(json, "c"));
        // JSON null counts as false.
        assertFalse(ApiHelper.optFlag(json, "d"));
        // BigDecimal equality includes scale, so the trailing zero of "12.50" is kept.
        assertEquals(new BigDecimal("12.50"), ApiHelper.optBigDecimal(json, "e", "d"));
        // A key present with null gives null without trying the fallback key; only a missing key
        // falls back, as the next line shows.
        assertNull(ApiHelper.optBigDecimal(json, "d", "e"));
        assertEquals(new BigDecimal("12.50"), ApiHelper.optBigDecimal(json, "missing", "e"));
        // An unparseable value gives null rather than the fallback's 12.50.
        assertNull(ApiHelper.optBigDecimal(json, "f", "e"));
    }
}
