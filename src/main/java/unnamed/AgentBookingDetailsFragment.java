/*
 * Shows one booking to an agent as a full-screen page with actions. onViewCreated reads the
 * Booking and a numeric mode from the arguments, stores both in fields, and fills the vehicle,
 * status, schedule, renter, location, payment and price sections. It then sets up the primary and
 * secondary buttons for that mode. Modes 1, 3, 4 and 5 each have their own button set, and any
 * other mode goes through bindConfirmedActions. For mode 2 only, onResume posts refreshTask on the
 * main-thread handler, and onPause and onStop remove it again. The static helpers format dates,
 * times and spec text, and decide whether a timed step is due.
 */
package unnamed;

import com.google.android.material.color.MaterialColors;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.oops.wheelhub.AgentHomeActivity;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.Locale;

/**
 * Full-screen agent booking/rental details.
 *
 * <p>The booking is passed as a Serializable argument.
 */
public class AgentBookingDetailsFragment extends BaseFragment {

    /**
     * Bound to the main looper, so refreshTask runs on the UI thread. It is posted only in
     * onResume and removed in both onPause and onStop.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Set only after onViewCreated finds a booking in the arguments. While it is null, onResume
     * posts nothing.
     */
    public Booking booking;
    /**
     * Holds the parsed mode. onResume compares it with 2 to decide whether to refresh.
     */
    public int mode;
    public final RefreshRunnable refreshTask = new RefreshRunnable(0, this);

    /** Sets the primary action for the next handoff step of a confirmed booking. */
    public static void bindConfirmedActions(View v, Booking booking) {
        // Both buttons come from the already inflated view, so this method only changes their
        // label and enabled state. The caller sets the click listener.
        MaterialButton primary = v.findViewById(com.oops.wheelhub.R.id.btnAgentDetailPrimary);
        MaterialButton secondary =
                v.findViewById(com.oops.wheelhub.R.id.btnAgentDetailSecondary);
        // Every confirmed-booking branch shows a single action, so the secondary button is hidden
        // first.
        secondary.setVisibility(View.GONE);

        // The early-return checks come before the delivery and collection checks, so a pending
        // early return replaces any handoff step that is still open.
        if (booking.isEarlyReturnRequested() && !booking.isEarlyReturnCompleted()) {
            primary.setText("Confirm vehicle received");
            primary.setEnabled(true);
            return;
        }
        if (booking.isEarlyReturnCompleted()) {
            primary.setText("Vehicle received · rental ended");
            primary.setEnabled(false);
            return;
        }

        if (booking.deliveryRequested && !booking.deliveryCompleted) {
            // Delivery is timed by the start date and pickup time. Until then the button stays
            // disabled and shows the time, for example "Delivery · 2:30 PM" for "14:30" in an
            // English locale.
            boolean due = isDue(booking.startDate, booking.pickupTime);
            primary.setText(due ? "Mark delivered"
                    : "Delivery · " + formatTime(booking.pickupTime));
            primary.setEnabled(due);
            return;
        }
        if (booking.collectionRequested && !booking.collectionCompleted) {
            // Collection is timed by the end date and return time rather than the start.
            boolean due = isDue(booking.endDate, booking.returnTime);
            primary.setText(due ? "Mark collected"
                    : "Collection · " + formatTime(booking.returnTime));
            primary.setEnabled(due);
            return;
        }

        boolean serviceStepsDone = (!booking.deliveryRequested || booking.deliveryCompleted)
                && (!booking.collectionRequested || booking.collectionCompleted);
        // Completion is allowed only once the return date and time have passed. A date that cannot
        // be parsed makes isDue false, which keeps the button disabled.
        boolean due = serviceStepsDone && isDue(booking.endDate, booking.returnTime);
        primary.setText(due ? "Mark completed" : "Complete after return time");
        primary.setEnabled(due);
    }

    /** Appends the trimmed part to the text with a " · " separator when the part is not blank. */
    public static String joinSpec(String text, String part) {
        // A null, empty or whitespace-only part leaves text unchanged. An empty text is not given
        // a leading separator: joinSpec("", " Manual ") gives "Manual", and joinSpec("Car",
        // "Manual") gives "Car · Manual".
        if (part == null || part.trim().isEmpty()) return text;
        return text.isEmpty() ? part.trim() : text + " · " + part.trim();
    }

