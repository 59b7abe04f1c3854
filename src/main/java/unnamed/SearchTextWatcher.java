/*
 * One TextWatcher type serves several screens: kind picks the target's class and the reaction, and
 * target is cast to that class on each callback. Kinds 0 to 4 store the trimmed query and schedule
 * an ActionRunnable 300 ms later after clearing earlier pending work, so searches run once typing
 * pauses. Kind 5 clears an input error, and kind 6 forwards the before and after events to a
 * SearchController's edit delegate. Kind 7 and any kind outside 0 to 7 lowercase the query and
 * filter at once.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import com.oops.wheelhub.AgentRevenueDetailActivity;
import com.oops.wheelhub.AgentUsersActivity;
import com.oops.wheelhub.AgentVehicleManagementActivity;
import com.oops.wheelhub.BookingActivity;
import com.oops.wheelhub.MyListingsActivity;

import java.util.Locale;

public final class SearchTextWatcher implements TextWatcher {

    /**
     * Must match the runtime class of target. A mismatch throws ClassCastException on the first
     * text change.
     */
    public final int kind;
    public final Object target;

    public SearchTextWatcher(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
        switch (kind) {
            // Only kind 6 reacts before a change. Kinds not listed here, such as 7, also do
            // nothing.
            case 2, 1, 0, 3, 4, 5: {
                break;
            }
            case 6: {
                ((SearchController) target).getEditDelegate().beforeEdit();
                break;
            }
        }
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        switch (kind) {
            case 1: { 
                AgentRevenueDetailActivity activity = (AgentRevenueDetailActivity) target;
                var handler = activity.mainHandler;
                // Acts only while settingSearchText is false. An unchanged trimmed query, such as one
                // with an added trailing space, schedules nothing. Otherwise the pending search is
                // replaced, so only the last edit within 300 ms runs.
                if (!activity.settingSearchText) {
                    String query = s.toString().trim();
                    if (!query.equals(activity.searchQuery)) {
                        activity.searchQuery = query;
                        if (activity.pendingRunnable != null) {
                            handler.removeCallbacks(activity.pendingRunnable);
                        }
                        activity.pendingRunnable = new ActionRunnable(2, this);
                        handler.postDelayed(activity.pendingRunnable, 300);
                    }
                }
                break;
            }
            case 3: { 
                UsersFragment usersFragment = (UsersFragment) target;
                usersFragment.searchQuery = s.toString().trim();
                // removeCallbacksAndMessages(null) clears every pending callback and message on
                // this handler, not only the earlier search. Unlike kind 1, every edit
                // reschedules, even when the trimmed text is unchanged.
                usersFragment.mainHandler.removeCallbacksAndMessages(null);
                usersFragment.mainHandler.postDelayed(new ActionRunnable(6, this), 300);
                break;
            }
            case 4: { 
                AgentVehicleManagementActivity activity = (AgentVehicleManagementActivity) target;
                activity.searchQuery = s.toString().trim();
                activity.handler.removeCallbacksAndMessages(null);
                activity.handler.postDelayed(new ActionRunnable(7, this), 300);
                break;
            }
            case 5: { 
                ((BookingActivity) target).trxIdLayout.setError(null);
                break;
            }
            case 6: {
                break;
            }
            default: { 
                MyListingsActivity activity = (MyListingsActivity) target;
                // Runs for every kind not listed, with a null guard. Lowercasing with Locale.ROOT
                // keeps the match independent of the device language, and filtering happens at
                // once without a delay.
                activity.searchQuery = s != null ? s.toString().trim().toLowerCase(Locale.ROOT) : "";
                activity.applyFilters();
                break;
            }
            case 0: { 
                AgentVehicleManagementFragment fragment= (AgentVehicleManagementFragment) target;
                fragment.searchQuery = s.toString().trim();
                fragment.mainHandler.removeCallbacksAndMessages(null);
                // This runnable receives the fragment itself, while the other debounce kinds pass
                // the watcher.
                fragment.mainHandler.postDelayed(new ActionRunnable(1, fragment), 300);
                break;
            }
            case 7: { 
                VehicleListFragment fragment = (VehicleListFragment) target;
                // Same immediate lowercase filtering as the default branch, applied to a list
                // fragment.
                fragment.searchQuery = s != null ? s.toString().trim().toLowerCase(Locale.ROOT) : "";
                fragment.applyFilters();
                break;
            }
            case 2: {
                AgentUsersActivity activity = (AgentUsersActivity) target;
                activity.searchQuery = s.toString().trim();
                activity.handler.removeCallbacksAndMessages(null);
                activity.handler.postDelayed(new ActionRunnable(5, this), 300);
                break;
            }
        }
    }

    @Override
    public final void afterTextChanged(Editable s) {
        // Pairs with beforeTextChanged: only kind 6 notifies the delegate, here after the edit.
        switch (kind) {
            case 2, 1, 0, 3, 4, 5: {
                break;
            }
            case 6: {
                ((SearchController) target).getEditDelegate().afterEdit();
                break;
            }
        }
    }
}
