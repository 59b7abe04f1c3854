package unnamed;

/**
 * Receives a single untyped result; callers cast it as needed.
 */
public interface ResultCallback {
	void onResult(Object result);
}