    public static String formatDate(String iso) {
        try {
            // Expects an ISO yyyy-MM-dd value and prints it as day, short month and year in the
            // device locale.
            return LocalDate.parse(iso).format(DateTimeFormatter.ofPattern("d MMM yyyy",
                    Locale.getDefault()));
        } catch (RuntimeException ignored) {
            // Parsing a null or malformed value throws, and control lands here. A null or blank
            // value becomes "Date unavailable", and any other unparseable text is shown exactly as
            // received.
            return trimOrEmpty(iso).isEmpty() ? "Date unavailable" : iso;
        }
    }

    public static String trimOrEmpty(String value) {
        // Lets callers build display text and test for emptiness without null checks.
        if (value == null) return "";
        return value.trim();
    }

    /** True once the given date and time (10:00 when missing) is no longer in the future. */
    public static boolean isDue(String date, String time) {
        try {
            // A missing or blank time counts as 10:00, so a date without a time becomes due at 10
            // in the morning.
            String safe = time == null || time.trim().isEmpty() ? "10:00" : time.trim();
            // Keeps at most HH:mm:ss, so "14:30:00.000" becomes "14:30:00" before LocalTime parses
            // it.
            if (safe.length() >= 8) safe = safe.substring(0, 8);
            // "Not after now" means a step is due at the exact moment and at any time after it.
            // The check uses the device clock and default time zone.
            return !LocalDateTime.of(LocalDate.parse(date), LocalTime.parse(safe))
                    .isAfter(LocalDateTime.now());
        } catch (RuntimeException ignored) { return false; }
    }

    public static String formatTime(String raw) {
        try {
            // Null or empty falls back to 10:00, matching isDue. Unlike isDue, the value is not
            // trimmed before parsing, so surrounding spaces send it to the catch block.
            String safe = raw == null || raw.isEmpty() ? "10:00"
                    : raw.length() >= 8 ? raw.substring(0, 8) : raw;
            // Uses a 12-hour clock with an AM/PM marker in the device locale, so "14:30:00" prints
            // as "2:30 PM" in English.
            return LocalTime.parse(safe).format(DateTimeFormatter.ofPattern("h:mm a",
                    Locale.getDefault()));
        } catch (RuntimeException ignored) {
            // Blank input shows the 10:00 AM default, and any other unparseable value is shown
            // unchanged.
            return trimOrEmpty(raw).isEmpty() ? "10:00 AM" : raw;
        }
    }

