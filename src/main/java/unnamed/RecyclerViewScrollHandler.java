package unnamed;

import android.view.ViewConfiguration;

import androidx.core.view.ViewConfigurationCompat;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Adapts a RecyclerView to FlingTarget, using whichever single axis the layout manager reports as scrollable,
 * checking vertical first.
 */
public final class RecyclerViewScrollHandler implements FlingTarget
{
    public final RecyclerView recyclerView;

    public RecyclerViewScrollHandler( RecyclerView recyclerView )
    {
        this.recyclerView = recyclerView;
    }

    @Override
    public boolean fling( float velocity )
    {
        RecyclerView recyclerView = this.recyclerView;
        int horizontal = 0;
        int vertical = 0;
        // The one velocity value goes to one axis only, and vertical wins when both axes can
        // scroll.
        if ( recyclerView.getLayoutManager().canScrollVertically() )
            vertical = ( int ) velocity;
        else if ( recyclerView.getLayoutManager().canScrollHorizontally() )
            horizontal = ( int ) velocity;
        // Nothing to fling when neither axis scrolls or the velocity truncates to 0, e.g. 0.7f
        // gives 0.
        if ( horizontal == 0 && vertical == 0 )
            return false;
        // The current fling runnable is unposted and its scroller aborted before the new fling
        // starts.
        recyclerView.stopScroll();
        return recyclerView.fling( horizontal, vertical );
    }

    @Override
    public float getFlingVelocity()
    {
        float f;
        RecyclerView recyclerView = this.recyclerView;
        if ( recyclerView.getLayoutManager().canScrollVertically() )
            f = ViewConfigurationCompat.getScaledVerticalScrollFactor( ViewConfiguration.get( recyclerView.getContext() ), recyclerView.getContext() );
        else if ( recyclerView.getLayoutManager().canScrollHorizontally() )
            f = ViewConfigurationCompat.getScaledHorizontalScrollFactor( ViewConfiguration.get( recyclerView.getContext() ), recyclerView.getContext() );
        else
            return 0.0f;
        // Returned negated: a stored 1200 gives -1200.
        return -f;
    }

    /**
     * Same teardown as fling() without starting a new one; the scroll task is stopped only when a layout
     * manager is set.
     */
    @Override
    public void stop()
    {
        this.recyclerView.stopScroll();
    }
}
