/*
 * Runs the agent home screen, which switches among five pages with a bottom navigation bar and
 * works the booking lists on the bookings page. showPage swaps page fragments by tag and restyles
 * the navigation bar, while initializeBookingControls ties the bookings page's views, lists and
 * adapters to this activity. Tab changes and lifecycle events call reloadCurrentTab, which starts
 * an asynchronous GET whose callback is given the target list, its adapter and a sequence number
 * taken from requestSeq. onBookingAction sends an action from a details screen to the matching
 * dialog or request. That dialog or request then takes the booking's index in the list kept here.
 */
package com.oops.wheelhub;

import androidx.core.content.res.ResourcesCompat;
import com.google.android.material.color.MaterialColors;
import android.animation.Animator;
import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.chip.ChipGroup;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import org.json.JSONObject;

import unnamed.ActionCallback;
import unnamed.AgentBookingDetailsFragment;
import unnamed.AgentDashboardFragment;
import unnamed.AgentHomeCallback;
import unnamed.AgentHomeClickListener;
import unnamed.AgentBackStackListener;
import unnamed.AgentSettingsFragment;
import unnamed.AgentVehicleManagementFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Lifecycle;
import unnamed.BackgroundTask;
import unnamed.BaseActivity;
import unnamed.BaseFragment;
import unnamed.BaseRequest;
import unnamed.BookingAdapter;
import unnamed.BookingsFragment;
import unnamed.Booking;
import unnamed.BookingTask;
import unnamed.CollectCallback;
import unnamed.CompleteCallback;
import unnamed.ColorUpdateListener;
import unnamed.TextHelpers;
import unnamed.HomeActivityListener;
import unnamed.ListLoadCallback;
import unnamed.MultiTaskCallback;
import unnamed.BackPressHandler;
import unnamed.ScreenHelpers;
import unnamed.PayoutTask;
import unnamed.PressTouchListener;
import unnamed.RefreshRunnable;
import unnamed.SkeletonLoaderView;
import unnamed.StatusUpdateCallback;
import unnamed.TaggedCallback;
import unnamed.TransferCallback;
import unnamed.UsersFragment;
import unnamed.ViewAnimatorListener;
import unnamed.ApiHelper;

/**
 * The booking fields and helpers assume initializeBookingControls has run; until then loadBookings
 * and loadConfirmedBookings would dereference null views.
 */
public class AgentHomeActivity extends BaseActivity {
    /**
     * The five MODE_ values tag each BookingAdapter and are mapped to the "agent_mode" string in
     * openBookingDetails.
     */
    private static final int MODE_PENDING = 1;
    private static final int MODE_CONFIRMED = 2;
    private static final int MODE_COMPLETED = 3;
    private static final int MODE_PAYOUT = 4;
    private static final int MODE_CANCELLATION = 5;
    /**
     * Page order here defines nav index 0 to 4. The four id arrays below and the
     * AgentHomeClickListener indices in onCreate follow the same order.
     */
    public static final String[] pageTags = {
            "agent_dashboard", 
            "agent_bookings",
            "agent_users",
            "agent_listings",
            "agent_settings"
    };
    public static final int[] navIds = {R.id.navAgentDashboard, R.id.navAgentBookings, R.id.navAgentUsers, R.id.navAgentListings, R.id.navAgentSettings};
    public static final int[] pillIds = {R.id.pillAgentDashboard, R.id.pillAgentBookings, R.id.pillAgentUsers, R.id.pillAgentListings, R.id.pillAgentSettings};
    public static final int[] iconIds = {R.id.iconAgentDashboard, R.id.iconAgentBookings, R.id.iconAgentUsers, R.id.iconAgentListings, R.id.iconAgentSettings};
    public static final int[] labelIds = {R.id.labelAgentDashboard, R.id.labelAgentBookings, R.id.labelAgentUsers, R.id.labelAgentListings, R.id.labelAgentSettings};

