/*
 * Packs a target, a payload and a kind into one Runnable so that small jobs can be posted to an
 * executor or a thread and run later. run switches on kind and casts target and data to the types
 * that branch expects, so whoever builds the task must pair them correctly or run throws
 * ClassCastException. The photo kinds compress a list of picked URIs and post a ResultTask to the
 * UI thread. The others hand a result, error or font to a waiting callback, step a SerialExecutor,
 * send a booking cancel, restyle a chip or move a finished login to the next screen.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;

import androidx.core.content.res.ResourcesCompat;

import kotlin.jvm.internal.Intrinsics;

import com.google.android.material.chip.Chip;
import com.oops.wheelhub.AddVehicleActivity;
import com.oops.wheelhub.AgentAddVehicleActivity;
import com.oops.wheelhub.AgentHomeActivity;
import com.oops.wheelhub.LoginActivity;
import com.oops.wheelhub.MainActivity;
import com.oops.wheelhub.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

/**
 * Runs one of several deferred actions, selected by {@code kind}, with the
 * given target and data.
 */
public final class DeferredTask implements Runnable {
    /**
     * The object the chosen branch acts on, which is an activity, a callback, a worker, a flag or
     * a chip depending on kind.
     */
    public final Object target;
    /**
     * The branch's input, such as the URI list, a result wrapper, an exception or a Typeface; it
     * is passed on or cast, never replaced.
     */
    public final Object data;
    /**
     * Final, so running the same task twice repeats the same branch with the same target and data.
     */
    public final int kind;

    /**
     * Parameters come as target, kind, data, which is not the order of the fields.
     */
    public DeferredTask(Object target, int kind, Object data) {
        this.kind = kind;
        this.target = target;
        this.data = data;
    }

