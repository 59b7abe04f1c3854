/*
 * Holds no state; the Bundle constructor only fails on a null argument.
 */
package unnamed;

import android.os.Bundle;

public final class BundleWrapper {
    public BundleWrapper(Bundle bundle) {
        bundle.getClass();
    }

    public BundleWrapper() {
    }
}
