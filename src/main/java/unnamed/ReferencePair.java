package unnamed;

import androidx.activity.result.ActivityResultCallback;

/**
 * Immutable pairing of an ActivityResultCallback with an ActivityBase. Neither is checked for null.
 */
public final class ReferencePair {
    public final ActivityResultCallback first;
    public final ActivityBase second;

    public ReferencePair(ActivityResultCallback listener, ActivityBase activityBase) {
        this.first = listener;
        this.second = activityBase;
    }
}
