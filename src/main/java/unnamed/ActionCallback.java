/*
 * One callback object serves several unrelated screens: the constructor stores a target, a payload
 * and an integer kind, and each interface method casts target and payload to the types it expects.
 * One method posts an early-return request for a booking, and one launches the credential activity
 * with a pending intent. One stores a chosen return date, and one applies coordinates resolved
 * from a map link only if the input still shows that link. The last checks a typed reason and then
 * sends a status change. Which branch runs inside onMapPinResolved and run depends on kind, so the
 * creator must pair kind with matching target and payload types or the casts throw
 * ClassCastException.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.CancellationSignal;
import android.widget.EditText;
import android.widget.Toast;

import androidx.credentials.playservices.HiddenActivity;

import com.google.android.material.button.MaterialButton;
import com.oops.wheelhub.AddVehicleActivity;
import com.oops.wheelhub.AgentAddVehicleActivity;
import com.oops.wheelhub.AgentHomeActivity;
import com.oops.wheelhub.AgentVehicleManagementActivity;
import com.oops.wheelhub.ProfileEditActivity;
import com.oops.wheelhub.VehicleDetailsActivity;

import java.util.concurrent.Executor;

public final class ActionCallback implements ReturnLocationCallback, LocationCallback, Callback, CredentialCallback, BooleanTask, DatePickerState {
    /**
     * Read only by onMapPinResolved (0, 1, anything else) and run (2, 3, anything else); the other
     * callbacks ignore it.
     */
    public final int kind;
    public final Object target;
    public final Object payload;

    public ActionCallback(Object target, int kind, Object payload) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public void onReturnLocation(String location) {
        MyBookingsFragment fragment = (MyBookingsFragment) this.target;
        Booking booking = (Booking) this.payload;
        // Returns before requireContext, which would throw on a detached fragment, so a late
        // callback does nothing.
        if (!fragment.isAttached()) return;
        Context host = fragment.requireContext();
        String endpoint = TextHelpers.concat(new StringBuilder("bookings/"), booking.id, "/early-return");
        // The listener is given the fragment, booking and chosen location so the response can be
        // handled against them, and the location is sent as the returnLocation value.
        ApiHelper.requestAsync(new AuthOrEarlyReturnListener(fragment, booking, location, 2), host, "POST", endpoint, ApiHelper.jsonOf("returnLocation", location));
    }

    @Override
    public Object onCredentialResult(Object response) {
        // Here target is the cancellation signal and payload the task configuration that supplies
        // the context, result receiver and executor.
        CancellationSignal cSignal = (CancellationSignal) this.target;
        ExecutorTask config = (ExecutorTask) this.payload;
        Context context = config.context;
        IntentHolder intentHolder = (IntentHolder) response;
        // Nothing is launched once the request has been canceled.
        if (!CancellationHelper.isCanceled(cSignal)) {
            Intent intent = new Intent(context, HiddenActivity.class);
            // The result receiver and the CREATE_PASSWORD tag go on the intent before it is
            // started, together with the flow's pending intent.
            IntentTagger.tag(config.resultReceiver, intent, "CREATE_PASSWORD");
            intent.putExtra("EXTRA_FLOW_PENDING_INTENT", intentHolder.pendingIntent);
            try {
                context.startActivity(intent);
            } catch (Exception e) {
                // A failed launch is reported through the configured executor only if the request
                // is still live; a canceled request swallows the error.
                if (!CancellationHelper.isCanceled(cSignal)) {
                    Executor executor = config.executor;
                    if (executor == null) {
                        ActivityBase.throwUninitialized("executor");
                        throw null;
                    } else {
                        executor.execute(new ErrorCallbackRunnable(config, 1));
                    }
                }
            }
        }
        // The interface returns Object, so Kotlin's Unit stands for no value.
        return kotlin.Unit.INSTANCE;
    }

    @Override
    public void onReturnDateSelected(String isoDate) {
        VehicleDetailsActivity activity = (VehicleDetailsActivity) this.target;
        MaterialButton b = (MaterialButton) this.payload;
        // The end date is stored first and the book button refreshed last, after both the label
        // and its content description show the same date.
        activity.endDate = isoDate;
        b.setText("Return \u00b7 " + VehicleDetailsActivity.formatShortDate(isoDate));
        b.setContentDescription("Return date: " + VehicleDetailsActivity.formatDate(isoDate));
        activity.updateBookButton();
    }

    /**
     * The payload is the link that was sent for lookup; kind 0 targets AddVehicleActivity, kind 1
     * AgentAddVehicleActivity and any other kind ProfileEditActivity, each with the same steps on
     * its own fields.
     */
    public void onMapPinResolved(double[] coordinates) {
        switch (this.kind) {
            case 0: {
                AddVehicleActivity a = (AddVehicleActivity) this.target;
                String link = (String) this.payload;
                // The lookup flag is cleared before any early return, so it is reset on every
                // path, including stale or discarded results.
                a.coordinateLookupPending = false;
                if (a.isFinishing()) return;
                CharSequence currentLink;
                // A null Editable is treated as an empty link, which never equals a non-null
                // payload.
                if (a.locationUrlInput.getText() != null) currentLink = TextHelpers.textOf(a.locationUrlInput);
                else currentLink = "";
                // Stale results are dropped: if lookup began for link A and the field now holds B,
                // nothing changes and no error is shown.
                if (!link.equals(currentLink)) return;
                // Null coordinates mean the lookup failed; otherwise index 0 is stored as latitude
                // and index 1 as longitude.
                if (coordinates == null) {
                    a.locationUrlLayout.setError("Could not read coordinates from this link. Paste a Google Maps pin link or use current location.");
                } else {
                    a.latitude = coordinates[0];
                    a.longitude = coordinates[1];
                    a.lastLocationUrl = link;
                    a.locationUrlLayout.setError(null);
                    Toast.makeText(a, "Map pin coordinates loaded", Toast.LENGTH_SHORT).show();
                    // With the coordinates and resolved link stored, submission is called again.
                    a.submitVehicle();
                }
                break;
            }
            case 1: {
                AgentAddVehicleActivity a = (AgentAddVehicleActivity) this.target;
                String link = (String) this.payload;
                a.mapsLinkResolving = false;
                if (a.isFinishing()) return;
                CharSequence currentLink;
                if (a.locationUrlInput.getText() != null) currentLink = TextHelpers.textOf(a.locationUrlInput);
                else currentLink = "";
                if (!link.equals(currentLink)) return;
                if (coordinates == null) {
                    a.locationUrlLayout.setError("Could not read coordinates from this link. Paste a Google Maps pin link or use current location.");
                } else {
                    a.latitude = coordinates[0];
                    a.longitude = coordinates[1];
                    a.lastResolvedMapsUrl = link;
                    a.locationUrlLayout.setError(null);
                    Toast.makeText(a, "Map pin coordinates loaded", Toast.LENGTH_SHORT).show();
                    a.submitVehicle();
                }
                break;
            }
            default: {
                ProfileEditActivity p = (ProfileEditActivity) this.target;
                String link = (String) this.payload;
                p.isResolvingLink = false;
                if (p.isFinishing()) return;
                // Unlike kinds 0 and 1, the profile screen compares the link against the trimmed
                // field text.
                if (!link.equals(ProfileEditActivity.getTrimmedText(p.mapLinkInput))) return;
                if (coordinates == null) {
                    p.mapLinkLayout.setError("Could not read coordinates from this link. Paste a Google Maps pin link or use current location.");
                } else {
                    p.latitude = coordinates[0];
                    p.longitude = coordinates[1];
                    p.lastResolvedLink = link;
                    p.mapLinkLayout.setError(null);
                    Toast.makeText(p, "Map pin coordinates loaded", Toast.LENGTH_SHORT).show();
                    p.validateAndSave();
                }
                break;
            }
        }
    }

    @Override
    public boolean run() {
        switch (this.kind) {
            case 2: {
                EditText input = (EditText) this.target;
                BookingTask task = (BookingTask) this.payload;
                boolean accepted = true;
                if (input.getText().toString().trim().isEmpty()) {
                    input.setError("Enter a reason");
                    input.requestFocus();
                    accepted = false;
                } else {
                    // For task kind 0 the target is the home activity itself; otherwise it is a
                    // callback holding that activity, and both reject the booking using the
                    // pending list and adapter.
                    switch (task.kind) {
                        case 0: {
                            AgentHomeActivity activity = (AgentHomeActivity) task.target;
                            activity.updateBookingStatus(task.booking, task.position, "REJECTED", activity.pendingList, activity.pendingAdapter, input.getText().toString().trim());
                            break;
                        }
                        default: {
                            AgentHomeCallback callback = (AgentHomeCallback) task.target;
                            callback.activity.updateBookingStatus(task.booking, task.position, "REJECTED", callback.activity.pendingList, callback.activity.pendingAdapter, input.getText().toString().trim());
                            break;
                        }
                    }
                }
                return accepted;
            }
            case 3: {
                ReasonCallback reasonCallback = (ReasonCallback) this.payload;
                EditText input = (EditText) this.target;
                boolean accepted = true;
                if (input.getText().toString().trim().isEmpty()) {
                    input.setError("Enter a reason");
                    input.requestFocus();
                    accepted = false;
                } else {
                    // Reason kind 0 marks the vehicle REMOVED and any other kind REJECTED, through
                    // the fragment held by the handler.
                    switch (reasonCallback.kind) {
                        case 0: {
                            AgentVehicleManagementFragment.updateVehicleStatus((AgentVehicleManagementFragment) reasonCallback.handler.target, reasonCallback.vehicle, "REMOVED", input.getText().toString().trim());
                            break;
                        }
                        default: {
                            AgentVehicleManagementFragment.updateVehicleStatus((AgentVehicleManagementFragment) reasonCallback.handler.target, reasonCallback.vehicle, "REJECTED", input.getText().toString().trim());
                            break;
                        }
                    }
                }
                return accepted;
            }
            default: {
                EditText input = (EditText) this.target;
                SideSheetStateAction sheetAction = (SideSheetStateAction) this.payload;
                boolean accepted = true;
                if (input.getText().toString().trim().isEmpty()) {
                    input.setError("Enter a reason");
                    input.requestFocus();
                    accepted = false;
                } else {
                    // Extra 0 marks the vehicle REMOVED and any other value REJECTED; the sheet is
                    // cast to TargetHolder to reach the owning activity.
                    switch (sheetAction.extra) {
                        case 0: {
                            AgentVehicleManagementActivity.patchVehicleStatus((AgentVehicleManagementActivity) ((TargetHolder) sheetAction.sheet).target, sheetAction.state, "REMOVED", input.getText().toString().trim());
                            break;
                        }
                        default: {
                            AgentVehicleManagementActivity.patchVehicleStatus((AgentVehicleManagementActivity) ((TargetHolder) sheetAction.sheet).target, sheetAction.state, "REJECTED", input.getText().toString().trim());
                            break;
                        }
                    }
                }
                return accepted;
            }
        }
    }
}
