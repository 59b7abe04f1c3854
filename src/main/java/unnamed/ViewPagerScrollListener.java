package unnamed;

public final class ViewPagerScrollListener extends ViewPagerOnPageChangeListener {
    public final PagerHost owner;

    public ViewPagerScrollListener(PagerHost pagerHost) {
        super(pagerHost);
        this.owner = pagerHost;
    }

    /**
     * Forwards the page position and offset to the owner's dispatchScroll.
     */
    @Override
    public final void onPageScrolled(int i, float f) {
        PagerHost.dispatchScroll(this.owner, i, f);
    }
}
