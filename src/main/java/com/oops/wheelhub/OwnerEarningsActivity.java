/*
 * Shows an owner's earnings summary and booking history, loaded with a GET to owner/earnings.
 * onCreate binds the total and payout text views, wraps the summary and history containers in
 * separate skeleton loaders, and builds an adapter over historyItems. It then calls loadEarnings,
 * which shows both skeletons only while no history is held and then sends the request.
 * formatCurrency is a standalone helper that turns amounts into two-decimal Indian English
 * currency text.
 */
package com.oops.wheelhub;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Locale;
import java.util.WeakHashMap;

import unnamed.ApiHelper;
import unnamed.BaseActivity;
import unnamed.CallbackDispatcher;
import unnamed.DispatchClickListener;
import unnamed.EarningsAdapter;
import unnamed.EventDispatcher;
import unnamed.PaddingSnapshot;
import unnamed.SkeletonLoaderView;

/** Owner earnings history backed by /owner/earnings. */
public class OwnerEarningsActivity extends BaseActivity {
    public EarningsAdapter historyAdapter;
    public ArrayList historyItems;
    public TextView grossTotalText;
    public TextView feeTotalText;
    public TextView platformChargeText;
    public TextView netTotalText;
    public TextView pendingPayoutText;
    public TextView paidOutText;
    public TextView emptyEarningsText;
    public SkeletonLoaderView historyStateController;
    public SkeletonLoaderView summaryStateController;
    public RecyclerView earningsRecycler;
    public PullToRefreshLayout refreshLayout;

    /**
     * Formats currency with the Indian English locale
     * and 2 decimal places.
     */
    public static String formatCurrency(double amount) {
        // A new formatter is built on each call. Fixing both the minimum and maximum fraction
        // digits at 2 writes 1234.5 as …1,234.50 and rounds 3.456 to …3.46 under the default
        // half-even rounding.
        NumberFormat format = NumberFormat.getCurrencyInstance(new Locale("en", "IN"));
        format.setMinimumFractionDigits(2);
        format.setMaximumFractionDigits(2);
        return format.format(amount);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_owner_earnings);

        refreshLayout = findViewById(R.id.refreshEarnings);
        refreshLayout.setOnRefreshListener(new EventDispatcher(18, this));
        View root = findViewById(R.id.earningsRoot);
        // Records the root's padding before insets are applied and hands it to the insets
        // listener. requestApplyInsets then triggers a pass right away.
        PaddingSnapshot initialPadding = new PaddingSnapshot(root.getPaddingLeft(), root.getPaddingTop(),
                root.getPaddingRight(), root.getPaddingBottom(), 2);
        ViewCompat.setOnApplyWindowInsetsListener(root, initialPadding);
        ViewCompat.requestApplyInsets(root);

        findViewById(R.id.toolbar).setOnClickListener(new DispatchClickListener(8, this));
        grossTotalText = findViewById(R.id.txtGrossTotal);
        feeTotalText = findViewById(R.id.txtFeeTotal);
        platformChargeText = findViewById(R.id.txtPlatformChargeTotal);
        netTotalText = findViewById(R.id.txtNetTotal);
        pendingPayoutText = findViewById(R.id.txtPendingPayout);
        paidOutText = findViewById(R.id.txtPaidOut);
        emptyEarningsText = findViewById(R.id.txtEmptyEarnings);
        earningsRecycler = findViewById(R.id.recyclerViewEarnings);

        earningsRecycler.setLayoutManager(new LinearLayoutManager(this));
        // The history and summary areas each get their own skeleton loader, so loadEarnings can
        // show both at once.
        historyStateController = new SkeletonLoaderView(
                findViewById(R.id.earningsHistoryContainer).getContext(),
                (ViewGroup) findViewById(R.id.earningsHistoryContainer),
                6
        );
        summaryStateController = new SkeletonLoaderView(
                findViewById(R.id.earningsSummaryContainer).getContext(),
                (ViewGroup) findViewById(R.id.earningsSummaryContainer),
                7
        );
        historyItems = new ArrayList<>();
        historyAdapter = new EarningsAdapter();
        // The adapter is given the same list object as historyItems, so changes to historyItems
        // are what the adapter displays.
        historyAdapter.data = historyItems;
        earningsRecycler.setAdapter(historyAdapter);
        loadEarnings();
    }

    public final void loadEarnings() {
        // The skeletons appear only when no history is held yet, so a refresh over existing data
        // keeps it visible.
        if (historyItems.isEmpty()) {
            if (historyStateController != null) historyStateController.show();
            if (summaryStateController != null) summaryStateController.show();
            // The empty-state text is hidden during the first load so it does not show alongside
            // the skeletons.
            if (emptyEarningsText != null) emptyEarningsText.setVisibility(View.GONE);
        }
        ApiHelper.requestAsync(new CallbackDispatcher(19, this), this, "GET", "owner/earnings", null);
    }
}
