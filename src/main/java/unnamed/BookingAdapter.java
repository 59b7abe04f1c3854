/*
 * Fills list rows from bookings, turning each booking's raw strings, flags and amounts into
 * display text and choosing which action buttons show, based on the adapter's mode.
 * onCreateViewHolder inflates a row once and caches its views in the holder. onBindViewHolder then
 * resets and fills every view for the booking at that position, because holders are reused across
 * rows. Mode 1 labels rows as pending requests, 3 as completed, 4 as payout due and 5 as
 * cancelled. Other modes derive the status from early-return flags and the rental dates. Clicks go
 * to listener objects built from this adapter, the booking and a numeric code.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.material.button.MaterialButton;
import com.oops.wheelhub.R;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public final class BookingAdapter extends RecyclerViewAdapter {

    /**
     * Held by reference, not copied; getItemCount and onBindViewHolder read it directly, so bound
     * positions must stay within its current size.
     */
    public final List<Booking> bookings;
    /**
     * Values 1 to 5 have their own label, summary and button branches; any other value falls to
     * the date- and flag-based defaults, and 2 also enables the handoff and early-return actions.
     */
    public final int mode;
    public final BookingActionListener listener;

    public BookingAdapter(ArrayList<Booking> bookings, int mode,
                          BookingActionListener listener) {
        this.bookings = bookings;
        this.mode = mode;
        this.listener = listener;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent) {
        // Inflated with attachToRoot false so the list can add the row itself; most views are
        // looked up once here, while the booking id and handoff views are found again on each
        // bind.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_booking, parent, false);
        BookingViewHolder holder = new BookingViewHolder(view);
        holder.vehicleNameText = view.findViewById(R.id.txtBookingVehicle);
        holder.specsText = view.findViewById(R.id.txtBookingSpecs);
        holder.statusNoteText = view.findViewById(R.id.txtBookingStatusNote);
        holder.vehicleImage = view.findViewById(R.id.imgBookingVehicle);
        holder.statusText = view.findViewById(R.id.txtBookingStatus);
        holder.datesText = view.findViewById(R.id.txtBookingDates);
        holder.timesText = view.findViewById(R.id.txtBookingTimes);
        holder.durationText = view.findViewById(R.id.txtBookingDuration);
        holder.renterInfo = view.findViewById(R.id.txtAgentRenterInfo);
        holder.fulfillmentText =
                view.findViewById(R.id.txtBookingFulfillment);
        holder.paymentInfo = view.findViewById(R.id.txtAgentPaymentInfo);
        holder.priceText = view.findViewById(R.id.txtBookingPrice);
        holder.approveButton = view.findViewById(R.id.btnApprove);
        holder.rejectButton = view.findViewById(R.id.btnReject);
        holder.fulfillTitle = view.findViewById(R.id.txtBookingFulfillTitle);
        holder.fulfillIcon = view.findViewById(R.id.imgBookingFulfillIcon);
        holder.fulfillRow = view.findViewById(R.id.bookingFulfillRow);
        holder.actionsRow = view.findViewById(R.id.agentBookingActions);
        holder.detailsButton = view.findViewById(R.id.btnBookingDetails);
        return holder;
    }

    @Override
    public void onBindViewHolder(
            BaseViewHolder base, int position) {
        BookingViewHolder holder = (BookingViewHolder) base;
        Booking booking = bookings.get(position);
        MaterialButton approveButton = holder.approveButton;
        View actionsRow = holder.actionsRow;
        View fulfillRow = holder.fulfillRow;
        TextView paymentInfo = holder.paymentInfo;
        TextView renterInfo = holder.renterInfo;
        TextView statusText = holder.statusText;
        View itemView = holder.itemView;
        MaterialButton rejectButton = holder.rejectButton;
        // Visibility and sizes are reset on every bind because a recycled holder may still carry
        // settings from another booking, such as an approve button hidden by a cancelled row.
        approveButton.setVisibility(View.VISIBLE);

        // Cancelled rows get 12sp button text and the others 14sp; with min width 0 and up to two
        // lines, a long label wraps instead of widening its button.
        float actionsTextSizeSp = (this.mode == 5) ? 12f : 14f;
        approveButton.setTextSize(actionsTextSizeSp);
        rejectButton.setTextSize(actionsTextSizeSp);
        approveButton.setMinWidth(0);
        rejectButton.setMinWidth(0);
        approveButton.setMaxLines(2);
        rejectButton.setMaxLines(2);

        // The item, the details button and the fulfilment row each get a listener with codes 0, 1
        // and 2, and each listener captures this booking.
        itemView.setOnClickListener(new BookingClickListener(this, booking, 0));
        // A null vehicle name or type falls back to "Vehicle" or an empty string; the renter name,
        // dates and times stay raw and are checked where they are used.
        String vehicle = booking.vehicleName != null ? booking.vehicleName : "Vehicle";
        String vehicleType = booking.vehicleType != null ? booking.vehicleType : "";
        String name = booking.renterName;
        String from = booking.startDate;
        String to = booking.endDate;

        String transmission = booking.transmission;

        String fuelType = booking.fuelType;

        holder.vehicleNameText.setText(vehicle);


        // Specs start from the vehicle type, and appendPart adds non-blank parts. For example,
        // "car", "Manual", "Petrol" and 5 seats give "car · Manual · Petrol · 5 seats". A zero or
        // negative seat count is left out.
        StringBuilder features = new StringBuilder(vehicleType);
        appendPart(features, transmission);
        appendPart(features, fuelType);
        if (booking.seatingCapacity > 0) {
            appendPart(features, booking.seatingCapacity + " seats");
        }
        holder.specsText.setText(features.toString());

        TextView bookingIdText = itemView.findViewById(R.id.txtBookingId);
        // A null or blank id hides the line instead of showing a bare "Booking #".
        String bookingId = booking.id != null ? booking.id.trim() : "";
        bookingIdText.setText(bookingId.isEmpty() ? "" : "Booking #" + bookingId);
        bookingIdText.setVisibility(bookingId.isEmpty() ? View.GONE : View.VISIBLE);

        // Bike and scooter, in any letter case, use the two-wheeler placeholder; every other type,
        // including an empty one, uses the car placeholder.
        int placeholderRes =
                "bike".equalsIgnoreCase(vehicleType)
                        || "scooter".equalsIgnoreCase(vehicleType)
                ? R.drawable.ic_vehicle_two_wheeler
                : R.drawable.ic_vehicle_car;
        VehicleImageLoader.load(holder.vehicleImage, booking.vehicleImageUrl, placeholderRes, null);

        TextView datesText = holder.datesText;
        StringBuilder date = new StringBuilder();
        // Each date is parsed as ISO yyyy-MM-dd and shown as d MMM yyyy. A null date shows "Date
        // unavailable" and an unparsable one is shown as given, so one bad end does not hide the
        // other.
        try {
            date.append(LocalDate.parse(from).format(DateTimeFormatter.ofPattern("d MMM yyyy", Locale.getDefault())));
        } catch (RuntimeException ignored) {
            date.append(from != null ? from : "Date unavailable");
        }
        date.append(" – ");
        try {
            date.append(LocalDate.parse(to).format(DateTimeFormatter.ofPattern("d MMM yyyy", Locale.getDefault())));
        } catch (RuntimeException ignored) {
            date.append(to != null ? to : "Date unavailable");
        }
        datesText.setText(date.toString());

        // formatTime shows 10:00 AM for a blank time, the same default that isDateTimeNotFuture
        // uses when it decides whether actions unlock.
        holder.timesText.setText(formatTime(booking.pickupTime) + " – "
                + formatTime(booking.returnTime));

        TextView durationText = holder.durationText;
        // billableHours is read as hours and never shown below one day. Example: 30.5 becomes 1830
        // minutes, shown as "1 day 6 hr 30 min". 2 is raised to 1440 minutes, shown as "1 day".
        long totalMinutes = Math.max(24L * 60L, Math.round(booking.billableHours * 60d));
        long days = totalMinutes / (24L * 60L);
        long hours = (totalMinutes % (24L * 60L)) / 60L;
        long minutes = totalMinutes % 60L;
        StringBuilder duration = new StringBuilder()
                .append(days).append(days == 1 ? " day" : " days");
        if (hours > 0) {
            duration.append(" ").append(hours).append(" hr");
        }
        if (minutes > 0) {
            duration.append(" ").append(minutes).append(" min");
        }
        durationText.setText(duration.toString());

        // A null or blank renter name shows as "Renter", and the phone is added only when it is
        // non-blank after trimming.
        String renterName =
                name != null && !name.trim().isEmpty() ? name.trim() : "Renter";
        String renterPhone = booking.renterPhone == null
                ? ""
                : booking.renterPhone.trim();
        renterInfo.setText(
                renterPhone.isEmpty()
                        ? "Renter · " + renterName
                        : "Renter · " + renterName + " · " + renterPhone
        );
        // The renter line is filled but hidden; the payment line and the fulfilment row below are
        // also set to GONE on every bind, so they take no space.
        renterInfo.setVisibility(View.GONE);
        // deliveryRequested switches the whole fulfillment block between delivery and pickup: text source,
        // title and icon must agree.
        String fulfillment =
                booking.deliveryRequested
                        ? booking.renterLocation : booking.vehicleLocation;
        holder.fulfillmentText.setText(
                fulfillment == null || fulfillment.trim().isEmpty()
                        ? "Location unavailable"
                        : fulfillment.trim()
        );
        holder.fulfillTitle.setText(
                booking.deliveryRequested
                        ? "Delivery to renter" : "Pickup at location"
        );
        holder.fulfillIcon.setImageResource(
                booking.deliveryRequested
                        ? R.drawable.bk_ic_truck : R.drawable.bk_ic_pin
        );
        String rawPaymentReference = booking.trxId == null
                ? ""
                : booking.trxId.trim();
        paymentInfo.setText(
                rawPaymentReference.isEmpty()
                        ? ""
                        : "Payment reference · " + rawPaymentReference
        );
        paymentInfo.setVisibility(View.GONE);
        // The price shows two decimals with the default locale's grouping after a rupee sign; in
        // an English locale, 12345.5 shows as ₹12,345.50.
        holder.priceText.setText(
                String.format(Locale.getDefault(), "₹%,.2f", booking.totalPrice));
        holder.detailsButton.setOnClickListener(new BookingClickListener(this, booking, 1));
        fulfillRow.setOnClickListener(new BookingClickListener(this, booking, 2));
        fulfillRow.setVisibility(View.GONE);
        // The label and colour start as Confirmed and success, and each branch below replaces
        // them. Modes 1 to 5 are checked first, then early-return flags, then today's date against
        // the rental dates.
        String label = "Confirmed";
        int tintRes = R.color.bk_success;
        if (mode == 1) {
            label = "Request pending";
            tintRes = R.color.bk_pending;
        } else if (this.mode == 3) {
            label = "Completed";
        } else if (this.mode == 4) {
            label = "Payout due";
        } else if (this.mode == 5) {
            // Any refund amount not at or below zero counts as refund pending. A refund counts as
            // sent only when its payment status is "SENT", ignoring case.
            boolean refundPending = !(booking.cancellationRefundAmount <= 0d);
            boolean refundSent =
                    "SENT".equalsIgnoreCase(booking.cancellationPaymentStatus);
            label = !refundPending
                    ? "Cancelled · no refund due"
                    : (refundSent
                            ? "Refund sent" : "Cancelled · refund due");
            tintRes = refundSent ? R.color.bk_success : R.color.bk_pending;
        } else if (booking.isEarlyReturnCompleted()) {
            label = "Early return completed";
        } else if (booking.isEarlyReturnRequested()) {
            label = "Early return requested";
        } else {
            // The return date is checked first, so only a return date before today reads Return
            // overdue. A rental ending today stays Rental active because isBefore excludes today.
            // A start date after today reads Upcoming. If either date fails to parse, the label
            // falls back to Confirmed.
            try {
                LocalDate today = LocalDate.now();
                if (LocalDate.parse(to).isBefore(today)) {
                    label = "Return overdue";
                } else if (LocalDate.parse(from).isAfter(today)) {
                    label = "Upcoming";
                } else {
                    label = "Rental active";
                }
            } catch (RuntimeException ignored) {
                label = "Confirmed";
            }
        }
        // Outside modes 1 to 5, an early return that is requested but not completed turns the tint
        // to pending. The label keeps whatever the branch above chose.
        if (mode != 1 && mode != 3 && mode != 4 && mode != 5
                && booking.isEarlyReturnRequested()
                && !booking.isEarlyReturnCompleted()) {
            tintRes = R.color.bk_pending;
        }
        statusText.setText(label);
        statusText.setTextColor(
                itemView.getContext().getColor(tintRes)
        );
        // The background is pending for mode 1 and for cancelled rows whose payment status is not
        // SENT, including rows with no refund due. Such a row is pending in both text colour and
        // background.
        statusText.setBackgroundResource(
                (mode == 1
                        || (mode == 5 && !"SENT"
                        .equalsIgnoreCase(booking.cancellationPaymentStatus)))
                        ? R.drawable.bk_status_pending :
                        R.drawable.bk_status_success
        );
        // The summary follows the same branch order as the label. In mode 5 it adds the amounts: a
        // fee of 200 and a refund of 800 with status SENT read "Cancellation fee ₹200.00 · Refund
        // ₹800.00 · sent".
        String summary;
        if (mode == 1) {
            summary = "Waiting for your confirmation.";
        } else if (this.mode == 3) {
            summary = "Rental completed.";
        } else if (this.mode == 4) {
            summary =
                    "Rental completed. Record the owner payout after it "
                            + "has been sent.";
        } else if (mode == 5) {
            String fee =
                    String.format(
                            Locale.getDefault(), "₹%,.2f", booking.cancellationFeeAmount);
            if (booking.cancellationRefundAmount <= 0d) {
                summary = TextHelpers.concat("Cancellation fee ", fee, " · No renter refund due.");
            } else {
                String refund = String.format(Locale.getDefault(), "₹%,.2f", booking.cancellationRefundAmount);
                boolean sent = "SENT".equalsIgnoreCase(booking.cancellationPaymentStatus);
                summary = "Cancellation fee " + fee
                        + " · Refund " + refund + " · "
                        + (sent ? "sent" : "awaiting transfer");
            }
        } else if (booking.isEarlyReturnCompleted()) {
            summary =
                    "You confirmed receiving the vehicle. This rental has "
                            + "ended.";
        } else if (booking.isEarlyReturnRequested()) {
            summary = TextHelpers.concat(
                    new StringBuilder("Renter is waiting for you to confirm receipt at "),
                    booking.earlyReturnLocation != null
                            ? booking.earlyReturnLocation.trim() : "", ".");
        } else if (booking.deliveryRequested && !booking.deliveryCompleted) {
            summary =
                    "Delivery is scheduled. Complete the handoff at the "
                            + "agreed time.";
        } else if (booking.collectionRequested && !booking.collectionCompleted) {
            summary = "Return collection is still due for this booking.";
        } else {
            summary =
                    "Booking confirmed. Open details for renter and handoff "
                            + "information.";
        }
        holder.statusNoteText.setText(summary);

        // These handoff views are looked up on each bind instead of being cached in the holder.
        View handoffActions =
                itemView.findViewById(R.id.handoffActions);
        MaterialButton delivery =
                itemView.findViewById(R.id.btnHandoffDelivery);
        MaterialButton collection =
                itemView.findViewById(R.id.btnHandoffCollection);
        // Delivery needs it not yet delivered and collection needs it delivered, so at most one handoff button shows.
        boolean showDelivery = mode == 2 && !booking.isEarlyReturnRequested()
                && booking.deliveryRequested && !booking.deliveryCompleted;
        boolean showCollection =
                mode == 2 && booking.collectionRequested
                        && !booking.isEarlyReturnRequested() && booking.deliveryCompleted
                        && !booking.collectionCompleted;
        // The container is shown only when one of its buttons is, so it takes no space otherwise.
        boolean showHandoff = showDelivery || showCollection;
        handoffActions.setVisibility(showHandoff ? View.VISIBLE :
                View.GONE);
        actionsRow.setVisibility(View.VISIBLE);
        delivery.setVisibility(showDelivery ? View.VISIBLE : View.GONE);
        collection.setVisibility(showCollection ? View.VISIBLE : View.GONE);
        // Before the pickup date and time the delivery button stays disabled and shows the
        // scheduled time, such as "Delivery · 10:00 AM". From that moment it reads Mark delivered
        // and sends code 4.
        if (showDelivery) {
            boolean started = isDateTimeNotFuture(from, booking.pickupTime);
            delivery.setText(started ? "Mark delivered" : "Delivery · "
                    + formatTime(booking.pickupTime));
            delivery.setEnabled(started);
            delivery.setOnClickListener(new ActionClickListener(this, holder, booking, 4));
        }
        // Collection unlocks at the return date and time in the same way and sends code 5. An
        // unparsable date keeps the button disabled, because isDateTimeNotFuture then returns
        // false.
        if (showCollection) {
            boolean ended = isDateTimeNotFuture(to, booking.returnTime);
            collection.setText(ended ? "Mark collected" : "Collection · "
                    + formatTime(booking.returnTime));
            collection.setEnabled(ended);
            collection.setOnClickListener(new ActionClickListener(this, holder, booking, 5));
        }

        // The approve and reject buttons are reused for a different action in each mode, and each
        // action has its own listener code. Mode 1 uses 6 to confirm and 7 to reject.
        if (this.mode == 1) {
            approveButton.setText("Confirm booking");
            approveButton.setEnabled(true);
            rejectButton.setVisibility(View.VISIBLE);
            rejectButton.setEnabled(true);
            approveButton.setOnClickListener(
                    new ActionClickListener(this, holder, booking, 6));
            rejectButton.setOnClickListener(
                    new ActionClickListener(this, holder, booking, 7));
        } else if (mode == 5) {
            // Record refund is visible and enabled only for a positive refund whose status is not
            // SENT; in every other case the button is hidden.
            boolean refundPending = booking.cancellationRefundAmount > 0d
                    && !"SENT".equalsIgnoreCase(booking.cancellationPaymentStatus);
            approveButton.setText(refundPending
                    ? "Record refund"
                    : ("SENT".equalsIgnoreCase(booking.cancellationPaymentStatus)
                    ? "Refund recorded" : "No refund due"));
            approveButton.setEnabled(refundPending);
            approveButton.setVisibility(refundPending
                    ? View.VISIBLE : View.GONE);
            rejectButton.setVisibility(View.GONE);
            approveButton.setOnClickListener(
                    new ActionClickListener(this, holder, booking, 8));
            // In mode 5 the second button records the owner transfer. It is shown only when the
            // vehicle is not platform-owned, the transfer amount is positive and not yet "SENT".
            boolean ownerPayoutDue = !booking.platformOwnedVehicle
                    && booking.cancellationOwnerTransferAmount > 0d
                    && !"SENT".equalsIgnoreCase(booking.cancellationOwnerPaymentStatus);
            rejectButton.setVisibility(ownerPayoutDue
                    ? View.VISIBLE : View.GONE);
            rejectButton
                    .setText("Record owner transfer");
            rejectButton.setEnabled(ownerPayoutDue);
            rejectButton.setOnClickListener(
                    new ActionClickListener(this, holder, booking, 0));
        } else if (this.mode == 3) {
            // Payout is recorded only when payoutStatus is "PENDING_PAYOUT" (any case) and the
            // vehicle is not platform-owned. Otherwise the whole actions row is hidden.
            boolean payoutDue = !booking.platformOwnedVehicle
                    && "PENDING_PAYOUT".equalsIgnoreCase(booking.payoutStatus);
            actionsRow.setVisibility(payoutDue ? View.VISIBLE : View.GONE);
            approveButton.setVisibility(payoutDue ? View.VISIBLE : View.GONE);
            rejectButton.setVisibility(View.GONE);
            approveButton
                    .setText("Record owner payout");
            approveButton.setEnabled(payoutDue);
            approveButton.setOnClickListener(
                    new ActionClickListener(this, holder, booking, 1));
        } else if (mode == 2 && booking.isEarlyReturnCompleted()) {
            approveButton.setText(
                    "Vehicle received · rental ended");
            approveButton.setEnabled(false);
            rejectButton.setVisibility(View.GONE);
            approveButton.setOnClickListener(null);
        } else if (mode == 2
                && booking.isEarlyReturnRequested()) {
            approveButton.setText("Confirm vehicle received");
            approveButton.setEnabled(true);
            rejectButton.setVisibility(View.GONE);
            approveButton.setOnClickListener(
                    new ActionClickListener(this, holder, booking, 2));
        } else {
            // True when no delivery and no collection is still pending.
            boolean handoffsDone =
                    (!booking.deliveryRequested || booking.deliveryCompleted)
                            && (!booking.collectionRequested || booking.collectionCompleted);
            // Mode 4 can always mark the payout sent. Other modes can complete only once every
            // requested handoff is done and the return date and time have passed. For example,
            // with a return at 6 PM today and both handoffs done, at 5 PM the button reads
            // Complete after return time and is disabled.
            boolean readyToComplete = mode == 4
                    || (handoffsDone
                    && isDateTimeNotFuture(to, booking.returnTime));
            boolean handoffPending = mode == 2
                    && ((booking.deliveryRequested && !booking.deliveryCompleted)
                    || (booking.collectionRequested && !booking.collectionCompleted));
            approveButton.setText(mode == 4
                    ? "Mark payout sent"
                    : (handoffPending ? "Complete handoff first"
                    : (readyToComplete ? "Mark completed"
                    : "Complete after return time")));
            approveButton
                    .setEnabled(readyToComplete);
            rejectButton.setVisibility(View.GONE);
            approveButton.setOnClickListener(
                    new ActionClickListener(this, holder, booking, 3));
        }
    }

    @Override
    public int getItemCount() {
        // The size is read on each call, so it follows changes made to the shared list.
        return bookings.size();
    }

    /**
     * Skips null or blank values and appends the trimmed value, adding " · " only when the builder
     * already holds text, so the result never starts with a separator.
     */
    public static void appendPart(StringBuilder builder, String value) {
        if (value == null || value.trim().isEmpty()) {
            return;
        }
        if (builder.length() > 0) {
            builder.append(" · ");
        }
        builder.append(value.trim());
    }

    /**
     * Cuts the value to its first eight characters, so "14:30:00.000" parses as 14:30:00 and
     * prints in 12-hour form, such as 2:30 PM. Null or blank input returns "10:00 AM", and an
     * unparsable value, including one with surrounding spaces, is returned unchanged.
     */
    public static String formatTime(String timeValue) {
        if (timeValue == null || timeValue.trim().isEmpty()) {
            return "10:00 AM";
        }
        try {
            String value = timeValue;
            if (value.length() >= 8) {
                value = value.substring(0, 8);
            }
            return LocalTime.parse(value)
                    .format(DateTimeFormatter.ofPattern(
                            "h:mm a", Locale.getDefault()));
        } catch (RuntimeException ignored) {
            return timeValue;
        }
    }

    /**
     * Returns true when the date at the given time is now or earlier by the device clock. A blank
     * time counts as 10:00 and the time is cut to eight characters. Any parse failure, including a
     * null date, returns false, so actions that depend on this check stay disabled.
     */
    public static boolean isDateTimeNotFuture(String dateValue,
                                              String timeValue) {
        try {
            String rawTime = timeValue == null || timeValue.trim().isEmpty()
                    ? "10:00" : timeValue.trim();
            if (rawTime.length() >= 8) {
                rawTime = rawTime.substring(0, 8);
            }
            LocalDateTime dateTime =
                    LocalDateTime.of(
                            LocalDate.parse(dateValue),
                            LocalTime.parse(rawTime)
                    );
            return !dateTime.isAfter(LocalDateTime.now());
        } catch (RuntimeException ignored) {
            return false;
        }
    }
}
