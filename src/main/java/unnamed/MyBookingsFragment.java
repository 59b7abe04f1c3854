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
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final RefreshRunnable refreshRunnable = new RefreshRunnable(3, this);
    public final ArrayList allBookings = new ArrayList();
    public final void applyFilter() {
        // Does nothing before onCreateView has built the list and chips, or after onDestroyView
        // has cleared the chip group.
        if (this.visibleBookings == null || this.bookingAdapter == null || this.filterGroup == null) {
            return;
        }
        int checkedChipId = this.filterGroup.getCheckedChipId();
        this.visibleBookings.clear();
        ArrayList arrayList = this.allBookings;
        int size = arrayList.size();
        int i = 0;
        while (i < size) {
            Object obj = arrayList.get(i);
            i++;
            Booking booking = (Booking) obj;
            String strNormalizeStatus = normalizeStatus(booking.status);
            // Statuses are compared after normalizing, so " confirmed " matches CONFIRMED.
            // Upcoming and Past never overlap, and a PENDING booking is never past. A chip id
            // matching none of these shows nothing.
            if (checkedChipId == R.id.filterAll
                    || (checkedChipId == R.id.filterUpcoming && "CONFIRMED".equals(strNormalizeStatus) && !isPastBooking(booking))
                    || (checkedChipId == R.id.filterPending && "PENDING".equals(strNormalizeStatus))
                    || (checkedChipId == R.id.filterPast && isPastBooking(booking))) {
                this.visibleBookings.add(booking);
            }
        }
        // visibleBookings is the list the adapter was built with, so it is refilled in place
        // rather than replaced.
        this.bookingAdapter.notifyDataSetChanged();
        // Bookings exist but none pass the filter: show the filter-specific empty message instead
        // of the list.
        if (!this.allBookings.isEmpty() && this.visibleBookings.isEmpty()) {
            this.stateHelper.hide();
            this.statePanel.setVisibility(0);
            this.recyclerBookings.setVisibility(8);
            this.progressBar.setVisibility(8);
            this.retryButton.setVisibility(8);
            this.emptyText.setText("No bookings in this filter yet.");
            return;
        }
        // With nothing loaded, the state panel keeps whatever loading or error state showStatus
        // last set.
        if (this.allBookings.isEmpty()) {
            return;
        }
        this.stateHelper.hide();
        this.statePanel.setVisibility(8);
        this.recyclerBookings.setVisibility(0);
    }

    /**
     * Skipped when the fragment is not attached, because requireContext would throw.
     */
    public static void reloadBookings(final MyBookingsFragment bookingsFragment2) {
        if (bookingsFragment2.isAdded()) {
            final Context context = bookingsFragment2.requireContext();
            ApiHelper.requestAsync(new MultiTaskHandler(9, bookingsFragment2), context, "GET", "bookings/mine", null);
        }
    }

    /**
     * Counts follow the same rules as applyFilter. A past booking is never counted as upcoming,
     * and All includes statuses that no other chip covers.
     */
    public static void updateFilterCounts(MyBookingsFragment bookingsFragment2) {
        ArrayList arrayList = bookingsFragment2.allBookings;
        int size = arrayList.size();
        int upcomingCount = 0;
        int pendingCount = 0;
        int pastCount = 0;
        int i = 0;
        while (i < size) {
            Object obj = arrayList.get(i);
            i++;
            Booking booking = (Booking) obj;
            String strNormalizeStatus = normalizeStatus(booking.status);
            if ("PENDING".equals(strNormalizeStatus)) {
                pendingCount++;
            }
            if (isPastBooking(booking)) {
                pastCount++;
                // Skipping here keeps a CONFIRMED booking dated before today out of the upcoming
                // count.
                continue;
            }
            if ("CONFIRMED".equals(strNormalizeStatus)) {
                upcomingCount++;
            }
        }
        bookingsFragment2.allChip.setText("All (" + arrayList.size() + ")");
        bookingsFragment2.upcomingChip.setText("Upcoming (" + upcomingCount + ")");
        bookingsFragment2.pendingChip.setText("Pending (" + pendingCount + ")");
        bookingsFragment2.pastChip.setText("Past (" + pastCount + ")");
    }

    /**
     * Terminal statuses are always past. CONFIRMED is past only when endDate, parsed as an ISO
     * date such as "2024-05-01", is before today on the device. A booking dated today is still
     * upcoming, and a null or unparsable date counts as not past.
     */
    public static boolean isPastBooking(Booking booking) {
        String strNormalizeStatus = normalizeStatus(booking.status);
        if (!"COMPLETED".equals(strNormalizeStatus) && !"EXPIRED".equals(strNormalizeStatus) && !"REJECTED".equals(strNormalizeStatus) && !"CANCELLED".equals(strNormalizeStatus)) {
            if ("CONFIRMED".equals(strNormalizeStatus)) {
                try {
                    return LocalDate.parse(booking.endDate).isBefore(LocalDate.now());
                } catch (RuntimeException unused) {
                }
            }
            return false;
        }
        return true;
    }

    /**
     * A blank value falls back to "10:00". Otherwise the value is trimmed and cut to at most 8
     * characters, so "14:30:00.000" becomes "14:30:00".
     */
    public static String formatStartTimePrintHelper(String str) {
        String string;
        if (str == null || str.trim().isEmpty()) {
            string = "10:00";
        } else {
            string = str.trim();
        }
        return string.substring(0, Math.min(8, string.length()));
    }

    /**
     * Null becomes "", so equals checks never throw. Locale.ROOT keeps uppercasing independent of
     * the device locale, for example Turkish dotted i.
     */
    public static String normalizeStatus(String str) {
        if (str == null) {
            return "";
        }
        return str.trim().toUpperCase(Locale.ROOT);
    }

    public final void fetchBookings() {
        if (isAdded()) {
            // With bookings already on screen the request runs without the loading state, so the
            // list stays visible during a refresh.
            if (!this.allBookings.isEmpty()) {
                Context context = requireContext();
                ApiHelper.requestAsync(new TaggedCallback(8, this), context, "GET", "bookings/mine", null);
            } else {
                showStatus("Loading bookings…", false);
                Context context2 = requireContext();
                ApiHelper.requestAsync(new TaggedCallback(8, this), context2, "GET", "bookings/mine", null);
            }
        }
    }

    /**
     * A message starting "Loading" shows the skeleton. z shows the retry button and wires its
     * listener, and the listener is cleared otherwise. The progress bar and list are always hidden
     * here.
     */
    public final void showStatus(String str, boolean z) {
        this.emptyText.setText(str);
        this.statePanel.setVisibility(0);
        if (str.startsWith("Loading")) {
            this.stateHelper.show();
        } else {
            this.stateHelper.hide();
        }
        this.progressBar.setVisibility(8);
        this.retryButton.setVisibility(!z ? 8 : 0);
        this.retryButton.setOnClickListener(z ? new DispatchClickListener(5, this) : null);
        this.recyclerBookings.setVisibility(8);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container) {
        View viewInflate = inflater.inflate(R.layout.fragment_bookings, container, false);
        java.util.Objects.requireNonNull(viewInflate);
        this.recyclerBookings = (RecyclerView) viewInflate.findViewById(R.id.recyclerViewBookings);
        PullToRefreshLayout pullToRefreshLayout = (PullToRefreshLayout) viewInflate.findViewById(R.id.refreshBookings);
        this.refreshLayout = pullToRefreshLayout;
        pullToRefreshLayout.setOnRefreshListener(new CancelBookingPresenter(this));
        this.emptyText = (TextView) viewInflate.findViewById(R.id.txtEmptyBookings);
        this.statePanel = viewInflate.findViewById(R.id.bookingsStatePanel);
        this.progressBar = (ProgressBar) viewInflate.findViewById(R.id.bookingsProgress);
        // The cast requires bookingsStatePanel to be a LinearLayout in the layout.
        LinearLayout layout = (LinearLayout) this.statePanel;
        this.stateHelper = new SkeletonLoaderView(layout.getContext(), layout, 2);
        this.retryButton = (MaterialButton) viewInflate.findViewById(R.id.btnRetryBookings);
        this.filterGroup = (ChipGroup) viewInflate.findViewById(R.id.bookingFilters);
        this.allChip = (Chip) viewInflate.findViewById(R.id.filterAll);
        this.upcomingChip = (Chip) viewInflate.findViewById(R.id.filterUpcoming);
        this.pendingChip = (Chip) viewInflate.findViewById(R.id.filterPending);
        this.pastChip = (Chip) viewInflate.findViewById(R.id.filterPast);
        this.recyclerBookings.setLayoutManager(new LinearLayoutManager(viewInflate.getContext()));
        // Must exist before the adapter, which receives this same list instance.
        this.visibleBookings = new ArrayList();
        this.bookingAdapter = new RentalAdapter(this.visibleBookings, new CancelBookingPresenter(this), 1);
        View viewFindViewById = viewInflate.findViewById(R.id.filterCancellations);
        // The cancellations chip is optional in the layout and is hidden whenever it exists.
        if (viewFindViewById != null) {
            viewFindViewById.setVisibility(8);
        }
        this.recyclerBookings.setAdapter(this.bookingAdapter);
        this.filterGroup.setOnCheckedStateChangeListener(new CancelBookingPresenter(this));
        return viewInflate;
    }

    @Override
    public final void onDestroyView() {
        // Drops a pending timed refresh so it cannot run against the views nulled below.
        this.handler.removeCallbacks(this.refreshRunnable);
        PullToRefreshLayout pullToRefreshLayout = this.refreshLayout;
        if (pullToRefreshLayout != null) {
            pullToRefreshLayout.setRefreshing(false);
        }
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
        this.handler.postDelayed(this.refreshRunnable, 60000);
    }
}
