/*
 * Binds either vehicle listings with moderation buttons or bookings into a list, choosing the row
 * layout and binding by the kind fixed at construction. onCreateViewHolder and onBindViewHolder
 * both branch on that kind. The booking branch and showDetailsSheet both trim and upper-case the
 * status first, then pass it to statusLabel, statusMessage and statusStyle, which expect that
 * form. The static helpers turn stored dates, times, durations and amounts into display text,
 * falling back to fixed wording when a value is missing or malformed. Buttons get listener objects
 * that carry this adapter, the item and an integer action code, and the details sheet hands a
 * refresh task and a main-looper handler to its show and dismiss listeners.
 */
package unnamed;

import com.google.android.material.color.MaterialColors;
import android.content.Context;
import android.content.res.ColorStateList;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.button.MaterialButton;
import com.oops.wheelhub.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public final class RentalAdapter extends RecyclerViewAdapter {
    // 0 binds agent vehicle listings; any other value binds bookings
    public final int kind;
    /**
     * Read by both binding branches, which cast it to a list of Vehicle when kind is 0 and to a
     * list of Booking otherwise, so its contents must match the kind or binding fails with a
     * ClassCastException.
     */
    public final List items;
    /**
     * Only tested for null here: a null host hides the cancel and early-return buttons in both the
     * rows and the details sheet.
     */
    public final Object host;
    public RentalAdapter(ArrayList items, Object host, int kind) {
        this.kind = kind;
        this.items = items;
        this.host = host;
    }

    /**
     * Both times are cut to their first eight characters, so "HH:mm:ss" with any trailing fraction
     * still parses. Any null or malformed date or time ends in the catch and returns false. "now"
     * is read in the fixed Asia/Kolkata zone, not the device zone. The request is allowed only
     * while now is within [start, end): at the start instant it is allowed, at the end instant it
     * is not. When delivery was requested, it must have been completed.
     */
    public static boolean canRequestEarlyReturn(Booking b) {
        try {
            // The zoned "now" is reduced to its local date-time and compared against zone-less
            // start and end values, so the booking's stored dates and times are read as wall-clock
            // times in that fixed zone.
            java.time.ZonedDateTime now = java.time.ZonedDateTime.now(ZoneId.of("Asia/Kolkata"));
            java.time.LocalDateTime s = java.time.LocalDate.parse(b.startDate)
                    .atTime(java.time.LocalTime.parse(b.pickupTime.substring(0, Math.min(8, b.pickupTime.length()))));
            java.time.LocalDateTime e = java.time.LocalDate.parse(b.endDate)
                    .atTime(java.time.LocalTime.parse(b.returnTime.substring(0, Math.min(8, b.returnTime.length()))));
            return "CONFIRMED".equalsIgnoreCase(trimOrEmpty(b.status)) && !b.isEarlyReturnRequested()
                    && !now.toLocalDateTime().isBefore(s) && now.toLocalDateTime().isBefore(e)
                    && (!b.deliveryRequested || b.deliveryCompleted);
        } catch (RuntimeException ignored) { return false; }
    }

    /**
     * Builds one label-and-amount row and appends it to parent, so rows appear in call order.
     * Callers pass discounts negated so they show as deductions. For example, -50 is drawn as
     * "−₹50.00" in the primary color, while 50 is drawn as "₹50.00" in the normal text color.
     */
    public static void addPriceRow(LinearLayout parent, String label, double amount) {
        // Amounts within 0.0001 of zero produce no row at all, so callers can pass 0.0 to suppress
        // a line.
        if (Math.abs(amount) < 0.0001) return;
        LinearLayout row = new LinearLayout(parent.getContext());
        row.setOrientation(LinearLayout.HORIZONTAL); row.setGravity(android.view.Gravity.CENTER_VERTICAL);
        row.setPadding(0, toPixels(parent, 4), 0, toPixels(parent, 4));
        TextView key = new TextView(parent.getContext()); key.setText(label);
        key.setTextAppearance(R.style.TextAppearance_WheelHub_BodySmall);
        key.setTextColor(MaterialColors.getColor(parent, R.attr.colorOnSurface));
        // Zero width with weight 1 lets the label take all space left over after the amount,
        // pushing the amount to the end of the row.
        LinearLayout.LayoutParams keyLayout = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f);
        keyLayout.setMarginEnd(toPixels(parent, 12)); key.setLayoutParams(keyLayout);
        TextView value = new TextView(parent.getContext());
        // The sign is taken off the number and drawn as a separate minus glyph; grouping
        // separators follow the device locale.
        value.setText(String.format(Locale.getDefault(), amount < 0 ? "−₹%,.2f" : "₹%,.2f", Math.abs(amount)));
        value.setTextAppearance(R.style.TextAppearance_WheelHub_BodySmall);
        value.setTextColor(amount < 0 ? MaterialColors.getColor(parent, R.attr.colorPrimary)
                : MaterialColors.getColor(parent, R.attr.colorOnSurface));
        row.addView(key); row.addView(value); parent.addView(row);
    }
    /**
     * Converts density-independent units to whole pixels, rounding half up. For example, 3 dp at
     * density 1.5 gives 4.5 + 0.5 = 5.0, which becomes 5 px.
     */
    public static int toPixels(LinearLayout parent, int dp) {
        return (int) (dp * parent.getResources().getDisplayMetrics().density + 0.5f);
    }
    /**
     * Null and blank parts are skipped, so no doubled separators appear. The separator is added
     * only when something is already in the builder. For example, an empty builder given "Manual"
     * and then " Petrol " yields "Manual · Petrol".
     */
    public static void appendPart(StringBuilder builder, String part) {
        if (part != null && !part.trim().isEmpty()) {
            if (builder.length() > 0) {
                builder.append(" · ");
            }

            builder.append(part.trim());
        }
    }
    public static String formatDuration(double hours) {
        // The total is rounded to whole minutes and raised to at least one day before being split
        // into days, hours and minutes. For example, 26.5 hours is 1590 minutes, which gives d =
        // 1, h = 2, m = 30 and "1 day 2 hr 30 min"; 10 hours becomes 1440 minutes and reads "1
        // day".
        long mins = Math.max(1440, Math.round(hours * 60.0)), d = mins / 1440, h = mins % 1440 / 60, m = mins % 60;
        StringBuilder b = new StringBuilder(d + (d == 1 ? " day" : " days"));
        // Zero hours and zero minutes are left out, so exactly 48 hours reads "2 days".
        if (h > 0) b.append(" ").append(h).append(" hr");
        if (m > 0) b.append(" ").append(m).append(" min");
        return b.toString();
    }

    public static String trimOrEmpty(String value) { return value == null ? "" : value.trim(); }

    /**
     * Returns null instead of throwing, and the status methods treat null as a schedule that has
     * not yet been reached.
     */
    public static LocalDateTime parseDateTime(String date, String time) {
        try {
            // A missing or blank time defaults to 10:00, which matches the "10:00 AM" fallback in
            // formatTime.
            String value = (time == null || time.trim().isEmpty()) ? "10:00" : time.trim();
            // Keeps only "HH:mm:ss" when seconds or fractions follow; a shorter value such as
            // "09:30" parses as-is.
            if (value.length() >= 8) value = value.substring(0, 8);
            return LocalDateTime.of(LocalDate.parse(date), LocalTime.parse(value));
        } catch (RuntimeException malformed) {
            return null;
        }
    }

    /**
     * A completed collection is checked first, so it wins over every time-based message. The five-minute window after
     * the scheduled moment reads as "time"; after that it reads as "in progress". A null schedule
     * is reported as still scheduled.
     */
    public static String returnStatus(Booking booking) {
        if (booking.collectionCompleted) return "Vehicle collected · return complete";
        // Until delivery is completed, the return side shows the scheduled time only and does not
        // consult the clock.
        if (!booking.deliveryCompleted) return "Return collection after delivery · " + formatTime(booking.returnTime);
        LocalDateTime scheduled = parseDateTime(booking.endDate, booking.returnTime);
        // Unlike canRequestEarlyReturn, this uses the device's default zone for "now". For
        // example, with a return at 18:00, the method reports "scheduled" at 17:59, "time" at
        // 18:03 and "in progress" at 18:06.
        if (scheduled == null || LocalDateTime.now().isBefore(scheduled)) {
            return "Collection scheduled · " + formatTime(booking.returnTime);
        }
        return LocalDateTime.now().isBefore(scheduled.plusMinutes(5))
                ? "Collection time · agent is on the way"
                : "Collection in progress · agent is on the way";
    }

    /**
     * Same five-minute split as returnStatus, measured from the start date and pickup time. Once
     * the delivery is completed, the time is not consulted.
     */
    public static String deliveryStatus(Booking booking) {
        if (booking.deliveryCompleted) return "Vehicle delivered · your rental is in progress";
        LocalDateTime scheduled = parseDateTime(booking.startDate, booking.pickupTime);
        if (scheduled == null || LocalDateTime.now().isBefore(scheduled)) {
            return "Delivery scheduled · " + formatTime(booking.pickupTime);
        }
        return LocalDateTime.now().isBefore(scheduled.plusMinutes(5))
                ? "Delivery time · agent is on the way"
                : "Delivery in progress · agent is on the way";
    }

    /**
     * Expects the already trimmed, upper-cased status. A null status would throw in the switch,
     * and an empty one falls to the default and yields "". In CONFIRMED, isEarlyReturnRequested is checked
     * before the delivery request, so that message replaces the delivery text.
     */
    public static String statusMessage(Booking booking, String status) {
        switch (status) {
            case "CONFIRMED":
                if (booking.isEarlyReturnRequested()) return "Your early return request is waiting for the agent to confirm receipt.";
                if (!booking.deliveryRequested) return "Your booking is confirmed.";
                // With collection also requested, both the delivery and return texts are joined
                // with the same separator used by appendPart.
                String delivery = deliveryStatus(booking);
                return booking.collectionRequested ? delivery + " · " + returnStatus(booking) : delivery;
            case "PENDING":
                // A delivery request changes who is waiting: the delivery wording mentions agent
                // approval, and the plain request mentions owner approval.
                return booking.deliveryRequested
                        ? (booking.collectionRequested ? "Your delivery and collection request is awaiting agent approval."
                        : "Your delivery request is awaiting agent approval.")
                        : "Your request is awaiting owner approval.";
            case "REJECTED":
                return "See the reason below.";
            case "COMPLETED":
                return "This rental has ended.";
            case "CANCELLED":
                return "This booking was cancelled.";
            case "EXPIRED":
                return "The agent did not confirm this request in time.";
            default:
                return "";
        }
    }

    /**
     * Parsing is strict, so out-of-range values such as "2024-02-30" fail. A malformed input is
     * returned unchanged, and null returns "Date unavailable" from the catch. A valid date is
     * reformatted as day, short month and year in the device locale.
     */
    public static String formatDate(String value) {
        try {
            SimpleDateFormat parser = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
            parser.setLenient(false); Date parsed = parser.parse(value);
            return parsed == null ? trimOrEmpty(value)
                    : new SimpleDateFormat("d MMM yyyy", Locale.getDefault()).format(parsed);
        } catch (ParseException | RuntimeException malformed) {
            return value == null ? "Date unavailable" : value;
        }
    }

    /**
     * A blank or missing time shows "10:00 AM", mirroring parseDateTime's default. Values of eight
     * or more characters are cut to "HH:mm:ss", and shorter ones get ":00" added, so "14:30"
     * becomes "14:30:00" and then "2:30 PM". Anything unparseable is shown exactly as stored.
     */
    public static String formatTime(String value) {
        if (value == null || value.trim().isEmpty()) return "10:00 AM";
        try {
            SimpleDateFormat parser = new SimpleDateFormat("HH:mm:ss", Locale.US);
            parser.setLenient(false);
            String candidate = value.length() >= 8 ? value.substring(0, 8) : value + ":00";
            Date parsed = parser.parse(candidate);
            return parsed == null ? value
                    : new SimpleDateFormat("h:mm a", Locale.getDefault()).format(parsed);
        } catch (ParseException | RuntimeException malformed) {
            return value;
        }
    }

    /**
     * Expects a normalized status. Known codes map to friendly labels, an empty status reads
     * "Status unavailable", and any other code is shown as given. A null status would throw in the
     * switch.
     */
    public static String statusLabel(String status) {
        switch (status) {
            case "PENDING": return "Waiting for agent";
            case "CONFIRMED": return "Confirmed";
            case "COMPLETED": return "Completed";
            case "REJECTED": return "Declined";
            case "CANCELLED": return "Cancelled";
            case "EXPIRED": return "Request expired";
            default: return status.isEmpty() ? "Status unavailable" : status;
        }
    }

    /**
     * Groups statuses into four visual families: pending; success, shared by CONFIRMED and
     * COMPLETED; error, shared by REJECTED, CANCELLED and EXPIRED; and a neutral style for
     * anything else, including an empty status.
     */
    public static StatusStyle statusStyle(String status) {
        switch (status) {
            case "PENDING": return new StatusStyle(R.drawable.bk_status_pending, R.drawable.bk_panel_pending, R.drawable.bk_ic_clock, R.color.bk_pending);
            case "CONFIRMED": case "COMPLETED": return new StatusStyle(R.drawable.bk_status_success, R.drawable.bk_panel_success, R.drawable.bk_ic_check_circle, R.color.bk_success);
            case "REJECTED": case "CANCELLED": case "EXPIRED": return new StatusStyle(R.drawable.bk_status_error, R.drawable.bk_panel_error, R.drawable.bk_ic_cancel, R.color.bk_error);
            default: return new StatusStyle(R.drawable.bk_status_neutral, R.drawable.bk_panel_neutral, R.drawable.bk_ic_clock, R.color.bk_neutral);
        }
    }

    @Override
    public final BaseViewHolder onCreateViewHolder(ViewGroup parent) {
        switch (kind) {
            case 0: {
                // The holder's field names do not match the views they hold: priceText holds the
                // specs view, statusText the location, badgeText the reason and countText the
                // price. The bind branch renames them into local variables, so change both places
                // together.
                View holderView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_agent_vehicle, parent, false);
                ListingViewHolder holder = new ListingViewHolder(holderView);
                holder.titleText = holderView.findViewById(R.id.txtVehicleName);
                holder.footerText = holderView.findViewById(R.id.txtAgentListingStatus);
                holder.subtitleText = holderView.findViewById(R.id.txtVehicleType);
                holder.priceText = holderView.findViewById(R.id.txtVehicleSpecs);
                holder.statusText = holderView.findViewById(R.id.txtVehicleLocation);
                holder.detailText = holderView.findViewById(R.id.txtVehicleAddedBy);
                holder.badgeText = holderView.findViewById(R.id.txtVehicleReason);
                holder.countText = holderView.findViewById(R.id.txtVehiclePrice);
                holder.photoView = holderView.findViewById(R.id.imgVehiclePhoto);
                holder.primaryButton = holderView.findViewById(R.id.btnApprove);
                holder.secondaryButton = holderView.findViewById(R.id.btnReject);
                holder.tertiaryButton = holderView.findViewById(R.id.btnEditAgentListing);
                return holder;
            }
            default:
                // The booking holder finds its own views; the bind code reads them through its
                // fields.
                return new BookingHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_booking, parent, false));
        }
    }

    /**
     * Null or blank input returns "Vehicle". Otherwise the text is trimmed and lower-cased and its
     * first letter is raised, so " SUV " becomes "Suv". The listing footer also uses this for
     * unrecognized statuses, so "ARCHIVED" shows as "Archived".
     */
    public static String capitalize(String value) {
        if (value == null || value.trim().isEmpty()) return "Vehicle";
        String normalized = value.trim().toLowerCase(Locale.ROOT);
        return Character.toUpperCase(normalized.charAt(0)) + normalized.substring(1);
    }

    @Override
    public final int getItemCount() {
        switch (kind) {
            case 0:
                return items.size();
            default:
                return items.size();
        }
    }

    @Override
    public final void onBindViewHolder(BaseViewHolder viewHolder, int position) {
        switch (kind) {
            case 0: {
                ListingViewHolder holder = (ListingViewHolder) viewHolder;
                Vehicle vehicle = ((List<Vehicle>) items).get(position);
                TextView titleView = holder.titleText;
                TextView subtitleView = holder.subtitleText;
                TextView specsView = holder.priceText;
                TextView pickupAreaView = holder.statusText;
                TextView detailView = holder.detailText;
                TextView reasonView = holder.badgeText;
                TextView priceView = holder.countText;
                TextView footerView = holder.footerText;
                MaterialButton primaryButton = holder.primaryButton;
                MaterialButton rejectButton = holder.secondaryButton;
                MaterialButton editButton = holder.tertiaryButton;
                String title = vehicle.name;
                String type = vehicle.type;
                String specs = vehicle.getSpecs();
                String pickupArea = vehicle.location;
                String addedBy = vehicle.addedBy;
                String reason = vehicle.moderationReason;
                double pricePerDay = vehicle.pricePerDay;
                boolean active = vehicle.available;
                String photoUrl = vehicle.imageUrl;
                String listingStatus = vehicle.status;
                titleView.setText(title);
                subtitleView.setText(capitalize(type));
                // Specs are hidden when empty instead of leaving a blank line; this assumes
                // getSpecs does not return null.
                specsView.setVisibility(specs.isEmpty() ? View.GONE : View.VISIBLE);
                specsView.setText(specs);
                // Visibility requires non-blank text, while the text itself is set whenever the
                // area is non-null, so a blank area is set but stays hidden.
                pickupAreaView.setVisibility(pickupArea != null && !pickupArea.trim().isEmpty() ? View.VISIBLE : View.GONE);
                pickupAreaView.setText(pickupArea == null ? "" : "Pickup area  ·  " + pickupArea.trim());
                detailView.setText(addedBy != null && !addedBy.trim().isEmpty()
                        ? "Listed by  ·  " + addedBy.trim() : "Listed by  ·  WheelHub");
                // A moderation reason appears only on rejected or removed listings, matched
                // without regard to case, even if other statuses carry one.
                boolean showReason = !TextUtils.isEmpty(reason)
                        && ("REJECTED".equalsIgnoreCase(listingStatus) || "REMOVED".equalsIgnoreCase(listingStatus));
                reasonView.setText(showReason ? "WheelHub  ·  " + reason : "");
                reasonView.setVisibility(showReason ? View.VISIBLE : View.GONE);
                priceView.setText(String.format(Locale.getDefault(), "₹%,.2f / day", pricePerDay));
                VehicleImageLoader.load(holder.photoView, photoUrl, VehicleAdapter.iconFor(vehicle), null);
                // A missing status is treated as pending, and the rest is upper-cased, so
                // lower-case stored values still match the checks below.
                String status = listingStatus == null ? "PENDING" : listingStatus.toUpperCase(Locale.ROOT);
                // An approved listing also shows whether it is active. For example, APPROVED with
                // available false reads "Inactive" and is flagged as a problem below.
                footerView.setText("APPROVED".equals(status) ? (active ? "Approved" : "Inactive")
                        : "PENDING".equals(status) ? "Under review" : "REJECTED".equals(status) ? "Rejected"
                        : "REMOVED".equals(status) ? "Removed" : capitalize(status));
                boolean problem = "REJECTED".equals(status) || "REMOVED".equals(status)
                        || ("APPROVED".equals(status) && !active);
                footerView.setTextColor(holder.itemView.getContext()
                        .getColor(problem ? R.color.md_theme_error : R.color.wheelhub_brand_lime));
                footerView.setBackgroundTintList(ColorStateList.valueOf(problem ? 0x443D1919
                        : "PENDING".equals(status) ? 0x44372B0B : 0x4426320F));
                // This first call only stands for pending listings; the approved and other
                // branches below call it again with their own flags.
                holder.setActionsVisible("PENDING".equals(status), true);
                editButton.setVisibility(vehicle.platformOwnedVehicle ? View.VISIBLE : View.GONE);
                // The edit listener is attached even when the button is hidden, so hiding is what
                // keeps it from being used on listings that are not platform-owned.
                editButton.setOnClickListener(new VehicleClickListener(this, vehicle, holder));
                if ("PENDING".equals(status)) {
                    primaryButton.setText("Approve"); rejectButton.setText("Reject");
                    // The trailing integer tells the shared listener which action was pressed: 1
                    // on Approve, 2 on Reject, 3 on Remove listing and 4 on Restore listing.
                    primaryButton.setOnClickListener(new VehicleClickListener(this, holder, vehicle, 1));
                    rejectButton.setOnClickListener(new VehicleClickListener(this, holder, vehicle, 2));
                } else if ("APPROVED".equals(status)) {
                    holder.setActionsVisible(false, true); rejectButton.setText("Remove listing");
                    rejectButton.setOnClickListener(new VehicleClickListener(this, holder, vehicle, 3));
                } else {
                    holder.setActionsVisible(true, false); primaryButton.setText("Restore listing");
                    primaryButton.setOnClickListener(new VehicleClickListener(this, holder, vehicle, 4));
                }
                return;
            }
            default: {
                BookingHolder holder = (BookingHolder) viewHolder;
                Booking b = ((ArrayList<Booking>) items).get(position);
                View itemView = holder.itemView;
                TextView statusText = holder.statusText;
                TextView reasonText = holder.reasonText;
                Context context = itemView.getContext();
                String type = trimOrEmpty(b.vehicleType);
                holder.titleText.setText(trimOrEmpty(b.vehicleName));
                // The type starts the line, so if it is empty the first non-blank part is written
                // without a leading separator. Seats are pluralized only here; the details sheet
                // always writes "seats".
                StringBuilder specs = new StringBuilder(type); appendPart(specs, b.transmission); appendPart(specs, b.fuelType);
                if (b.seatingCapacity > 0) appendPart(specs, b.seatingCapacity + (b.seatingCapacity == 1 ? " seat" : " seats"));
                holder.specsText.setText(specs.toString());
                TextView bookingIdView = itemView.findViewById(R.id.txtBookingId); String bookingId = trimOrEmpty(b.id);
                bookingIdView.setText(bookingId.isEmpty() ? "" : "Booking #" + bookingId);
                bookingIdView.setVisibility(bookingId.isEmpty() ? View.GONE : View.VISIBLE);
                // Bikes and scooters, matched without regard to case, fall back to the two-wheeler
                // icon; every other type, including an empty one, gets the car icon.
                int fallbackRes = type.equalsIgnoreCase("bike") || type.equalsIgnoreCase("scooter")
                        ? R.drawable.ic_vehicle_two_wheeler : R.drawable.ic_vehicle_car;
                // A blank image address is passed as null so the loader shows the fallback icon.
                String photoUrl = trimOrEmpty(b.vehicleImageUrl); VehicleImageLoader.load(holder.thumbnail, photoUrl.isEmpty() ? null : photoUrl, fallbackRes, null);
                // Normalized once here, then shared by the label, message, style and button checks
                // below.
                String status = trimOrEmpty(b.status).toUpperCase(Locale.ROOT); statusText.setText(statusLabel(status));
                holder.statusNoteText.setText(statusMessage(b, status));
                StatusStyle style = statusStyle(status); int statusColor = context.getColor(style.color);
                statusText.setBackgroundResource(style.chipBackground); statusText.setTextColor(statusColor);
                statusText.setCompoundDrawablesRelativeWithIntrinsicBounds(style.icon, 0, 0, 0);
                statusText.setCompoundDrawableTintList(ColorStateList.valueOf(statusColor));
                holder.dateRangeText.setText(formatDate(b.startDate) + " – " + formatDate(b.endDate));
                holder.timeRangeText.setText(formatTime(b.pickupTime) + " – " + formatTime(b.returnTime));
                holder.durationText.setText(formatDuration(b.billableHours));
                // Delivery bookings show where the vehicle is brought, and pickup bookings show
                // where it waits. Each has its own fallback wording when blank.
                String location = trimOrEmpty(b.deliveryRequested ? b.renterLocation : b.vehicleLocation);
                if (location.isEmpty()) location = b.deliveryRequested ? "Your delivery location" : "Pickup area unavailable";
                holder.fulfillmentText.setText(b.deliveryRequested ? "Delivery to you" : "Pickup at location");
                holder.locationText.setText(location); holder.fulfillIcon.setImageResource(b.deliveryRequested
                        ? R.drawable.bk_ic_truck : R.drawable.bk_ic_pin);
                holder.priceText.setText(String.format(Locale.getDefault(), "₹%,.2f", b.totalPrice));
                String rejectionReason = trimOrEmpty(b.rejectionReason);
                // The reason text is filled whenever present, but it is shown only on rejected
                // bookings.
                reasonText.setVisibility("REJECTED".equals(status) && !rejectionReason.isEmpty() ? View.VISIBLE : View.GONE);
                reasonText.setText(rejectionReason.isEmpty() ? "" : "Reason: " + rejectionReason);
                // Action codes separate the uses of one listener type: 0 for details, 1 for
                // cancel, 2 for the whole row and 3 for early return.
                holder.detailsButton.setOnClickListener(new BookingClickListener(this, b, 0));
                holder.cancelButton.setOnClickListener(new BookingClickListener(this, b, 1));
                // The same rule as the details sheet's cancel button.
                holder.cancelButton.setVisibility(("PENDING".equals(status) || "CONFIRMED".equals(status)) && host != null && !b.isEarlyReturnRequested() ? View.VISIBLE : View.GONE);
                itemView.setOnClickListener(new BookingClickListener(this, b, 2));
                View earlyReturn = itemView.findViewById(R.id.btnBookingEarlyReturn);
                // host must be non-null, and isEarlyReturnRequested and the CONFIRMED status are checked
                // here as well as inside canRequestEarlyReturn.
                boolean canRequestEarly = host != null && !b.isEarlyReturnRequested() && "CONFIRMED".equals(status)
                        && canRequestEarlyReturn(b);
                earlyReturn.setVisibility(canRequestEarly ? View.VISIBLE : View.GONE);
                // The listener is cleared when the button is hidden, so a recycled row cannot keep
                // an earlier booking's handler.
                if (canRequestEarly) {
                    ((TextView) earlyReturn).setText("Request early return");
                    earlyReturn.setOnClickListener(new BookingClickListener(this, b, 3));
                } else earlyReturn.setOnClickListener(null);
                return;
            }
        }
    }

    /**
     * Builds and shows a bottom sheet for one booking. It repeats the row's formatting, adds the
     * price breakdown, the cancellation and refund details and the early-return note, then wires
     * the cancel, close and done buttons and the refresh task.
     */
    public void showDetailsSheet(View view, Booking booking) {
        Context context = view.getContext();
        View root = LayoutInflater.from(context).inflate(R.layout.sheet_booking_details, null, false);

        ((TextView) root.findViewById(R.id.txtSheetBookingNumber)).setText(
                booking.id == null || booking.id.isEmpty() ? "Booking" : "#" + booking.id);
        ((TextView) root.findViewById(R.id.txtSheetVehicle)).setText(trimOrEmpty(booking.vehicleName));
        // Unlike the row, the parts here are in the order fuel, seats, transmission, and seats are
        // always plural.
        StringBuilder details = new StringBuilder(trimOrEmpty(booking.vehicleType));
        appendPart(details, booking.fuelType);
        if (booking.seatingCapacity > 0) appendPart(details, booking.seatingCapacity + " seats");
        appendPart(details, booking.transmission);
        ((TextView) root.findViewById(R.id.txtSheetSpecs)).setText(details.toString());

        ImageView imagePreview = root.findViewById(R.id.imgSheetVehicle);
        int fallbackRes = trimOrEmpty(booking.vehicleType).equalsIgnoreCase("bike") || trimOrEmpty(booking.vehicleType).equalsIgnoreCase("scooter")
                ? R.drawable.ic_vehicle_two_wheeler : R.drawable.ic_vehicle_car;
        String imageUrl = trimOrEmpty(booking.vehicleImageUrl);
        VehicleImageLoader.load(imagePreview, imageUrl.isEmpty() ? null : imageUrl, fallbackRes, null);

        // Normalized the same way as in the row binding, since the status helpers expect trimmed
        // upper-case text.
        String status = trimOrEmpty(booking.status).toUpperCase(Locale.ROOT);
        StatusStyle style = statusStyle(status);
        int statusColor = context.getColor(style.color);
        root.findViewById(R.id.sheetStatusCard).setBackgroundResource(style.panelBackground);
        ImageView statusIcon = root.findViewById(R.id.imgSheetStatusIcon);
        statusIcon.setImageResource(style.icon);
        statusIcon.setImageTintList(ColorStateList.valueOf(statusColor));
        TextView statusText = root.findViewById(R.id.txtSheetStatus);
        statusText.setText(statusLabel(status));
        statusText.setTextColor(statusColor);
        String reason = trimOrEmpty(booking.rejectionReason);
        ((TextView) root.findViewById(R.id.txtSheetStatusNote)).setText("REJECTED".equals(status) && !reason.isEmpty()
                ? "Reason: " + reason : statusMessage(booking, status));
        ((TextView) root.findViewById(R.id.txtSheetPayment)).setText(
                trimOrEmpty(booking.trxId).isEmpty() ? "No payment reference attached" : "Reference submitted for verification");
        ((TextView) root.findViewById(R.id.txtSheetDuration)).setText(formatDuration(booking.billableHours));
        ((TextView) root.findViewById(R.id.txtSheetPickupDate)).setText(formatDate(booking.startDate));
        ((TextView) root.findViewById(R.id.txtSheetPickupTime)).setText(formatTime(booking.pickupTime));
        ((TextView) root.findViewById(R.id.txtSheetReturnDate)).setText(formatDate(booking.endDate));
        ((TextView) root.findViewById(R.id.txtSheetReturnTime)).setText(formatTime(booking.returnTime));

        // The same location string is reused below for the collection row when collection was requested.
        String location = trimOrEmpty(booking.deliveryRequested ? booking.renterLocation : booking.vehicleLocation);
        ((TextView) root.findViewById(R.id.txtSheetFulfillmentTitle)).setText(
                booking.deliveryRequested ? booking.collectionRequested ? "Delivery and collection" : "Delivery and return" : "Pickup and return");
        ((ImageView) root.findViewById(R.id.imgSheetFulfillIcon)).setImageResource(
                booking.deliveryRequested ? R.drawable.bk_ic_truck : R.drawable.bk_ic_pin);
        ((TextView) root.findViewById(R.id.txtSheetDeliveryTitle)).setText(
                booking.deliveryRequested ? "Delivery to you" : "Pickup at location");
        ((TextView) root.findViewById(R.id.txtSheetDelivery)).setText(
                location.isEmpty() ? "Location unavailable" : location);
        // For delivery, the line set just above is replaced by the same location followed by the
        // live delivery status on a second line.
        if (booking.deliveryRequested) {
            ((TextView) root.findViewById(R.id.txtSheetDelivery)).setText(
                    (location.isEmpty() ? "Location unavailable" : location) + "\n" + deliveryStatus(booking));
        }
        // A collection request takes precedence over a delivery request. With neither, the row is hidden.
        View collectionRow = root.findViewById(R.id.sheetCollectionRow);
        if (booking.collectionRequested) {
            collectionRow.setVisibility(View.VISIBLE);
            ((TextView) root.findViewById(R.id.txtSheetCollectionTitle)).setText("Return collection");
            ((TextView) root.findViewById(R.id.txtSheetCollection)).setText(
                    location.isEmpty() ? "Delivery location" : location);
            ((TextView) root.findViewById(R.id.txtSheetCollection)).append("\n" + returnStatus(booking));
        } else if (booking.deliveryRequested) {
            // Delivery without collection means the renter brings the vehicle back to the
            // vehicle's own location, so that location is shown instead of the shared one.
            collectionRow.setVisibility(View.VISIBLE);
            ((TextView) root.findViewById(R.id.txtSheetCollectionTitle)).setText("Return to pickup location");
            ((TextView) root.findViewById(R.id.txtSheetCollection)).setText(
                    trimOrEmpty(booking.vehicleLocation).isEmpty() ? "Pickup location" : trimOrEmpty(booking.vehicleLocation));
        } else collectionRow.setVisibility(View.GONE);

        LinearLayout priceRows = root.findViewById(R.id.sheetPriceRows);
        // Rows are added in this order and any zero amount is skipped, so the breakdown shows only
        // charges that apply. Discounts are negated so they render as deductions.
        addPriceRow(priceRows, "Rental fee (" + formatDuration(booking.billableHours) + ")", booking.rentalFee);
        addPriceRow(priceRows, "Rental discount", -booking.discount);
        addPriceRow(priceRows, "Additional delivery + collection discount", -booking.specialDeliveryDiscount);
        addPriceRow(priceRows, "Platform fee", booking.platformFee);
        addPriceRow(priceRows, "Full-tank fuel charge", booking.fuelCharge);
        // Delivery and collection fees are shown only when the matching service was requested,
        // even if a charge is stored.
        if (booking.deliveryRequested) addPriceRow(priceRows, "Delivery fee", booking.deliveryCharge);
        if (booking.collectionRequested) addPriceRow(priceRows, "Return collection fee", booking.collectionCharge);
        ((TextView) root.findViewById(R.id.txtSheetTotal)).setText(
                String.format(Locale.getDefault(), "₹%,.2f", booking.totalPrice));

        // Read only inside the cancelled branch, where "SENT", matched without regard to case,
        // selects the sent-refund wording.
        String refundStatus = trimOrEmpty(booking.cancellationPaymentStatus);
        // For cancelled bookings the total label changes, because the total shown is still totalPrice, not
        // the refund.
        if ("CANCELLED".equals(status)) {
            ((TextView) root.findViewById(R.id.txtSheetTotalLabel)).setText("Original booking total");
            // The percentage is cut to a whole number for the label, so 12.5 shows as "12%"; the
            // amount comes from cancellationFeeAmount, not from this product.
            addPriceRow(priceRows, "Cancellation fee · " + (int) booking.cancellationFeePercent + "% of ₹"
                    + String.format(Locale.getDefault(), "%,.2f", booking.cancellationBasisAmount), booking.cancellationFeeAmount);
            addPriceRow(priceRows, "Refund to you", booking.cancellationRefundAmount);
            // Passing 0.0 for a platform-owned vehicle hides the owner transfer row through addPriceRow's zero
            // check.
            addPriceRow(priceRows, "Owner transfer", booking.platformOwnedVehicle ? 0.0 : booking.cancellationOwnerTransferAmount);
            addPriceRow(priceRows, "WheelHub share", booking.cancellationPlatformAmount);
            // A sent refund shows its reference; otherwise a positive refund amount promises the
            // refund and anything else reads "No refund due".
            String refundLine = "SENT".equalsIgnoreCase(refundStatus)
                    ? "Refund sent · " + trimOrEmpty(booking.cancellationPaymentReference)
                    : booking.cancellationRefundAmount > 0 ? "Refund expected within 5 business days" : "No refund due";
            if ("SENT".equalsIgnoreCase(refundStatus) && !trimOrEmpty(booking.cancellationPaymentRrn).isEmpty()) {
                refundLine += " · RRN " + trimOrEmpty(booking.cancellationPaymentRrn);
            }
            // A sent owner transfer is reported first. The awaiting line appears only for vehicles
            // that are not platform-owned and have a positive transfer amount.
            if ("SENT".equalsIgnoreCase(booking.cancellationOwnerPaymentStatus)) {
                refundLine += "\nOwner transfer sent · " + trimOrEmpty(booking.cancellationOwnerPaymentReference)
                        + (trimOrEmpty(booking.cancellationOwnerPaymentRrn).isEmpty() ? "" : " · RRN " + trimOrEmpty(booking.cancellationOwnerPaymentRrn));
            } else if (!booking.platformOwnedVehicle && booking.cancellationOwnerTransferAmount > 0) {
                refundLine += "\nOwner transfer is awaiting agent confirmation";
            }
            if (booking.platformOwnedVehicle) refundLine += "\nWheelHub-owned vehicle · no owner transfer";
            ((TextView) root.findViewById(R.id.txtSheetCancellationPayment)).setText(refundLine);
            root.findViewById(R.id.sheetCancellationPayment).setVisibility(View.VISIBLE);
        }
        // Runs after the status note was set above, so an early-return request overwrites any
        // rejection reason or status message there and forces the note visible.
        if (booking.isEarlyReturnRequested()) {
            root.findViewById(R.id.txtSheetStatusNote).setVisibility(View.VISIBLE);
            ((TextView) root.findViewById(R.id.txtSheetStatusNote)).setText(booking.isEarlyReturnCompleted()
                    ? "The agent confirmed receiving the vehicle. Rental ended " + trimOrEmpty(booking.actualReturnAt) + "."
                    : "Early return requested · waiting for the agent to confirm receipt at " + trimOrEmpty(booking.earlyReturnLocation) + ".");
        }

        View cancel = root.findViewById(R.id.btnSheetCancelBooking);
        // Only PENDING and CONFIRMED bookings can show the button. isEarlyReturnRequested hides it even in
        // those states.
        boolean cancellable = "PENDING".equals(status) || "CONFIRMED".equals(status);
        // When early return is possible, the cancel button is relabeled instead of adding a second
        // button; its listener is the same in both cases.
        boolean requestEarly = cancellable && "CONFIRMED".equals(status) && canRequestEarlyReturn(booking);
        // Mirrors the row's cancel rule, so the list and the sheet agree on when the button
        // appears.
        cancel.setVisibility(cancellable && host != null && !booking.isEarlyReturnRequested() ? View.VISIBLE : View.GONE);
        if (requestEarly) ((TextView) cancel).setText("Request early return");
        // The dialog is created before the listeners so they can hold it and dismiss it.
        BottomSheetDialog dialog = new BottomSheetDialog(context);
        dialog.setContentView(root);
        cancel.setOnClickListener(new CancelClickListener(this, dialog, booking, 0));
        root.findViewById(R.id.btnSheetDone).setOnClickListener(new SheetDismissClickListener(dialog, 0));
        root.findViewById(R.id.btnSheetClose).setOnClickListener(new SheetDismissClickListener(dialog, 1));
        dialog.setOnShowListener(new SheetShowListener(0, dialog));

        // Posting to the main looper lets the refresh task touch the sheet's views.
        Handler handler = new Handler(Looper.getMainLooper());
        RefreshTask refreshTask = new RefreshTask(this, dialog, booking, status, root, location, handler);
        // The dismiss listener gets the same handler and task as the show listener, so the refresh
        // is tied to the sheet's lifetime.
        dialog.setOnDismissListener(new SheetDismissListener(handler, refreshTask));
        dialog.setOnShowListener(new SheetShowTask(dialog, handler, refreshTask, 0));
        // Shown last, after every listener is in place, so the show listener is the one set just
        // above.
        dialog.show();
    }

}
