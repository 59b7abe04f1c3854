/*
 * Shows one vehicle, read from the serialized "vehicle" intent extra, with a photo gallery, spec
 * rows, availability and owner rows, and a start/return date choice for booking. Booked ranges
 * build up in bookedRanges from the vehicle's next booking and from a GET to
 * vehicles/<id>/booked-ranges. Dates are kept as zero-padded yyyy-MM-dd strings, so plain string
 * comparison puts them in calendar order. startDate and endDate drive the picker's minimum day,
 * the overlap checks and the book button's state. showDatePicker does nothing unless pendingPicker
 * has been set, and it clears that field when it runs.
 */
package com.oops.wheelhub;

import android.text.TextUtils;
import android.app.DatePickerDialog;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

import java.math.BigDecimal;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.Locale;
import java.util.TimeZone;

import unnamed.ApiHelper;
import unnamed.BaseActivity;
import unnamed.BookedRange;
import unnamed.CallbackDispatcher;
import unnamed.CoverOptionClickListener;
import unnamed.DateChangedListener;
import unnamed.DatePickClickListener;
import unnamed.DatePickerState;
import unnamed.DateSetListener;
import unnamed.MultiActionClickListener;
import unnamed.ScreenHelpers;
import unnamed.Vehicle;
import unnamed.VehicleAdapter;
import unnamed.VehicleDetailsClickListener;
import unnamed.VehicleImageLoader;

public class VehicleDetailsActivity extends BaseActivity {
    /**
     * Holds start and end days as ten-character yyyy-MM-dd strings with no exact duplicates,
     * because addBookedRange filters them on the way in.
     */
    public final ArrayList<BookedRange> bookedRanges = new ArrayList<>();
    public TextView availabilityText;
    /** True while the start date is picked: the start button sets it and the return button clears it. */
    public boolean isEndPick;
    /**
     * updateBookButton sets this to the whole days between the chosen dates, or to 0 on a conflict
     * or a non-positive span. It is left unchanged while either date is null.
     */
    public int nightCount = 0;
    public int photoIndex;
    public TextView photoCounter;
    public ArrayList<String> photoUrls;
    /**
     * Cleared by showDatePicker as it reads it, so one pending request opens at most one dialog.
     */
    public DatePickerState pendingPicker;
    /**
     * Guards loadBookedRanges so the request is sent at most once for the life of the activity.
     */
    public boolean rangesRequested;
    public String startDate = null;
    public String endDate = null;
    public Vehicle vehicle;
    public ImageView vehicleImage;

    /**
     * The pending state and the pick mode are captured before pendingPicker is cleared, and both
     * are handed to the dialog's listeners.
     */
    public static void showDatePicker(VehicleDetailsActivity activity) {
        if (activity.pendingPicker == null || activity.isFinishing()) {
            return;
        }
        DatePickerState pending = activity.pendingPicker;
        boolean isEnd = activity.isEndPick;
        activity.pendingPicker = null;
        Calendar today = Calendar.getInstance();
        Calendar minDate = Calendar.getInstance();
        // Calendar fields 11 to 14 are HOUR_OF_DAY, MINUTE, SECOND and MILLISECOND, so minDate
        // becomes the start of today.
        minDate.set(11, 0);
        minDate.set(12, 0);
        minDate.set(13, 0);
        minDate.set(14, 0);
        Calendar selected;
        // In this branch the minimum day is today. Because minDate was truncated to midnight,
        // today is never before it, and the dialog opens on today.
        if (isEnd || activity.startDate == null) {
            selected = today.before(minDate) ? (Calendar) minDate.clone() : today;
        } else {
            // The earliest selectable day is the one after the chosen start date
            minDate = Calendar.getInstance();
            try {
                String[] parts = activity.startDate.split("-");
                // Calendar months count from 0, so the parsed month is reduced by one.
                minDate.set(Integer.parseInt(parts[0]), Integer.parseInt(parts[1]) - 1, Integer.parseInt(parts[2]), 0, 0, 0);
                minDate.set(14, 0);
            } catch (RuntimeException ex) {
            }
            // Field 5 is DAY_OF_MONTH. add rolls over into the next month or year when needed.
            minDate.add(5, 1);
            selected = (Calendar) minDate.clone();
        }
        // Holds the year, the zero-based month and the day. This array and the one-element flag
        // array are mutable holders given to the DateChangedListener.
        int[] pickerDate = {selected.get(1), selected.get(2), selected.get(5)};
        boolean[] pendingSelectedDate = {false};
        DatePickerDialog dialog = new DatePickerDialog(activity, new DateSetListener(activity, isEnd, pending), selected.get(1), selected.get(2), selected.get(5));
        // setMinDate greys out earlier days, and init then sets the shown date again and attaches
        // the change listener.
        dialog.getDatePicker().setMinDate(minDate.getTimeInMillis());
        dialog.getDatePicker().init(selected.get(1), selected.get(2), selected.get(5), new DateChangedListener(activity, pendingSelectedDate, isEnd, pickerDate));
        dialog.show();
    }

