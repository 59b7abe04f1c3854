/*
 * Dispatches many callback interfaces from one class: the integer kind fixed at construction picks
 * a behavior, and target holds the object that behavior works on, such as an activity, fragment,
 * view, deque, map, string or parcelable. onResponse and onError switch on kind to update the
 * agent, vehicle list, owner earnings, profile and vehicle detail screens, and their default
 * branch treats target as a VehicleDetailsActivity. Most other instance methods expect one fixed
 * target type: accept sends a parcelable request over a binder, the deque methods track scope
 * markers, and onApplyWindowInsets serves a bottom sheet dialog or a CoordinatorLayout. The static
 * methods keep one process-wide instance and match package signatures against known certificates.
 * Methods that use target cast it without a check, so a kind paired with the wrong target type
 * fails with a ClassCastException.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

import com.google.android.gms.common.api.GoogleApi;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.navigation.NavigationBarView;
import com.oops.wheelhub.AgentDashboardActivity;
import com.oops.wheelhub.AgentHomeActivity;
import com.oops.wheelhub.AgentUserDetailActivity;
import com.oops.wheelhub.AgentVehicleManagementActivity;
import com.oops.wheelhub.OwnerEarningsActivity;
import com.oops.wheelhub.PullToRefreshLayout;
import com.oops.wheelhub.R;
import com.oops.wheelhub.VehicleDetailsActivity;

import java.io.IOException;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONObject;

public class CallbackDispatcher
        implements SelfProvider,
        RemoteCallHandler,
        InsetsApplier,
        WindowInsetsListener,
        ResultCallback,
        MenuItemHandler,
        Listener,
        EmojiFilter,
        PageChangeHandler,
        ResponseListener {
    /**
     * Process-wide instance, created on the first getInstance call while the class lock is held;
     * it has kind 0 and the application context as target.
     */
    public static CallbackDispatcher instance;
    /**
     * Selects the branch in onError and onResponse; in onApplyWindowInsets only 9 is special, and
     * every other kind takes the CoordinatorLayout branch.
     */
    public final int kind;
    /**
     * Object the selected behavior acts on; its type must match kind, e.g. a VehicleListFragment
     * for kind 15 or an ArrayDeque of Long for the scope methods.
     */
    public final Object target;

    /**
     * General constructor; the caller is responsible for passing a target whose type matches the
     * branches that kind reaches.
     */
    public CallbackDispatcher(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Builds kind 24 and keeps only the request; accept later writes it into the outgoing parcel,
     * and the api argument is not stored.
     */
    public CallbackDispatcher(GoogleApi api, Parcelable request) {
        this.kind = 24;
        this.target = request;
    }

    /**
     * Builds kind 6; only the activity is kept, which onResponse and onError then reload or report
     * on.
     */
    public CallbackDispatcher(AgentVehicleManagementActivity agentVehicleManagementActivity, int position, String id, String value) {
        this.kind = 6;
        this.target = agentVehicleManagementActivity;
    }

    /**
     * Kind 0 stores the application context rather than the given one, so the long-lived singleton
     * does not hold a shorter-lived context such as an activity.
     */
    public CallbackDispatcher(Context context) {
        this.kind = 0;
        this.target = context.getApplicationContext();
    }

    /**
     * Kind-only constructor: kind 16 gets an access-ordered map, kind 26 gets the deque used by
     * the scope methods, and any other kind gets a delegate chosen by SDK level.
     */
    public CallbackDispatcher(int kind) {
        this.kind = kind;
        switch (kind) {
            case 16:
                // Initial capacity 0 and load factor 0.75; with accessOrder true every get or put
                // moves that entry to the end, so iteration runs from least to most recently used.
                this.target = new LinkedHashMap(0, 0.75f, true);
                return;
            case 26:
                this.target = new ArrayDeque(16);
                return;
            default:
                // Devices at API 26 or newer get Api26Delegate, older ones LegacyDelegate; both
                // receive this dispatcher.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    this.target = new Api26Delegate(this);
                } else {
                    this.target = new LegacyDelegate(this);
                    return;
                }
                return;
        }
    }

    /**
     * Builds kind 4; only the fragment is kept, and the vehicle and strings are not stored.
     */
    public CallbackDispatcher(AgentVehicleManagementFragment agentVehicleManagementFragment, Vehicle vehicle, String id, String value) {
        this.kind = 4;
        this.target = agentVehicleManagementFragment;
    }

    /**
     * requireNonNull throws on a null context even when the instance already exists; after the
     * first call the context argument is ignored and the same instance is returned.
     */
    public static CallbackDispatcher getInstance(Context context) {
        Objects.requireNonNull(context);
        synchronized (CallbackDispatcher.class) {
            if (instance == null) {
                // reading the field makes sure the certificate class is initialized
                CertificateStore certificateStore = GoogleCertificates.CERTIFICATE;
                // Locks are taken in the order CallbackDispatcher.class, then
                // GoogleCertificates.class. Code taking them in reverse order could deadlock. The
                // first call stores the application context; if GoogleCertificates.context is already
                // set, it is left alone and only a warning is logged.
                synchronized (GoogleCertificates.class) {
                    if (GoogleCertificates.context == null) {
                        GoogleCertificates.context = context.getApplicationContext();
                    } else {
                        Log.w("GoogleCertificates", "GoogleCertificates has been initialized already");
                    }
                }
                instance = new CallbackDispatcher(context);
            }
        }
        return instance;
    }

    /**
     * Returns the first candidate equal to the package's single signing certificate, built as
     * ByteArrayCertificateData from the signature bytes. It returns null when signatures is null,
     * when the count is not exactly one, or when no candidate matches, and also for an empty
     * candidates array.
     */
    public static final CertificateData matchSignature(PackageInfo packageInfo, CertificateData... candidates) {
        Signature[] signatures = packageInfo.signatures;
        if (signatures == null) {
            return null;
        }
        // A zero-length array also takes this branch and logs the same warning.
        if (signatures.length != 1) {
            Log.w("GoogleSignatureVerifier", "Package has more than one signature.");
            return null;
        }
        ByteArrayCertificateData signature = new ByteArrayCertificateData(packageInfo.signatures[0].toByteArray());
        for (int i = 0; i < candidates.length; i++) {
            if (candidates[i].equals(signature)) {
                return candidates[i];
            }
        }
        return null;
    }

    /**
     * When allCertificates is false, only KnownCertificates.CERTIFICATES[0] is tried. A true flag
     * stays true for any other package, but for the two named packages it survives only when
     * FLAG_SYSTEM or FLAG_UPDATED_SYSTEM_APP is set; e.g. one of them installed as a plain user
     * app falls back to the first certificate only. A null packageInfo gives false.
     */
    public static final boolean isGoogleSigned(PackageInfo packageInfo, boolean allCertificates) {
        if (allCertificates
                && packageInfo != null
                && ("com.android.vending".equals(packageInfo.packageName) ||
                "com.google.android.gms".equals(packageInfo.packageName))) {
            ApplicationInfo applicationInfo = packageInfo.applicationInfo;
            // only system or updated system apps are checked against every known certificate
            allCertificates = applicationInfo != null && (applicationInfo.flags & (ApplicationInfo.FLAG_SYSTEM | ApplicationInfo.FLAG_UPDATED_SYSTEM_APP)) != 0;
        }
        // True only when matchSignature found a certificate; a null signatures array
        // short-circuits to false before matching.
        return packageInfo != null
                && packageInfo.signatures != null
                && (allCertificates
                ? matchSignature(packageInfo, KnownCertificates.CERTIFICATES)
                : matchSignature(packageInfo, KnownCertificates.CERTIFICATES[0])) != null;
    }

    /**
     * Returns this dispatcher itself, whatever its kind.
     */
    @Override
    public Object getSelf() {
        return this;
    }

    /**
     * Used with kind 24. The TaskCompleter is wrapped in a callback binder, and the request parcel
     * comes from the service proxy before anything is written. It is then sent with transaction
     * code 2.
     */
    @Override
    public void accept(Object client, Object completer) {
        RemoteServiceClient serviceClient = (RemoteServiceClient) client;
        TaskCompleter taskCompleter = (TaskCompleter) completer;
        StatusCallbackStub callbackBinder = new StatusCallbackStub(taskCompleter);
        RemoteBinderProxy serviceProxy = (RemoteBinderProxy) serviceClient.getService();
        Parcelable request = (Parcelable) this.target;
        Parcel newRequestParcel = serviceProxy.newRequestParcel();
        // The binder is written before the request; the receiving side reads in write order, so
        // swapping these two calls would misalign what it reads.
        newRequestParcel.writeStrongBinder(callbackBinder);
        ParcelHelper.writeParcelable(newRequestParcel, request);
        serviceProxy.transactRemote(newRequestParcel, 2);
    }

    /**
     * For kind 26: succeeds only when every scope pushed on the deque has been removed. Otherwise
     * the message reports the remaining depth and the top scope from peekScope.
     */
    public void assertStackEmpty() throws IOException {
        ArrayDeque deque = (ArrayDeque) this.target;
        if (!deque.isEmpty()) {
            throw new IOException(
                    "data item not completed, stackSize: "
                            + deque.size()
                            + " scope: "
                            + peekScope());
        }
    }

    /**
     * Returns when the top scope equals expected. On a mismatch, only the markers -1 and -2 raise
     * an IOException; any other top value, including 0 from an empty deque, returns quietly. E.g.
     * expected 5 with top 7 passes, while top -1 throws "...but found -1".
     */
    public void expectScope(long expected) throws IOException {
        long top = peekScope();
        if (top != expected) {
            if (top != -1) {
                if (top != -2) {
                    return;
                }
                top = -2;
            }
            throw new IOException(
                    "expected non-string scope or scope "
                            + expected
                            + " but found "
                            + top);
        }
    }

    /**
     * Reports no focused virtual node for any focus type.
     */
    public AccessibilityNodeInfoCompat findFocus(int focus) {
        return null;
    }

    /**
     * Exposes no virtual nodes: null for every id.
     */
    public AccessibilityNodeInfoCompat createAccessibilityNodeInfo(int virtualViewId) {
        return null;
    }

    /**
     * Returns 0 for an empty deque, otherwise the head element, which is the most recently pushed
     * value when push is used; a non-Long element fails the cast.
     */
    public long peekScope() {
        ArrayDeque deque = (ArrayDeque) this.target;
        if (deque.isEmpty()) {
            return 0;
        }
        // Unboxing assumes the head is a non-null Long.
        return ((Long) deque.peek()).longValue();
    }

    /**
     * Kind 9 rewires a bottom sheet callback to the new insets; every other kind treats target as
     * a CoordinatorLayout and repeats its insets handling through HiddenFields.
     */
    @Override
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
        switch (this.kind) {
            // Kind 9 returns the insets unchanged; only the edge callback is replaced.
            case 9:
                InsetsBottomSheetDialog dialog = (InsetsBottomSheetDialog) this.target;
                InsetsEdgeCallback oldCallback = dialog.edgeCallback;
                if (oldCallback != null) {
                    // Removing the previous callback first keeps a single registered callback;
                    // otherwise every insets pass would add another one bound to outdated insets.
                    dialog.behavior.removeBottomSheetCallback(oldCallback);
                }
                InsetsEdgeCallback newCallback =
                        new InsetsEdgeCallback(
                                dialog.sheetContainer, insets);
                dialog.edgeCallback = newCallback;
                // The window is set on the new callback before the behavior registers it.
                newCallback.setWindow(
                        dialog.getWindow());
                BottomSheetBehavior behavior = dialog.behavior;
                InsetsEdgeCallback addedCallback =
                        dialog.edgeCallback;
                behavior.addBottomSheetCallback(addedCallback);
                return insets;
            // Equal insets skip all work and are returned as they came; new insets are stored,
            // drawing flags are updated, children are offered the insets, and a layout pass is
            // requested.
            default:
                WindowInsetsCompat insetsImpl = insets;
                CoordinatorLayout coordinatorLayout = (CoordinatorLayout) this.target;
                if (!Objects.equals(coordinatorLayout.getLastWindowInsets(), insets)) {
                    // Storing the insets first makes the next pass with equal insets take the
                    // early exit above.
                    HiddenFields.set(coordinatorLayout, CoordinatorLayout.class, "mLastInsets", insets);
                    // Drawing stays off only with no top inset and no background; e.g. a top inset
                    // of 24 px turns drawing on so the status bar background can be painted.
                    boolean willNotDraw = true;
                    boolean hasTopInset = insets.getSystemWindowInsetTop() > 0;
                    HiddenFields.set(coordinatorLayout, CoordinatorLayout.class, "mDrawStatusBarBackground", hasTopInset);
                    if (hasTopInset || coordinatorLayout.getBackground() != null) {
                        willNotDraw = false;
                    }
                    coordinatorLayout.setWillNotDraw(willNotDraw);
                    // Already consumed insets are not offered to any child.
                    if (!insetsImpl.isConsumed()) {
                        int childCount = coordinatorLayout.getChildCount();
                        for (int i = 0; i < childCount; i++) {
                            View child = coordinatorLayout.getChildAt(i);
                            CoordinatorLayout.Behavior childBehavior = ((CoordinatorLayout.LayoutParams) child.getLayoutParams()).getBehavior();
                            // A fitting child's behavior gets the insets first; once it consumes
                            // them, the rest get none.
                            if (child.getFitsSystemWindows() && childBehavior != null) {
                                insetsImpl = childBehavior.onApplyWindowInsets(coordinatorLayout, child, insetsImpl);
                                if (insetsImpl.isConsumed()) {
                                    break;
                                }
                            }
                        }
                    }
                    // A new layout pass lets children place themselves for the changed insets.
                    coordinatorLayout.requestLayout();
                }
                // Returns the insets left after a child behavior, consumed or not, or the
                // originals when no child took them.
                return insetsImpl;
        }
    }

    /**
     * Handles a failed request by kind; each branch undoes the loading state its onResponse
     * counterpart would have cleared.
     */
    @Override
    public void onError(String message) {
        Object owner = this.target;
        switch (kind) {
            case 2:
                ErrorMessages.showErrorMessage((AgentDashboardActivity) owner, message);
                return;
            case 3:
                AgentHomeActivity agentHomeActivity = (AgentHomeActivity) owner;
                ErrorMessages.showErrorMessage(agentHomeActivity, message);
                return;
            case 4:
                // kinds 4, 15 and 20 touch views only after the owner's isAddedToHost() check passes.
                BaseFragment agentVehicleManagementFragment = (AgentVehicleManagementFragment) owner;
                if (agentVehicleManagementFragment.isAddedToHost()) {
                    ErrorMessages.showErrorMessage(agentVehicleManagementFragment.hostContext(), message);
                    return;
                }
                return;
            // The role button is enabled again on failure as well as in onResponse, so it never
            // stays disabled after a request ends.
            case 5:
                AgentUserDetailActivity agentUserDetailActivity = (AgentUserDetailActivity) owner;
                View view = agentUserDetailActivity.roleButton;
                if (view != null) {
                    view.setEnabled(true);
                }
                ErrorMessages.showErrorMessage(agentUserDetailActivity, message);
                return;
            case 6:
                AgentVehicleManagementActivity agentVehicleManagementActivity = (AgentVehicleManagementActivity) owner;
                ErrorMessages.showErrorMessage(agentVehicleManagementActivity, message);
                return;
            // The refresh indicator always stops. The error state appears only when no vehicles
            // are held yet; if earlier results exist, they stay on screen and no message is shown.
            case 15:
                VehicleListFragment vehicleListFragment = (VehicleListFragment) owner;
                PullToRefreshLayout pullToRefreshLayout = vehicleListFragment.refreshLayout;
                if (pullToRefreshLayout != null) {
                    pullToRefreshLayout.setRefreshing(false);
                }
                // A detached fragment or one without its list view ignores the failure beyond
                // stopping the refresh.
                if (vehicleListFragment.isAddedToHost() && vehicleListFragment.recyclerView != null) {
                    if (vehicleListFragment.allVehicles.isEmpty()) {
                        vehicleListFragment.showState(
                                "Couldn't load vehicles. Check your connection and try again.", true);
                        return;
                    }
                    return;
                }
                return;
            // Both skeleton loaders are hidden before the error is shown, so the screen never
            // stays in a loading state.
            case 19:
                OwnerEarningsActivity ownerEarningsActivity = (OwnerEarningsActivity) owner;
                PullToRefreshLayout earningsRefreshLayout = ownerEarningsActivity.refreshLayout;
                if (earningsRefreshLayout != null) {
                    earningsRefreshLayout.setRefreshing(false);
                }
                SkeletonLoaderView historyLoader = ownerEarningsActivity.historyStateController;
                if (historyLoader != null) {
                    historyLoader.hide();
                }
                SkeletonLoaderView summaryLoader = ownerEarningsActivity.summaryStateController;
                if (summaryLoader != null) {
                    summaryLoader.hide();
                }
                // The empty text appears only when no earlier history is shown.
                if (ownerEarningsActivity.historyItems.isEmpty()) {
                    ownerEarningsActivity.emptyEarningsText.setVisibility(View.VISIBLE);
                }
                ErrorMessages.showErrorMessage(ownerEarningsActivity, message);
                return;
            // Kind 20 shows no message; it only removes the loading skeleton.
            case 20:
                SkeletonLoaderView profileLoader = ((ProfileFragment) owner).profileLoader;
                if (profileLoader != null) {
                    profileLoader.hide();
                    return;
                }
                return;
            // Clears rangesRequested, as onResponse does, and still opens the date picker with
            // whatever ranges it already holds.
            default:
                VehicleDetailsActivity vehicleDetailsActivity = (VehicleDetailsActivity) owner;
                vehicleDetailsActivity.rangesRequested = false;
                VehicleDetailsActivity.showDatePicker(vehicleDetailsActivity);
                return;
        }
    }

    /**
     * Reads the private listener fields of NavigationBarView through HiddenFields. Reselecting the
     * current item while a reselect listener exists runs its action and returns true; every other
     * case goes to the selected listener.
     */
    @Override
    public boolean onNavigationItemSelected(MenuBuilder navigationBarMenu, MenuItem menuItem) {
        NavigationBarView navigationBar = (BottomNavigationView) this.target;
        if (HiddenFields.get(navigationBar, NavigationBarView.class, "reselectedListener") == null || menuItem.getItemId() != navigationBar.getSelectedItemId()) {
            NavigationBarView.OnItemSelectedListener selectedListener = (NavigationBarView.OnItemSelectedListener) HiddenFields.get(navigationBar, NavigationBarView.class, "selectedListener");
            if (selectedListener != null) {
                // The selected listener must be an EventDispatcher whose target is a
                // StringPredicate, or this cast fails.
                StringPredicate revenueScreen = (StringPredicate) ((EventDispatcher) selectedListener).target;
                int itemId = menuItem.getItemId();
                // The payouts id maps to "owners", the overview id to "overview", and any other id
                // to "transactions". The method returns true only when accepts returns
                // false; with no listener it returns false.
                if (!revenueScreen.accepts(itemId == R.id.nav_revenue_payouts
                        ? "owners"
                        : itemId == R.id.nav_revenue_overview
                        ? "overview"
                        : "transactions")) {
                    return true;
                }
            }
            return false;
        }
        // The action may be null; the method returns true whether or not anything ran.
        Runnable runnable = ((ReselectListener) HiddenFields.get(navigationBar, NavigationBarView.class, "reselectedListener")).action;
        if (runnable != null) {
            runnable.run();
            return true;
        }
        return true;
    }

    /**
     * Turns a map from permission name to granted flag into the two arrays
     * onRequestPermissionsResult expects, then delivers them to the fragment of the oldest pending
     * request.
     */
    public void onPermissionsResult(Object obj) {
        int result;
        Map map = (Map) obj;
        FragmentManager fragmentManager = (FragmentManager) this.target;
        // keySet and values of one unmodified map iterate in matching order, so permissions[i]
        // pairs with grantResults[i]; e.g. {CAMERA=true, RECORD_AUDIO=false} gives [0, -1].
        String[] permissions = (String[]) map.keySet().toArray(new String[0]);
        ArrayList grants = new ArrayList(map.values());
        int[] grantResults = new int[grants.size()];
        for (int i = 0; i < grants.size(); i++) {
            if (((Boolean) grants.get(i)).booleanValue()) {
                result = PackageManager.PERMISSION_GRANTED;
            } else {
                result = PackageManager.PERMISSION_DENIED;
            }
            grantResults[i] = result;
        }
        // pollFirst takes the oldest pending request, so results are matched to requests in launch
        // order; with none pending, the result is logged and dropped.
        PendingResult request = fragmentManager.launchedFragments.pollFirst();
        if (request == null) {
            Log.w("FragmentManager", "No permissions were requested for " + this);
            return;
        }
        String fragmentWho = request.fragmentWho;
        // The fragment is looked up by its who string; if it is no longer active, the result is
        // logged and discarded.
        BaseFragment fragment = fragmentManager.fragmentStore.findActiveFragment(fragmentWho);
        if (fragment == null) {
            Log.w("FragmentManager", "Permission request result delivered for unknown Fragment " + fragmentWho);
        } else {
            fragment.onRequestPermissionsResult(request.requestCode, permissions, grantResults);
        }
    }

    /**
     * No menu preparation is done.
     */
    @Override
    public void onPrepareMenu(MenuBuilder navigationBarMenu) {
    }

    /**
     * Scroll progress is ignored.
     */
    @Override
    public void onPageScrolled(int position, float offset) {
    }

    /**
     * Scroll state changes are ignored.
     */
    @Override
    public void onPageScrollStateChanged(int state) {
    }

    /**
     * Reports every accessibility action as unhandled.
     */
    public boolean performAction(int virtualViewId, int action, Bundle arguments) {
        return false;
    }

    /**
     * Target is the string to match. The first span equal to it marks the glyph and returns false;
     * any other span returns true. TextUtils.equals treats two nulls as equal.
     */
    @Override
    public boolean filter(CharSequence charSequence, int start, int end, EmojiMetadata glyph) {
        if (TextUtils.equals(charSequence.subSequence(start, end), (String) this.target)) {
            // Keeps the low two bits, sets bit 4 and clears the rest; e.g. 9 (binary 1001) becomes
            // 1 | 4 = 5.
            glyph.cacheIndex = (glyph.cacheIndex & 3) | 4;
            return false;
        }
        return true;
    }

    /**
     * Target is a DialogFragment; a null holder means nothing to do.
     */
    @Override
    public void onResult(Object obj) {
        LifecycleHolder lifecycleHolder = (LifecycleHolder) obj;
        DialogFragment dialogFragment = (DialogFragment) this.target;
        if (lifecycleHolder == null) {
            return;
        }
        // A fragment that does not show a dialog is left alone.
        if (dialogFragment.showsDialog) {
            View contentView = dialogFragment.getContentView();
            // A content view that already has a parent means the fragment was attached to a
            // container, which throws; otherwise it is moved into the dialog when one exists.
            if (contentView.getParent() == null) {
                if (dialogFragment.dialog != null) {
                    if (FragmentManager.isLoggingEnabled(3)) {
                        Log.d("FragmentManager", "DialogFragment " + this + " setting the content view on " + dialogFragment.dialog);
                    }
                    dialogFragment.dialog.setContentView(contentView);
                    return;
                }
                return;
            }
            InsetsHelper.throwIllegalStateMessage("DialogFragment can not be attached to a container view");
        }
    }

    /**
     * Handles a successful response by kind; the response is a JSON object or array, depending on
     * the branch.
     */
    @Override
    public void onResponse(Object response) {
        // Counter shared by the kind 19 and default loops; only one branch runs per call, so each
        // starts at 0.
        int i = 0;
        Object owner = this.target;
        switch (kind) {
            // Missing keys show "0"; optString turns numbers into text, e.g. pendingVehicles 3 and
            // pendingBookings 1 give "3 vehicle listings · 1 booking requests".
            case 2:
                JSONObject counts = (JSONObject) response;
                AgentDashboardActivity agentDashboardActivity = (AgentDashboardActivity) owner;
                agentDashboardActivity.totalVehiclesText.setText(
                        counts.optString("totalVehicles", "0"));
                agentDashboardActivity.pendingApprovalsText.setText(
                        counts.optString("pendingApprovals", "0"));
                ((TextView) agentDashboardActivity.findViewById(R.id.txtPendingBreakdown)).setText(
                        counts.optString("pendingVehicles", "0")
                                + " vehicle listings · "
                                + counts.optString(
                                "pendingBookings", "0")
                                + " booking requests");
                agentDashboardActivity.confirmedBookingsText.setText(
                        counts.optString("confirmedBookings", "0"));
                return;
            // The response is not read; the cancellations list is fetched again instead.
            case 3:
                AgentHomeActivity agentHomeActivity = (AgentHomeActivity) owner;
                agentHomeActivity.loadBookings(
                        "agent/bookings/cancellations",
                        agentHomeActivity.cancelledList,
                        agentHomeActivity.cancelledAdapter,
                        "No cancelled bookings");
                return;
            // Only an attached fragment shows the toast and reloads; a detached one drops the
            // result.
            case 4:
                AgentVehicleManagementFragment agentVehicleManagementFragment = (AgentVehicleManagementFragment) owner;
                if (agentVehicleManagementFragment.isAddedToHost()) {
                    Toast.makeText(agentVehicleManagementFragment.hostContext(), "Listing updated", Toast.LENGTH_SHORT).show();
                    agentVehicleManagementFragment.loadVehicles();
                    return;
                }
                return;
            case 5:
                AgentUserDetailActivity agentUserDetailActivity = (AgentUserDetailActivity) owner;
                View view = agentUserDetailActivity.roleButton;
                if (view != null) {
                    view.setEnabled(true);
                }
                Toast.makeText(agentUserDetailActivity, "Account role updated", Toast.LENGTH_SHORT).show();
                // RESULT_OK tells the caller the user was changed.
                agentUserDetailActivity.setResult(Activity.RESULT_OK);
                agentUserDetailActivity.loadUser();
                return;
            case 6:
                AgentVehicleManagementActivity agentVehicleManagementActivity = (AgentVehicleManagementActivity) owner;
                Toast.makeText(agentVehicleManagementActivity, "Listing updated", Toast.LENGTH_SHORT).show();
                agentVehicleManagementActivity.loadVehicles();
                return;
            // The list is rebuilt only while the fragment is attached and its list view exists;
            // otherwise the response is dropped and only the refresh indicator stops.
            case 15:
                VehicleListFragment vehicleListFragment = (VehicleListFragment) owner;
                PullToRefreshLayout pullToRefreshLayout = vehicleListFragment.refreshLayout;
                if (pullToRefreshLayout != null) {
                    pullToRefreshLayout.setRefreshing(false);
                }
                if (vehicleListFragment.isAddedToHost() && vehicleListFragment.recyclerView != null) {
                    vehicleListFragment.allVehicles.clear();
                    // Array entries that are not objects are skipped, so the list can be shorter
                    // than the array.
                    JSONArray jsonArray = ApiHelper.toJsonArray(response);
                    for (int index = 0; index < jsonArray.length(); index++) {
                        JSONObject vehicleObject = jsonArray.optJSONObject(index);
                        if (vehicleObject != null) {
                            vehicleListFragment.allVehicles.add(
                                    ApiHelper.parseVehicle(vehicleObject));
                        }
                    }
                    // An empty result shows a message rather than the filtered list; with items,
                    // applyFilters decides what is shown.
                    if (vehicleListFragment.allVehicles.isEmpty()) {
                        vehicleListFragment.showState(
                                "No rides are listed yet. Check back soon.", false);
                        return;
                    }
                    vehicleListFragment.applyFilters();
                    return;
                }
                return;
            // Rebuilds the history and sums six totals in one pass. E.g. a confirmed, PAID booking
            // (price 100, fee 10, earning 85, platform 5) and a CANCELLED, unpaid one (50, 5, 42,
            // 3) give gross 150, fees 15, net 127, platform 5, paid 85 and pending 42.
            case 19:
                OwnerEarningsActivity ownerEarningsActivity = (OwnerEarningsActivity) owner;
                PullToRefreshLayout earningsRefreshLayout = ownerEarningsActivity.refreshLayout;
                if (earningsRefreshLayout != null) {
                    earningsRefreshLayout.setRefreshing(false);
                }
                SkeletonLoaderView historyLoader = ownerEarningsActivity.historyStateController;
                if (historyLoader != null) {
                    historyLoader.hide();
                }
                SkeletonLoaderView summaryLoader = ownerEarningsActivity.summaryStateController;
                if (summaryLoader != null) {
                    summaryLoader.hide();
                }
                ownerEarningsActivity.historyItems.clear();
                JSONArray bookingsArray = ApiHelper.toJsonArray(response);
                double grossTotal = 0.0;
                double feeTotal = 0.0;
                double netTotal = 0.0;
                double platformChargeTotal = 0.0;
                double pendingTotal = 0.0;
                double paidTotal = 0.0;
                // The index advances even for skipped non-object entries, so the loop always ends
                // at the array length.
                while (i < bookingsArray.length()) {
                    JSONObject bookingObject = bookingsArray.optJSONObject(i);
                    if (bookingObject != null) {
                        Booking booking = ApiHelper.parseBookingDetails(bookingObject);
                        ownerEarningsActivity.historyItems.add(booking);
                        grossTotal += booking.totalPrice;
                        feeTotal += booking.brokerFeeAmount;
                        netTotal += booking.ownerEarning;
                        // Cancelled bookings still add to gross, fee and net totals; only the
                        // platform charge leaves them out.
                        if (!"CANCELLED".equalsIgnoreCase(
                                booking.status)) {
                            platformChargeTotal += booking.platformFee;
                        }
                        // A payout status other than PAID, including a null one, counts the
                        // earning as pending.
                        if ("PAID".equalsIgnoreCase(booking.payoutStatus)) {
                            paidTotal += booking.ownerEarning;
                        } else {
                            pendingTotal += booking.ownerEarning;
                        }
                    }
                    i++;
                }
                // The adapter is notified before the empty view is toggled, so the list and the
                // empty text agree.
                ownerEarningsActivity.historyAdapter.notifyDataSetChanged();
                View emptyView = ownerEarningsActivity.emptyEarningsText;
                if (emptyView != null) {
                    emptyView.setVisibility(ownerEarningsActivity.historyItems.isEmpty() ? View.VISIBLE : View.GONE);
                }
                ownerEarningsActivity.grossTotalText.setText(OwnerEarningsActivity.formatCurrency(grossTotal));
                TextView feeText = ownerEarningsActivity.feeTotalText;
                // The minus prefix shows fees as deductions from the gross total.
                StringBuilder feeBuilder = new StringBuilder("− ");
                feeBuilder.append(OwnerEarningsActivity.formatCurrency(feeTotal));
                feeText.setText(feeBuilder.toString());
                TextView platformChargeText = ownerEarningsActivity.platformChargeText;
                if (platformChargeText != null) {
                    StringBuilder chargeBuilder = new StringBuilder("− ");
                    chargeBuilder.append(OwnerEarningsActivity.formatCurrency(platformChargeTotal));
                    platformChargeText.setText(chargeBuilder.toString());
                }
                ownerEarningsActivity.netTotalText.setText(OwnerEarningsActivity.formatCurrency(netTotal));
                ownerEarningsActivity.pendingPayoutText.setText(OwnerEarningsActivity.formatCurrency(pendingTotal));
                ownerEarningsActivity.paidOutText.setText(OwnerEarningsActivity.formatCurrency(paidTotal));
                return;
            // Fills the profile only while attached, with views bound and a JSONObject response;
            // otherwise nothing changes and the loader stays visible.
            case 20:
                ProfileFragment profileFragment = (ProfileFragment) owner;
                if (profileFragment.isAddedToHost()
                        && profileFragment.txtProfileName != null
                        && (response instanceof JSONObject)) {
                    SkeletonLoaderView profileLoader = profileFragment.profileLoader;
                    if (profileLoader != null) {
                        profileLoader.hide();
                    }
                    profileFragment.profileLoaded = true;
                    JSONObject profileObject = (JSONObject) response;
                    // Missing name or email keys fall back to the session values, and the result
                    // is written back together with the session's existing phone.
                    String name =
                            profileObject.optString("name", ApiHelper.getSessionName(profileFragment.hostContext()));
                    String email =
                            profileObject.optString("email", ApiHelper.getSessionEmail(profileFragment.hostContext()));
                    TextView nameText = profileFragment.txtProfileName;
                    nameText.setText(name);
                    TextView emailText = profileFragment.txtProfileEmail;
                    emailText.setText(email);
                    Context context = profileFragment.hostContext();
                    ApiHelper.saveContactInfo(
                            context,
                            name,
                            email,
                            ApiHelper.getSessionPhone(context));
                    // locationUrl is stored on the fragment so the map link text and its enabled
                    // state below read the same value.
                    String locationName = profileObject.optString("locationName", "");
                    profileFragment.locationUrl =
                            profileObject.optString("locationUrl", "");
                    TextView locationText = profileFragment.txtProfileLocation;
                    // An empty location name shows a placeholder instead of a blank line.
                    if (locationName.isEmpty()) {
                        locationName = "Pickup location not added";
                    }
                    locationText.setText(locationName);
                    TextView mapLinkText = profileFragment.txtProfileMapLink;
                    mapLinkText.setText(
                            profileFragment.locationUrl.isEmpty()
                                    ? "Add Google Maps link"
                                    : "Open saved location in Google Maps");
                    // The map link is clickable only when a URL is saved.
                    profileFragment.txtProfileMapLink.setEnabled(!profileFragment.locationUrl.isEmpty());
                    return;
                }
                return;
            // Rebuilds the booked ranges, stores them on the vehicle as a string, refreshes
            // availability and opens the date picker.
            default:
                VehicleDetailsActivity vehicleDetailsActivity = (VehicleDetailsActivity) owner;
                vehicleDetailsActivity.rangesRequested = false;
                vehicleDetailsActivity.bookedRanges.clear();
                JSONArray rangesArray = ApiHelper.toJsonArray(response);
                for (int index = 0; index < rangesArray.length(); index++) {
                    JSONObject rangeObject = rangesArray.optJSONObject(index);
                    if (rangeObject != null) {
                        vehicleDetailsActivity.addBookedRange(
                                rangeObject.optString("startDate", ""),
                                rangeObject.optString("endDate", ""));
                    }
                }
                // Encodes each kept range as start|end joined by commas; e.g. ranges (a, b) and
                // (c, d) give "a|b,c|d", and no ranges give an empty string.
                StringBuilder rangesBuilder = new StringBuilder();
                int size = vehicleDetailsActivity.bookedRanges.size();
                while (i < size) {
                    BookedRange bookedRange = (BookedRange) vehicleDetailsActivity.bookedRanges.get(i);
                    i++;
                    if (rangesBuilder.length() > 0) {
                        rangesBuilder.append(',');
                    }
                    rangesBuilder.append(bookedRange.startDate);
                    rangesBuilder.append('|');
                    rangesBuilder.append(bookedRange.endDate);
                }
                // The encoded string replaces the vehicle's ranges before updateAvailability reads
                // them.
                vehicleDetailsActivity.vehicle.upcomingBookedRanges = rangesBuilder.toString();
                vehicleDetailsActivity.updateAvailability();
                VehicleDetailsActivity.showDatePicker(vehicleDetailsActivity);
                return;
        }
    }

    /**
     * List scroll state changes are ignored.
     */
    @Override
    public void onScrollStateChanged(int state) {
    }
}
