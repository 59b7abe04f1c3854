/*
 * Runs a three-step booking screen for one vehicle: step 1 shows the rental summary with the fuel,
 * delivery and collection add-ons and a priced quote, and step 3 holds the renter details behind a
 * pulsing skeleton. onCreate reads the vehicle and dates from the launching Intent and restores
 * switch, time and section state from the saved Bundle. It then wires the listeners and starts a
 * profile request and a quote request, each passed to a BookingResponseHandler with a freshly
 * incremented request id. The static apply* helpers reset location-dependent fields and re-quote.
 * Money is kept as BigDecimal at scale 2 with HALF_UP rounding, and times are stored as 24-hour
 * HH:mm strings that are shown in 12-hour form.
 */
package com.oops.wheelhub;

import android.animation.ValueAnimator;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.transition.AutoTransition;
import android.transition.TransitionManager;
import android.transition.TransitionSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.PathInterpolator;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.view.ViewCompat;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.NumberFormat;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Locale;

import unnamed.BackPressHandler;
import unnamed.EventDispatcher;
import unnamed.VehicleAdapter;
import unnamed.MultiActionClickListener;
import unnamed.SearchTextWatcher;
import unnamed.ErrorMessages;
import unnamed.CheckedChangeListener;
import unnamed.BookingActivityClickListener;
import unnamed.CompatHelper;
import unnamed.ApiHelper;
import unnamed.SkeletonPulseListener;
import unnamed.VehicleImageLoader;
import unnamed.BookingColorAnimator;
import unnamed.TimeSetListener;
import unnamed.BookingResponseHandler;
import unnamed.BaseActivity;
import unnamed.Vehicle;

/**
 * Most state is public so that the separate listener and handler classes built with this activity
 * can read and change it directly.
 */
public class BookingActivity extends BaseActivity {

    /**
     * BigDecimal.equals compares scale as well as value, so the zero default is given scale 2 to
     * match every other amount (0.00 rather than 0).
     */
    public static final BigDecimal ZERO_MONEY =
            BigDecimal.ZERO.setScale(2, RoundingMode.HALF_UP);
    /**
     * A fraction rather than a percentage, so 0.02 is 2 percent of whatever amount it multiplies.
     */
    public static final BigDecimal FEE_RATE = new BigDecimal("0.02");
    public static final BigDecimal SURCHARGE_FEE = new BigDecimal("30.00");
    /**
     * Together with the per-km rate this gives the delivery fee as base plus distance times rate,
     * for example 20.00 + 5 km × 14.00 = 90.00 per trip.
     */
    public static final BigDecimal BASE_DELIVERY_FEE = new BigDecimal("20.00");
    public static final BigDecimal PER_KM_DELIVERY_FEE = new BigDecimal("14.00");

    /**
     * Filled from the launching Intent in onCreate, which finishes the activity when the vehicle
     * or either date is missing; numberOfDays falls back to 0 when the extra is absent.
     */
    public Vehicle vehicle;
    public String startDate;
    public String endDate;
    public int numberOfDays;

    // Pricing fields
    public BigDecimal rentalHours = new BigDecimal("24.00");
    /**
     * All three start at 0.00. totalAmount is recomputed in updateDeliveryPrices only after a
     * quote has loaded, and buildUpiUri puts it in the payment link.
     */
    public BigDecimal discountAmount = ZERO_MONEY;
    public BigDecimal platformFee = ZERO_MONEY;
    public BigDecimal totalAmount = ZERO_MONEY;
    public BigDecimal fuelPricePerLitre;
    public BigDecimal fuelTankCapacity;
    public Long bookingId;
    public String fuelPriceCity = "Kollam";
    /**
     * The base that updateDeliveryPrices adds the delivery and collection charges to when it
     * rebuilds totalAmount.
     */
    public BigDecimal baseRentalFee = ZERO_MONEY;
    public BigDecimal rentalFee = ZERO_MONEY;
    public BigDecimal fuelCharge = ZERO_MONEY;
    public Long fuelPriceUpdatedAt;
    /**
     * Left null until it is known; showQuoteError puts it back to null when a quote fails.
     */
    public BigDecimal fuelAddonCharge;
    public BigDecimal deliveryCharge = ZERO_MONEY;
    public BigDecimal collectionCharge = ZERO_MONEY;
    /**
     * Working copies of the delivery rates that start at the class constants; applyNoSavedLocation
     * and applyDeliveryUnavailable reset them to those constants.
     */
    public BigDecimal deliveryBaseFee = BASE_DELIVERY_FEE;
    public BigDecimal deliveryPerKmFee = PER_KM_DELIVERY_FEE;

    /**
     * Both stay null until a distance is known. A null distance blanks the delivery fee and keeps
     * the proceed button off while any add-on is on. When delivery is requested, travelMinutes
     * also pushes back the earliest pickup time.
     */
    public BigDecimal distanceKm;
    public Integer travelMinutes;
    // Saved pickup and return times in 24-hour HH:mm format; UI labels display local 12-hour time.
    public String pickupTime = "10:00";
    public String returnTime = "10:00";
    /**
     * Any value other than "OSRM" makes the route label read "(straight line)".
     */
    public String routingProvider = "OSRM";
    public String renterAddress = "";
    public CompoundButton fullTankSwitch;
    /**
     * Mirror the delivery and collection switches. The apply* helpers clear them and uncheck the
     * switches without firing their listeners.
     */
    public boolean deliveryRequested;
    public boolean collectionRequested;
    /**
     * While false, clampPickupTime copies each corrected pickup time into returnTime so the return
     * stays in step with the pickup.
     */
    public boolean returnTimeManuallySelected;
    public Double renterLatitude;
    public Double renterLongitude;
    /**
     * loadProfile increments the id before each request, and the profileLoading flag makes a
     * second call return early while a request is still marked as running.
     */
    public int profileRequestId;
    public boolean profileLoading;
    public ActivityResultLauncher<Intent> profileEditLauncher;
    public boolean fuelDetailsExpanded;
    public boolean deliveryDetailsExpanded;
    /**
     * Used only by buildUpiUri, where each is URI-encoded into the payment link.
     */
    private static final String UPI_VPA = "payee@ybl";
    private static final String MERCHANT_NAME = "WheelHub";
    /**
     * Must equal one of the five labels in highlightPaymentMethod for a card to show as selected;
     * it is saved and restored across recreation.
     */
    public String selectedPaymentMethod = "QR";
    /**
     * Ranges over 1 to 3; showStep sets it and goBackStep walks it down, finishing the activity
     * from step 1.
     */
    public int currentStep = 1;
    public TextInputEditText trxIdInput;
    public TextInputLayout trxIdLayout;
    public TextInputEditText renterNameInput;
    public TextInputEditText renterPhoneInput;
    public TextInputLayout renterNameLayout;
    public TextInputLayout renterPhoneLayout;
    /**
     * Null whenever no skeleton pulse is running; updateSkeleton creates it lazily and
     * hideSkeleton cancels it and sets it back to null.
     */
    public ValueAnimator skeletonAnimator;
    /**
     * applyRenterDetails sets this to true and openProfileEdit sets it to false; on step 3 it
     * decides between the skeleton and the editable name and phone fields.
     */
    public boolean renterDetailsConfirmed;
    /**
     * requestQuote increments the id for each request, and quoteLoaded stays false until a quote
     * is applied, which keeps the proceed button off.
     */
    public int quoteRequestId;
    public boolean quoteLoaded;
    /**
     * setPriceText records each masked view's original colours once and adds its background
     * drawable; clearPriceStyles restores the colours in insertion order and then empties both
     * collections.
     */
    public ValueAnimator priceAnimator;
    public final ArrayList<GradientDrawable> priceBackgroundDrawables = new ArrayList<>();
    public final LinkedHashMap<TextView, ColorStateList> priceOriginalColors = new LinkedHashMap<>();