    /**
     * Starts as the dashboard, so showPage("agent_dashboard") on a fresh launch counts as no
     * change and sets the bar without animation.
     */
    public String currentPage = "agent_dashboard";
    /**
     * Holds the tint each nav item last reached, used as the start colour for the next animation;
     * filled with the inactive colour on the first showPage.
     */
    public final int[] colors = new int[pageTags.length];
    /**
     * One animator per nav item, so a new page switch can cancel an item's unfinished colour
     * change before starting another.
     */
    public final android.animation.ValueAnimator[] colorAnimators = new android.animation.ValueAnimator[pageTags.length];
    public boolean colorsInitialized;
    public BackPressHandler backPressCallback;
    public RecyclerView recyclerView;
    public TextView emptyText;
    public View bookingsView, statePanel;
    public ProgressBar progressBar;
    public SkeletonLoaderView loadingState;
    public MaterialButton retryButton;
    /**
     * Index of the booking filter: 0 pending, 1 confirmed, 2 ongoing, 3 completed, 4 cancelled.
     */
    public int bookingTab = 0;
    /**
     * Final and empty, so each list request ends in "?q=" with no value.
     */
    public final String searchQuery = "";
    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Posted 60 seconds after each onResume and removed in onPause.
     */
    public final RefreshRunnable refreshTask = new RefreshRunnable(1, this);
    /**
     * Incremented before every list request and handed to that request's callback.
     */
    public int requestSeq = 0;
    public BookingAdapter pendingAdapter, confirmedAdapter, ongoingAdapter, completedAdapter, cancelledAdapter, refundAdapter;
    public ArrayList pendingList, confirmedList, ongoingList, completedList, deliveryList, refundList, cancelledList;
    public final java.util.HashSet selectedIds = new java.util.HashSet<>();
    public final java.util.HashSet expandedIds = new java.util.HashSet<>();
    /**
     * True only while updateFilterChip is checking a chip from code.
     */
    public boolean filtering;

    /**
     * Builds the reason field and hands it, with the given BookingTask, to an ActionCallback
     * tagged 2 that backs the dialog's "Continue" button.
     */
    public final void showRejectDialog(final BookingTask callback) {
        TextView reason = new EditText(this);
        reason.setHint("Reason shown to the user");
        reason.setMinLines(2);
        reason.setGravity(android.view.Gravity.TOP | android.view.Gravity.START);
        BaseRequest.showInputDialog(this, "Reject this booking", "This reason will be shown to the renter or vehicle owner.", R.drawable.bk_ic_pin, reason, "Continue", new ActionCallback(reason, 2, callback));
    }


    @Override
    public final void onCreate(Bundle saved) {
        super.onCreate(saved);
        setContentView(R.layout.activity_agent_home);
        ScreenHelpers.applyInsets(findViewById(R.id.agentMainRoot));

        // The indices 0 to 4 passed here match pageTags order, so a tap on an item names the same
        // page index used by showPage.
        findViewById(R.id.navAgentDashboard).setOnClickListener(new AgentHomeClickListener(this, 0));
        findViewById(R.id.navAgentBookings).setOnClickListener(new AgentHomeClickListener(this, 1));
        findViewById(R.id.navAgentUsers).setOnClickListener(new AgentHomeClickListener(this, 2));
        findViewById(R.id.navAgentListings).setOnClickListener(new AgentHomeClickListener(this, 3));
        findViewById(R.id.navAgentSettings).setOnClickListener(new AgentHomeClickListener(this, 4));

        // Each nav item gets a PressTouchListener for its own icon, looked up through the parallel
        // iconIds array.
        for (int i = 0; i < pageTags.length; i++) {
            View item = findViewById(navIds[i]);
            ImageView icon = findViewById(iconIds[i]);
            item.setOnTouchListener(new PressTouchListener(0, icon));
        }

        FragmentManager fm = getSupportFragmentManager();
        AgentBackStackListener holder = new AgentBackStackListener(this);
        fm.addOnBackStackChangedListener(holder);

        // Registered with this activity as lifecycle owner; showPage later enables it only when
        // there is somewhere to go back to.
        backPressCallback = new BackPressHandler(0, this);
        getOnBackPressedDispatcher().addCallback(this, backPressCallback);

        // A recreated activity reopens the page saved in onSaveInstanceState under "agent_page";
        // an unknown stored value falls back to the dashboard inside showPage.
        String startPage = saved == null ? "agent_dashboard" : saved.getString("agent_page", "agent_dashboard");
        showPage(startPage);
    }

    @Override
    public final void onDestroy() {
        // Clears every pending message, including the refresh task, before the view fields are
        // released.
        handler.removeCallbacksAndMessages(null);
        // Nulling these views makes showEmptyState and updateFilterChip return early if a late
        // callback arrives after destruction.
        bookingsView = null;
        recyclerView = null;
        emptyText = null;
        statePanel = null;
        progressBar = null;
        loadingState = null;
        retryButton = null;
        super.onDestroy();
    }

    @Override
    public final void onPause() {
        // Stops the periodic refresh while the screen is not in the foreground.
        handler.removeCallbacks(refreshTask);
        super.onPause();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Removing first keeps at most one refresh queued even if onResume runs twice without
        // onPause.
        handler.removeCallbacks(refreshTask);
        handler.postDelayed(refreshTask, 60_000);
        // Reloads only if the bookings page is showing and its controls were bound.
        if (recyclerView != null && "agent_bookings".equals(currentPage)) reloadCurrentTab();
    }

