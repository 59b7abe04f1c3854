/*
 * Lists one revenue section's booking records, fetched from agent/revenue a page of PAGE_SIZE at a
 * time for the chosen range and search text, then filtered on the device by section and filter
 * chip. Section, filter and range arrive as intent extras with defaults, and onCreate renders once
 * before any data and then asks for page 0. loadRecords is the only place a request starts, and
 * the loading flag keeps at most one in flight, with reloadPending recording a reload asked for in
 * the meantime. ResponseCallback receives each answer along with the page asked for and whether it
 * appends. Section switches go through showTab and animateReload, which clear the search and
 * reload from page 0.
 */
package com.oops.wheelhub;

import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.chip.Chip;
import com.google.android.material.card.MaterialCardView;

import java.text.NumberFormat;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.ApiHelper;
import unnamed.BaseActivity;
import unnamed.EventDispatcher;
import unnamed.MultiActionClickListener;
import unnamed.ScreenHelpers;
import unnamed.PlatformCompatUtils;
import unnamed.ReselectListener;
import unnamed.ResponseCallback;
import unnamed.ScrollRunnable;
import unnamed.SearchTextWatcher;

/**
 * One revenue section in full: all transactions, owner payouts or cancellations for the range the
 * overview had, a page at a time, searched on the server and filtered by the chips on the loaded
 * records.
 */
public class AgentRevenueDetailActivity extends BaseActivity {
    public static final int FIRST_PAGE = 0;
    public static final int PAGE_SIZE = 20;
    /**
     * Each pair is {value sent as range and compared with range, chip label}; filters() uses the
     * opposite order, {label, value}.
     */
    static final String[][] RANGES = {{"ALL", "All time"}, {"TODAY", "Today"}, {"WEEK", "This week"}, {"MONTH", "This month"}, {"YEAR", "This year"}};

