/*
 * Receives asynchronous API results and also serves as a dialog builder, an object pool and a
 * bottom-sheet action, depending on the mode each constructor fixes. In modes 0 to 4, and in every
 * other mode through the default branch, onResponse and onError apply a reply to the fragment or
 * activity held in target. They do so only when requestToken still equals that screen's current
 * request counter, so replies from superseded loads are dropped. The Context constructor stores
 * AlertDialogParams for buildDialog. The pool constructors store an Object array, and acquire and
 * release treat requestToken as its count of filled slots. Every method casts target to the type
 * it expects, so each instance must only be used through the methods that match how it was built.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;


import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.card.MaterialCardView;
import com.oops.wheelhub.AgentRevenueAnalysisActivity;
import com.oops.wheelhub.AgentRevenueDetailActivity;
import com.oops.wheelhub.AgentVehicleManagementActivity;
import com.oops.wheelhub.PullToRefreshLayout;
import com.oops.wheelhub.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Any mode other than 0 through 4 reaches the default branches of onResponse and onError and is
 * cast to ProfileFragment there. Pool and dialog instances must therefore never be registered as
 * response listeners.
 */
public class ResponseCallback implements AccessibilityViewAction, ResponseListener {
    // Selects which of the combined roles (dialog builder, object pool, request callback, ...) this instance plays
    public final int mode;
    /**
     * Never reassigned after construction. Depending on the mode it holds a screen,
     * AlertDialogParams, an Object array, a list, or a BottomSheetBehavior for onClick.
     */
    public final Object target;
    /**
     * Left non-final because acquire and release move it as the pool's fill count. In callback
     * modes it is the request id compared with the screen's counter, or the page number in mode 2.
     * In mode 5 it is the dialog theme resource.
     */
    public int requestToken;
    /**
     * Mode 5 is the only constructor that builds an AlertDialogParams target, so buildDialog works
     * only on instances made here.
     */
    public ResponseCallback(Context context) {
        mode = 5;
        // The theme is resolved once here and again inside the wrapper call. The first result is
        // kept in requestToken so that buildDialog passes it to AppCompatAlertDialog.
        int theme = AppCompatAlertDialog.resolveDialogTheme(context, 0);
        this.target = new AlertDialogParams(new ContextThemeWrapper(context,
                AppCompatAlertDialog.resolveDialogTheme(context, theme)));
        this.requestToken = theme;
    }
    @Override
    public boolean onClick(View view) {
        ((BottomSheetBehavior)this.target).setState(this.requestToken);
        return true;
    }
    /**
     * Pops from the top of the array. With requestToken 3 it returns pool[2], clears that slot and
     * leaves requestToken at 2. An empty pool returns null and creates nothing.
     */
    public Object acquire() {
        Object[] pool = (Object[])this.target;
        if(this.requestToken > 0) {
            int lastIndex = this.requestToken - 1;
            Object instance = pool[lastIndex];
            // Dereferences the element, so a null slot below the fill count fails here with a
            // NullPointerException before any state changes.
            instance.getClass();
            // Clearing the slot stops the pool from keeping a reference to an object it has
            // already handed out.
            pool[lastIndex] = null;
            --this.requestToken;
            return instance;
        }

        return null;
    }