    @Override
    public final void run() {
        // Any kind not listed here falls through to the AuthCallback branch at the end.
        switch (kind) {
            // Kind 0 serves the owner add-vehicle screen; data must be an ArrayList of Uri.
            case 0: {
                AddVehicleActivity addVehicleActivity = (AddVehicleActivity) target;
                ArrayList uriList = (ArrayList) data;
                // Holds the compressed files in URI order; when no photo fails, its size equals
                // the URI list's.
                ArrayList result = new ArrayList();
                // An empty URI list skips the loop and still posts a ResultTask, with no files and
                // no error.
                Iterator it = uriList.iterator();
                // Stays null unless a compression throws, so null after the loop means every URI
                // produced a file.
                String errorReason = null;

                // Compression runs on whichever thread runs this task; only the outcome is handed
                // to the UI thread below.
                while (it.hasNext()) {
                    // The Uri cast sits outside the try, so an element of another type ends run
                    // with an exception and no ResultTask is posted.
                    Uri uri = (Uri) it.next();
                    try {
                        // Files are written under the activity's cache directory; this task
                        // deletes them only when the batch fails.
                        File compressed = ScreenHelpers.compressPhoto(
                                addVehicleActivity.getContentResolver(), uri, addVehicleActivity.getCacheDir());
                        result.add(compressed);
                    } catch (Exception e) {
                        // Stops at the first photo that fails, so the user sees a single error and
                        // later photos are not attempted.
                        errorReason = "Could not prepare a selected photo. Choose JPEG or PNG images.";
                        break;
                    }
                }

                // On failure, discard the files prepared so far
                if (errorReason != null) {
                    // Deleting the partial output keeps the cache directory free of files from a
                    // batch that will not be used.
                    Iterator deleteIt = result.iterator();
                    while (deleteIt.hasNext()) {
                        ((File) deleteIt.next()).delete();
                    }
                }

                // The URI list goes back with the result, together with either the compressed
                // files or the error text.
                addVehicleActivity.runOnUiThread(new ResultTask(addVehicleActivity, uriList, result, errorReason, 0));
                break;
            }
            case 1: {
                AgentAddVehicleActivity agentActivity = (AgentAddVehicleActivity) target;
                ArrayList uriList = (ArrayList) data;
                ArrayList result = new ArrayList();
                Iterator it = uriList.iterator();
                String errorReason = null;

                // Same batch rule as kind 0: stop at the first failure, delete what was written,
                // then report on the UI thread.
                while (it.hasNext()) {
                    Uri uri = (Uri) it.next();
                    try {
                        File compressed = ScreenHelpers.compressPhoto(
                                agentActivity.getContentResolver(), uri, agentActivity.getCacheDir());
                        result.add(compressed);
                    } catch (Exception e) {
                        errorReason = "Could not prepare a selected photo. Choose JPEG or PNG images.";
                        break;
                    }
                }

                if (errorReason != null) {
                    Iterator deleteIt = result.iterator();
                    while (deleteIt.hasNext()) {
                        ((File) deleteIt.next()).delete();
                    }
                }

                // Kind 1 of ResultTask routes the outcome to the agent screen instead of the owner
                // screen.
                agentActivity.runOnUiThread(new ResultTask(agentActivity, uriList, result, errorReason, 1));
                break;
            }
            // data is passed to the listener as is, null included.
            case 2: {
                ((ResponseListener) target).onResponse(data);
                break;
            }
            // data goes in as the second argument; the first is always null.
            case 3: {
                ((RequestResultCallback) target).onResult(null, data);
                break;
            }
            case 4: {
                // Step of a serial queue: the wrapped runnable runs, then the parent is asked to
                // start the next one.
                SerialExecutor parent = (SerialExecutor) target;
                // If the wrapped runnable throws, the finally block still calls scheduleNext
                // before the exception leaves run, so the parent is still asked for the next task.
                Runnable active = (Runnable) data;
                try {
                    active.run();
                } finally {
                    parent.scheduleNext();
                }
                break;
            }
            case 5: {
                // The cast checks for MyBookingsFragment, even though only BaseFragment members
                // are used afterwards.
                BaseFragment fragment = (MyBookingsFragment) target;
                // The booking's id forms the middle of the request path, between bookings/ and
                // /cancel.
                Booking booking = (Booking) data;
                // The cancel request is sent only while the fragment reports ready, because it
                // needs the host context.
                if (fragment.isReady()) {
                    // When the fragment is not ready, nothing is sent and no callback will run for
                    // this booking.
                    Context context = fragment.requireHostContext();
                    // Posts to the cancel path built from the booking id; the response goes to the
                    // fragment through RequestCallback kind 13.
                    ApiHelper.requestAsync(new RequestCallback(fragment, 13, booking), context, "POST",
                            TextHelpers.concat(new StringBuilder("bookings/"), booking.id, "/cancel"), null);
                }
                break;
            }
            case 6: {
                // The callback receives the BundleWrapper itself, unchanged.
                ExecutorTask executorTask = (ExecutorTask) target;
                BundleWrapper requestHolder = (BundleWrapper) data;
                // Checks the callback before calling it, so a missing callback goes through
                // failNull rather than the call below.
                if (executorTask.callback == null) Intrinsics.throwUninitializedPropertyAccessException("callback");
                executorTask.callback.onResult(requestHolder);
                break;
            }
            case 7: {
                // Kinds 7 to 9 call getCallback() with no null check here, unlike kinds 6 and 11,
                // so a missing callback is left to getCallback.
                ScopedWorker scopedWorker = (ScopedWorker) target;
                RequestHolder rh = (RequestHolder) data;
                scopedWorker.getCallback().onResult(rh);
                break;
            }
            case 8: {
                ScopedWorker scopedWorker = (ScopedWorker) target;
                ResultData resultData = (ResultData) data;
                // Only ResultData.value reaches the callback, not the wrapper around it.
                scopedWorker.getCallback().onResult(resultData.value);
                break;
            }
            case 9: {
                ScopedWorker scopedWorker = (ScopedWorker) target;
                ErrorData errorData = (ErrorData) data;
                // The ErrorData object goes to onError as it is, not converted to an exception.
                scopedWorker.getCallback().onError(errorData);
                break;
            }
            // Kinds 10, 12 and 13 and the default all target an AuthCallback: 10 passes data
            // unchanged, 12 unwraps ResultData.value, 13 casts data to Exception for onError, and
            // the default expects a RequestHolder.
            case 10: {
                ((AuthCallback) target).onResult(data);
                break;
            }
            case 11: {
                BackgroundWorker backgroundWorker = (BackgroundWorker) target;
                BundleWrapper requestHolder = (BundleWrapper) data;
                // Same callback check as kind 6, here for the background worker.
                if (backgroundWorker.callback == null) Intrinsics.throwUninitializedPropertyAccessException("callback");
                backgroundWorker.callback.onResult(requestHolder);
                break;
            }
            case 12: {
                ((AuthCallback) target).onResult(((ResultData) data).value);
                break;
            }
            case 13: {
                ((AuthCallback) target).onError((Exception) data);
                break;
            }
            case 14: {
                // Location timeout: report only if no result has been delivered yet
                AtomicBoolean atomic = (AtomicBoolean) target;
                // The timeout is reported through this holder's onError, never as a result.
                RequestCallback holder = (RequestCallback) data;
                // Only the first compareAndSet succeeds, so once the flag is true this timeout
                // reports nothing.
                if (atomic.compareAndSet(false, true)) {
                    holder.onError("Location is taking too long. Check GPS and try again.");
                }
                break;
            }
            case 15: {
                AuthOrEarlyReturnListener listener = (AuthOrEarlyReturnListener) target;
                JSONObject responseJson = (JSONObject) data;
                // listener.host must be a LoginActivity, or this cast throws.
                LoginActivity loginActivity = (LoginActivity) listener.host;
                // Skips navigation when the login screen is already finishing or destroyed.
                if (!loginActivity.isFinishing() && !loginActivity.isDestroyed()) {
                    // A user value that is present but is not a JSON object also gives null here.
                    org.json.JSONObject userObj = responseJson.optJSONObject("user");
                    // A response without a user object, or a user without a role, is treated as
                    // role USER.
                    String role = "USER";
                    if (userObj != null) {
                        // A role key that is present keeps its own text, and that text then
                        // decides the screen below.
                        role = userObj.optString("role", "USER");
                    }
                    // AGENT and OWNER match in any letter case and open the agent home; every
                    // other role opens the main screen.
                    Class targetClass = "AGENT".equalsIgnoreCase(role) || "OWNER".equalsIgnoreCase(role)
                            ? AgentHomeActivity.class
                            : MainActivity.class;
                    // For a role of owner in lower case, targetClass is AgentHomeActivity; for
                    // USER or ADMIN it is MainActivity.
                    Intent intent = new Intent(loginActivity, targetClass);
                    // CLEAR_TASK together with NEW_TASK removes the task's existing activities, so
                    // Back from the next screen does not lead to login.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    loginActivity.startActivity(intent);
                    // Finishing here removes the login screen after the next screen is started.
                    loginActivity.finish();
                }
                break;
            }
            // data must be a double array, which is handed to onMapPinResolved unchanged.
            case 16: {
                ((ActionCallback) target).onMapPinResolved((double[]) data);
                break;
            }
            case 17: {
                Chip chip = (Chip) target;
                Typeface typeface = (Typeface) data;
                // A chip that is no longer attached to a window is left unchanged.
                if (chip.isAttachedToWindow()) {
                    chip.setTextAppearance(chip.getContext(), R.style.TextAppearance_WheelHub_FilterPill);
                    // Set after the text appearance so the given typeface is not replaced by the
                    // style's.
                    chip.setTypeface(typeface);
                }
                break;
            }
            case 18: {
                // Lets onFontRetrieved run on whichever thread runs this task, with the Typeface
                // passed in data.
                ResourcesCompat.FontCallback callback = (ResourcesCompat.FontCallback) target;
                Typeface typeface = (Typeface) data;
                callback.onFontRetrieved(typeface);
                break;
            }
            // Fallback for every remaining kind: target must be an AuthCallback and data a
            // RequestHolder.
            default: {
                ((AuthCallback) target).onResult((RequestHolder) data);
                break;
            }
        }
    }
}
