/*
 * Routes many kinds of UI, insets and credential callbacks through one class: each instance stores
 * an integer kind and a target object, and each callback method casts the target to the type its
 * kind expects. The kind chosen at construction must match the callback that will be invoked,
 * because every branch casts blindly and a mismatched pairing fails with ClassCastException.
 * Refresh callbacks reload screen data, apply hands credential failures to an executor, onResult
 * handles a booking reload or a location-permission result, and insets callbacks adjust padding,
 * margins or notify listeners. dispatch forwards a value to one of several handler types, and the
 * navigation and tab methods chain into each other through the target.
 */
package unnamed;

import android.content.ClipData;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;

import androidx.core.graphics.Insets;
import androidx.core.view.ContentInfoCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.inputmethod.InputConnectionCompat;
import androidx.credentials.CredentialManagerCallback;

import com.google.android.material.internal.CheckableImageButton;
import com.google.android.material.navigation.NavigationBarView;
import com.oops.wheelhub.AgentRevenueDetailActivity;
import com.oops.wheelhub.AgentUsersActivity;
import com.oops.wheelhub.AgentVehicleManagementActivity;
import com.oops.wheelhub.BookingActivity;
import com.oops.wheelhub.LoginActivity;
import com.oops.wheelhub.OwnerEarningsActivity;
import com.oops.wheelhub.ProfileEditActivity;
import com.oops.wheelhub.PullToRefreshLayout;
import com.oops.wheelhub.R;

import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.Executor;

public final class EventDispatcher implements OnRefreshListener, NavigationBarView.OnItemSelectedListener, StringPredicate, WindowInsetsListener, Listener, Callback, Action, IconStateRefresher {
    /**
     * Selects the branch in each switch; a kind missing from a switch falls into that method's
     * default branch.
     */
    public final int kind;
    /**
     * Must be of the type the kind's branch casts to; nothing checks this before the cast.
     */
    public final Object target;

    @Override
    public final void onRefresh() {
        // Kinds 0, 2, 3 and 4 are named; any other kind is treated as the owner-earnings screen.
        switch (kind) {
            case 0:
                ((AgentVehicleManagementFragment)target).loadVehicles();
                return;
            case 2:
                AgentUsersActivity ac = (AgentUsersActivity)target;
                String path;
                // While a load is running, a second pull only stops the spinner, so overlapping
                // refreshes never start a second request.
                if (ac.loadingInProgress) {
                    PullToRefreshLayout swipe = ac.refreshLayout;
                    if (swipe != null) {
                        swipe.setRefreshing(false);
                    }
                } else {
                    ac.loadingInProgress = true;
                    // Search text is URI-encoded and the first page of 50 is requested; for search
                    // "a b" and status "all" the path is
                    // "agent/users?q=a%20b&status=all&page=0&size=50".
                    path = "agent/users?q=" + Uri.encode(ac.searchQuery) + "&status=" + ac.statusFilter + "&page=0&size=50";
                    // Each request gets a fresh id, which is handed to the callback together with
                    // the activity.
                    int requestId = ac.requestCounter + 1;
                    ac.requestCounter = requestId;
                    ApiHelper.requestAsync(new AgentUsersCallback(ac, requestId, 1), ac, "GET", path, null);
                }
                return;
            case 3:
                ((UsersFragment)target).loadUsers(true);
                return;
            case 4:
                AgentVehicleManagementActivity vehiclesActivity = (AgentVehicleManagementActivity)target;
                vehiclesActivity.loadVehicles();
                return;
            default:
                OwnerEarningsActivity activity = (OwnerEarningsActivity)target;
                activity.loadEarnings();
                return;
        }
    }

    @Override
    public final Object apply(Object value) {
        // Kinds 8 and 10 are named and any other kind uses the background-worker branch; each
        // returns Unit as the Kotlin function contract needs.
        switch (kind) {
            case 8: {
                ExecutorTask task = (ExecutorTask)target;
                CreateCredentialFailure error = (CreateCredentialFailure)value;
                Executor executor = task.executor;
                if (executor == null) {
                    ActivityBase.throwUninitializedProperty("executor");
                    throw null;
                }
                // The failure is handled on the task's executor thread rather than on the thread
                // that called apply.
                executor.execute(new ExecutorTaskRunner(task, error, 1));
                return kotlin.Unit.INSTANCE;
            }
            case 10: {
                ScopedWorker worker = (ScopedWorker)target;
                GetCredentialFailure error = (GetCredentialFailure)value;
                worker.getExecutor().execute(new ScopedWorkerRunner(worker, error, 1));
                return kotlin.Unit.INSTANCE;
            }
            default: {
                BackgroundWorker worker = (BackgroundWorker)target;
                CreateCredentialFailure error = (CreateCredentialFailure)value;
                Executor executor = worker.executor;
                if (executor == null) {
                    ActivityBase.throwUninitializedProperty("executor");
                    throw null;
                }
                executor.execute(new BackgroundWorkerRunner(worker, error, 0));
                return kotlin.Unit.INSTANCE;
            }
        }
    }