    /**
     * Copies the collected parameters onto the controller of a new dialog. requestToken supplies
     * the theme that was resolved when this instance was constructed.
     */
    public AppCompatAlertDialog buildDialog() {
        AppCompatAlertDialog dialog = new AppCompatAlertDialog(((AlertDialogParams)this.target).context,
                this.requestToken);
        AlertController controller = dialog.controller;
        View customView = ((AlertDialogParams)this.target).customView;
        // A custom title view replaces both the plain title and the icon, so neither is applied
        // when one is present.
        if(customView != null) {
            controller.customView = customView;
        }
        else {
            CharSequence title = ((AlertDialogParams)this.target).title;
            if(title != null) {
                controller.title = title;
                // The title is stored on the controller in any case. It is pushed into titleView
                // only when that view already exists, and it is also set as the dialog's own
                // title.
                if(controller.titleView != null) {
                    controller.titleView.setText(title);
                }

                controller.dialog.setTitle(title);
            }

            Drawable icon = ((AlertDialogParams)this.target).icon;
            if(icon != null) {
                controller.icon = icon;
                if(controller.iconView != null) {
                    // An icon view that would otherwise stay hidden is shown before the drawable
                    // is set.
                    controller.iconView.setVisibility(View.VISIBLE);
                    controller.iconView.setImageDrawable(icon);
                }
            }
        }

        // A list view is inflated from the controller's list layout only when the parameters carry
        // an adapter. Without one, the dialog gets no list at all.
        if(((AlertDialogParams)this.target).adapter != null) {
            AlertController.RecycleListView listView = (AlertController.RecycleListView) ((AlertDialogParams)this.target).
                    inflater.inflate(controller.listLayout, null);
            // Single-choice lists use the controller's single-choice row layout, and all other
            // lists use the simple row layout.
            int itemLayout = ((AlertDialogParams)this.target).isSingleChoice ? controller.singleChoiceItemLayout :
                         controller.simpleItemLayout;
            ListAdapter adapter = ((AlertDialogParams)this.target).adapter;
            if(adapter == null) {
                adapter = new SimpleListAdapter(((AlertDialogParams)this.target).context,
                        itemLayout, android.R.id.text1, null);
            }

            controller.adapter = adapter;
            // The preselected index is copied so the controller knows which row is checked when
            // the list appears.
            controller.checkedItem = ((AlertDialogParams)this.target).checkedItem;
            // The item click listener is attached only when the caller supplied one. It receives
            // both the parameters and the controller.
            if(((AlertDialogParams)this.target).itemClickListener != null) {
                listView.setOnItemClickListener(new DialogItemClickListener(((AlertDialogParams)this.target),
                        controller));
            }

            if(((AlertDialogParams)this.target).isSingleChoice) {
                // Single choice mode shows the checked item set above as selected.
                listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
            }

            controller.listView = listView;
        }

        // Every dialog built here is cancelable, including by a touch outside it, and starts with
        // no cancel or dismiss listener. Of the listeners, only a key listener is carried over
        // from the parameters.
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setOnCancelListener(null);
        dialog.setOnDismissListener(null);
        if(((AlertDialogParams)this.target).keyListener != null) {
            dialog.setOnKeyListener(((AlertDialogParams)this.target).keyListener);
        }

        return dialog;
    }

