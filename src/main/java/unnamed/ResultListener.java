/*
 * Single-method callback that receives the finished TaskImpl itself.
 */
package unnamed;

/**
 * Told once a task completes, successfully or not.
 */
public interface ResultListener {
    void onResult(TaskImpl task);
}
