/*
 * Drives a form screen for listing a new vehicle or editing one passed in the intent extra
 * "edit_vehicle". onCreate binds the views, registers the photo-picker and location-permission
 * launchers, and in edit mode fills the fields, turning stored enum-style values into dropdown
 * labels. submitVehicle either resumes a photo upload through uploadPhotos when an upload key is
 * held, or checks every field, resolves map coordinates and sends a JSON payload as POST or PUT.
 * The public fields carry state between these methods and the callbacks created here, such as the
 * chosen photo files, upload keys and the resolved latitude and longitude.
 */
package com.oops.wheelhub;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textfield.MaterialAutoCompleteTextView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import java.io.File;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONObject;

import unnamed.AddVehicleClickListener;
import unnamed.ActionCallback;
import unnamed.ApiHelper;
import unnamed.BaseActivity;
import unnamed.RequestCallback;
import unnamed.CoverOptionClickListener;
import unnamed.DropdownItemClickListener;
import unnamed.EqualsIgnoreCasePredicate;
import unnamed.TextHelpers;
import unnamed.ErrorMessages;
import unnamed.MapsLinkParser;
import unnamed.ScreenHelpers;
import unnamed.TaggedCallback;
import unnamed.Vehicle;
import unnamed.VehicleAdapter;
import unnamed.VehicleCallback;
import unnamed.VehicleImageLoader;

/**
 * Every view field below is null until onCreate has run setContentView and the findViewById calls,
 * so the other methods must only run after onCreate.
 */
public class AddVehicleActivity extends BaseActivity {
    /**
     * Slot of the photo shown as the cover in refreshCoverPreview; with 0, the first entry of
     * selectedPhotos gets the lime outline and the "Cover" label.
     */
    public static final int COVER_INDEX = 0;

    public TextInputLayout nameLayout, typeLayout, fuelLayout, seatsLayout, transmissionLayout;
    public TextInputLayout priceLayout, mileageLayout, locationLayout, locationUrlLayout, fuelTankLayout;
    public TextInputEditText nameInput, priceInput, mileageInput, locationInput, locationUrlInput, fuelTankInput;
    public MaterialAutoCompleteTextView typeInput, fuelInput, transmissionInput, seatsInput;
    /**
     * coverOptions, coverImages and coverLabels are parallel arrays of three built in onCreate;
     * index i in each refers to the same card and to selectedPhotos.get(i).
     */
    public MaterialCardView[] coverOptions;
    public ImageView[] coverImages;
    public TextView[] coverLabels;
    public LinearLayout coverChoices;
    public ImageView photoPreview;
    public View photoCard;
    public TextView noPhotoText, photoHintText;
    public MaterialButton submitButton;
    public ArrayList existingPhotos = new ArrayList<>();
    /**
     * submitVehicle requires exactly three of these files for a new listing, and onDestroy deletes
     * them unless an upload has started.
     */
    public ArrayList<File> selectedPhotos = new ArrayList<>();
    /**
     * Read by submitVehicle: when this key, or pendingUploadKey for a new listing, is set and
     * photos are chosen, the form is not checked or resent and only the photos are uploaded under
     * that key.
     */
    public String uploadKey;
    public String pendingUploadKey;
    /**
     * Set by uploadPhotos and never cleared here; once true, onDestroy leaves the selected files
     * on disk.
     */
    public boolean uploadStarted;
    /**
     * Coordinates sent with the listing; they come from the Maps link or the vehicle being edited,
     * and are cleared for a new listing when the link field is empty.
     */
    public Double latitude;
    public Double longitude;
    /**
     * Link that latitude and longitude currently belong to; submitVehicle skips a new lookup while
     * the link text still equals it and both values are set.
     */
    public String lastLocationUrl;
    /**
     * True while a resolveLink call started by submitVehicle is outstanding, so repeated taps do
     * not start a second lookup.
     */
    public boolean coordinateLookupPending;
    /**
     * Non-null only in edit mode; it switches the request to PUT, changes the photo rules and
     * keeps old coordinates when the link is cleared.
     */
    public Vehicle editingVehicle;
    public ActivityResultLauncher photoPickerLauncher;
    public ActivityResultLauncher locationPermissionLauncher;