    @Override
    public final void onSaveInstanceState(Bundle saved) {
        // Stored under the key onCreate reads back.
        saved.putString("agent_page", currentPage);
        super.onSaveInstanceState(saved);
    }

    /**
     * Plays a short icon animation for nav index i, a different motion for each of the five pages;
     * out-of-range indices are ignored.
     */
    public final void animateNavIcon(int i) {
        if (i < 0 || i >= iconIds.length) return;
        ImageView icon = findViewById(iconIds[i]);
        // The running animator is kept in the icon's tag, so a quick second tap cancels the first
        // before the new one starts.
        Object oldTag = icon.getTag();
        if (oldTag instanceof Animator) ((Animator) oldTag).cancel();
        // Pixel offsets scale with screen density. A 5 dp lift at density 3.0 moves the dashboard
        // icon up 15 px and back.
        float d = getResources().getDisplayMetrics().density;
        Animator anim;
        if (i == 0) {
            anim = ObjectAnimator.ofFloat(icon, View.TRANSLATION_Y, 0f, -5f * d, 0f);
            anim.setInterpolator(new OvershootInterpolator(1.8f));
            anim.setDuration(420);
        } else if (i == 1) {
            anim = ObjectAnimator.ofFloat(icon, View.ROTATION, 0f, -12f, 10f, 0f);
            anim.setInterpolator(new DecelerateInterpolator(1.4f));
            anim.setDuration(440);
        } else if (i == 2) {
            PropertyValuesHolder sx = PropertyValuesHolder.ofFloat(View.SCALE_X, 1f, 1.16f, 0.96f, 1f);
            PropertyValuesHolder sy = PropertyValuesHolder.ofFloat(View.SCALE_Y, 1f, 1.16f, 0.96f, 1f);
            anim = ObjectAnimator.ofPropertyValuesHolder(icon, sx, sy);
            anim.setInterpolator(new DecelerateInterpolator());
            anim.setDuration(420);
        } else if (i == 3) {
            anim = ObjectAnimator.ofFloat(icon, View.TRANSLATION_X, 0f, -3f * d, 3f * d, 0f);
            anim.setInterpolator(new OvershootInterpolator(1.2f));
            anim.setDuration(440);
        } else {
            anim = ObjectAnimator.ofFloat(icon, View.ROTATION, 0f, 90f, 0f);
            anim.setInterpolator(new DecelerateInterpolator(1.5f));
            anim.setDuration(460);
        }
        // The listener gets the icon; the tag is set just after so the next call can find and
        // cancel this animator.
        anim.addListener(new ViewAnimatorListener(1, icon));
        icon.setTag(anim);
        anim.start();
    }

