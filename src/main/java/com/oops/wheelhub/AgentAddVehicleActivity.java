/*
 * Runs the screen that creates or edits a vehicle listing. It builds the form and fills it in from
 * a Vehicle passed as "edit_agent_vehicle". On submit it checks each field and sends the values as
 * a POST to "vehicles" or a PUT to "vehicles/<id>". The helper listener and handler classes get
 * this activity and work through its public fields and methods. Maps share links are parsed for
 * coordinates, or resolved in the background, and submitting waits until they are known. When a
 * resume token or failed upload key is set, the next submit retries the photo upload instead of
 * sending the form.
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
import java.io.Serializable;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONObject;

import unnamed.ApiHelper;
import unnamed.BaseActivity;
import unnamed.RequestCallback;
import unnamed.CoverOptionClickListener;
import unnamed.ActionCallback;
import unnamed.EqualsIgnoreCasePredicate;
import unnamed.TextHelpers;
import unnamed.ErrorMessages;
import unnamed.MapsLinkParser;
import unnamed.MultiTaskHandler;
import unnamed.ScreenHelpers;
import unnamed.VehicleAdapter;
import unnamed.VehicleFormClickListener;
import unnamed.VehicleFormResultHandler;
import unnamed.VehicleImageLoader;
import unnamed.Vehicle;

public class AgentAddVehicleActivity extends BaseActivity {

    /**
     * Null in create mode. When set, it fills in the form, lets the photo set be left unchanged,
     * and turns the request into a PUT on its id.
     */
    public Vehicle editingVehicle;

    /**
     * For a new listing, this list and photoFiles must each hold exactly 3 entries before submit
     * goes ahead.
     */
    public ArrayList<Uri> pendingPhotoUris = new ArrayList<>();
    /**
     * Files deleted by deleteTempPhotoFiles when the screen finishes, unless an upload is still
     * running. Index 0 is shown as the cover.
     */
    public ArrayList<File> photoFiles = new ArrayList<>();

    /**
     * Both launchers are registered in onCreate with VehicleFormResultHandler, using mode 0 for
     * picking photos and mode 1 for location permissions.
     */
    public ActivityResultLauncher pickPhotosLauncher;
    public ActivityResultLauncher locationPermissionLauncher;

    public TextInputLayout vehicleNameLayout;
    public TextInputLayout vehicleTypeLayout;
    public TextInputLayout transmissionLayout;
    public TextInputLayout seatingLayout;
    public TextInputLayout fuelLayout;
    public TextInputLayout priceLayout;
    public TextInputLayout mileageLayout;
    public TextInputLayout locationLayout;
    public TextInputLayout locationUrlLayout;
    public TextInputLayout fuelTankLayout;
    public TextInputEditText vehicleNameInput;
    public MaterialAutoCompleteTextView vehicleTypeDropdown;
    public MaterialAutoCompleteTextView fuelTypeDropdown;
    public MaterialAutoCompleteTextView transmissionDropdown;
    public MaterialAutoCompleteTextView seatingDropdown;
    public TextInputEditText priceInput;
    public TextInputEditText mileageInput;
    public TextInputEditText locationInput;
    public TextInputEditText locationUrlInput;
    public TextInputEditText fuelTankInput;
    public ImageView photoPreview;
    public View photoPreviewCard;
    public TextView noPhotoText;
    public TextView photoHintText;
    public LinearLayout coverChoicesLayout;
    public MaterialCardView[] coverOptionCards;
    public ImageView[] coverOptionImages;
    public TextView[] coverOptionTexts;
    public MaterialButton submitButton;
    /**
     * Boxed so that null means no coordinates are known. Both values go into the request body as
     * they are.
     */
    public Double latitude;
    public Double longitude;
    /**
     * True while a background resolve of a short Maps link is running, so pressing submit again
     * does not start a second resolve.
     */
    public boolean mapsLinkResolving;
    /**
     * The link whose coordinates latitude and longitude currently hold. An unparseable link may
     * reuse them only while the text still equals this value.
     */
    public String lastResolvedMapsUrl;
    public String resumeUploadToken;
    public String failedUploadKey;
    /**
     * Set by uploadPhotos. It keeps onDestroy from deleting photo files that an upload is still
     * reading.
     */
    public boolean uploadInProgress;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both launchers must be registered here, before the activity is started, as the Activity
        // Result API requires.
        pickPhotosLauncher = registerForActivityResult(new ActivityResultContracts.GetMultipleContents(), new VehicleFormResultHandler(this, 0));
        locationPermissionLauncher = registerForActivityResult(new ActivityResultContracts.RequestMultiplePermissions(), new VehicleFormResultHandler(this, 1));
        setContentView(R.layout.activity_agent_add_vehicle);
        ScreenHelpers.applyInsets(findViewById(R.id.vehicleFormRoot));

        MaterialToolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationOnClickListener(v -> finish());

        vehicleNameInput = findViewById(R.id.edtVehicleName);
        vehicleTypeDropdown = findViewById(R.id.actVehicleType);
        fuelTypeDropdown = findViewById(R.id.actFuelType);
        transmissionDropdown = findViewById(R.id.actTransmission);
        seatingDropdown = findViewById(R.id.actSeatingCapacity);
        transmissionLayout = findViewById(R.id.layoutTransmission);
        seatingLayout = findViewById(R.id.layoutSeatingCapacity);
        vehicleNameLayout = findViewById(R.id.layoutVehicleName);
        vehicleTypeLayout = findViewById(R.id.layoutVehicleType);
        fuelLayout = findViewById(R.id.layoutVehicleFuel);
        priceLayout = findViewById(R.id.layoutVehiclePrice);
        mileageLayout = findViewById(R.id.layoutVehicleMileage);
        locationLayout = findViewById(R.id.layoutVehicleLocation);
        locationUrlLayout = findViewById(R.id.layoutVehicleLocationUrl);
        fuelTankLayout = findViewById(R.id.layoutFuelTankCapacity);
        fuelTankInput = findViewById(R.id.edtFuelTankCapacity);
        // Changing the fuel type shows or hides the tank capacity field and clears it.
        fuelTypeDropdown.setOnItemClickListener((parent, view, position, id) -> updateFuelTankVisibility());
        ScreenHelpers.setupDropdowns(
                this,
                vehicleTypeDropdown,
                fuelTypeDropdown,
                transmissionDropdown,
                seatingDropdown,
                transmissionLayout,
                seatingLayout);
        priceInput = findViewById(R.id.edtVehiclePrice);
        mileageInput = findViewById(R.id.edtVehicleMileage);
        locationInput = findViewById(R.id.edtVehicleLocation);
        locationUrlInput = findViewById(R.id.edtVehicleLocationUrl);
        // Mode 1 of the shared click listener is bound to the current-location button. Mode 2 is
        // bound to the photo button further down.
        findViewById(R.id.btnUseCurrentVehicleLocation).setOnClickListener(new VehicleFormClickListener(this, 1));
        photoPreview = findViewById(R.id.imgVehiclePhotoPreview);
        photoPreviewCard = findViewById(R.id.cardVehiclePhotoPreview);
        noPhotoText = findViewById(R.id.txtNoPhotoSelected);
        photoHintText = findViewById(R.id.txtPhotoUploadHint);
        coverChoicesLayout = findViewById(R.id.photoCoverChoices);
        // The three cover arrays are indexed together by refreshCoverPreview, so they must keep
        // the same length and order.
        coverOptionCards = new MaterialCardView[]{
                findViewById(R.id.coverOption1),
                findViewById(R.id.coverOption2),
                findViewById(R.id.coverOption3)
        };
        coverOptionImages = new ImageView[]{
                findViewById(R.id.imgCoverOption1),
                findViewById(R.id.imgCoverOption2),
                findViewById(R.id.imgCoverOption3)
        };
        coverOptionTexts = new TextView[]{
                findViewById(R.id.txtCoverOption1),
                findViewById(R.id.txtCoverOption2),
                findViewById(R.id.txtCoverOption3)
        };
        submitButton = findViewById(R.id.btnSubmitVehicle);

        // Edit mode starts only if the extra is a Vehicle. A missing extra or one of any other
        // type leaves the screen in create mode.
        Serializable editableSerializable = getIntent().getSerializableExtra("edit_agent_vehicle");
        if (editableSerializable instanceof Vehicle) {
            editingVehicle = (Vehicle) editableSerializable;
            toolbar.setTitle("Edit WheelHub listing");
            submitButton.setText("Save changes");
            vehicleNameInput.setText(editingVehicle.name);
            vehicleTypeDropdown.setText(editingVehicle.type, false);
            fuelTypeDropdown.setText(fuelLabel(editingVehicle.fuelType), false);
            // Only cars get transmission and seat prefill. A null seat capacity shows "2", and the
            // seat list is swapped for the car seat counts.
            if ("Car".equalsIgnoreCase(editingVehicle.type)) {
                transmissionDropdown.setText(transmissionLabel(editingVehicle.transmission), false);
                seatingDropdown.setText(
                        editingVehicle.seatingCapacity == null ? "2" : String.valueOf(editingVehicle.seatingCapacity),
                        false);
                transmissionLayout.setVisibility(View.VISIBLE);
                seatingLayout.setEnabled(true);
                seatingLayout.setEndIconVisible(true);
                seatingLayout.setHint("Seats");
                seatingDropdown.setAdapter(new ArrayAdapter<>(
                        this,
                        android.R.layout.simple_dropdown_item_1line,
                        getResources().getStringArray(R.array.car_seat_counts)));
            }
            // The double price goes through clean, so 1500.0 is shown as "1500" and 12.50 as
            // "12.5".
            priceInput.setText(clean(
                    BigDecimal.valueOf(editingVehicle.pricePerDay)));
            if (editingVehicle.mileageKmPerUnit != null) {
                mileageInput.setText(clean(editingVehicle.mileageKmPerUnit));
            }
            locationInput.setText(editingVehicle.location);
            locationUrlInput.setText(editingVehicle.locationUrl);
            if (editingVehicle.fuelTankCapacityLitres != null) {
                fuelTankInput.setText(clean(editingVehicle.fuelTankCapacityLitres));
            }
            // Stored coordinates are copied as Doubles, so an unchanged, unparseable Maps link can
            // still be submitted with them.
            latitude = editingVehicle.locationLatitude == null ? null : Double.valueOf(editingVehicle.locationLatitude.doubleValue());
            longitude = editingVehicle.locationLongitude == null ? null : Double.valueOf(editingVehicle.locationLongitude.doubleValue());
            // Seeding this value with the stored link lets submitVehicle accept that link without
            // resolving it again.
            lastResolvedMapsUrl = editingVehicle.locationUrl;
            // Brings the tank field in line with the fuel label just filled in. The same call at
            // the end of onCreate covers create mode.
            updateFuelTankVisibility();
            // A null, empty or all-whitespace image URL leaves the preview hidden and only changes
            // the hint.
            if (editingVehicle.imageUrl == null || editingVehicle.imageUrl.codePoints().allMatch(Character::isWhitespace)) {
                photoHintText.setText("Current photos are kept. Select 3 photos to replace them.");
            } else {
                photoPreviewCard.setVisibility(View.VISIBLE);
                noPhotoText.setVisibility(View.GONE);
                VehicleImageLoader.load(photoPreview, editingVehicle.imageUrl, VehicleAdapter.iconFor(editingVehicle), null);
                photoHintText.setText("Current photos are kept. Select 3 photos only if you want to replace them.");
            }
        }

        findViewById(R.id.btnChooseVehiclePhoto).setOnClickListener(new VehicleFormClickListener(this, 2));
        submitButton.setOnClickListener(v -> submitVehicle());
        updateFuelTankVisibility();
    }

    @Override
    public final void onDestroy() {
        // isFinishing is false across configuration changes, so picked photos survive a rotation.
        // Files are also kept while an upload is running.
        if (isFinishing() && !uploadInProgress) {
            deleteTempPhotoFiles();
        }
        super.onDestroy();
    }

    /**
     * Each non-null file is deleted without checking the result, and the list is then emptied.
     * pendingPhotoUris is left as it is.
     */
    public final void deleteTempPhotoFiles() {
        for (File photo : photoFiles) {
            if (photo != null) {
                photo.delete();
            }
        }
        photoFiles.clear();
    }

    public final void refreshCoverPreview() {
        // Shows up to three thumbnails. The row appears only when there are two or more photos.
        // For example, with 2 files, cards 0 and 1 show and card 2 is hidden.
        int visiblePhotos = Math.min(coverOptionCards.length, photoFiles.size());
        coverChoicesLayout.setVisibility(visiblePhotos > 1 ? View.VISIBLE : View.GONE);
        for (int i = 0; i < coverOptionCards.length; i++) {
            if (i >= visiblePhotos) {
                coverOptionCards[i].setVisibility(View.GONE);
                continue;
            }
            coverOptionCards[i].setVisibility(View.VISIBLE);
            coverOptionImages[i].setImageURI(Uri.fromFile(photoFiles.get(i)));
            // The cover card gets the lime stroke at 2dp and the others get the outline colour at
            // 1dp. At a density of 3.0 that is 6px and 3px.
            coverOptionCards[i].setStrokeColor(getColor(i == 0 ? R.color.wheelhub_brand_lime : R.color.md_theme_outline));
            coverOptionCards[i].setStrokeWidth(Math.round((i == 0 ? 2 : 1) * getResources().getDisplayMetrics().density));
            coverOptionTexts[i].setText(i == 0 ? "Cover" : "Photo " + (i + 1));
            // Each card's listener is given its own index i.
            coverOptionCards[i].setOnClickListener(new CoverOptionClickListener(this, i, 1));
        }
    }

    public final void submitVehicle() {
        // A pending photo upload is retried before the form is validated again.
        if (resumeUploadToken != null && !photoFiles.isEmpty()) {
            uploadPhotos(resumeUploadToken, photoFiles);
            return;
        }
        // A resume token with no photos falls through to here. A failed upload key with no photos
        // stops with a message instead of sending the form again.
        if (failedUploadKey != null) {
            if (photoFiles.isEmpty()) {
                ErrorMessages.showErrorMessage(this, "Choose a photo before retrying the upload.");
                return;
            }
            uploadPhotos(failedUploadKey, photoFiles);
            return;
        }

        // Create mode needs both the picked URIs and the prepared files to number exactly 3. For
        // example, 2 photos are refused.
        if (editingVehicle == null && (pendingPhotoUris.size() != 3 || photoFiles.size() != 3)) {
            ErrorMessages.showErrorMessage(this, "Add 3 clear vehicle photos before adding it.");
            return;
        }
        // In edit mode, picking no photos keeps the current set. Any other count than 3 is
        // refused.
        if (editingVehicle != null && !pendingPhotoUris.isEmpty() && (pendingPhotoUris.size() != 3 || photoFiles.size() != 3)) {
            ErrorMessages.showErrorMessage(this, "Choose 3 photos to replace the current photo set, or choose none to keep the existing photos.");
            return;
        }

        String name = TextHelpers.textOf(vehicleNameInput);
        String type = vehicleTypeDropdown.getText().toString().trim();
        String fuel = fuelTypeDropdown.getText().toString().trim();
        String transmission = transmissionDropdown.getText().toString().trim();
        String seatingText = seatingDropdown.getText().toString().trim();
        String priceText = TextHelpers.textOf(priceInput);
        String mileageText = TextHelpers.textOf(mileageInput);
        String locationText = TextHelpers.textOf(locationInput);
        // A null Editable becomes "", so the later isEmpty checks do not fail on these two fields.
        String locationUrlText = locationUrlInput.getText() == null ? "" : TextHelpers.textOf(locationUrlInput);
        String fuelTankText = fuelTankInput.getText() == null ? "" : TextHelpers.textOf(fuelTankInput);

        // Using &= instead of returning early runs every requireField, so each missing field shows
        // its own error at once.
        boolean ok = true;
        ok &= ScreenHelpers.requireField(vehicleNameLayout, name, "Enter a vehicle name");
        ok &= ScreenHelpers.requireField(vehicleTypeLayout, type, "Choose a category");
        ok &= ScreenHelpers.requireField(fuelLayout, fuel, "Choose a fuel type");
        ok &= ScreenHelpers.requireField(seatingLayout, seatingText, "Choose seat capacity");
        ok &= ScreenHelpers.requireField(priceLayout, priceText, "Enter a daily price");
        ok &= ScreenHelpers.requireField(mileageLayout, mileageText, "Enter mileage or range");
        ok &= ScreenHelpers.requireField(locationLayout, locationText, "Enter a city or area");
        if (!MapsLinkParser.isMapsUrl(locationUrlText)) {
            locationUrlLayout.setError("Use a Google Maps share link");
            ok = false;
        } else {
            locationUrlLayout.setError(null);
        }
        // A link that parses directly gives the coordinates. If it does not parse, the held
        // coordinates are reused only when the link is unchanged and both values are set.
        // Otherwise submit fails and a single background resolve is started.
        if (!locationUrlText.isEmpty()) {
            double[] coordinates = MapsLinkParser.parseMapsLink(locationUrlText);
            if (coordinates != null) {
                latitude = coordinates[0];
                longitude = coordinates[1];
            } else if (!locationUrlText.equals(lastResolvedMapsUrl) || latitude == null || longitude == null) {
                // Short links are resolved in the background; submitting waits for the coordinates.
                locationUrlLayout.setError(mapsLinkResolving
                        ? "Reading coordinates from the Maps link…"
                        : "Reading pin coordinates from the Maps link… try Add vehicle again in a moment.");
                ok = false;
                if (!mapsLinkResolving) {
                    mapsLinkResolving = true;
                    MapsLinkParser.resolveLink(this, locationUrlText, new ActionCallback(this, 1, locationUrlText));
                }
            }
        } else {
            // An empty link clears the coordinates, so both are sent as null.
            latitude = null;
            longitude = null;
        }

        // Petrol and Diesel need a tank size, matched case-insensitively. This is the same rule
        // that updateFuelTankVisibility uses to show the field.
        boolean needsTank = "Petrol".equalsIgnoreCase(fuel) || "Diesel".equalsIgnoreCase(fuel);
        if (needsTank) {
            ok &= ScreenHelpers.requireField(fuelTankLayout, fuelTankText, "Enter the fuel tank capacity in litres");
        }

        // For bikes and scooters, a placeholder lets the transmission requireField pass, while
        // null is what gets sent.
        String normalisedTransmission = "Car".equalsIgnoreCase(type) ? transmission : "not-required";
        ok &= ScreenHelpers.requireField(transmissionLayout, normalisedTransmission, "Choose a transmission");

        // Focus goes to the first layout with an error, in on-screen order. The loop stops at that
        // layout even when it has no EditText.
        if (!ok) {
            for (TextInputLayout layout : new TextInputLayout[]{
                    vehicleNameLayout,
                    vehicleTypeLayout,
                    fuelLayout,
                    transmissionLayout,
                    seatingLayout,
                    priceLayout,
                    mileageLayout,
                    locationLayout,
                    locationUrlLayout,
                    fuelTankLayout
            }) {
                if (layout.getError() != null) {
                    if (layout.getEditText() != null) {
                        layout.getEditText().requestFocus();
                    }
                    break;
                }
            }
            return;
        }
        // Type and fuel values are checked only after every required field is present. Each check
        // returns on its first failure.
        if (!ScreenHelpers.isValidVehicleType(type)) {
            ScreenHelpers.showFieldError(vehicleTypeLayout, "Choose Car, Bike, or Scooter");
            return;
        }
        if (!ScreenHelpers.isValidFuelType(fuel)) {
            ScreenHelpers.showFieldError(fuelLayout, "Choose Petrol, Diesel, or EV");
            return;
        }
        // A car's transmission must match "Automatic" or "Manual (geared)", ignoring case.
        if ("Car".equalsIgnoreCase(type)
                && (normalisedTransmission == null
                || !Arrays.stream(new String[]{"Automatic", "Manual (geared)"})
                        .anyMatch(new EqualsIgnoreCasePredicate(normalisedTransmission)))) {
            ScreenHelpers.showFieldError(transmissionLayout, "Choose a valid transmission");
            return;
        }
        int seats;
        try {
            seats = Integer.parseInt(seatingText);
        } catch (NumberFormatException e) {
            ScreenHelpers.showFieldError(seatingLayout, "Choose a valid seating capacity");
            return;
        }
        // A car needs 2 to 8 seats, and any other type needs exactly 2. For example, Car with 9
        // fails, Bike with 2 passes, and Scooter with 4 fails.
        if ("Car".equalsIgnoreCase(type) ? seats < 2 || seats > 8 : seats != 2) {
            ScreenHelpers.showFieldError(seatingLayout, "Cars allow 2–8 seats; bikes and scooters have 2");
            return;
        }
        double price;
        try {
            price = Double.parseDouble(priceText);
        } catch (NumberFormatException e) {
            ScreenHelpers.showFieldError(priceLayout, "Enter a valid daily price");
            return;
        }
        // parseDouble accepts "NaN" and "Infinity", which the isFinite test rejects. "0" and
        // negative prices are refused.
        if (!Double.isFinite(price) || price <= 0) {
            ScreenHelpers.showFieldError(priceLayout, "Price must be greater than zero");
            return;
        }
        BigDecimal mileage;
        try {
            mileage = new BigDecimal(mileageText);
        } catch (NumberFormatException e) {
            ScreenHelpers.showFieldError(mileageLayout, "Enter a valid mileage or range");
            return;
        }
        // Zero, negative values and anything above 999.99 are refused. For example, "1000" fails
        // and "999.99" passes.
        if (mileage.signum() <= 0 || mileage.compareTo(new BigDecimal("999.99")) > 0) {
            ScreenHelpers.showFieldError(mileageLayout, "Use a value between 0.01 and 999.99");
            return;
        }
        BigDecimal fuelTank = null;
        if (needsTank) {
            try {
                fuelTank = new BigDecimal(fuelTankText);
            } catch (NumberFormatException e) {
                ScreenHelpers.showFieldError(fuelTankLayout, "Enter a valid tank capacity");
                return;
            }
            // Both bounds are inclusive. "0.05" and "300.5" fail, while "0.1" and "300" pass.
            if (fuelTank.compareTo(new BigDecimal("0.1")) < 0
                    || fuelTank.compareTo(new BigDecimal("300")) > 0) {
                ScreenHelpers.showFieldError(fuelTankLayout, "Use a capacity between 0.1 and 300 litres");
                return;
            }
        }

        // The button is disabled before the request goes out, so a second tap cannot send it
        // again.
        submitButton.setEnabled(false);
        submitButton.setText("Adding vehicle…");
        // An empty link and a non-car transmission are sent as null. The price goes in as a
        // double, while mileage and tank size stay BigDecimal.
        JSONObject body = ApiHelper.jsonOf(
                "name", name,
                "type", type,
                "pricePerDay", price,
                "location", locationText,
                "locationUrl", locationUrlText.isEmpty() ? null : locationUrlText,
                "locationLatitude", latitude,
                "locationLongitude", longitude,
                "fuelType", fuel,
                "fuelTankCapacityLitres", fuelTank,
                "transmission", "Car".equalsIgnoreCase(type) ? transmission : null,
                "seatingCapacity", seats,
                "mileageKmPerUnit", mileage);
        // Edit mode updates the existing listing in place by its id.
        String method = editingVehicle == null ? "POST" : "PUT";
        String path = editingVehicle == null
                ? "vehicles"
                : "vehicles/" + editingVehicle.id;
        ApiHelper.requestAsync(new MultiTaskHandler(3, this), this, method, path, body);
    }

    /**
     * Hiding the field also clears its text and error, so a stale tank value is neither kept nor
     * shown.
     */
    public final void updateFuelTankVisibility() {
        String fuel = fuelTypeDropdown.getText().toString().trim();
        boolean needsTank = "Petrol".equalsIgnoreCase(fuel) || "Diesel".equalsIgnoreCase(fuel);
        fuelTankLayout.setVisibility(needsTank ? View.VISIBLE : View.GONE);
        if (!needsTank) {
            fuelTankInput.setText("");
            fuelTankLayout.setError(null);
        }
    }

    /**
     * The token is passed both to the upload and to the callback. The flag set here keeps
     * onDestroy from deleting the files during the upload.
     */
    public final void uploadPhotos(String uploadToken, ArrayList<File> photos) {
        uploadInProgress = true;
        submitButton.setEnabled(false);
        submitButton.setText("Uploading photos…");
        photoHintText.setText("Uploading " + photos.size() + " optimized photo(s)…");
        ApiHelper.uploadFiles(this, uploadToken, photos, new RequestCallback(this, 4, uploadToken));
    }

    // Plain decimal text without trailing zeros.
    private static String clean(BigDecimal value) {
        // Zero is turned into a plain "0" instead of being stripped. For example, 12.50 gives
        // "12.5" and 1.5E+3 gives "1500".
        return (value.signum() == 0 ? new BigDecimal(BigInteger.ZERO, 0) : value.stripTrailingZeros()).toPlainString();
    }

    // Maps the stored fuel constant to the dropdown label.
    private static String fuelLabel(String fuelType) {
        // A value that is not recognised, including null, is returned unchanged. For example,
        // "electric" gives "EV".
        if ("PETROL".equalsIgnoreCase(fuelType)) {
            return "Petrol";
        } else if ("DIESEL".equalsIgnoreCase(fuelType)) {
            return "Diesel";
        } else if ("ELECTRIC".equalsIgnoreCase(fuelType)) {
            return "EV";
        }
        return fuelType;
    }

    // Maps the stored transmission constant to the dropdown label.
    private static String transmissionLabel(String transmission) {
        // Anything other than "MANUAL", ignoring case, is passed through unchanged. For example,
        // "Automatic" stays "Automatic".
        return "MANUAL".equalsIgnoreCase(transmission) ? "Manual (geared)" : transmission;
    }
}
