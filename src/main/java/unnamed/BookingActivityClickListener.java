/*
 * Handles one tap on the booking screen, choosing its work from an action code fixed when the
 * listener is built. Code 0 checks the UPI transaction ID and the renter's name and phone, then
 * posts the booking. Code 16 checks the pickup notice again, then opens payment through a QR code
 * or a UPI app. The default branch shows the paid total at step 3, and the other codes each call
 * one activity method or show fuel price details. Every branch reads and writes the activity's
 * public fields, so those fields and views must be set up before a tap arrives.
 */
package unnamed;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.oops.wheelhub.BookingActivity;
import com.oops.wheelhub.R;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.util.Date;
import java.util.EnumMap;
import java.util.Locale;
import java.util.TimeZone;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import org.json.JSONObject;

/**
 * Handles on-screen user interface events and routes them to the matching workflow.
 */
public final class BookingActivityClickListener implements View.OnClickListener {
    /**
     * Fixed for the listener's lifetime; each code selects one branch of the switch below.
     */
    public final int action;
    /**
     * All state lives in this activity and the listener keeps none of its own, so one activity can
     * back many listeners.
     */
    public final BookingActivity activity;

    public BookingActivityClickListener(final BookingActivity activity, final int action) {
        this.action = action;
        this.activity = activity;
    }