    /**
     * Shows one card per chosen photo, up to three, and hides the whole row when fewer than two
     * are chosen. For example, two photos give count 2: cards 0 and 1 are shown and card 2 is
     * hidden.
     */
    public final void refreshCoverPreview() {
        int count = Math.min(coverOptions.length, selectedPhotos.size());
        coverChoices.setVisibility(count > 1 ? View.VISIBLE : View.GONE);
        for (int i = 0; i < 3; i++) {
            if (i >= count) {
                coverOptions[i].setVisibility(View.GONE);
                continue;
            }

            coverOptions[i].setVisibility(View.VISIBLE);
            coverImages[i].setImageURI(Uri.fromFile(selectedPhotos.get(i)));
            coverOptions[i].setStrokeColor(getColor(i == COVER_INDEX ? R.color.wheelhub_brand_lime : R.color.md_theme_outline));
            // Converts dp to pixels: at density 2.625 the cover gets round(5.25) = 5 px and the
            // others round(2.625) = 3 px.
            coverOptions[i].setStrokeWidth(Math.round((i == COVER_INDEX ? 2 : 1) * getResources().getDisplayMetrics().density));
            coverLabels[i].setText(i == COVER_INDEX ? "Cover" : "Photo " + (i + 1));
            // Each card gets a listener built with its slot index, so the listener knows which
            // photo was tapped.
            coverOptions[i].setOnClickListener(new CoverOptionClickListener(this, i, 0));
        }
    }