    /**
     * Shows one page fragment and detaches the rest, then updates the navigation bar's pills,
     * colours, fonts and accessibility text to match.
     */
    public final void showPage(String page) {
        String previous = currentPage;
        boolean known = false;
        // Any page not in pageTags is replaced by the dashboard. showPage("agent_foo") shows the
        // dashboard page.
        for (String tag : pageTags) {
            if (tag.equals(page)) {
                known = true;
                break;
            }
        }
        String target = known ? page : "agent_dashboard";
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction tx = fm.beginTransaction();
        tx.setReorderingAllowed(true);

        // Other pages are detached rather than removed and capped at STARTED, so their fragment
        // instances stay in the manager and can be reattached later.
        for (String tag : pageTags) {
            BaseFragment existing = (BaseFragment) fm.findFragmentByTag(tag);
            if (existing != null && !tag.equals(target) && !existing.isDetached()) {
                tx.detach(existing);
                tx.setMaxLifecycle(existing, Lifecycle.State.STARTED);
            }
        }

        // Reuses the fragment left under the target tag; a new one is created and added only on
        // first visit.
        BaseFragment fragment = (BaseFragment) fm.findFragmentByTag(target);
        if (fragment == null) {
            if ("agent_bookings".equals(target)) fragment = new BookingsFragment();
            else if ("agent_users".equals(target)) fragment = new UsersFragment();
            else if ("agent_listings".equals(target)) fragment = new AgentVehicleManagementFragment();
            else if ("agent_settings".equals(target)) fragment = new AgentSettingsFragment();
            else fragment = new AgentDashboardFragment();
            tx.add(R.id.agentFragmentContainer, fragment, target);
        } else {
            tx.attach(fragment);
        }
        // Raises only the shown page to RESUMED, pairing with the STARTED cap above.
        tx.setMaxLifecycle(fragment, Lifecycle.State.RESUMED);
        tx.commit();

        currentPage = target;
        // Animation runs only when the page really changes. Starting on a restored "agent_users"
        // page animates, because currentPage still holds "agent_dashboard" at that point.
        boolean animate = target.equals(previous) == false;
        // Finds the nav index of the target; target is always in pageTags here, so this ends in
        // the range 0 to 4.
        int selected = 0;
        for (int i = 0; i < pageTags.length; i++) {
            if (pageTags[i].equals(target)) {
                selected = i;
            }
        }

        // Theme colours are read each time with fallbacks, so the bar follows the current theme.
        int active = MaterialColors.getColor(this, R.attr.colorPrimary, getColor(R.color.md_theme_primary));
        int inactive = MaterialColors.getColor(this, R.attr.colorOnSurfaceVariant, getColor(R.color.md_theme_onSurfaceVariant));
        int pill = MaterialColors.getColor(this, R.attr.colorPrimaryContainer, 0xFF2A3000);

        // On the first call every item starts from the inactive colour, so the first animated
        // change fades the new page in from grey.
        if (!colorsInitialized) {
            Arrays.fill(colors, inactive);
            colorsInitialized = true;
        }

        for (int i = 0; i < navIds.length; i++) {
            boolean on = i == selected;
            View item = findViewById(navIds[i]);
            item.setSelected(on);
            // The content description is the label text plus ", selected" for the active item, so
            // screen readers read the state.
            item.setContentDescription(((android.widget.TextView) findViewById(labelIds[i])).getText().toString() + (on ? ", selected" : ""));
            View back = findViewById(pillIds[i]);
            android.graphics.drawable.GradientDrawable bg = new android.graphics.drawable.GradientDrawable();
            bg.setColor(pill);
            // Corner radius is 40 dp in pixels, e.g. 80 px at density 2.0, which rounds the pill
            // fully.
            bg.setCornerRadius(40 * getResources().getDisplayMetrics().density);
            back.setBackground(bg);

            // The active pill fades in and grows to full width with a slight overshoot; others
            // fade out and shrink to 40% width.
            if (animate) {
                back.animate().cancel();
                back.animate().alpha(on ? 1f : 0f).scaleX(on ? 1f : 0.4f).setDuration(260)
                        .setInterpolator(on ? new OvershootInterpolator(1.1f) : new DecelerateInterpolator()).start();
            } else {
                back.setAlpha(on ? 1f : 0f);
                back.setScaleX(on ? 1f : 0.4f);
            }

            int tint = on ? active : inactive;
            // Any unfinished colour change for this item is cancelled before a new one starts or
            // the colour is set directly.
            if (colorAnimators[i] != null) colorAnimators[i].cancel();
            if (animate) {
                // Animates from the colour stored in colors[i] to the new tint;
                // ColorUpdateListener gets this activity and index i.
                android.animation.ValueAnimator c = android.animation.ValueAnimator.ofObject(new ArgbEvaluator(), colors[i], tint);
                c.setDuration(200);
                c.addUpdateListener(new ColorUpdateListener(this, i));
                colorAnimators[i] = c;
                c.start();
            } else {
                // Without animation the tint is stored and applied at once, so colors[i] stays the
                // start point for the next animated switch.
                colors[i] = tint;
                ImageView icon = findViewById(iconIds[i]);
                icon.setColorFilter(tint, android.graphics.PorterDuff.Mode.SRC_IN);
                ((android.widget.TextView) findViewById(labelIds[i])).setTextColor(tint);
            }
            // Label weight follows selection: bold for the active item, normal for the rest.
            android.widget.TextView label = findViewById(labelIds[i]);
            label.setTypeface(Typeface.create(ResourcesCompat.getFont(this, R.font.lexend_medium), on ? Typeface.BOLD : Typeface.NORMAL));
        }

        if (animate) {
            // The haptic tick is tied to the animated case, which is only a real page change.
            findViewById(navIds[selected]).performHapticFeedback(android.view.HapticFeedbackConstants.CLOCK_TICK);
        }
        if (backPressCallback != null) {
            int n = getSupportFragmentManager().getBackStackEntryCount();
            // Back is handled here while a details screen is on the back stack or any page other
            // than the dashboard is shown.
            backPressCallback.setEnabled(n > 0 || !"agent_dashboard".equals(target));
        }
        // Revisiting the bookings page refreshes the current tab if its controls are already
        // bound.
        if ("agent_bookings".equals(target) && recyclerView != null) reloadCurrentTab();
    }

