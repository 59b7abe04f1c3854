/*
 * Handles a click by running one branch, chosen by the action code fixed at construction, that
 * casts target and payload to the types that branch expects. Branches either open another screen
 * with an Intent built from the payload, set a filter or range on the target screen and redraw or
 * reload it, or route a notification to a page and booking tab. Callers must pair each code with
 * matching target and payload types, because a mismatch only fails with ClassCastException when
 * the view is clicked. Any code without its own case falls to the default date-picker branch.
 */
package unnamed;

import android.view.View;

/**
 * View click listeners
 */
public final class MultiActionClickListener implements View.OnClickListener {
    /**
     * Selects the switch branch and so also how target and payload are cast.
     */
    public final int action;
    public final Object target;
    public final Object payload;

    public MultiActionClickListener(Object target, int action, Object payload) {
        this.action = action;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public void onClick(android.view.View view) {
        switch (action) {
            case 4:
                final EarningsAdapter adapter = (EarningsAdapter) target;
                final org.json.JSONObject user = (org.json.JSONObject) payload;
                // The adapter's data field holds the hosting screen, which must be an
                // AgentUsersActivity here; optLong gives 0 when the JSON has no numeric id, so the
                // detail screen then gets userId 0.
                final com.oops.wheelhub.AgentUsersActivity activity = (com.oops.wheelhub.AgentUsersActivity) adapter.data;
                activity.startActivity(
                        new android.content.Intent(
                                activity,
                                com.oops.wheelhub.AgentUserDetailActivity.class
                        ).putExtra("userId", user.optLong("id"))
                );
                break;
            case 5:
                final EarningsAdapter usersAdapter = (EarningsAdapter) target;
                final org.json.JSONObject user2 = (org.json.JSONObject) payload;
                // Same as case 4, but the host is a fragment, so the Intent uses requireContext(),
                // which throws if the fragment is detached.
                final UsersFragment usersFragment = (UsersFragment) usersAdapter.data;
                usersFragment.startActivity(
                        new android.content.Intent(
                                usersFragment.requireContext(),
                                com.oops.wheelhub.AgentUserDetailActivity.class
                        ).putExtra("userId", user2.optLong("id"))
                );
                break;
            case 8:
                final com.oops.wheelhub.MainActivity mainActivity = (com.oops.wheelhub.MainActivity) target;
                final ItemInfo tab = (ItemInfo) payload;
                mainActivity.selectTab(tab.id);
                break;
            case 0:
                // The fragment version redraws with refreshDisplayedVehicles, while the activity
                // version in case 6 fetches again with loadVehicles.
                final AgentVehicleManagementFragment vehicleMgmtFragmentForFilter = (AgentVehicleManagementFragment) target;
                final String filterValue = (String) payload;
                vehicleMgmtFragmentForFilter.statusFilter = filterValue;
                vehicleMgmtFragmentForFilter.refreshDisplayedVehicles();
                break;
            case 6:
                final com.oops.wheelhub.AgentVehicleManagementActivity vehicleMgmtActivity = (com.oops.wheelhub.AgentVehicleManagementActivity) target;
                final String filter = (String) payload;
                vehicleMgmtActivity.statusFilter = filter;
                vehicleMgmtActivity.loadVehicles();
                break;
            case 2:
                final com.oops.wheelhub.AgentRevenueDetailActivity revenueRangeActivity = (com.oops.wheelhub.AgentRevenueDetailActivity) target;
                final String range = (String) payload;
                // Only a changed range resets paging: page 0, an empty record list, and totalCount
                // at Long.MAX_VALUE so records.length() < totalCount holds for any loaded count.
                // Clicking the current range again only redraws the chips.
                if (!revenueRangeActivity.range.equals(range)) {
                    revenueRangeActivity.range = range;
                    revenueRangeActivity.page = 0;
                    revenueRangeActivity.totalCount = Long.MAX_VALUE;
                    revenueRangeActivity.records = new org.json.JSONArray();
                    revenueRangeActivity.loadRecords(false);
                }
                revenueRangeActivity.renderRangeChips();
                break;
            case 3:
                final com.oops.wheelhub.AgentRevenueDetailActivity revenueFilterActivity = (com.oops.wheelhub.AgentRevenueDetailActivity) target;
                // Only the element at index 1 is used as the filter value, so the array needs at
                // least two elements.
                final String[] filterPair = (String[]) payload;
                revenueFilterActivity.filter = filterPair[1];
                revenueFilterActivity.renderFilterChips();
                revenueFilterActivity.renderRecords();
                // Another page is requested only when the filter hides every loaded record, fewer
                // than totalCount are loaded and no load is running; for example 20 loaded,
                // totalCount 50, none matching and not loading calls loadRecords(true).
                if (revenueFilterActivity.countMatchingRecords() == 0 && revenueFilterActivity.records.length() < revenueFilterActivity.totalCount && !revenueFilterActivity.loading) {
                    revenueFilterActivity.loadRecords(true);
                }
                break;
            case 7:
                final com.oops.wheelhub.BookingActivity bookingActivity = (com.oops.wheelhub.BookingActivity) target;
                final String ownerName = (String) payload;
                // A missing vehicle gives an empty id, which the blank check rejects like a null
                // or whitespace-only id, showing an error instead of opening the owner's listings.
                final String ownerId = bookingActivity.vehicle == null ? "" : bookingActivity.vehicle.ownerId;
                if (ownerId == null || ownerId.trim().isEmpty()) {
                    ErrorMessages.showErrorMessage(bookingActivity, "This listing is missing its owner details. Return to the vehicle page and try another listing.");
                    return;
                }
                bookingActivity.startActivity(
                        new android.content.Intent(bookingActivity, com.oops.wheelhub.ListedByVehiclesActivity.class)
                                .putExtra("ownerId", ownerId)
                                .putExtra("ownerName", ownerName)
                );
                break;
            case 11:
                // VehicleDetailsActivity: open owner vehicles
                final com.oops.wheelhub.VehicleDetailsActivity vehicleDetailsActivity = (com.oops.wheelhub.VehicleDetailsActivity) target;
                final String ownerNameForDetails = (String) payload;
                // Same guard as case 7, but a missing vehicle gives null and the error text
                // differs.
                final String ownerIdForDetails = vehicleDetailsActivity.vehicle == null ? null : vehicleDetailsActivity.vehicle.ownerId;
                if (ownerIdForDetails == null || ownerIdForDetails.trim().isEmpty()) {
                    ErrorMessages.showErrorMessage(vehicleDetailsActivity, "This listing does not have an owner profile to open.");
                    return;
                }
                vehicleDetailsActivity.startActivity(
                        new android.content.Intent(vehicleDetailsActivity, com.oops.wheelhub.ListedByVehiclesActivity.class)
                                .putExtra("ownerId", ownerIdForDetails)
                                .putExtra("ownerName", ownerNameForDetails)
                );
                break;
            case 1:
                final PendingTasksPanel pendingTasksPanel = (PendingTasksPanel) target;
                final NotificationData notification = (NotificationData) payload;
                // The panel is dismissed before any navigation so it does not stay over the new
                // page.
                pendingTasksPanel.loader.dismiss();
                final DashboardRefreshListener listener = pendingTasksPanel.listener;
                final String type = notification.type;
                // requireActivity throws if the listener's fragment is no longer attached.
                final com.oops.wheelhub.AgentHomeActivity homeActivity = (com.oops.wheelhub.AgentHomeActivity) listener.fragment.requireActivity();
                if ("LISTING_APPROVAL".equals(type)) {
                    homeActivity.showPage("agent_listings");
                    androidx.fragment.app.FragmentManager fm = homeActivity.getSupportFragmentManager();
                    // Running pending transactions synchronously lets a fragment that showPage
                    // committed be found by tag on the next line.
                    fm.executePendingTransactions();
                    androidx.fragment.app.Fragment frag = homeActivity.getSupportFragmentManager().findFragmentByTag("agent_listings");
                    if (frag instanceof AgentVehicleManagementFragment) {
                        AgentVehicleManagementFragment vmf = (AgentVehicleManagementFragment) frag;
                        vmf.statusFilter = "PENDING";
                        // Without the chip view only statusFilter is stored; nothing is checked,
                        // redrawn or loaded in that case.
                        if (vmf.filterPendingChip != null) {
                            vmf.filterPendingChip.setChecked(true);
                            vmf.refreshDisplayedVehicles();
                            vmf.loadVehicles();
                        }
                    }
                } else {
                    // Unknown types leave the current booking tab unchanged
                    if ("BOOKING_APPROVAL".equals(type)) homeActivity.bookingTab = 0;
                    else if ("EARLY_RETURN".equals(type)) homeActivity.bookingTab = 2;
                    else if ("DELIVERY".equals(type)) homeActivity.bookingTab = 1;
                    else if ("COLLECTION".equals(type)) homeActivity.bookingTab = 2;
                    else if ("RENTAL_PAYOUT".equals(type)) homeActivity.bookingTab = 3;
                    else if ("CANCELLATION_REFUND".equals(type) || "OWNER_CANCELLATION_TRANSFER".equals(type)) homeActivity.bookingTab = 4;

                    // bookingTab is chosen before the page is shown, for example "DELIVERY" gives
                    // tab 1 and both "EARLY_RETURN" and "COLLECTION" give tab 2; it is applied
                    // through setBookingTab only when recyclerView exists, otherwise it just stays
                    // in the field.
                    homeActivity.showPage("agent_bookings");
                    if (homeActivity.recyclerView != null) {
                        homeActivity.setBookingTab(homeActivity.bookingTab);
                    }
                }
                break;
            case 9:
                final android.content.Context context = (android.content.Context) target;
                final String errorCode = (String) payload;
                // If no clipboard service is returned, nothing is copied and no toast appears.
                android.content.ClipboardManager clipboard =
                        (android.content.ClipboardManager) context.getSystemService(android.content.Context.CLIPBOARD_SERVICE);
                if (clipboard != null) {
                    clipboard.setPrimaryClip(android.content.ClipData.newPlainText("WheelHub error code", errorCode));
                    android.widget.Toast.makeText(context, "Code copied", android.widget.Toast.LENGTH_SHORT).show();
                }
                break;
            case 10:
                final VehicleAdapter vehicleAdapter = (VehicleAdapter) target;
                final Vehicle vehicle = (Vehicle) payload;
                // With no listener set on the adapter the click is ignored.
                if (vehicleAdapter.listener != null) vehicleAdapter.listener.onVehicleClick(vehicle);
                break;
            default:
                // Reached for every code without its own case, so target must be a
                // VehicleDetailsActivity and payload a MaterialButton.
                final com.oops.wheelhub.VehicleDetailsActivity vehicleActivity = (com.oops.wheelhub.VehicleDetailsActivity) target;
                final com.google.android.material.button.MaterialButton button = (com.google.android.material.button.MaterialButton) payload;
                final ActionCallback cb = new ActionCallback(vehicleActivity, 8, button);
                vehicleActivity.isEndPick = false;
                vehicleActivity.pendingPicker = cb;
                // Booked ranges are fetched only while not yet requested; later clicks just
                // replace the pending picker and clear isEndPick.
                if (!vehicleActivity.rangesRequested) {
                    vehicleActivity.loadBookedRanges();
                }
        }
    }
}
