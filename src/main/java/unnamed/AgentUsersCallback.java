package unnamed;

import com.oops.wheelhub.AgentUsersActivity;
import com.oops.wheelhub.PullToRefreshLayout;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Kind 0 appends a page of users to the list. Any other kind replaces the whole list, as a
 * refresh. requestId ties each response to the request that issued it.
 */
public final class AgentUsersCallback implements ResponseListener {
    public final int kind;
    public final AgentUsersActivity activity;
    public final int requestId;

    public AgentUsersCallback(AgentUsersActivity agentUsersActivity, int i, int i2) {
        this.kind = i2;
        this.activity = agentUsersActivity;
        this.requestId = i;
    }

    @Override
    public final void onResponse(Object obj) {
        int kind = this.kind;
        String str = "No users match that search";
        AgentUsersActivity agentUsersActivity = this.activity;
        int requestId = this.requestId;
        switch (kind) {
            case 0:
                ArrayList<JSONObject> arrayList = agentUsersActivity.users;
                // A response whose requestId is no longer requestCounter is dropped. This keeps
                // a stale search or refresh from overwriting newer rows or clearing the loading
                // flags of a newer request.
                if (requestId == agentUsersActivity.requestCounter) {
                    PullToRefreshLayout refreshLayout = agentUsersActivity.refreshLayout;
                    if (refreshLayout != null) {
                        refreshLayout.setRefreshing(false);
                    }
                    agentUsersActivity.loadingInProgress = false;
                    JSONArray jsonArray = ApiHelper.toJsonArray(obj);
                    // Entries that are not JSON objects are skipped, so fewer rows than
                    // jsonArray.length() may be added.
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject optJSONObject = jsonArray.optJSONObject(i);
                        if (optJSONObject != null) {
                            arrayList.add(optJSONObject);
                        }
                    }
                    agentUsersActivity.usersAdapter.notifyDataSetChanged();
                    // A full page of 50 means more may follow, while a page of 37 ends paging. The
                    // check counts raw entries, skipped ones included.
                    agentUsersActivity.hasMore = jsonArray.length() == 50;
                    agentUsersActivity.pageIndex++;
                    // The empty message depends on whether a search query is active.
                    if (arrayList.isEmpty()) {
                        String str3 = "No user accounts yet";
                        if (!agentUsersActivity.searchQuery.isEmpty()) {
                            str3 = str;
                        }
                        agentUsersActivity.showState(str3, false);
                    } else {
                        agentUsersActivity.skeletonLoader.hide();
                        // 8 is View.GONE and 0 is View.VISIBLE.
                        agentUsersActivity.statePanel.setVisibility(8);
                        agentUsersActivity.usersList.setVisibility(0);
                    }
                }
                return;
            default:
                ArrayList<JSONObject> arrayList2 = agentUsersActivity.users;
                if (requestId == agentUsersActivity.requestCounter) {
                    PullToRefreshLayout refreshLayout2 = agentUsersActivity.refreshLayout;
                    if (refreshLayout2 != null) {
                        refreshLayout2.setRefreshing(false);
                    }
                    agentUsersActivity.loadingInProgress = false;
                    // The list is cleared before adding, so a refresh replaces the rows instead of
                    // appending to them.
                    arrayList2.clear();
                    JSONArray jsonArray2 = ApiHelper.toJsonArray(obj);
                    for (int i2 = 0; i2 < jsonArray2.length(); i2++) {
                        JSONObject optJSONObject2 = jsonArray2.optJSONObject(i2);
                        if (optJSONObject2 != null) {
                            arrayList2.add(optJSONObject2);
                        }
                    }
                    agentUsersActivity.usersAdapter.notifyDataSetChanged();
                    // After a refresh, paging restarts at 1, and later appends increment it from
                    // there.
                    agentUsersActivity.pageIndex = 1;
                    agentUsersActivity.hasMore = jsonArray2.length() == 50;
                    if (arrayList2.isEmpty()) {
                        String str5 = "No user accounts yet";
                        if (!agentUsersActivity.searchQuery.isEmpty()) {
                            str5 = str;
                        }
                        agentUsersActivity.showState(str5, false);
                    } else {
                        agentUsersActivity.skeletonLoader.hide();
                        agentUsersActivity.statePanel.setVisibility(8);
                        agentUsersActivity.usersList.setVisibility(0);
                    }
                }
                return;
        }
    }

    @Override
    public final void onError(String str) {
        AgentUsersActivity agentUsersActivity = this.activity;
        // A failed append always shows the error panel. A failed refresh shows it only when no
        // rows are loaded, so the rows already shown stay visible.
        switch (this.kind) {
            case 0:
                if (this.requestId == agentUsersActivity.requestCounter) {
                    PullToRefreshLayout refreshLayout = agentUsersActivity.refreshLayout;
                    if (refreshLayout != null) {
                        refreshLayout.setRefreshing(false);
                    }
                    agentUsersActivity.loadingInProgress = false;
                    agentUsersActivity.showState("Couldn't load users. Check your connection and try again.", true);
                    ErrorMessages.showErrorMessage(agentUsersActivity, str);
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
                    if (agentUsersActivity.users.isEmpty()) {
                        agentUsersActivity.showState("Couldn't load users. Check your connection and try again.", true);
                    }
                    ErrorMessages.showErrorMessage(agentUsersActivity, str);
                    return;
                }
                return;
        }
    }
}
