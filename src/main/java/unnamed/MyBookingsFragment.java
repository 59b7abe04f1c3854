/*
 * Shows the user's bookings with chip filters, a shared state panel for loading, empty and error
 * messages, pull to refresh and a periodic refresh. onCreateView builds the views and hands
 * visibleBookings to the adapter. fetchBookings requests the bookings endpoint with a
 * TaggedCallback. applyFilter copies the matching part of allBookings into visibleBookings and
 * switches between the list and the state panel. updateFilterCounts labels the chips using the
 * same rules, through normalizeStatus and isPastBooking. onResume fetches and schedules
 * refreshRunnable; onPause and onDestroyView cancel it. onDestroyView also nulls every view field,
 * so view methods need a live view.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.oops.wheelhub.PullToRefreshLayout;
import com.oops.wheelhub.R;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Locale;

/**
 * Lists the user's bookings behind All, Upcoming, Pending and Past chips; allBookings holds every
 * loaded booking, visibleBookings the filtered subset the adapter shows.
 */
public class MyBookingsFragment extends BaseFragment {
    public RecyclerView recyclerBookings;
    public RentalAdapter bookingAdapter;
    /**
     * The same list instance the adapter renders, so it is changed in place and followed by
     * notifyDataSetChanged.
     */
    public ArrayList visibleBookings;
    public TextView emptyText;
    public View statePanel;
    public ProgressBar progressBar;
    public SkeletonLoaderView stateHelper;
    public MaterialButton retryButton;
    public PullToRefreshLayout refreshLayout;
    public ChipGroup filterGroup;
    public Chip allChip;
    public Chip upcomingChip;
    public Chip pendingChip;
    public Chip pastChip;
    /**
     * Bound to the main looper, so refreshRunnable runs on the UI thread.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * A single instance, so removeCallbacks in onPause, onResume and onDestroyView finds the
     * posted one.
     */
    public final RefreshRunnable refreshRunnable = new RefreshRunnable(3, this);
    /**
     * Final and never replaced here; its raw elements are cast to Booking when read.
     */
    public final ArrayList allBookings = new ArrayList();
    /**
     * Rebuilds visibleBookings from allBookings for the checked chip, then decides what the screen
     * shows: the list, the filter's empty message, or the state panel as it was.
     */
    public final void applyFilter() {
        // Does nothing before onCreateView has built the list and chips, or after onDestroyView
        // has cleared the chip group.
        if (this.visibleBookings == null || this.bookingAdapter == null || this.filterGroup == null) {
            return;
        }
        // With no chip checked, the id is View.NO_ID, which leaves visibleBookings empty.
        int checkedChipId = this.filterGroup.getCheckedChipId();
        this.visibleBookings.clear();
        ArrayList bookings = this.allBookings;
        int size = bookings.size();
        int i = 0;
        while (i < size) {
            Booking booking = (Booking) bookings.get(i);
            i++;
            String status = normalizeStatus(booking.status);
            // Statuses are compared after normalizing, so " confirmed " matches CONFIRMED.
            // Upcoming and Past never overlap, and a PENDING booking is never past. A chip id
            // matching none of these shows nothing.
            if (checkedChipId == R.id.filterAll
                    || (checkedChipId == R.id.filterUpcoming && "CONFIRMED".equals(status) && !isPastBooking(booking))
                    || (checkedChipId == R.id.filterPending && "PENDING".equals(status))
                    || (checkedChipId == R.id.filterPast && isPastBooking(booking))) {
                // Example: with a CONFIRMED booking ending yesterday and a PENDING one, Upcoming
                // shows neither, Pending the second, Past the first and All both.
                this.visibleBookings.add(booking);
            }
        }
        // visibleBookings is the list the adapter was built with, so it is refilled in place
        // rather than replaced.
        this.bookingAdapter.notifyDataSetChanged();
        // Bookings exist but none pass the filter: show the filter-specific empty message instead
        // of the list.
        if (!this.allBookings.isEmpty() && this.visibleBookings.isEmpty()) {
            // The skeleton and retry button are removed because this is a settled result, not a
            // loading or error state.
            this.stateHelper.hide();
            this.statePanel.setVisibility(View.VISIBLE);
            this.recyclerBookings.setVisibility(View.GONE);
            this.progressBar.setVisibility(View.GONE);
            this.retryButton.setVisibility(View.GONE);
            this.emptyText.setText("No bookings in this filter yet.");
            return;
        }
        // With nothing loaded, the state panel keeps whatever loading or error state showStatus
        // last set.
        if (this.allBookings.isEmpty()) {
            return;
        }
        // Reached only when at least one booking passes the filter.
        this.stateHelper.hide();
        this.statePanel.setVisibility(View.GONE);
        this.recyclerBookings.setVisibility(View.VISIBLE);
    }