    @Override
    public final void onResult(Object result) {
        // Kind 6 restarts the booking profile load; any other kind treats the result as a
        // permission map.
        switch (kind) {
            case 6: {
                BookingActivity bookingActivity = (BookingActivity)target;
                // The id bump and flag resets happen before updateSkeleton and loadProfile, so
                // both run against the reset state.
                bookingActivity.profileRequestId = bookingActivity.profileRequestId + 1;
                bookingActivity.profileLoading = false;
                bookingActivity.renterDetailsConfirmed = false;
                bookingActivity.updateSkeleton();
                bookingActivity.loadProfile();
                return;
            }
            default: {
                ProfileEditActivity activity = (ProfileEditActivity)target;
                Map map = (Map)result;
                // Boolean.TRUE.equals treats a missing key or null value the same as a denial.
                if (Boolean.TRUE.equals(map.get("android.permission.ACCESS_FINE_LOCATION"))) {
                    View button = activity.findViewById(R.id.btnUseCurrentProfileLocation);
                    // The button is disabled while the lookup runs and is handed to the callback
                    // as kind 27.
                    button.setEnabled(false);
                    SnackbarMessages.showMessage(activity.findViewById(R.id.profileEditRoot), "Getting your current location\u2026");
                    LocationFormatter.requestCurrentLocation(activity, new RequestCallback(activity, 27, button));
                } else {
                    SnackbarMessages.showMessage(activity.findViewById(R.id.profileEditRoot),
                            "Location permission wasn't granted. You can paste a Maps link instead.", false);
                }
                return;
            }
        }
    }

