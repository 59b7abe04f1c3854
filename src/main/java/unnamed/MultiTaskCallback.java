/*
 * Packs several callback roles into one class, chosen by kind at construction, with owner,
 * payload, pending and lastSettleState meaning different things per role. Kind 0 is the
 * ResponseListener for an AgentHomeActivity bookings load. For it, lastSettleState holds the
 * request sequence, pending tells whether the ongoing tab is shown, and payload is the list
 * currently shown. Kinds 1 and 2 wrap a bottom or side sheet behavior and use postUpdate to record
 * the latest state and post their payload runnable on the sheet view. Kind 3 comes from create()
 * and the no-argument constructor, kind 4 from the copying constructor.
 */
package unnamed;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.sidesheet.SideSheetBehavior;
import com.oops.wheelhub.AgentHomeActivity;
import com.oops.wheelhub.PullToRefreshLayout;
import com.oops.wheelhub.R;

import java.lang.ref.Reference;
import java.time.LocalDate;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public final class MultiTaskCallback implements ResponseListener {
    public Object owner;
    public Object payload;
    public boolean pending;
    public int lastSettleState;
    public final int kind;

    public MultiTaskCallback( MultiTaskCallback parent, NamedVersion[] versions, boolean pending, int lastSettleState )
    {
        this.kind = 4;
        this.owner = parent;
        this.payload = versions;
        // pending can only be true when versions is given; a null array forces it false.
        this.pending = versions != null && pending;
        this.lastSettleState = lastSettleState;
    }

    public static MultiTaskCallback create() {
        MultiTaskCallback task = new MultiTaskCallback();
        task.pending = true;
        task.lastSettleState = 0;
        return task;
    }

    public MultiTaskCallback copy()
    {
        androidx.core.util.Preconditions.checkArgument( ( RemoteCallHandler ) this.payload != null, "execute parameter required" );
        return new MultiTaskCallback( this, ( NamedVersion[] ) this.owner, this.pending, this.lastSettleState );
    }

    /**
     * Coalesces sheet state changes. Each call with a live view overwrites lastSettleState, but
     * the runnable is posted for the next animation frame only if none is pending. Three calls
     * before it runs therefore give one post, with lastSettleState holding the third state. With
     * no view attached, the state is not recorded.
     */
    public void postUpdate( int state )
    {
        switch ( this.kind )
        {
            case 1:
                BottomSheetBehavior bottomSheetBehavior = ( BottomSheetBehavior ) this.owner;
                // The behavior's viewRef is read through HiddenFields; a null reference or a
                // cleared one means no view is attached, and nothing happens.
                Reference viewRef = (Reference) HiddenFields.get(bottomSheetBehavior, BottomSheetBehavior.class, "viewRef");
                if ( viewRef != null && viewRef.get() != null )
                {
                    this.lastSettleState = state;
                    if ( this.pending )
                        break;
                    ( ( View ) viewRef.get() ).postOnAnimation( ( RefreshRunnable ) this.payload );
                    this.pending = true;
                    break;
                }
                break;
            default:
                // Kind 2 reaches this branch, which mirrors the bottom-sheet path using the side
                // sheet's view and the ActionRunnable payload.
                SideSheetBehavior sideSheetBehavior = ( SideSheetBehavior ) this.owner;
                Reference sideViewRef = (Reference) HiddenFields.get(sideSheetBehavior, SideSheetBehavior.class, "viewRef");
                if ( sideViewRef != null && sideViewRef.get() != null )
                {
                    this.lastSettleState = state;
                    if ( this.pending )
                        break;
                    ( ( View ) sideViewRef.get() ).postOnAnimation( ( ActionRunnable ) this.payload );
                    this.pending = true;
                    break;
                }
                break;
        }
    }

    @Override
    public void onResponse( Object response )
    {
        boolean ongoingTab = this.pending;
        int seq = this.lastSettleState;
        AgentHomeActivity activity = (AgentHomeActivity) this.owner;
        // Drops replies from superseded loads. A callback built with seq 3 returns early once a
        // newer load has moved requestSeq to 4. It also returns early when the activity is
        // finishing or destroyed or its list view is gone.
        if ( seq != activity.requestSeq || activity.isFinishing() || activity.isDestroyed() || activity.recyclerView == null )
            return;
        if ( activity.bookingsView != null )
        {
            PullToRefreshLayout pullToRefreshLayout = activity.bookingsView.findViewById( R.id.refreshBookings );
            // The pull-to-refresh spinner is stopped before the lists are rebuilt.
            if ( pullToRefreshLayout != null )
                pullToRefreshLayout.setRefreshing( false );
        }
        // Lists are rebuilt on every response. Each parsed booking goes into deliveryList and into
        // exactly one of ongoingList or confirmedList.
        activity.deliveryList.clear();
        activity.confirmedList.clear();
        activity.ongoingList.clear();
        Booking booking;
        JSONArray jsonArray = ApiHelper.toJsonArray( response );
        // Null entries in the array are skipped and land in no list.
        for ( int i = 0; i < jsonArray.length(); i++ )
        {
            JSONObject item = jsonArray.optJSONObject( i );
            if ( item != null )
            {
                booking = ApiHelper.parseBookingDetails( item );
                activity.deliveryList.add( booking );
            }
            else
                continue;
            // A booking whose date range covers today is ongoing; the rest, including unparsable dates, are upcoming.
            boolean ongoing;
            try
            {
                LocalDate now = LocalDate.now();
                // Both ends are inclusive: a booking starting and ending today is ongoing, and one
                // starting tomorrow is upcoming. A null date makes LocalDate.parse throw, and the
                // catch absorbs that too.
                ongoing = !LocalDate.parse( booking.startDate ).isAfter( now ) && !LocalDate.parse( booking.endDate ).isBefore( now );
            }
            catch ( RuntimeException unused )
            {
                ongoing = false;
            }
            if ( ongoing )
                activity.ongoingList.add( booking );
            else
                activity.confirmedList.add( booking );
        }
        // Both adapters are refreshed whichever tab is showing, so switching tabs needs no new
        // load.
        activity.confirmedAdapter.notifyDataSetChanged();
        activity.ongoingAdapter.notifyDataSetChanged();
        // pending picks the tab: true checks ongoingList and false checks confirmedList. Only that
        // list decides between the empty state and the list.
        if ( ( !ongoingTab ? activity.confirmedList : activity.ongoingList ).isEmpty() )
            activity.showEmptyState( !ongoingTab ? "No upcoming confirmed bookings" : "No ongoing rentals", false );
        else
        {
            activity.loadingState.hide();
            activity.statePanel.setVisibility( View.GONE );
            activity.recyclerView.setVisibility( View.VISIBLE );
        }
    }

    @Override
    public void onError( String message )
    {
        int seq = this.lastSettleState;
        AgentHomeActivity activity = ( AgentHomeActivity ) this.owner;
        // Same guard against late responses as in onResponse.
        if ( seq != activity.requestSeq || activity.isFinishing() || activity.isDestroyed() || activity.recyclerView == null )
            return;
        if ( activity.bookingsView != null )
        {
            PullToRefreshLayout pullToRefreshLayout = activity.bookingsView.findViewById( R.id.refreshBookings );
            if ( pullToRefreshLayout != null )
                pullToRefreshLayout.setRefreshing( false );
        }
        // payload is the list that was shown when the request began. The error empty state
        // replaces it only when that list was null or empty, while the error message is shown in
        // every case.
        List list = ( List ) this.payload;
        if ( list == null || list.isEmpty() )
            activity.showEmptyState( "Couldn't load bookings. Check your connection and try again.", true );
        ErrorMessages.showErrorMessage( activity, message );
    }

    public MultiTaskCallback()
    {
        this.kind = 3;
    }

    public MultiTaskCallback( SideSheetBehavior sideSheetBehavior )
    {
        this.kind = 2;
        this.owner = sideSheetBehavior;
        // The runnable is built once here and reused for every post from postUpdate; the
        // bottom-sheet constructor does the same with its RefreshRunnable.
        this.payload = new ActionRunnable( 28, this );
    }

    public MultiTaskCallback( BottomSheetBehavior bottomSheetBehavior )
    {
        this.kind = 1;
        this.owner = bottomSheetBehavior;
        this.payload = new RefreshRunnable( 4, this );
    }

    /**
     * Stores seq for the late-reply check and the tab flag in pending, as onResponse reads them.
     */
    public MultiTaskCallback( AgentHomeActivity activity, int seq, boolean ongoingTab, List shownList )
    {
        this.kind = 0;
        this.owner = activity;
        this.lastSettleState = seq;
        this.pending = ongoingTab;
        this.payload = shownList;
    }
}
