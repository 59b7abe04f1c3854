/*
 * Forwards navigation bar selections to a target held as Object and casts it on every call; a
 * target that is not an OnItemSelectedListener throws ClassCastException.
 */
package unnamed;

import android.view.MenuItem;

import com.google.android.material.navigation.NavigationBarView;

/**
 * Relays a navigation bar's item selection to its target listener.
 */
public final class CallbackRelay implements NavigationBarView.OnItemSelectedListener {
    public final Object target;

    public CallbackRelay(Object target) {
        this.target = target;
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        return ((NavigationBarView.OnItemSelectedListener) target).onNavigationItemSelected(item);
    }
}
