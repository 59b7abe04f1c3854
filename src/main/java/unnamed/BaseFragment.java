/*
 * Funnels the Fragment view callbacks into shorter overridable forms that drop savedInstanceState,
 * and offers several names for the isAdded and requireContext checks. The full forms are final, so
 * subclasses can override only the short ones.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.fragment.app.Fragment;

/**
 * Base of the app's fragments. The fragments override the short forms of onCreateView and
 * onViewCreated; the Fragment callbacks hand on to them.
 */
public abstract class BaseFragment extends Fragment {

    public View onCreateView(LayoutInflater inflater, ViewGroup container) {
        // Returning null, the default, leaves the fragment without a view.
        return null;
    }

    public void onViewCreated(View view) {
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return onCreateView(inflater, container);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        // The Fragment superclass runs first, and then the subclass hook runs.
        super.onViewCreated(view, savedInstanceState);
        onViewCreated(view);
    }

    public final boolean isReady() {
        return isAdded();
    }

    public final boolean isAttached() {
        return isAdded();
    }

    public final boolean isActive() {
        return isAdded();
    }

    public final boolean isAvailable() {
        return isAdded();
    }

    public final boolean isAddedToHost() {
        return isAdded();
    }

    public final Context hostContext() {
        // requireContext throws IllegalStateException when the fragment is not attached, so
        // callers check isAdded first.
        return requireContext();
    }

    public final Context requireHostContext() {
        return requireContext();
    }
}
