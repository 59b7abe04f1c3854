package unnamed;

import com.google.android.material.tabs.TabLayout;

public final class ViewPagerScrollListener extends ViewPagerOnPageChangeListener {
    public final TabLayout owner;

    public ViewPagerScrollListener(TabLayout tabLayout) {
        super(tabLayout);
        this.owner = tabLayout;
    }

    /**
     * Forwards the page position and offset to the owner's tab strip.
     */
    @Override
    public final void onPageScrolled(int position, float positionOffset) {
        this.owner.setScrollPosition(position, positionOffset, true);
    }
}