    /**
     * Binds the bookings page's views, builds fresh empty lists and adapters, restores the chosen
     * tab and loads it. The bookings fragment calls it with its root view.
     */
    public void initializeBookingControls(View root) {
        bookingsView = root;
        recyclerView = root.findViewById(R.id.recyclerViewBookings);
        emptyText = root.findViewById(R.id.txtEmptyBookings);
        statePanel = root.findViewById(R.id.bookingsStatePanel);
        // The state panel must be a LinearLayout for this cast and for the skeleton loader built
        // on it.
        LinearLayout panel = (LinearLayout) statePanel;
        loadingState = new SkeletonLoaderView(panel.getContext(), panel, 2);
        progressBar = root.findViewById(R.id.bookingsProgress);
        retryButton = root.findViewById(R.id.btnRetryBookings);
        ((PullToRefreshLayout) root.findViewById(R.id.refreshBookings)).setOnRefreshListener(new HomeActivityListener(this));
        // Every call replaces the lists and adapters, so data loaded for an earlier view is not
        // carried over.
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        root.findViewById(R.id.btnRetryBookings).setOnClickListener(new AgentHomeClickListener(this, 5));
        pendingList = new ArrayList();
        confirmedList = new ArrayList();
        ongoingList = new ArrayList();
        completedList = new ArrayList();
        deliveryList = new ArrayList();
        refundList = new ArrayList();
        cancelledList = new ArrayList();
        // Each adapter keeps a reference to its list, so callbacks that change a list can refresh
        // the adapter paired with it. The ongoing adapter shares MODE_CONFIRMED with the confirmed
        // one.
        pendingAdapter = new BookingAdapter(pendingList, MODE_PENDING, new AgentHomeCallback(this, 0));
        confirmedAdapter = new BookingAdapter(confirmedList, MODE_CONFIRMED, new AgentHomeCallback(this, 1));
        ongoingAdapter = new BookingAdapter(ongoingList, MODE_CONFIRMED, new AgentHomeCallback(this, 2));
        completedAdapter = new BookingAdapter(completedList, MODE_COMPLETED, new AgentHomeCallback(this, 3));
        refundAdapter = new BookingAdapter(refundList, MODE_PAYOUT, new AgentHomeCallback(this, 4));
        // The cancelled tab uses a TaggedCallback tagged 4 instead of an AgentHomeCallback.
        cancelledAdapter = new BookingAdapter(cancelledList, MODE_CANCELLATION, new TaggedCallback(4, this));
        // The chips are left out of the page's saved state, so a rebuilt page keeps bookingTab.
        root.findViewById(R.id.bookingFilters).setSaveFromParentEnabled(false);
        ((ChipGroup) root.findViewById(R.id.bookingFilters)).setOnCheckedStateChangeListener(new HomeActivityListener(this));
        // Pending is set first as the default, then replaced if bookingTab holds another tab.
        recyclerView.setAdapter(pendingAdapter);
        if (bookingTab == 1) {
            recyclerView.setAdapter(confirmedAdapter);
        } else if (bookingTab == 2) {
            recyclerView.setAdapter(ongoingAdapter);
        } else if (bookingTab == 3) {
            recyclerView.setAdapter(completedAdapter);
        } else if (bookingTab == 4) {
            recyclerView.setAdapter(cancelledAdapter);
        }
        // Syncs the chip with a tab set before the view existed.
        updateFilterChip(bookingTab);
        // If the activity is not yet started, loading is left to onResume, which reloads when this
        // page is showing.
        if (getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) reloadCurrentTab();
    }

    /**
     * Switches the visible list and chip to a filter and reloads it; called before the view
     * exists, it only records the tab.
     */
    public final void setBookingTab(int index) {
        // Values outside 0 to 4 fall back to pending. setBookingTab(7) selects tab 0.
        bookingTab = index < 0 || index > 4 ? 0 : index;
        if (recyclerView == null) return;
        if (bookingTab == 0) recyclerView.setAdapter(pendingAdapter);
        else if (bookingTab == 1) recyclerView.setAdapter(confirmedAdapter);
        else if (bookingTab == 2) recyclerView.setAdapter(ongoingAdapter);
        else if (bookingTab == 3) recyclerView.setAdapter(completedAdapter);
        else recyclerView.setAdapter(cancelledAdapter);
        updateFilterChip(bookingTab);
        reloadCurrentTab();
    }

    /**
     * Tabs 1 and 2 both fetch the confirmed endpoint; the boolean picks which list gets the
     * results.
     */
    public final void reloadCurrentTab() {
        if (bookingTab == 0) {
            loadBookings("agent/bookings/pending", pendingList, pendingAdapter, "No pending bookings");
        } else if (bookingTab == 1) {
            loadConfirmedBookings(false);
        } else if (bookingTab == 2) {
            loadConfirmedBookings(true);
        } else if (bookingTab == 3) {
            loadBookings("agent/bookings/completed", completedList, completedAdapter, "No completed bookings");
        } else {
            loadBookings("agent/bookings/cancellations", cancelledList, cancelledAdapter, "No cancelled bookings");
        }
    }

