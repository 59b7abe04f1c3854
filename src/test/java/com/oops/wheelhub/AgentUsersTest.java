/*
 * Exercises the agent's user administration against a fresh local server for each test, signed in
 * as the agent. The users page inside the agent home and the standalone users screen are checked
 * for search, status filters, refresh, paging and error retry, each by the exact query strings the
 * server records. The detail screen receives a userId extra and is put through edit, ban, unban,
 * role change and deletion. Each result is checked in the server's user records, and a ban is also
 * checked through a refused renter login. Signing in as the renter first produces the error path
 * that the retry buttons recover from.
 */
package com.oops.wheelhub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;

import androidx.appcompat.app.AlertDialog;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import unnamed.ApiHelper;
import unnamed.ResponseCallback;
import unnamed.ResponseListener;
import unnamed.UsersFragment;

import com.oops.wheelhub.OwnerJobsTest.Owners;

/** Issue 15: the agent's users list and each user's detail with edit, ban, delete and role. */
@RunWith(RobolectricTestRunner.class)
public class AgentUsersTest {
    private stubs.StubServer server;

    @Before
    public void startServer() {
        server = stubs.StubServer.start();
        TestSupport.signIn(server, TestSupport.AGENT);
    }

    @After
    public void stopServer() {
        TestSupport.finishRequests();
        server.stop();
    }

    /**
     * Linear search of the server's user records by id; it returns null when nothing matches,
     * which is how the delete test proves that the record is gone.
     */
    private JSONObject user(long id) {
        for (JSONObject user : server.users()) {
            if (user.optLong("id") == id) return user;
        }
        return null;
    }

    /**
     * The user id goes in as a long extra, the key and type the users page puts on its own intent.
     */
    private static AgentUserDetailActivity detail(long userId) {
        Intent open = new Intent(RuntimeEnvironment.getApplication(), AgentUserDetailActivity.class).putExtra("userId", userId);
        return Robolectric.buildActivity(AgentUserDetailActivity.class, open).setup().get();
    }

    /**
     * The dialog is returned after the click so a caller can check whether it stayed open.
     */
    private static AlertDialog confirm() {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        return dialog;
    }

    /** The error a request gets, or "" when it succeeds. */
    static String errorOf(String method, String path, JSONObject body) {
        // The one-element array lets the anonymous listener hand back a result. It stays null
        // until either callback runs, and success stores "" so that a success can be told apart
        // from no answer.
        String[] outcome = new String[1];
        ApiHelper.requestAsync(new ResponseListener() {
            @Override public void onResponse(Object response) {
                outcome[0] = "";
            }

            @Override public void onError(String message) {
                outcome[0] = message;
            }
        }, RuntimeEnvironment.getApplication(), method, path, body);
        TestSupport.waitFor(() -> outcome[0] != null);
        return outcome[0];
    }

