/*
 * Abstract base for activity lifecycle callbacks that passes null for both superclass constructor
 * arguments.
 */
package unnamed;

import android.app.Application;

public abstract class BaseComponent extends BaseFragmentCore implements Application.ActivityLifecycleCallbacks {

    protected BaseComponent() {
        super(null, null);
    }
}
