/*
 * Robolectric tests for the agent dashboard, its pending-actions sheet, and the revenue analysis
 * and revenue detail screens, run against StubServer with an agent session. The UI tests wait for
 * loads that finish off the main thread and then check the figures, the pages that open, and the
 * exact query strings the app requested. Other tests call the screens' callbacks and matching
 * rules directly with hand-built JSON, so that paging, task selection and record filtering are
 * checked without the UI. View lookups go through the Owners helpers.
 */
package com.oops.wheelhub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.material.button.MaterialButton;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import unnamed.AgentDashboardFragment;
import unnamed.AgentVehicleManagementFragment;
import unnamed.NotificationData;
import unnamed.PendingTasksPanel;
import unnamed.ResponseCallback;
import unnamed.SectionCallback;

import com.oops.wheelhub.OwnerJobsTest.Owners;

/** Issue 13: the agent dashboard, its pending actions, and revenue analysis with its detail screen. */
@RunWith(RobolectricTestRunner.class)
public class AgentDashboardTest {
    /**
     * A fresh server for each test, so request counts start from zero.
     */
    private stubs.StubServer server;

    @Before
    public void startServer() {
        server = stubs.StubServer.start();
        // Every test starts as the agent; pendingActionsTellAFailedLoadFromNone switches to the
        // renter partway through.
        TestSupport.signIn(server, TestSupport.AGENT);
    }

    @After
    public void stopServer() {
        // Outstanding requests are finished before the server stops.
        TestSupport.finishRequests();
        server.stop();
    }

    /**
     * Only valid while the dashboard fragment is attached under its tag.
     */
    private static AgentDashboardFragment dashboard(AgentHomeActivity home) {
        return (AgentDashboardFragment) home.getSupportFragmentManager().findFragmentByTag("agent_dashboard");
    }

