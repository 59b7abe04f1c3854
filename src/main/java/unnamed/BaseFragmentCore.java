/*
 * Keeps the host's context and handler, fixed at construction, as the base that subclasses use to
 * implement FragmentContainer.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;

import androidx.fragment.app.FragmentContainer;

/**
 * A fragment container bound to the context and handler of its host.
 */
public abstract class BaseFragmentCore extends FragmentContainer {
    public final Context context;
    public final Handler handler;

    protected BaseFragmentCore(Context context, Handler handler) {
        this.context = context;
        this.handler = handler;
    }
}