    /**
     * Runs in stages: resume a photo upload, check photo counts, check that required fields are
     * filled, check values against allowed sets and numeric ranges, then send the request. Each
     * stage returns early on failure with submitButton left as it was; only a fully valid form
     * disables it.
     */
    public final void submitVehicle() {
        // With a held upload key and chosen photos, nothing else is checked or sent; only the
        // photos are uploaded under that key.
        if (uploadKey != null && !selectedPhotos.isEmpty()) {
            uploadPhotos(uploadKey, selectedPhotos);
            return;
        }

        // A new listing with a pending key but no photos gets a message asking for photos instead
        // of resubmitting the form.
        if (editingVehicle == null && pendingUploadKey != null) {
            if (!selectedPhotos.isEmpty()) {
                uploadPhotos(pendingUploadKey, selectedPhotos);
                return;
            }
            ErrorMessages.showErrorMessage(this, "Choose a photo before retrying the upload.");
            return;
        }
        // A new listing is refused unless both existingPhotos and selectedPhotos hold exactly
        // three entries.
        if (editingVehicle == null && (existingPhotos.size() != 3 || selectedPhotos.size() != 3)) {
            ErrorMessages.showErrorMessage(this, "Add 3 clear vehicle photos before listing it.");
            return;
        }

        // For an edit the count rule applies only when existingPhotos is non-empty; otherwise the
        // edit continues with any photo count.
        if (editingVehicle != null && !existingPhotos.isEmpty()
                && (existingPhotos.size() != 3 || selectedPhotos.size() != 3)) {
            ErrorMessages.showErrorMessage(this,
                    "Choose 3 photos to replace the current photo set, or choose none to keep the existing photos.");
            return;
        }
        String name = TextHelpers.textOf(nameInput);
        String type = typeInput.getText().toString().trim();
        String fuelType = fuelInput.getText().toString().trim();
        String transmission = transmissionInput.getText().toString().trim();
        String seats = seatsInput.getText().toString().trim();

        String price = TextHelpers.textOf(priceInput);
        String mileage = TextHelpers.textOf(mileageInput);

        String location = TextHelpers.textOf(locationInput);
        // A null Editable on these two optional fields becomes the empty string, which later means
        // the field was left blank.
        String locationUrl = locationUrlInput.getText() == null ? "" : TextHelpers.textOf(locationUrlInput);
        String fuelTank = fuelTankInput.getText() == null ? "" : TextHelpers.textOf(fuelTankInput);

        // The non-short-circuit &= runs every requireField call, so each empty field shows its own
        // error instead of stopping at the first.
        boolean valid = ScreenHelpers.requireField(nameLayout, name, "Enter a vehicle name");
        valid &= ScreenHelpers.requireField(typeLayout, type, "Choose a category");
        valid &= ScreenHelpers.requireField(fuelLayout, fuelType, "Choose a fuel type");
        valid &= ScreenHelpers.requireField(seatsLayout, seats, "Choose seat capacity");
        valid &= ScreenHelpers.requireField(priceLayout, price, "Enter a daily price");
        valid &= ScreenHelpers.requireField(mileageLayout, mileage, "Enter mileage or range");
        valid &= ScreenHelpers.requireField(locationLayout, location, "Enter a city or area");
        // A link, when given, must pass isMapsUrl; an empty or accepted link clears any earlier
        // error on the field.
        if (!locationUrl.isEmpty() && !MapsLinkParser.isMapsUrl(locationUrl)) {
            locationUrlLayout.setError("Use a Google Maps share link");
            valid = false;
        } else {
            locationUrlLayout.setError(null);
        }
        if (!locationUrl.isEmpty()) {
            double[] coordinates = MapsLinkParser.parseMapsLink(locationUrl);
            // Coordinates found in the link text are used directly, index 0 as latitude and index
            // 1 as longitude.
            if (coordinates != null) {
                latitude = coordinates[0];
                longitude = coordinates[1];
            } else if (!locationUrl.equals(lastLocationUrl) || latitude == null || longitude == null) {
                // Coordinates are not in the link itself, so resolve it in the background first.
                locationUrlLayout.setError(coordinateLookupPending
                        ? "Reading coordinates from the Maps link…"
                        : "Reading pin coordinates from the Maps link… try List My Vehicle again in a moment.");
                // The pending flag keeps further taps from starting another lookup; the form stays
                // invalid in this pass, so the user must submit again once coordinates are known.
                if (!coordinateLookupPending) {
                    coordinateLookupPending = true;
                    MapsLinkParser.resolveLink(this, locationUrl, new ActionCallback(this, 0, locationUrl));
                }
                valid = false;
            }
        } else if (editingVehicle == null) {
            // With no link, a new listing sends no coordinates, while an edit keeps those loaded
            // in onCreate.
            latitude = null;
            longitude = null;
        }
        // Only petrol and diesel vehicles need a tank capacity; updateFuelTankVisibility uses the
        // same test to show the field.
        boolean fuelRequiresTankCapacity = "Petrol".equalsIgnoreCase(fuelType)
                || "Diesel".equalsIgnoreCase(fuelType);
        if (fuelRequiresTankCapacity) {
            valid &= ScreenHelpers.requireField(fuelTankLayout, fuelTank, "Enter the fuel tank capacity in litres");
        }
        // Only cars need a transmission; other types pass a placeholder value.
        valid &= ScreenHelpers.requireField(transmissionLayout,
                "Car".equalsIgnoreCase(type) ? transmission : "not-required",
                "Choose a transmission");
        if (!valid) {
            // Focuses the first layout in this list that shows an error; the list order, not the
            // check order, decides which one, and a layout without an edit text ends the search
            // with nothing focused.
            for (TextInputLayout layout : new TextInputLayout[]{nameLayout, typeLayout, fuelLayout, transmissionLayout,
                    seatsLayout, priceLayout, mileageLayout, locationLayout, locationUrlLayout, fuelTankLayout}) {
                if (layout.getError() != null) {
                    if (layout.getEditText() != null) {
                        layout.getEditText().requestFocus();
                    }
                    break;
                }
            }
            return;
        }

        // Filled fields must also hold allowed values; only the first failure, in the order type,
        // fuel, transmission, gets an error. Transmission is compared case-insensitively with the
        // two car labels.
        if (!ScreenHelpers.isValidVehicleType(type)
                || !ScreenHelpers.isValidFuelType(fuelType)
                || ("Car".equalsIgnoreCase(type)
                && !Arrays.stream(new String[]{"Automatic", "Manual (geared)"})
                        .anyMatch(new EqualsIgnoreCasePredicate(transmission)))) {
            if (!ScreenHelpers.isValidVehicleType(type)) {
                ScreenHelpers.showFieldError(typeLayout, "Choose Car, Bike, or Scooter");
            } else if (!ScreenHelpers.isValidFuelType(fuelType)) {
                ScreenHelpers.showFieldError(fuelLayout, "Choose Petrol, Diesel, or EV");
            } else {
                ScreenHelpers.showFieldError(transmissionLayout, "Choose a valid transmission");
            }
            return;
        }
        int seatingCapacity;
        try {
            // Seats come from a dropdown but are still parsed, since the text field can hold any
            // string.
            seatingCapacity = Integer.parseInt(seats);
        } catch (NumberFormatException invalidSeats) {
            ScreenHelpers.showFieldError(seatsLayout, "Choose a valid seating capacity");
            return;
        }
        // Cars accept 2 to 8 seats and every other type exactly 2: a Car with 5 passes, a Scooter
        // with 4 is rejected.
        if (("Car".equalsIgnoreCase(type) && (seatingCapacity < 2 || seatingCapacity > 8))
                || (!"Car".equalsIgnoreCase(type) && seatingCapacity != 2)) {
            ScreenHelpers.showFieldError(seatsLayout, "Cars allow 2–8 seats; bikes and scooters have 2");
            return;
        }

        double parsedPrice;
        try {
            // parseDouble accepts strings such as "NaN" and "Infinity", so the isFinite check
            // below is needed as well as the positive check.
            parsedPrice = Double.parseDouble(price);
        } catch (NumberFormatException invalidPrice) {
            ScreenHelpers.showFieldError(priceLayout, "Enter a valid daily price");
            return;
        }
        if (!Double.isFinite(parsedPrice) || parsedPrice <= 0) {
            ScreenHelpers.showFieldError(priceLayout, "Price must be greater than zero");
            return;
        }
        BigDecimal parsedMileage;
        try {
            // BigDecimal keeps the decimal exactly as typed, so the range check has no rounding:
            // "0" fails signum, "999.99" passes and "999.991" is above the limit.
            parsedMileage = new BigDecimal(mileage);
        } catch (NumberFormatException invalidMileage) {
            ScreenHelpers.showFieldError(mileageLayout, "Enter a valid mileage or range");
            return;
        }
        if (parsedMileage.signum() <= 0 || parsedMileage.compareTo(new BigDecimal("999.99")) > 0) {
            ScreenHelpers.showFieldError(mileageLayout, "Use a value between 0.01 and 999.99");
            return;
        }
        BigDecimal parsedFuelTank = null;
        if (fuelRequiresTankCapacity) {
            try {
                // Parsed only for petrol or diesel, otherwise parsedFuelTank stays null; "0.05" is
                // below 0.1 and fails, while "300" itself passes.
                parsedFuelTank = new BigDecimal(fuelTank);
            } catch (NumberFormatException invalidFuelTank) {
                ScreenHelpers.showFieldError(fuelTankLayout, "Enter a valid tank capacity");
                return;
            }
            if (parsedFuelTank.compareTo(new BigDecimal("0.1")) < 0
                    || parsedFuelTank.compareTo(new BigDecimal("300")) > 0) {
                ScreenHelpers.showFieldError(fuelTankLayout, "Use a capacity between 0.1 and 300 litres");
                return;
            }
        }

        // The button is disabled before the request, so further taps cannot send it again while it
        // runs.
        submitButton.setEnabled(false);
        submitButton.setText("Submitting…");
        Double pricePerDay = parsedPrice;
        // Values that do not apply become null: a blank link, and the transmission for any type
        // but Car.
        String parsedLocationUrl = !locationUrl.isEmpty() ? locationUrl : null;
        Double locationLatitude = latitude;
        Double locationLongitude = longitude;
        String transmissionValue = "Car".equalsIgnoreCase(type) ? transmission : null;
        Integer parsedSeatingCapacity = seatingCapacity;
        // jsonOf receives alternating key and value entries, so each key must stay directly before
        // its value.
        JSONObject payload = ApiHelper.jsonOf(new Object[]{
                "name", name,
                "type", type,
                "pricePerDay", pricePerDay,
                "location", location,
                "locationUrl", parsedLocationUrl,
                "locationLatitude", locationLatitude,
                "locationLongitude", locationLongitude,
                "fuelType", fuelType,
                "fuelTankCapacityLitres", parsedFuelTank,
                "transmission", transmissionValue,
                "seatingCapacity", parsedSeatingCapacity,
                "mileageKmPerUnit", parsedMileage
        });
        // New listings use POST to "vehicles"; edits use PUT on the vehicle's path, for example
        // "vehicles/42" for id 42.
        String method = editingVehicle == null ? "POST" : "PUT";
        String endpoint = editingVehicle == null ? "vehicles" : "vehicles/" + editingVehicle.id;
        ApiHelper.requestAsync(new TaggedCallback(2, this), this, method, endpoint, payload);
    }

