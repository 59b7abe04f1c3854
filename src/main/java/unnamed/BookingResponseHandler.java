/*
 * Applies three kinds of server responses to the booking screen, chosen by kind: a renter profile
 * load (0), a delivery-distance lookup (1) and a price quote (any other value). A profile response
 * with a valid saved location starts the distance request through ApiHelper.requestAsync, using a
 * new handler of kind 1 with the same token. A successful distance response can then call
 * requestQuote. Every branch first compares requestToken with the activity's current
 * profileRequestId or quoteRequestId, so responses from requests that have since been replaced are
 * dropped. Results are written into public fields of BookingActivity and then shown in its views,
 * and onError repeats the same token checks for failures.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.oops.wheelhub.BookingActivity;
import com.oops.wheelhub.R;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.math.RoundingMode;
import java.util.Locale;

import org.json.JSONObject;

public final class BookingResponseHandler implements ResponseListener {

    // 0 = saved profile, 1 = delivery distance, anything else = price quote
    public final int kind;

    public final BookingActivity activity;

    /**
     * Token captured when the request was sent. Kinds 0 and 1 compare it with
     * activity.profileRequestId and other kinds with activity.quoteRequestId, so once a newer
     * request is started, this handler's result is ignored.
     */
    public final int requestToken;

    public BookingResponseHandler(BookingActivity activity, int requestToken, int kind) {
        this.kind = kind;
        this.activity = activity;
        this.requestToken = requestToken;
    }

    @Override
    public final void onResponse(Object response) {
        // Each branch returns early after showing a fallback state, and does nothing when its
        // token is stale.
        switch (kind) {
            case 0:
                // Kind 0 also stops when the activity is finishing, so no distance request is
                // started for a closing screen.
                if (requestToken == activity.profileRequestId && !activity.isFinishing()) {
                    // A response that is not a JSONObject falls back to the session's name, phone
                    // and email, and marks delivery unavailable.
                    if (!(response instanceof JSONObject)) {
                        activity.profileLoading = false;
                        BookingActivity.applyRenterDetails(activity, ApiHelper.getSessionName(activity), ApiHelper.getSessionPhone(activity), ApiHelper.getSessionEmail(activity));
                        BookingActivity.applyDeliveryUnavailable(activity, "Could not read your profile.");
                        return;
                    }
                    JSONObject profile = (JSONObject) response;
                    // The empty-string defaults mean missing profile fields reach
                    // applyRenterDetails as "" rather than null.
                    BookingActivity.applyRenterDetails(activity, profile.optString("name", ""), profile.optString("phone", ""), profile.optString("email", ""));
                    // Both coordinates must be present and non-null. Otherwise the screen shows
                    // the no-saved-location state and no distance request is made.
                    if (!profile.has("locationLatitude") || profile.isNull("locationLatitude") || !profile.has("locationLongitude") || profile.isNull("locationLongitude")) {
                        activity.profileLoading = false;
                        BookingActivity.applyNoSavedLocation(activity);
                        return;
                    }
                    double latitude = profile.optDouble("locationLatitude");
                    double longitude = profile.optDouble("locationLongitude");
                    // The coordinates are stored before validation, and the range check below sets
                    // both back to null when they are invalid.
                    activity.renterLatitude = Double.valueOf(latitude);
                    activity.renterLongitude = Double.valueOf(longitude);
                    String locationName = profile.optString("locationName", "").trim();
                    activity.renterAddress = locationName;
                    ((TextView) activity.findViewById(R.id.txtDeliveryLocation)).setText(locationName.isEmpty() ? "Saved profile location" : activity.renterAddress);
                    // Rejects NaN, infinite or out-of-range coordinates. For example, a latitude
                    // of 91.0 or a longitude of -181.0 clears both fields, ends loading and shows
                    // the no-saved-location state.
                    if (Double.isNaN(activity.renterLatitude.doubleValue()) || Double.isInfinite(activity.renterLatitude.doubleValue()) || Double.isNaN(activity.renterLongitude.doubleValue()) || Double.isInfinite(activity.renterLongitude.doubleValue()) || Math.abs(activity.renterLatitude.doubleValue()) > 90.0d || Math.abs(activity.renterLongitude.doubleValue()) > 180.0d) {
                        activity.renterLatitude = null;
                        activity.renterLongitude = null;
                        activity.profileLoading = false;
                        BookingActivity.applyNoSavedLocation(activity);
                        return;
                    }
                    // Locale.US with seven decimals keeps a dot as the decimal separator whatever
                    // the device locale; 8.8932 becomes "8.8932000". The vehicle id is URI-encoded
                    // into the path.
                    String url = "vehicles/" + Uri.encode(activity.vehicle.id) + "/distance?latitude=" + String.format(Locale.US, "%.7f", activity.renterLatitude) + "&longitude=" + String.format(Locale.US, "%.7f", activity.renterLongitude);
                    // Because the chained handler keeps the same requestToken, a newer profile
                    // request also makes this pending distance result stale.
                    ApiHelper.requestAsync(new BookingResponseHandler(activity, requestToken, 1), activity, "GET", url, null);
                }
                break;
            case 1:
                // Once the token matches, profileLoading is cleared whether or not the distance
                // response is usable.
                if (requestToken == activity.profileRequestId) {
                    activity.profileLoading = false;
                    if (!(response instanceof JSONObject)) {
                        BookingActivity.applyDeliveryUnavailable(activity, "Distance unavailable.");
                        return;
                    }
                    JSONObject distance = (JSONObject) response;
                    // Only "available": true together with a non-null distanceKm counts as
                    // success. Anything else falls through to applyDeliveryUnavailable with the
                    // server's message, or "Distance unavailable." when there is none.
                    if (distance.optBoolean("available", false) && !distance.isNull("distanceKm")) {
                        activity.distanceKm = BookingActivity.parseDecimalOrNull(distance.optString("distanceKm", ""));
                        // travelMinutes stays null when the key is missing or holds JSON null.
                        activity.travelMinutes = distance.has("travelMinutes") && !distance.isNull("travelMinutes") ? Integer.valueOf(distance.optInt("travelMinutes")) : null;
                        BigDecimal baseFee = BookingActivity.parseDecimalOrNull(distance.optString("deliveryBaseFee", ""));
                        BigDecimal ratePerKm = BookingActivity.parseDecimalOrNull(distance.optString("deliveryRatePerKm", ""));
                        // A missing, unparsable or negative base fee falls back to
                        // BASE_DELIVERY_FEE, while zero is accepted. The per-km rate must be
                        // strictly positive, so zero also falls back to PER_KM_DELIVERY_FEE.
                        activity.deliveryBaseFee = (baseFee == null || baseFee.signum() < 0) ? BookingActivity.BASE_DELIVERY_FEE : baseFee;
                        activity.deliveryPerKmFee = (ratePerKm == null || ratePerKm.signum() <= 0) ? BookingActivity.PER_KM_DELIVERY_FEE : ratePerKm;
                        activity.routingProvider = distance.optString("source", "OSRM");
                        // distanceKm is still null if its string did not parse. When delivery is
                        // already requested, a travel time is also required, and either gap shows
                        // delivery as unavailable.
                        if (activity.distanceKm == null || (activity.deliveryRequested && activity.travelMinutes == null)) {
                            BookingActivity.applyDeliveryUnavailable(activity, "Route travel time is unavailable, so delivery cannot be scheduled yet.");
                            return;
                        }
                        if (activity.deliveryRequested) {
                            // clampPickupTime runs only for a delivery booking and only after
                            // travelMinutes is known to be non-null.
                            activity.clampPickupTime();
                        }
                        TextView distanceView = activity.findViewById(R.id.txtDeliveryDistance);
                        // The distance is rounded half-up to one decimal: 12.35 shows as "12.4 km
                        // away". It gets the saved address as a prefix ("Address · 12.4 km away")
                        // or "from your saved location" as a suffix when no address name exists.
                        String distanceText = activity.distanceKm.setScale(1, RoundingMode.HALF_UP).toPlainString() + " km away";
                        if (activity.renterAddress.isEmpty()) {
                            distanceText = distanceText + " from your saved location";
                        } else {
                            distanceText = activity.renterAddress + " · " + distanceText;
                        }
                        distanceView.setText(distanceText);
                        distanceView.setVisibility(View.VISIBLE);
                        activity.findViewById(R.id.txtProfileLocationPrompt).setVisibility(View.GONE);
                        activity.updateDeliveryPrices();
                        activity.updateProceedButton();
                        // A new quote is requested only when delivery or collection is selected,
                        // passing the current full-tank choice.
                        if (activity.deliveryRequested || activity.collectionRequested) {
                            activity.requestQuote(activity.currentFullTankSelected);
                            return;
                        }
                        return;
                    }
                    BookingActivity.applyDeliveryUnavailable(activity, distance.optString("message", "Distance unavailable."));
                }
                break;
            default:
                // The quote branch applies only the response to the latest quote request.
                if (requestToken == activity.quoteRequestId) {
                    if (!(response instanceof JSONObject)) {
                        activity.showQuoteError("Could not read the price quote.");
                        return;
                    }
                    JSONObject quote = (JSONObject) response;
                    // comboDiscount starts at ZERO_MONEY and also supplies the zero fuel charge
                    // for electric vehicles below. It becomes non-zero only in the local
                    // calculation when both delivery and collection are requested.
                    BigDecimal comboDiscount = BookingActivity.ZERO_MONEY;
                    activity.clearPriceStyles();
                    // Absent money fields default to "0" before parseMoney.
                    activity.rentalFee = BookingActivity.parseMoney(quote.optString("rentalFee", "0"));
                    activity.fuelCharge = BookingActivity.parseMoney(quote.optString("fuelCharge", "0"));
                    activity.totalAmount = BookingActivity.parseMoney(quote.optString("totalPrice", "0"));
                    // Billable hours default to 24, and a missing, unparsable, zero or negative
                    // value becomes 24.00.
                    activity.rentalHours = BookingActivity.parseDecimalOrNull(quote.optString("billableHours", "24"));
                    if (activity.rentalHours == null || activity.rentalHours.signum() <= 0) {
                        activity.rentalHours = new BigDecimal("24.00");
                    }
                    String fuelType = quote.optString("fuelType", "").trim();
                    String fuelCity = quote.optString("fuelPriceCity", "Kollam").trim();
                    BigDecimal fuelPrice = BookingActivity.parseDecimalOrNull(quote.optString("fuelPricePerLitre", ""));
                    String upperFuelType = fuelType.toUpperCase(Locale.ROOT);
                    if (!upperFuelType.isEmpty()) {
                        // Cached price key: rate.<city>.<FUEL TYPE>
                        String rateKey = TextHelpers.concat(new StringBuilder("rate.").append(fuelCity.toLowerCase(Locale.ROOT).replaceAll("[^a-z0-9]+", "_")), ".", upperFuelType);
                        SharedPreferences prefs = activity.getSharedPreferences("wheelhub_fuel_prices", Context.MODE_PRIVATE);
                        BigDecimal storedPrice = BookingActivity.parseDecimalOrNull(prefs.getString(rateKey + ".price", ""));
                        long storedUpdatedAt = prefs.getLong(rateKey + ".updated_at", 0L);
                        long updatedAt = quote.optLong("fuelPriceUpdatedAtEpochMs", 0L);
                        // A positive server price is cached when nothing is cached yet, when its
                        // timestamp is not older than the cached one, or when both timestamps are
                        // unset. Otherwise a positive cached price replaces it: a server price
                        // stamped 1000 against a cached price stamped 2000 yields the cached
                        // price. If the server sent no price, the cache is used when it holds one.
                        if (fuelPrice != null && fuelPrice.signum() > 0 && (storedPrice == null || updatedAt >= storedUpdatedAt || (updatedAt <= 0 && storedUpdatedAt <= 0))) {
                            prefs.edit().putString(rateKey + ".price", fuelPrice.toPlainString()).putLong(rateKey + ".updated_at", updatedAt).apply();
                        } else if (storedPrice != null && storedPrice.signum() > 0) {
                            fuelPrice = storedPrice;
                        }
                    }
                    activity.fuelPricePerLitre = fuelPrice;
                    activity.fuelTankCapacity = BookingActivity.parseDecimalOrNull(quote.optString("fuelTankCapacityLitres", ""));
                    long fuelPriceUpdatedAt = quote.optLong("fuelPriceUpdatedAtEpochMs", 0L);
                    // A non-positive timestamp is stored as null.
                    activity.fuelPriceUpdatedAt = fuelPriceUpdatedAt > 0 ? Long.valueOf(fuelPriceUpdatedAt) : null;
                    activity.fuelPriceCity = quote.optString("fuelPriceCity", "Kollam");
                    boolean fullTankEligible = quote.optBoolean("fullTankEligible", false);
                    // For electric vehicles the server's fuelCharge is replaced by zero.
                    if (activity.isElectricVehicle()) {
                        activity.fuelCharge = comboDiscount;
                    }
                    // The full-tank add-on is offered only when the server marks it eligible and
                    // both tank capacity and price per litre are positive. The charge is capacity
                    // × price, rounded half-up to two decimals, so 40 × 102.345 gives 4093.80.
                    boolean fuelAvailable = fullTankEligible && activity.fuelTankCapacity != null && activity.fuelTankCapacity.signum() > 0 && activity.fuelPricePerLitre != null && activity.fuelPricePerLitre.signum() > 0;
                    activity.fuelAddonCharge = fuelAvailable ? activity.fuelTankCapacity.multiply(activity.fuelPricePerLitre).setScale(2, RoundingMode.HALF_UP) : null;
                    ((TextView) activity.findViewById(R.id.txtFuelAddonAmount)).setText(fuelAvailable ? BookingActivity.formatRupees(activity.fuelAddonCharge) : "Unavailable");
                    ((TextView) activity.findViewById(R.id.txtFuelCharge)).setText(fuelAvailable ? BookingActivity.formatRupees(activity.fuelAddonCharge) : "Unavailable");
                    ((TextView) activity.findViewById(R.id.txtFuelTankCapacity)).setText(activity.fuelTankCapacity == null ? "Unavailable" : (activity.fuelTankCapacity.signum() == 0 ? new BigDecimal(BigInteger.ZERO, 0) : activity.fuelTankCapacity.stripTrailingZeros()).toPlainString() + " L");
                    ((TextView) activity.findViewById(R.id.txtFuelPricePerLitre)).setText(activity.fuelPricePerLitre != null ? BookingActivity.formatRupees(activity.fuelPricePerLitre) + "/L" : "Unavailable");
                    // The presence of either a discount or a platformFee key means the server sent
                    // the breakdown. Both values are then parsed from the quote (null if
                    // unparsable), and the server's totalPrice stays as the total.
                    boolean hasServerBreakdown = quote.has("discount") || quote.has("platformFee");
                    BigDecimal specialDiscount = BookingActivity.parseDecimalOrNull(quote.optString("specialDeliveryDiscount", ""));
                    BigDecimal discount;
                    BigDecimal platformFee;
                    if (hasServerBreakdown) {
                        discount = BookingActivity.parseDecimalOrNull(quote.optString("discount", ""));
                        platformFee = BookingActivity.parseDecimalOrNull(quote.optString("platformFee", ""));
                    } else {
                        // Without a server breakdown, the total is rebuilt locally: rental fee
                        // minus the FEE_RATE discount, minus a 4% combo discount when both
                        // delivery and collection are requested, plus SURCHARGE_FEE and the fuel
                        // charge. For a rental fee of 1000.00 with both options, the combo
                        // discount is 40.00.
                        discount = activity.rentalFee.multiply(BookingActivity.FEE_RATE).setScale(2, RoundingMode.HALF_UP);
                        platformFee = BookingActivity.SURCHARGE_FEE;
                        if (activity.deliveryRequested && activity.collectionRequested) {
                            comboDiscount = activity.rentalFee.multiply(new BigDecimal("0.04")).setScale(2, RoundingMode.HALF_UP);
                        }
                        activity.totalAmount = activity.rentalFee.subtract(discount).subtract(comboDiscount).add(platformFee).add(activity.fuelCharge).setScale(2, RoundingMode.HALF_UP);
                        // In the local case the combo discount fills the special-discount row,
                        // replacing any server specialDeliveryDiscount.
                        specialDiscount = comboDiscount;
                    }
                    quote.optInt("numberOfDays", activity.numberOfDays);
                    ((TextView) activity.findViewById(R.id.txtBookingDuration)).setText(BookingActivity.formatDuration(activity.rentalHours));
                    ((TextView) activity.findViewById(R.id.txtRentalFeeLabel)).setText("Rental fee (" + BookingActivity.formatDuration(activity.rentalHours) + ")");
                    ((TextView) activity.findViewById(R.id.txtRentalFee)).setText(BookingActivity.formatRupees(activity.rentalFee));
                    ((TextView) activity.findViewById(R.id.txtDiscountLabel)).setText(hasServerBreakdown ? "Discount" : "Discount (2%)");
                    activity.showAmountRow(R.id.rowDiscount, R.id.txtDiscount, discount, true);
                    activity.showAmountRow(R.id.rowSpecialDiscount, R.id.txtSpecialDiscount, specialDiscount, true);
                    activity.showAmountRow(R.id.rowPlatformFee, R.id.txtPlatformFee, platformFee, false);
                    ((TextView) activity.findViewById(R.id.txtFuelAmount)).setText(BookingActivity.formatRupees(activity.fuelCharge));
                    activity.findViewById(R.id.txtFuelBreakdown).setVisibility(activity.currentFullTankSelected && fuelAvailable && !activity.isElectricVehicle() ? View.VISIBLE : View.GONE);
                    // baseRentalFee takes the quote total, from the server or computed locally,
                    // before quoteLoaded is set and updateDeliveryPrices is called.
                    activity.baseRentalFee = activity.totalAmount;
                    activity.quoteLoaded = true;
                    activity.updateDeliveryPrices();
                    TextView fuelEstimateText = activity.findViewById(R.id.txtFuelEstimateDetail);
                    if (fuelAvailable) {
                        StringBuilder sb = new StringBuilder();
                        // Builds a detail line from the capacity without trailing zeros, " L × ",
                        // the formatted price and "/L".
                        sb.append((activity.fuelTankCapacity.signum() == 0 ? new BigDecimal(BigInteger.ZERO, 0) : activity.fuelTankCapacity.stripTrailingZeros()).toPlainString());
                        sb.append(" L × ");
                        fuelEstimateText.setText(sb.append(BookingActivity.formatRupees(activity.fuelPricePerLitre)).append("/L").toString());
                    } else {
                        // When the add-on is unavailable, electric vehicles get a fixed message.
                        // Other vehicles get the server's fuelUnavailableReason, whose default
                        // text depends on whether tank capacity is missing.
                        if (activity.isElectricVehicle()) {
                            fuelEstimateText.setText("Electric vehicle — no fuel charge applies (₹0.00).");
                        } else if (activity.fuelTankCapacity == null) {
                            fuelEstimateText.setText(quote.optString("fuelUnavailableReason", "Tank capacity isn't available for this vehicle, so a full-tank option can't be offered."));
                        } else {
                            fuelEstimateText.setText(quote.optString("fuelUnavailableReason", "Full-tank fuel is unavailable for this vehicle."));
                        }
                        // The full-tank choice is cleared, and a checked switch is reset through
                        // setCheckedSilently with its listener.
                        activity.currentFullTankSelected = false;
                        if (activity.fullTankSwitch.isChecked()) {
                            BookingActivity.setCheckedSilently(activity.fullTankSwitch, activity.fullTankSwitchListener);
                        }
                    }
                    // The switch is enabled only when the add-on exists and the vehicle is not
                    // electric, and the card highlight follows the switch's checked state.
                    activity.fullTankSwitch.setEnabled(fuelAvailable && !activity.isElectricVehicle());
                    activity.setCardHighlight(R.id.cardFuelAddon, activity.fullTankSwitch.isChecked());
                    activity.updateProceedButton();
                    break;
                }
                break;
        }
    }

    @Override
    public final void onError(String message) {
        // Uses the same token checks as onResponse. Kind 0 falls back to the session details, kind
        // 1 appends the error message to "Distance unavailable.", and quote errors pass the
        // message to showQuoteError.
        switch (kind) {
            case 0:
                if (requestToken != activity.profileRequestId || activity.isFinishing()) {
                    return;
                }
                activity.profileLoading = false;
                BookingActivity.applyRenterDetails(activity, ApiHelper.getSessionName(activity), ApiHelper.getSessionPhone(activity), ApiHelper.getSessionEmail(activity));
                BookingActivity.applyDeliveryUnavailable(activity, "Could not load your saved profile location. Check your connection and try again.");
                return;
            case 1:
                if (requestToken == activity.profileRequestId) {
                    activity.profileLoading = false;
                    BookingActivity.applyDeliveryUnavailable(activity, "Distance unavailable. " + message);
                    return;
                }
                return;
            default:
                if (requestToken == activity.quoteRequestId) {
                    activity.showQuoteError(message);
                    return;
                }
                return;
        }
    }

}