    /**
     * Requests one booking list asynchronously; ListLoadCallback receives the list to fill, its
     * adapter and the empty-state message.
     */
    public final void loadBookings(final String path, final ArrayList<Booking> target, final BookingAdapter adapter, final String emptyMessage) {
        // A skeleton shows only when there is nothing to display; existing rows stay visible
        // during a refresh.
        if (target.isEmpty()) showEmptyState("Loading…", false);
        else {
            loadingState.hide();
            statePanel.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        }
        // Each request takes a new number from requestSeq, which its callback receives, so later
        // requests carry higher numbers.
        final int seq = ++requestSeq;
        // The path gets an encoded query parameter. Pending yields "agent/bookings/pending?q="
        // because searchQuery is empty.
        final String request = path + "?q=" + Uri.encode(searchQuery);
        ApiHelper.requestAsync(new ListLoadCallback(this, seq, searchQuery, target, adapter, emptyMessage, path), this, "GET", request, null);
    }

    /**
     * Both confirmed and ongoing rentals come from one endpoint; MultiTaskCallback gets the flag
     * and the list chosen for it.
     */
    public final void loadConfirmedBookings(final boolean ongoing) {
        // true chooses ongoingList, false confirmedList.
        final ArrayList<Booking> target = ongoing ? ongoingList : confirmedList;
        if (target == null || target.isEmpty()) showEmptyState(ongoing ? "Loading ongoing rentals…" : "Loading confirmed bookings…", false);
        else {
            loadingState.hide();
            statePanel.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        }
        final int seq = ++requestSeq;
        final String request = "agent/bookings/confirmed?q=" + Uri.encode(searchQuery);
        ApiHelper.requestAsync(new MultiTaskCallback(this, seq, ongoing, target), this, "GET", request, null);
    }

    /**
     * Shows the state panel in place of the list with a message and, when retry is true, a working
     * retry button.
     */
    public final void showEmptyState(String message, boolean retry) {
        // Returns silently when any view is unbound, as before initializeBookingControls or after
        // onDestroy.
        if (emptyText == null || statePanel == null || progressBar == null || retryButton == null || recyclerView == null) return;
        emptyText.setText(message);
        statePanel.setVisibility(View.VISIBLE);
        // Only messages beginning with "Loading" start the skeleton, so "Loading…" shows it and
        // "No pending bookings" hides it.
        if (message.startsWith("Loading")) loadingState.show();
        else loadingState.hide();
        progressBar.setVisibility(View.GONE);
        retryButton.setVisibility(retry ? View.VISIBLE : View.GONE);
        // The retry button's listener is cleared when hidden and set with index 6 when shown.
        retryButton.setOnClickListener(retry ? new AgentHomeClickListener(this, 6) : null);
        recyclerView.setVisibility(View.GONE);
    }

    /**
     * Checks the chip for a tab index without reacting to it as a user choice.
     */
    public final void updateFilterChip(int index) {
        if (bookingsView == null) return;
        // Index 1 maps to filterUpcoming, 2 to filterPending, 3 to filterPast, 4 to
        // filterCancellations, and anything else to filterAll.
        int chipId = index == 1 ? R.id.filterUpcoming : index == 2 ? R.id.filterPending : index == 3 ? R.id.filterPast : index == 4 ? R.id.filterCancellations : R.id.filterAll;
        final ChipGroup group = bookingsView.findViewById(R.id.bookingFilters);
        // Skipping a chip that is already checked avoids a redundant check and listener call.
        if (group == null || group.getCheckedChipId() == chipId) return;
        // Flag marks the chip change as programmatic while it is applied
        filtering = true;
        group.check(chipId);
        filtering = false;
    }

