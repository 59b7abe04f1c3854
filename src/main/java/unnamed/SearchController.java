/*
 * Exposes a delegate that is told before and after the search field is edited.
 */
package unnamed;

/**
 * A search field whose edits are reported to its edit delegate.
 */
public interface SearchController {
    EditDelegate getEditDelegate();

    interface EditDelegate {
        void beforeEdit();

        void afterEdit();
    }
}
