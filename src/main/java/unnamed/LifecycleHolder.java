/*
 * Interface exposing a single getter for an androidx Lifecycle.
 */
package unnamed;

public interface LifecycleHolder {
    androidx.lifecycle.Lifecycle getLifecycle();
}
