/*
 * Routes each accessibility callback for a host view to the delegate registered for that host in
 * delegates, and otherwise to a fallback, which is originalDelegate or the superclass depending on
 * the method. Node-info setup and action handling also read the RecyclerView held by
 * recyclerViewDelegate. While that view has pending adapter updates or no layout manager, those
 * two calls bypass per-host delegates. The map is the only state the methods share.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;

import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;
import androidx.core.view.accessibility.AccessibilityNodeProviderCompat;
import androidx.recyclerview.widget.RecyclerView;

import java.util.WeakHashMap;

public final class AccessibilityDelegateProxy extends AccessibilityDelegateBase
{
    public final RecyclerAccessibilityDelegate recyclerViewDelegate;
    /**
     * Maps a host View to its AccessibilityDelegateBase. As a WeakHashMap, it drops an entry once
     * its host view is no longer strongly referenced, and a missing entry selects the fallback in
     * every method.
     */
    public final WeakHashMap delegates = new WeakHashMap();

    /**
     * recyclerViewDelegate supplies the RecyclerView that gates node info and actions; its
     * recyclerView field is read on each call, not cached here.
     */
    public AccessibilityDelegateProxy( RecyclerAccessibilityDelegate recyclerViewDelegate )
    {
        this.recyclerViewDelegate = recyclerViewDelegate;
    }

    @Override
    public final boolean dispatchPopulateAccessibilityEvent( View host, AccessibilityEvent event )
    {
        AccessibilityDelegateBase delegate = ( AccessibilityDelegateBase ) delegates.get( host );
        // Here the fallback goes straight to originalDelegate, not the superclass, as it also does
        // in onRequestSendAccessibilityEvent.
        return delegate != null ? delegate.dispatchPopulateAccessibilityEvent( host, event ) : originalDelegate.dispatchPopulateAccessibilityEvent( host, event );
    }

    @Override
    public final AccessibilityNodeProviderCompat getAccessibilityNodeProvider( View host )
    {
        AccessibilityDelegateBase delegate = ( AccessibilityDelegateBase ) delegates.get( host );
        return delegate != null ? delegate.getAccessibilityNodeProvider( host ) : super.getAccessibilityNodeProvider( host );
    }

    @Override
    public final void onInitializeAccessibilityEvent( View host, AccessibilityEvent event )
    {
        AccessibilityDelegateBase delegate = ( AccessibilityDelegateBase ) delegates.get( host );
        if ( delegate != null )
            delegate.onInitializeAccessibilityEvent( host, event );
        else
            super.onInitializeAccessibilityEvent( host, event );
    }

    @Override
    public final void onInitializeAccessibilityNodeInfo( View host, AccessibilityNodeInfoCompat info )
    {
        RecyclerView recyclerView = recyclerViewDelegate.recyclerView;
        // While adapter updates are pending or no layout manager is set, only the default node info is filled in
        // and per-host delegates are skipped.
        if ( recyclerView.hasPendingAdapterUpdates() || recyclerView.getLayoutManager() == null )
        {
            // originalDelegate gets the platform node info from info.unwrap(), while a per-host
            // delegate further down receives the compat wrapper itself.
            this.originalDelegate.onInitializeAccessibilityNodeInfo( host, info.unwrap() );
            return;
        }
        AccessibilityDelegateBase delegate = ( AccessibilityDelegateBase ) delegates.get( host );
        if ( delegate != null )
            delegate.onInitializeAccessibilityNodeInfo( host, info );
        else
            this.originalDelegate.onInitializeAccessibilityNodeInfo( host, info.unwrap() );
    }

    @Override
    public final void onPopulateAccessibilityEvent( View host, AccessibilityEvent event )
    {
        AccessibilityDelegateBase delegate = ( AccessibilityDelegateBase ) delegates.get( host );
        if ( delegate != null )
            delegate.onPopulateAccessibilityEvent( host, event );
        else
            super.onPopulateAccessibilityEvent( host, event );
    }

    @Override
    public final boolean onRequestSendAccessibilityEvent( ViewGroup host, View child, AccessibilityEvent event )
    {
        // The lookup uses the parent host, not the child, so an entry registered for the child is
        // not consulted here.
        AccessibilityDelegateBase delegate = ( AccessibilityDelegateBase ) delegates.get( host );
        return delegate != null ? delegate.onRequestSendAccessibilityEvent( host, child, event ) : originalDelegate.onRequestSendAccessibilityEvent( host, child, event );
    }

    @Override
    public final void sendAccessibilityEvent( View host, int eventType )
    {
        AccessibilityDelegateBase delegate = ( AccessibilityDelegateBase ) delegates.get( host );
        if ( delegate != null )
            delegate.sendAccessibilityEvent( host, eventType );
        else
            super.sendAccessibilityEvent( host, eventType );
    }

    @Override
    public final void sendAccessibilityEventUnchecked( View host, AccessibilityEvent event )
    {
        AccessibilityDelegateBase delegate = ( AccessibilityDelegateBase ) delegates.get( host );
        if ( delegate != null )
            delegate.sendAccessibilityEventUnchecked( host, event );
        else
            super.sendAccessibilityEventUnchecked( host, event );
    }

    @Override
    public final boolean performAccessibilityAction( View host, int action, Bundle args )
    {
        RecyclerView recyclerView = recyclerViewDelegate.recyclerView;
        // Same guard as for node info: with updates pending or no layout manager, only the superclass
        // handles the action.
        if ( recyclerView.hasPendingAdapterUpdates() || recyclerView.getLayoutManager() == null )
            return super.performAccessibilityAction( host, action, args );
        // A registered delegate fully replaces the superclass for actions: when it returns false,
        // super is not tried and the result is false.
        AccessibilityDelegateBase delegate = ( AccessibilityDelegateBase ) delegates.get( host );
        if ( delegate != null )
        {
            if ( delegate.performAccessibilityAction( host, action, args ) )
                return true;
        }
        else if ( super.performAccessibilityAction( host, action, args ) )
        {
            return true;
        }
        return false;
    }
}