    /**
     * Formats every amount as currency for the en-IN locale, for both summary and record lines
     * through amount().
     */
    public final NumberFormat amountFormat = NumberFormat.getCurrencyInstance(new Locale("en", "IN"));
    /**
     * Posts to the main thread; onDestroy clears everything still queued on it.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * section, filter and range come from intent extras in onCreate and change in animateReload;
     * searchQuery is sent URL-encoded as q on every request.
     */
    public String section, filter, range, searchQuery = "";
    /**
     * When appending, loadRecords asks for page + 1, so this must hold the index of the last page
     * loaded.
     */
    public int page;
    /** Long.MAX_VALUE until a response gives the real count. */
    public long totalCount = Long.MAX_VALUE;
    /**
     * Every loaded record across pages, unfiltered; matches() is applied only when rendering, and
     * the length compared with totalCount decides whether another page exists.
     */
    public JSONArray records = new JSONArray();
    /**
     * While this is null, renderSummary shows empty text.
     */
    public JSONObject summary;
    /**
     * loading is set when a request starts; switching is set by animateReload and makes showTab
     * ignore further switches.
     */
    public boolean loading, reloadPending, switching;
    /** True while the screen sets the search text itself, so the watcher schedules no search. */
    public boolean settingSearchText;
    public Runnable pendingRunnable;
    public MaterialToolbar toolbar;
    public NestedScrollView scrollView;
    /**
     * contentView is faded to 0.4 alpha when a page-0 reload starts.
     */
    public View contentView, loadingIndicator;
    public EditText searchInput;
    public ViewGroup rangeChips, filterChips;
    public TextView summaryText;
    public LinearLayout recordsList;
    public BottomNavigationView bottomNav;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_agent_revenue_detail);
        ScreenHelpers.applyInsets(findViewById(R.id.revenueDetailRoot));
        // Missing extras fall back to the transactions section, the all filter and the ALL range.
        section = getIntent().getStringExtra("revenue_section");
        if (section == null) section = "transactions";
        filter = getIntent().getStringExtra("revenue_filter");
        if (filter == null) filter = "all";
        range = getIntent().getStringExtra("revenue_range");
        if (range == null) range = "ALL";

        toolbar = findViewById(R.id.revenueDetailToolbar);
        toolbar.setNavigationOnClickListener(v -> finish());
        scrollView = findViewById(R.id.revenueDetailScroll);
        contentView = findViewById(R.id.revenueDetailContent);
        loadingIndicator = findViewById(R.id.revenueDetailLoading);
        searchInput = findViewById(R.id.revenueDetailSearch);
        searchInput.addTextChangedListener(new SearchTextWatcher(1, this));
        rangeChips = findViewById(R.id.revenueDetailRanges);
        filterChips = findViewById(R.id.revenueDetailFilters);
        summaryText = findViewById(R.id.revenueDetailSummary);
        recordsList = findViewById(R.id.revenueDetailRecords);
        // Near the end of the loaded records the next page is asked for.
        scrollView.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (v, x, y, oldX, oldY) -> {
            // Fires only while scrolling down and once the view can scroll no further; before the
            // first answer totalCount is Long.MAX_VALUE, so the count test always passes then.
            if (y > oldY && !v.canScrollVertically(1) && !loading && records.length() < totalCount) loadRecords(true);
        });

        bottomNav = findViewById(R.id.revenueDetailBottomNav);
        // The item is selected before the listener is attached, so this first selection reaches no
        // listener.
        PlatformCompatUtils.selectRevenueMenuItem(bottomNav, section);
        bottomNav.setOnItemSelectedListener(new EventDispatcher(20, new EventDispatcher(21, this)));
        bottomNav.setOnItemReselectedListener(new ReselectListener(new ScrollRunnable(this, 0)));

        // Rendering before the request shows the title and chips at once; with no records and
        // totalCount still Long.MAX_VALUE, renderRecords shows the Loading records card.
        renderSection();
        loadRecords(false);
    }

    @Override
    public final void onDestroy() {
        // Drops the delayed ScrollRunnable that animateReload may have posted, so it cannot run
        // after the screen is gone.
        mainHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public void finish() {
        super.finish();
        // Runs after super.finish, so the navigation button and every other finish call close with
        // the detail transition.
        PlatformCompatUtils.overrideDetailTransition(this);
    }

    /**
     * Page 0 again (dropping the loaded records) or the page after the last one loaded. A reload
     * asked for while a page is loading runs when that page comes back; a next page then is not
     * asked for.
     */
    public final void loadRecords(boolean nextPage) {
        // While a page is in flight, a next-page call is dropped and a reload is only flagged.
        if (loading) {
            if (!nextPage) reloadPending = true;
            return;
        }
        // Example: with totalCount 45 and 40 records loaded, another page is asked for; with 45
        // loaded, nothing is.
        if (nextPage && records.length() >= totalCount) return;
        int requested = nextPage ? page + 1 : FIRST_PAGE;
        // A reload empties records and resets totalCount to unknown before the answer arrives;
        // cards already on screen are not redrawn here, only dimmed.
        if (!nextPage) {
            records = new JSONArray();
            totalCount = Long.MAX_VALUE;
            contentView.animate().alpha(0.4f).setDuration(120L).start();
        }
        loading = true;
        loadingIndicator.setVisibility(View.VISIBLE);
        // The URL carries range, page, size and q but no section or filter, so those act only in
        // matches(). Uri.encode escapes the search text, so for range WEEK, page 1 and search a b
        // the path is agent/revenue?range=WEEK&page=1&size=20&q=a%20b.
        ApiHelper.requestAsync(new ResponseCallback(this, requested, nextPage), this, "GET",
                "agent/revenue?range=" + range + "&page=" + requested + "&size=" + PAGE_SIZE + "&q=" + Uri.encode(searchQuery), null);
    }

    /** Opens another section unless it is already showing or a switch is under way. */
    public final void showTab(String tab, String tabFilter) {
        // && binds tighter than ||, so a switch under way blocks every call, and otherwise only
        // the exact current section and filter pair is ignored; tab and tabFilter must not be
        // null.
        if (switching || tab.equals(section) && tabFilter.equals(filter)) return;
        animateReload(tab, tabFilter);
    }

    /** Switches to the section and filter with a fresh search, reloading from page 0. */
    public final void animateReload(String tab, String tabFilter) {
        switching = true;
        section = tab;
        filter = tabFilter;
        // Clearing the box inside the settingSearchText window keeps the watcher quiet, and
        // searchQuery is cleared directly so the reload below sends no search text.
        settingSearchText = true;
        searchInput.setText("");
        settingSearchText = false;
        searchQuery = "";
        PlatformCompatUtils.selectRevenueMenuItem(bottomNav, section);
        // renderSection runs before loadRecords, so it still sees the previous records, now
        // matched against the new section and filter.
        renderSection();
        scrollView.smoothScrollTo(0, 0);
        loadRecords(false);
        mainHandler.postDelayed(new ScrollRunnable(this, 1), 300L);
    }

    public final void renderSection() {
        // Any section other than owners or cancellations gets the transactions title, just as
        // filters() and matches() treat it as transactions.
        toolbar.setTitle("owners".equals(section) ? "Owner payouts" : "cancellations".equals(section) ? "Cancellations" : "Transactions");
        renderRangeChips();
        renderFilterChips();
        renderSummary();
        renderRecords();
    }

    public final void renderRangeChips() {
        // Chips are rebuilt on every render, so the checked one always follows range;
        // removeAllViews keeps the old ones from piling up.
        rangeChips.removeAllViews();
        for (String[] option : RANGES) {
            rangeChips.addView(chip(option[1], option[0].equals(range), new MultiActionClickListener(this, 2, option[0])));
        }
    }

    public final void renderFilterChips() {
        filterChips.removeAllViews();
        for (String[] option : filters()) {
            // Here option[0] is the label and option[1] the value; the listener gets the whole
            // pair.
            filterChips.addView(chip(option[0], option[1].equals(filter), new MultiActionClickListener(this, 3, option)));
        }
    }

    /** Label and value of each filter of the section. */
    public final String[][] filters() {
        if ("owners".equals(section)) return new String[][] {{"All", "all"}, {"Payout due", "due"}, {"Paid", "paid"}};
        if ("cancellations".equals(section)) return new String[][] {{"All", "all"}, {"Refund pending", "refund"}, {"Transfer pending", "transfer"}};
        return new String[][] {{"All", "all"}, {"Bookings", "bookings"}, {"Cancelled", "cancelled"}};
    }

    public final Chip chip(String label, boolean checked, View.OnClickListener listener) {
        Chip chip = new Chip(this);
        chip.setText(label);
        chip.setCheckable(true);
        chip.setChecked(checked);
        chip.setOnClickListener(listener);
        return chip;
    }

    public final String amount(JSONObject json, String key) {
        // A missing key gives 0, so the line shows a zero amount rather than failing.
        return amountFormat.format(json.optDouble(key, 0));
    }

    public final void renderSummary() {
        // Counts below use optInt, which gives 0 for a missing key.
        if (summary == null) {
            summaryText.setText("");
        } else if ("owners".equals(section)) {
            summaryText.setText("Paid to owners: " + amount(summary, "ownerPayoutsPaid"));
        } else if ("cancellations".equals(section)) {
            summaryText.setText(summary.optInt("cancelledBookingCount") + " cancelled · fees " + amount(summary, "cancellationFees")
                    + " · WheelHub share " + amount(summary, "cancellationWheelHubShare"));
        } else {
            summaryText.setText("Gross bookings: " + amount(summary, "grossBookingValue") + " · " + summary.optInt("completedBookingCount")
                    + " completed · " + summary.optInt("cancelledBookingCount") + " cancelled");
        }
    }

    /** Whether a loaded record belongs to the section and passes its filter. */
    public final boolean matches(JSONObject record) {
        // Only status is compared ignoring case; every other status test below must match exactly.
        boolean cancelled = "CANCELLED".equalsIgnoreCase(record.optString("status"));
        if ("owners".equals(section)) {
            String status = cancelled ? record.optString("ownerTransferStatus") : record.optString("payoutStatus");
            // A cancelled record is judged by ownerTransfer and its status, any other by
            // ownerEarning and payoutStatus; an amount of 0 drops it. A missing amount gives NaN
            // from optDouble, and NaN <= 0 is false, so that record is kept.
            if (record.optBoolean("platformOwnedVehicle") || (cancelled ? record.optDouble("ownerTransfer") : record.optDouble("ownerEarning")) <= 0) return false;
            // due takes any status starting with PENDING; paid takes PAID or SENT; all and any
            // other filter value take every record that got this far.
            if ("due".equals(filter)) return status.startsWith("PENDING");
            return !"paid".equals(filter) || "PAID".equals(status) || "SENT".equals(status);
        }
        if ("cancellations".equals(section)) {
            // Only cancelled records belong here; refund and transfer each need their status to be
            // exactly PENDING.
            if (!cancelled) return false;
            if ("refund".equals(filter)) return "PENDING".equals(record.optString("refundStatus"));
            return !"transfer".equals(filter) || "PENDING".equals(record.optString("ownerTransferStatus"));
        }
        // Transactions keep every record under all, only non-cancelled ones under bookings and
        // only cancelled ones under cancelled.
        if ("bookings".equals(filter)) return !cancelled;
        return !"cancelled".equals(filter) || cancelled;
    }

    public final int countMatchingRecords() {
        int count = 0;
        // Uses the same null check and matches() test as renderRecords, so the count equals the
        // number of record cards shown.
        for (int i = 0; i < records.length(); i++) {
            JSONObject record = records.optJSONObject(i);
            if (record != null && matches(record)) count++;
        }
        return count;
    }

    public final void renderRecords() {
        recordsList.removeAllViews();
        for (int i = 0; i < records.length(); i++) {
            JSONObject record = records.optJSONObject(i);
            if (record == null || !matches(record)) continue;
            boolean cancelled = "CANCELLED".equalsIgnoreCase(record.optString("status"));
            // Example: bookingId 42, no vehicleName and status IN_PROGRESS give the lines #42 ·
            // Booking and IN PROGRESS · followed by the start date; a missing bookingId shows as
            // #0.
            String lines = "#" + record.optLong("bookingId") + " · " + record.optString("vehicleName", "Booking") + "\n"
                    + record.optString("status").replace('_', ' ') + " · " + record.optString("startDate") + "\n";
            if ("owners".equals(section)) {
                lines += cancelled ? "Owner transfer " + amount(record, "ownerTransfer") + " · " + record.optString("ownerTransferStatus")
                        : "Owner allocation " + amount(record, "ownerEarning") + " · " + record.optString("payoutStatus");
            } else if ("cancellations".equals(section)) {
                lines += "Fee " + amount(record, "cancellationFee") + " · WheelHub share " + amount(record, "cancellationWheelHubShare")
                        + "\nRenter refund " + amount(record, "renterRefund") + " · " + record.optString("refundStatus")
                        + "\nOwner transfer " + amount(record, "ownerTransfer") + " · " + record.optString("ownerTransferStatus");
            } else {
                lines += cancelled ? "Cancellation fee " + amount(record, "cancellationFee") : "Booking value " + amount(record, "bookingValue");
            }
            recordsList.addView(card(lines));
        }
        // With no card added, a possibly unfinished page count counts as loading even when no
        // request runs, so a filter that hides every loaded record shows Loading records… until
        // all pages are in.
        if (recordsList.getChildCount() == 0) {
            recordsList.addView(card(loading || records.length() < totalCount ? "Loading records…" : "No records for this period."));
        }
    }

    public final MaterialCardView card(String text) {
        MaterialCardView card = new MaterialCardView(this);
        TextView view = new TextView(this);
        // 12 dp in pixels; at density 2.0 that is 24 px of padding and a 12 px gap below the card.
        int pad = Math.round(12 * getResources().getDisplayMetrics().density);
        view.setPadding(pad, pad, pad, pad);
        view.setText(text);
        card.addView(view);
        // LinearLayout params because the cards are added to recordsList.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.bottomMargin = pad / 2;
        card.setLayoutParams(params);
        return card;
    }
}
