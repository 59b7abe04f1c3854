/*
 * Runs a fixed action whenever the already selected item of a navigation bar is tapped again.
 */
package unnamed;

import android.view.MenuItem;

import com.google.android.material.navigation.NavigationBarView;

public final class ReselectListener implements NavigationBarView.OnItemReselectedListener {
    public final Runnable action;

    public ReselectListener(Runnable action) {
        this.action = action;
    }

    @Override
    public void onNavigationItemReselected(MenuItem item) {
        // A null action turns reselection into a no-op.
        if (action != null) action.run();
    }
}
