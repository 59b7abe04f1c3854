/*
 * Shows an agent's revenue overview screen. onCreate binds the summary views and wires every
 * click, refresh, period-chip and bottom-navigation listener, then starts the first load.
 * loadRevenue sends one GET for the current rangeFilter and numbers each request with
 * requestCounter, passing that number and this activity to the response callback. onResume reloads
 * on later returns, and skipNextResume stops the resume that directly follows onCreate from
 * loading a second time. The open methods launch the detail screen with the same range, and the
 * row helpers build label-and-amount rows in code into whatever LinearLayout they are given.
 */
package com.oops.wheelhub;

import unnamed.ScreenHelpers;
import androidx.core.content.res.ResourcesCompat;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.chip.ChipGroup;

import java.text.NumberFormat;
import java.util.Locale;

import org.json.JSONObject;

import unnamed.ApiHelper;
import unnamed.BaseActivity;
import unnamed.EventDispatcher;
import unnamed.ReselectListener;
import unnamed.PlatformCompatUtils;
import unnamed.ResponseCallback;
import unnamed.RevenueClickListener;
import unnamed.RevenueListener;

public class AgentRevenueAnalysisActivity extends BaseActivity {

    /**
     * Page index that loadRevenue puts in every request, so the overview always asks for the first
     * page of five items.
     */
    public static final int DEFAULT_PAGE_INDEX = 0;

    /**
     * Shared currency formatter for every amount on this screen; it always uses the en-IN locale,
     * whatever the device locale is.
     */
    public final NumberFormat amountFormat = NumberFormat.getCurrencyInstance(new Locale("en", "IN"));
    public TextView grossTotalView;
    public TextView wheelHubIncomeView;
    public TextView commissionView;
    public TextView fixedFeesView;
    public TextView cancellationShareView;
    public TextView ownerRentalPaidView;
    public TextView summaryCompletedView;
    public TextView summaryPendingView;
    public TextView summaryCancelledView;
    public TextView cancellationFeesView;
    public TextView incomeToggleView;
    public LinearLayout incomeBreakdownLayout;
    public LinearLayout transactionsLayout;
    public ProgressBar loadingBar;
    public PullToRefreshLayout refreshLayout;
    public BottomNavigationView bottomNav;
    /**
     * Range sent with every revenue request and forwarded to the detail screen as revenue_range;
     * it starts as "ALL".
     */
    public String rangeFilter = "ALL";
    /**
     * Incremented before each request is sent, so the most recent request always holds the highest
     * number.
     */
    public int requestCounter;
    /**
     * Starts true so that only the first onResume is skipped; every resume after that reloads.
     */
    public boolean skipNextResume = true;

    /**
     * optDouble falls back to 0 when the key is missing or its value is not numeric, so a missing
     * field shows as a zero amount instead of throwing.
     */
    public final String formatOptAmount(JSONObject json, String key) {
        return amountFormat.format(json.optDouble(key, 0));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_agent_revenue_analysis);
        ScreenHelpers.applyInsets(findViewById(R.id.revenueRoot));

        MaterialToolbar toolbar = findViewById(R.id.revenueToolbar);
        toolbar.setNavigationOnClickListener(new RevenueClickListener(this, 0));

        grossTotalView = findViewById(R.id.revenueGrossTotal);
        wheelHubIncomeView = findViewById(R.id.revenueWheelHubIncome);
        commissionView = findViewById(R.id.revenueCommission);
        fixedFeesView = findViewById(R.id.revenueFixedFees);
        cancellationShareView = findViewById(R.id.revenueCancellationShare);
        ownerRentalPaidView = findViewById(R.id.revenueOwnerRentalPaid);
        summaryCompletedView = findViewById(R.id.revenueSummaryCompleted);
        summaryPendingView = findViewById(R.id.revenueSummaryPending);
        summaryCancelledView = findViewById(R.id.revenueSummaryCancelled);
        cancellationFeesView = findViewById(R.id.revenueCancellationFees);
        incomeToggleView = findViewById(R.id.revenueIncomeToggle);
        incomeBreakdownLayout = findViewById(R.id.revenueIncomeBreakdown);
        transactionsLayout = findViewById(R.id.revenueTransactions);
        loadingBar = findViewById(R.id.revenueLoading);

        refreshLayout = findViewById(R.id.revenueRefresh);
        refreshLayout.setOnRefreshListener(new RevenueListener(this));

        incomeToggleView.setOnClickListener(new RevenueClickListener(this, 1));
        findViewById(R.id.revenueCancellationReport).setOnClickListener(
                new RevenueClickListener(this, 2));

        findViewById(R.id.revenueOwnerCard).setOnClickListener(
                new RevenueClickListener(this, 3));
        findViewById(R.id.revenueViewAll).setOnClickListener(
                new RevenueClickListener(this, 4));
        findViewById(R.id.revenueBookingSummaryCard).setOnClickListener(
                new RevenueClickListener(this, 5));

        ChipGroup periodGroup = findViewById(R.id.revenuePeriodGroup);
        periodGroup.setOnCheckedStateChangeListener(new RevenueListener(this));

