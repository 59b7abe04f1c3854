/*
 * Collects many unrelated listener and callback roles in one class: each instance pairs an integer
 * kind with a target object, and every callback casts target to the one type it serves, so an
 * instance works only for the roles matching the object it was built with. Methods with several
 * behaviours switch on kind, e.g. onResponse and onError route server results to the vehicle form,
 * the agent dashboard, the bookings list or the listings screen. Remote requests write a Parcel
 * and settle a TaskCompleter, while layout, scroll and menu callbacks forward to views and
 * presenters. A lazily created shared instance wraps a preferences store instead of a UI object.
 */
package unnamed;

import android.content.ClipDescription;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.CancellationSignal;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.Window;
import android.widget.OverScroller;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.view.menu.MenuItemImpl;
import androidx.appcompat.view.menu.SubMenuBuilder;
import androidx.appcompat.widget.ActionMenuView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.MenuHostHelper;
import androidx.core.widget.NestedScrollView;
import androidx.profileinstaller.ProfileInstallReceiver;
import androidx.profileinstaller.ProfileInstaller;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.identitycredentials.GetCredentialRequest;
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.google.android.material.shape.AdjustedCornerSize;
import com.google.android.material.shape.CornerSize;
import com.google.android.material.shape.RelativeCornerSize;
import com.oops.wheelhub.AddVehicleActivity;
import com.oops.wheelhub.AgentHomeActivity;
import com.oops.wheelhub.MyListingsActivity;
import com.oops.wheelhub.PullToRefreshLayout;
import com.oops.wheelhub.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.locks.ReentrantLock;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class TaggedCallback implements MenuCallback, ResponseListener, BookingActionListener, MotionFlingTarget, MenuActionListener, ChipGroup.OnCheckedStateChangeListener, Listener, CancelListener, HorizontalBoundsCallback, ActionHandler, ToolbarMenuCallback, ServiceBindingListener, ProfileDiagnosticsCallback {
    // Selects which behaviour the shared callbacks run and what the target object is.
    public final int kind;
    /**
     * A call whose cast doesn't match the object passed at construction fails with
     * ClassCastException, so callers must choose kind and target together.
     */
    public final Object target;

    /**
     * Builds the preferences-backed instance used by getInstance: kind 0 with a PrefsStore as
     * target. After loading the store it reads the default account name and, only if one is
     * present, the options string stored for that account.
     */
    public TaggedCallback(Context context) {
        kind = 0;
        PrefsStore prefs = PrefsStore.open(context);
        target = prefs;
        prefs.load();
        String accountName = prefs.getString("defaultGoogleSignInAccount");
        // TextUtils.isEmpty treats null and an empty string alike, so a missing account ends the
        // constructor here with nothing parsed.
        if (TextUtils.isEmpty(accountName)) {
            return;
        }
        // The key combines a fixed name with the account, so each account has its own entry; a
        // null lookup result skips the parse.
        String accountJson = prefs.getString(PrefsStore.prefKey("googleSignInOptions", accountName));
        if (accountJson != null) {
            try {
                // The call's result isn't kept; a malformed string raises JSONException, which is
                // swallowed so construction still completes.
                GoogleSignInOptions.zab(accountJson);
            } catch (JSONException ignored) {
            }
        }
    }

    /**
     * Shared instance, null until the first getInstance call creates it.
     */
    public static TaggedCallback instance;

    /**
     * The first call builds the instance from the caller's application context; every later call
     * returns that same object and ignores the context passed. The static synchronized method and
     * the inner block both lock TaggedCallback.class, so two concurrent first calls can't build
     * two instances.
     */
    public static synchronized TaggedCallback getInstance(Context context) {
        Context app = context.getApplicationContext();
        TaggedCallback current;
        synchronized (TaggedCallback.class) {
            current = instance;
            if (current == null) {
                current = new TaggedCallback(app);
                instance = current;
            }
        }
        return current;
    }

    /**
     * Reaches NestedScrollView's mScroller field through HiddenFields.get and calls abortAnimation
     * on it, ending any fling in progress before onFling starts another.
     */
    @Override
    public void stopFling() {
        ((OverScroller) HiddenFields.get(target, NestedScrollView.class, "mScroller")).abortAnimation();
    }

    /**
     * Of the booking actions, only refunds, owner payments and opening details do anything here;
     * the rest are empty.
     */
    @Override
    public void onReject(Booking booking, int position) {
    }

    /**
     * Needs an AgentHomeActivity target; the activity itself records the refund.
     */
    @Override
    public void onRenterRefund(Booking booking) {
        AgentHomeActivity activity = (AgentHomeActivity) target;
        activity.recordRenterRefund(booking);
    }

    /**
     * Inverted treatments pass through unchanged. Any other treatment is wrapped with the negated
     * stroke inset, e.g. an inset of 12 gives a wrapper with -12.
     */
    public CornerSize adjustForStrokeInset(CornerSize cornerSize) {
        // A RelativeCornerSize is returned as is, with no inset applied.
        if (cornerSize instanceof RelativeCornerSize) {
            return cornerSize;
        }
        // The inset is read from the DrawableBase target on each call, so a later stroke change
        // only affects sizes adjusted afterwards.
        return new AdjustedCornerSize(
                -((DrawableBase) target).getStrokeInsetLength(), cornerSize);
    }

    /**
     * Removes the child at a position among the RecyclerView's attached children; if no child is
     * there, the animation step is skipped but removeViewAt still runs with the index.
     */
    public void removeChildAt(int index) {
        RecyclerView recyclerView = (RecyclerView) target;
        View view = recyclerView.getChildAt(index);
        if (view != null) {
            recyclerView.getChildViewHolder(view);
            // Cancels the child's view animation before it leaves the parent.
            view.clearAnimation();
        }
        recyclerView.removeViewAt(index);
    }

    /**
     * Empties the whole preferences store held as target. This object's monitor and the store's
     * own ReentrantLock are both held during the edit, so it can't interleave with other code
     * taking that lock; unlock sits in finally so a failing editor still releases it.
     */
    public synchronized void clearPrefs() {
        PrefsStore prefsStore = (PrefsStore) target;
        ReentrantLock lock = prefsStore.lock;
        lock.lock();
        try {
            prefsStore.prefs.edit()
                    .clear()
                    .apply();
        } finally {
            lock.unlock();
        }
    }

    /**
     * Kind 1 closes a MenuItemImpl's state first and then forwards to the presenter's callback, if
     * one is set. All other kinds hand the menu to WindowHolder.onCloseMenu.
     */
    @Override
    public void onDismiss(MenuBuilder menuBuilder, boolean allMenusAreClosing) {
        // Kind 1 expects an ActionMenuPresenter target; every other kind expects a WindowHolder.
        switch (kind) {
            case 1:
                // Dismissing a submenu closes its root menu as well, passing false to close.
                if (menuBuilder instanceof SubMenuBuilder) {
                    ((SubMenuBuilder) menuBuilder).getRootMenu().close(false);
                }
                // With no callback set, the dismissal stops after the root close.
                MenuCallback menuCallback = ((ActionMenuPresenter) target).callback;
                if (menuCallback != null) {
                    menuCallback.onDismiss(menuBuilder, allMenusAreClosing);
                    return;
                }
                return;
            default:
                ((WindowHolder) target).onCloseMenu(menuBuilder);
                return;
        }
    }

    /**
     * Starts a remote call on the service connection held by client and settles the TaskCompleter
     * through a binder callback. Kind 26 sends a TokenRequest's token; every other kind sends the
     * GetCredentialRequest target plus compliance metadata. Parcel data is read back sequentially,
     * so the write order in each branch must match what the service reads.
     */
    @Override
    public void accept(Object client, Object completer) {
        switch (kind) {
            case 26: {
                TokenRequest request = (TokenRequest) target;
                TaskCompleter taskCompletionSource = (TaskCompleter) completer;
                // The stub goes into the Parcel as a strong binder, giving the service an object
                // to call back that completes taskCompletionSource.
                StatusCallbackStub callback = new StatusCallbackStub(taskCompletionSource);
                BinderProxy binderProxy = (BinderProxy) ((ClientRequest) client).getService();
                Parcel parcel = binderProxy.newRequestParcel();
                parcel.writeStrongBinder(callback);
                parcel.writeString(request.token);
                // Layout for this call: callback binder, then the token string, sent with
                // transaction code 2.
                binderProxy.transactRemote(parcel, 2);
                return;
            }
            default: {
                TaskCompleter taskCompletionSource = (TaskCompleter) completer;
                GetCredentialRequest getCredentialRequest = (GetCredentialRequest) target;
                ClientRequest clientRequest = (ClientRequest) client;
                CredentialCallbackStub callback = new CredentialCallbackStub(taskCompletionSource, 1);
                IInterface credentialServiceProxy = clientRequest.getService();
                // Fixed compliance values are wrapped and written after the request as its
                // metadata.
                ComplianceOptions options = new ComplianceOptions(-1, -1, 0, true);
                ComplianceWrapper metadata = new ComplianceWrapper(options);
                IdentityServiceProxy credentialService = (IdentityServiceProxy) credentialServiceProxy;
                Parcel parcel = Parcel.obtain();
                // Layout for this call: interface descriptor, callback binder, request, metadata;
                // sent with transaction code 1.
                parcel.writeInterfaceToken("com.google.android.gms.identitycredentials.internal.IIdentityCredentialService");
                parcel.writeStrongBinder(callback);
                ParcelHelper.writeParcelable(parcel, getCredentialRequest);
                ParcelHelper.writeParcelable(parcel, metadata);
                try {
                    credentialService.sendTransaction(parcel, 1);
                } catch (RemoteException e) {
                    // A failed transaction fails the task through the completer instead of
                    // throwing to the caller.
                    taskCompletionSource.setException(e);
                }
                return;
            }
        }
    }

    @Override
    public void onMarkCollected(Booking booking) {
    }

    /**
     * Delivers an activity result to the fragment that launched it. Launch records are taken
     * oldest first with pollFirst, so results are matched to launches in the order they started; a
     * result with no record, or whose fragment is no longer active, is only logged.
     */
    @Override
    public void onResult(Object result) {
        ActivityResult activityResult = (ActivityResult) result;
        FragmentManager fragmentManager = (FragmentManager) target;
        PendingResult pendingActivityResult = (PendingResult)
                fragmentManager.launchedFragments.pollFirst();
        if (pendingActivityResult == null) {
            Log.w("FragmentManager", "No Activities were started for result for " + this);
            return;
        }
        String who = pendingActivityResult.fragmentWho;
        int requestCode = pendingActivityResult.requestCode;
        BaseFragment fragment =
                fragmentManager.fragmentStore.findActiveFragment(who);
        if (fragment == null) {
            Log.w("FragmentManager", "Activity result delivered for unknown Fragment " + who);
            return;
        }
        fragment.onActivityResult(
                requestCode, activityResult.resultCode, activityResult.data);
    }

    @Override
    public int getParentEnd() {
        // End edge of the usable area: layout width minus end padding, e.g. width 1080 and end
        // padding 32 give 1048.
        SizedLayoutManager layoutManager = (SizedLayoutManager) target;
        return layoutManager.width - layoutManager.getPaddingEnd();
    }

    @Override
    public boolean onMenuItemSelected(MenuBuilder menuBuilder, MenuItem menuItem) {
        // Always reports the item selection as not handled.
        return false;
    }

    /**
     * Drops messages posted with this menu as token, such as the delayed runnable queued by
     * onMenuChanged, so it won't run after the click.
     */
    @Override
    public void onMenuItemClick(MenuBuilder menuBuilder, MenuItem menuItem) {
        ((CascadingMenuPopup) target).handler.removeCallbacksAndMessages(menuBuilder);
    }

    /**
     * Start edge of a child including its decoration and margin: left 100, decor inset 8 and
     * margin 12 give 80. The view's layout params must be ItemLayoutParams.
     */
    @Override
    public int getChildStart(View view) {
        ItemLayoutParams layoutParams = (ItemLayoutParams) view.getLayoutParams();
        return view.getLeft()
                - layoutParams.decorInsets.left
                - layoutParams.leftMargin;
    }

    /**
     * Success dispatches the pending request with null and the client's scopes; any other code
     * goes to the fallback callback, whose own target must be a ResultTarget. With no fallback the
     * failure is dropped.
     */
    @Override
    public void onReportServiceBinding(ConnectionResult result) {
        boolean connected = result.getErrorCode() == ConnectionResult.SUCCESS;
        ClientRequest clientRequest = (ClientRequest) target;
        if (connected) {
            clientRequest.dispatch(null, clientRequest.scopes);
            return;
        }
        TaggedCallback fallback = (TaggedCallback) clientRequest.fallback;
        if (fallback != null) {
            ((ResultTarget) fallback.target).onFailure(result);
        }
    }

    @Override
    public void onCheckedChanged(ChipGroup chipGroup, List<Integer> checkedIds) {
        ChipGroup chipGroup2 = (ChipGroup) target;
        if (chipGroup2.isSingleSelection()) {
            chipGroup2.getCheckedChipId();
            throw null;
        }
    }

    /**
     * Schedules the cascading popup's reaction to a changed item. A null token removes every
     * pending callback and message first, then the menu is looked up by identity in menuItems; a
     * menu not in the list ends the call.
     */
    @Override
    public void onMenuChanged(MenuBuilder menuBase, MenuItemImpl item) {
        CascadingMenuPopup cascadingMenuPopup = (CascadingMenuPopup) target;
        cascadingMenuPopup.handler.removeCallbacksAndMessages(null);
        ArrayList menus = cascadingMenuPopup.menuItems;
        int size = menus.size();
        int i = 0;
        while (true) {
            if (i >= size) {
                i = -1;
                break;
            } else if (menuBase == ((CascadingMenuInfo) menus.get(i)).menu) {
                break;
            } else {
                i++;
            }
        }
        if (i == -1) {
            return;
        }
        int nextIndex = i + 1;
        // The entry after the match is passed along, or null when the match is last: with three
        // menus and a match at index 2, nextIndex 3 gives null.
        CascadingMenuInfo nextInfo = nextIndex < menus.size() ? (CascadingMenuInfo) menus.get(nextIndex) : null;
        // Posted 200 ms ahead with the menu as token, so onMenuItemClick or the next change can
        // cancel it before it runs.
        cascadingMenuPopup.handler.postAtTime(new MenuItemRunnable(this, nextInfo, item, menuBase), menuBase, SystemClock.uptimeMillis() + 200);
    }

    @Override
    public void onConfirm(Booking booking, int position) {
    }

    /**
     * Handles a successful server response for the screen chosen by kind: 2 the vehicle form, 3
     * the agent dashboard, 8 the bookings list, any other value the owner's listings.
     */
    @Override
    public void onResponse(Object response) {
        switch (kind) {
            case 2:
                AddVehicleActivity addVehicleActivity = (AddVehicleActivity) target;
                // Editing an existing vehicle: newly selected photos are uploaded under its id,
                // otherwise the form closes at once.
                if (addVehicleActivity.editingVehicle != null) {
                    if (!addVehicleActivity.selectedPhotos.isEmpty()) {
                        addVehicleActivity.uploadPhotos(addVehicleActivity.editingVehicle.id,
                                addVehicleActivity.selectedPhotos);
                        return;
                    } else {
                        Toast.makeText(addVehicleActivity, "Changes saved and sent for review.", Toast.LENGTH_LONG).show();
                        addVehicleActivity.finish();
                        return;
                    }
                }
                // A response that isn't a JSONObject, or has no id, yields an empty id.
                String vehicleId = (response instanceof JSONObject ? (JSONObject) response : new JSONObject())
                        .optString("id", "");
                // Checks run in order: with no existing photos the flow ends successfully, then a
                // missing id reports that photos couldn't be attached, then an empty selection
                // reports it wasn't ready, else the upload starts.
                if (addVehicleActivity.existingPhotos.isEmpty()) {
                    Toast.makeText(addVehicleActivity, "Submitted for approval! It'll appear once verified.", Toast.LENGTH_LONG).show();
                    addVehicleActivity.finish();
                    return;
                } else if (vehicleId.isEmpty()) {
                    ErrorMessages.showErrorMessage(addVehicleActivity,
                            "Your vehicle was submitted, but its photo could not be attached. You can add photos from My listings.");
                    return;
                } else {
                    // The id is stored before the selection check, so it is kept even when nothing
                    // gets uploaded.
                    addVehicleActivity.pendingUploadKey = vehicleId;
                    if (addVehicleActivity.selectedPhotos.isEmpty()) {
                        ErrorMessages.showErrorMessage(addVehicleActivity,
                                "Vehicle submitted, but the selected photo was not ready to upload.");
                        return;
                    } else {
                        addVehicleActivity.uploadPhotos(vehicleId,
                                addVehicleActivity.selectedPhotos);
                        return;
                    }
                }
            case 3:
                AgentDashboardFragment agentDashboardFragment = (AgentDashboardFragment) target;
                // Stats are applied only while the fragment is attached and the response is a
                // JSONObject; otherwise only the request-finished step runs.
                if (agentDashboardFragment.isAttached()
                        && (response instanceof JSONObject)) {
                    SkeletonLoaderView skeletonLoaderView = agentDashboardFragment.statsCards;
                    if (skeletonLoaderView != null) {
                        skeletonLoaderView.hide();
                    }
                    agentDashboardFragment.statsLoaded = true;
                    JSONObject stats = (JSONObject) response;
                    // Missing counters display as 0.
                    agentDashboardFragment.totalVehiclesText.setText(stats.optString("totalVehicles", "0"));
                    agentDashboardFragment.pendingApprovalsText.setText(stats.optString("pendingApprovals", "0"));
                    agentDashboardFragment.confirmedBookingsText.setText(stats.optString("confirmedBookings", "0"));
                    agentDashboardFragment.registeredUsersText.setText(stats.optString("registeredUsers", "0"));
                    // onRequestFinished runs on both paths here, and onError calls it as well.
                    AgentDashboardFragment.onRequestFinished(agentDashboardFragment);
                    return;
                }
                AgentDashboardFragment.onRequestFinished(agentDashboardFragment);
                return;
            case 8: {
                MyBookingsFragment bookingsFragment = (MyBookingsFragment) target;
                ArrayList bookings = bookingsFragment.allBookings;
                PullToRefreshLayout refreshLayout = bookingsFragment.refreshLayout;
                // The refresh spinner stops whether or not the fragment is still attached.
                if (refreshLayout != null) {
                    refreshLayout.setRefreshing(false);
                }
                // The list is rebuilt only while the fragment is attached and its RecyclerView
                // exists; earlier bookings are cleared first, so a refresh replaces rather than
                // appends.
                if (bookingsFragment.isAttached() && bookingsFragment.recyclerBookings != null) {
                    bookings.clear();
                    JSONArray jsonArray = ApiHelper.toJsonArray(response);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.optJSONObject(i);
                        // Entries that aren't JSON objects are skipped.
                        if (jsonObject != null) {
                            Booking booking = ApiHelper.parseBookingDetails(jsonObject);
                            bookings.add(booking);
                        }
                    }
                    // Filter counts come from the full list before the filter narrows what is
                    // shown.
                    MyBookingsFragment.updateFilterCounts(bookingsFragment);
                    bookingsFragment.applyFilter();
                    // An empty result shows the empty-state text with false; anything else hides
                    // the state panel and shows the list.
                    if (bookings.isEmpty()) {
                        bookingsFragment.showStatus("No bookings yet. Your rental requests will appear here.", false);
                        return;
                    } else {
                        bookingsFragment.stateHelper.hide();
                        bookingsFragment.statePanel.setVisibility(View.GONE);
                        bookingsFragment.recyclerBookings.setVisibility(View.VISIBLE);
                        return;
                    }
                }
                return;
            }
            default: {
                MyListingsActivity myListingsActivity = (MyListingsActivity) target;
                ArrayList vehicles = myListingsActivity.allVehicles;
                PullToRefreshLayout refreshLayout = myListingsActivity.refreshLayout;
                if (refreshLayout != null) {
                    refreshLayout.setRefreshing(false);
                }
                // Old vehicles are cleared before parsing, so the list reflects only this
                // response; entries that aren't JSON objects are skipped.
                vehicles.clear();
                JSONArray jsonArray = ApiHelper.toJsonArray(response);
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.optJSONObject(i);
                    if (jsonObject != null) {
                        Vehicle vehicle = ApiHelper.parseVehicle(jsonObject);
                        vehicles.add(vehicle);
                    }
                }
                int pendingCount = 0;
                int activeCount = 0;
                int inactiveCount = 0;
                // Each vehicle lands in exactly one bucket, so the three counts always sum to the
                // All count. Status is compared in upper case: PENDING is under review, APPROVED
                // and available is active, anything else (a null status, or approved but
                // unavailable) is inactive. E.g. pending, APPROVED available, APPROVED unavailable
                // and null give All (4), Active (1), Under review (1), Inactive (2).
                for (Object item : vehicles) {
                    Vehicle vehicle = (Vehicle) item;
                    String status = vehicle.status;
                    String upperStatus = status == null ? "" : status.toUpperCase(Locale.ROOT);
                    if ("PENDING".equals(upperStatus)) {
                        pendingCount++;
                    } else if ("APPROVED".equals(upperStatus) && vehicle.available) {
                        activeCount++;
                    } else {
                        inactiveCount++;
                    }
                }
                ((Chip) myListingsActivity.findViewById(R.id.chipListingsAll)).setText("All (" + vehicles.size() + ")");
                ((Chip) myListingsActivity.findViewById(R.id.chipListingsActive)).setText("Active (" + activeCount + ")");
                ((Chip) myListingsActivity.findViewById(R.id.chipListingsReview)).setText("Under review (" + pendingCount + ")");
                ((Chip) myListingsActivity.findViewById(R.id.chipListingsInactive)).setText("Inactive (" + inactiveCount + ")");
                // With no vehicles the filtered list is cleared and the adapter notified, so stale
                // rows disappear before the empty state shows.
                if (vehicles.isEmpty()) {
                    myListingsActivity.filteredListings.clear();
                    myListingsActivity.vehicleAdapter.notifyDataSetChanged();
                    myListingsActivity.showState("You haven't listed any vehicles yet. Add a vehicle to get started.", false);
                } else {
                    myListingsActivity.stateController.hide();
                    myListingsActivity.statePanel.setVisibility(View.GONE);
                    myListingsActivity.recyclerView.setVisibility(View.VISIBLE);
                    myListingsActivity.applyFilters();
                }
                // Earnings are requested only when at least one vehicle exists; with none the
                // totals are set to zero locally.
                if (vehicles.isEmpty()) {
                    myListingsActivity.revenueText.setText("₹0");
                    myListingsActivity.bookingsText.setText("0");
                    return;
                }
                MultiTaskHandler taskHandler = new MultiTaskHandler(18, myListingsActivity);
                // The earnings GET is handled by a MultiTaskHandler bound to this activity.
                ApiHelper.requestAsync(taskHandler, myListingsActivity, "GET", "owner/earnings", null);
                return;
            }
        }
    }

    @Override
    public void onMarkDelivered(Booking booking) {
    }

    @Override
    public boolean onFling(float velocity) {
        // Zero velocity returns false so the caller keeps its own handling. Otherwise the running
        // fling is stopped and a new one started; the int cast truncates toward zero, e.g. -1520.7
        // becomes -1520.
        if (velocity == 0.0f) {
            return false;
        }
        stopFling();
        ((NestedScrollView) target).fling((int) velocity);
        return true;
    }

    @Override
    public void onComplete(Booking booking) {
    }

    /**
     * Target must be a CancellationSignal; cancelling it notifies whatever listener is registered
     * on that signal.
     */
    @Override
    public void onCancel() {
        ((CancellationSignal) target).cancel();
    }

    @Override
    public void onError(String error) {
        // Reports a failed request to the screen chosen by kind, following the same routing as
        // onResponse.
        switch (kind) {
            case 2:
                AddVehicleActivity addVehicleActivity = (AddVehicleActivity) target;
                // Re-enables submit and restores its label, which depends on whether an existing
                // vehicle is being edited.
                addVehicleActivity.submitButton.setEnabled(true);
                addVehicleActivity.submitButton.setText(addVehicleActivity.editingVehicle == null ? "List My Vehicle" :
                        "Save changes");
                ErrorMessages.showErrorMessage(addVehicleActivity, error);
                return;
            case 3:
                AgentDashboardFragment agentDashboardFragment = (AgentDashboardFragment) target;
                SkeletonLoaderView skeletonLoaderView = agentDashboardFragment.statsCards;
                // The skeleton is hidden even when the fragment is detached, but the error is
                // shown only while attached.
                if (skeletonLoaderView != null) {
                    skeletonLoaderView.hide();
                }
                if (agentDashboardFragment.isAttached()) {
                    ErrorMessages.showErrorMessage(agentDashboardFragment.requireHostContext(), error);
                }
                AgentDashboardFragment.onRequestFinished(agentDashboardFragment);
                return;
            case 8: {
                MyBookingsFragment bookingsFragment = (MyBookingsFragment) target;
                PullToRefreshLayout refreshLayout = bookingsFragment.refreshLayout;
                if (refreshLayout != null) {
                    refreshLayout.setRefreshing(false);
                }
                // The error state appears only when no bookings are loaded, so a failed refresh
                // keeps the ones already shown.
                if (bookingsFragment.isAttached() && bookingsFragment.recyclerBookings != null && bookingsFragment.allBookings.isEmpty()) {
                    bookingsFragment.showStatus("Couldn't load bookings. Check your connection and try again.", true);
                    return;
                }
                return;
            }
            default: {
                MyListingsActivity myListingsActivity = (MyListingsActivity) target;
                PullToRefreshLayout refreshLayout = myListingsActivity.refreshLayout;
                if (refreshLayout != null) {
                    refreshLayout.setRefreshing(false);
                }
                // As with bookings, a failed refresh keeps listings already shown and shows the
                // error state only when none are loaded.
                if (myListingsActivity.allVehicles.isEmpty()) {
                    myListingsActivity.showState("Couldn't load your listings. Check your connection and try again.", true);
                    return;
                }
                return;
            }
        }
    }

    @Override
    public void logCompressedProfile() {
        Log.d("ProfileInstaller", "DIAGNOSTIC_PROFILE_IS_COMPRESSED");
    }

    /**
     * Codes 6, 7 and 8 are logged as errors, with `extra` cast to the Throwable to attach. Every other
     * code is a debug log, and codes not listed, including 9, log an empty string. The result code
     * is always set on the receiver.
     */
    @Override
    public void logInstallResult(int resultCode, Object extra) {
        String name =
                switch (resultCode) {
                    case ProfileInstaller.RESULT_INSTALL_SUCCESS -> "RESULT_INSTALL_SUCCESS";
                    case ProfileInstaller.RESULT_ALREADY_INSTALLED -> "RESULT_ALREADY_INSTALLED";
                    case ProfileInstaller.RESULT_UNSUPPORTED_ART_VERSION -> "RESULT_UNSUPPORTED_ART_VERSION";
                    case ProfileInstaller.RESULT_NOT_WRITABLE -> "RESULT_NOT_WRITABLE";
                    case ProfileInstaller.RESULT_DESIRED_FORMAT_UNSUPPORTED -> "RESULT_DESIRED_FORMAT_UNSUPPORTED";
                    case ProfileInstaller.RESULT_BASELINE_PROFILE_NOT_FOUND -> "RESULT_BASELINE_PROFILE_NOT_FOUND";
                    case ProfileInstaller.RESULT_IO_EXCEPTION -> "RESULT_IO_EXCEPTION";
                    case ProfileInstaller.RESULT_PARSE_EXCEPTION -> "RESULT_PARSE_EXCEPTION";
                    case ProfileInstaller.RESULT_INSTALL_SKIP_FILE_SUCCESS -> "RESULT_INSTALL_SKIP_FILE_SUCCESS";
                    case ProfileInstaller.RESULT_DELETE_SKIP_FILE_SUCCESS -> "RESULT_DELETE_SKIP_FILE_SUCCESS";
                    default -> "";
                };
        if (resultCode != ProfileInstaller.RESULT_BASELINE_PROFILE_NOT_FOUND && resultCode != ProfileInstaller.RESULT_IO_EXCEPTION
                && resultCode != ProfileInstaller.RESULT_PARSE_EXCEPTION) {
            Log.d("ProfileInstaller", name);
        } else {
            // Only these three codes read extra; anything other than a Throwable or null here
            // raises ClassCastException.
            Log.e("ProfileInstaller", name, (Throwable) extra);
        }
        ((ProfileInstallReceiver) target).setResultCode(resultCode);
    }

    @Override
    public void onOwnerPayment(Booking booking, int position) {
        // Needs an AgentHomeActivity target; the activity records the transfer to the owner.
        AgentHomeActivity activity = (AgentHomeActivity) target;
        activity.recordOwnerTransfer(booking);
    }

    @Override
    public View getChildAt(int index) {
        // Delegates to the layout manager target; used with getChildStart and getChildEnd to
        // measure children.
        return ((SizedLayoutManager) target).getChildAt(index);
    }

    /**
     * Tells every registered menu provider the toolbar menu opened, unless the overflow presenter
     * reports its menu already showing. The presenter and the provider list are reached through
     * HiddenFields.get by field name. Iterating a CopyOnWriteArrayList walks a snapshot, so
     * providers added or removed during a callback don't disturb the loop.
     */
    @Override
    public void onToolbarMenuOpen(MenuBuilder menuBuilder) {
        Toolbar toolbar = (Toolbar) target;
        ActionMenuPresenter actionMenuPresenter = (ActionMenuPresenter) HiddenFields.get(HiddenFields.get(toolbar, Toolbar.class, "mMenuView"), ActionMenuView.class, "mPresenter");
        if (actionMenuPresenter == null || !actionMenuPresenter.isMenuShowing()) {
            Iterator it = ((CopyOnWriteArrayList)
                                    HiddenFields.get(HiddenFields.get(toolbar, Toolbar.class, "mMenuHostHelper"), MenuHostHelper.class, "mMenuProviders"))
                    .iterator();
            while (it.hasNext()) {
                ((MenuProviderEntry) it.next()).menuProvider.notifyMenuOpened();
            }
        }
    }

    @Override
    public int getParentStart() {
        // Start edge of the usable area is just the start padding, the counterpart of
        // getParentEnd.
        return ((SizedLayoutManager) target).getPaddingStart();
    }

    @Override
    public void onOpenDetails(Booking booking, int position) {
        // Opens details through the activity's static helper, passing the adapter position along.
        AgentHomeActivity activity = (AgentHomeActivity) target;
        AgentHomeActivity.openBookingDetails(position, booking, activity);
    }

    @Override
    public int getChildEnd(View view) {
        // End edge of a child including decoration and margin: right 500, inset 8 and margin 12
        // give 520.
        ItemLayoutParams layoutParams = (ItemLayoutParams) view.getLayoutParams();
        return view.getRight()
                + layoutParams.decorInsets.right
                + layoutParams.rightMargin;
    }

    @Override
    public float getScrollFactor() {
        // Returns the platform's scaled vertical scroll factor with its sign flipped, e.g. 64
        // becomes -64.
        return -ViewConfiguration.get(((NestedScrollView) target).getContext()).getScaledVerticalScrollFactor();
    }

    @Override
    public void onConfirmEarlyReturn(Booking booking) {
    }

    /**
     * Kind 1 handles an ActionMenuPresenter: its own root menu returns false with no effect, while
     * any other menu has its item id remembered and the presenter's callback decides the result
     * (false if none is set). Other kinds notify the window callback with the support action bar
     * feature and always return true.
     */
    @Override
    public boolean onMenuOpen(MenuBuilder menuBase) {
        return switch (kind) {
            case 1 -> {
                ActionMenuPresenter overflowMenuPresenter = (ActionMenuPresenter) target;
                if (menuBase != overflowMenuPresenter.menu) {
                    // The cast assumes every menu other than the presenter's own is a
                    // SubMenuBuilder.
                    overflowMenuPresenter.openSubMenuId = ((SubMenuBuilder) menuBase).getItem().getItemId();
                    MenuCallback callback =
                            overflowMenuPresenter.callback;
                    if (callback != null) {
                        yield callback.onMenuOpen(menuBase);
                    }
                }
                yield false;
            }
            default -> {
                WindowHolder windowHolder = (WindowHolder) target;
                Window.Callback windowCallback = windowHolder.window.getCallback();
                if (windowCallback != null) {
                    windowCallback.onMenuOpened(
                            AppCompatDelegate.FEATURE_SUPPORT_ACTION_BAR, menuBase);
                }
                yield true;
            }
        };
    }

    /**
     * General constructor: kind must pair with the target type the intended callbacks cast to.
     */
    public TaggedCallback(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Kind 11 holds a user id; an empty id is rejected through Preconditions.checkArgument.
     */
    public TaggedCallback(String userId) {
        kind = 11;
        target = userId;
        if (userId.length() <= 0) {
            androidx.core.util.Preconditions.checkArgument(false, "userId should not be empty");
            throw null;
        }
    }

    /**
     * Kind 12 wraps the view in a TextViewHolder instead of storing it directly.
     */
    public TaggedCallback(TextView textView) {
        kind = 12;
        target = new TextViewHolder(textView);
    }

    public TaggedCallback(Uri contentUri, ClipDescription description, Uri linkUri) {
        // Kind 14 stores content info built from the two URIs and the description.
        kind = 14;
        // API 25 and up takes the platform-backed holder; older releases take the other one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
            target = new InputContentInfoApi25Impl(contentUri, description, linkUri);
        } else {
            target = new InputContentInfoBaseImpl(contentUri, description, linkUri, 5);
        }
    }
}
