/*
 * Edits the user's profile. onCreate registers a permission launcher, binds the form, disables
 * Save and fetches the current profile with a GET to me. validateAndSave checks every field and
 * marks each failing one. It then derives latitude and longitude from the Maps link, starting an
 * asynchronous resolve when the link cannot be parsed directly, and sends a JSON PUT to me only if
 * everything passed. latitude, longitude, lastResolvedLink and isResolvingLink carry state between
 * save attempts and the resolve callback.
 */
package com.oops.wheelhub;

import android.os.Bundle;
import android.util.Patterns;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import org.json.JSONObject;

import unnamed.ActionCallback;
import unnamed.ApiHelper;
import unnamed.BaseActivity;
import unnamed.TextHelpers;
import unnamed.EventDispatcher;
import unnamed.MapsLinkParser;
import unnamed.ProfileSaveListener;
import unnamed.MultiTaskHandler;
import unnamed.ScreenHelpers;
import unnamed.ProfileClickListener;

public class ProfileEditActivity extends BaseActivity {
    public TextInputLayout nameLayout;
    public TextInputLayout emailLayout;
    public TextInputLayout phoneLayout;
    public TextInputLayout locationLayout;
    public TextInputLayout mapLinkLayout;
    public TextInputEditText nameInput;
    public TextInputEditText emailInput;
    public MaterialButton saveButton;
    public ActivityResultLauncher launcher;
    /**
     * Null until a link yields coordinates, and set back to null when the link field is emptied.
     * The PUT then sends null coordinates.
     */
    public Double latitude;
    public Double longitude;
    /**
     * Link whose coordinates are already held. A later save with the same unparseable link reuses
     * them instead of resolving again.
     */
    public String lastResolvedLink;
    /**
     * True while a resolve is in flight. It stops repeated Save taps from starting more resolves.
     */
    public boolean isResolvingLink;
    public TextInputEditText phoneInput;
    public TextInputEditText locationInput;
    public TextInputEditText mapLinkInput;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The permission launcher is registered in onCreate, before the activity starts, as the
        // activity result API requires.
        launcher = registerForActivityResult(new ActivityResultContracts.RequestMultiplePermissions(), new EventDispatcher(19, this));
        setContentView(R.layout.activity_profile_edit);
        ScreenHelpers.applyInsets(findViewById(R.id.profileEditRoot));
        MaterialToolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationOnClickListener(new ProfileClickListener(this, 0));
        nameLayout = findViewById(R.id.layoutProfileName);
        emailLayout = findViewById(R.id.layoutProfileEmail);
        phoneLayout = findViewById(R.id.layoutProfilePhone);
        locationLayout = findViewById(R.id.layoutProfileLocation);
        mapLinkLayout = findViewById(R.id.layoutProfileMapLink);
        nameInput = findViewById(R.id.edtProfileName);
        emailInput = findViewById(R.id.edtProfileEmail);
        phoneInput = findViewById(R.id.edtProfilePhone);
        locationInput = findViewById(R.id.edtProfileLocation);
        mapLinkInput = findViewById(R.id.edtProfileMapLink);
        findViewById(R.id.btnUseCurrentProfileLocation).setOnClickListener(new ProfileClickListener(this, 1));
        saveButton = findViewById(R.id.btnSaveProfile);
        // Save starts disabled, and the request for the current profile is sent right after.
        saveButton.setEnabled(false);
        ApiHelper.requestAsync(new MultiTaskHandler(21, this), this, "GET", "me", null);
        saveButton.setOnClickListener(new ProfileClickListener(this, 2));
    }

    public final void validateAndSave() {
        String name = getTrimmedText(nameInput);
        String email = getTrimmedText(emailInput);
        String phone = getTrimmedText(phoneInput);
        String location = getTrimmedText(locationInput);
        String mapLink = getTrimmedText(mapLinkInput);
        boolean valid = true;
        // Each check sets or clears its own field error and folds into valid, so every invalid
        // field is marked in one pass.
        nameLayout.setError(name.isEmpty() ? "Enter your name" : null);
        valid = valid & !name.isEmpty();
        boolean emailValid = Patterns.EMAIL_ADDRESS.matcher(email).matches();
        emailLayout.setError(emailValid ? null : "Enter a valid email address");
        valid = valid & emailValid;
        phoneLayout.setError(phone.isEmpty() ? "Enter your phone number" : null);
        // An empty phone keeps the "Enter" error. A 41-character phone replaces it with "too
        // long". Both cases fail validation.
        if (phone.isEmpty() || phone.length() > 40) {
            valid = false;
            if (!phone.isEmpty()) {
                phoneLayout.setError("Phone number is too long");
            }
        }
        // A location of 161 characters or more fails; an empty location passes.
        if (!location.isEmpty() && location.length() > 160) {
            locationLayout.setError("Keep the location name under 160 characters");
            valid = false;
        } else {
            locationLayout.setError(null);
        }
        if (!MapsLinkParser.isMapsUrl(mapLink)) {
            mapLinkLayout.setError("Use a Google Maps share link");
            valid = false;
        } else {
            mapLinkLayout.setError(null);
        }
        // A link that parses directly sets the coordinates from element 0 (latitude) and element 1
        // (longitude).
        if (!mapLink.isEmpty()) {
            double[] parsed = MapsLinkParser.parseMapsLink(mapLink);
            if (parsed != null) {
                latitude = parsed[0];
                longitude = parsed[1];
            } else if (mapLink.equals(lastResolvedLink) && latitude != null && longitude != null) {
                mapLinkLayout.setError(null);
            } else {
                valid = false;
                mapLinkLayout.setError(isResolvingLink
                        ? "Reading coordinates from the Maps link…"
                        : "Reading pin coordinates from the Maps link… save again in a moment.");
                // Only the first failing save starts a resolve. Later saves during it just show
                // the waiting message and stay invalid, so the user must save again once it
                // finishes.
                if (!isResolvingLink) {
                    isResolvingLink = true;
                    MapsLinkParser.resolveLink(this, mapLink, new ActionCallback(this, 7, mapLink));
                }
            }
        } else {
            latitude = null;
            longitude = null;
        }
        if (!valid) {
            return;
        }
        // The button is disabled and relabelled before the PUT, so a second tap cannot send a
        // duplicate request.
        saveButton.setEnabled(false);
        saveButton.setText("Saving…");
        // An empty link is sent as null rather than an empty string, together with whatever
        // coordinates the checks above left set.
        JSONObject body = ApiHelper.jsonOf(
                "name", name,
                "email", email,
                "phone", phone,
                "locationName", location,
                "locationUrl", mapLink.isEmpty() ? null : mapLink,
                "locationLatitude", latitude,
                "locationLongitude", longitude
        );
        ApiHelper.requestAsync(new ProfileSaveListener(this, name, email, phone), this, "PUT", "me", body);
    }

    public static String getTrimmedText(TextInputEditText input) {
        // A null Editable becomes an empty string, so callers can use isEmpty and length without
        // null checks.
        return input.getText() == null ? "" : TextHelpers.textOf(input);
    }
}
