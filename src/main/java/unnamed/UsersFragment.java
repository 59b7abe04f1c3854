/*
 * Wires the users page views to listeners that call back into this fragment, and pages accounts in
 * through loadUsers, where requestId tags each request so only the newest response counts. adapter
 * doubles as the view-alive flag: it is set in onViewCreated and cleared in onDestroyView, and
 * loadUsers does nothing without it.
 */
package unnamed;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.oops.wheelhub.PullToRefreshLayout;
import com.oops.wheelhub.R;

import java.util.ArrayList;

/**
 * The agent home's users page: user accounts 50 a page, searched by text and filtered by account
 * status. ResponseCallback mode 3 fills the list.
 */
public class UsersFragment extends BaseFragment {
    /**
     * Accounts loaded so far; while it is empty, a reset shows the loading state instead of the
     * list.
     */
    public final ArrayList users = new ArrayList();
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public EarningsAdapter adapter;
    public RecyclerView listView;
    public PullToRefreshLayout refreshLayout;
    public View stateView;
    public TextView stateText;
    public ProgressBar progressBar;
    public MaterialButton retryButton;
    public SkeletonLoaderView loadingIndicator;
    public String searchQuery = "", statusFilter = "ALL";
    /**
     * page is the zero-based page asked for next; requestId grows with every request and every
     * view teardown.
     */
    public int page, requestId;
    /**
     * hasMore goes false once no further page is expected; a reset sets it true again.
     */
    public boolean loadingInProgress, hasMore = true;

    @Override public final View onCreateView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.activity_agent_users, container, false);
    }

    @Override public final void onViewCreated(View view) {
        MaterialToolbar toolbar = view.findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(null);
        listView = view.findViewById(R.id.recyclerUsers);
        refreshLayout = view.findViewById(R.id.refreshUsers);
        refreshLayout.setOnRefreshListener(new EventDispatcher(3, this));
        stateText = view.findViewById(R.id.txtUsersState);
        stateView = view.findViewById(R.id.usersStatePanel);
        progressBar = view.findViewById(R.id.usersProgress);
        loadingIndicator = new SkeletonLoaderView(stateView.getContext(), (LinearLayout) stateView, 8);
        retryButton = view.findViewById(R.id.btnRetryUsers);
        // The retry button reuses the filter listener with action 3, the one not bound to a filter
        // chip.
        retryButton.setOnClickListener(new StatusFilterClickListener(this, 3));
        listView.setLayoutManager(new LinearLayoutManager(requireContext()));
        adapter = new EarningsAdapter(1, this);
        listView.setAdapter(adapter);
        listView.addOnScrollListener(new ScrollEndListener(1, this));
        ((EditText) view.findViewById(R.id.edtUserSearch)).addTextChangedListener(new SearchTextWatcher(3, this));
        view.findViewById(R.id.btnUsersAll).setOnClickListener(new StatusFilterClickListener(this, 0));
        view.findViewById(R.id.btnUsersActive).setOnClickListener(new StatusFilterClickListener(this, 1));
        view.findViewById(R.id.btnUsersBanned).setOnClickListener(new StatusFilterClickListener(this, 2));
    }

    @Override public final void onResume() {
        super.onResume();
        // Reloads from page 0 on every resume, but only while the view exists.
        if (adapter != null) loadUsers(true);
    }

    @Override public final void onDestroyView() {
        // A bumped requestId turns any response still in flight stale.
        mainHandler.removeCallbacksAndMessages(null);
        requestId++;
        loadingInProgress = false;
        // Clearing adapter makes later loadUsers calls return at once; refreshLayout is dropped
        // with the view.
        adapter = null;
        refreshLayout = null;
        super.onDestroyView();
    }

    /**
     * With reset it starts again from page 0, dropping any page in flight; without it, it asks for
     * the next page unless one is loading or the last page came back short.
     */
    public final void loadUsers(boolean reset) {
        if (adapter == null) return;
        if (reset) {
            page = 0;
            hasMore = true;
            // Clearing the flag lets a reset send at once even while an older page is loading; the
            // older reply carries a lower requestId.
            loadingInProgress = false;
            if (users.isEmpty()) showState("Loading users…", false);
        }
        if (loadingInProgress || !hasMore) return;
        loadingInProgress = true;
        // searchQuery is URI-encoded (a space becomes %20) while statusFilter is sent as is; e.g.
        // query "a b", filter ALL, page 0 gives agent/users?q=a%20b&status=ALL&page=0&size=50.
        ApiHelper.requestAsync(new ResponseCallback(++requestId, 3, this), requireContext(), "GET",
                "agent/users?q=" + Uri.encode(searchQuery) + "&status=" + statusFilter + "&page=" + page + "&size=50", null);
    }

    public final void showState(String message, boolean retryVisible) {
        stateText.setText(message);
        stateView.setVisibility(View.VISIBLE);
        // Only messages beginning with "Loading" show the skeleton; error and empty messages hide
        // it, and the list is hidden either way.
        if (message.startsWith("Loading")) loadingIndicator.show(); else loadingIndicator.hide();
        progressBar.setVisibility(View.GONE);
        retryButton.setVisibility(retryVisible ? View.VISIBLE : View.GONE);
        listView.setVisibility(View.GONE);
    }
}
