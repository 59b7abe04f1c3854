package unnamed;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Adapts a RecyclerView to FlingTarget, using whichever single axis o reports as scrollable,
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
    public boolean fling( float horizontalVelocity )
    {
        RecyclerView recyclerView = this.recyclerView;
        int horizontal = 0;
        int vertical = 0;
        // The one velocity value goes to one axis only, and vertical wins when both axes can
        // scroll.
        if ( recyclerView.o.canScrollVertically() )
            vertical = ( int ) horizontalVelocity;
        else if ( recyclerView.o.canScrollHorizontally() )
            horizontal = ( int ) horizontalVelocity;
        // Nothing to fling when neither axis scrolls or the velocity truncates to 0, e.g. 0.7f
        // gives 0.
        if ( horizontal == 0 && vertical == 0 )
            return false;
        // The current fling runnable is unposted and its scroller aborted before the new fling
        // starts.
        recyclerView.setScrollState( 0 );
        FlingRunnable flinger = recyclerView.d0;
        flinger.host.removeCallbacks( flinger );
        flinger.scroller.abortAnimation();
        ClassLoaderHolder classLoaderHolder = recyclerView.o;
        if ( classLoaderHolder != null )
        {
            ScrollTask task = classLoaderHolder.scrollTask;
            if ( task != null )
                task.stop();
        }
        return recyclerView.G( horizontal, vertical, 0, Integer.MAX_VALUE );
    }

    @Override
    public float getFlingVelocity()
    {
        float f;
        RecyclerView recyclerView = this.recyclerView;
        if ( recyclerView.o.canScrollVertically() )
            f = recyclerView.b0;
        else if ( recyclerView.o.canScrollHorizontally() )
            f = recyclerView.a0;
        else
            return 0.0f;
        // Returned negated: a stored 1200 gives -1200.
        return -f;
    }

    /**
     * Same teardown as fling() without starting a new one; the scroll task is stopped only when o
     * is non-null.
     */
    @Override
    public void stop()
    {
        RecyclerView recyclerView = this.recyclerView;
        recyclerView.setScrollState( 0 );
        FlingRunnable flinger = recyclerView.d0;
        flinger.host.removeCallbacks( flinger );
        flinger.scroller.abortAnimation();
        ClassLoaderHolder classLoaderHolder = recyclerView.o;
        if ( classLoaderHolder != null )
        {
            ScrollTask task = classLoaderHolder.scrollTask;
            if ( task != null )
                task.stop();
        }
    }
}