    /**
     * Skipped when the fragment is not attached, because requireContext would throw.
     */
    public static void reloadBookings(final MyBookingsFragment fragment) {
        // Unlike fetchBookings, this never sets the loading state before the request; the response
        // goes to a MultiTaskHandler built with this fragment.
        if (fragment.isAdded()) {
            final Context context = fragment.requireContext();
            ApiHelper.requestAsync(new MultiTaskHandler(9, fragment), context, "GET", "bookings/mine", null);
        }
    }

    /**
     * Counts follow the same rules as applyFilter. A past booking is never counted as upcoming,
     * and All includes statuses that no other chip covers.
     */
    public static void updateFilterCounts(MyBookingsFragment fragment) {
        ArrayList bookings = fragment.allBookings;
        int size = bookings.size();
        // Example: one CONFIRMED ending tomorrow, one CONFIRMED ending yesterday, one PENDING and
        // one CANCELLED give All (4), Upcoming (1), Pending (1) and Past (2).
        int upcomingCount = 0;
        int pendingCount = 0;
        int pastCount = 0;
        int i = 0;
        while (i < size) {
            Booking booking = (Booking) bookings.get(i);
            i++;
            String status = normalizeStatus(booking.status);
            // Pending is counted before the past check, and isPastBooking never reports PENDING as
            // past, so a pending booking lands only in Pending and All.
            if ("PENDING".equals(status)) {
                pendingCount++;
            }
            if (isPastBooking(booking)) {
                pastCount++;
                // Skipping here keeps a CONFIRMED booking dated before today out of the upcoming
                // count.
                continue;
            }
            if ("CONFIRMED".equals(status)) {
                upcomingCount++;
            }
        }
        // The chip fields are used without null checks, so this needs the view built by
        // onCreateView and not yet destroyed.
        fragment.allChip.setText("All (" + bookings.size() + ")");
        fragment.upcomingChip.setText("Upcoming (" + upcomingCount + ")");
        fragment.pendingChip.setText("Pending (" + pendingCount + ")");
        fragment.pastChip.setText("Past (" + pastCount + ")");
    }

    /**
     * Terminal statuses are always past. CONFIRMED is past only when endDate, parsed as an ISO
     * date such as "2024-05-01", is before today on the device. A booking dated today is still
     * upcoming, and a null or unparsable date counts as not past.
     */
    public static boolean isPastBooking(Booking booking) {
        // Normalized first, so a status such as " cancelled " counts as terminal.
        String status = normalizeStatus(booking.status);
        if (!"COMPLETED".equals(status) && !"EXPIRED".equals(status) && !"REJECTED".equals(status) && !"CANCELLED".equals(status)) {
            if ("CONFIRMED".equals(status)) {
                try {
                    // LocalDate.now uses the device's default time zone. A null endDate throws
                    // NullPointerException and bad text throws DateTimeParseException; both are
                    // RuntimeExceptions caught below, so the result is false. Example: an endDate
                    // one day before today is past, and today's is not.
                    return LocalDate.parse(booking.endDate).isBefore(LocalDate.now());
                } catch (RuntimeException unused) {
                }
            }
            // Any other status, including PENDING and blank, is never past.
            return false;
        }
        return true;
    }

    /**
     * A blank value falls back to "10:00". Otherwise the value is trimmed and cut to at most 8
     * characters, so "14:30:00.000" becomes "14:30:00".
     */
    public static String normalizeTime(String value) {
        String time;
        if (value == null || value.trim().isEmpty()) {
            time = "10:00";
        } else {
            time = value.trim();
        }
        // Math.min keeps substring from throwing on shorter values. Trimming happens first, so "
        // 9:00 " becomes "9:00".
        return time.substring(0, Math.min(8, time.length()));
    }

    /**
     * Null becomes "", so equals checks never throw. Locale.ROOT keeps uppercasing independent of
     * the device locale, for example Turkish dotted i.
     */
    public static String normalizeStatus(String status) {
        if (status == null) {
            return "";
        }
        // Example: " pending " becomes "PENDING".
        return status.trim().toUpperCase(Locale.ROOT);
    }

    public final void fetchBookings() {
        // isAdded guards requireContext, which throws when the fragment is detached, so a detached
        // fragment skips the fetch.
        if (isAdded()) {
            // With bookings already on screen the request runs without the loading state, so the
            // list stays visible during a refresh.
            if (!this.allBookings.isEmpty()) {
                Context context = requireContext();
                ApiHelper.requestAsync(new TaggedCallback(8, this), context, "GET", "bookings/mine", null);
            } else {
                // showStatus touches the view fields, so this path needs the view to exist.
                showStatus("Loading bookings…", false);
                Context context = requireContext();
                ApiHelper.requestAsync(new TaggedCallback(8, this), context, "GET", "bookings/mine", null);
            }
        }
    }

