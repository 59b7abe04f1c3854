/*
 * Connects activities to androidx lifecycle handling. dispatch forwards one event to the lifecycle
 * the activity exposes. injectIfNeeded installs the androidx ReportFragment for the activity and,
 * on Android Q and later, also registers its lifecycle callbacks.
 */
package unnamed;

import android.app.Activity;
import android.app.FragmentManager;
import android.os.Build;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.ReportFragment;

public abstract class LifecycleInjector {
    public static void dispatch(Activity activity, Lifecycle.Event event) {
        androidx.lifecycle.Lifecycle lifecycle;
        // Throws NullPointerException on a null event before any other work.
        event.getClass();
        // Only activities implementing LifecycleHolder with a non-null lifecycle get the event.
        // Others are silently skipped.
        if ((activity instanceof LifecycleHolder) && (lifecycle = ((LifecycleHolder) activity).getLifecycle()) != null) {
            // Only a LifecycleRegistry can accept events here. Any other Lifecycle implementation
            // is left untouched, and nothing is reported back.
            if (lifecycle instanceof LifecycleRegistry) {
                ((LifecycleRegistry) lifecycle).handleLifecycleEvent(event);
            }
        }
    }

    public static void injectIfNeeded(Activity activity) {
        // From API 29 the callbacks are registered with the activity directly, and the fragment
        // below is added as well.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            ReportFragment.LifecycleCallbacks.registerIn(activity);
        }
        FragmentManager fragmentManager = activity.getFragmentManager();
        // The lookup by tag stops the fragment from being added a second time when this runs again
        // for the same activity.
        if (fragmentManager.findFragmentByTag("androidx.lifecycle.LifecycleDispatcher.report_fragment_tag") == null) {
            fragmentManager.beginTransaction().add(new ReportFragment(), "androidx.lifecycle.LifecycleDispatcher.report_fragment_tag").commit();
            // Runs the commit immediately, so a later call finds the fragment by its tag instead
            // of adding a duplicate.
            fragmentManager.executePendingTransactions();
        }
    }
}