    @Override
    public final WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat windowInsets) {
        // Kind 5 pads around a footer, kind 16 adjusts the login layout, and any other kind feeds
        // the system-bar monitor.
        switch (kind) {
            case 5: {
                View footer = (View)target;
                Insets bars = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars());
                Insets ime = windowInsets.getInsets(WindowInsetsCompat.Type.ime());
                // Bottom padding covers system bars and keyboard only while the footer is not visible.
                boolean footerVisible = footer.getVisibility() == View.VISIBLE;
                // With bars.bottom 48 and ime.bottom 300 and the footer hidden, bottom padding is
                // 300; with the footer visible it is 0. The insets are returned unconsumed.
                view.setPadding(bars.left, bars.top, bars.right, !footerVisible ? Math.max(bars.bottom, ime.bottom) : 0);
                return windowInsets;
            }
            case 16: {
                // The login screen gives its fields room while the keyboard is up.
                LoginActivity login = (LoginActivity) target;
                // With the keyboard up the intro is hidden and top margins shrink from 24 to 8 and
                // from 24 to 12.
                boolean keyboard = windowInsets.isVisible(WindowInsetsCompat.Type.ime());
                login.introView.setVisibility(keyboard ? View.GONE : View.VISIBLE);
                login.setTopMargin(login.titleView, keyboard ? 8 : 24);
                login.setTopMargin(login.emailLayout, keyboard ? 12 : 24);
                return windowInsets;
            }
            default: {
                SystemBarStateMonitor monitor = (SystemBarStateMonitor)target;
                ArrayList listeners = monitor.listeners;
                // Insets.max takes the larger value per side of the two inset type masks.
                Insets visibleInsets = Insets.max(windowInsets.getInsets(519), windowInsets.getInsets(64));
                // The same two masks ignoring visibility give values that stay put while bars
                // hide.
                Insets stableInsets = Insets.max(windowInsets.getInsetsIgnoringVisibility(519), windowInsets.getInsetsIgnoringVisibility(64));
                // Listeners run only when either stored value changes, so repeated identical
                // insets trigger nothing.
                if (!visibleInsets.equals(monitor.insets) || !stableInsets.equals(monitor.insetsIgnoringVisibility)) {
                    monitor.insets = visibleInsets;
                    monitor.insetsIgnoringVisibility = stableInsets;
                    // Groups are walked last to first; each runs only the last Runnable in its
                    // items, and empty groups are skipped.
                    for (int index = listeners.size() - 1; index >= 0; index--) {
                        ArrayList items = ((ListenerGroup)listeners.get(index)).items;
                        int last = items.size() - 1;
                        if (last >= 0) {
                            ((Runnable) items.get(last)).run();
                        }
                    }
                }
                return windowInsets;
            }
        }
    }

    /**
     * Kind 20, the revenue screens' bottom bar: the payouts item is the "owners" section. Returns
     * whether the tapped item is to show as selected.
     */
    @Override
    public final boolean onNavigationItemSelected(MenuItem item) {
        // Any item other than payouts or overview maps to "transactions"; the target is usually
        // another dispatcher whose accepts decides the result.
        int itemId = item.getItemId();
        return ((StringPredicate) target).accepts(itemId == R.id.nav_revenue_payouts ? "owners"
                : itemId == R.id.nav_revenue_overview ? "overview" : "transactions");
    }

    @Override
    public final boolean accepts(String tab) {
        // "overview" closes the screen and returns false so the item is not selected; every other
        // tab is shown with filter "all".
        AgentRevenueDetailActivity activity = (AgentRevenueDetailActivity)target;
        if ("overview".equals(tab)) {
            activity.finish();
            return false;
        }
        activity.showTab(tab, "all");
        return true;
    }

    @Override
    public final void refreshIconState() {
        // Reapplies the icon options to the end icon button, keeping the button's current content
        // description.
        EndIconHolder endIcon = (EndIconHolder)target;
        CheckableImageButton iconButton = endIcon.iconButton;
        ViewHelpers.applyIconState(iconButton, endIcon.iconOptions, iconButton.getContentDescription());
    }

    /**
     * With the read-permission flag on API 25 and up, read permission is requested first. If that
     * fails, the content is refused and false is returned.
     */
    public final boolean onCommitContent(TaggedCallback info, int flags, Bundle extras) {
        // The target is the view that receives the committed content.
        View host = (View)target;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1 && (flags & InputConnectionCompat.INPUT_CONTENT_GRANT_READ_URI_PERMISSION) != 0) {
            try {
                ((InputContentInfoHolder)info.target).requestPermission();
            } catch (Exception e) {
                Log.w("InputConnectionCompat", "Can't insert content from IME; requestPermission() failed", e);
                return false;
            }
            // The extras are copied before the content info is added, so the caller's bundle is
            // not changed; null extras get a new bundle.
            Parcelable parcelable = (Parcelable)((InputContentInfoHolder)info.target).unwrap();
            Bundle bundle = new Bundle();
            extras = extras == null ? bundle : new Bundle(extras);
            extras.putParcelable("androidx.core.view.extra.INPUT_CONTENT_INFO", parcelable);
        }
        InputContentInfoHolder holder = (InputContentInfoHolder)info.target;
        // The clip holds one item built from the content URI, with the holder's description.
        ClipData clipData = new ClipData(holder.getDescription(), new ClipData.Item(holder.getContentUri()));
        ContentInfoBuilder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            // Both builders get the same clip and input-method source, so older APIs build the
            // same content.
            builder = new ContentInfoApi31Builder(clipData, ContentInfoCompat.SOURCE_INPUT_METHOD);
        } else {
            ContentInfoCompatBuilder compatBuilder = new ContentInfoCompatBuilder();
            builder = compatBuilder;
            compatBuilder.clip = clipData;
            compatBuilder.source = ContentInfoCompat.SOURCE_INPUT_METHOD;
        }
        builder.setLinkUri(holder.getLinkUri());
        builder.setExtras(extras);
        // performReceiveContent returns the part nobody consumed; null means all of it was taken,
        // so true is returned.
        return ViewContentHelper.performReceiveContent(host, builder.build()) == null;
    }

    public final void dispatch(Object value) {
        // Kinds 7, 9, 12 and 13 are named; any other kind forwards through ResultForwarder.
        switch (kind) {
            case 7:
                ((ActionCallback)target).onCredentialResult(value);
                return;
            case 9:
                ((ResultHandler)target).handleResult(value);
                return;
            case 12:
                ((SubscriberHandler)target).handleValue(value);
                return;
            case 13:
                ((CredentialManagerCallback)target).onResult(value);
                return;
            default:
                ((ResultForwarder)target).forward(value);
                return;
        }
    }

    public EventDispatcher(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }
}
