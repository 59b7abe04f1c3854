/*
 * Lists users for an agent, with paging, search and a status filter. fetchUsers is the single
 * entry point for loading. A reset clears the list, page and flags and shows the loading state,
 * while a non-reset call requests the page in pageIndex only when no load is running and more
 * pages remain. Each request is numbered by requestCounter and sent with that number to
 * AgentUsersCallback. onResume resets and reloads on every visit, and the search watcher, filter
 * buttons, refresh and scroll-end listeners all receive this activity. showState hides the list
 * behind a message panel.
 */
package com.oops.wheelhub;

import unnamed.ScreenHelpers;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;

import java.util.ArrayList;

import unnamed.AgentUsersCallback;
import unnamed.ApiHelper;
import unnamed.BaseActivity;
import unnamed.EarningsAdapter;
import unnamed.EventDispatcher;
import unnamed.ScrollEndListener;
import unnamed.SearchTextWatcher;
import unnamed.SkeletonLoaderView;
import unnamed.UsersClickListener;

public class AgentUsersActivity extends BaseActivity {
    public final ArrayList users = new ArrayList<>();
    public EarningsAdapter usersAdapter;
    public RecyclerView usersList;
    public PullToRefreshLayout refreshLayout;
    public View statePanel;
    public TextView stateText;
    public ProgressBar progressBar;
    public MaterialButton retryButton;
    public SkeletonLoaderView skeletonLoader;
    public String searchQuery = "";
    public String statusFilter = "ALL";
    public int pageIndex = 0;
    /**
     * Blocks overlapping page requests. It is set when a request starts and cleared by a reset.
     */
    public boolean loadingInProgress = false;
    /**
     * Once this is false, non-reset calls return at once; only a reset sets it back to true.
     */
    public boolean hasMore = true;
    public static final int DEFAULT_PAGE_INDEX = 0;
    public int requestCounter = 0;
    public final Handler handler = new Handler(Looper.getMainLooper());

    public final void fetchUsers(boolean reset) {
        // A reset also clears the in-progress flag, so it starts a new request even while an older
        // one is still out. The higher request number tells the two apart.
        if (reset) {
            loadingInProgress = false;
            pageIndex = DEFAULT_PAGE_INDEX;
            hasMore = true;
            users.clear();
            usersAdapter.notifyDataSetChanged();
            showState("Loading users…", false);
        } else if (loadingInProgress) {
            return;
        }
        if (!hasMore) return;
        loadingInProgress = true;
        int request = ++requestCounter;
        // Example: query "ravi k" with status ALL on page 0 sends
        // agent/users?q=ravi%20k&status=ALL&page=0&size=50. Only the query is encoded.
        String endpoint = "agent/users?q=" + Uri.encode(searchQuery)
                + "&status=" + statusFilter + "&page=" + pageIndex + "&size=50";
        ApiHelper.requestAsync(new AgentUsersCallback(this, request, 0), this, "GET", endpoint, null);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_agent_users);
        ScreenHelpers.applyInsets(findViewById(android.R.id.content));

        MaterialToolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationOnClickListener(new UsersClickListener(this, 0));

        usersList = findViewById(R.id.recyclerUsers);
        refreshLayout = findViewById(R.id.refreshUsers);
        refreshLayout.setOnRefreshListener(new EventDispatcher(2, this));

        stateText = findViewById(R.id.txtUsersState);
        statePanel = findViewById(R.id.usersStatePanel);
        progressBar = findViewById(R.id.usersProgress);
        LinearLayout stateLayout = (LinearLayout) statePanel;
        skeletonLoader = new SkeletonLoaderView(stateLayout.getContext(), stateLayout, 8);
        retryButton = findViewById(R.id.btnRetryUsers);
        usersList.setLayoutManager(new LinearLayoutManager(this));
        usersAdapter = new EarningsAdapter(0, this);
        usersList.setAdapter(usersAdapter);

        TextInputEditText searchInput = findViewById(R.id.edtUserSearch);
        searchInput.addTextChangedListener(new SearchTextWatcher(2, this));

        findViewById(R.id.btnUsersAll).setOnClickListener(new UsersClickListener(this, 1));
        findViewById(R.id.btnUsersActive).setOnClickListener(new UsersClickListener(this, 2));
        findViewById(R.id.btnUsersBanned).setOnClickListener(new UsersClickListener(this, 3));

        usersList.addOnScrollListener(new ScrollEndListener(0, this));
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Every resume, including the first one after onCreate, resets to page 0, so coming back
        // from another screen always reloads the list from the start.
        if (usersAdapter != null) fetchUsers(true);
    }

    /**
     * The skeleton shows only for messages that start with "Loading", such as the reset message;
     * other messages hide it. The list is always hidden, and the retry listener is attached only
     * while the button is visible.
     */
    public final void showState(String message, boolean retryVisible) {
        stateText.setText(message);
        statePanel.setVisibility(View.VISIBLE);
        if (message.startsWith("Loading")) {
            skeletonLoader.show();
        } else {
            skeletonLoader.hide();
        }
        progressBar.setVisibility(View.GONE);
        retryButton.setVisibility(retryVisible ? View.VISIBLE : View.GONE);
        retryButton.setOnClickListener(retryVisible ? new UsersClickListener(this, 4) : null);
        usersList.setVisibility(View.GONE);
    }
}
