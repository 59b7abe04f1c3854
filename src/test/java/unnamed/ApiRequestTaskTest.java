/*
 * Sends requests through ApiHelper.requestAsync and uploadFiles to a stub server started for each
 * test. The shared listener records the last response or error, and waitFor idles the main looper
 * until one arrives. The assertions then read the server's log of received requests. After each
 * test, finishRequests runs before the server stops, so no reply is left to land during the next
 * test's setup.
 */
package unnamed;

import static com.oops.wheelhub.TestSupport.OWNER;
import static com.oops.wheelhub.TestSupport.RENTER;
import static com.oops.wheelhub.TestSupport.context;
import static com.oops.wheelhub.TestSupport.signIn;
import static com.oops.wheelhub.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.oops.wheelhub.TestSupport;
import stubs.StubServer;

/** Requests and photo uploads through the app's own tasks, against the stubs/ server. */
@RunWith(RobolectricTestRunner.class)
public class ApiRequestTaskTest {
    private StubServer server;
    /**
     * Set by the listener when the main looper is idled; a test resets it to null before reusing
     * the listener.
     */
    private Object result;
    private String error;
    private final ResponseListener listener = new ResponseListener() {
        @Override public void onResponse(Object response) { result = response; }
        @Override public void onError(String message) { error = message; }
    };

    @Before public void start() { server = StubServer.start(); }

    @After public void stop() {
        TestSupport.finishRequests();
        server.stop();
    }

    private StubServer.Request last() {
        // The most recent request the server recorded; assumes there is at least one.
        return server.requests().get(server.requests().size() - 1);
    }

    @Test
    public void tokenGoesOnlyWhereItBelongs() {
        signIn(server, RENTER);
        ApiHelper.requestAsync(listener, context(), "GET", "me", null);
        waitFor(() -> result != null);
        assertEquals("Anjali Nair", ((JSONObject) result).optString("name"));
        // The Authorization header is "Bearer " followed by the token that signIn saved.
        assertEquals("Bearer " + ApiHelper.sessionPrefs(context()).getString("token", ""), last().authorization);

        result = null;
        ApiHelper.requestAsync(listener, context(), "GET", "vehicles/1/booked-ranges", null);
        waitFor(() -> result != null);
        // booked-ranges goes out without an Authorization header, even while signed in.
        assertNull(last().authorization);
    }

    @Test
    public void errorBodyBecomesTheTextAndCodeShown() {
        signIn(server, RENTER);
        ApiHelper.requestAsync(listener, context(), "GET", "agent/dashboard", null);
        waitFor(() -> error != null);
        // A renter calling an agent endpoint gets back the server's message, a newline, then
        // "Error code: " with the WH- code.
        assertEquals("This action is for rental agents. Sign in with an agent account.\nError code: WH-AGENT-ROLE-REQUIRED", error);
    }

    private List<File> photos(int count) throws Exception {
        List<File> files = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            File f = File.createTempFile("photo", ".jpg");
            // The last byte is i, so each file's content differs.
            Files.write(f.toPath(), new byte[] {(byte) 0xFF, (byte) 0xD8, (byte) i});
            files.add(f);
        }
        return files;
    }

    @Test
    public void uploadsGoOneAfterAnotherAndStopAtTheFirstError() throws Exception {
        signIn(server, OWNER);
        ApiHelper.uploadFiles(context(), "1", photos(3), listener);
        waitFor(() -> result != null || error != null);
        assertNull(error);
        // A finished upload run reports JSONObject.NULL, not the last vehicle returned.
        assertEquals(JSONObject.NULL, result);
        List<String> paths = new ArrayList<>();
        for (StubServer.Request r : server.requests()) if (r.path.contains("/photos/")) paths.add(r.path);
        // One request per photo, numbered 1 to 3 in order.
        assertEquals(List.of("vehicles/1/photos/1", "vehicles/1/photos/2", "vehicles/1/photos/3"), paths);
        for (JSONObject v : server.vehicles()) {
            // Photo 1 starts a new set and each later photo adds its place, so vehicle 1 ends with
            // three URLs.
            if (v.optLong("id") == 1) assertEquals(3, v.getJSONArray("imageUrls").length());
        }

        int before = server.requests().size();
        result = null;
        // Vehicle 99 does not exist, so the first upload fails.
        ApiHelper.uploadFiles(context(), "99", photos(3), listener);
        waitFor(() -> error != null);
        // Drained before counting, so a second upload, had one been sent, would already be
        // recorded.
        TestSupport.finishRequests();
        assertNull(result);
        // Only the first upload reached the server; the run stopped at its error.
        assertEquals(before + 1, server.requests().size());
        assertTrue(error, error.contains("not found"));
    }
}