    /**
     * Trims the text, then uppercases the first character and lowercases the rest using
     * Locale.ROOT. For example, " dIESEL " becomes "Diesel". Blank input gives an em dash.
     */
    public static String capitalize(String value) {
        String text = value.trim();
        if (text.isEmpty()) {
            return "—";
        }
        String first = text.substring(0, 1);
        Locale locale = Locale.ROOT;
        return first.toUpperCase(locale) + text.substring(1).toLowerCase(locale);
    }

    /**
     * Uses only the first ten characters and parses them strictly as a UTC yyyy-MM-dd day, then
     * formats that day in the device locale. Input that is short, malformed or not a real day is
     * returned unchanged.
     */
    public static String formatDate(String value) {
        try {
            DateFormat f = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
            f.setLenient(false);
            f.setTimeZone(TimeZone.getTimeZone("UTC"));
            Date date = f.parse(value.substring(0, 10));
            if (date != null) {
                value = new SimpleDateFormat("d MMM yyyy", Locale.getDefault()).format(date);
            }
        } catch (ParseException | RuntimeException ex) {
        }
        return value;
    }

    /**
     * Works like formatDate but leaves the year out.
     */
    public static String formatShortDate(String value) {
        try {
            DateFormat f = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
            f.setLenient(false);
            f.setTimeZone(TimeZone.getTimeZone("UTC"));
            Date date = f.parse(value.substring(0, 10));
            if (date != null) {
                value = new SimpleDateFormat("d MMM", Locale.getDefault()).format(date);
            }
        } catch (ParseException | RuntimeException ex) {
        }
        return value;
    }

    /**
     * A null value, a value shorter than ten characters, or a value whose first ten characters are
     * not shaped like yyyy-MM-dd is silently ignored. Anything after the day, such as a time part,
     * is dropped.
     */
    public final void addBookedRange(String start, String end) {
        if (start == null || end == null || start.length() < 10 || end.length() < 10) {
            return;
        }
        String startDay = start.substring(0, 10);
        String endDay = end.substring(0, 10);
        if (!startDay.matches("\\d{4}-\\d{2}-\\d{2}") || !endDay.matches("\\d{4}-\\d{2}-\\d{2}")) {
            return;
        }
        Iterator<BookedRange> it = this.bookedRanges.iterator();
        while (it.hasNext()) {
            BookedRange booked = it.next();
            if (booked.startDate.equals(startDay) && booked.endDate.equals(endDay)) {
                return;
            }
        }
        this.bookedRanges.add(new BookedRange(startDay, endDay));
    }

    /**
     * Converts dp to pixels using the screen density. For example, 16 at density 2.75 gives 44.
     */
    public final int dp(int value) {
        return Math.round(getResources().getDisplayMetrics().density * value);
    }

    public final boolean hasBookingConflict() {
        return firstConflict() != null;
    }

    /** The first booked range that the chosen dates run into, or null when none does. */
    public final BookedRange firstConflict() {
        if (this.startDate == null || this.endDate == null) {
            return null;
        }
        Iterator<BookedRange> it = this.bookedRanges.iterator();
        while (it.hasNext()) {
            BookedRange booked = it.next();
            // The test includes both ends: the dates conflict when the chosen start is on or
            // before the booked end and the chosen end is on or after the booked start. A choice
            // that ends on a booked start day counts as a conflict.
            if (this.startDate.compareTo(booked.endDate) <= 0 && this.endDate.compareTo(booked.startDate) >= 0) {
                return booked;
            }
        }
        return null;
    }

