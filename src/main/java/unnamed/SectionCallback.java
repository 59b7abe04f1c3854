/*
 * Turns one loaded list of JSON items into pending-task rows for PendingTasksPanel, with the
 * section number fixed at construction choosing the rules. Each item is read with org.json opt
 * methods, so missing keys give empty strings, false or 0 instead of exceptions. Each item yields
 * zero, one or two NotificationData entries, appended to the panel's shared tasks list.
 */
package unnamed;

import com.oops.wheelhub.R;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Turns one section of the pending-actions panel into tasks: 0 listings under review, 1 booking
 * requests, 2 confirmed bookings with an early return, delivery or collection still open, 3
 * completed rentals whose owner is not paid yet, any other cancellations with a refund or owner
 * transfer still pending.
 */
public final class SectionCallback {
    public final PendingTasksPanel panel;
    public final int section;

    public SectionCallback(PendingTasksPanel panel, int section) {
        this.panel = panel;
        this.section = section;
    }

    /**
     * This only appends: the panel's list is never cleared here, so loading the same items twice
     * adds every task twice.
     */
    public void onLoaded(JSONArray items) {
        for (int i = 0; i < items.length(); i++) {
            JSONObject item = items.optJSONObject(i);
            // Entries that are not JSON objects, such as nulls or strings, are skipped.
            if (item != null) addTasks(item);
        }
    }

    private void addTasks(JSONObject item) {
        String booking = PendingTasksPanel.bookingLabel(item);
        String vehicle = PendingTasksPanel.vehicleLabel(item);
        switch (section) {
            case 0:
                // A missing addedBy reads as "Added by owner".
                add("LISTING_APPROVAL", R.drawable.ic_category_car, "Review listing", vehicle,
                        "Added by " + item.optString("addedBy", "owner"), item.optString("location", ""));
                return;
            case 1:
                // A missing totalPrice is formatted as 0.
                add("BOOKING_APPROVAL", R.drawable.bk_ic_check_circle, "Confirm or reject booking", booking, vehicle,
                        PendingTasksPanel.formatRupees(item.optDouble("totalPrice", 0)));
                return;
            case 2:
                // One task a booking, in the order the agent handles them on its card.
                if (!PendingTasksPanel.isBlank(item.optString("earlyReturnRequestedAt")) && PendingTasksPanel.isBlank(item.optString("earlyReturnCompletedAt"))) {
                    // This check comes first: a booking with an open early return and an
                    // undelivered vehicle yields only this task, and the delivery task shows once
                    // the return is completed.
                    add("EARLY_RETURN", R.drawable.bk_ic_clock, "Confirm early return", booking, vehicle, item.optString("earlyReturnLocation", ""));
                } else if (item.optBoolean("deliveryRequested") && !item.optBoolean("deliveryCompleted")) {
                    // Missing delivery flags read as false, so bookings without them produce no
                    // task.
                    add("DELIVERY", R.drawable.bk_ic_truck, "Deliver vehicle", booking, vehicle, item.optString("renterLocation", ""));
                } else if (item.optBoolean("collectionRequested") && !item.optBoolean("collectionCompleted")) {
                    add("COLLECTION", R.drawable.bk_ic_truck, "Collect vehicle", booking, vehicle, item.optString("renterLocation", ""));
                }
                return;
            case 3:
                // The match is exact and case-sensitive; any other payout status, or none, adds
                // nothing.
                if ("PENDING_PAYOUT".equals(item.optString("payoutStatus"))) {
                    add("RENTAL_PAYOUT", R.drawable.ic_cancel_refund, "Pay owner", booking, vehicle,
                            PendingTasksPanel.formatRupees(item.optDouble("ownerEarning", 0)));
                }
                return;
            default:
                // The two checks are independent, so a cancellation pending both a refund and an
                // owner transfer yields two tasks, the refund first.
                if ("PENDING".equals(item.optString("cancellationPaymentStatus"))) {
                    add("CANCELLATION_REFUND", R.drawable.ic_cancel_refund, "Refund renter", booking, vehicle,
                            PendingTasksPanel.formatRupees(item.optDouble("cancellationRefundAmount", 0)));
                }
                if ("PENDING".equals(item.optString("cancellationOwnerPaymentStatus"))) {
                    add("OWNER_CANCELLATION_TRANSFER", R.drawable.ic_cancel_refund, "Transfer to owner", booking, vehicle,
                            PendingTasksPanel.formatRupees(item.optDouble("cancellationOwnerTransferAmount", 0)));
                }
        }
    }

    private void add(String type, int icon, String title, String primary, String secondary, String detail) {
        // A blank detail is stored as an empty string, and the task lands at the end of the
        // panel's list.
        panel.tasks.add(new NotificationData(type, icon, title, primary, secondary, PendingTasksPanel.isBlank(detail) ? "" : detail));
    }
}
