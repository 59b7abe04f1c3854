/*
 * Adapts the pager's three-argument scroll callback to a two-argument abstract form, so subclasses
 * see only the page position and the fraction scrolled.
 */
package unnamed;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

/**
 * Page-change listener of a tab strip that takes page scrolls as position and offset only.
 */
public abstract class ViewPagerOnPageChangeListener extends ViewPager.SimpleOnPageChangeListener {
    /**
     * The tab strip that subclasses move as pages scroll.
     */
    public final TabLayout tabLayout;

    /**
     * Protected: only subclasses supply the tab strip.
     */
    protected ViewPagerOnPageChangeListener(TabLayout tabLayout) {
        this.tabLayout = tabLayout;
    }

    /**
     * Subclasses implement this; positionOffset is the fraction, from zero up to one, that the
     * page after position is scrolled in.
     */
    public abstract void onPageScrolled(int position, float positionOffset);

    /**
     * The pager calls this form; the pixel offset is dropped.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Forwards to the abstract form, so subclasses need not override the pager's version.
        onPageScrolled(position, positionOffset);
    }
}