    // Track current full tank selection for auto-recalculation
    public boolean currentFullTankSelected = false;

    /**
     * Kept as fields so setCheckedSilently can put the same listener instance back after changing
     * a switch in code.
     */
    public final CheckedChangeListener fullTankSwitchListener =
            new CheckedChangeListener(this, 0);

    public final CheckedChangeListener deliverySwitchListener =
            new CheckedChangeListener(this, 1);

    public final CheckedChangeListener collectionSwitchListener =
            new CheckedChangeListener(this, 2);

    // ── Format money in Indian locale ──────────────────────────────────────

    public static String formatRupees(BigDecimal amount) {
        // Null is formatted as zero rather than throwing.
        BigDecimal money = amount != null ? amount : BigDecimal.ZERO;
        // Grouping follows the en-IN locale. Rounding to two places happens before formatting, so
        // 12.345 becomes "₹12.35" and 7 becomes "₹7.00".
        NumberFormat formatter = NumberFormat.getNumberInstance(new Locale("en", "IN"));
        formatter.setMinimumFractionDigits(2);
        formatter.setMaximumFractionDigits(2);
        formatter.setGroupingUsed(true);
        return "₹" + formatter.format(money.setScale(2, RoundingMode.HALF_UP));
    }

    /**
     * Returns null for null, empty text, the literal word "null" in any case, or any text
     * BigDecimal rejects, such as " 5" with a leading space, so callers only have to check for
     * null.
     */
    public static BigDecimal parseDecimalOrNull(String value) {
        try {
            if (value == null || value.isEmpty()
                    || "null".equalsIgnoreCase(value)) {
                return null;
            }
            return new BigDecimal(value);
        } catch (Exception ignored) {
            return null;
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The result launcher is registered before the activity starts, as the Activity Result API
        // requires; registering it later would throw.
        ActivityResultContracts.StartActivityForResult profileEditContract = new ActivityResultContracts.StartActivityForResult();
        profileEditLauncher = registerForActivityResult(profileEditContract, new EventDispatcher(6, this));
        setContentView(R.layout.activity_booking);

        vehicle = (Vehicle) getIntent().getSerializableExtra("vehicle");
        startDate = getIntent().getStringExtra("startDate");
        endDate = getIntent().getStringExtra("endDate");
        numberOfDays = getIntent().getIntExtra("numberOfDays", 0);

        // Without a vehicle or both dates nothing can be priced, so the activity closes and
        // returns before any view is bound or any request is sent.
        if (vehicle == null || startDate == null || endDate == null) {
            finish();
            return;
        }

        View root = findViewById(R.id.bookingRoot);
        View bottomBar = findViewById(R.id.bookingBottomBar);
        // The root and the bottom bar each get their own insets listener; showStep later calls
        // requestApplyInsets again because it changes the bottom bar's visibility.
        ViewCompat.setOnApplyWindowInsetsListener(root, new EventDispatcher(5, bottomBar));
        ViewCompat.setOnApplyWindowInsetsListener(bottomBar, new CompatHelper());

        MaterialToolbar toolbar = findViewById(R.id.toolbar);
        // The toolbar arrow goes through the same back dispatcher as the system back gesture, so
        // both reach the callback registered on the next line.
        toolbar.setNavigationOnClickListener(v -> getOnBackPressedDispatcher().onBackPressed());
        getOnBackPressedDispatcher().addCallback(this, new BackPressHandler(this, 1));
        trxIdInput = findViewById(R.id.edtTrxId);
        trxIdLayout = findViewById(R.id.tilTrxId);
        // The text watcher is attached only when both the field and its layout exist in the
        // inflated layout.
        if (trxIdInput != null && trxIdLayout != null) {
            trxIdInput.addTextChangedListener(new SearchTextWatcher(5, this));
        }

        // ── Restore saved payment method ───────────────────────────────
        if (savedInstanceState != null) {
            selectedPaymentMethod = savedInstanceState.getString(
                    "selectedPaymentMethod", "QR");
        }

        // ── Payment method card click listeners ────────────────────────
        findViewById(R.id.cardPayWithQr).setOnClickListener(v -> highlightPaymentMethod("QR"));
        findViewById(R.id.cardPayWithSlice).setOnClickListener(
                v -> highlightPaymentMethod("Slice"));
        findViewById(R.id.cardPayWithGooglePay).setOnClickListener(
                v -> highlightPaymentMethod("Google Pay"));
        findViewById(R.id.cardPayWithPhonePe).setOnClickListener(
                v -> highlightPaymentMethod("PhonePe"));
        findViewById(R.id.cardPayWithOtherUpi).setOnClickListener(
                v -> highlightPaymentMethod("Other UPI apps"));
        highlightPaymentMethod(selectedPaymentMethod);

        renterNameInput = findViewById(R.id.edtBookingRenterName);
        renterPhoneInput = findViewById(R.id.edtBookingRenterPhone);
        renterNameLayout = findViewById(R.id.bookingRenterNameLayout);
        renterPhoneLayout = findViewById(R.id.bookingRenterPhoneLayout);
        // Prefilled from the stored session; applyRenterDetails later overwrites both fields with
        // the profile values.
        renterNameInput.setText(ApiHelper.getSessionName(this));
        renterPhoneInput.setText(ApiHelper.getSessionPhone(this));
        // The photo card stays in its layout state unless the vehicle has a non-blank image URL.
        if (vehicle.imageUrl != null && !vehicle.imageUrl.trim().isEmpty()) {
            findViewById(R.id.bookingVehiclePhotoCard).setVisibility(View.VISIBLE);
            ImageView vehicleImage = findViewById(R.id.imgBookingVehicle);
            vehicleImage.setContentDescription("Photo of " + vehicle.name);
            VehicleImageLoader.load(
                    vehicleImage, vehicle.imageUrl, VehicleAdapter.iconFor(vehicle), null);
        }

        ((TextView) findViewById(R.id.txtVehicleName)).setText(vehicle.name);
        String vehicleType = vehicle.type;
        TextView vehicleTypeView = findViewById(R.id.txtVehicleMeta);
        vehicleTypeView.setText(vehicleType == null ? "" : vehicleType);
        // The type label is hidden when the type is null or only whitespace.
        vehicleTypeView.setVisibility(vehicleType == null || vehicleType.trim().isEmpty() ? View.GONE : View.VISIBLE);
        String bookingFuel = vehicle.fuelType;
        TextView bookingFuelView = findViewById(R.id.txtVehicleFuel);
        if (bookingFuel == null || bookingFuel.trim().isEmpty()) {
            bookingFuelView.setVisibility(View.GONE);
        } else {
            // Capitalises the first letter and lowercases the rest, so "PETROL" shows as "Petrol"
            // and "electric" as "Electric".
            String fuelText = bookingFuel.trim();
            bookingFuelView.setText(fuelText.isEmpty()
                    ? fuelText
                    : fuelText.substring(0, 1).toUpperCase(Locale.getDefault())
                    + fuelText.substring(1).toLowerCase(Locale.getDefault()));
        }
        ((TextView) findViewById(R.id.txtPickupDate)).setText(formatDate(startDate));
        ((TextView) findViewById(R.id.txtReturnDate)).setText(formatDate(endDate));
        ((TextView) findViewById(R.id.txtBookingDuration)).setText(
                numberOfDays + (numberOfDays == 1 ? " day" : " days"));
        ((TextView) findViewById(R.id.txtRentalFeeLabel)).setText(
                "Rental fee (" + numberOfDays + (numberOfDays == 1 ? " day)" : " days)"));
        // A null or blank location shows a fixed placeholder instead.
        String location = vehicle.location;
        ((TextView) findViewById(R.id.txtBookingLocation)).setText(
                location == null || location.trim().isEmpty() ? "Location shared after booking" : location);
        // Puts the delivery area into its loading state until loadProfile's response arrives.
        showDistanceLoading();
        // The owner's initial badge is the first character of this name, uppercased.
        String owner = vehicle.getOwnerName();
        ((TextView) findViewById(R.id.txtListedBy)).setText(owner);
        ((TextView) findViewById(R.id.txtOwnerInitial))
                .setText(owner.substring(0, 1).toUpperCase(Locale.getDefault()));
        View ownerCard = findViewById(R.id.cardListedBy);
        // When the owner profile is unavailable the card gets no click handler and is made
        // non-clickable.
        if (vehicle.isOwnerProfileUnavailable()) {
            ownerCard.setOnClickListener(null);
            ownerCard.setClickable(false);
        } else {
            ownerCard.setOnClickListener(new MultiActionClickListener(this, 7, owner));
        }

        fullTankSwitch = findViewById(R.id.switchFullTank);

        // ── EV hides fuel add-on and shows charging info ───────────────
        if (isElectricVehicle()) {
            findViewById(R.id.cardFuelAddon).setVisibility(View.GONE);
            findViewById(R.id.cardEvCharge).setVisibility(View.VISIBLE);
        }
        // Kept disabled here; requestQuote and showQuoteError also disable it, and the fuel card's
        // click handler only toggles it while it is enabled.
        fullTankSwitch.setEnabled(false);

        // True only when recreating from saved state with full tank chosen, and it is ignored for
        // electric vehicles.
        boolean savedFull = savedInstanceState != null
                && savedInstanceState.getBoolean("fullTankSelected", false);
        // Checked before the listener is attached, so restoring the state fires no change
        // callback.
        fullTankSwitch.setChecked(savedFull && !isElectricVehicle());
        fullTankSwitch.setOnCheckedChangeListener(fullTankSwitchListener);
        setCardHighlight(R.id.cardFuelAddon, fullTankSwitch.isChecked());
        // The card toggles the switch only while it is enabled, so the quote lock holds here too.
        findViewById(R.id.cardFuelAddon).setOnClickListener(v -> {
            if (fullTankSwitch.isEnabled()) fullTankSwitch.toggle();
        });

        CompoundButton deliverySwitch = findViewById(R.id.switchDelivery);
        deliveryRequested = savedInstanceState != null
                && savedInstanceState.getBoolean("deliverySelected", false);
        collectionRequested = savedInstanceState != null
                && savedInstanceState.getBoolean("collectionSelected", false);
        deliverySwitch.setChecked(deliveryRequested); // safe — listener not yet set
        // Called here so the pickup and return labels reflect the restored delivery mode; it runs
        // again after the times are restored.
        updateTimeLabels();
        deliverySwitch.setOnCheckedChangeListener(deliverySwitchListener);
        setCardHighlight(R.id.cardDelivery, deliveryRequested);
        findViewById(R.id.cardDelivery).setOnClickListener(v -> deliverySwitch.toggle());
        CompoundButton collectionSwitch = findViewById(R.id.switchCollection);
        // The collection switch stays enabled whatever the location state; the apply* helpers
        // re-enable it too.
        collectionSwitch.setEnabled(true);
        collectionSwitch.setChecked(collectionRequested);
        collectionSwitch.setOnCheckedChangeListener(collectionSwitchListener);
        findViewById(R.id.txtProfileLocationPrompt).setOnClickListener(v -> openProfileEdit());
        findViewById(R.id.btnChangeDeliveryLocation).setOnClickListener(v -> openProfileEdit());
        // The times are restored before clampPickupTime so that a saved time now in the past is
        // moved forward.
        pickupTime = savedInstanceState == null ? "10:00" : savedInstanceState.getString("pickupTime", "10:00");
        returnTime = savedInstanceState == null ? "10:00" : savedInstanceState.getString("returnTime", "10:00");
        returnTimeManuallySelected = savedInstanceState != null
                && savedInstanceState.getBoolean("returnTimeManuallySelected", false);
        // This reads deliveryRequested through earliestBookingTime, so it must run after delivery
        // was restored above, or the delivery buffer would be missed.
        clampPickupTime();
        findViewById(R.id.btnPickupTime).setOnClickListener(v -> pickTime(true));
        findViewById(R.id.btnReturnTime).setOnClickListener(v -> pickTime(false));
        updateTimeLabels();

        // Restores the collapsed or expanded state of both detail sections, and the arrows are
        // rotated 180 degrees to match, the same angle toggleSection uses.
        fuelDetailsExpanded = savedInstanceState != null
                && savedInstanceState.getBoolean("fuelDetailsExpanded", false);
        deliveryDetailsExpanded = savedInstanceState != null
                && savedInstanceState.getBoolean("deliveryDetailsExpanded", false);

        View fuelDetails = findViewById(R.id.fuelAddonDetails);
        View deliveryDetails = findViewById(R.id.deliveryAddonDetails);
        fuelDetails.setVisibility(fuelDetailsExpanded ? View.VISIBLE : View.GONE);
        deliveryDetails.setVisibility(deliveryDetailsExpanded ? View.VISIBLE : View.GONE);
        findViewById(R.id.btnFuelExpand).setRotation(fuelDetailsExpanded ? 180f : 0f);
        findViewById(R.id.btnDeliveryExpand).setRotation(deliveryDetailsExpanded ? 180f : 0f);

        findViewById(R.id.rowFuelToggle).setOnClickListener(v ->
                toggleSection(R.id.fuelAddonDetails, R.id.btnFuelExpand));
        findViewById(R.id.btnFuelPriceInfo).setOnClickListener(new BookingActivityClickListener(this, 14));
        findViewById(R.id.rowDeliveryToggle).setOnClickListener(v ->
                toggleSection(R.id.deliveryAddonDetails, R.id.btnDeliveryExpand));

        // Stays disabled until a quote loads; updateProceedButton and showQuoteError are the ones
        // that turn it back on.
        findViewById(R.id.btnProceedQr).setEnabled(false);
        findViewById(R.id.btnProceedQr).setOnClickListener(new BookingActivityClickListener(this, 16));

        findViewById(R.id.btnPaymentDone).setOnClickListener(new BookingActivityClickListener(this, 17));

        findViewById(R.id.btnSubmitBooking).setOnClickListener(new BookingActivityClickListener(this, 0));
        findViewById(R.id.btnEditBookingProfile).setOnClickListener(v -> openProfileEdit());
        // Step visibility and the skeleton state are set before pricing starts, so step 1 is what
        // shows while the quote loads.
        showStep(1);
        updateDeliveryPrices();
        loadProfile();
        // The first quote uses the restored full-tank choice, which is never true for an electric
        // vehicle.
        requestQuote(savedFull && !isElectricVehicle());
    }

    @Override
    public final void onDestroy() {
        // Both pulse animators repeat forever, so they are cancelled here along with the masked
        // price styles.
        hideSkeleton();
        clearPriceStyles();
        super.onDestroy();
    }

    /**
     * Matches any fuel type containing "electric" in any case, such as "Electric" or
     * "hybrid-electric", or exactly "ev" in any case; a null fuel type counts as not electric.
     */
    public final boolean isElectricVehicle() {
        return vehicle.fuelType != null && (vehicle.fuelType.toLowerCase(Locale.ROOT).contains("electric")
                || vehicle.fuelType.equalsIgnoreCase("ev"));
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        // Each key here must match the key onCreate reads back from savedInstanceState.
        outState.putString("selectedPaymentMethod", selectedPaymentMethod);
        outState.putBoolean("fullTankSelected",
                fullTankSwitch != null && fullTankSwitch.isChecked());
        outState.putBoolean("deliverySelected", deliveryRequested);
        outState.putBoolean("collectionSelected", collectionRequested);
        outState.putString("pickupTime", pickupTime);
        outState.putString("returnTime", returnTime);
        outState.putBoolean("returnTimeManuallySelected", returnTimeManuallySelected);
        outState.putBoolean("fuelDetailsExpanded", fuelDetailsExpanded);
        outState.putBoolean("deliveryDetailsExpanded", deliveryDetailsExpanded);
        super.onSaveInstanceState(outState);
    }

    /**
     * Whether to expand is judged from the current visibility, so any state other than VISIBLE
     * counts as collapsed. The delayed transition on the summary layout animates the height change
     * over 320 ms. Any content id other than the fuel details is recorded as the delivery
     * section's state.
     */
    public final void toggleSection(int contentId, int arrowId) {
        View content = findViewById(contentId);
        boolean hidden = content.getVisibility() != View.VISIBLE;
        TransitionSet transition = new AutoTransition();
        transition.setDuration(320);
        transition.setInterpolator(new PathInterpolator(0.05f, 0.7f, 0.1f, 1f));
        TransitionManager.beginDelayedTransition(
                (ViewGroup) findViewById(R.id.bookingSummaryLayout), transition);

        content.setVisibility(hidden ? View.VISIBLE : View.GONE);
        findViewById(arrowId).animate().rotation(hidden ? 180f : 0f).setDuration(250).start();
        if (contentId == R.id.fuelAddonDetails) fuelDetailsExpanded = hidden;
        else deliveryDetailsExpanded = hidden;
    }

    /**
     * A missing card is ignored. The stroke width is converted from dp to pixels, so at density
     * 3.0 it is 6 px when selected and 3 px otherwise.
     */
    public final void setCardHighlight(int cardId, boolean selected) {
        com.google.android.material.card.MaterialCardView card =
                findViewById(cardId);
        if (card == null) return;
        card.setStrokeColor(selected
                ? resolveThemeColor(R.attr.colorPrimary, 0xFF8AB4F8)
                : resolveThemeColor(
                R.attr.colorOutlineVariant, 0xFF44474E));
        card.setStrokeWidth((int) (getResources().getDisplayMetrics().density * (selected ? 2 : 1)));
    }

    /**
     * Returns the fallback when the theme lacks the attribute, the referenced colour resource when
     * the attribute points to one, and otherwise the raw colour value.
     */
    public final int resolveThemeColor(int attr, int fallback) {
        TypedValue typedValue = new TypedValue();
        if (!getTheme().resolveAttribute(attr, typedValue, true)) return fallback;
        if (typedValue.resourceId != 0) return getColor(typedValue.resourceId);
        return typedValue.data;
    }

    /**
     * The flag stops overlapping requests; the incremented id and this activity are handed to the
     * response handler with the request.
     */
    public final void loadProfile() {
        if (profileLoading) return;
        profileLoading = true;
        int requestId = ++profileRequestId;
        showDistanceLoading();
        ApiHelper.requestAsync(new BookingResponseHandler(this, requestId, 0), this, "GET", "me", null);
    }

    public final LocalDateTime earliestBookingTime() {
        // Times are taken in Asia/Kolkata. The base buffer is 45 minutes; delivery adds 30 more
        // plus the travel time, with a negative or missing travel time counted as 0. For example,
        // at 09:00 with 20 travel minutes the result is 09:00 + 95 minutes = 10:35.
        LocalDateTime now = LocalDateTime.now(ZoneId.of("Asia/Kolkata"));
        long minuteBuffer = 45;
        if (deliveryRequested) {
            Integer travel = travelMinutes;
            minuteBuffer += 30 + Math.max(0, travel == null ? 0 : travel);
        }
        return now.plusMinutes(minuteBuffer);
    }

    public final void clampPickupTime() {
        // A null minimum means no pickup slot is left on the start date, so the stored time is
        // left as it is.
        LocalTime minimum = availablePickupTime();
        if (minimum == null) return;
        try {
            // Only the first 8 characters are parsed, so a value that carries seconds or more
            // still parses as HH:mm:ss.
            String normalized = pickupTime.length() >= 8 ? pickupTime.substring(0, 8) : pickupTime;
            if (LocalTime.parse(normalized).isBefore(minimum)) {
                pickupTime = String.format(Locale.US, "%02d:%02d", minimum.getHour(), minimum.getMinute());
                if (!returnTimeManuallySelected) returnTime = pickupTime;
            }
        } catch (RuntimeException ignored) {
            // An unparsable stored time is replaced by the minimum, and the return time follows
            // unless the user picked it.
            pickupTime = String.format(Locale.US, "%02d:%02d", minimum.getHour(), minimum.getMinute());
            if (!returnTimeManuallySelected) returnTime = pickupTime;
        }
        updateTimeLabels();
    }

    public final void openProfileEdit() {
        // Clearing the flag before launching puts step 3 back on the skeleton until fresh profile
        // details are applied.
        renterDetailsConfirmed = false;
        updateSkeleton();
        profileEditLauncher.launch(new Intent(this, ProfileEditActivity.class));
    }

    /**
     * A blank name or phone falls back to the session value, but only a null email falls back, so
     * an empty email is saved as it is. The contact info is stored before the details are marked
     * confirmed, so the skeleton only clears after saving.
     */
    public static void applyRenterDetails(BookingActivity activity, String userName, String userPhone,
            String userEmail) {
        String name = userName != null && !userName.trim().isEmpty()
                ? userName.trim() : ApiHelper.getSessionName(activity);
        String phone = userPhone != null && !userPhone.trim().isEmpty()
                ? userPhone.trim() : ApiHelper.getSessionPhone(activity);
        String email = userEmail != null
                ? userEmail : ApiHelper.getSessionEmail(activity);
        activity.renterNameInput.setText(name);
        activity.renterPhoneInput.setText(phone);
        ApiHelper.saveContactInfo(activity, name, email, phone);
        activity.renterDetailsConfirmed = true;
        activity.updateSkeleton();
    }

    /**
     * The dialog opens on the stored time, or on 10:00 if that time cannot be split into hour and
     * minute numbers.
     */
    public final void pickTime(boolean pickup) {
        String current = pickup ? pickupTime : returnTime;
        int hour = 10;
        int minute = 0;
        try {
            String[] parts = current.split(":");
            hour = Integer.parseInt(parts[0]);
            minute = Integer.parseInt(parts[1]);
        } catch (Exception ignored) {
        }
        LocalDate rentalDate;
        try {
            rentalDate = LocalDate.parse(pickup ? startDate : endDate);
        } catch (RuntimeException ignored) {
            showQuoteError("Choose valid rental dates first.");
            return;
        }
        LocalDate today = LocalDate.now(ZoneId.of("Asia/Kolkata"));
        // Only a pickup has a lower bound; a return gets LocalDateTime.MIN, so the time listener
        // receives no effective limit for it.
        LocalDateTime earliestPickup = pickup ? earliestBookingTime() : LocalDateTime.MIN;
        // A pickup today with no slot left shows an error instead of opening the dialog.
        if (pickup && rentalDate.equals(today) && availablePickupTime() == null) {
            showQuoteError("There is no available pickup time left today. Choose a later pickup date.");
            return;
        }
        // When the pickup falls on the same day as the earliest allowed time, the dialog opens on
        // that minimum rather than on the stored time.
        if (pickup && rentalDate.equals(earliestPickup.toLocalDate())) {
            LocalTime minimum = availablePickupTime();
            if (minimum != null) {
                hour = minimum.getHour();
                minute = minimum.getMinute();
            }
        }
        // The final false requests the 12-hour picker layout, matching the labels formatTime12h
        // produces.
        TimePickerDialog dialog = new TimePickerDialog(this, new TimeSetListener(this, pickup, rentalDate, earliestPickup), hour, minute, false);
        dialog.show();
    }

    public final LocalTime availablePickupTime() {
        try {
            LocalDate rentalDate = LocalDate.parse(startDate);
            LocalDate today = LocalDate.now(ZoneId.of("Asia/Kolkata"));
            // Future dates open at 10:00 and past dates have no slot. For today, the earliest time
            // is rounded up to a whole minute and kept within 10:00 to 22:00.
            if (rentalDate.isAfter(today)) return LocalTime.of(10, 0);
            if (rentalDate.isBefore(today)) return null;
            LocalDateTime earliest = earliestBookingTime();
            // A buffer that crosses midnight means no slot is left on the start date.
            if (earliest.toLocalDate().isAfter(rentalDate)) return null;
            LocalTime candidate = earliest.toLocalTime();
            // Rounds up partial minutes: an earliest time of 21:59:30 becomes 22:00 and is still
            // allowed, while 22:00:10 becomes 22:01 and returns null.
            if (candidate.getSecond() != 0 || candidate.getNano() != 0) {
                candidate = candidate.plusMinutes(1);
            }
            if (candidate.isBefore(LocalTime.of(10, 0))) candidate = LocalTime.of(10, 0);
            return candidate.isAfter(LocalTime.of(22, 0)) ? null : candidate;
        } catch (RuntimeException ignored) {
            // Falls back to the default opening time when the rental date cannot be parsed.
            return LocalTime.of(10, 0);
        }
    }

    public static String formatTime12h(String value) {
        try {
            // Strict parsing means a value such as "25:00" fails and is returned unchanged;
            // "14:30" formats as "2:30 PM" in an English locale.
            java.text.DateFormat input = new java.text.SimpleDateFormat("HH:mm", Locale.US);
            input.setLenient(false);
            java.util.Date parsed = input.parse(value);
            if (parsed != null) {
                return new java.text.SimpleDateFormat("h:mm a", Locale.getDefault()).format(parsed);
            }
        } catch (java.text.ParseException | RuntimeException ignored) {
        }
        return value;
    }

    public final void updateTimeLabels() {
        Button pickup = findViewById(R.id.btnPickupTime);
        Button returnButton = findViewById(R.id.btnReturnTime);
        if (pickup == null || returnButton == null) return;
        // The prefixes show whether the vehicle is delivered or picked up and whether it is
        // collected or returned.
        pickup.setText((deliveryRequested ? "Delivery · " : "Self pick-up · ") + formatTime12h(pickupTime));
        returnButton.setText((collectionRequested ? "Collection · " : "Return · ") + formatTime12h(returnTime));
        TextView locationLabel = findViewById(R.id.txtBookingLocationLabel);
        if (locationLabel != null) {
            locationLabel.setText(deliveryRequested ? "Delivery address" : "Pickup area");
        }
        TextView modeHint = findViewById(R.id.txtDeliveryModeHint);
        // Chooses one of four hints from the two add-on flags.
        if (modeHint != null) modeHint.setText(deliveryRequested
                ? collectionRequested
                ? "Your vehicle will be delivered at the selected time. The agent will collect it from you at return."
                : "Your vehicle will be delivered at the selected time. Return it to the pickup location."
                : collectionRequested
                ? "Pick up the vehicle yourself. The agent will collect it from you at return."
                : "Self pickup and return · turn on for delivery to your saved location.");
    }

    public final void requestQuote(boolean full) {
        // A new id is taken for each quote. The old masks are cleared, the full-tank switch is
        // locked and the proceed button is disabled while the request is pending.
        int requestId = ++quoteRequestId;
        currentFullTankSelected = full;
        quoteLoaded = false;
        Button proceedButton =
                findViewById(R.id.btnProceedQr);
        proceedButton.setText("Proceed to pay");
        proceedButton.setEnabled(false);
        fullTankSwitch.setEnabled(false);
        clearPriceStyles();
        ((TextView) findViewById(R.id.txtFuelAddonAmount)).setText("Loading…");
        ((TextView) findViewById(R.id.txtBottomTotal)).setText("…");
        findViewById(R.id.rowDiscount).setVisibility(View.VISIBLE);
        findViewById(R.id.rowPlatformFee).setVisibility(View.VISIBLE);
        findViewById(R.id.txtFuelBreakdown).setVisibility(
                full && !isElectricVehicle() ? View.VISIBLE : View.GONE);
        // These placeholders only set the width of each masked block, because setPriceText makes
        // the text transparent over a rounded background.
        setPriceText("₹00,000.00", R.id.txtFuelCharge);
        setPriceText("Based on 00 L tank × ₹000.00/L", R.id.txtFuelEstimateDetail);
        setPriceText("₹00,000.00", R.id.txtRentalFee);
        setPriceText("−₹00,000.00", R.id.txtDiscount);
        setPriceText("₹00,000.00", R.id.txtPlatformFee);
        setPriceText("₹00,000.00", R.id.txtFuelAmount);
        setPriceText("₹00,000.00", R.id.txtTotalPrice);

        // The animator is given a light and a dark colour from the theme, with fixed fallbacks,
        // and repeats forward and back every 850 ms.
        int lightColor = resolveThemeColor(
                R.attr.colorSurfaceContainerHighest,
                0xFF303236);
        int darkColor = resolveThemeColor(
                R.attr.colorOutlineVariant, 0xFF55585D);
        priceAnimator = ValueAnimator.ofFloat(0f, 1f);
        priceAnimator.setDuration(850);
        priceAnimator.setRepeatCount(ValueAnimator.INFINITE);
        priceAnimator.setRepeatMode(ValueAnimator.REVERSE);
        priceAnimator.addUpdateListener(
                new BookingColorAnimator(this, lightColor, darkColor));
        priceAnimator.start();

        // An add-on without coordinates or a distance, or a delivery without a travel time, cannot
        // be quoted. No request is sent, and because quoteLoaded is false the proceed button stays
        // disabled.
        if ((deliveryRequested || collectionRequested)
                && (renterLatitude == null || renterLongitude == null
                || distanceKm == null
                || (deliveryRequested && travelMinutes == null))) {
            updateProceedButton();
            return;
        }

        // A vehicle id that is not a whole number makes Long.parseLong throw, which is caught
        // below and shown as invalid booking information.
        try {
            StringBuilder query = new StringBuilder(
                    "bookings/quote?vehicleId=")
                    .append(Long.parseLong(vehicle.id))
                    .append("&startDate=").append(startDate)
                    .append("&endDate=").append(endDate)
                    .append("&pickupTime=").append(pickupTime)
                    .append("&returnTime=").append(returnTime)
                    .append("&fullTankSelected=").append(full)
                    .append("&deliveryRequested=").append(deliveryRequested)
                    .append("&collectionRequested=").append(collectionRequested);
            // Coordinates are added only when an add-on needs them; the early return above
            // guarantees they are present in that case.
            if ((deliveryRequested || collectionRequested)
                    && renterLatitude != null && renterLongitude != null) {
                query.append("&renterLatitude=").append(renterLatitude)
                        .append("&renterLongitude=").append(renterLongitude);
            }
            // Tag 2 on the handler, together with requestId, goes with the request.
            ApiHelper.requestAsync(new BookingResponseHandler(this, requestId, 2), this, "GET", query.toString(), null);
        } catch (Exception exception) {
            showQuoteError("Booking information is invalid.");
        }
    }
    public final void showQuoteError(String message) {
        // Stops the mask animation, marks the quote as not loaded, hides the optional rows and
        // fills every price field with a placeholder.
        clearPriceStyles();
        quoteLoaded = false;
        findViewById(R.id.rowDiscount).setVisibility(View.GONE);
        findViewById(R.id.rowPlatformFee).setVisibility(View.GONE);
        findViewById(R.id.txtFuelBreakdown).setVisibility(View.GONE);
        fullTankSwitch.setEnabled(false);
        fuelAddonCharge = null;
        ((TextView) findViewById(R.id.txtFuelAddonAmount)).setText("Unavailable");
        ((TextView) findViewById(R.id.txtFuelCharge)).setText("Unavailable");
        ((TextView) findViewById(R.id.txtFuelTankCapacity)).setText("Unavailable");
        ((TextView) findViewById(R.id.txtFuelPricePerLitre)).setText("Unavailable");
        ((TextView) findViewById(R.id.txtFuelEstimateDetail)).setText(message);
        ((TextView) findViewById(R.id.txtRentalFee)).setText("—");
        ((TextView) findViewById(R.id.txtTotalPrice)).setText("—");
        ((TextView) findViewById(R.id.txtBottomTotal)).setText("—");
        Button proceed = findViewById(R.id.btnProceedQr);
        // The proceed button becomes an enabled Retry button so the user can ask for another
        // quote.
        proceed.setText("Retry");
        proceed.setEnabled(true);
        ErrorMessages.showErrorMessage(this, message);
    }

    public final void updateProceedButton() {
        View proceedButton = findViewById(R.id.btnProceedQr);
        if (proceedButton != null) {
            // Enabled only when a quote is loaded and, if either add-on is on, the distance is
            // also known.
            proceedButton.setEnabled(quoteLoaded
                    && (!(deliveryRequested || collectionRequested)
                    || distanceKm != null));
        }
    }

    public final void showDeliveryDetail(String message) {
        TextView detail = findViewById(R.id.txtDeliveryDetail);
        // Null and empty messages both clear the text and hide the line.
        detail.setText(message == null ? "" : message);
        detail.setVisibility(message == null || message.isEmpty()
                ? View.GONE
                : View.VISIBLE);
    }

    public final void showDistanceLoading() {
        TextView distance = findViewById(R.id.txtDeliveryDistance);
        // Hides the location prompt and shows the calculating text while the distance is looked
        // up.
        distance.setText("Finding vehicle distance from your saved location…");
        distance.setVisibility(View.VISIBLE);
        findViewById(R.id.txtProfileLocationPrompt).setVisibility(View.GONE);
        showDeliveryDetail("Using the location saved in your profile.");
        ((TextView) findViewById(R.id.txtDeliveryCharge)).setText("Calculating…");
    }

    public final void showAmountRow(
            int rowId,
            int amountId,
            BigDecimal amount,
            boolean discount) {
        // Null, zero and negative amounts hide the row; a discount of 150 shows as "−₹150.00".
        boolean visible = amount != null && amount.signum() > 0;
        findViewById(rowId).setVisibility(visible ? View.VISIBLE : View.GONE);
        if (visible) {
            ((TextView) findViewById(amountId)).setText(
                    (discount ? "−" : "") + formatRupees(amount));
        }
    }

    public static void applyNoSavedLocation(BookingActivity activity) {
        // With no saved location, the coordinates and distance are cleared and the delivery rates
        // go back to the defaults.
        activity.renterLatitude = null;
        activity.renterLongitude = null;
        activity.distanceKm = null;
        activity.deliveryBaseFee = BASE_DELIVERY_FEE;
        activity.deliveryPerKmFee = PER_KM_DELIVERY_FEE;
        TextView distance = activity.findViewById(R.id.txtDeliveryDistance);
        distance.setText("Add your location to see how far the vehicle is from you.");
        distance.setVisibility(View.VISIBLE);
        activity.findViewById(R.id.txtProfileLocationPrompt).setVisibility(View.VISIBLE);
        ((TextView) activity.findViewById(R.id.txtDeliveryLocation)).setText("No saved location");
        activity.showDeliveryDetail("Delivery is unavailable until your profile has a saved location.");
        // Both add-ons are cleared and their switches unchecked without callbacks, since neither
        // can be priced without a location.
        activity.deliveryRequested = false;
        activity.collectionRequested = false;
        setCheckedSilently(
                (CompoundButton) activity.findViewById(R.id.switchDelivery),
                activity.deliverySwitchListener);
        CompoundButton collectionSwitch =
                activity.findViewById(R.id.switchCollection);
        if (collectionSwitch != null) {
            collectionSwitch.setEnabled(true);
            setCheckedSilently(
                    collectionSwitch,
                    activity.collectionSwitchListener);
        }
        // The labels and prices are refreshed before re-quoting, and the current full-tank choice
        // is kept for the new quote.
        activity.updateTimeLabels();
        activity.updateDeliveryPrices();
        activity.requestQuote(activity.currentFullTankSelected);
        activity.updateProceedButton();
    }

    public static void applyDeliveryUnavailable(
            BookingActivity activity,
            String message) {
        // Unlike applyNoSavedLocation, the saved coordinates are kept here; only the distance and
        // travel time are dropped.
        activity.distanceKm = null;
        activity.travelMinutes = null;
        activity.deliveryBaseFee = BASE_DELIVERY_FEE;
        activity.deliveryPerKmFee = PER_KM_DELIVERY_FEE;
        TextView distance = activity.findViewById(R.id.txtDeliveryDistance);
        distance.setText("Distance unavailable");
        distance.setVisibility(View.VISIBLE);
        activity.findViewById(R.id.txtProfileLocationPrompt).setVisibility(View.GONE);
        CompoundButton deliverySwitch = activity.findViewById(R.id.switchDelivery);
        // The delivery switch is only touched when it is checked, and collection only when it was
        // requested, so an already-off state is left alone.
        if (deliverySwitch != null && deliverySwitch.isChecked()) {
            activity.deliveryRequested = false;
            setCheckedSilently(deliverySwitch, activity.deliverySwitchListener);
        }
        if (activity.collectionRequested) {
            activity.collectionRequested = false;
            setCheckedSilently(
                    activity.findViewById(R.id.switchCollection),
                    activity.collectionSwitchListener);
        }
        CompoundButton collectionSwitch =
                activity.findViewById(R.id.switchCollection);
        if (collectionSwitch != null) collectionSwitch.setEnabled(true);
        activity.updateTimeLabels();
        // The caller's message is followed by a fixed note that both add-ons are now off.
        activity.showDeliveryDetail(
                message + " Delivery and return collection are off; you can continue without them.");
        ((TextView) activity.findViewById(R.id.txtDeliveryLocation)).setText("Unavailable");
        activity.setCardHighlight(R.id.cardDelivery, false);
        activity.updateDeliveryPrices();
        activity.requestQuote(activity.currentFullTankSelected);
        activity.updateProceedButton();
    }

    public final void updateDeliveryPrices() {
        // One trip costs base plus distance times rate, rounded to paise: 20.00 + 3.25 km × 14.00
        // = 65.50. Delivery and collection are each charged this same amount when selected.
        BigDecimal fee = distanceKm == null ? null : deliveryBaseFee
                .add(distanceKm.multiply(deliveryPerKmFee))
                .setScale(2, RoundingMode.HALF_UP);
        deliveryCharge = deliveryRequested && fee != null ? fee : ZERO_MONEY;
        collectionCharge = collectionRequested && fee != null ? fee : ZERO_MONEY;
        ((TextView) findViewById(R.id.txtDeliveryCharge))
                .setText(fee == null ? "—" : formatRupees(fee) + " per trip");
        // With a known distance the route, formula and amount are filled in, and the detail line
        // is hidden by passing null.
        if (distanceKm != null) {
            // The route shows the distance rounded to one decimal, so 3.25 appears as "3.3 km".
            // Any provider other than OSRM adds a straight-line note.
            String km = distanceKm.setScale(1, RoundingMode.HALF_UP).toPlainString();
            ((TextView) findViewById(R.id.txtDeliveryRoute))
                    .setText(km + " km" + ("OSRM".equals(routingProvider) ? " " : " (straight line)"));
            ((TextView) findViewById(R.id.txtDeliveryFormula)).setText(
                    formatRupees(deliveryBaseFee) + " base + " + km
                            + " km × " + formatRupees(deliveryPerKmFee) + "/km");
            ((TextView) findViewById(R.id.txtDeliveryExpandedAmount))
                    .setText(formatRupees(fee));
            showDeliveryDetail(null);
        } else {
            ((TextView) findViewById(R.id.txtDeliveryRoute)).setText("—");
            ((TextView) findViewById(R.id.txtDeliveryFormula)).setText("");
            ((TextView) findViewById(R.id.txtDeliveryExpandedAmount)).setText("—");
        }
        setCardHighlight(R.id.cardDelivery, deliveryRequested);
        // The delivery and collection rows appear only for the add-ons that are selected, even
        // when their charge is 0.00 because no distance is known.
        findViewById(R.id.rowDelivery).setVisibility(deliveryRequested ? View.VISIBLE : View.GONE);
        findViewById(R.id.rowCollection).setVisibility(collectionRequested ? View.VISIBLE : View.GONE);
        ((TextView) findViewById(R.id.txtDeliveryAmount)).setText(formatRupees(deliveryCharge));
        ((TextView) findViewById(R.id.txtCollectionAmount)).setText(formatRupees(collectionCharge));
        // The total is left alone until a quote has loaded, so the placeholder total is not
        // overwritten with a partial sum.
        if (!quoteLoaded) return;
        // Recomputed from the quoted base plus both trip charges, for example 1500.00 + 65.50 +
        // 65.50 = 1631.00.
        totalAmount = baseRentalFee.add(deliveryCharge).add(collectionCharge)
                .setScale(2, RoundingMode.HALF_UP);
        ((TextView) findViewById(R.id.txtTotalPrice)).setText(formatRupees(totalAmount));
        ((TextView) findViewById(R.id.txtBottomTotal)).setText(formatRupees(totalAmount));
    }
    public static String formatDate(String isoDate) {
        // Null gives an empty string.
        if (isoDate == null) return "";
        try {
            java.text.DateFormat parser =
                    new java.text.SimpleDateFormat("yyyy-MM-dd", Locale.US);
            parser.setLenient(false);
            // The parser and the formatter both use UTC, so the day printed matches the day in the
            // text whatever the device time zone.
            parser.setTimeZone(java.util.TimeZone.getTimeZone("UTC"));
            // Only the first ten characters are read, so a timestamp after the date is ignored. A
            // shorter string throws and the input is returned unchanged.
            java.util.Date date = parser.parse(isoDate.substring(0, 10));
            if (date == null) return isoDate;
            java.text.DateFormat formatter =
                    new java.text.SimpleDateFormat("d MMM yyyy", Locale.getDefault());
            formatter.setTimeZone(java.util.TimeZone.getTimeZone("UTC"));
            return formatter.format(date);
        } catch (java.text.ParseException | RuntimeException ignored) {
            return isoDate;
        }
    }

    // ── Payment method highlight ───────────────────────────────────────

    public final void highlightPaymentMethod(String method) {
        // The method is stored even when it matches no card, in which case every card is drawn
        // unselected.
        selectedPaymentMethod = method;
        int primary = getColor(R.color.md_theme_primary);
        int surface = getColor(R.color.md_theme_surface);
        int primaryContainer = getColor(R.color.md_theme_primaryContainer);
        int outline = getColor(R.color.md_theme_outline);
        int[] cardIds = {
                R.id.cardPayWithQr, R.id.cardPayWithSlice, R.id.cardPayWithGooglePay,
                R.id.cardPayWithPhonePe, R.id.cardPayWithOtherUpi
        };
        String[] methods = {
                "QR", "Slice", "Google Pay", "PhonePe", "Other UPI apps"
        };
        // cardIds and methods are parallel arrays, so each card sits at the same index as its
        // label.
        for (int i = 0; i < cardIds.length; i++) {
            com.google.android.material.card.MaterialCardView card = findViewById(cardIds[i]);
            boolean selected = methods[i].equals(method);
            card.setCardBackgroundColor(selected ? primaryContainer : surface);
            card.setStrokeColor(selected ? primary : outline);
            card.setSelected(selected);
        }
    }

    // ── UPI deep link ──────────────────────────────────────────────────

    public final String buildUpiUri() {
        // The payee, name and note are URI-encoded, and the amount is written as a plain
        // two-decimal string such as 1631.00, without grouping or exponent.
        return "upi://pay?pa=" + Uri.encode(UPI_VPA)
                + "&pn=" + Uri.encode(MERCHANT_NAME)
                + "&am=" + totalAmount.setScale(2, RoundingMode.HALF_UP).toPlainString()
                + "&cu=INR"
                + "&tn=" + Uri.encode("WheelHub Booking " + vehicle.name);
    }

    public final void showStep(int step) {
        currentStep = step;
        // Only the views for the chosen step are shown, and the summary and bottom bar belong to
        // step 1. The progress bar reads 33, 67 and 100 for steps 1, 2 and 3.
        findViewById(R.id.bookingSummaryLayout).setVisibility(step == 1 ? View.VISIBLE : View.GONE);
        findViewById(R.id.bookingBottomBar).setVisibility(step == 1 ? View.VISIBLE : View.GONE);
        findViewById(R.id.step2Layout).setVisibility(step == 2 ? View.VISIBLE : View.GONE);
        findViewById(R.id.step3Layout).setVisibility(step == 3 ? View.VISIBLE : View.GONE);
        ((com.google.android.material.progressindicator.LinearProgressIndicator)
                findViewById(R.id.stepProgress)).setProgressCompat(Math.round(step * 100f / 3f), true);
        // Called on every step change so the skeleton is hidden outside step 3 and matches the
        // confirmation state on it.
        updateSkeleton();
        ((ScrollView) findViewById(R.id.bookingScroll)).scrollTo(0, 0);
        // Insets are applied again because the bottom bar may have just been shown or hidden.
        ViewCompat.requestApplyInsets(findViewById(R.id.bookingRoot));
    }

    public final void setPriceText(String value, int id) {
        TextView view = findViewById(id);
        if (view == null) return;
        // The colours are recorded only the first time a view is masked, so a second call does not
        // store the transparent colour as the one to restore.
        if (!priceOriginalColors.containsKey(view)) {
            priceOriginalColors.put(view, view.getTextColors());
        }
        view.setText(value);
        // The text is kept but made transparent so its width shapes the rounded 8 dp background
        // block.
        view.setTextColor(Color.TRANSPARENT);
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(resolveThemeColor(
                R.attr.colorSurfaceContainerHighest,
                0xFF303236));
        drawable.setCornerRadius(getResources().getDisplayMetrics().density * 8f);
        view.setBackground(drawable);
        priceBackgroundDrawables.add(drawable);
    }

    public final void clearPriceStyles() {
        if (priceAnimator != null) {
            // Cancelling stops the infinite repeat before the drawables it updates are dropped.
            priceAnimator.cancel();
            priceAnimator = null;
        }
        priceBackgroundDrawables.clear();
        for (java.util.Map.Entry<TextView, ColorStateList> entry :
                priceOriginalColors.entrySet()) {
            // Each masked view gets its background removed, its recorded colours back and its text
            // cleared, so callers must set real values afterwards.
            entry.getKey().setBackground(null);
            entry.getKey().setTextColor(entry.getValue());
            entry.getKey().setText("");
        }
        priceOriginalColors.clear();
    }

    public final void updateSkeleton() {
        View profileSkeleton = findViewById(R.id.bookingProfileSkeleton);
        View submitButton = findViewById(R.id.btnSubmitBooking);
        // Outside step 3 the skeleton is always hidden and the renter fields are left as they are.
        if (currentStep != 3) {
            hideSkeleton();
            return;
        }
        // Confirmed details show the name and phone fields and enable submit.
        if (renterDetailsConfirmed) {
            hideSkeleton();
            profileSkeleton.setVisibility(View.GONE);
            renterNameLayout.setVisibility(View.VISIBLE);
            renterPhoneLayout.setVisibility(View.VISIBLE);
            submitButton.setEnabled(true);
            return;
        }
        // Unconfirmed details show the skeleton at full alpha, hide the fields and block submit
        // until confirmation.
        profileSkeleton.setVisibility(View.VISIBLE);
        profileSkeleton.setAlpha(1f);
        renterNameLayout.setVisibility(View.GONE);
        renterPhoneLayout.setVisibility(View.GONE);
        submitButton.setEnabled(false);
        // Created once and reused; its listener receives alpha values that pulse between 0.42 and
        // 1 over 760 ms, forward and back.
        if (skeletonAnimator == null) {
            skeletonAnimator = ValueAnimator.ofFloat(0.42f, 1f);
            skeletonAnimator.setDuration(760);
            skeletonAnimator.setRepeatMode(ValueAnimator.REVERSE);
            skeletonAnimator.setRepeatCount(ValueAnimator.INFINITE);
            skeletonAnimator.addUpdateListener(
                    new SkeletonPulseListener(0, profileSkeleton));
        }
        // Starting only when not already started prevents restarting the pulse on repeated calls.
        if (!skeletonAnimator.isStarted()) skeletonAnimator.start();
    }

    public final void hideSkeleton() {
        if (skeletonAnimator != null) {
            // The animator is dropped after cancelling so the next updateSkeleton builds a new
            // one.
            skeletonAnimator.cancel();
            skeletonAnimator = null;
        }
        // Alpha is reset so the view does not reappear half-faded next time it is shown.
        View profileSkeleton = findViewById(R.id.bookingProfileSkeleton);
        if (profileSkeleton != null) {
            profileSkeleton.setAlpha(1f);
            profileSkeleton.setVisibility(View.GONE);
        }
    }

    public final void goBackStep() {
        // From step 1, back closes the activity; from later steps it moves back one step.
        if (currentStep > 1) showStep(currentStep - 1);
        else finish();
    }

    public static void setCheckedSilently(
            CompoundButton button,
            CompoundButton.OnCheckedChangeListener listener) {
        // The listener is detached while the switch is unchecked, so the change fires no callback,
        // and then the same instance is reattached. The switch always ends unchecked.
        button.setOnCheckedChangeListener(null);
        button.setChecked(false);
        button.setOnCheckedChangeListener(listener);
    }

    public static BigDecimal parseMoney(String value) {
        // Null or unparsable text gives 0.00; otherwise the value is rounded to paise, so "12.345"
        // becomes 12.35.
        try { return new BigDecimal(value).setScale(2, RoundingMode.HALF_UP); }
        catch (Exception e) { return ZERO_MONEY; }
    }

    public static String formatDuration(BigDecimal durationHours) {
        // The total is rounded to whole minutes with at least one day, so 26.5 hours is 1590
        // minutes, shown as "1 day 2 hr 30 min", while 12 hours still shows as "1 day".
        long minutes = Math.max(1440, durationHours.multiply(new BigDecimal("60"))
                .setScale(0, RoundingMode.HALF_UP).longValue());
        // Whole days come from 1440-minute blocks, and the remaining hours and minutes are added
        // only when non-zero.
        long totalDays = minutes / 1440;
        long hours = (minutes % 1440) / 60;
        long mins = minutes % 60;
        StringBuilder value = new StringBuilder()
                .append(totalDays).append(totalDays == 1 ? " day" : " days");
        if (hours > 0) value.append(" ").append(hours).append(" hr");
        if (mins > 0) value.append(" ").append(mins).append(" min");
        return value.toString();
    }

}