    @Test
    public void usersPageSearchesFiltersRefreshesAndOpensAUser() {
        AgentHomeActivity home = Robolectric.buildActivity(AgentHomeActivity.class).setup().get();
        home.findViewById(R.id.navAgentUsers).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The page is found by its "agent_users" tag, which is available only after the idle above
        // commits the transaction.
        UsersFragment page = (UsersFragment) home.getSupportFragmentManager().findFragmentByTag("agent_users");
        // Three users are seeded, and loadingInProgress must also be clear so that later actions
        // do not race the first load.
        TestSupport.waitFor(() -> page.users.size() == 3 && !page.loadingInProgress);
        View renter = Owners.row(page.listView, 1);
        assertEquals("Anjali Nair", Owners.text(renter, R.id.txtUserName));
        // Row 1 is the renter, user id 2, with role and account status joined by " · ".
        assertEquals("USER · ACTIVE", Owners.text(renter, R.id.txtUserRole));

        ((EditText) page.getView().findViewById(R.id.edtUserSearch)).setText("anjali");
        // After 300 ms of idle time the search is sent as typed, with status ALL, page 0 and size
        // 50 in the query.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        TestSupport.waitFor(() -> Owners.requested(server, "GET agent/users?q=anjali&status=ALL&page=0&size=50") && page.users.size() == 1);
        page.getView().findViewById(R.id.btnUsersBanned).performClick();
        // The banned filter keeps the search text, and no banned user matches it, so the empty
        // state shows the search-specific text rather than "No user accounts yet".
        TestSupport.waitFor(() -> page.users.isEmpty());
        assertEquals("No users match that search", Owners.text(page.getView(), R.id.txtUsersState));
        page.getView().findViewById(R.id.btnUsersActive).performClick();
        TestSupport.waitFor(() -> page.users.size() == 1);
        page.refreshLayout.setRefreshing(true);
        // The ACTIVE query is expected twice, once from the filter click and again after the
        // refresh, and the spinner must stop afterwards.
        TestSupport.waitFor(() -> Owners.count(server, "GET agent/users?q=anjali&status=ACTIVE&page=0&size=50") == 2 && !page.refreshLayout.isRefreshing);

        Owners.firstRow(page.listView).performClick();
        Intent open = shadowOf(home).getNextStartedActivity();
        assertEquals(AgentUserDetailActivity.class.getName(), open.getComponent().getClassName());
        // The first filtered row is the renter, so the detail intent carries 2 as a long.
        assertEquals(2, open.getLongExtra("userId", -1));
    }

    @Test
    public void usersPageAsksForTheNextPageAfterAFullOne() throws Exception {
        AgentHomeActivity home = Robolectric.buildActivity(AgentHomeActivity.class).setup().get();
        home.findViewById(R.id.navAgentUsers).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        UsersFragment page = (UsersFragment) home.getSupportFragmentManager().findFragmentByTag("agent_users");
        TestSupport.waitFor(() -> page.users.size() == 3 && !page.loadingInProgress);
        JSONArray full = new JSONArray();
        // Fifty users fill a page of size 50 exactly, which must set hasMore.
        for (int i = 0; i < 50; i++) full.put(new JSONObject().put("id", 100 + i).put("name", "User " + i));
        // The page is put into the loading state for page 0, and the full list is then delivered
        // straight through a ResponseCallback built with the page's current requestId.
        page.page = 0;
        page.loadingInProgress = true;
        new ResponseCallback(page.requestId, 3, page).onResponse(full);
        assertTrue(page.hasMore);
        Owners.firstRow(page.listView);
        // Scrolling far past the end must request page 1, keeping the empty search and the ALL
        // status.
        page.listView.scrollBy(0, 1_000_000);
        TestSupport.waitFor(() -> Owners.requested(server, "GET agent/users?q=&status=ALL&page=1&size=50"));
    }

