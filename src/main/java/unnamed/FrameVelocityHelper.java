/*
 * Passes a frame content velocity to a view, ignoring LinkageError where the platform method is
 * missing.
 */
package unnamed;

import android.view.View;

public abstract class FrameVelocityHelper {

    public static void setFrameVelocity(View view, float f) {
        try {
            view.setFrameContentVelocity(f);
        } catch (LinkageError unused) {
        }
    }
}