        bottomNav = findViewById(R.id.revenueBottomNav);
        RevenueListener bottomNavigationListener = new RevenueListener(this);
        // The overview item is selected before any item-selected listener is attached, so this
        // call cannot reach the listener set on the next line.
        PlatformCompatUtils.selectRevenueMenuItem(bottomNav, "overview");
        bottomNav.setOnItemSelectedListener(new EventDispatcher(20, bottomNavigationListener));
        bottomNav.setOnItemReselectedListener(new ReselectListener(null));

        loadRevenue();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // The overview item is selected again each time the screen comes back; the null check
        // covers a resume before onCreate has assigned bottomNav.
        if (bottomNav != null) PlatformCompatUtils.selectRevenueMenuItem(bottomNav, "overview");
        // The first resume follows onCreate, which has already started a load.
        if (skipNextResume) {
            skipNextResume = false;
            return;
        }
        loadRevenue();
    }

    public final void loadRevenue() {
        // Each request carries its own sequence number.
        int request = ++requestCounter;
        loadingBar.setVisibility(View.VISIBLE);
        // Example: with rangeFilter "ALL" the path is agent/revenue?range=ALL&page=0&size=5.
        // rangeFilter is appended without URL encoding.
        String endpoint = "agent/revenue?range=" + rangeFilter + "&page="
                + DEFAULT_PAGE_INDEX + "&size=5";
        ApiHelper.requestAsync(new ResponseCallback(request, 1, this), this, "GET", endpoint,
                null);
    }

    public final void openSectionDetail(String section) {
        Intent intent = new Intent(this, AgentRevenueDetailActivity.class)
                .putExtra("revenue_section", section)
                .putExtra("revenue_range", rangeFilter);
        // From API 34 the transition is set before starting the activity, earlier after it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) PlatformCompatUtils.overrideAnalysisTransition(this);
        startActivity(intent);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.UPSIDE_DOWN_CAKE) PlatformCompatUtils.overrideAnalysisTransition(this);
    }

    /**
     * Opens the detail screen's transactions section, narrowed by filter and carrying the current
     * range. It uses the same version-dependent transition order as openSectionDetail.
     */
    public final void openFilteredTransactions(String filter) {
        Intent intent = new Intent(this, AgentRevenueDetailActivity.class)
                .putExtra("revenue_section", "transactions")
                .putExtra("revenue_filter", filter)
                .putExtra("revenue_range", rangeFilter);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) PlatformCompatUtils.overrideAnalysisTransition(this);
        startActivity(intent);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.UPSIDE_DOWN_CAKE) PlatformCompatUtils.overrideAnalysisTransition(this);
    }

    /**
     * Builds one text view. sizeSp goes to setTextSize, which reads it as scaled pixels. medium
     * selects the Lexend medium font with bold style; otherwise the regular font with normal style
     * is used.
     */
    public final TextView createTextView(String value, int sizeSp, boolean medium, int color) {
        TextView view = new TextView(this);
        view.setText(value);
        view.setTextSize(sizeSp);
        view.setTextColor(color);
        int fontRes = medium ? R.font.lexend_medium : R.font.lexend_regular;
        view.setTypeface(ResourcesCompat.getFont(this, fontRes), medium ? Typeface.BOLD : Typeface.NORMAL);
        return view;
    }

    /**
     * Converts dp to pixels with the display density, rounding to the nearest pixel. At density
     * 2.75, 6 dp gives 16.5, which rounds to 17 px.
     */
    public final int toPx(int dp) {
        return Math.round(getResources().getDisplayMetrics().density * dp);
    }

    /**
     * Examples: amount 0 with a null status becomes NOT_REQUIRED and is skipped. Amount 0 with
     * "pending" is still shown, because the check ignores case. Amount 150 with "NOT_REQUIRED"
     * shows as "label · NOT REQUIRED" next to the formatted amount.
     */
    public final void addAmountRow(LinearLayout layout, String label, double amount, String status) {
        // A blank status counts as not required; rows without an amount only show while pending.
        String safeStatus = status == null || status.isBlank() ? "NOT_REQUIRED" : status;
        if (amount <= 0 && !"PENDING".equalsIgnoreCase(safeStatus)) return;
        // Underscores become spaces only in the displayed label; the status check above works on
        // the unchanged string.
        addLabelledRow(layout, label + " · " + safeStatus.replace('_', ' '),
                amountFormat.format(amount));
    }

    /**
     * Adds a horizontal row. The label gets zero width and weight 1, so it takes all the space the
     * value leaves; the value wraps its content at the right end.
     */
    public final void addLabelledRow(LinearLayout layout, String label, String value) {
        LinearLayout row = new LinearLayout(this);
        row.setGravity(Gravity.CENTER_VERTICAL);
        row.addView(createTextView(label, 11, false,
                        getColor(R.color.md_theme_onSurfaceVariant)),
                new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        row.addView(createTextView(value, 11, true,
                getColor(R.color.md_theme_onSurface)));
        // Each row spans the full width of the layout and sits 6 dp below the previous child.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        params.topMargin = toPx(6);
        layout.addView(row, params);
    }
}