    @Test
    public void usersScreenRetriesAfterAnErrorAndFilters() {
        // The agent endpoint fails for a renter session, which brings up the connection message
        // and the retry button. Switching back to the agent before retrying lets the retry load
        // all three users.
        TestSupport.signIn(server, TestSupport.RENTER);
        AgentUsersActivity screen = Robolectric.buildActivity(AgentUsersActivity.class).setup().get();
        TestSupport.waitFor(() -> screen.retryButton.getVisibility() == View.VISIBLE);
        assertEquals("Couldn't load users. Check your connection and try again.", Owners.text(screen, R.id.txtUsersState));
        TestSupport.signIn(server, TestSupport.AGENT);
        screen.retryButton.performClick();
        TestSupport.waitFor(() -> screen.users.size() == 3);
        screen.findViewById(R.id.btnUsersBanned).performClick();
        TestSupport.waitFor(() -> Owners.requested(server, "GET agent/users?q=&status=BANNED&page=0&size=50")
                && screen.users.isEmpty() && !screen.loadingInProgress);
        // With an empty search the banned filter's empty state reads "No user accounts yet", not
        // the search-specific text.
        assertEquals("No user accounts yet", Owners.text(screen, R.id.txtUsersState));
        // The first image button found in the toolbar is pressed as navigation up, and it must
        // finish the screen.
        Owners.find(screen.findViewById(R.id.toolbar), ImageButton.class).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void userDetailEditsBansUnbansAndChangesTheRole() {
        AgentUserDetailActivity screen = detail(2);
        // The detail loads asynchronously, and the name appearing marks the end of that load;
        // delete stays hidden for this user, unlike the freshly registered account below.
        TestSupport.waitFor(() -> "Anjali Nair".equals(screen.nameView.getText().toString()));
        assertEquals(View.GONE, screen.deleteButton.getVisibility());

        screen.findViewById(R.id.btnEditUser).performClick();
        AlertDialog edit = (AlertDialog) ShadowDialog.getLatestDialog();
        // The first EditText in the edit dialog holds the name.
        Owners.find(edit.getWindow().getDecorView(), EditText.class).setText("Anjali N");
        confirm();
        TestSupport.waitFor(() -> "Anjali N".equals(screen.nameView.getText().toString()));
        assertEquals("Anjali N", user(2).optString("name"));
        assertEquals("User details updated", ShadowToast.getTextOfLatestToast());

        screen.statusButton.performClick();
        // The first confirm has no reason yet, so the dialog must stay open; the reason is then
        // typed and confirmed again.
        AlertDialog ban = confirm();
        assertTrue(ban.isShowing());
        Owners.find(ban.getWindow().getDecorView(), EditText.class).setText("Returned the scooter damaged");
        confirm();
        TestSupport.waitFor(() -> "Unban account".contentEquals(screen.statusButton.getText()));
        assertEquals("BANNED", user(2).optString("accountStatus"));
        // The ban is proved end to end: the renter's own login must be refused with a message that
        // contains the ban reason.
        String refused = errorOf("POST", "auth/login", ApiHelper.jsonOf("email", TestSupport.RENTER, "password", TestSupport.passwordOf(TestSupport.RENTER)));
        assertTrue(refused, refused.contains("Returned the scooter damaged"));

        screen.statusButton.performClick();
        confirm();
        TestSupport.waitFor(() -> "Ban account".contentEquals(screen.statusButton.getText()));
        assertEquals("ACTIVE", user(2).optString("accountStatus"));

        screen.roleButton.performClick();
        confirm();
        // After the promotion to AGENT, the ban and edit controls are hidden for this account.
        TestSupport.waitFor(() -> "Remove agent access".contentEquals(screen.roleButton.getText()));
        assertEquals("AGENT", user(2).optString("role"));
        assertEquals("Account role updated", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, screen.statusButton.getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.btnEditUser).getVisibility());
    }

    @Test
    public void userDetailDeletesAnUnusedAccountAndRetriesAfterAnError() throws Exception {
        // Registering through the API creates an account with nothing attached to it, and it is
        // appended last in the server's user list.
        assertEquals("", errorOf("POST", "auth/register", new JSONObject().put("name", "Vivek Das").put("email", "vivek@wheelhub.example")
                .put("phone", "+919847000009").put("password", "Vivek@2024")));
        long id = server.users().get(server.users().size() - 1).getLong("id");
        // Opening the detail as the renter makes the first load fail, and signing back in as the
        // agent lets the retry load the user.
        TestSupport.signIn(server, TestSupport.RENTER);
        AgentUserDetailActivity screen = detail(id);
        TestSupport.waitFor(() -> screen.retryButton.getVisibility() == View.VISIBLE);
        TestSupport.signIn(server, TestSupport.AGENT);
        screen.retryButton.performClick();
        TestSupport.waitFor(() -> screen.deleteButton.getVisibility() == View.VISIBLE);

        screen.deleteButton.performClick();
        confirm();
        // Deleting finishes the screen with a toast, and the server then holds no user with that
        // id.
        TestSupport.waitFor(screen::isFinishing);
        assertEquals("Account deleted", ShadowToast.getTextOfLatestToast());
        assertNull(user(id));
    }
}