    /**
     * Takes the next started intent off the activity's queue, so each call consumes one start.
     */
    private static String started(Activity activity) {
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    /** The card of the pending-actions panel whose text holds title. */
    private static View task(ViewGroup tasks, String title) {
        for (int i = 0; i < tasks.getChildCount(); i++) {
            if (Owners.allText(tasks.getChildAt(i)).contains(title)) return tasks.getChildAt(i);
        }
        throw new AssertionError("no task " + title);
    }

    /** Goes back to the dashboard, opens its pending actions and taps the named task's button. */
    private static void completeTaskFromDashboard(AgentHomeActivity home, String title) {
        home.findViewById(R.id.navAgentDashboard).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        home.findViewById(R.id.btnDashboardAlerts).performClick();
        // The sheet's task container fills only after its section loads, hence the wait for three
        // cards.
        ViewGroup tasks = ShadowDialog.getLatestDialog().findViewById(R.id.pendingTaskContainer);
        TestSupport.waitFor(() -> tasks.getChildCount() == 3);
        // The first MaterialButton in the card is its complete button.
        Owners.find(task(tasks, title), MaterialButton.class).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Matches the chip's label exactly and fails if none matches.
     */
    private static View chip(ViewGroup chips, String label) {
        for (int i = 0; i < chips.getChildCount(); i++) {
            if (((TextView) chips.getChildAt(i)).getText().toString().equals(label)) return chips.getChildAt(i);
        }
        throw new AssertionError("no chip " + label);
    }

    /**
     * The dashboard figures come from the stub's dashboard endpoint; pull-to-refresh loads again,
     * and each quick action opens its page.
     */
    @Test
    public void dashboardShowsTheFiguresRefreshesAndOpensItsActions() {
        AgentHomeActivity home = Robolectric.buildActivity(AgentHomeActivity.class).setup().get();
        AgentDashboardFragment dashboard = dashboard(home);
        // statsLoaded becomes true only after the dashboard response has been applied to the
        // views.
        TestSupport.waitFor(() -> dashboard.statsLoaded);
        assertEquals("Hi, WheelHub 👋", Owners.text(home, R.id.txtDashboardGreeting));
        assertEquals("5", Owners.text(home, R.id.txtTotalVehicles));
        assertEquals("2", Owners.text(home, R.id.txtPendingApprovals));
        assertEquals("1", Owners.text(home, R.id.txtConfirmedBookings));
        assertEquals("3", Owners.text(home, R.id.txtRegisteredUsers));

        // Setting refreshing directly triggers a reload; the wait needs the second dashboard
        // request and the spinner stopped.
        dashboard.refreshLayout.setRefreshing(true);
        TestSupport.waitFor(() -> Owners.count(server, "GET agent/dashboard") == 2 && !dashboard.refreshLayout.isRefreshing);

        home.findViewById(R.id.actionRevenueAnalysis).performClick();
        assertEquals(AgentRevenueAnalysisActivity.class.getName(), started(home));
        home.findViewById(R.id.actionDashboardAddVehicle).performClick();
        assertEquals(AgentAddVehicleActivity.class.getName(), started(home));
        // Listings and users are pages inside the home screen rather than separate activities, so
        // currentPage is checked.
        home.findViewById(R.id.actionDashboardListings).performClick();
        assertEquals("agent_listings", home.currentPage);
        home.findViewById(R.id.navAgentDashboard).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        home.findViewById(R.id.actionDashboardUsers).performClick();
        assertEquals("agent_users", home.currentPage);
    }

    /**
     * The pending-actions sheet loads five sections, builds a card for each open task, and each
     * card's button opens the page and tab for that task.
     */
    @Test
    public void pendingActionsShowEachTaskAndCompleteOpensItsPage() {
        AgentHomeActivity home = Robolectric.buildActivity(AgentHomeActivity.class).setup().get();
        home.findViewById(R.id.btnDashboardAlerts).performClick();
        android.app.Dialog sheet = ShadowDialog.getLatestDialog();
        ViewGroup tasks = sheet.findViewById(R.id.pendingTaskContainer);
        TestSupport.waitFor(() -> tasks.getChildCount() == 3);
        // Each section's list is requested with an empty query.
        for (String section : new String[] {"vehicles?status=PENDING&q=", "bookings/pending?q=", "bookings/confirmed?q=",
                "bookings/completed?q=", "bookings/cancellations?q="}) {
            assertTrue(section, Owners.requested(server, "GET agent/" + section));
        }
        assertEquals("3 tasks need your attention", ((TextView) sheet.findViewById(R.id.txtPendingTaskSummary)).getText().toString());
        assertTrue(Owners.allText(task(tasks, "Review listing")).contains("Hyundai Creta"));
        assertTrue(Owners.allText(task(tasks, "Confirm or reject booking")).contains("Tata Nexon EV"));

        // Paying an owner closes the sheet and opens the bookings page on tab 3.
        Owners.find(task(tasks, "Pay owner"), MaterialButton.class).performClick();
        assertFalse(sheet.isShowing());
        assertEquals("agent_bookings", home.currentPage);
        assertEquals(3, home.bookingTab);

        // The bookings page, rebuilt on another tab's chip, opens on the task's own list.
        shadowOf(Looper.getMainLooper()).idle();
        // Reopened from the dashboard, a booking request task selects tab 0 and its pending
        // adapter.
        completeTaskFromDashboard(home, "Confirm or reject booking");
        assertEquals(0, home.bookingTab);
        assertEquals(home.pendingAdapter, home.recyclerView.getAdapter());

        completeTaskFromDashboard(home, "Review listing");
        assertEquals("agent_listings", home.currentPage);
        // A listing review opens the listings page filtered to PENDING.
        assertEquals("PENDING", ((AgentVehicleManagementFragment) home.getSupportFragmentManager().findFragmentByTag("agent_listings")).statusFilter);
    }

    /**
     * When the sheet's loads fail, it shows an error rather than the empty message.
     */
    @Test
    public void pendingActionsTellAFailedLoadFromNone() {
        AgentHomeActivity home = Robolectric.buildActivity(AgentHomeActivity.class).setup().get();
        TestSupport.waitFor(() -> dashboard(home).statsLoaded);
        // Switching the session to the renter makes the agent section requests fail.
        TestSupport.signIn(server, TestSupport.RENTER);
        home.findViewById(R.id.btnDashboardAlerts).performClick();
        TextView empty = ShadowDialog.getLatestDialog().findViewById(R.id.txtPendingTaskEmpty);
        TestSupport.waitFor(() -> empty.getVisibility() == View.VISIBLE);
        assertEquals("Couldn't load pending actions. Close and try again.", empty.getText().toString());
    }

    /**
     * The standalone dashboard screen shows the same figures and a breakdown of pending items.
     */
    @Test
    public void dashboardScreenShowsItsFiguresAndOpensRevenue() {
        AgentDashboardActivity screen = Robolectric.buildActivity(AgentDashboardActivity.class).setup().get();
        TestSupport.waitFor(() -> "5".equals(screen.totalVehiclesText.getText().toString()));
        assertEquals("2", screen.pendingApprovalsText.getText().toString());
        // The breakdown joins the listing and request counts with a middle dot.
        assertEquals("1 vehicle listings · 1 booking requests", Owners.text(screen, R.id.txtPendingBreakdown));
        screen.findViewById(R.id.btnRevenueAnalysis).performClick();
        assertEquals(AgentRevenueAnalysisActivity.class.getName(), started(screen));
    }

    /**
     * The revenue screen's gross figure, summary counts and recent transactions match the stub
     * data; the range chips and cards then open the detail screen with the right extras.
     */
    @Test
    public void revenueAnalysisShowsTheSummaryAndRecentTransactions() throws Exception {
        AgentRevenueAnalysisActivity revenue = Robolectric.buildActivity(AgentRevenueAnalysisActivity.class).setup().get();
        TestSupport.waitFor(() -> revenue.loadingBar.getVisibility() == View.GONE);
        double gross = 0;
        // The expected gross adds totalPrice over CONFIRMED and COMPLETED bookings and is
        // formatted with the screen's own amountFormat.
        for (JSONObject booking : server.bookings()) {
            if (booking.getString("status").matches("CONFIRMED|COMPLETED")) gross += booking.getDouble("totalPrice");
        }
        assertEquals(revenue.amountFormat.format(gross), revenue.grossTotalView.getText().toString());
        assertEquals("Completed\n2", revenue.summaryCompletedView.getText().toString());
        assertEquals("Awaiting approval\n1", revenue.summaryPendingView.getText().toString());
        assertEquals(3, revenue.transactionsLayout.getChildCount());
        View card = revenue.transactionsLayout.getChildAt(0);
        // Inside the first card's first child, child 1 is the breakdown that a tap on the card
        // expands.
        View breakdown = ((ViewGroup) ((ViewGroup) card).getChildAt(0)).getChildAt(1);
        card.performClick();
        assertEquals(View.VISIBLE, breakdown.getVisibility());

        // The week chip reloads with range=WEEK, page 0 and a page size of 5.
        revenue.findViewById(R.id.chipRevenueWeek).performClick();
        TestSupport.waitFor(() -> Owners.requested(server, "GET agent/revenue?range=WEEK&page=0&size=5")
                && revenue.loadingBar.getVisibility() == View.GONE);
        revenue.findViewById(R.id.revenueCancellationReport).performClick();
        Intent detail = shadowOf(revenue).getNextStartedActivity();
        // The detail intent carries the section and the range chosen at the time of the click.
        assertEquals("cancellations", detail.getStringExtra("revenue_section"));
        assertEquals("WEEK", detail.getStringExtra("revenue_range"));
        revenue.findViewById(R.id.revenueBookingSummaryCard).performClick();
        assertEquals("bookings", shadowOf(revenue).getNextStartedActivity().getStringExtra("revenue_filter"));

        // A JSONArray where an object is expected makes the screen show its unavailable message in
        // a sheet.
        new ResponseCallback(revenue.requestCounter, 1, revenue).onResponse(new JSONArray());
        assertTrue(Owners.sheetText().contains("Revenue details are unavailable"));
    }

    /**
     * The detail screen filters the records it has loaded, searches on the server after a pause in
     * typing, reloads on a range change, and switches section from the bottom navigation.
     */
    @Test
    public void revenueDetailSearchesFiltersAndSwitchesSections() {
        Intent open = new Intent(RuntimeEnvironment.getApplication(), AgentRevenueDetailActivity.class)
                .putExtra("revenue_section", "transactions").putExtra("revenue_filter", "bookings").putExtra("revenue_range", "ALL");
        AgentRevenueDetailActivity detail = Robolectric.buildActivity(AgentRevenueDetailActivity.class, open).setup().get();
        // Three records must have loaded before the chip filter is applied.
        TestSupport.waitFor(() -> !detail.loading && detail.records.length() == 3);
        assertEquals(3, detail.recordsList.getChildCount());
        // No loaded booking record is cancelled, so the Cancelled chip leaves only the empty
        // message.
        chip(detail.filterChips, "Cancelled").performClick();
        assertEquals("No records for this period.", Owners.allText(detail.recordsList).trim());

        detail.searchInput.setText("swift");
        // The search request goes out only after 300 ms of main-looper time, as the next wait
        // checks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        TestSupport.waitFor(() -> Owners.requested(server, "GET agent/revenue?range=ALL&page=0&size=20&q=swift") && !detail.loading);
        assertEquals(1, detail.records.length());
        // Changing the range keeps the typed query in the request.
        chip(detail.rangeChips, "Today").performClick();
        TestSupport.waitFor(() -> Owners.requested(server, "GET agent/revenue?range=TODAY&page=0&size=20&q=swift") && !detail.loading);

        // The payouts tab changes the section to owners, retitles the toolbar, and requests again
        // with an empty query.
        detail.bottomNav.setSelectedItemId(R.id.nav_revenue_payouts);
        assertEquals("owners", detail.section);
        assertEquals("Owner payouts", detail.toolbar.getTitle().toString());
        TestSupport.waitFor(() -> Owners.requested(server, "GET agent/revenue?range=TODAY&page=0&size=20&q=") && !detail.loading);
        assertTrue(Owners.allText(detail.recordsList).contains("Owner allocation"));
        // The overview tab closes the detail screen.
        detail.bottomNav.setSelectedItemId(R.id.nav_revenue_overview);
        assertTrue(detail.isFinishing());
    }

    /**
     * When no record on a loaded page matches and fewer records are loaded than the server's
     * total, the screen asks for the next page.
     */
    @Test
    public void revenueDetailAsksForTheNextPageWhileNoLoadedRecordMatches() throws Exception {
        Intent open = new Intent(RuntimeEnvironment.getApplication(), AgentRevenueDetailActivity.class)
                .putExtra("revenue_section", "cancellations");
        AgentRevenueDetailActivity detail = Robolectric.buildActivity(AgentRevenueDetailActivity.class, open).setup().get();
        TestSupport.waitFor(() -> !detail.loading && detail.records.length() == 3);
        // The records are cleared so that the page fed in below is the only data.
        detail.records = new JSONArray();
        // A total of 45 with one record, and a COMPLETED booking does not match the cancellations
        // section.
        JSONObject page = new JSONObject().put("totalTransactions", 45)
                .put("transactions", new JSONArray().put(new JSONObject().put("bookingId", 9).put("status", "COMPLETED")));
        // The response is fed in directly, as if page 0 had just arrived.
        new ResponseCallback(detail, 0, false).onResponse(page);
        TestSupport.waitFor(() -> Owners.requested(server, "GET agent/revenue?range=ALL&page=1&size=20&q="));
        // The records cleared above never reach the server's total, so the screen would ask page after page.
        detail.finish();
    }

    /**
     * Open tasks for the confirmed, completed and cancellation sections follow each booking's next
     * step.
     */
    @Test
    public void pendingTasksFollowEachBookingsOpenStep() throws Exception {
        PendingTasksPanel panel = new PendingTasksPanel(RuntimeEnvironment.getApplication(), null);
        // In section 2, booking 1 with an early return pending gives EARLY_RETURN even though
        // delivery was requested; booking 2, delivered with collection requested, gives
        // COLLECTION; booking 3, delivered with no collection, gives no task.
        new SectionCallback(panel, 2).onLoaded(new JSONArray()
                .put(new JSONObject().put("id", 1).put("earlyReturnRequestedAt", "2026-01-02T10:00:00").put("deliveryRequested", true))
                .put(new JSONObject().put("id", 2).put("deliveryRequested", true).put("deliveryCompleted", true).put("collectionRequested", true))
                .put(new JSONObject().put("id", 3).put("deliveryRequested", true).put("deliveryCompleted", true)));
        // A completed booking already PAID gives no payout task.
        new SectionCallback(panel, 3).onLoaded(new JSONArray().put(new JSONObject().put("id", 4).put("payoutStatus", "PAID")));
        // A cancellation with both payments PENDING gives two tasks, the refund and then the owner
        // transfer.
        new SectionCallback(panel, 4).onLoaded(new JSONArray().put(new JSONObject().put("id", 5).put("cancellationRefundAmount", 1500)
                .put("cancellationPaymentStatus", "PENDING").put("cancellationOwnerPaymentStatus", "PENDING")));
        StringBuilder tasks = new StringBuilder();
        for (Object task : panel.tasks) tasks.append(((NotificationData) task).type).append(' ').append(((NotificationData) task).primaryText).append(';');
        assertEquals("EARLY_RETURN Booking #1;COLLECTION Booking #2;CANCELLATION_REFUND Booking #5;OWNER_CANCELLATION_TRANSFER Booking #5;", tasks.toString());
        // The refund task shows the amount formatted in rupees.
        assertEquals("₹1,500.00", ((NotificationData) panel.tasks.get(2)).secondaryDetail);
    }

    /**
     * Checks the detail screen's matches rule for each pair of section and filter against four
     * hand-built records.
     */
    @Test
    public void revenueSectionsAndFiltersPickTheirRecords() throws Exception {
        // Built without setup, so only the fields and matches are used.
        AgentRevenueDetailActivity detail = Robolectric.buildActivity(AgentRevenueDetailActivity.class).get();
        JSONObject[] records = {
                new JSONObject().put("status", "COMPLETED").put("ownerEarning", 900).put("payoutStatus", "PAID"),
                new JSONObject().put("status", "COMPLETED").put("ownerEarning", 900).put("payoutStatus", "PENDING_PAYOUT"),
                new JSONObject().put("status", "CONFIRMED").put("platformOwnedVehicle", true).put("payoutStatus", "NOT_REQUIRED"),
                new JSONObject().put("status", "CANCELLED").put("ownerTransfer", 200).put("ownerTransferStatus", "PENDING").put("refundStatus", "SENT")};
        // Each row holds a section, a filter and the indexes expected to match: owners due takes
        // record 1 (PENDING_PAYOUT) and record 3 (transfer PENDING), owners all leaves out the
        // platform-owned record 2, and no record's refund is still open.
        String[][] expected = {{"owners", "due", "13"}, {"owners", "paid", "0"}, {"owners", "all", "013"},
                {"cancellations", "refund", ""}, {"cancellations", "transfer", "3"}, {"transactions", "bookings", "012"}, {"transactions", "cancelled", "3"}};
        for (String[] row : expected) {
            detail.section = row[0];
            detail.filter = row[1];
            StringBuilder matching = new StringBuilder();
            for (int i = 0; i < records.length; i++) if (detail.matches(records[i])) matching.append(i);
            // The section and filter are the assertion message, so a failure names the pair.
            assertEquals(row[0] + " " + row[1], row[2], matching.toString());
        }
    }
}