    /**
     * Adds one price line to the parent: the label takes the remaining width through weight 1 with
     * zero width, and the amount sits at the right at its natural width.
     */
    public final void addRow(LinearLayout parent, String label, double amount) {
        LinearLayout row = new LinearLayout(requireContext());
        row.setOrientation(LinearLayout.HORIZONTAL);
        // Converts 5 dp to pixels for the top and bottom padding; at density 2.0 this gives 10 px.
        int vertical = Math.round(5 * requireContext().getResources().getDisplayMetrics().density);
        row.setPadding(0, vertical, 0, vertical);
        TextView l = new TextView(requireContext());
        l.setText(label);
        l.setTextSize(14);
        l.setTextColor(MaterialColors.getColor(parent,
                com.oops.wheelhub.R.attr.colorOnSurfaceVariant));
        row.addView(l, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        TextView v = new TextView(requireContext());
        // Prints the amount with grouping and two decimals. Callers pass discounts as negative
        // values, so -250 shows as "₹-250.00".
        v.setText(String.format(Locale.getDefault(), "₹%,.2f", amount));
        v.setTextSize(14);
        v.setTextColor(MaterialColors.getColor(parent,
                com.oops.wheelhub.R.attr.colorOnSurface));
        row.addView(v);
        parent.addView(row);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container) {
        // Passing false keeps the container only as the source of layout parameters, so inflation
        // does not attach the view to it.
        return inflater.inflate(com.oops.wheelhub.R.layout.fragment_agent_booking_details,
                container, false);
    }

    @Override
    public final void onViewCreated(View v) {
        Bundle args = getArguments();
        // Without arguments or a booking, the view stays as inflated and the fields stay unset,
        // which also keeps onResume from refreshing.
        if (args == null) return;
        Booking item = (Booking) args.getSerializable("agent_booking");
        if (item == null) return;
        int itemMode = 1;
        try {
            // A missing "agent_mode" key is read as "PENDING".
            itemMode = AgentModes.parseMode(args.getString("agent_mode", "PENDING"));
        } catch (IllegalArgumentException ignored) {
            // Unknown modes are shown as pending.
        }
        // The fields are written only once both the booking and the mode are known.
        booking = item;
        mode = itemMode;

        MaterialToolbar toolbar = v.findViewById(com.oops.wheelhub.R.id.toolbarAgentBookingDetails);
        toolbar.setNavigationOnClickListener(new DispatchClickListener(0, this));

        String type = trimOrEmpty(item.vehicleType);
        String model = trimOrEmpty(item.vehicleName);
        ((TextView) v.findViewById(com.oops.wheelhub.R.id.txtAgentDetailVehicle)).setText(model);
        // Builds the spec line from the trimmed type. For example, "Car", "Manual", 5 seats and
        // "Petrol" give "Car · Manual · 5 seats · Petrol", and a seat count of zero or less is
        // left out.
        String details = joinSpec(type, item.transmission);
        if (item.seatingCapacity > 0) details = joinSpec(details, item.seatingCapacity + " seats");
        details = joinSpec(details, item.fuelType);
        ((TextView) v.findViewById(com.oops.wheelhub.R.id.txtAgentDetailSpecs))
                .setText(details);
        // "bike" and "scooter", in any letter case, get the two-wheeler fallback image. Every
        // other type, including an empty one, gets the car image.
        int vehicleFallback = "bike".equalsIgnoreCase(type) || "scooter".equalsIgnoreCase(type)
                ? com.oops.wheelhub.R.drawable.ic_vehicle_two_wheeler
                : com.oops.wheelhub.R.drawable.ic_vehicle_car;
        VehicleImageLoader.load(v.findViewById(com.oops.wheelhub.R.id.imgAgentDetailVehicle),
                item.vehicleImageUrl, vehicleFallback, null);

        // Modes 1, 3 and 4 have fixed labels. Every other mode shows the booking's own status,
        // with "CONFIRMED" in any case turned into "Booking confirmed".
        String status = itemMode == 1 ? "Request pending"
                : itemMode == 3 ? "Completed"
                : itemMode == 4 ? "Payout due"
                : "CONFIRMED".equalsIgnoreCase(item.status) ? "Booking confirmed"
                : trimOrEmpty(item.status);
        // Adds the booking id, so id "42" in mode 3 gives "Completed  ·  #42".
        status += "  ·  #" + trimOrEmpty(item.id);
        ((TextView) v.findViewById(com.oops.wheelhub.R.id.txtAgentDetailStatus))
                .setText(status);
        String statusNote;
        // The note is chosen by mode 1, 3, 4 or 5 first. Only in other modes do the early-return
        // flags decide it, and a completed early return is checked before a requested one.
        if (itemMode == 1) {
            statusNote = "Review the rental schedule, renter information, payment reference,"
                    + " and total before confirming.";
        } else if (itemMode == 3) {
            if (item.platformOwnedVehicle) {
                statusNote = "Rental completed. This WheelHub vehicle has no owner payout.";
            } else {
                statusNote = "Rental completed. Owner payout "
                        + ("PAID".equalsIgnoreCase(item.payoutStatus)
                                ? "has been recorded as sent."
                                : "is awaiting transfer.");
            }
        } else if (itemMode == 4) {
            statusNote = "Record the owner payout after the transfer has been sent.";
        } else if (itemMode == 5) {
            // The fee percent is cast to int, which cuts off any fraction, so 12.5 prints as 12.
            // The five amounts use the same grouped two-decimal format as the price rows.
            StringBuilder cancellationNote = new StringBuilder()
                    .append("Cancellation fee: ").append((int) item.cancellationFeePercent)
                    .append("% of discounted rental ₹")
                    .append(String.format(Locale.getDefault(), "%,.2f", item.cancellationBasisAmount))
                    .append(" · fee ₹")
                    .append(String.format(Locale.getDefault(), "%,.2f", item.cancellationFeeAmount))
                    .append("\nRefund to renter: ₹")
                    .append(String.format(Locale.getDefault(), "%,.2f", item.cancellationRefundAmount))
                    .append("\nOwner transfer: ₹")
                    .append(String.format(Locale.getDefault(), "%,.2f", item.cancellationOwnerTransferAmount))
                    .append("\nWheelHub share: ₹")
                    .append(String.format(Locale.getDefault(), "%,.2f", item.cancellationPlatformAmount));
            // The refund status is trimmed and compared without regard to case. When it is not
            // "SENT", a positive refund amount shows as awaiting, and zero or less shows the
            // no-refund line.
            if ("SENT".equalsIgnoreCase(trimOrEmpty(item.cancellationPaymentStatus))) {
                cancellationNote.append("\nRefund sent · ")
                        .append(trimOrEmpty(item.cancellationPaymentReference))
                        .append(" · RRN ")
                        .append(trimOrEmpty(item.cancellationPaymentRrn));
            } else if (item.cancellationRefundAmount > 0) {
                cancellationNote.append("\nAwaiting agent refund confirmation.");
            } else {
                cancellationNote.append("\nNo refund is due under the 100% cancellation fee.");
            }
            // A platform-owned vehicle skips the owner lines entirely. When the transfer is
            // neither sent nor positive, no owner line is added.
            if (item.platformOwnedVehicle) {
                cancellationNote.append("\nWheelHub-owned listing · no owner transfer is due.");
            } else if ("SENT".equalsIgnoreCase(item.cancellationOwnerPaymentStatus)) {
                cancellationNote.append("\nOwner transfer sent · ")
                        .append(trimOrEmpty(item.cancellationOwnerPaymentReference))
                        .append(" · RRN ")
                        .append(trimOrEmpty(item.cancellationOwnerPaymentRrn));
            } else if (item.cancellationOwnerTransferAmount > 0) {
                cancellationNote.append("\nOwner transfer awaits agent confirmation.");
            }
            statusNote = cancellationNote.toString();
        } else if (item.isEarlyReturnCompleted()) {
            statusNote = "You confirmed receiving the vehicle. This rental has ended.";
        } else if (item.isEarlyReturnRequested()) {
            statusNote = "Early return requested. Confirm only after you have received the"
                    + " vehicle from the renter.";
        } else {
            statusNote = "Review the handoff schedule and renter details for this confirmed booking.";
        }
        ((TextView) v.findViewById(com.oops.wheelhub.R.id.txtAgentDetailStatusNote))
                .setText(statusNote);

        ((TextView) v.findViewById(com.oops.wheelhub.R.id.txtAgentDetailPickup))
                .setText("Pickup  ·  " + formatDate(item.startDate) + "  ·  " + formatTime(item.pickupTime));
        ((TextView) v.findViewById(com.oops.wheelhub.R.id.txtAgentDetailReturn))
                .setText("Return  ·  " + formatDate(item.endDate) + "  ·  " + formatTime(item.returnTime));
        // Billable hours become minutes with a floor of one full day, so 5 hours still shows "1
        // day". For example, 30 hours gives 1800 minutes, which is 1 day with 360 minutes left,
        // shown as "1 day 6 hr".
        long durationMinutes = Math.max(1440L, Math.round(item.billableHours * 60.0));
        long durationDays = durationMinutes / 1440L;
        long remainingMinutes = durationMinutes % 1440L;
        StringBuilder duration = new StringBuilder()
                .append(durationDays).append(durationDays == 1 ? " day" : " days");
        // Leftover minutes are shown as whole hours rounded down, and the hour part is omitted
        // when there are no leftover minutes.
        if (remainingMinutes > 0) duration.append(" ").append(remainingMinutes / 60L).append(" hr");
        ((TextView) v.findViewById(com.oops.wheelhub.R.id.txtAgentDetailDuration))
                .setText("Duration  ·  " + duration);

        ((TextView) v.findViewById(com.oops.wheelhub.R.id.txtAgentDetailRenter))
                .setText("Name  ·  " + (trimOrEmpty(item.renterName).isEmpty() ? "Renter"
                        : trimOrEmpty(item.renterName)));
        ((TextView) v.findViewById(com.oops.wheelhub.R.id.txtAgentDetailPhone))
                .setText("Phone  ·  " + (trimOrEmpty(item.renterPhone).isEmpty() ? "Not provided"
                        : trimOrEmpty(item.renterPhone)));
        // A delivery booking uses the renter's location, and any other booking uses the vehicle's
        // location.
        String pickupLocation = trimOrEmpty(item.deliveryRequested ? item.renterLocation : item.vehicleLocation);
        String locationText = (item.deliveryRequested ? "Delivery location  ·  " : "Pickup location  ·  ")
                + (pickupLocation.isEmpty() ? "Unavailable" : pickupLocation);
        // Return collection reuses that same location, or the text "Delivery location" when the
        // location is empty.
        if (item.collectionRequested) {
            String collectionBase = pickupLocation.isEmpty()
                    ? "Delivery location"
                    : pickupLocation;
            locationText += "\nReturn collection  ·  " + collectionBase;
        }
        // The meeting point is appended even when empty, which leaves only the label.
        if (item.isEarlyReturnRequested()) {
            locationText += "\nEarly return meeting point  ·  "
                    + trimOrEmpty(item.earlyReturnLocation);
        }
        ((TextView) v.findViewById(com.oops.wheelhub.R.id.txtAgentDetailLocation))
                .setText(locationText);
        // Only whether a non-blank transaction id exists is checked. Both payment lines follow
        // from that one flag.
        boolean hasTransactionId = !trimOrEmpty(item.trxId).isEmpty();
        ((TextView) v.findViewById(com.oops.wheelhub.R.id.txtAgentDetailPayment)).setText(
                "Payment reference  ·  "
                        + (hasTransactionId ? trimOrEmpty(item.trxId) : "Not submitted")
                        + "\nPayment status  ·  "
                        + (hasTransactionId ? "Submitted for verification" : "Not submitted"));

        LinearLayout priceRows = v.findViewById(com.oops.wheelhub.R.id.agentDetailPriceRows);
        // The rental fee row is always shown. Discounts appear as negative amounts, and only when
        // they are positive.
        addRow(priceRows, "Rental fee", item.rentalFee);
        if (item.discount > 0) addRow(priceRows, "Rental discount", -item.discount);
        if (item.specialDeliveryDiscount > 0) {
            addRow(priceRows, "Delivery + collection discount", -item.specialDeliveryDiscount);
        }
        if (item.platformFee > 0) addRow(priceRows, "Platform fee", item.platformFee);
        if (item.fuelCharge > 0) addRow(priceRows, "Full-tank fuel", item.fuelCharge);
        // The delivery and collection fee rows follow the request flags, so they are shown even
        // when the charge is zero.
        if (item.deliveryRequested) addRow(priceRows, "Delivery fee", item.deliveryCharge);
        if (item.collectionRequested) addRow(priceRows, "Return collection fee", item.collectionCharge);
        // WheelHub-owned listings have no owner payout.
        if (itemMode == 3 && !item.platformOwnedVehicle) {
            // The owner payout row appears only in mode 3.
            addRow(priceRows, "Owner payout allocation", item.ownerEarning);
        }
        // The total is added after the detail rows, larger and in the primary colour, with 12 dp
        // of top padding separating it from them.
        TextView total = new TextView(requireContext());
        total.setText(String.format(Locale.getDefault(), "Total amount  ·  ₹%,.2f", item.totalPrice));
        total.setTextSize(18);
        total.setTextColor(MaterialColors.getColor(
                v, com.oops.wheelhub.R.attr.colorPrimary));
        total.setPadding(0, Math.round(12 * requireContext().getResources().getDisplayMetrics().density), 0, 0);
        priceRows.addView(total);

        LinearLayout actions = v.findViewById(com.oops.wheelhub.R.id.agentDetailActions);
        MaterialButton primary = v.findViewById(com.oops.wheelhub.R.id.btnAgentDetailPrimary);
        MaterialButton secondary =
                v.findViewById(com.oops.wheelhub.R.id.btnAgentDetailSecondary);
        // The cast fails with ClassCastException if the fragment is hosted by any other activity.
        AgentHomeActivity activity = (AgentHomeActivity) requireActivity();
        if (itemMode == 1) {
            primary.setText("Confirm booking");
            // Each listener receives the activity, the booking and the mode, and a distinct last
            // argument per button.
            primary.setOnClickListener(new ItemActionClickListener(activity, item, itemMode, 0));
            secondary.setText("Reject booking");
            secondary.setOnClickListener(new ItemActionClickListener(activity, item, itemMode, 1));
        } else if (itemMode == 5) {
            // A refund is due only when the amount is positive and its status is not "SENT". An
            // owner transfer also requires the vehicle not to be platform-owned.
            boolean refundDue = item.cancellationRefundAmount > 0
                    && !"SENT".equalsIgnoreCase(item.cancellationPaymentStatus);
            boolean ownerTransferDue = !item.platformOwnedVehicle && item.cancellationOwnerTransferAmount > 0
                    && !"SENT".equalsIgnoreCase(item.cancellationOwnerPaymentStatus);
            primary.setText(refundDue ? "Record refund sent"
                    : "SENT".equalsIgnoreCase(item.cancellationPaymentStatus) ? "Refund recorded"
                    : "No refund due");
            // The primary button is visible and enabled only while a refund is due. The secondary
            // button is visible only while an owner transfer is due.
            primary.setVisibility(refundDue ? View.VISIBLE : View.GONE);
            primary.setEnabled(refundDue);
            primary.setOnClickListener(new ItemActionClickListener(activity, item, itemMode, 2));
            secondary.setVisibility(ownerTransferDue ? View.VISIBLE : View.GONE);
            secondary.setText("Record owner transfer");
            secondary.setOnClickListener(new ItemActionClickListener(activity, item, itemMode, 3));
        } else if (itemMode == 3) {
            // A payout is due only for an owner's vehicle whose payout status is "PENDING_PAYOUT".
            // Otherwise the whole actions area is hidden.
            boolean payoutDue = !item.platformOwnedVehicle
                    && "PENDING_PAYOUT".equalsIgnoreCase(item.payoutStatus);
            actions.setVisibility(payoutDue ? View.VISIBLE : View.GONE);
            primary.setVisibility(payoutDue ? View.VISIBLE : View.GONE);
            primary.setText("Record owner payout sent");
            primary.setEnabled(payoutDue);
            // The listener receives payoutDue together with the activity, the booking and the
            // mode.
            primary.setOnClickListener(new PayoutClickListener(payoutDue, activity, item, itemMode));
            secondary.setVisibility(View.GONE);
        } else if (itemMode == 4) {
            primary.setText("Mark payout sent");
            primary.setOnClickListener(new ItemActionClickListener(activity, item, itemMode, 4));
            secondary.setVisibility(View.GONE);
        } else {
            // The listener is set before bindConfirmedActions, which then sets the label and
            // enabled state that decide whether a tap can happen.
            primary.setOnClickListener(new BookingActionClickListener(this, item, activity, itemMode));
            secondary.setVisibility(View.GONE);
            bindConfirmedActions(v, item);
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Refreshes only for mode 2 after a booking was loaded. Removing callbacks first keeps
        // repeated resumes from queuing more than one run.
        if (booking != null && mode == 2) {
            handler.removeCallbacks(refreshTask);
            handler.post(refreshTask);
        }
    }

    @Override
    public final void onPause() {
        // Stops any queued refresh while the page is not in the foreground. Repeating the removal
        // in onStop has no effect if nothing is queued.
        handler.removeCallbacks(refreshTask);
        super.onPause();
    }

    @Override
    public final void onStop() {
        handler.removeCallbacks(refreshTask);
        super.onStop();
    }

}
