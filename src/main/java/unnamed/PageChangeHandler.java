/*
 * Receives a pager's scroll position and offset, plus two separate kinds of scroll-state change.
 */
package unnamed;

public interface PageChangeHandler {
    void onPageScrolled(int position, float offset);

    void onPageScrollStateChanged(int state);

    void onScrollStateChanged(int state);
}
