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

/**
 * One class used in several roles chosen by kind: 0 for a bookings response, 1 for a bottom sheet,
 * 2 for a side sheet, 3 from create(), 4 from copy(). Its fields mean different things in each
 * role.
 */
public final class MultiTaskCallback implements ResponseListener {
    public Object owner;
    public Object payload;
    public boolean pending;
    public int lastSettleState;
    public final int kind;

    public MultiTaskCallback( MultiTaskCallback parent, NamedVersion[] versions, boolean z, int i )
    {
        this.kind = 4;
        this.owner = parent;
        this.payload = versions;
        // pending can be true only when versions are given.
        this.pending = versions != null && z;
        this.lastSettleState = i;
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

    public void postUpdate( int i )
    {
        // Only kind 1 takes the bottom-sheet branch; any other kind is cast as a side sheet.
        switch ( this.kind )
        {
            case 1:
                BottomSheetBehavior bottomSheetBehavior = ( BottomSheetBehavior ) this.owner;
                Reference weakReference = (Reference) HiddenFields.get(bottomSheetBehavior, BottomSheetBehavior.class, "viewRef");
                // With no live view, the call is dropped and the state is not recorded.
                if ( weakReference != null && weakReference.get() != null )
                {
                    // The state is recorded even while a post is pending, but pending stops a
                    // second runnable from being posted until it is reset.
                    this.lastSettleState = i;
                    if ( this.pending )
                        break;
                    ( ( View ) weakReference.get() ).postOnAnimation( ( RefreshRunnable ) this.payload );
                    this.pending = true;
                    break;
                }
                break;
            default:
                SideSheetBehavior sideSheetBehavior = ( SideSheetBehavior ) this.owner;
                Reference weakReference2 = (Reference) HiddenFields.get(sideSheetBehavior, SideSheetBehavior.class, "viewRef");
                if ( weakReference2 != null && weakReference2.get() != null )
                {
                    this.lastSettleState = i;
                    if ( this.pending )
                        break;
                    ( ( View ) weakReference2.get() ).postOnAnimation( ( ActionRunnable ) this.payload );
                    this.pending = true;
                    break;
                }
                break;
        }
    }

    @Override
    public void onResponse( Object jsonObject )
    {
        boolean z = this.pending;
        int i = this.lastSettleState;
        AgentHomeActivity activity = (AgentHomeActivity) this.owner;
        // Drops late responses: only a request whose sequence still equals requestSeq, on a live
        // activity with its list view, may touch the UI.
        if ( i != activity.requestSeq || activity.isFinishing() || activity.isDestroyed() || activity.recyclerView == null )
            return;
        if ( activity.bookingsView != null )
        {
            PullToRefreshLayout pullToRefreshLayout = ( PullToRefreshLayout ) activity.bookingsView.findViewById( R.id.refreshBookings );
            if ( pullToRefreshLayout != null )
                pullToRefreshLayout.setRefreshing( false );
        }
        // Lists are rebuilt on every response. Each parsed booking goes into deliveryList and into
        // exactly one of ongoingList or confirmedList.
        activity.deliveryList.clear();
        activity.confirmedList.clear();
        activity.ongoingList.clear();
        Booking parseBookingDetails;
        JSONArray jsonArray = ApiHelper.toJsonArray( jsonObject );
        for ( int i2 = 0; i2 < jsonArray.length(); i2++ )
        {
            JSONObject optJSONObject = jsonArray.optJSONObject( i2 );
            // Entries that are not JSON objects are skipped.
            if ( optJSONObject != null )
            {
                parseBookingDetails = ApiHelper.parseBookingDetails( optJSONObject );
                activity.deliveryList.add( parseBookingDetails );
            }
            else
                continue;
            // A booking whose date range covers today is ongoing; the rest, including unparsable dates, are upcoming.
            boolean ongoing;
            try
            {
                LocalDate now = LocalDate.now();
                // Both ends are inclusive, so a booking that starts or ends today counts as
                // ongoing.
                ongoing = !LocalDate.parse( parseBookingDetails.startDate ).isAfter( now ) && !LocalDate.parse( parseBookingDetails.endDate ).isBefore( now );
            }
            catch ( RuntimeException unused )
            {
                ongoing = false;
            }
            if ( ongoing )
                activity.ongoingList.add( parseBookingDetails );
            else
                activity.confirmedList.add( parseBookingDetails );
        }
        activity.confirmedAdapter.notifyDataSetChanged();
        activity.ongoingAdapter.notifyDataSetChanged();
        // pending picks the tab: true checks ongoingList and false checks confirmedList. Only that
        // list decides between the empty state and the list.
        if ( ( true != z ? activity.confirmedList : activity.ongoingList ).isEmpty() )
            activity.showEmptyState( true != z ? "No upcoming confirmed bookings" : "No ongoing rentals", false );
        else
        {
            activity.loadingState.hide();
            activity.statePanel.setVisibility( View.GONE );
            activity.recyclerView.setVisibility( View.VISIBLE );
        }
    }

    @Override
    public void onError( String string )
    {
        int i = this.lastSettleState;
        AgentHomeActivity activity = ( AgentHomeActivity ) this.owner;
        // Same guard against late responses as in onSuccess.
        if ( i != activity.requestSeq || activity.isFinishing() || activity.isDestroyed() || activity.recyclerView == null )
            return;
        if ( activity.bookingsView != null )
        {
            PullToRefreshLayout pullToRefreshLayout = ( PullToRefreshLayout ) activity.bookingsView.findViewById( R.id.refreshBookings );
            if ( pullToRefreshLayout != null )
                pullToRefreshLayout.setRefreshing( false );
        }
        List list = ( List ) this.payload;
        // The error panel replaces the list only when nothing was shown before; existing items
        // stay and only the message appears.
        if ( list == null || list.isEmpty() )
            activity.showEmptyState( "Couldn't load bookings. Check your connection and try again.", true );
        ErrorMessages.showErrorMessage( activity, string );
    }

    public MultiTaskCallback()
    {
        this.kind = 3;
    }

    public MultiTaskCallback( SideSheetBehavior sideSheetBehavior )
    {
        this.kind = 2;
        this.owner = sideSheetBehavior;
        this.payload = new ActionRunnable( 28, this );
    }

    /**
     * payload is the runnable that postUpdate posts for this sheet.
     */
    public MultiTaskCallback( BottomSheetBehavior bottomSheetBehavior )
    {
        this.kind = 1;
        this.owner = bottomSheetBehavior;
        this.payload = new RefreshRunnable( 4, this );
    }

    /**
     * lastSettleState holds the request sequence, pending the ongoing-tab flag, and payload the
     * previously shown list.
     */
    public MultiTaskCallback( AgentHomeActivity agentHomeActivity, int i, boolean z, List list )
    {
        this.kind = 0;
        this.owner = agentHomeActivity;
        this.lastSettleState = i;
        this.pending = z;
        this.payload = list;
    }
}
