package unnamed;

import com.google.android.material.tabs.TabLayout;

public final class ViewPagerScrollListener extends ViewPagerOnPageChangeListener {
    public final TabLayout owner;

    public ViewPagerScrollListener(TabLayout pagerHost) {
        super(pagerHost);
        this.owner = pagerHost;
    }

    /**
     * Forwards the page position and offset to the owner's tab strip.
     */
    @Override
    public final void onPageScrolled(int i, float f) {
        this.owner.setScrollPosition(i, f, true);
    }
}