    /**
     * A message starting "Loading" shows the skeleton. showRetry shows the retry button and wires its
     * listener, and the listener is cleared otherwise. The progress bar and list are always hidden
     * here.
     */
    public final void showStatus(String message, boolean showRetry) {
        // Nothing here shows the list again; applyFilter's final branch does that once a filter
        // has matches.
        this.emptyText.setText(message);
        this.statePanel.setVisibility(View.VISIBLE);
        // Example: "Loading bookings…" shows the skeleton, while an error text hides it.
        if (message.startsWith("Loading")) {
            this.stateHelper.show();
        } else {
            this.stateHelper.hide();
        }
        this.progressBar.setVisibility(View.GONE);
        this.retryButton.setVisibility(!showRetry ? View.GONE : View.VISIBLE);
        this.retryButton.setOnClickListener(showRetry ? new DispatchClickListener(5, this) : null);
        this.recyclerBookings.setVisibility(View.GONE);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container) {
        // attachToRoot is false because the fragment host adds the returned view to container
        // itself.
        View view = inflater.inflate(R.layout.fragment_bookings, container, false);
        // Throws at once if inflation returned null, instead of failing later in findViewById.
        java.util.Objects.requireNonNull(view);
        this.recyclerBookings = view.findViewById(R.id.recyclerViewBookings);
        PullToRefreshLayout pullToRefreshLayout = view.findViewById(R.id.refreshBookings);
        this.refreshLayout = pullToRefreshLayout;
        // CancelBookingPresenter is used three times, as refresh listener, adapter listener and
        // chip listener, each a separate instance bound to this fragment.
        pullToRefreshLayout.setOnRefreshListener(new CancelBookingPresenter(this));
        this.emptyText = view.findViewById(R.id.txtEmptyBookings);
        this.statePanel = view.findViewById(R.id.bookingsStatePanel);
        this.progressBar = view.findViewById(R.id.bookingsProgress);
        // The cast requires bookingsStatePanel to be a LinearLayout in the layout.
        LinearLayout layout = (LinearLayout) this.statePanel;
        this.stateHelper = new SkeletonLoaderView(layout.getContext(), layout, 2);
        this.retryButton = view.findViewById(R.id.btnRetryBookings);
        this.filterGroup = view.findViewById(R.id.bookingFilters);
        this.allChip = view.findViewById(R.id.filterAll);
        this.upcomingChip = view.findViewById(R.id.filterUpcoming);
        this.pendingChip = view.findViewById(R.id.filterPending);
        this.pastChip = view.findViewById(R.id.filterPast);
        this.recyclerBookings.setLayoutManager(new LinearLayoutManager(view.getContext()));
        // Must exist before the adapter, which receives this same list instance.
        this.visibleBookings = new ArrayList();
        this.bookingAdapter = new RentalAdapter(this.visibleBookings, new CancelBookingPresenter(this), 1);
        View cancellationsChip = view.findViewById(R.id.filterCancellations);
        // The cancellations chip is optional in the layout and is hidden whenever it exists.
        if (cancellationsChip != null) {
            cancellationsChip.setVisibility(View.GONE);
        }
        this.recyclerBookings.setAdapter(this.bookingAdapter);
        // Changing the checked chip notifies this presenter instance.
        this.filterGroup.setOnCheckedStateChangeListener(new CancelBookingPresenter(this));
        return view;
    }

    @Override
    public final void onDestroyView() {
        // Drops a pending timed refresh so it cannot run against the views nulled below.
        this.handler.removeCallbacks(this.refreshRunnable);
        PullToRefreshLayout pullToRefreshLayout = this.refreshLayout;
        if (pullToRefreshLayout != null) {
            // Stops the spinner before the layout reference is dropped below.
            pullToRefreshLayout.setRefreshing(false);
        }
        // bookingAdapter and visibleBookings are kept, and nulling filterGroup makes applyFilter
        // return early until the view is rebuilt.
        this.recyclerBookings = null;
        this.emptyText = null;
        this.statePanel = null;
        this.progressBar = null;
        this.stateHelper = null;
        this.retryButton = null;
        this.filterGroup = null;
        this.allChip = null;
        this.upcomingChip = null;
        this.pendingChip = null;
        this.pastChip = null;
        this.refreshLayout = null;
        super.onDestroyView();
    }

    @Override
    public final void onPause() {
        // Stops the periodic refresh while paused; onResume posts it again.
        this.handler.removeCallbacks(this.refreshRunnable);
        super.onPause();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Fetches on every resume. The earlier post is removed first so repeated resumes never
        // stack refreshes, and the next one runs 60000 ms (one minute) later.
        fetchBookings();
        this.handler.removeCallbacks(this.refreshRunnable);
        // Example: resuming twice within a minute still leaves only one post pending.
        this.handler.postDelayed(this.refreshRunnable, 60000);
    }
}
