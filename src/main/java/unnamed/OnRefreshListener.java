/*
 * It has one method, so a lambda or method reference can implement it.
 */
package unnamed;

/** Called by PullToRefreshLayout when the user pulls far enough to refresh. */
public interface OnRefreshListener {
    void onRefresh();
}
