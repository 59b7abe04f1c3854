/*
 * Binds a list of Vehicle objects into cards that show type, seats, fuel, efficiency, booking
 * dates, location, price and photos. onBindViewHolder first stops any photo rotation left from an
 * earlier binding, then fills each row and hides the sections whose data is missing. It builds the
 * booking line through formatBookingRange and shortDate, and finally resets the holder's photo
 * state and loads the first photo. The date formatters are static and shared by every call, and
 * SimpleDateFormat keeps mutable state between calls.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.PathInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.oops.wheelhub.R;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public final class VehicleAdapter extends RecyclerViewAdapter {
    public final List vehicles;
    public final VehicleItemListener listener;
    public static final PathInterpolator EMPHASIZED_INTERPOLATOR = new PathInterpolator(0.2f, 0f, 0f, 1f);
    /**
     * Groups thousands and keeps up to two decimals, so 1500 prints as ₹1,500 and 1234.5 as
     * ₹1,234.5.
     */
    public static final DecimalFormat PRICE_FORMAT = new DecimalFormat("₹#,##0.##");
    /**
     * yyyy-MM-dd strings are fixed width and zero padded, so comparing them as strings orders them
     * by date, and the merge in formatBookingRange relies on this.
     */
    public static final SimpleDateFormat ISO_DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
    public static final SimpleDateFormat SHORT_DATE_FORMAT = new SimpleDateFormat("d MMM", Locale.getDefault());

    public VehicleAdapter(ArrayList vehicles, VehicleItemListener listener) {
        this.vehicles = vehicles;
        this.listener = listener;
    }

    /**
     * Builds the booked line from upcomingBookedRanges, a comma-separated list of start|end pairs,
     * and falls back to the next booked start and end. It returns an empty string when neither
     * source yields a range. Ranges are sorted and merged, and at most two are printed, so three
     * merged ranges give Booked · A–B · C–D · +1 more.
     */
    public static String formatBookingRange(Vehicle vehicle) {
        ArrayList ranges = new ArrayList();
        String bookedRanges = vehicle.upcomingBookedRanges;
        if (bookedRanges != null && !bookedRanges.trim().isEmpty()) {
            for (String entry : bookedRanges.split(",")) {
                String[] parts = entry.split("\\|");
                // An entry is skipped unless it has exactly one | and both sides are at least 10
                // characters long; longer values are cut to their first 10 characters, which drops
                // any time part.
                if (parts.length == 2 && parts[0].length() >= 10 && parts[1].length() >= 10) {
                    ranges.add(new DateRange(parts[0].substring(0, 10), parts[1].substring(0, 10)));
                }
            }
        }
        if (ranges.isEmpty()) {
            String startDate = vehicle.nextBookedStartDate;
            if (startDate != null && !startDate.trim().isEmpty()) {
                String endDate = vehicle.nextBookedEndDate;
                if (endDate != null && !endDate.trim().isEmpty()) {
                    // The fallback pair is added untruncated; the merge step and shortDate cut it
                    // to 10 characters only where they parse it.
                    ranges.add(new DateRange(vehicle.nextBookedStartDate, vehicle.nextBookedEndDate));
                }
            }
        }
        if (ranges.isEmpty()) {
            return "";
        }
        // Merge ranges that overlap or start the day after the previous one ends
        ArrayList merged = new ArrayList();
        // Sorted by start first, so checking only the last merged range is enough.
        Collections.sort(ranges, (a, b) -> ((DateRange) a).start.compareTo(((DateRange) b).start));
        Iterator it = ranges.iterator();
        while (it.hasNext()) {
            DateRange range = (DateRange) it.next();
            if (merged.isEmpty()) {
                merged.add(range);
            } else {
                DateRange last = (DateRange) merged.get(merged.size() - 1);
                String nextStart = range.start;
                String lastEnd = last.end;
                // If the last end cannot be parsed it is used as it is, so only overlapping ranges
                // merge, not ranges that merely touch.
                String dayAfterLastEnd = lastEnd;
                try {
                    Date date = ISO_DATE_FORMAT.parse(lastEnd.substring(0, 10));
                    if (date != null) {
                        Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
                        calendar.setTime(date);
                        // Adding one day rolls month and year over, e.g. a range ending on the
                        // 31st meets one starting on the 1st.
                        calendar.add(Calendar.DATE, 1);
                        dayAfterLastEnd = ISO_DATE_FORMAT.format(calendar.getTime());
                    }
                } catch (ParseException | RuntimeException e) {
                }
                // Merges when the next start falls on or before the day after the last end. With
                // the last range ending on day 10, a range starting on day 11 joins it, while one
                // starting on day 12 begins a new entry.
                if (nextStart.compareTo(dayAfterLastEnd) <= 0) {
                    // The end only ever moves later, so a range lying inside the last one leaves
                    // it unchanged.
                    if (range.end.compareTo(last.end) > 0) {
                        last.end = range.end;
                    }
                } else {
                    merged.add(range);
                }
            }
        }
        StringBuilder builder = new StringBuilder("Booked · ");
        int min = Math.min(2, merged.size());
        for (int i = 0; i < min; i++) {
            if (i > 0) {
                builder.append(" · ");
            }
            DateRange range = (DateRange) merged.get(i);
            builder.append(shortDate(range.start));
            builder.append("–");
            builder.append(shortDate(range.end));
        }
        if (merged.size() > min) {
            builder.append(" · +");
            builder.append(merged.size() - min);
            builder.append(" more");
        }
        return builder.toString();
    }

    /**
     * Turns a yyyy-MM-dd prefix into the short d MMM form. Text shorter than 10 characters, or
     * text that cannot be parsed, is returned as it is. A null text is not caught and throws
     * NullPointerException.
     */
    public static String shortDate(String text) {
        try {
            Date date = ISO_DATE_FORMAT.parse(text.substring(0, 10));
            return date != null ? SHORT_DATE_FORMAT.format(date) : text;
        } catch (ParseException | IndexOutOfBoundsException e) {
            return text;
        }
    }

    public static int iconFor(Vehicle vehicle) {
        String type = vehicle.type;
        String lowerCase = type == null ? "" : type.toLowerCase(Locale.ROOT);
        // Matching is case-insensitive under Locale.ROOT, so a type such as E-Scooter gets the
        // two-wheeler icon; a null or unmatched type gets the car icon.
        return (lowerCase.contains("bike") || lowerCase.contains("scooter") || lowerCase.contains("motorcycle")) ? R.drawable.ic_vehicle_two_wheeler : R.drawable.ic_vehicle_car;
    }

    @Override
    public final int getItemCount() {
        return this.vehicles.size();
    }

    @Override
    public final void onBindViewHolder(BaseViewHolder baseViewHolder, int position) {
        VehicleViewHolder holder = (VehicleViewHolder) baseViewHolder;
        Vehicle vehicle = (Vehicle) this.vehicles.get(position);
        // Holders are reused, so the rotation of the vehicle previously bound here is stopped
        // before its state is overwritten below.
        holder.stopPhotoRotation();
        ImageView imageView = holder.image;
        View infoRow = holder.infoRow;
        View locationRow = holder.locationRow;
        TextView bookedText = holder.bookedText;
        holder.titleText.setText(vehicle.name);
        String type = vehicle.type;
        String trimmedType = type == null ? "" : type.trim();
        holder.typeContainer.setVisibility(trimmedType.isEmpty() ? View.GONE : View.VISIBLE);
        holder.typeText.setText(trimmedType);
        String lowerType = trimmedType.toLowerCase(Locale.ROOT);
        // scooter is tested before bike, so a type containing both words gets the scooter icon;
        // this mapping differs from iconFor, which uses one shared two-wheeler icon.
        holder.categoryIcon.setImageResource(lowerType.contains("scooter") ? R.drawable.ic_category_scooter : (lowerType.contains("bike") || lowerType.contains("motorcycle")) ? R.drawable.ic_category_bike : R.drawable.ic_category_car);
        Integer seats = vehicle.seatingCapacity;
        boolean hasSeats = seats != null && seats.intValue() > 0;
        String fuelType = vehicle.fuelType;
        String trimmedFuel = fuelType == null ? "" : fuelType.trim();
        boolean noFuel = trimmedFuel.isEmpty();
        boolean isElectric = "EV".equalsIgnoreCase(trimmedFuel) || "ELECTRIC".equalsIgnoreCase(trimmedFuel);
        BigDecimal efficiency = vehicle.mileageKmPerUnit;
        boolean hasEfficiency = efficiency != null && efficiency.signum() > 0;
        holder.seatsContainer.setVisibility(hasSeats ? View.VISIBLE : View.GONE);
        holder.fuelContainer.setVisibility(noFuel ? View.GONE : View.VISIBLE);
        holder.efficiencyContainer.setVisibility(hasEfficiency ? View.VISIBLE : View.GONE);
        // A divider shows only when the items on both sides of it are visible, and the whole specs
        // row hides when all three items are empty.
        holder.seatsFuelDivider.setVisibility((!hasSeats || noFuel) ? View.GONE : View.VISIBLE);
        holder.fuelEfficiencyDivider.setVisibility((noFuel || !hasEfficiency) ? View.GONE : View.VISIBLE);
        holder.specsRow.setVisibility((!hasSeats && noFuel && !hasEfficiency) ? View.GONE : View.VISIBLE);
        if (hasSeats) {
            holder.seatsText.setText(seats + (seats.intValue() == 1 ? " seat" : " seats"));
        }
        if (!noFuel) {
            // A non-electric fuel keeps only its first letter upper case, so PETROL becomes
            // Petrol; EV or ELECTRIC in any case shows as EV.
            holder.fuelText.setText(!isElectric ? trimmedFuel.substring(0, 1).toUpperCase(Locale.ROOT) + trimmedFuel.substring(1).toLowerCase(Locale.ROOT) : "EV");
            holder.fuelIcon.setImageResource(isElectric ? R.drawable.ic_ev_charger : R.drawable.ic_fuel_pump);
        }
        if (hasEfficiency) {
            // stripTrailingZeros with toPlainString turns 18.50 into 18.5, and turns 20.0 into 20
            // rather than 2E+1.
            holder.efficiencyText.setText(efficiency.stripTrailingZeros().toPlainString() + (isElectric ? " km/charge" : " km/l"));
        }
        String bookingRange = formatBookingRange(vehicle);
        String bookedFrom = vehicle.availableFrom;
        // A booking range takes precedence over availableFrom; the "from" line appears only when
        // no range could be built.
        if (!bookingRange.isEmpty()) {
            bookedText.setVisibility(View.VISIBLE);
            bookedText.setText(bookingRange);
        } else if (bookedFrom == null || bookedFrom.trim().isEmpty()) {
            bookedText.setVisibility(View.GONE);
        } else {
            bookedText.setVisibility(View.VISIBLE);
            bookedText.setText("Booked · from ".concat(shortDate(bookedFrom)));
        }
        infoRow.setVisibility(View.VISIBLE);
        holder.subtitleText.setText(vehicle.getSubtitle());
        String location = vehicle.location;
        if (location == null || location.trim().isEmpty()) {
            locationRow.setVisibility(View.GONE);
        } else {
            locationRow.setVisibility(View.VISIBLE);
            holder.locationText.setText(location.trim());
        }
        holder.separator.setVisibility((locationRow.getVisibility() == View.VISIBLE && infoRow.getVisibility() == View.VISIBLE) ? View.VISIBLE : View.GONE);
        holder.priceText.setText(PRICE_FORMAT.format(vehicle.pricePerDay));
        List photoUrls = vehicle.imageUrls;
        // imageUrls must be non-null; an empty list switches the content description and shows the
        // placeholder icon.
        boolean noPhotos = photoUrls.isEmpty();
        String name = vehicle.name;
        imageView.setContentDescription((!noPhotos ? "Photo of " : "Vehicle illustration for ").concat(name == null ? "vehicle" : name));
        holder.placeholderIcon.setVisibility(!noPhotos ? View.GONE : View.VISIBLE);
        String imageUrl = vehicle.imageUrl;
        int icon = iconFor(vehicle);
        // The token is incremented on every bind and passed to the load callback together with
        // photo index 0, which ties that load to this binding.
        int bindToken = ++holder.bindToken;
        holder.imageUrl = imageUrl;
        holder.fallbackRes = icon;
        // The list is copied, so later changes to the vehicle's list do not alter what this holder
        // rotates through.
        holder.photoUrls = new ArrayList(photoUrls);
        holder.photoIndex = 0;
        holder.isPaused = false;
        holder.isAnimating = false;
        holder.startPhotoRotation();
        if (holder.photoUrls.isEmpty()) {
            // With no photos, the loader gets no URL and no callback, only the fallback icon.
            VehicleImageLoader.load(imageView, null, icon, null);
        } else {
            VehicleImageLoader.load(imageView, (String) holder.photoUrls.get(0), icon, new ImageLoadCallback(holder, bindToken, 0));
        }
        // A single listener instance serves both the whole card and the details button, so either
        // one behaves the same when clicked.
        MultiActionClickListener clickListener = new MultiActionClickListener(this, 10, vehicle);
        holder.itemView.setOnClickListener(clickListener);
        holder.detailsButton.setOnClickListener(clickListener);
    }

    @Override
    public final BaseViewHolder onCreateViewHolder(ViewGroup viewGroup) {
        return new VehicleViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_vehicle, viewGroup, false));
    }

    @Override
    public final void onViewRecycled(BaseViewHolder baseViewHolder) {
        ((VehicleViewHolder) baseViewHolder).stopPhotoRotation();
    }
}