    /**
     * Pushes an instance back into the pool. It first scans the filled slots for the same
     * reference, then stores the instance at index requestToken if room remains. With capacity 2
     * and requestToken 2, the instance is refused, false is returned and the caller keeps it.
     */
    public boolean release(Object instance) {
        Object[] pool = (Object[])this.target;
        // A null instance fails here with a NullPointerException before the pool is read or
        // changed.
        instance.getClass();
        int i = 0;
        int size = this.requestToken;
        // Uses reference identity, not equals, so two equal but distinct objects can both be
        // stored.
        while(i < size) {
            if(pool[i] == instance) {
                // Preconditions.checkState with false throws IllegalStateException carrying this
                // message, so releasing an instance that is already pooled fails loudly.
                androidx.core.util.Preconditions.checkState(false, "Already in the pool!");
                return false;
            }
            ++i;
        }
        size = this.requestToken;
        if(size < pool.length) {
            pool[size] = instance;
            this.requestToken = size + 1;
            return true;
        }
        return false;
    }
    @Override
    public void onResponse(Object object) {
        switch(this.mode) {
            case 0: {
                // Rebuilds the whole vehicle list from the reply, then recounts it by status for
                // the summary texts and the filter chips.
                AgentVehicleManagementFragment fragment = (AgentVehicleManagementFragment) this.target;
                ArrayList vehicles = fragment.allVehicles;
                // A reply whose token differs from requestId came from a superseded load and is
                // ignored, as is any reply that arrives after the fragment detaches.
                if (fragment.isAdded() &&
                        this.requestToken == fragment.requestId) {
                    if (fragment.refreshLayout != null) {
                        fragment.refreshLayout.setRefreshing(false);
                    }
                    // Cleared before parsing, so the list holds only this reply's vehicles. Array
                    // entries that are not JSON objects are skipped.
                    vehicles.clear();
                    JSONArray items = ApiHelper.toJsonArray(object);
                    int index = 0;
                    while (index < items.length()) {
                        JSONObject item = items.optJSONObject(index);
                        if (item != null) {
                            vehicles.add(ApiHelper.parseVehicle(item));
                        }
                        ++index;
                    }
                    int removedCount = 0;
                    int rejectedCount = 0;
                    int approvedCount = 0;
                    int pendingCount = 0;
                    for (Object vehicle : vehicles) {
                        String rawStatus = ((Vehicle) vehicle).status;
                        // A missing status counts as PENDING. Statuses are uppercased with
                        // Locale.ROOT so device locale rules cannot change the letters. A status
                        // outside the four known values still counts toward the total but toward
                        // no chip.
                        String status = rawStatus == null ? "PENDING" : rawStatus.toUpperCase(Locale.ROOT);
                        if ("PENDING".equals(status)) {
                            ++pendingCount;
                            continue;
                        }
                        if ("APPROVED".equals(status)) {
                            ++approvedCount;
                            continue;
                        }
                        if ("REJECTED".equals(status)) {
                            ++rejectedCount;
                            continue;
                        }
                        if (!"REMOVED".equals(status)) continue;
                        ++removedCount;
                    }
                    // Example: statuses PENDING, approved, null, SOLD and REMOVED show All (5),
                    // Pending (2), Approved (1), Rejected (0) and Removed (1), and the pending
                    // total shows 2.
                    fragment.listingTotalText.setText(String.valueOf(vehicles.size()));
                    fragment.pendingTotalText.setText(String.valueOf(pendingCount));
                    fragment.filterAllChip.setText(("All ("+vehicles.size()+")"));
                    fragment.filterPendingChip.setText(("Pending ("+pendingCount+")"));
                    fragment.filterApprovedChip.setText(("Approved ("+approvedCount+")"));
                    fragment.filterRejectedChip.setText(("Rejected ("+rejectedCount+")"));
                    fragment.filterRemovedChip.setText(("Removed ("+removedCount+")"));
                    // Runs after the lists and counts are updated, so the displayed list is
                    // rebuilt from the new data.
                    fragment.refreshDisplayedVehicles();
                }
                return;
            }
            case 1: {
                // Besides the token match, this branch requires the activity to be neither
                // finishing nor destroyed, because the reply can arrive after the screen has
                // closed.
                final int token = this.requestToken;
                final AgentRevenueAnalysisActivity activity = (AgentRevenueAnalysisActivity) this.target;
                if (token == activity.requestCounter && !activity.isFinishing() && !activity.isDestroyed()) {
                    activity.loadingBar.setVisibility(View.GONE);
                    activity.refreshLayout.setRefreshing(false);
                    // A reply that is not a JSON object is treated as an empty object. That leaves
                    // summary null and leads to the unavailable message.
                    JSONObject root = object instanceof JSONObject ? (JSONObject) object : new JSONObject();
                    final JSONObject summary = root.optJSONObject("summary");
                    // Without a summary, nothing is rendered, including the transaction list.
                    if (summary == null) {
                        ErrorMessages.showErrorMessage(activity, "Revenue details are unavailable. Refresh and try again.");
                    } else {
                        activity.grossTotalView.setText(activity.formatOptAmount(summary, "grossBookingValue"));
                        activity.wheelHubIncomeView.setText(activity.formatOptAmount(summary, "wheelHubIncome"));
                        activity.commissionView.setText(activity.formatOptAmount(summary, "bookingCommission"));
                        activity.fixedFeesView.setText(activity.formatOptAmount(summary, "fixedPlatformFees"));
                        activity.cancellationShareView.setText(activity.formatOptAmount(summary, "cancellationWheelHubShare"));
                        activity.ownerRentalPaidView.setText(activity.formatOptAmount(summary, "ownerPayoutsPaid"));
                        // Booking counts default to 0 through optInt when a field is absent, so
                        // each label still shows a number.
                        activity.summaryCompletedView.setText("Completed\n" + summary.optInt("completedBookingCount"));
                        activity.summaryCancelledView.setText("Cancelled\n" + summary.optInt("cancelledBookingCount"));
                        activity.summaryPendingView.setText("Awaiting approval\n" + summary.optInt("pendingApprovalCount"));
                        activity.cancellationFeesView.setText(activity.formatOptAmount(summary, "cancellationFees") + " in cancellation fees");
                        final JSONArray transactions = root.optJSONArray("transactions");
                        // Old cards are removed first, so a refresh replaces the transaction list
                        // instead of appending to it.
                        activity.transactionsLayout.removeAllViews();
                        if (transactions == null || transactions.length() == 0) {
                            final TextView emptyText = activity.createTextView("No recent transactions for this period.", 13, false, activity.getColor(R.color.md_theme_onSurfaceVariant));
                            emptyText.setPadding(activity.toPx(12), activity.toPx(14), activity.toPx(12), activity.toPx(14));
                            activity.transactionsLayout.addView(emptyText);
                        } else {
                            // Show at most the three most recent transactions
                            for (int index = 0; index < transactions.length() && index < 3; ++index) {
                                // A null entry is skipped but still uses up one of the three
                                // indexes, so fewer than three cards can appear even when more
                                // transactions exist.
                                final JSONObject transaction = transactions.optJSONObject(index);
                                if (transaction != null) {
                                    final MaterialCardView card = new MaterialCardView(activity);
                                    card.setCardBackgroundColor(activity.getColor(R.color.md_theme_surfaceVariant));
                                    card.setStrokeColor(activity.getColor(R.color.md_theme_outline));
                                    card.setStrokeWidth(activity.toPx(1));
                                    card.setRadius(activity.toPx(16));
                                    card.setCardElevation(0.0f);
                                    final LinearLayout cardContent = new LinearLayout(activity);
                                    cardContent.setOrientation(LinearLayout.VERTICAL);
                                    cardContent.setPadding(activity.toPx(12), activity.toPx(10), activity.toPx(12), activity.toPx(10));
                                    final LinearLayout row = new LinearLayout(activity);
                                    row.setGravity(Gravity.CENTER_VERTICAL);
                                    final ImageView thumbnail = new ImageView(activity);
                                    final int thumbnailSize = activity.toPx(48);
                                    thumbnail.setLayoutParams(new LinearLayout.LayoutParams(thumbnailSize, thumbnailSize));
                                    thumbnail.setScaleType(ImageView.ScaleType.CENTER_CROP);
                                    thumbnail.setBackgroundResource(R.drawable.bg_icon_lime);
                                    thumbnail.setClipToOutline(true);
                                    // An empty string is passed when imageUrl is absent, and the
                                    // car category drawable is passed as the fallback.
                                    VehicleImageLoader.load(thumbnail, transaction.optString("imageUrl", ""), R.drawable.ic_category_car, null);
                                    row.addView(thumbnail);
                                    final String status = transaction.optString("status", "");
                                    // A CANCELLED status, in any letter case, switches the
                                    // headline to the cancellation fee and colors it with the
                                    // error color. Every other status shows the booking value.
                                    final boolean cancelled = "CANCELLED".equalsIgnoreCase(status);
                                    final String amountLabel = cancelled ? "Cancellation fee" : "Booking value";
                                    final String amount = cancelled ? activity.formatOptAmount(transaction, "cancellationFee") : activity.formatOptAmount(transaction, "bookingValue");
                                    final LinearLayout textColumn = new LinearLayout(activity);
                                    textColumn.setOrientation(LinearLayout.VERTICAL);
                                    // Zero width with weight 1 gives the text column all the space
                                    // left between the thumbnail and the amount column. Long names
                                    // are then ellipsized instead of pushing the amount out of
                                    // view.
                                    final LinearLayout.LayoutParams textColumnParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);
                                    textColumnParams.leftMargin = activity.toPx(10);
                                    row.addView(textColumn, textColumnParams);
                                    final TextView nameText = activity.createTextView(transaction.optString("vehicleName", "Booking"), 14, true, activity.getColor(R.color.md_theme_onSurface));
                                    nameText.setMaxLines(1);
                                    nameText.setEllipsize(TextUtils.TruncateAt.END);
                                    textColumn.addView(nameText);
                                    // The meta line reads like "#42 · IN PROGRESS · start date".
                                    // Underscores in the status become spaces, and a missing
                                    // bookingId shows as #0.
                                    final TextView metaText = activity.createTextView("#" + transaction.optLong("bookingId") + " \u00b7 " + status.replace('_', ' ') + " \u00b7 " + transaction.optString("startDate", ""), 11, false, activity.getColor(R.color.md_theme_onSurfaceVariant));
                                    metaText.setMaxLines(1);
                                    metaText.setEllipsize(TextUtils.TruncateAt.END);
                                    textColumn.addView(metaText);
                                    final LinearLayout amountColumn = new LinearLayout(activity);
                                    // Amounts line up on the trailing edge.
                                    amountColumn.setGravity(Gravity.END);
                                    amountColumn.setOrientation(LinearLayout.VERTICAL);
                                    amountColumn.addView(activity.createTextView(amountLabel, 10, false, activity.getColor(R.color.md_theme_onSurfaceVariant)));
                                    amountColumn.addView(activity.createTextView(amount, 12, true, activity.getColor(cancelled ? R.color.md_theme_error : R.color.md_theme_onSurface)));
                                    row.addView(amountColumn);
                                    cardContent.addView(row);
                                    // Breakdown section, hidden until the card is tapped
                                    final LinearLayout details = new LinearLayout(activity);
                                    details.setOrientation(LinearLayout.VERTICAL);
                                    // The breakdown starts hidden, so only the summary row counts
                                    // toward the card's initial height.
                                    details.setVisibility(View.GONE);
                                    final View divider = new View(activity);
                                    divider.setBackgroundColor(activity.getColor(R.color.md_theme_outline));
                                    divider.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, activity.toPx(1)));
                                    details.addView(divider);
                                    // The breakdown depends on the booking kind. Cancelled
                                    // bookings show the fee split plus transfer and refund amounts
                                    // with their states. Platform-owned vehicles get one proceeds
                                    // row. All others get commission, fixed fee, owner allocation
                                    // and a payout status that defaults to PENDING_PAYOUT.
                                    if (cancelled) {
                                        activity.addLabelledRow(details, "Booking value", activity.formatOptAmount(transaction, "bookingValue"));
                                        activity.addLabelledRow(details, "Cancellation fee", activity.formatOptAmount(transaction, "cancellationFee"));
                                        activity.addLabelledRow(details, "WheelHub share", activity.formatOptAmount(transaction, "cancellationWheelHubShare"));
                                        activity.addAmountRow(details, "Owner transfer", transaction.optDouble("ownerTransfer"), transaction.optString("ownerTransferStatus"));
                                        activity.addAmountRow(details, "Renter refund", transaction.optDouble("renterRefund"), transaction.optString("refundStatus"));
                                    } else if (transaction.optBoolean("platformOwnedVehicle")) {
                                        activity.addLabelledRow(details, "WheelHub rental proceeds", activity.formatOptAmount(transaction, "bookingValue"));
                                    } else {
                                        activity.addLabelledRow(details, "Booking commission", activity.formatOptAmount(transaction, "bookingCommission"));
                                        activity.addLabelledRow(details, "Fixed fee charged", activity.formatOptAmount(transaction, "fixedPlatformFee"));
                                        activity.addLabelledRow(details, "Owner allocation", activity.formatOptAmount(transaction, "ownerEarning"));
                                        activity.addLabelledRow(details, "Payout status", transaction.optString("payoutStatus", "PENDING_PAYOUT"));
                                    }
                                    cardContent.addView(details);
                                    card.addView(cardContent);
                                    card.setClickable(true);
                                    card.setFocusable(true);
                                    // The click listener is built with the details layout, which
                                    // starts hidden.
                                    card.setOnClickListener(new DispatchClickListener(1, details));
                                    final LinearLayout.LayoutParams cardParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                                    // The bottom margin spaces the stacked cards apart.
                                    cardParams.bottomMargin = activity.toPx(7);
                                    card.setLayoutParams(cardParams);
                                    activity.transactionsLayout.addView(card);
                                }
                            }
                        }
                    }
                }
                return;
            }
            case 2: {
                AgentRevenueDetailActivity activity = (AgentRevenueDetailActivity)this.target;
                // The loading flag and the indicator are reset before the
                // lifecycle check, so they are cleared even when the result is discarded.
                activity.loading = false;
                activity.loadingIndicator.setVisibility(View.INVISIBLE);
                if (activity.isFinishing() || activity.isDestroyed()) {
                    return;
                }

                // When another load was requested while this one ran, this reply is dropped and
                // loadRecords(false) starts the pending load instead, so outdated records are
                // never shown.
                if (activity.reloadPending) {
                    activity.reloadPending = false;
                    activity.loadRecords(false);
                    return;
                }
                // A reply that is not a JSON object leaves summary null and appends no
                // transactions. The page number and total are still updated.
                JSONObject root = object instanceof JSONObject ? (JSONObject)object : new JSONObject();
                activity.summary = root.optJSONObject("summary");
                final JSONArray transactions = root.optJSONArray("transactions");
                if (transactions != null) {
                    for (int index = 0; index < transactions.length(); ++index) {
                        // Transactions are appended, not replaced, so records grows page by page.
                        // The summary, by contrast, is overwritten on each reply.
                        activity.records.put(transactions.opt(index));
                    }
                }
                // In this mode requestToken is the page number just loaded. It is recorded here
                // rather than compared with a counter.
                activity.page = this.requestToken;
                // If the server omits totalTransactions, the number of records loaded so far is
                // used. That makes the paging condition below false and stops automatic loading.
                activity.totalCount = root.optLong("totalTransactions", activity.records.length());
                activity.renderSummary();
                activity.renderRecords();
                activity.contentView.animate().alpha(1.0f).setDuration(160L).start();
                // Nothing matched the current filter yet but more pages exist: keep loading
                if (activity.countMatchingRecords() == 0 && activity.records.length() < activity.totalCount) {
                    // Example: with 40 of 120 records loaded and none matching the filter, another
                    // page is requested. Posting to the list's queue runs that request later on
                    // the main thread instead of from inside this callback.
                    activity.recordsList.post(new ActionRunnable(3, this));
                    return;
                }
                return;
            }
            case 3: {
                // Handles a paged user list. Page 0 replaces the list, and later pages append to
                // it.
                final UsersFragment usersFragment = (UsersFragment) this.target;
                final ArrayList users = usersFragment.users;
                if (usersFragment.isAdded() && this.requestToken == usersFragment.requestId) {
                    if (usersFragment.refreshLayout != null) {
                        usersFragment.refreshLayout.setRefreshing(false);
                    }
                    // Cleared only for a current reply, so a stale reply cannot end a newer load's
                    // in-progress state.
                    usersFragment.loadingInProgress = false;
                    final JSONArray items = ApiHelper.toJsonArray(object);
                    if (usersFragment.page == 0) {
                        users.clear();
                    }
                    for (int index = 0; index < items.length(); ++index) {
                        final JSONObject user = items.optJSONObject(index);
                        if (user != null) {
                            users.add(user);
                        }
                    }
                    usersFragment.adapter.notifyDataSetChanged();
                    // A full page of 50 means more users may follow
                    usersFragment.hasMore = (items.length() == 50);
                    // The page number advances after every accepted reply, even an empty one, so
                    // the next request asks for the following page.
                    ++usersFragment.page;
                    if (users.isEmpty()) {
                        String message;
                        // An empty result during a search gets its own message, separate from an
                        // account list that is empty with no query.
                        if (usersFragment.searchQuery.isEmpty()) {
                            message = "No user accounts yet";
                        }
                        else {
                            message = "No users match that search";
                        }
                        usersFragment.showState(message, false);
                    }
                    else {
                        usersFragment.loadingIndicator.hide();
                        usersFragment.stateView.setVisibility(View.GONE);
                        usersFragment.listView.setVisibility(View.VISIBLE);
                    }
                }

                return;
            }
            case 4: {
                // Unlike the fragment branch in mode 0, this branch checks only the token, not
                // whether the activity is finishing.
                final int token = this.requestToken;
                final AgentVehicleManagementActivity activity = (AgentVehicleManagementActivity)this.target;
                final ArrayList vehicles = activity.vehicles;
                if (token == activity.requestCounter) {
                    if (activity.refreshLayout != null) {
                        activity.refreshLayout.setRefreshing(false);
                    }
                    vehicles.clear();
                    final JSONArray items = ApiHelper.toJsonArray(object);
                    for (int index = 0; index < items.length(); ++index) {
                        final JSONObject item = items.optJSONObject(index);
                        if (item != null) {
                            vehicles.add(ApiHelper.parseVehicle(item));
                        }
                    }
                    activity.vehiclesAdapter.notifyDataSetChanged();
                    if (vehicles.isEmpty()) {
                        // The empty message names the current filter, lowercased with Locale.ROOT.
                        // A filter of APPROVED gives "No approved listings".
                        activity.showState("No " + activity.statusFilter.toLowerCase(Locale.ROOT) + " listings", false);
                    }
                    else {
                        activity.skeletonLoader.hide();
                        activity.statePanel.setVisibility(View.GONE);
                        activity.vehicleList.setVisibility(View.VISIBLE);
                    }
                }
                return;
            }
            default: {
                // Scans the owner's vehicles for status flags, then chains a request to
                // owner/earnings that carries those flags.
                final ProfileFragment profileFragment = (ProfileFragment) this.target;
                if (profileFragment.isAdded() && this.requestToken == profileFragment.requestCounter) {
                    final JSONArray items = ApiHelper.toJsonArray(object);
                    boolean hasApproved = false;
                    boolean hasAny = false;
                    boolean hasPending = false;
                    for (int index = 0; index < items.length(); ++index) {
                        final JSONObject item = items.optJSONObject(index);
                        if (item != null) {
                            // Statuses are trimmed and compared ignoring case. hasAny becomes true
                            // for every non-null entry, whatever its status. For example, entries
                            // "approved " and "PENDING" set all three flags.
                            final String status = item.optString("status", "").trim();
                            if ("APPROVED".equalsIgnoreCase(status)) {
                                hasApproved = true;
                            }
                            if ("PENDING".equalsIgnoreCase(status)) {
                                hasPending = true;
                                hasAny = true;
                            }
                            else {
                                hasAny = true;
                            }
                        }
                    }
                    // The token and attachment are checked again before chaining, and the same
                    // token is handed to EarningsCallback together with true and the three flags.
                    final int requestToken = this.requestToken;
                    if (profileFragment.isAdded() && requestToken == profileFragment.requestCounter) {
                        final Context context = profileFragment.requireContext();
                        ApiHelper.requestAsync(new EarningsCallback(profileFragment, requestToken, true, hasApproved, hasPending, hasAny), context, "GET", "owner/earnings", null);
                    }
                }
                return;
            }

        }
    }

    @Override
    public void onError(String message) {
        switch(this.mode) {
            case 0: {
                AgentVehicleManagementFragment fragment = (AgentVehicleManagementFragment) this.target;
                int token = this.requestToken;
                if (fragment.isAdded() && token == fragment.requestId) {
                    if (fragment.refreshLayout != null) {
                        fragment.refreshLayout.setRefreshing(false);
                    }
                    // An error that arrives over listings already loaded only shows a message. The
                    // error panel appears just when the list is empty.
                    if (fragment.allVehicles.isEmpty()) {
                        fragment.showState("Couldn't load listings. Check your connection and try again.", true);
                    }
                    ErrorMessages.showErrorMessage(fragment.requireContext(), message);
                }
                return;
            }
            case 1: {
                final int token = this.requestToken;
                final AgentRevenueAnalysisActivity activity = (AgentRevenueAnalysisActivity) this.target;
                if (token == activity.requestCounter && !activity.isFinishing() && !activity.isDestroyed()) {
                    activity.loadingBar.setVisibility(View.GONE);
                    activity.refreshLayout.setRefreshing(false);
                    ErrorMessages.showErrorMessage(activity, message);
                }
                return;
            }
            case 2: {
                final AgentRevenueDetailActivity activity = (AgentRevenueDetailActivity)this.target;
                activity.loading = false;
                activity.loadingIndicator.setVisibility(View.INVISIBLE);
                // In this branch reloadPending is checked before the lifecycle test. The content
                // also fades back in even if the activity is finishing, before the test returns.
                if (activity.reloadPending) {
                    activity.reloadPending = false;
                    activity.loadRecords(false);
                    return;
                }
                activity.contentView.animate().alpha(1.0f).setDuration(160L).start();
                if (activity.isFinishing() || activity.isDestroyed()) {
                    return;
                }

                ErrorMessages.showErrorMessage(activity, message);
                return;
            }
            case 3: {
                final UsersFragment usersFragment = (UsersFragment)this.target;
                if (usersFragment.isAdded() && this.requestToken == usersFragment.requestId) {
                    if (usersFragment.refreshLayout != null) {
                        usersFragment.refreshLayout.setRefreshing(false);
                    }
                    // Cleared so that a failed page does not leave the list marked as loading.
                    usersFragment.loadingInProgress = false;
                    if (usersFragment.users.isEmpty()) {
                        usersFragment.showState("Couldn't load users. Check your connection and try again.", true);
                    }
                    ErrorMessages.showErrorMessage(usersFragment.requireContext(), message);
                }
                return;
            }
            case 4: {
                final int token = this.requestToken;
                final AgentVehicleManagementActivity activity = (AgentVehicleManagementActivity) this.target;
                if (token == activity.requestCounter) {
                    if (activity.refreshLayout != null) {
                        activity.refreshLayout.setRefreshing(false);
                    }
                    if (activity.vehicles.isEmpty()) {
                        activity.showState("Couldn't load listings. Check your connection and try again.", true);
                    }
                    ErrorMessages.showErrorMessage(activity, message);
                }
                return;
            }
            default: {
                final ProfileFragment profileFragment = (ProfileFragment) this.target;
                if (profileFragment.isAdded()) {
                    final int requestToken = this.requestToken;
                    // On error the earnings request is still chained, with false and every flag
                    // false, so earnings load whether or not the vehicle list did.
                    if (requestToken == profileFragment.requestCounter && profileFragment.isAdded() && requestToken == profileFragment.requestCounter) {
                        final Context context = profileFragment.requireContext();
                        ApiHelper.requestAsync(new EarningsCallback(profileFragment, requestToken, false, false, false, false), context, "GET", "owner/earnings", null);
                    }
                }
                return;
            }
        }
    }

    /**
     * General constructor for the response modes. mode picks the branch in onResponse and onError,
     * so target must be the matching screen type, and any mode above 4 must be a ProfileFragment.
     */
    public ResponseCallback(int requestToken, int mode, Object target) {
        this.mode = mode;
        this.target = target;
        this.requestToken = requestToken;
    }

    /**
     * Fixes mode 2 for the revenue detail screen. requestToken here is the page number that is
     * recorded when the reply succeeds.
     */
    public ResponseCallback(AgentRevenueDetailActivity agentRevenueDetailActivity, int requestToken, boolean flag) {
        this.mode = 2;
        this.target = agentRevenueDetailActivity;
        this.requestToken = requestToken;
    }
    /**
     * Mode 7 with an immutable one-element list that holds null, and a count of 1.
     */
    public ResponseCallback() {
        this.mode = 7;
        this.requestToken = 1;
        this.target = Collections.singletonList(null);
    }

    /**
     * Mode 7 over the caller's list, starting with requestToken 0. The list reference itself is
     * stored, so later changes by the caller are visible through target.
     */
    public ResponseCallback(ArrayList list) {
        this.mode = 7;
        this.requestToken = 0;
        this.target = list;
    }

    /**
     * Mode 11 rejects a null target at once, because Objects.requireNonNull throws
     * NullPointerException.
     */
    public ResponseCallback(Object callbackTarget, int requestToken) {
        this.mode = 11;
        java.util.Objects.requireNonNull(callbackTarget);
        this.target = callbackTarget;
        this.requestToken = requestToken;
    }

    /**
     * Mode 8 pool with a fixed capacity. requestToken keeps its default of 0, so the pool starts
     * empty. A size of 0 or less makes checkArgument throw IllegalArgumentException.
     */
    public ResponseCallback(int maxPoolSize) {
        this.mode = 8;
        if (maxPoolSize <= 0) {
            androidx.core.util.Preconditions.checkArgument(false, "The max pool size must be > 0");
            throw null;
        }
        this.target = new Object[maxPoolSize];
    }
    /**
     * Mode 10 stores the given array as it is passed. acquire and release do not read mode, so
     * they can also work on this array, treating requestToken as its count of filled slots.
     */
    public ResponseCallback(int requestToken, Object[] poolItems) {
        this.mode = 10;
        this.requestToken = requestToken;
        this.target = poolItems;
    }
}