    /**
     * Runs on the UI thread like any click callback, so views are read and changed directly.
     */
    @Override
    public final void onClick(final View v) {
        // action is fixed at construction. Any code without its own case, including 17 and up,
        // lands in default.
        switch (this.action) {
            // The ID checks run in order: empty, then twelve digits, then simple patterns. The
            // first check that fails sets its error, focuses the input and stops.
            case 0: {
                // Input is normalised and written back only when it differs. The cursor then moves
                // to the end.
                final String	trxId = activity.trxIdInput.getText() == null ? "" : TextHelpers.textOf(activity.trxIdInput);
                if (activity.trxIdInput.getText() != null && !trxId.contentEquals(activity.trxIdInput.getText())) {
                    activity.trxIdInput.setText(trxId);
                    activity.trxIdInput.setSelection(trxId.length());
                }
                // Both flags start true, and any neighbouring pair that breaks the run clears
                // them, so only a full 12-digit run keeps one set.
                boolean ascendingPattern = true;
                boolean descendingPattern = true;
                if (trxId.isEmpty()) {
                    activity.trxIdLayout.setError("Enter the ₹transaction ID from your UPI app.");
                    activity.trxIdInput.requestFocus();
                } else if (!trxId.matches("[0-9]{12}")) {
                    activity.trxIdLayout.setError("This transaction ID doesn't look valid. Please paste the transaction ID directly from your UPI app.");
                    activity.trxIdInput.requestFocus();
                } else if (trxId.length() == 12) {
                    // Every later digit is compared with this first digit, not with its neighbour.
                    final char	firstDigit = trxId.charAt(0);
                    boolean		repeatedPattern = true;

                    // Rejects repeated digits and ascending or descending runs (wrapping 9 to 0).
                    for (int digitPosition = 1; digitPosition < 12; ++digitPosition) {
                        final char	digit = trxId.charAt(digitPosition);
                        // The loop never stops early; &= keeps a cleared flag cleared for the
                        // remaining digits.
                        repeatedPattern &= digit == firstDigit;
                        // digit - 48 is the digit's value and (prev - 47) % 10 is prev + 1 mod 10,
                        // so "789012345678" matches.
                        ascendingPattern &= digit - 48 == (trxId.charAt(digitPosition - 1) - 47) % 10;
                        // (prev - 39) % 10 is prev - 1 mod 10, so a descending run such as
                        // "210987654321" matches.
                        descendingPattern &= digit - 48 == (trxId.charAt(digitPosition - 1) - 39) % 10;
                    }
                    // Any one flag rejects the ID, so "444444444444" fails as repeated even though
                    // it is neither kind of run.
                    if (repeatedPattern || ascendingPattern || descendingPattern) {
                        activity.trxIdLayout.setError("Enter the actual UPI transaction reference, not a repeated or simple sequence.");
                        activity.trxIdInput.requestFocus();
                        // Leaves the case without checking the renter fields.
                        break;
                    } else {
                        // Name and phone are read only once the ID passes, so a bad ID leaves
                        // their earlier errors as they were.
                        final String renterName = activity.renterNameInput.getText() == null ? "" : TextHelpers.textOf(activity.renterNameInput);
                        final String renterPhone = activity.renterPhoneInput.getText() == null ? "" : TextHelpers.textOf(activity.renterPhoneInput);
                        // Both errors are set together so both fields show at once. Null clears an
                        // earlier error.
                        activity.renterNameLayout.setError(renterName.isEmpty() ? "Enter your name" : null);
                        activity.renterPhoneLayout.setError(renterPhone.isEmpty() ? "Enter your phone number" : null);
                        // The request is built only when both fields are filled; a missing name or
                        // a missing phone is enough to stop it.
                        if (!renterName.isEmpty() && !renterPhone.isEmpty()) {
                            // The address is not checked here; it is sent as renterLocation
                            // whatever it holds.
                            final String renterLocation = activity.renterAddress;
                            final Long vehicleId;

                            // An unreadable vehicle id stops here, before the button is disabled
                            // or anything is sent.
                            try {
                                // A null vehicle and an id such as "12a" both throw here, and the
                                // catch turns either one into a message.
                                vehicleId = Long.parseLong(activity.vehicle.id);
                            } catch (final Exception e) {
                                // The submit button is still enabled at this point, so the user
                                // can try again after choosing the vehicle again.
                                ErrorMessages.showErrorMessage(activity, "We couldn't read this vehicle's details. Go back and choose it again.");
                                break;
                            }
                            // Keys and values alternate in this array, so keep each key next to
                            // its value.
                            final JSONObject body = ApiHelper.jsonOf(new Object[] {
                                    "vehicleId", vehicleId,
                                    "startDate", activity.startDate,
                                    "endDate", activity.endDate,
                                    "pickupTime", activity.pickupTime,
                                    "returnTime", activity.returnTime,
                                    "renterName", renterName,
                                    "renterPhone", renterPhone,
                                    "renterLocation", renterLocation,
                                    "trxId", trxId, "fullTankSelected", activity.currentFullTankSelected,
                                    "deliveryRequested", activity.deliveryRequested,
                                    "collectionRequested", activity.collectionRequested,
                                    "renterLatitude", activity.deliveryRequested || activity.collectionRequested ? activity.renterLatitude : null,
                                    "renterLongitude", activity.deliveryRequested || activity.collectionRequested ? activity.renterLongitude : null
                            });
                            // Disabled before the request so another tap can't send a second POST.
                            activity.findViewById(R.id.btnSubmitBooking).setEnabled(false);
                            // Latitude and longitude are sent as null unless delivery or
                            // collection was requested. The reply goes to a MultiTaskHandler built
                            // with 8 and the activity.
                            ApiHelper.requestAsync(new MultiTaskHandler(8, activity), this.activity, "POST", "bookings", body);
						}
                    }
                }
                break;
            }
            // Codes 1, 4 and 5 all open the same profile editor.
            case 1: {
				this.activity.openProfileEdit();
				break;
			}
            case 2: {
				this.activity.goBackStep();
				break;
			}
            case 3: {
				// A disabled switch is left unchanged.
				if (this.activity.fullTankSwitch.isEnabled()) this.activity.fullTankSwitch.setChecked(!this.activity.fullTankSwitch.isChecked());
				break;
			}
            case 4: {
				this.activity.openProfileEdit();
				break;
			}
            case 5: {
				this.activity.openProfileEdit();
				break;
			}
            // Code 6 calls pickTime with true and code 12 calls it with false; which time each one
            // edits is decided by the activity.
            case 6: {
				this.activity.pickTime(true);
				break;
			}
            // Codes 7 to 11 pass fixed labels. Code 16 compares selectedPaymentMethod with these
            // same strings, so renaming a label here needs the same change there.
            case 7: {
				this.activity.highlightPaymentMethod("QR");
				break;
			}
            case 8: {
				this.activity.highlightPaymentMethod("Slice");
				break;
			}
            case 9: {
				this.activity.highlightPaymentMethod("Google Pay");
				break;
			}
            case 10: {
				this.activity.highlightPaymentMethod("PhonePe");
				break;
			}
            case 11: {
				this.activity.highlightPaymentMethod("Other UPI apps");
				break;
			}
            case 12: {
				this.activity.pickTime(false);
				break;
			}
            // Codes 13 and 15 each pass a details view and its expand button to the same toggle.
            case 13: {
				this.activity.toggleSection(R.id.fuelAddonDetails, R.id.btnFuelExpand);
				break;
			}
            case 14: {
                // A missing vehicle or fuel type falls back to "fuel", and a null price shows as
                // "Unavailable".
                final String fuelKind = activity.vehicle == null || activity.vehicle.fuelType == null ? "fuel" : activity.vehicle.fuelType;
                final String	rate = activity.fuelPricePerLitre == null ? "Unavailable" : BookingActivity.formatRupees(activity.fuelPricePerLitre).concat("/L");
                // With fuel type "petrol" and no price, the summary begins "PETROL · Unavailable ·
                // " and ends with the city.
                final String	summary = fuelKind.toUpperCase(Locale.ROOT) + " · " + rate + " · " + activity.fuelPriceCity;
                final String	details;
                // fuelPriceUpdatedAt is a time in milliseconds. When it is null, the
                // fallback text is shown instead.
                if (activity.fuelPriceUpdatedAt != null) {
                    // Shows the day, the short month, the year and a 12-hour time with its AM or
                    // PM marker, with names in the device's language.
                    final DateFormat updatedFormat = new SimpleDateFormat("d MMM yyyy, h:mm a", Locale.getDefault());
                    // Formatted in Asia/Kolkata whatever the device zone is, to match the "IST"
                    // label.
                    updatedFormat.setTimeZone(TimeZone.getTimeZone("Asia/Kolkata"));
                    // The fuel type is lowercased in this sentence but uppercased in the summary.
                    details = "Updated " + updatedFormat.format(new Date(activity.fuelPriceUpdatedAt.longValue())) + " IST. WheelHub checks fuel prices daily. If today's provider check is unavailable, we keep using this latest saved " + fuelKind.toLowerCase(Locale.ROOT) + " rate.";
                } else {
                    details = "Waiting for the first live update. The estimate currently uses the configured fallback rate. The live rate and its update time will appear after the first successful price check.";
                }
                BaseRequest.showConfirmDialog(activity, "Fuel price details", summary, details, "Done", "Close", R.drawable.ic_fuel_pump, null);
                break;
            }
            case 15: {
				this.activity.toggleSection(R.id.deliveryAddonDetails, R.id.btnDeliveryExpand);
				break;
			}
            case 16: {
                final BookingActivity pricingActivity = this.activity;
                // LocalDate.parse expects yyyy-MM-dd and LocalTime.parse expects HH:mm or
                // HH:mm:ss. A malformed or null value throws a RuntimeException, which the catch
                // below absorbs.
                try {
                    // pickupTime is cut to at most 8 characters, so "09:30:00.000" parses as
                    // "09:30:00" and "09:30" parses unchanged.
                    final LocalDateTime pricingTime = LocalDateTime.of(LocalDate.parse(pricingActivity.startDate),
                            LocalTime.parse(pricingActivity.pickupTime.substring(0, Math.min(8, pricingActivity.pickupTime.length()))));
                    // For example, a pickup at 09:30 on the start date, when the earliest booking
                    // time is 10:00 that day, is too soon and enters this branch.
                    if (pricingTime.isBefore(pricingActivity.earliestBookingTime())) {
                        // Step 3 means payment may already have been made, so the time is not
                        // moved. Only a warning is shown.
                        if (pricingActivity.currentStep == 3) {
                            ErrorMessages.showErrorMessage(pricingActivity, "This pickup time passed the required notice while you were completing payment, so we stopped the booking. Your UPI payment may still have gone through. Check My Bookings before paying again. If no booking appears, contact WheelHub support and share this code.\nError code: WH-BOOKING-TIME");
                        } else {
                            // A null result means no pickup time is left that day, so the user is
                            // sent back to step 1 to choose another date.
                            final LocalTime nextPickupTime = pricingActivity.availablePickupTime();
                            if (nextPickupTime == null) {
                                pricingActivity.showStep(1);
                                ErrorMessages.showErrorMessage(pricingActivity, "The selected pickup time is now too soon, and there are no pickup times left today. Choose a later pickup date.\nError code: WH-BOOKING-TIME");
                            } else {
                                // Locale.US keeps the digits ASCII. For example, 9:05 becomes
                                // "09:05".
                                pricingActivity.pickupTime = String.format(Locale.US, "%02d:%02d", nextPickupTime.getHour(), nextPickupTime.getMinute());
                                // A return time the user chose stays as it is. Otherwise it
                                // follows the new pickup time.
                                if (!pricingActivity.returnTimeManuallySelected) pricingActivity.returnTime = pricingActivity.pickupTime;
                                // The labels are updated before step 1 is shown, so the step
                                // displays the moved pickup and return times.
                                pricingActivity.updateTimeLabels();
                                pricingActivity.showStep(1);
                                // The quote is fetched again because the old total was worked out
                                // for the earlier pickup time.
                                pricingActivity.requestQuote(pricingActivity.currentFullTankSelected);
                                // formatTime12h receives the new "HH:mm" string, so the message
                                // shows the moved time in 12-hour form.
                                ErrorMessages.showErrorMessage(pricingActivity, "Your pickup time became too soon while you were completing payment. We moved it to " + BookingActivity.formatTime12h(pricingActivity.pickupTime) + " and refreshed the quote. Review the schedule and total before continuing.\nError code: WH-BOOKING-TIME");
                            }
                        }
                        // Stops here so a stale schedule never reaches the payment screen.
                        break;
                    }
                } catch (final RuntimeException invalidSchedule) {
                    // A schedule that can't be checked continues with the regular payment flow.
                }
                // With no quote loaded, a new one is requested and nothing else happens on this
                // tap.
                if (!pricingActivity.quoteLoaded) {
                    pricingActivity.requestQuote(pricingActivity.currentFullTankSelected);
                } else {
                    ((TextView) pricingActivity.findViewById(R.id.txtPaymentAmount)).setText(BookingActivity.formatRupees(pricingActivity.totalAmount));
                    ((TextView) pricingActivity.findViewById(R.id.txtUpiPayee)).setText("WheelHub  ·  rentals@ybl");
                    // This flag decides the rest of the screen: the QR card, the title, the
                    // instructions, and whether a code is drawn or an app is opened.
                    final boolean qr = "QR".equals(pricingActivity.selectedPaymentMethod);
                    pricingActivity.findViewById(R.id.paymentQrCard).setVisibility(qr ? View.VISIBLE : View.GONE);
                    // The done button is shown for every method. For a named method X, the title
                    // and instructions below read "Pay with X" and "Complete payment in X"; QR and
                    // "Other UPI apps" get their own wording.
                    pricingActivity.findViewById(R.id.btnPaymentDone).setVisibility(View.VISIBLE);
                    ((TextView) pricingActivity.findViewById(R.id.paymentStepTitle)).setText(qr ? "Scan to pay" : "Other UPI apps".equals(pricingActivity.selectedPaymentMethod) ? "Pay with your UPI app" : "Pay with " + pricingActivity.selectedPaymentMethod);
                    ((TextView) pricingActivity.findViewById(R.id.txtPaymentInstructions)).setText(
                            qr ? "Scan the QR code to complete payment" : "Other UPI apps".equals(pricingActivity.selectedPaymentMethod) ? "Complete payment in your selected UPI app, then return here" : "Complete payment in " + pricingActivity.selectedPaymentMethod + ", then return here");
                    if (qr) {
                        // The app path builds its intent from the same buildUpiUri call, so the QR
                        // code and the apps receive the same URI.
                        final String upiLink = pricingActivity.buildUpiUri();
                        try {
                            // MARGIN 0 stops the writer from adding a white border, and level M
                            // lets about 15 percent of the code be damaged and still be read.
                            final EnumMap<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
                            hints.put(EncodeHintType.MARGIN, 0);
                            hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.M);
                            // Input too long to fit in a QR code throws WriterException, which is
                            // caught below.
                            final BitMatrix matrix = new QRCodeWriter().encode(upiLink, BarcodeFormat.QR_CODE, 720, 720, hints);
                            // Each pixel reads the matrix cell at the same x and y; the writer scales
                            // the code to 720 by 720.
                            final int size = 720;
                            // 720 × 720 gives 518,400 ints, about 2 MB, stored row by row, so cell
                            // (x, y) sits at index y × 720 + x.
                            final int[] pixels = new int[size * size];
                            for (int y = 0; y < size; ++y) {
                                for (int x = 0; x < size; ++x) {
                                    // A set cell becomes a black pixel and an unset cell a white
                                    // one, giving dark modules on a light background.
                                    pixels[y * size + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
                                }
                            }
                            ((ImageView) pricingActivity.findViewById(R.id.imgQrCode))
                                    .setImageBitmap(Bitmap.createBitmap(pixels, size, size,
                                            Bitmap.Config.ARGB_8888));
                        } catch (final WriterException qrException) {
                            ErrorMessages.showErrorMessage(pricingActivity, "We couldn't create the payment QR. Please try again.");
                        }
                        // This runs whether or not the QR was drawn.
                        pricingActivity.showStep(2);
                    } else {
                        // Left null only for "Other UPI apps", which the code below treats as a
                        // request to show a chooser.
                        final String packageName;
                        // A null paymentMethod throws here. An unknown one returns without opening
                        // anything.
                        switch (pricingActivity.selectedPaymentMethod) {
                            case "Google Pay":
                                packageName = "com.google.android.apps.nbu.paisa.user";
                                break;
                            case "PhonePe":
                                packageName = "com.phonepe.app";
                                break;
                            case "Slice":
                                packageName = "indwin.c3.shareapp";
                                break;
                            case "Other UPI apps":
                                packageName = null;
                                break;
                            default:
                                return;
                        }
                        // ACTION_VIEW on the UPI URI lets any app that handles that URI open it.
                        final Intent upiIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(pricingActivity.buildUpiUri()));
                        try {
                            // With no package, the user picks from a chooser. A pinned package
                            // that isn't installed raises ActivityNotFoundException.
                            if (packageName == null) {
                                // createChooser asks every time, so no app is remembered as the
                                // default.
                                pricingActivity.startActivity(Intent.createChooser(upiIntent, "Choose a UPI app"));
                            } else {
                                upiIntent.setPackage(packageName);
                                // With the package set, only that app may handle the URI.
                                pricingActivity.startActivity(upiIntent);
                            }
                            // Step 2 is shown only after an app was launched.
                            pricingActivity.showStep(2);
                        } catch (final ActivityNotFoundException unavailableApp) {
                            // The screen stays on its current step, so the user can choose another
                            // method and tap again.
                            ErrorMessages.showErrorMessage(pricingActivity, pricingActivity.selectedPaymentMethod + " isn't available. Choose another payment method.");
                        }
                    }
                }
                break;
            }
            // Shows the paid total and moves to step 3.
            default: {
                final BookingActivity completionActivity = this.activity;
                ((TextView) completionActivity.findViewById(R.id.txtPaidAmount)).setText(BookingActivity.formatRupees(completionActivity.totalAmount));
                // Code 16 treats currentStep 3 as the point where payment may have been made, so
                // reaching this step changes how it handles a late pickup.
                completionActivity.showStep(3);
            }
        }
    }
}