    // Returns true when the span from the start date up to the given day overlaps a booked range
    public final boolean overlapsBookedRange(String day, boolean asStart) {
        // With asStart, only the given day itself is tested. Otherwise the span runs from
        // startDate to the day, and it starts at the day when startDate is null or later than the
        // day.
        String start = asStart ? day : this.startDate;
        if (start == null) {
            start = day;
        } else if (start.compareTo(day) > 0) {
            start = day;
        }
        Iterator<BookedRange> it = this.bookedRanges.iterator();
        while (it.hasNext()) {
            BookedRange booked = it.next();
            if (start.compareTo(booked.endDate) <= 0 && day.compareTo(booked.startDate) >= 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * The response goes to the CallbackDispatcher. The vehicle id is URI-encoded, and a null
     * vehicle produces the path "vehicles//booked-ranges".
     */
    public final void loadBookedRanges() {
        if (this.rangesRequested) {
            return;
        }
        this.rangesRequested = true;
        CallbackDispatcher callback = new CallbackDispatcher(22, this);
        Vehicle vehicle = this.vehicle;
        StringBuilder path = new StringBuilder().append("vehicles/");
        String vehicleId = "";
        if (vehicle != null) {
            vehicleId = vehicle.id;
        }
        ApiHelper.requestAsync(callback, this, "GET", path.append(Uri.encode(vehicleId)).append("/booked-ranges").toString(), null);
    }

    /**
     * Indexes outside the list are ignored. The third argument to the loader is
     * VehicleAdapter.iconFor for this vehicle.
     */
    public final void showPhoto(int index) {
        if (this.photoUrls == null || index < 0 || index >= this.photoUrls.size()) {
            return;
        }
        this.photoIndex = index;
        String imageUrl = this.photoUrls.get(index);
        VehicleImageLoader.load(this.vehicleImage, imageUrl, VehicleAdapter.iconFor(this.vehicle), null);
        // The counter counts from one, so index 1 of three photos shows "2 / 3".
        this.photoCounter.setText((index + 1) + " / " + this.photoUrls.size());
        this.vehicleImage.setContentDescription("Vehicle photo " + (index + 1) + " of " + this.photoUrls.size() + ". Tap to view full screen.");
        int[] thumbCards = {R.id.thumbCard1, R.id.thumbCard2, R.id.thumbCard3};
        // Only the first three cards exist. An index of 3 or more gives every visible card the 1dp
        // outline stroke and highlights none.
        int count = Math.min(3, this.photoUrls.size());
        for (int i = 0; i < count; i++) {
            MaterialCardView card = findViewById(thumbCards[i]);
            card.setStrokeColor(getColor(i == index ? R.color.wheelhub_brand_lime : R.color.md_theme_outline));
            card.setStrokeWidth(dp(i == index ? 2 : 1));
        }
    }

    /**
     * A formatted booking range wins. Otherwise a non-blank availableFrom is shown, and if both
     * are absent the text is hidden.
     */
    public final void updateAvailability() {
        if (this.availabilityText == null || this.vehicle == null) {
            return;
        }
        // formatBookingRange must return a non-null string, because its result is tested with
        // isEmpty.
        String bookingRange = VehicleAdapter.formatBookingRange(this.vehicle);
        if (!bookingRange.isEmpty()) {
            this.availabilityText.setText(bookingRange);
            this.availabilityText.setVisibility(View.VISIBLE);
        } else if (this.vehicle.availableFrom == null || this.vehicle.availableFrom.trim().isEmpty()) {
            this.availabilityText.setVisibility(View.GONE);
        } else {
            this.availabilityText.setText("Booked · available from " + formatDate(this.vehicle.availableFrom));
            this.availabilityText.setVisibility(View.VISIBLE);
        }
    }

    public final void updateBookButton() {
        Date start;
        MaterialButton book = findViewById(R.id.btnBookNow);
        // Without both dates the button stays disabled, and its label asks for whichever date is
        // still needed.
        if (this.startDate == null || this.endDate == null) {
            book.setEnabled(false);
            if (this.startDate != null) {
                book.setText("Choose return date");
                return;
            } else {
                book.setText("Choose dates to continue");
                return;
            }
        }
        // Both dates are parsed strictly in UTC, so their difference is an exact multiple of
        // 86400000 ms, the number of milliseconds in a day. A start and an end three days later
        // give nightCount 3.
        try {
            DateFormat f = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
            f.setLenient(false);
            f.setTimeZone(TimeZone.getTimeZone("UTC"));
            start = f.parse(this.startDate);
            Date end = f.parse(this.endDate);
            // The conflict check runs before the night count, so an overlap shows the booked range
            // instead of a price step.
            BookedRange booked = firstConflict();
            if (booked != null) {
                this.nightCount = 0;
                book.setEnabled(false);
                book.setText("Booked · " + formatDate(booked.startDate) + "–" + formatDate(booked.endDate));
                return;
            }
            // Number of whole days between the chosen dates
            this.nightCount = (int) ((end.getTime() - start.getTime()) / 86400000L);
            if (this.nightCount <= 0) {
                this.nightCount = 0;
                book.setEnabled(false);
                book.setText("Choose dates to continue");
                return;
            }
            book.setEnabled(true);
            book.setText("Continue to booking");
        } catch (ParseException | RuntimeException ex) {
            book.setEnabled(false);
            book.setText("Choose dates again");
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vehicle_details);
        Vehicle parcelWriterReadFrom = (Vehicle) getIntent().getSerializableExtra("vehicle");
        this.vehicle = parcelWriterReadFrom;
        // Without a vehicle the screen finishes before any view is set up, so every later step can
        // read this.vehicle.
        if (parcelWriterReadFrom == null) {
            finish();
            return;
        }
        // The vehicle's own next booking seeds the list before the fuller list is fetched.
        addBookedRange(parcelWriterReadFrom.nextBookedStartDate, this.vehicle.nextBookedEndDate);
        loadBookedRanges();
        ScreenHelpers.applyInsets(findViewById(R.id.detailsRoot));
        ((MaterialToolbar) findViewById(R.id.toolbar)).setNavigationOnClickListener(new VehicleDetailsClickListener(this, 0));
        TextView name = findViewById(R.id.txtName);
        TextView type = findViewById(R.id.txtType);
        TextView location = findViewById(R.id.txtLocation);
        TextView owner = findViewById(R.id.txtAddedBy);
        this.availabilityText = findViewById(R.id.txtAvailability);
        this.vehicleImage = findViewById(R.id.imgVehicle);
        AspectRatioFrameLayout photoFrame = findViewById(R.id.vehiclePhotoFrame);
        photoFrame.setWidthToHeightRatio(1.0f);
        photoFrame.setClipChildren(true);
        photoFrame.setClipToPadding(true);
        this.photoCounter = findViewById(R.id.txtPhotoCounter);
        // The image list is copied, so removing or adding photos here does not change the
        // vehicle's list.
        this.photoUrls = new ArrayList<>(this.vehicle.imageUrls);
        int[] thumbnails = {R.id.imgThumbnail1, R.id.imgThumbnail2, R.id.imgThumbnail3};
        int[] thumbCards = {R.id.thumbCard1, R.id.thumbCard2, R.id.thumbCard3};
        int thumbCount = Math.min(3, this.photoUrls.size());
        // 0 is VISIBLE and 8 is GONE, so the thumbnail strip shows only when there are two or more
        // photos.
        findViewById(R.id.photoThumbnails).setVisibility(thumbCount > 1 ? 0 : 8);
        int screenWidthDp = (int) (getResources().getDisplayMetrics().widthPixels / getResources().getDisplayMetrics().density);
        // The width is the screen width in dp minus 96, shared between the thumbnails and capped
        // at 108. On a 360dp screen, three thumbnails get 88dp each, and two would get 132dp,
        // which is capped to 108.
        int preferredThumb = Math.min(108, (screenWidthDp - 96) / Math.max(1, thumbCount));
        int margin = dp(4);
        for (int i = 0; i < 3; i++) {
            MaterialCardView card = findViewById(thumbCards[i]);
            ImageView image = findViewById(thumbnails[i]);
            if (i >= thumbCount) {
                card.setVisibility(View.GONE);
            } else {
                card.setVisibility(View.VISIBLE);
                ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) card.getLayoutParams();
                params.width = dp(preferredThumb);
                // -2 is WRAP_CONTENT, so each card's height follows its square child frame.
                params.height = -2;
                params.setMargins(margin, 0, margin, 0);
                card.setLayoutParams(params);
                ((AspectRatioFrameLayout) card.getChildAt(0)).setWidthToHeightRatio(1.0f);
                VehicleImageLoader.load(image, this.photoUrls.get(i), VehicleAdapter.iconFor(this.vehicle), null);
                card.setOnClickListener(new CoverOptionClickListener(this, i, 2));
            }
        }
        // With no gallery URLs, the single imageUrl is shown and the counter is fixed at "1 / 1".
        if (thumbCount > 0) {
            showPhoto(0);
        } else {
            this.photoIndex = 0;
            this.photoCounter.setText("1 / 1");
            VehicleImageLoader.load(this.vehicleImage, this.vehicle.imageUrl, VehicleAdapter.iconFor(this.vehicle), null);
            this.vehicleImage.setContentDescription("Vehicle image for " + this.vehicle.name);
        }
        // This label replaces the description set by either branch above.
        this.vehicleImage.setContentDescription("View photo of " + this.vehicle.name + " full screen");
        this.vehicleImage.setOnClickListener(new VehicleDetailsClickListener(this, 1));
        name.setText(this.vehicle.name);
        type.setText(this.vehicle.type);
        TextView seats = findViewById(R.id.specSeats);
        TextView fuel = findViewById(R.id.specFuel);
        TextView transmission = findViewById(R.id.specTransmission);
        TextView mileage = findViewById(R.id.specMileage);
        int lime = getColor(R.color.wheelhub_brand_lime);
        Integer seatCount = this.vehicle.seatingCapacity;
        // A null or zero seat count shows a dash, 1 shows "1 seat", and 4 shows "4 seats".
        seats.setText((seatCount == null || seatCount.intValue() < 1) ? "—" : seatCount + (seatCount.intValue() == 1 ? " seat" : " seats"));
        String fuelType = this.vehicle.fuelType;
        // "EV" and "ELECTRIC" are matched regardless of case. The result chooses both the label
        // and the charger or pump icon.
        boolean isEv = "EV".equalsIgnoreCase(fuelType) || "ELECTRIC".equalsIgnoreCase(fuelType);
        fuel.setText((fuelType == null || fuelType.trim().isEmpty()) ? "—" : isEv ? "EV" : capitalize(fuelType));
        fuel.setCompoundDrawablesRelativeWithIntrinsicBounds(isEv ? R.drawable.ic_ev_charger : R.drawable.ic_fuel_pump, 0, 0, 0);
        String transmissionLabel = this.vehicle.transmission;
        // Any value containing "auto" becomes "Auto", for example "AUTOMATIC". Other values are
        // capitalized, so "manual" becomes "Manual".
        transmission.setText((transmissionLabel == null || transmissionLabel.trim().isEmpty()) ? "—" : transmissionLabel.toLowerCase(Locale.ROOT).contains("auto") ? "Auto" : capitalize(transmissionLabel));
        BigDecimal distance = this.vehicle.mileageKmPerUnit;
        // A null, zero or negative value shows a dash. Otherwise trailing zeros are stripped, so
        // 18.50 becomes "18.5 km/l", or "km/chg" for an EV.
        mileage.setText((distance == null || distance.signum() <= 0) ? "—" : ((distance.signum() == 0 ? BigDecimal.ZERO : distance.stripTrailingZeros()).toPlainString() + (isEv ? " km/chg" : " km/l")));
        TextView[] specViews = {seats, fuel, transmission, mileage};
        for (TextView specView : specViews) {
            specView.setTextColor(getColor(R.color.wheelhub_brand_lime));
            // Position 0 of the relative drawables is the start icon. Its bounds are set before
            // setCompoundDrawablesRelative because that method draws using the bounds already on
            // each drawable.
            Drawable[] icons = specView.getCompoundDrawablesRelative();
            if (icons[0] != null) {
                icons[0].setBounds(0, 0, dp(16), dp(16));
                icons[0].setTint(lime);
                specView.setCompoundDrawablesRelative(icons[0], icons[1], icons[2], icons[3]);
            }
        }
        updateAvailability();
        if (this.vehicle.location == null || this.vehicle.location.trim().isEmpty()) {
            location.setVisibility(View.GONE);
        } else {
            location.setText(this.vehicle.location.trim());
        }
        String ownerName = this.vehicle.getOwnerName();
        owner.setText(ownerName);
        findViewById(R.id.locationRow).setOnClickListener(new VehicleDetailsClickListener(this, 2));
        View ownerRow = findViewById(R.id.ownerRow);
        // The owner row is not clickable when the vehicle's ownerId equals the user_id stored in
        // the session preferences. An empty ownerId never counts as a match.
        if (!TextUtils.isEmpty(this.vehicle.ownerId) && this.vehicle.ownerId.equals(ApiHelper.sessionPrefs(this).getString("user_id", ""))) {
            ownerRow.setOnClickListener(null);
            ownerRow.setClickable(false);
        } else {
            ownerRow.setOnClickListener(new MultiActionClickListener(this, 11, ownerName));
        }
        MaterialButton startButton = findViewById(R.id.btnStartDate);
        MaterialButton endButton = findViewById(R.id.btnEndDate);
        MaterialButton book = findViewById(R.id.btnBookNow);
        // The return button starts disabled, and the start button's listener is given the return
        // button along with the start button.
        endButton.setEnabled(false);
        startButton.setOnClickListener(new DatePickClickListener(this, startButton, endButton, 3));
        endButton.setOnClickListener(new MultiActionClickListener(this, 12, endButton));
        book.setOnClickListener(new VehicleDetailsClickListener(this, 3));
    }
}