    public final void uploadPhotos(String key, ArrayList<File> files) {
        // Set before the upload call so onDestroy will not delete the files being sent; the key is
        // also passed to the callback.
        uploadStarted = true;
        submitButton.setEnabled(false);
        submitButton.setText("Uploading photos…");
        photoHintText.setText("Uploading " + files.size() + " optimized photo(s)…");
        ApiHelper.uploadFiles(this, key, files, new RequestCallback(this, 0, key));
    }

    /**
     * Shows the tank field only for petrol or diesel; for any other fuel it empties the field and
     * its error, so switching back later starts from a blank entry.
     */
    public final void updateFuelTankVisibility() {
        String fuelType = fuelInput.getText().toString().trim();
        boolean required = "Petrol".equalsIgnoreCase(fuelType) || "Diesel".equalsIgnoreCase(fuelType);
        fuelTankLayout.setVisibility(required ? View.VISIBLE : View.GONE);
        if (!required) {
            fuelTankInput.setText("");
            fuelTankLayout.setError(null);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Launchers are registered before setContentView because registerForActivityResult must be
        // called before the activity is started.
        photoPickerLauncher = registerForActivityResult(new ActivityResultContracts.GetMultipleContents(), new VehicleCallback(this, 0));
        locationPermissionLauncher = registerForActivityResult(new ActivityResultContracts.RequestMultiplePermissions(), new VehicleCallback(this, 1));

        setContentView(R.layout.activity_add_vehicle);

        ScreenHelpers.applyInsets(findViewById(R.id.vehicleFormRoot));
        MaterialToolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationOnClickListener(new AddVehicleClickListener(this, 0));
        nameInput = findViewById(R.id.edtVehicleName);
        typeInput = findViewById(R.id.actVehicleType);
        fuelInput = findViewById(R.id.actFuelType);
        transmissionInput = findViewById(R.id.actTransmission);
        seatsInput = findViewById(R.id.actSeatingCapacity);
        transmissionLayout = findViewById(R.id.layoutTransmission);
        seatsLayout = findViewById(R.id.layoutSeatingCapacity);
        nameLayout = findViewById(R.id.layoutVehicleName);
        typeLayout = findViewById(R.id.layoutVehicleType);
        fuelLayout = findViewById(R.id.layoutVehicleFuel);
        priceLayout = findViewById(R.id.layoutVehiclePrice);
        mileageLayout = findViewById(R.id.layoutVehicleMileage);
        locationLayout = findViewById(R.id.layoutVehicleLocation);
        locationUrlLayout = findViewById(R.id.layoutVehicleLocationUrl);
        fuelTankLayout = findViewById(R.id.layoutFuelTankCapacity);
        fuelTankInput = findViewById(R.id.edtFuelTankCapacity);
        fuelInput.setOnItemClickListener(new DropdownItemClickListener(this, 0));
        ScreenHelpers.setupDropdowns(this, typeInput, fuelInput, transmissionInput, seatsInput,
                transmissionLayout, seatsLayout);
        priceInput = findViewById(R.id.edtVehiclePrice);
        mileageInput = findViewById(R.id.edtVehicleMileage);
        locationInput = findViewById(R.id.edtVehicleLocation);
        locationUrlInput = findViewById(R.id.edtVehicleLocationUrl);
        findViewById(R.id.btnUseCurrentVehicleLocation).setOnClickListener(new AddVehicleClickListener(this, 1));
        photoPreview = findViewById(R.id.imgVehiclePhotoPreview);
        photoCard = findViewById(R.id.cardVehiclePhotoPreview);
        noPhotoText = findViewById(R.id.txtNoPhotoSelected);
        photoHintText = findViewById(R.id.txtPhotoUploadHint);
        coverChoices = findViewById(R.id.photoCoverChoices);
        coverOptions = new MaterialCardView[]{
                findViewById(R.id.coverOption1), findViewById(R.id.coverOption2), findViewById(R.id.coverOption3)
        };
        coverImages = new ImageView[]{
                findViewById(R.id.imgCoverOption1), findViewById(R.id.imgCoverOption2), findViewById(R.id.imgCoverOption3)
        };
        coverLabels = new TextView[]{
                findViewById(R.id.txtCoverOption1), findViewById(R.id.txtCoverOption2), findViewById(R.id.txtCoverOption3)
        };
        submitButton = findViewById(R.id.btnSubmitVehicle);

        // Edit mode starts only when the extra is a Vehicle; any other object leaves the screen in
        // create mode.
        if (getIntent().hasExtra("edit_vehicle")) {
            Object vehicle = getIntent().getSerializableExtra("edit_vehicle");
            if (vehicle instanceof Vehicle) {
                editingVehicle = (Vehicle) vehicle;
                toolbar.setTitle("Edit listing");
                ((TextView) findViewById(R.id.txtVehicleFormHeadline))
                        .setText("Update your vehicle details");
                ((TextView) findViewById(R.id.txtVehicleFormDescription))
                        .setText("Your changes will be reviewed before the listing is available again.");
                submitButton.setText("Save changes");
                nameInput.setText(editingVehicle.name);
                typeInput.setText(editingVehicle.type, false);
                // Maps stored fuel values to dropdown labels ignoring case: "PETROL" to Petrol,
                // "DIESEL" to Diesel, "ELECTRIC" to EV; other values are shown unchanged. Passing
                // false to setText keeps the dropdown from filtering or opening.
                fuelInput.setText(editingVehicle.fuelType == null ? "" : ("PETROL".equalsIgnoreCase(editingVehicle.fuelType)
                        ? "Petrol" : "DIESEL".equalsIgnoreCase(editingVehicle.fuelType) ? "Diesel"
                        : "ELECTRIC".equalsIgnoreCase(editingVehicle.fuelType) ? "EV" : editingVehicle.fuelType), false);
                // Only cars get transmission, the seats dropdown and the car seat list; a missing
                // seat count is shown as 2.
                if ("Car".equalsIgnoreCase(editingVehicle.type)) {
                    transmissionInput.setText(editingVehicle.transmission == null ? "" : (
                            "MANUAL".equalsIgnoreCase(editingVehicle.transmission) ? "Manual (geared)"
                                    : "AUTOMATIC".equalsIgnoreCase(editingVehicle.transmission) ? "Automatic"
                                    : editingVehicle.transmission), false);
                    seatsInput.setText(editingVehicle.seatingCapacity == null
                            ? "2" : String.valueOf(editingVehicle.seatingCapacity), false);
                    transmissionLayout.setVisibility(View.VISIBLE);
                    seatsLayout.setEnabled(true);
                    seatsLayout.setEndIconVisible(true);
                    seatsLayout.setHint("Seats");
                    seatsInput.setAdapter(new ArrayAdapter<>(this,
                            android.R.layout.simple_dropdown_item_1line,
                            getResources().getStringArray(R.array.car_seat_counts)));
                }
                // stripTrailingZeros with toPlainString turns 1500.0 into "1500" and 12.50 into
                // "12.5", without scientific notation.
                priceInput.setText(BigDecimal.valueOf(editingVehicle.pricePerDay).stripTrailingZeros().toPlainString());
                if (editingVehicle.mileageKmPerUnit != null) {
                    mileageInput.setText(editingVehicle.mileageKmPerUnit.stripTrailingZeros().toPlainString());
                }
                locationInput.setText(editingVehicle.location);
                locationUrlInput.setText(editingVehicle.locationUrl);
                if (editingVehicle.fuelTankCapacityLitres != null) {
                    fuelTankInput.setText(editingVehicle.fuelTankCapacityLitres.stripTrailingZeros().toPlainString());
                }
                // Coordinates and lastLocationUrl are taken from the vehicle, so an unchanged link
                // passes submitVehicle without a new lookup.
                latitude = editingVehicle.locationLatitude == null ? null : editingVehicle.locationLatitude.doubleValue();
                longitude = editingVehicle.locationLongitude == null ? null : editingVehicle.locationLongitude.doubleValue();
                lastLocationUrl = editingVehicle.locationUrl;
                // Runs after the fuel field is filled, so a vehicle that is neither petrol nor
                // diesel has its tank field emptied and hidden.
                updateFuelTankVisibility();
                // Only the stored image URL is previewed; selectedPhotos stays empty until the
                // user picks new photos.
                if (editingVehicle.imageUrl != null && !editingVehicle.imageUrl.trim().isEmpty()) {
                    photoCard.setVisibility(View.VISIBLE);
                    noPhotoText.setVisibility(View.GONE);
                    VehicleImageLoader.load(photoPreview, editingVehicle.imageUrl,
                            VehicleAdapter.iconFor(editingVehicle), null);
                    photoHintText.setText("Current photos are kept. Select 3 photos only if you want to replace them.");
                } else {
                    photoHintText.setText("Current photos are kept. Select 3 photos to replace them.");
                }
            }
        }

        findViewById(R.id.btnChooseVehiclePhoto).setOnClickListener(new AddVehicleClickListener(this, 2));
        submitButton.setOnClickListener(new AddVehicleClickListener(this, 3));
        // Also runs in create mode, where the fuel field starts empty and the tank field is
        // therefore hidden.
        updateFuelTankVisibility();

    }

    @Override
    public final void onDestroy() {
        // Photos are deleted only when the screen is really closing, not on a configuration
        // change, and only if no upload has started with them.
        if (isFinishing() && !uploadStarted) {
            clearSelectedPhotos();
        }
        super.onDestroy();
    }

    /**
     * Deletes each non-null file, then empties the list so later code sees no chosen photos.
     */
    public final void clearSelectedPhotos() {
        for (File photo : selectedPhotos) {
            if (photo != null) {
                photo.delete();
            }
        }
        selectedPhotos.clear();
    }
}
