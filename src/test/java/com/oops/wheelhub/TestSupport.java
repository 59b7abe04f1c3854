/*
 * Helpers the job tests share: passwordOf derives each seed password from the email, and signIn
 * logs in on the stub server and stores the session the way ApiHelper keeps it. waitFor pumps the
 * main looper until a condition holds, and finishRequests drains the ApiHelper and
 * VehicleImageLoader executors. A test signs in before any request that needs the token, and calls
 * finishRequests before stopping the server.
 */
package com.oops.wheelhub;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.ThreadPoolExecutor;
import java.util.function.BooleanSupplier;

import stubs.StubServer;
import unnamed.ApiHelper;
import unnamed.VehicleImageLoader;

/** Shared by the job tests: the stubs/ server, a signed-in session and waiting for replies. */
public final class TestSupport {
    public static final String AGENT = "agent@wheelhub.example";
    public static final String RENTER = "renter@wheelhub.example";
    public static final String OWNER = "owner@wheelhub.example";
    /** The seed's password of each account: "Agent@2024", "Renter@2024", "Owner@2024". */
    public static String passwordOf(String email) {
        // Needs an '@' after the first character; the result is the local part with its first
        // letter upper-cased, then "@2024". With no '@', indexOf gives -1 and substring throws.
        return Character.toUpperCase(email.charAt(0)) + email.substring(1, email.indexOf('@')) + "@2024";
    }

    private TestSupport() {
    }

    public static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    /** Stores the session that logging in as email gives, as the login screen does. */
    public static void signIn(StubServer server, String email) {
        ApiHelper.saveSession(context(), server.login(email, passwordOf(email)));
    }

    /** Runs the main looper until condition holds, while requests run on their worker threads. */
    public static void waitFor(BooleanSupplier condition) {
        // A 10-second wall-clock deadline, checked only after the condition, so a condition that
        // already holds is never reported as a timeout.
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            // Replies that worker threads post to the main looper run only when the test idles it,
            // so the condition is tested after each drain.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting");
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // An interrupted wait fails the test instead of being swallowed.
                throw new AssertionError(e);
            }
        }
    }

    /**
     * Waits for the requests and image loads still under way and runs their replies, so none lands
     * on the main looper while the next test sets up.
     */
    public static void finishRequests() {
        // Both casts assume the executors are ThreadPoolExecutors; anything else throws
        // ClassCastException here.
        ThreadPoolExecutor requests = (ThreadPoolExecutor) ApiHelper.executor;
        ThreadPoolExecutor images = (ThreadPoolExecutor) VehicleImageLoader.executor;
        // Settled means no task is running and none is queued in either pool.
        BooleanSupplier settled = () -> requests.getActiveCount() == 0 && requests.getQueue().isEmpty()
                && images.getActiveCount() == 0 && images.getQueue().isEmpty();
        do {
            waitFor(settled);
            // A reply posted after waitFor's last run of the looper, or a request that one starts.
            shadowOf(Looper.getMainLooper()).idle();
        } while (!settled.getAsBoolean());
    }
}
