/*
 * One class plays many callback roles, chosen by the integer type fixed at construction and by
 * whatever the untyped target field holds. onError, onResponse, approve and accept switch on type
 * and cast target to the screen, fragment or request that case expects, so a handler may only
 * receive its own type's callbacks or the cast throws ClassCastException. Other methods ignore
 * type and assume a fixed target class, such as a swipe-dismiss behavior, an action menu view, a
 * layout manager, a fragment manager, a Context or a result consumer. Credential-provider
 * selection and identity-service binder calls also live here.
 */
package unnamed;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.widget.ActionMenuView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.MenuHostHelper;
import androidx.credentials.CredentialOption;
import androidx.credentials.GetCredentialRequest;

import com.google.android.gms.common.api.GoogleApi;

import com.google.android.material.behavior.SwipeDismissBehavior;
import com.oops.wheelhub.AgentAddVehicleActivity;
import com.oops.wheelhub.AgentHomeActivity;
import com.oops.wheelhub.AgentUserDetailActivity;
import com.oops.wheelhub.AgentVehicleManagementActivity;
import com.oops.wheelhub.BookingActivity;
import com.oops.wheelhub.ListedByVehiclesActivity;
import com.oops.wheelhub.MyListingsActivity;
import com.oops.wheelhub.ProfileEditActivity;
import com.oops.wheelhub.R;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public final class MultiTaskHandler
        implements
        MenuBuilder.Callback,
        ResponseListener,
        Listener,
        AuthCallback,
        BoundsCallback,
        AccessibilityViewAction,
        ClientCall {

    public final static ConfigResponse EMPTY_INFO = new ConfigResponse(0, false, false, 0, 0);
    /** The telemetry settings Play services handed over; null until it does. */
    public ConfigResponse config;
    /**
     * Chooses the branch taken by the type-switching callbacks and never changes. Values seen here
     * are 0 for the singleton, 1 for collection-item info, 13 for text input and 27 for a
     * credential request, plus the screen codes 3, 4, 5, 6, 8, 9, 16, 18 and 26 used in the
     * switches.
     */
    public final int type;
    /**
     * Each callback casts this to the class it expects. It is public and mutable, so replacing it
     * changes what later callbacks act on.
     */
    public Object target;

    public MultiTaskHandler(int type, Object base) {
        this.type = type;
        this.target = base;
    }

    /**
     * Leaves target null until someone assigns it. getInstance uses this constructor with type 0.
     */
    public MultiTaskHandler(int type) {
        this.type = type;
    }

    public MultiTaskHandler(EditText text) {
        this.type = 13;
        this.target = new TextInputHelper(text, 17);
    }

    /**
     * Only the request is kept as target. Case 27 of accept later writes it into the outgoing
     * transaction.
     */
    public MultiTaskHandler(GoogleApi api, Parcelable request) {
        this.type = 27;
        this.target = request;
    }

    /**
     * Created lazily by getInstance. It is public and not final, so it can also be replaced
     * directly.
     */
    public static MultiTaskHandler instance;

    @Override
    public void onError(String message) {
        // Each case restores the screen's controls before showing the message, so a failed request
        // leaves the UI usable. Type 9 ignores errors, and any unlisted type, including 0, is
        // treated as a ProfileEditActivity.
        switch (type) {
            case 3:
                AgentAddVehicleActivity addActivity = (AgentAddVehicleActivity) target;
                addActivity.submitButton.setEnabled(true);
                // Resets the label to match the mode: a null editingVehicle means a new vehicle is
                // being added.
                addActivity.submitButton.setText(addActivity.editingVehicle == null ? "Add Vehicle" : "Save changes");
                ErrorMessages.showErrorMessage(addActivity, message);
                break;
            case 4:
                ErrorMessages.showErrorMessage((AgentHomeActivity) target, message);
                break;
            case 6:
                ErrorMessages.showErrorMessage((AgentUserDetailActivity) target, message);
                break;
            case 8:
                BookingActivity bookingActivity = (BookingActivity) target;
                // Re-enables submit so the user can retry the booking.
                bookingActivity.findViewById(R.id.btnSubmitBooking).setEnabled(true);
                ErrorMessages.showErrorMessage(bookingActivity, message);
                break;
            case 9:
                break;
            case 16:
                ListedByVehiclesActivity listedActivity = (ListedByVehiclesActivity) target;
                // The refresh spinner stops even if the activity is finishing. The other views are
                // only touched while it is still alive.
                if (listedActivity.refreshLayout != null) {
                    listedActivity.refreshLayout.setRefreshing(false);
                }
                if (listedActivity.isFinishing()) {
                    return;
                }
                listedActivity.stateHelper.hide();
                listedActivity.progressBar.setVisibility(View.GONE);
                // The full-screen error state appears only when no vehicles are shown. Otherwise
                // the existing list stays and only the message is added.
                if (listedActivity.vehicles.isEmpty()) {
                    listedActivity.showState("Couldn't load vehicles. Check your connection and try again.", true);
                }
                ErrorMessages.showErrorMessage(listedActivity, message);
                break;
            case 18:
                ErrorMessages.showErrorMessage((MyListingsActivity) target, message);
                break;

            default:
                ProfileEditActivity profileActivity = (ProfileEditActivity) target;
                if (!profileActivity.isFinishing()) {
                    ErrorMessages.showErrorMessage(profileActivity, message);
                }
                break;
        }
    }

    /**
     * Synchronized so that concurrent first calls still create just one type-0 handler.
     */
    public static synchronized MultiTaskHandler getInstance() {
        if (instance == null) {
            instance = new MultiTaskHandler(0);
        }
        return instance;
    }

    /**
     * Wraps accessibility collection-item info in a type-1 handler. The heading argument is always
     * false, and selected is passed last.
     */
    public static MultiTaskHandler obtainCollectionItemInfo(boolean selected, int rowIndex, int rowSpan,
            int columnIndex, int columnSpan) {
        return new MultiTaskHandler(1, AccessibilityNodeInfo.CollectionItemInfo.obtain(
                rowIndex, rowSpan, columnIndex, columnSpan, false, selected));
    }

    /**
     * Picks a credential provider for a request, and handler.target must be a ContextWrapper. A
     * clear-restore request goes straight to loadFirstProvider, and so do TV (leanback) and
     * automotive devices. On other devices, API 34 and later prefer the framework provider when it
     * reports available and otherwise fall back to loadFirstProvider. API 33 and earlier use
     * loadFirstProvider.
     */
    public static CredentialProvider selectProvider(MultiTaskHandler handler, Object request) {
        // The request is compared by equals against a type string, so it may be that string itself
        // rather than a request object.
        if (request.equals("androidx.credentials.TYPE_CLEAR_RESTORE_CREDENTIAL")) {
            return handler.loadFirstProvider();
        }
        if (request instanceof GetCredentialRequest) {
            // The options are walked but not inspected.
            for (CredentialOption option : ((GetCredentialRequest) request).getCredentialOptions()) {}
        }
        ContextWrapper context = (ContextWrapper) handler.target;
        if (!context.getPackageManager().hasSystemFeature("android.software.leanback")
                && !context.getPackageManager().hasSystemFeature("android.hardware.type.automotive")) {
            int sdk = Build.VERSION.SDK_INT;
            FrameworkCredentialProvider frameworkProvider = null;
            // For example, a phone on SDK 34 tries FrameworkCredentialProvider first, while a
            // phone on SDK 33 skips it.
            if (sdk >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                FrameworkCredentialProvider candidate = new FrameworkCredentialProvider(context);
                if (candidate.isAvailableOnDevice()) {
                    frameworkProvider = candidate;
                }
                if (frameworkProvider == null) {
                    return handler.loadFirstProvider();
                }
                return frameworkProvider;
            }
            if (sdk <= Build.VERSION_CODES.TIRAMISU) {
                return handler.loadFirstProvider();
            }
            return null;
        }
        return handler.loadFirstProvider();
    }

    @Override
    public int getTopWithMargin(View view) {
        ItemLayoutParams lp = (ItemLayoutParams) view.getLayoutParams();
        return view.getTop() - lp.decorInsets.top - lp.topMargin;
    }

    @Override
    public boolean onClick(View child) {
        SwipeDismissBehavior behavior = (SwipeDismissBehavior) target;
        // Only when canSwipeDismissView returns true is the child moved and hidden.
        if (behavior.canSwipeDismissView(child)) {
            // Layout direction matters because start and end swap places in right-to-left layouts.
            boolean isRtl = child.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;

            int direction;
            // A swipeDirection of 0 slides toward the end edge and 1 toward the start edge. Any
            // other value slides right. For example, width 300 in left-to-right with
            // swipeDirection 0 gives an offset of +300.
            if ((int) HiddenFields.get(behavior, SwipeDismissBehavior.class, "swipeDirection") == 0) {
                direction = isRtl ? -1 : 1;
            } else if ((int) HiddenFields.get(behavior, SwipeDismissBehavior.class, "swipeDirection") == 1) {
                direction = isRtl ? 1 : -1;
            } else {
                direction = 1;
            }

            child.offsetLeftAndRight(child.getWidth() * direction);
            child.setAlpha(0.0F);
            return true;
        }
        return false;
    }

    @Override
    public int getBottomWithMargin(View view) {
        ItemLayoutParams lp = (ItemLayoutParams) view.getLayoutParams();
        return view.getBottom() + lp.decorInsets.bottom + lp.bottomMargin;
    }

    @Override
    public void onMenuModeChange(MenuBuilder menu) {
        ActionMenuView menuView = (ActionMenuView) target;
        TaggedCallback presenter = (TaggedCallback) HiddenFields.get(menuView, ActionMenuView.class, "mMenuBuilderCallback");
        if (presenter != null) {
            presenter.onToolbarMenuOpen(menu);
        }
    }

    @Override
    public int getFirstVisiblePosition() {
        return ((SizedLayoutManager) target).getPaddingTop();
    }

    @Override
    public View getChildAt(int index) {
        return ((SizedLayoutManager) target).getChildAt(index);
    }

    /**
     * Marks a vehicle APPROVED with an empty last argument. Type 5 goes through the fragment and
     * uses the Vehicle. Every other type goes through the activity and identifies the row by
     * position.
     */
    public void approve(Vehicle v, int position) {
        switch (type) {
            case 5:
                AgentVehicleManagementFragment.updateVehicleStatus((AgentVehicleManagementFragment) target, v, "APPROVED", "");
                break;
            default:
                AgentVehicleManagementActivity.patchVehicleStatus((AgentVehicleManagementActivity) target, position, "APPROVED", "");
                break;
        }

    }

    @Override
    public boolean onMenuItemSelected(MenuBuilder menu, MenuItem item) {
        ActionMenuView menuView = (ActionMenuView) target;
        CallbackDispatcher dispatcher = (CallbackDispatcher) HiddenFields.get(menuView, ActionMenuView.class, "mOnMenuItemClickListener");

        if (dispatcher != null) {
            Toolbar toolbar = (Toolbar) dispatcher.target;
            // Iterating a CopyOnWriteArrayList walks a snapshot, so providers added or removed
            // during the loop do not disturb it.
            for (MenuHandlerEntry entry : (CopyOnWriteArrayList<MenuHandlerEntry>) HiddenFields.get(HiddenFields.get(toolbar, Toolbar.class, "mMenuHostHelper"), MenuHostHelper.class, "mMenuProviders")) {
                if (entry.handler.handleSelection()) return true;
            }
        }
        return false;

    }

    public void refresh() {
        // Runs the parent fragment manager's pending transactions synchronously, so earlier
        // commits take effect before the caller goes on. Target must be a Fragment attached to a
        // manager.
        androidx.fragment.app.Fragment fragment = (androidx.fragment.app.Fragment) target;
        fragment.getParentFragmentManager().executePendingTransactions();

    }

    @Override
    public int getScrollRange() {
        SizedLayoutManager layoutManager = (SizedLayoutManager) target;
        return layoutManager.height - layoutManager.getPaddingBottom();
    }

    @Override
    public void accept(Object result, Object arg1) {
        try {
            switch (type) {
                case 26: {
                    RemoteServiceClient client = (RemoteServiceClient) result;
                    TaskCompleter taskCompleter = (TaskCompleter) arg1;
                    BinderProxy service = (BinderProxy) client.getService();
                    ResultParcel callback = (ResultParcel) target;
                    // Parcel layout is the interface token, then either 1 followed by the
                    // callback, or just 0 when the callback is null.
                    Parcel message = Parcel.obtain();
                    message.writeInterfaceToken(service.descriptor);
                    if (callback == null) {
                        message.writeInt(0);
                    } else {
                        message.writeInt(1);
                        callback.writeToParcel(message, 0);
                    }
                    try {
                        IBinder remote = service.remote;
                        // A one-way call, so no reply parcel is passed.
                        remote.transact(1, message, null, IBinder.FLAG_ONEWAY);
                    } finally {
                        // Recycled in finally so the pooled Parcel is returned even when transact
                        // throws.
                        message.recycle();
                    }
                    // The task completes right after sending, because a one-way call gives no
                    // reply to wait for.
                    taskCompleter.setResult(null);
                    break;
                }
                default: {
                    TaskCompleter taskCompleter = (TaskCompleter) arg1;
                    Parcelable request = (Parcelable) target;
                    RemoteServiceClient client = (RemoteServiceClient) result;
                    // Unlike case 26, the completer is not set here. It is handed to the stub,
                    // which is sent over binder with mode 0 (case 27 uses mode 1).
                    CredentialCallbackStub callbackStub = new CredentialCallbackStub(taskCompleter, 0);
                    IInterface service = client.getService();
                    ComplianceOptions options = new ComplianceOptions(-1, -1, 0, true);

                    ComplianceWrapper wrapper = new ComplianceWrapper(options);
                    IdentityServiceProxy proxy = (IdentityServiceProxy) service;
                    Parcel parcel = Parcel.obtain();
                    // Writes the token, the callback binder, the request and then the wrapper, the
                    // order the receiving side must read them in; this is sent as transaction 6.
                    parcel.writeInterfaceToken("com.google.android.gms.identitycredentials.internal.IIdentityCredentialService");
                    parcel.writeStrongBinder(callbackStub);
                    ParcelHelper.writeParcelable(parcel, request);
                    ParcelHelper.writeParcelable(parcel, wrapper);
                    proxy.sendTransaction(parcel, 6);
                    break;
                }
                case 27: {
                    RemoteServiceClient client = (RemoteServiceClient) result;
                    TaskCompleter completer = (TaskCompleter) arg1;
                    CredentialCallbackStub callbackStub = new CredentialCallbackStub(completer, 1);
                    IdentityServiceProxy service = (IdentityServiceProxy) client.getService();
                    Parcelable request = (Parcelable) target;
                    // The parcel comes from the proxy, and the callback binder and request are
                    // appended before transaction 1 is sent.
                    Parcel data = service.newRequestParcel();
                    data.writeStrongBinder(callbackStub);
                    ParcelHelper.writeParcelable(data, request);
                    service.sendTransaction(data, 1);
                    break;
                }
            }
        } catch (RemoteException e) {
            throw sneakyThrow(e);
        }
    }

    @Override
    public void onResult(Object result) {
        RequestHolder holder = (RequestHolder) result;
        BaseRequest request = holder.request;

        if (request instanceof PasswordRequest) {
            ResultConsumer callback = (ResultConsumer) target;
            callback.accept((PasswordRequest) request);
        } else {
            ((ResultConsumer) target).accept(null);
        }
    }

    @Override
    public void onError(Object status) {
        GetCredentialFailure result = (GetCredentialFailure) status;
        ((ResultConsumer) target).accept(null);
    }

    @Override
    public void onResponse(Object response) {
        switch (type) {
            case 3: {
                AgentAddVehicleActivity activity = (AgentAddVehicleActivity) target;
                // When editing, new photo files upload under the existing id. With no files, the
                // screen closes at once.
                if (activity.editingVehicle != null) {
                    if (!activity.photoFiles.isEmpty()) {
                        activity.uploadPhotos(activity.editingVehicle.id, activity.photoFiles);
                    } else {
                        Toast.makeText(activity, "WheelHub listing updated.", Toast.LENGTH_SHORT).show();
                        activity.finish();
                    }
                } else {
                    // A response that is not an object is treated as an empty object, so the id
                    // becomes an empty string.
                    JSONObject ownerListing = response instanceof JSONObject ? (JSONObject)response : new JSONObject();
                    String newVehicleId = ownerListing.optString("id", "");
                    // With no photos picked, adding is finished. With photos but no id, they
                    // cannot be attached. Otherwise the id is kept in failedUploadKey, and the
                    // upload starts only when photoFiles is non-empty. For example, id "v1" with
                    // two files uploads both under "v1".
                    if (activity.pendingPhotoUris.isEmpty()) {
                        Toast.makeText(activity, "Vehicle added", Toast.LENGTH_SHORT).show();
                        activity.finish();
                    } else if (newVehicleId.isEmpty()) {
                        ErrorMessages.showErrorMessage(activity,
                                "Your vehicle was added, but its photo could not be attached. You can add photos from Manage listings.");
                    } else {
                        activity.failedUploadKey = newVehicleId;
                        if (!activity.photoFiles.isEmpty()) activity.uploadPhotos(newVehicleId, activity.photoFiles);
                    }
                }
                break;
            }
            case 4: {
                AgentHomeActivity activity = (AgentHomeActivity) target;
                // After a booking action succeeds, only the cancellations list is reloaded.
                activity.loadBookings("agent/bookings/cancellations", activity.cancelledList, activity.cancelledAdapter, "No cancelled bookings");
                break;
            }
            case 6:
                // Reloads the user so the screen shows what the server stored.
                Toast.makeText((AgentUserDetailActivity) target, "User details updated", Toast.LENGTH_SHORT).show();
                ((AgentUserDetailActivity) target).loadUser();
                break;
            case 8: {
                BookingActivity activity = (BookingActivity) target;
                boolean shifted = false;
                if (response instanceof JSONObject) {
                    JSONObject created = (JSONObject) response;
                    created.optString("id", created.optString("bookingId", ""));
                    String confirmedStart = created.optString("startDate", activity.startDate);
                    String confirmedPickupTime = created.optString("pickupTime", activity.pickupTime);
                    // Only the first five characters of the server time are compared, so
                    // "10:30:00" becomes "10:30". Missing fields fall back to the local values and
                    // count as unchanged. Any difference means the server moved the pickup.
                    String confirmedPickupHourMinute = confirmedPickupTime.length() >= 5 ? confirmedPickupTime.substring(0, 5) : confirmedPickupTime;
                    if (!activity.startDate.equals(confirmedStart) || !activity.pickupTime.equals(confirmedPickupHourMinute)) shifted = true;
                }
                if (shifted) {
                    Toast.makeText(activity,
                            "Booking submitted. Pickup time was adjusted automatically. Check My Bookings for the updated schedule.",
                            Toast.LENGTH_LONG).show();
                    activity.finish();
                    break;
                }
                Toast.makeText(activity, "Booking submitted. An agent must confirm it within 30 minutes.", Toast.LENGTH_LONG).show();
                activity.finish();
                break;
            }
            case 9: {
                MyBookingsFragment fragment = (MyBookingsFragment) target;
                ArrayList<Booking> allBookings = fragment.allBookings;
                // Returns early if the fragment is detached or its list is gone, so a late
                // response never touches a dead view.
                if (!fragment.isAdded()) {
                    return;
                }
                if (fragment.recyclerBookings == null) {
                    return;
                }
                allBookings.clear();
                // The list is rebuilt from scratch each time, and null items are skipped.
                JSONArray array = ApiHelper.toJsonArray(response);
                for (int j = 0; j < array.length(); j++) {
                    JSONObject item = array.optJSONObject(j);
                    if (item != null) allBookings.add(ApiHelper.parseBookingDetails(item));
                }
                MyBookingsFragment.updateFilterCounts(fragment);
                fragment.applyFilter();
                // The empty message depends on allBookings, so it shows only when there are no
                // bookings at all, not when a filter hides every one.
                if (allBookings.isEmpty()) {
                    fragment.showStatus("No bookings yet. Your rental requests will appear here.", false);
                }
                break;

            }
            case 16: {
                ListedByVehiclesActivity activity = (ListedByVehiclesActivity) target;
                ArrayList<Vehicle> activityVehicles = activity.vehicles;
                if (activity.refreshLayout != null) {
                    activity.refreshLayout.setRefreshing(false);
                }
                if (activity.isFinishing()) {
                    break;
                }
                activity.stateHelper.hide();
                activity.progressBar.setVisibility(View.GONE);
                // Only an array is accepted here. Anything else leaves the old list untouched and
                // shows an error state.
                if (!(response instanceof JSONArray)) {
                    activity.showState("Couldn't read this lister's vehicles.", true);
                    break;
                }

                JSONArray apiVehicles = (JSONArray) response;
                activityVehicles.clear();
                for (int index = 0; index < apiVehicles.length(); index++) {
                    JSONObject item = apiVehicles.optJSONObject(index);
                    if (item != null) {
                        Vehicle vehicle = ApiHelper.parseVehicle(item);
                        // Keeps only vehicles whose ownerId equals this lister's, dropping other
                        // owners' vehicles from the response. activity.ownerId must be non-null.
                        if (activity.ownerId.equals(vehicle.ownerId)) activityVehicles.add(vehicle);
                    }
                }
                activity.vehicleAdapter.notifyDataSetChanged();
                if (activityVehicles.isEmpty()) {
                    activity.showState("No available vehicles from this lister right now.", false);
                } else {
                    activity.statePanel.setVisibility(View.GONE);
                }
                break;
            }
            case 18: {
                MyListingsActivity activity = (MyListingsActivity) target;
                JSONArray activityBookings = ApiHelper.toJsonArray(response);
                // Sums ownerEarning and counts a missing field as 0. For example, 1200.5 and 800
                // give ₹2,000.50, with separators from the default locale. The booking count also
                // includes null entries.
                double earnings = 0;
                for (int j = 0; j < activityBookings.length(); j++) {
                    JSONObject booking = activityBookings.optJSONObject(j);
                    if (booking != null) earnings += booking.optDouble("ownerEarning", 0);
                }
                activity.revenueText.setText(String.format(Locale.getDefault(), "₹%,.2f", earnings));
                activity.bookingsText.setText(String.valueOf(activityBookings.length()));
                break;
            }
            default: {
                // Unlisted types fill the profile form. The coordinates and lastResolvedLink
                // change only when both coordinates are present and non-null. Save is enabled only
                // after an object response arrives while the activity is alive.
                ProfileEditActivity activity = (ProfileEditActivity) target;
                if (response instanceof JSONObject && !activity.isFinishing()) {
                    JSONObject profile = (JSONObject) response;
                    activity.nameInput.setText(profile.optString("name", ""));
                    activity.emailInput.setText(profile.optString("email", ""));
                    activity.phoneInput.setText(profile.optString("phone", ""));
                    activity.locationInput.setText(profile.optString("locationName", ""));
                    activity.mapLinkInput.setText(profile.optString("locationUrl", ""));
                    if (!profile.isNull("locationLatitude") && !profile.isNull("locationLongitude")) {
                        activity.latitude = profile.optDouble("locationLatitude");
                        activity.longitude = profile.optDouble("locationLongitude");
                        activity.lastResolvedLink = profile.optString("locationUrl", "");
                    }
                    activity.saveButton.setEnabled(true);
                }
                break;
            }
        }
    }

    public void deliverIntentResult(Object result) {
        // Routes an IntentSender result to the fragment that launched it, and target must be the
        // FragmentManager. The oldest launchedFragments entry is taken, so results must arrive in
        // launch order. pollFirst removes the entry even when the fragment is no longer active and
        // the result is logged and dropped.
        ActivityResult activityResult = (ActivityResult) result;

        FragmentManager manager = (FragmentManager) target;
        PendingResult info = manager.launchedFragments.pollFirst();

        if (info == null) {
            Log.w("FragmentManager", "No IntentSenders were started for " + this);
            return;
        }
        String who = info.fragmentWho;
        int requestCode = info.requestCode;
        BaseFragment fragment = manager.fragmentStore.findActiveFragment(who);
        if (fragment == null) {
            Log.w("FragmentManager", "Intent Sender result delivered for unknown Fragment " + who);
            return;
        }

        fragment.onActivityResult(requestCode, activityResult.resultCode, activityResult.data);
    }


    public CredentialProvider loadFirstProvider() {
        // Scans this app's own manifest services for meta-data naming a provider class, then
        // builds each one through its public Context constructor. Exactly one available provider
        // is returned. Zero available providers give null, and so do two or more.
        Context appContext = (ContextWrapper) target;
        PackageInfo packageInfo;
        try {
            packageInfo = appContext.getPackageManager().getPackageInfo(
                    appContext.getPackageName(),
                    PackageManager.GET_META_DATA | PackageManager.GET_SERVICES
            );
        } catch (PackageManager.NameNotFoundException e) {
            // A failed lookup of the app's own package is rethrown unchecked.
            throw sneakyThrow(e);
        }
        List<String> availableServiceClasses = new ArrayList<String>();
        ServiceInfo[] services = packageInfo.services;
        if (services != null) {
            for (ServiceInfo service : services) {
                Bundle metaData = service.metaData;
                if (metaData != null) {
                    String clazz = metaData.getString("androidx.credentials.CREDENTIAL_PROVIDER_KEY");
                    if (clazz != null) availableServiceClasses.add(clazz);
                }
            }
        }

        List<String> providerClasses = new ArrayList<>(availableServiceClasses);
        if (providerClasses.isEmpty()) return null;
        CredentialProvider firstAvailableProvider = null;
        boolean found = false;

        for (String className : providerClasses) {
            // A class that is missing, lacks that constructor, throws or is not a
            // CredentialProvider is skipped silently.
            try {
                Class<?> clazz = Class.forName(className);
                Constructor<?> ctor = clazz.getConstructor(Context.class);
                CredentialProvider newInstance = (CredentialProvider) ctor.newInstance(appContext);

                if (newInstance.isAvailableOnDevice()) {
                    if (!found) {
                        firstAvailableProvider = newInstance;
                        found = true;
                    } else {
                        // More than one available provider: none is chosen.
                        Log.i("CredProviderFactory", "Only one active OEM CredentialProvider allowed");
                        return null;
                    }
                }
            } catch (Throwable e) {
                continue;
            }
        }
        return firstAvailableProvider;

    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Declaring RuntimeException as the return type lets callers write throw sneakyThrow(e) to
        // satisfy definite-return checks; the method itself never returns.
        throw (T) thrown;
    }

}
