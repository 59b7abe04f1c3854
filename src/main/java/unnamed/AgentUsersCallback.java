/*
 * Handles paged user-list responses for AgentUsersActivity. Kind 0 appends the next page to users.
 * Any other kind replaces the list with a fresh first page and resets pageIndex to 1. Both paths
 * first drop results from superseded requests by comparing requestId with requestCounter. They
 * then stop the refresh spinner, clear loadingInProgress, and choose between the empty-state panel
 * and the list. Errors pass the same staleness check before the activity shows a retry state and a
 * message.
 */
package unnamed;

import android.view.View;

import com.oops.wheelhub.AgentUsersActivity;
import com.oops.wheelhub.PullToRefreshLayout;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public final class AgentUsersCallback implements ResponseListener {
    public final int kind;
    public final AgentUsersActivity activity;
    /**
     * The value of requestCounter when this request was issued. It is compared on every response
     * and every error.
     */
    public final int requestId;

    public AgentUsersCallback(AgentUsersActivity activity, int requestId, int kind) {
        this.kind = kind;
        this.activity = activity;
        this.requestId = requestId;
    }

    @Override
    public final void onResponse(Object response) {
        AgentUsersActivity agentUsersActivity = this.activity;
        switch (kind) {
            case 0:
                ArrayList<JSONObject> users = agentUsersActivity.users;
                // A response whose requestId is no longer requestCounter is dropped. This keeps
                // a stale search or refresh from overwriting newer rows or clearing the loading
                // flags of a newer request.
                if (requestId == agentUsersActivity.requestCounter) {
                    PullToRefreshLayout refreshLayout = agentUsersActivity.refreshLayout;
                    if (refreshLayout != null) {
                        refreshLayout.setRefreshing(false);
                    }
                    agentUsersActivity.loadingInProgress = false;
                    JSONArray jsonArray = ApiHelper.toJsonArray(response);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject user = jsonArray.optJSONObject(i);
                        // Array entries that are not JSON objects come back as null from
                        // optJSONObject and are skipped.
                        if (user != null) {
                            users.add(user);
                        }
                    }
                    agentUsersActivity.usersAdapter.notifyDataSetChanged();
                    // A full page of 50 rows means another page may exist. A short page, such as
                    // 37 rows, sets hasMore to false so paging stops.
                    agentUsersActivity.hasMore = jsonArray.length() == 50;
                    // pageIndex counts the pages loaded. After the first page it is 1, and
                    // appending the next page makes it 2.
                    agentUsersActivity.pageIndex++;
                    // The check covers the whole list, so an empty extra page after earlier rows
                    // still leaves the list showing.
                    if (users.isEmpty()) {
                        String emptyText = "No user accounts yet";
                        // The empty-state wording depends on whether a search query is active.
                        if (!agentUsersActivity.searchQuery.isEmpty()) {
                            emptyText = "No users match that search";
                        }
                        agentUsersActivity.showState(emptyText, false);
                    } else {
                        // When rows are present, the skeleton and the state panel are hidden and
                        // the list is shown.
                        agentUsersActivity.skeletonLoader.hide();
                        agentUsersActivity.statePanel.setVisibility(View.GONE);
                        agentUsersActivity.usersList.setVisibility(View.VISIBLE);
                    }
                }
                return;
            default:
                ArrayList<JSONObject> allUsers = agentUsersActivity.users;
                if (requestId == agentUsersActivity.requestCounter) {
                    PullToRefreshLayout refreshLayout = agentUsersActivity.refreshLayout;
                    if (refreshLayout != null) {
                        refreshLayout.setRefreshing(false);
                    }
                    agentUsersActivity.loadingInProgress = false;
                    // The list is cleared only after the staleness check, so a stale refresh
                    // leaves the current rows in place.
                    allUsers.clear();
                    JSONArray jsonArray = ApiHelper.toJsonArray(response);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject user = jsonArray.optJSONObject(i);
                        if (user != null) {
                            allUsers.add(user);
                        }
                    }
                    agentUsersActivity.usersAdapter.notifyDataSetChanged();
                    // Reset to 1 because this response is the first page of a new listing.
                    agentUsersActivity.pageIndex = 1;
                    agentUsersActivity.hasMore = jsonArray.length() == 50;
                    if (allUsers.isEmpty()) {
                        String emptyText = "No user accounts yet";
                        if (!agentUsersActivity.searchQuery.isEmpty()) {
                            emptyText = "No users match that search";
                        }
                        agentUsersActivity.showState(emptyText, false);
                    } else {
                        agentUsersActivity.skeletonLoader.hide();
                        agentUsersActivity.statePanel.setVisibility(View.GONE);
                        agentUsersActivity.usersList.setVisibility(View.VISIBLE);
                    }
                }
                return;
        }
    }

    @Override
    public final void onError(String message) {
        AgentUsersActivity agentUsersActivity = this.activity;
        switch (this.kind) {
            case 0:
                if (this.requestId == agentUsersActivity.requestCounter) {
                    PullToRefreshLayout refreshLayout = agentUsersActivity.refreshLayout;
                    if (refreshLayout != null) {
                        refreshLayout.setRefreshing(false);
                    }
                    agentUsersActivity.loadingInProgress = false;
                    // In kind 0 a failed page load always shows the retry state, even when earlier
                    // pages are already in users.
                    agentUsersActivity.showState("Couldn't load users. Check your connection and try again.", true);
                    ErrorMessages.showErrorMessage(agentUsersActivity, message);
                    return;
                }
                return;
            default:
                if (this.requestId == agentUsersActivity.requestCounter) {
                    PullToRefreshLayout refreshLayout = agentUsersActivity.refreshLayout;
                    if (refreshLayout != null) {
                        refreshLayout.setRefreshing(false);
                    }
                    agentUsersActivity.loadingInProgress = false;
                    // In this path, existing rows stay visible after a failed refresh. The state
                    // panel appears only when the list is empty.
                    if (agentUsersActivity.users.isEmpty()) {
                        agentUsersActivity.showState("Couldn't load users. Check your connection and try again.", true);
                    }
                    ErrorMessages.showErrorMessage(agentUsersActivity, message);
                    return;
                }
                return;
        }
    }
}