    /**
     * Handles an action chosen on a booking: closes the top back-stack entry, finds the booking's
     * index in the list for its mode, then opens the dialog or request for that action.
     */
    public final void onBookingAction(final Booking booking, final int mode, final String action) {
        // Pops the top back-stack entry, such as an open details page, before the action's dialog
        // or request starts.
        getSupportFragmentManager().popBackStack();
        // For each list mode the action runs only when the booking is still found by id in that
        // list.
        if (mode == MODE_PENDING) {
            int pendingIndex = indexOfBooking(pendingList, booking);
            if (pendingIndex >= 0 && "CONFIRM".equals(action)) {
                updateBookingStatus(booking, pendingIndex, "CONFIRMED", pendingList, pendingAdapter, "");
            } else if (pendingIndex >= 0 && "REJECT".equals(action)) {
                showRejectDialog(new BookingTask(this, booking, pendingIndex, 0));
            }
        } else if (mode == MODE_CONFIRMED) {
            // Confirmed-mode actions look the booking up in deliveryList, and the index passed on
            // refers to that list.
            int deliveryIndex = indexOfBooking(deliveryList, booking);
            if (deliveryIndex >= 0 && "DELIVER".equals(action)) {
                confirmHandover(booking, deliveryIndex, false);
            } else if (deliveryIndex >= 0 && "COLLECT".equals(action)) {
                confirmHandover(booking, deliveryIndex, true);
            } else if (deliveryIndex >= 0 && "EARLY_RETURN".equals(action)) {
                confirmEarlyReturn(booking);
            } else if (deliveryIndex >= 0 && "COMPLETE".equals(action)) {
                completeBooking(booking, deliveryIndex);
            }
        } else if (mode == MODE_COMPLETED) {
            int completedIndex = indexOfBooking(completedList, booking);
            if (completedIndex >= 0 && "PAYOUT".equals(action)) {
                recordPayout(booking, completedIndex);
            }
        } else {
            // This branch covers MODE_PAYOUT, MODE_CANCELLATION and any other mode.
            int refundIndex = indexOfBooking(refundList, booking);
            if (refundIndex >= 0 && "PAYOUT".equals(action)) {
                // Payout needs the booking in refundList; refund and owner-transfer actions
                // proceed without an index.
                recordPayout(booking, refundIndex);
            } else if ("CANCEL_REFUND".equals(action)) {
                recordRenterRefund(booking);
            } else if ("CANCEL_OWNER_TRANSFER".equals(action)) {
                recordOwnerTransfer(booking);
            }
        }
    }

    /**
     * The reference field is passed into PayoutTask with the booking and its list index; the
     * dialog's "Mark paid" button is backed by that task.
     */
    public final void recordPayout(final Booking booking, final int index) {
        final EditText input = new EditText(this);
        input.setHint("Transfer reference (optional)");
        BaseRequest.showInputDialog(this, "Record owner payout", "Only mark this paid after you have sent the payout. Add a transfer reference if available.", R.drawable.ic_cancel_refund, input, "Mark paid", new PayoutTask(this, booking, input, index));
    }

    public final void recordOwnerTransfer(final Booking booking) {
        // Amount uses the device locale's grouping. 12345.5 under an English locale shows as
        // "₹12,345.50".
        String amount = String.format(Locale.getDefault(), "₹%,.2f", booking.cancellationOwnerTransferAmount);
        // A null or blank owner name is shown as "vehicle owner"; otherwise its trimmed text is
        // used.
        String owner = booking.ownerName == null || booking.ownerName.trim().isEmpty() ? "vehicle owner" : booking.ownerName.trim();
        BaseRequest.showAmountDialog(this, "Record owner transfer", owner, amount, "Transfer sent", new TransferCallback(0, booking, this));
    }

    /**
     * Same dialog as the owner transfer, but tagged 1 in TransferCallback and showing the refund
     * amount.
     */
    public final void recordRenterRefund(final Booking booking) {
        String amount = String.format(Locale.getDefault(), "₹%,.2f", booking.cancellationRefundAmount);
        // Only a null renter name falls back to "renter"; a blank value is shown as it is.
        String renter = booking.renterName == null ? "renter" : booking.renterName;
        BaseRequest.showAmountDialog(this, "Record renter refund", renter, amount, "Refund sent", new TransferCallback(1, booking, this));
    }

    /**
     * Shows a confirm dialog for delivering (ret false) or collecting (ret true) a vehicle;
     * CollectCallback gets the booking, its id and the direction.
     */
    public final void confirmHandover(final Booking booking, final int deliveryIndex, final boolean ret) {
        // The index must be valid in deliveryList, otherwise nothing is shown.
        if (deliveryIndex < 0 || deliveryIndex >= deliveryList.size()) {
            return;
        }
        // A return checks collectionCompleted and a delivery checks deliveryCompleted; if that flag is already set,
        // no dialog is shown.
        boolean completed = ret ? booking.collectionCompleted : booking.deliveryCompleted;
        if (completed) {
            return;
        }
        String bookingId = booking.id;
        String msg = ret ? "Confirm vehicle received?" : "Confirm vehicle delivered?";
        String handoverLabel = ret ? "Return collection · " : "Delivery · ";
        String handoverText = handoverLabel + booking.vehicleName;
        String instruction = ret ? "Confirm after you have collected the vehicle from the renter." : "Confirm after you have handed the vehicle to the renter.";
        String positiveText = ret ? "Confirm collection" : "Confirm delivery";
        BaseRequest.showConfirmDialog(this, msg, handoverText, instruction, positiveText, "Not yet", R.drawable.bk_ic_truck, new CollectCallback(booking, this, bookingId, ret));
    }

