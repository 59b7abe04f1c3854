/*
 * Runs the app's API calls and file uploads on a shared three-thread executor, and offers a
 * main-looper handler for posting work to the UI thread. Failed responses are turned into a short
 * code by toErrorCode and user-facing text by toErrorMessage. Both check method, path, status,
 * server message and server code in a fixed priority order. Parsers map server JSON onto Vehicle
 * and Booking objects, accepting camelCase and snake_case keys through optBigDecimal and optFlag.
 * Auth responses are stored in a private SharedPreferences file that the session getters read
 * back.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class ApiHelper {
    /**
     * One pool of three threads is shared by every request and upload, so at most three run at
     * once and the rest wait in its queue.
     */
    public static final ExecutorService executor = Executors.newFixedThreadPool(3);
    /**
     * Bound to the main looper, so anything posted here runs on the UI thread.
     */
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Queues one API call as an ApiRequestTask and returns at once. The listener, method, path and
     * optional body are all handed to the task.
     */
    public static void requestAsync(ResponseListener listener, Context context,
                                       String method, String path, JSONObject body) {
        // The application context is passed so the queued task keeps no reference to a
        // shorter-lived context such as an Activity.
        Context appCtx = context.getApplicationContext();
        executor.execute(new ApiRequestTask(listener, appCtx, path, method, body));
    }

    /**
     * Uploads files one at a time in list order. A null or empty list never reaches the executor:
     * an ActionRunnable carrying the listener is posted to the main thread instead.
     */
    public static void uploadFiles(Context context, String path, List<File> files,
                                   ResponseListener listener) {
        if (files == null || files.isEmpty()) {
            mainHandler.post(new ActionRunnable(9, listener));
            return;
        }
        uploadFileAt(context, path, files, 0, listener);
    }

    /**
     * One step of the upload chain. Each file is uploaded only after the previous one succeeded,
     * and the first error goes to listener.onError and ends the chain. Example with three files:
     * the tasks get positions 1, 2 and 3. After the third succeeds, the call with index 3 finds 3
     * >= size and reports JSONObject.NULL.
     */
    public static void uploadFileAt(Context context, String path, List<File> files, int index,
                                     ResponseListener listener) {
        if (index >= files.size()) {
            listener.onResponse(JSONObject.NULL);
            return;
        }
        File file = files.get(index);
        // ImageTask runs this continuation when its upload finishes. The index advances by
        // recursion rather than a loop because each upload completes asynchronously.
        RequestResultCallback next = (error, result) -> {
            if (error != null) {
                listener.onError(error);
            } else {
                uploadFileAt(context, path, files, index + 1, listener);
            }
        };
        Context appCtx = context.getApplicationContext();
        // The position passed to ImageTask is one-based, index + 1.
        executor.execute(new ImageTask(path, index + 1, appCtx, file, next));
    }

    /**
     * Matches only the exact path bookings, so a trailing slash or query string makes it false.
     */
    public static boolean isBookingPost(String method, String path) {
        return "POST".equalsIgnoreCase(method) && "bookings".equals(path);
    }

    /**
     * Detects a server rejection for a reused transaction ID from either the code or the message.
     * The code is upper-cased with dashes turned into underscores, so trx-duplicate matches
     * TRX_DUPLICATE. The message is lower-cased, so Duplicate booking matches through duplicate
     * plus booking. Null inputs become empty strings and never match.
     */
    public static boolean isDuplicateTransaction(String message, String code) {
        String c = code == null ? "" : code.toUpperCase(Locale.ROOT).replace('-', '_');
        String m = message == null ? "" : message.toLowerCase(Locale.ROOT);
        return c.contains("BOOKING_TRANSACTION_ID_DUPLICATE")
                || c.contains("TRX_DUPLICATE")
                || m.contains("uq_booking_trx_id")
                || (m.contains("duplicate")
                && (m.contains("trx") || m.contains("transaction") || m.contains("booking")));
    }

    /**
     * Builds a short WH- prefixed code for display. A non-blank server code wins outright.
     * Otherwise the first matching rule below decides, so an earlier rule masks later ones for the
     * same status.
     */
    public static String toErrorCode(String method, String path, int status,
                              String message, String code) {
        // Example: code booking_conflict becomes WH-BOOKING-CONFLICT after trimming, upper-casing
        // and turning underscores into dashes.
        if (code != null && !code.trim().isEmpty()) {
            return "WH-" + code.trim().toUpperCase(Locale.ROOT).replace('_', '-');
        }
        if ("GET".equalsIgnoreCase(method)) {
            // The query string is cut off before comparing, so bookings/quote?vehicleId=5 with
            // status 409 still counts as the quote endpoint.
            int q = path.indexOf('?');
            String apiPath = q < 0 ? path : path.substring(0, q);
            if ("bookings/quote".equals(apiPath) && status == 409) {
                return "WH-BOOKING-DATES-UNAVAILABLE";
            }
        }
        // Reached only when code is null or blank, so in practice only the message can signal a
        // duplicate here.
        if (isBookingPost(method, path) && isDuplicateTransaction(message, code)) {
            return "WH-BOOKING-TRANSACTION-ID-DUPLICATE";
        }
        if ("POST".equalsIgnoreCase(method) && "auth/login".equals(path) && status == 403
                && message != null && message.toLowerCase(Locale.ROOT).contains("banned")) {
            return "WH-AUTH-ACCOUNT-BANNED";
        }
        if ("POST".equalsIgnoreCase(method) && "auth/login".equals(path) && status == 401) {
            return "WH-AUTH-INVALID-CREDENTIALS";
        }
        if ("POST".equalsIgnoreCase(method) && "auth/register".equals(path) && status == 401) {
            return "WH-AUTH-REGISTER-REJECTED";
        }
        if ("POST".equalsIgnoreCase(method) && "auth/register".equals(path) && status == 409) {
            return "WH-AUTH-EMAIL-EXISTS";
        }
        // The generic 401 and 403 codes come before the booking checks, so a booking POST with
        // these statuses never gets a WH-BOOKING code.
        if (status == 401) return "WH-AUTH-CAUSE-MISSING";
        if (status == 403) return "WH-ACCESS-CAUSE-MISSING";
        if (isBookingPost(method, path)) {
            if (status == 409) return "WH-BOOKING-CONFLICT";
            if (status == 400 || status == 422) {
                String m = message == null ? "" : message.toLowerCase(Locale.ROOT);
                // Keyword match on the server text: must be at least 45 minutes ahead gives
                // WH-BOOKING-TIME, and any other 400 or 422 text gives WH-BOOKING-DETAILS.
                if (m.contains("45 minute") || m.contains("delivery") || m.contains("pickup")
                        || m.contains("pick-up") || m.contains("10:00") || m.contains("22:00")) {
                    return "WH-BOOKING-TIME";
                }
                return "WH-BOOKING-DETAILS";
            }
            // Booking POSTs with other statuses below 500, such as 404, fall through to the
            // status-based fallback.
            if (status >= 500) return "WH-BOOKING-SERVER";
        }
        // Every request not matched above gets a code built from the numeric status by
        // TextHelpers.concat.
        return TextHelpers.concat("WH-HTTP-", status);
    }

    /**
     * Chooses user-facing text for a failed request from the same inputs as toErrorCode, returning
     * at the first rule that matches. The server message is passed through only in the listed
     * cases; otherwise fixed text is returned. The code is upper-cased, but outside the
     * registration block dashes are not normalized, so codes compare exactly.
     */
    public static String toErrorMessage(String method, String path, int status,
                                 String message, String code) {
        String c = code == null ? "" : code.toUpperCase(Locale.ROOT);
        if ("GET".equalsIgnoreCase(method)) {
            int q = path.indexOf('?');
            String apiPath = q < 0 ? path : path.substring(0, q);
            // A quote conflict shows the server's own text when it is non-blank, since that text
            // can describe the booked dates, and fixed text otherwise.
            if ("bookings/quote".equals(apiPath) && status == 409) {
                return message != null && !message.isBlank()
                        ? message
                        : "These dates overlap another booking. Choose dates outside the booked period.";
            }
        }
        // Duplicate-transaction detection runs before any status check, so it applies whatever the
        // HTTP status.
        if (isBookingPost(method, path) && isDuplicateTransaction(message, code)) {
            return "This transaction ID doesn't look like valid. Please paste the transaction ID directly from your UPI app.";
        }
        // A booking conflict whose message mentions booked from is shown verbatim. Other 409s on
        // bookings get the generic availability text further down.
        if (isBookingPost(method, path) && status == 409 && message != null
                && message.toLowerCase(Locale.ROOT).contains("booked from")) {
            return message;
        }
        if ("POST".equalsIgnoreCase(method) && "auth/login".equals(path)) {
            String m = message == null ? "" : message.toLowerCase(Locale.ROOT);
            // A banned message on login is passed through for 401 or 403, before the fixed 401 and
            // 403 texts below can apply.
            if ((status == 401 || status == 403) && m.contains("banned")) {
                return message;
            }
            // This account code is checked before the status rules, so it takes priority over any
            // login status.
            if ("AUTH_ACCOUNT_UNAVAILABLE".equals(c)) {
                return message != null && !message.isBlank()
                        ? message
                        : "This account is unavailable. Email RideDock Support at owner@ridedock.example for help.";
            }
            if (status == 401) {
                return "The email or password is incorrect. Check both and try again. If you forgot your password, email RideDock Support at owner@ridedock.example.";
            }
            if (status == 403) {
                return "This account is currently unavailable. Email RideDock Support at owner@ridedock.example for help.";
            }
            if (status == 429) {
                return "There have been too many sign-in attempts. Please wait a little and try again.";
            }
            if (status >= 500) {
                return "We couldn't sign you in right now. Check your internet connection and try again shortly.";
            }
            // Login statuses matched by none of these, such as 404, go on to the general code and
            // status rules below.
            if (status == 400 || status == 422) {
                return "Check your email address and password, then try again.";
            }
        }
        if ("POST".equalsIgnoreCase(method) && "auth/register".equals(path)) {
            String m = message == null ? "" : message.toLowerCase(Locale.ROOT);
            // Dashes become underscores so EMAIL-EXISTS and EMAIL_EXISTS both match. Any 409 on
            // registration also counts as an existing email.
            String codeNorm = c.replace('-', '_');
            if (status == 409
                    || codeNorm.contains("EMAIL_EXISTS")
                    || codeNorm.contains("EMAIL_ALREADY_EXISTS")
                    || codeNorm.contains("EMAIL_TAKEN")
                    || m.contains("email already registered")
                    || m.contains("email is already registered")
                    || m.contains("email already exists")
                    || m.contains("email is already in use")
                    || m.contains("email already in use")) {
                return "This email is already registered. Please try logging in.";
            }
            if (status == 400 || status == 422) {
                return "Some account details need attention. Check your name, email, phone number, and password, then try again.";
            }
            if (status == 401) {
                return "We couldn't complete registration. If this email is already registered, please try logging in. Otherwise, try again shortly.";
            }
            if (status == 403) {
                return "We couldn't complete registration right now. Please try again shortly or contact RideDock Support at owner@ridedock.example.";
            }
            if (status >= 500) {
                return "We couldn't create your account right now. Check your internet connection and try again shortly.";
            }
        }
        // From here on, rules apply to every request not answered above. Several give
        // booking-specific wording that warns about resubmitting payment.
        if ("AUTH_TOKEN_EXPIRED".equals(c)) {
            return isBookingPost(method, path)
                    ? "Your sign-in expired before the booking could be submitted. Sign in again, then check My Bookings before retrying payment."
                    : "Your sign-in expired. Sign in again to continue.";
        }
        if ("AUTH_TOKEN_INVALID".equals(c)) {
            return isBookingPost(method, path)
                    ? "We couldn't verify your saved sign-in. Sign in again and check My Bookings before retrying payment."
                    : "We couldn't verify your saved sign-in. Please sign in again.";
        }
        if ("AUTH_ACCOUNT_UNAVAILABLE".equals(c)) {
            return isBookingPost(method, path)
                    ? "This account is unavailable, so the booking wasn't submitted. Contact RideDock support."
                    : "This account is unavailable. Contact RideDock support.";
        }
        if ("AUTH_CHECK_FAILED".equals(c)) {
            return isBookingPost(method, path)
                    ? "We couldn't verify your sign-in right now. Please try again shortly, and check My Bookings before retrying payment."
                    : "We couldn't verify your sign-in right now. Please try again shortly.";
        }
        if ("ACCESS_DENIED_ROLE".equals(c)) {
            return "Your signed-in account doesn't have access to this action. Check that you're using the correct RideDock account.";
        }
        if ("AGENT_ROLE_REQUIRED".equals(c)) {
            return "This action is for rental agents. Sign in with an agent account.";
        }
        if ("VEHICLE_OWNER_REQUIRED".equals(c)) {
            return "Only the vehicle owner can make this change.";
        }
        // matches requires the whole path to be vehicles/ followed by digits, e.g. vehicles/42. A
        // query string or trailing slash does not match.
        if ("PUT".equalsIgnoreCase(method) && path.matches("vehicles/\\d+") && status == 409) {
            return "This vehicle has a pending booking or confirmed rental. You can edit it after that booking is cancelled or completed.";
        }
        if (status == 401) {
            return "The server rejected the sign-in, but didn't provide the reason. Please try signing in again. If it continues, share the error code with RideDock support.";
        }
        if (status == 403) {
            return "The server denied access to this action but didn't provide the reason. Share the error code with RideDock support.";
        }
        // Every request except a booking POST ends here with its status, e.g. Request failed
        // (404).
        if (!isBookingPost(method, path)) return "Request failed (" + status + ")";
        if (status == 409) {
            return "This vehicle or time is no longer available. Choose another time and check the updated total.";
        }
        if (status == 400 || status == 422) {
            String m = message == null ? "" : message.toLowerCase(Locale.ROOT);
            // Order matters: a message mentioning both 45 minute and delivery gets the
            // delivery-notice text. Only otherwise does 45 minute alone mean a pick-up that is too
            // soon.
            if (m.contains("45 minute") && m.contains("delivery")) {
                return "This delivery time is too soon. It must allow the 45-minute booking notice, route travel time, and 30-minute delivery buffer. Choose a later time and review the updated total.";
            }
            if (m.contains("45 minute")) {
                return "This pick-up time is too soon. Choose a time at least 45 minutes from now, then review the updated total.";
            }
            if (m.contains("between 10:00") || m.contains("10:00 am") || m.contains("22:00")) {
                return "Pick-up and delivery are available between 10:00 AM and 10:00 PM. Choose a time in that range.";
            }
            if (m.contains("pickup") || m.contains("pick-up") || m.contains("delivery time")) {
                return "The selected pickup time is no longer available with the required notice. "
                        + "Go back, choose a valid time, and review the updated total before submitting again.";
            }
            return "Some booking details need to be corrected. Review the renter details and try again.";
        }
        if (status >= 500) {
            return "We couldn't submit the booking just now. Check My Bookings before trying again, so you don't submit it twice.";
        }
        return "We couldn't submit this booking. Please review the details and try again.";
    }

    /**
     * Builds a JSONObject from alternating keys and values, e.g. jsonOf("a", 1, "b", true). Any
     * exception, such as a non-String key or an odd count leaving no value, stops filling and
     * returns the pairs added so far.
     */
    public static JSONObject jsonOf(Object... keyValues) {
        JSONObject json = new JSONObject();
        try {
            for (int i = 0; i < keyValues.length; i += 2) {
                json.put((String) keyValues[i], keyValues[i + 1]);
            }
        } catch (Exception ignored) { }
        return json;
    }

    public static JSONArray toJsonArray(Object value) {
        // Anything that is not already a JSONArray, including null, yields a new empty array, so
        // callers can iterate without null checks.
        return value instanceof JSONArray ? (JSONArray) value : new JSONArray();
    }

    /**
     * Reads a decimal from key, or from backendKey only when key is absent. A present key holding
     * JSON null returns null without trying backendKey. Numbers and numeric strings both parse,
     * e.g. 12.5 or "12.5", while text such as abc returns null.
     */
    public static BigDecimal optBigDecimal(JSONObject json, String key, String backendKey) {
        Object value = json.has(key) ? json.opt(key) : json.opt(backendKey);
        if (value == null || value == JSONObject.NULL) return null;
        try { return new BigDecimal(String.valueOf(value)); } catch (NumberFormatException e) { return null; }
    }

    /**
     * Lenient boolean: true for Boolean true, any non-zero number, or the strings true, 1 or yes
     * in any case after trimming. A missing key, null, 0, "no" or any other type gives false.
     */
    public static boolean optFlag(JSONObject json, String key) {
        if (!json.has(key) || json.isNull(key)) return false;
        Object v = json.opt(key);
        if (v instanceof Boolean) return (Boolean) v;
        if (v instanceof Number) return ((Number) v).doubleValue() != 0;
        if (v instanceof String) {
            String s = ((String) v).trim();
            return "true".equalsIgnoreCase(s) || "1".equals(s) || "yes".equalsIgnoreCase(s);
        }
        return false;
    }

    /**
     * Maps a vehicle JSON object onto a Vehicle, accepting several key spellings for images, fuel,
     * location and capacity. Missing text fields default to empty strings, and available defaults
     * to true.
     */
    public static Vehicle parseVehicle(JSONObject json) {
        // The null default means a vehicle without an id keeps id null rather than empty.
        String id = json.optString("id", null);
        String name = json.optString("name", "");
        String type = json.optString("type", "");
        double price = json.optDouble("pricePerDay", 0);
        boolean available = json.optBoolean("available", true);
        String ownerId = json.optString("ownerId", "");
        String status = json.optString("status", "");
        Vehicle v = new Vehicle();
        v.imageUrls = new ArrayList<>();
        v.id = id;
        v.name = name;
        v.type = type;
        v.pricePerDay = price;
        v.available = available;
        v.ownerId = ownerId;
        v.status = status;
        v.addedBy = json.optString("addedBy", "");
        v.platformOwnedVehicle = optFlag(json, "platformOwnedVehicle");
        v.location = json.optString("location", "");
        // The camelCase key is read first; the snake_case value is only the fallback when it is
        // missing.
        v.locationUrl = json.optString("locationUrl", json.optString("location_url", ""));
        v.locationLatitude = optBigDecimal(json, "locationLatitude", "location_latitude");
        v.locationLongitude = optBigDecimal(json, "locationLongitude", "location_longitude");
        v.availableFrom = json.optString("availableFrom", "");
        // isNull is true for both a missing key and a JSON null, so either case stores an empty
        // string.
        v.nextBookedStartDate = json.isNull("nextBookedStartDate") ? "" : json.optString("nextBookedStartDate", "");
        v.nextBookedEndDate = json.isNull("nextBookedEndDate") ? "" : json.optString("nextBookedEndDate", "");
        v.upcomingBookedRanges = json.optString("upcomingBookedRanges", "");
        // Fallback chain is imageUrl, then image_url, photoUrl and photo_url. The first key
        // present wins even if its value is blank.
        String imageUrl = json.optString("imageUrl",
                json.optString("image_url", json.optString("photoUrl", json.optString("photo_url", ""))));
        // Blank values and the literal text null count as no image.
        v.imageUrl = imageUrl == null || imageUrl.trim().isEmpty()
                || "null".equalsIgnoreCase(imageUrl.trim()) ? "" : imageUrl.trim();
        if (v.imageUrls.isEmpty() && v.imageUrl != null && !v.imageUrl.trim().isEmpty()) {
            v.imageUrls.add(v.imageUrl);
        }
        // The image list is capped at three entries. Blank and null strings are skipped and do not
        // count toward the cap.
        JSONArray imageUrls = json.optJSONArray("imageUrls");
        List<String> parsedImageUrls = new ArrayList<>();
        if (imageUrls != null) {
            for (int i = 0; i < imageUrls.length() && parsedImageUrls.size() < 3; i++) {
                String value = imageUrls.optString(i, "");
                if (!value.trim().isEmpty() && !"null".equalsIgnoreCase(value.trim())) {
                    parsedImageUrls.add(value.trim());
                }
            }
        }
        // Without a usable imageUrls array, the list falls back to the single image field plus
        // imageUrl2 and imageUrl3 (or their snake_case forms), in that order.
        if (parsedImageUrls.isEmpty()) {
            String first = v.imageUrl;
            String second = json.optString("imageUrl2", json.optString("image_url_2", ""));
            String third = json.optString("imageUrl3", json.optString("image_url_3", ""));
            if (first != null && !first.trim().isEmpty() && !"null".equalsIgnoreCase(first.trim())) {
                parsedImageUrls.add(first.trim());
            }
            if (!second.trim().isEmpty() && !"null".equalsIgnoreCase(second.trim())) {
                parsedImageUrls.add(second.trim());
            }
            if (!third.trim().isEmpty() && !"null".equalsIgnoreCase(third.trim())) {
                parsedImageUrls.add(third.trim());
            }
        }
        // The list is rebuilt from parsedImageUrls, again keeping at most three trimmed non-blank
        // values.
        v.imageUrls.clear();
        for (String value : parsedImageUrls) {
            if (value != null && !value.trim().isEmpty() && v.imageUrls.size() < 3) {
                v.imageUrls.add(value.trim());
            }
        }
        // After the rebuild, imageUrl is the first list entry, and null rather than empty when
        // there are no images.
        v.imageUrl = v.imageUrls.isEmpty() ? null : v.imageUrls.get(0);
        v.fuelType = json.optString("fuelType", json.optString("fuel_type", ""));
        String tankLitres = json.optString("fuelTankCapacityLitres", "");
        // Tank capacity stays unset when missing or the text null, and becomes null when the text
        // is not a number.
        if (!tankLitres.isEmpty() && !"null".equalsIgnoreCase(tankLitres)) {
            try { v.fuelTankCapacityLitres = new BigDecimal(tankLitres); }
            catch (NumberFormatException ignored) { v.fuelTankCapacityLitres = null; }
        }
        v.transmission = json.optString("transmission", "");
        // The camelCase key is preferred when present; otherwise seating_capacity is tried. A
        // missing or JSON null value gives null.
        String seatingKey = json.has("seatingCapacity") ? "seatingCapacity" : "seating_capacity";
        v.seatingCapacity = json.has(seatingKey) && !json.isNull(seatingKey)
                ? json.optInt(seatingKey) : null;
        v.mileageKmPerUnit = optBigDecimal(json, "mileageKmPerUnit", "mileage_km_per_unit");
        // Falls back to rejectionReason when moderationReason is absent.
        v.moderationReason = json.optString("moderationReason", json.optString("rejectionReason", ""));
        return v;
    }

    /**
     * Maps a booking JSON object onto a Booking. Text fields default to empty strings and amounts
     * to zero. The exceptions are pickup and return times, which default to 10:00:00, and billable
     * hours, which default to 24.
     */
    public static Booking parseBookingDetails(JSONObject json) {
        String vehicleName = json.optString("vehicleName", "");
        String vehicleType = json.optString("vehicleType", "");
        String startDate = json.optString("startDate", "");
        String endDate = json.optString("endDate", "");
        double total = json.optDouble("totalPrice", 0);
        String name = json.optString("renterName", "");
        String phone = json.optString("renterPhone", "");
        String location = json.optString("renterLocation", "");
        String trxId = json.optString("trxId", "");
        String status = json.optString("status", "");
        double commissionPercent = json.optDouble("brokerFeePercent", 0);
        Booking booking = new Booking();
        booking.vehicleName = vehicleName;
        booking.vehicleType = vehicleType;
        booking.startDate = startDate;
        booking.endDate = endDate;
        booking.totalPrice = total;
        booking.renterName = name;
        booking.renterPhone = phone;
        booking.renterLocation = location;
        booking.trxId = trxId;
        booking.status = status;
        // Fee split computed locally first; server-provided values below take over
        booking.brokerFeePercent = commissionPercent;
        // Worked example: a total of 1000 at 12.5 percent gives a fee of 125.0 and an owner
        // earning of 875.0. Both are rounded to two decimals by scaling by 100, rounding and
        // dividing back.
        booking.brokerFeeAmount = Math.round(total * commissionPercent / 100d * 100d) / 100d;
        booking.ownerEarning =
                Math.round((total - booking.brokerFeeAmount) * 100d) / 100d;
        booking.payoutStatus = "Pending Payout";
        booking.id = json.optString("id", json.optString("bookingId", ""));
        booking.ownerName = json.optString("ownerName", "");
        booking.payoutStatus = json.optString("payoutStatus", "Pending Payout");
        booking.brokerFeePercent = json.optDouble("brokerFeePercent", 0);
        booking.brokerFeeAmount = json.optDouble("brokerFeeAmount", 0);
        booking.ownerEarning = json.optDouble("ownerEarning", 0);
        booking.rejectionReason = json.optString("rejectionReason", "");
        booking.pickupTime = json.optString("pickupTime", "10:00:00");
        booking.returnTime = json.optString("returnTime", "10:00:00");
        // Image fallback chain is imageUrl, image_url, vehicleImageUrl, then photoUrl. A blank or
        // literal null result is then retried from the nested vehicle object.
        booking.vehicleImageUrl =
                json.optString("imageUrl", json.optString("image_url",
                        json.optString("vehicleImageUrl", json.optString("photoUrl", ""))));
        if (booking.vehicleImageUrl == null || booking.vehicleImageUrl.trim().isEmpty()
                || "null".equalsIgnoreCase(booking.vehicleImageUrl.trim())) {
            JSONObject embeddedVehicle = json.optJSONObject("vehicle");
            if (embeddedVehicle != null) {
                // If there is no nested vehicle object, the blank or null text is kept as it is.
                booking.vehicleImageUrl = embeddedVehicle.optString("imageUrl",
                        embeddedVehicle.optString("image_url", ""));
            }
        }
        booking.transmission = json.optString("transmission", "");
        booking.fuelType = json.optString("fuelType", "");
        booking.vehicleLocation = json.optString("vehicleLocation", "");
        booking.seatingCapacity = json.optInt("seatingCapacity", 0);
        booking.billableHours = json.optDouble("billableHours", 24d);
        // optFlag accepts booleans, numbers and true/1/yes strings for each of these flags.
        booking.deliveryRequested = optFlag(json, "deliveryRequested");
        booking.collectionRequested = optFlag(json, "collectionRequested");
        booking.deliveryCompleted = optFlag(json, "deliveryCompleted");
        booking.collectionCompleted = optFlag(json, "collectionCompleted");
        booking.deliveryCharge = json.optDouble("deliveryCharge", 0d);
        booking.collectionCharge = json.optDouble("collectionCharge", 0d);
        booking.rentalFee = json.optDouble("rentalFee", 0d);
        booking.fuelCharge = json.optDouble("fuelCharge", 0d);
        booking.discount = json.optDouble("discount", 0d);
        booking.specialDeliveryDiscount = json.optDouble("specialDeliveryDiscount", 0d);
        booking.platformFee = json.optDouble("platformFee", 0d);
        booking.cancellationFeePercent = json.optDouble("cancellationFeePercent", 0d);
        booking.cancellationFeeAmount = json.optDouble("cancellationFeeAmount", 0d);
        booking.cancellationBasisAmount = json.optDouble("cancellationBasisAmount", 0d);
        booking.cancellationRefundAmount = json.optDouble("cancellationRefundAmount", 0d);
        booking.cancellationPaymentStatus = json.optString("cancellationPaymentStatus", "");
        booking.cancellationPaymentReference = json.optString("cancellationPaymentReference", "");
        booking.cancellationPaymentRrn = json.optString("cancellationPaymentRrn", "");
        booking.cancellationOwnerTransferAmount =
                json.optDouble("cancellationOwnerTransferAmount", 0d);
        booking.cancellationOwnerPaymentStatus =
                json.optString("cancellationOwnerPaymentStatus", "");
        booking.cancellationOwnerPaymentReference =
                json.optString("cancellationOwnerPaymentReference", "");
        booking.cancellationOwnerPaymentRrn =
                json.optString("cancellationOwnerPaymentRrn", "");
        booking.cancellationPlatformAmount =
                json.optDouble("cancellationPlatformAmount", 0d);
        booking.platformOwnedVehicle = optFlag(json, "platformOwnedVehicle");
        booking.earlyReturnRequestedAt = json.optString("earlyReturnRequestedAt", "");
        booking.earlyReturnCompletedAt = json.optString("earlyReturnCompletedAt", "");
        booking.actualReturnAt = json.optString("actualReturnAt", "");
        booking.earlyReturnLocation = json.optString("earlyReturnLocation", "");
        return booking;
    }

    /**
     * Every session read and write goes through this private preferences file, opened from the
     * application context.
     */
    public static SharedPreferences sessionPrefs(Context context) {
        return context.getApplicationContext().getSharedPreferences("wheelhub_session", Context.MODE_PRIVATE);
    }

    /**
     * Persists an auth response holding a token and a user object. A missing user object stores
     * empty profile fields and role USER. A missing token stores null, which SharedPreferences
     * treats as removing the key. apply writes to disk asynchronously, but later reads in this
     * process see the new values.
     */
    public static void saveSession(Context context, JSONObject response) {
        JSONObject user = response.optJSONObject("user");
        sessionPrefs(context).edit()
                .putString("token", response.optString("token", null))
                .putString("user_id", user == null ? "" : user.optString("id", ""))
                .putString("name", user == null ? "" : user.optString("name", ""))
                .putString("email", user == null ? "" : user.optString("email", ""))
                .putString("phone", user == null ? "" : user.optString("phone", ""))
                .putString("role", user == null ? "USER" : user.optString("role", "USER"))
                .apply();
    }

    /**
     * Overwrites only the contact fields, leaving token, user id and role untouched. Null
     * arguments are stored as empty strings.
     */
    public static void saveContactInfo(Context context, String name, String email, String phone) {
        sessionPrefs(context).edit()
                .putString("name", name == null ? "" : name)
                .putString("email", email == null ? "" : email)
                .putString("phone", phone == null ? "" : phone)
                .apply();
    }

    /**
     * Each session getter returns an empty string when nothing has been saved yet.
     */
    public static String getSessionName(Context context) {
        return sessionPrefs(context).getString("name", "");
    }

    public static String getSessionEmail(Context context) {
        return sessionPrefs(context).getString("email", "");
    }

    public static String getSessionPhone(Context context) {
        return sessionPrefs(context).getString("phone", "");
    }
}
