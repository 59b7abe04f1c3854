/*
 * Each run does one kind's work. The periodic kinds then repost the same instance on the target's
 * handler, so the loop continues until that handler drops it or the kind's guard stops it.
 */
package unnamed;

import androidx.customview.widget.ViewDragHelper;
import androidx.fragment.app.Fragment;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import com.oops.wheelhub.AgentHomeActivity;
import com.oops.wheelhub.MainActivity;

/**
 * A screen's periodic refresh, chosen by kind. 13: the home screen refreshes the signed-in
 * session every 15 s while it is in the foreground. 0: the agent's confirmed booking details
 * re-check which hand-over step is due every 30 s; 1: the agent's bookings page reloads its list
 * every 60 s, any other agent page is rebuilt so it loads again; 3: the renter's bookings reload
 * every 60 s. 4: a bottom sheet's settle step.
 */
public final class RefreshRunnable implements Runnable {
    public final int kind;
    public final Object target;

    public RefreshRunnable(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void run() {
        // A kind with no case here does nothing and posts nothing.
        switch (kind) {
            case 0: {
                AgentBookingDetailsFragment details = (AgentBookingDetailsFragment) target;
                // If the fragment has no view, the loop stops here and nothing is reposted.
                if (details.getView() == null) return;
                AgentBookingDetailsFragment.bindConfirmedActions(details.getView(), details.booking);
                // The next check is reposted only after a bind, 30 s later.
                details.handler.postDelayed(this, 30000L);
                return;
            }
            case 1: {
                AgentHomeActivity home = (AgentHomeActivity) target;
                // The page is found by its tag. For example, "agent_bookings" reloads the current
                // tab, while any other tag with a matching fragment has that fragment detached and
                // reattached so its view is rebuilt.
                Fragment page = home.getSupportFragmentManager().findFragmentByTag(home.currentPage);
                if ("agent_bookings".equals(home.currentPage)) {
                    // The list reload is skipped while recyclerView is null, but the loop still
                    // reposts.
                    if (home.recyclerView != null) home.reloadCurrentTab();
                } else if (page != null) {
                    home.getSupportFragmentManager().beginTransaction().detach(page).attach(page).commit();
                }
                // This reposts whatever page is showing, even when no fragment matched the tag.
                home.handler.postDelayed(this, 60000L);
                return;
            }
            case 4: {
                // A bottom sheet's settle step: repost while the drag helper keeps settling, then
                // hand the sheet its target state if it is still settling.
                MultiTaskCallback settle = (MultiTaskCallback) target;
                // The flag is cleared first because this run is the step that was posted.
                settle.pending = false;
                BottomSheetBehavior sheet = (BottomSheetBehavior) settle.owner;
                ViewDragHelper dragHelper = (ViewDragHelper) HiddenFields.get(sheet, BottomSheetBehavior.class, "viewDragHelper");
                // continueSettling(true) returns true while the sheet is still moving, so the step
                // is posted again with the same target state.
                if (dragHelper != null && dragHelper.continueSettling(true)) {
                    settle.postUpdate(settle.lastSettleState);
                } else if (sheet.getState() == BottomSheetBehavior.STATE_SETTLING) {
                    HiddenFields.call(sheet, BottomSheetBehavior.class, "setStateInternal", int.class, settle.lastSettleState);
                }
                return;
            }
            case 3: {
                MyBookingsFragment bookings = (MyBookingsFragment) target;
                bookings.fetchBookings();
                // This reloads every 60 s. Unlike kind 0, it makes no view check first.
                bookings.handler.postDelayed(this, 60000L);
                return;
            }
            case 13:
                MainActivity main = (MainActivity) target;
                SessionRefresher.refreshSession(main);
                // The next refresh is posted 15 s after this one starts, not after it completes.
                main.handler.postDelayed(this, 15000L);
                return;
        }
    }
}