    public final void confirmEarlyReturn(final Booking booking) {
        String bookingId = booking.id;
        // Nothing happens when the booking has no id or isEarlyReturnCompleted returns true.
        if (bookingId == null || booking.isEarlyReturnCompleted()) {
            return;
        }
        boolean hasLocation = booking.earlyReturnLocation != null && !booking.earlyReturnLocation.trim().isEmpty();
        // A blank or missing earlyReturnLocation is shown as "the agreed location".
        String locationName = hasLocation ? booking.earlyReturnLocation.trim() : "the agreed location";
        String statusText = "Early return · " + booking.vehicleName;
        String locationText = TextHelpers.concat("Confirm receipt from the renter at ", locationName, ". This records the return time and ends the rental.");
        // The dialog's positive choice runs a BackgroundTask tagged 0 with the booking id captured
        // above.
        BaseRequest.showConfirmDialog(this, "Confirm vehicle received?", statusText, locationText, "Confirm receipt", "Not yet", R.drawable.bk_ic_pin, new BackgroundTask(this, bookingId, booking, 0));
    }

    /**
     * Sends a PATCH that completes the booking, after checking the index against deliveryList;
     * CompleteCallback gets the index and the booking.
     */
    public final void completeBooking(final Booking booking, final int deliveryIndex) {
        if (deliveryIndex < 0 || deliveryIndex >= deliveryList.size()) {
            return;
        }
        // The path is built from "agent/bookings/", the booking id and "/complete".
        String path = TextHelpers.concat(new StringBuilder("agent/bookings/"), booking.id, "/complete");
        ApiHelper.requestAsync(new CompleteCallback(deliveryIndex, booking, this), this, "PATCH", path, null);
    }

    /**
     * Sends a PATCH with the new status and reason; the callback gets the list, adapter and index
     * so the result can be applied to the right row.
     */
    public final void updateBookingStatus(final Booking booking, final int index, final String status, final List target, final BookingAdapter adapter, final String reason) {
        String path = TextHelpers.concat(new StringBuilder("agent/bookings/"), booking.id, "/status");
        // Confirming passes an empty reason; the reject path supplies the text typed in the
        // dialog.
        JSONObject body = ApiHelper.jsonOf("status", status, "reason", reason);
        ApiHelper.requestAsync(new StatusUpdateCallback(this, target, booking, adapter, status, index, reason), this, "PATCH", path, body);
    }

    /**
     * Matching is by id only, using Objects.equals, so two null ids count as equal. Returns
     * the first match, or -1 when the list or target is null or nothing matches.
     */
    public static int indexOfBooking(List bookings, Booking target) {
        if (bookings == null || target == null) return -1;
        for (int i = 0; i < bookings.size(); i++) {
            // Each element is cast to Booking, so the list must hold only bookings.
            if (Objects.equals(((Booking) bookings.get(i)).id, target.id)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Opens the details page over the current page and puts it on the back stack, so back or
     * onBookingAction's pop closes it.
     */
    public static void openBookingDetails(int mode, Booking b, AgentHomeActivity homeActivity) {
        FragmentTransaction tx = homeActivity.getSupportFragmentManager().beginTransaction();
        tx.setReorderingAllowed(true);
        AgentBookingDetailsFragment f = new AgentBookingDetailsFragment();
        Bundle args = new Bundle();
        // The booking goes in as a Serializable under "agent_booking".
        args.putSerializable("agent_booking", b);
        String agentMode;
        // Mode constants map to "PENDING", "CONFIRMED", "COMPLETED", "PAYOUT" or "CANCELLATION"
        // under "agent_mode".
        if (mode == MODE_PENDING) agentMode = "PENDING";
        else if (mode == MODE_CONFIRMED) agentMode = "CONFIRMED";
        else if (mode == MODE_COMPLETED) agentMode = "COMPLETED";
        else if (mode == MODE_PAYOUT) agentMode = "PAYOUT";
        else if (mode == MODE_CANCELLATION) agentMode = "CANCELLATION";
        else throw new NullPointerException();
        args.putString("agent_mode", agentMode);
        f.setArguments(args);
        tx.add(R.id.agentFragmentContainer, f, "agent_booking_details");
        // Adding to the back stack raises the entry count that showPage reads to enable back
        // handling.
        tx.addToBackStack("agent_booking_details");
        tx.commit();
    }
}
