/*
 * Starts the stub server and builds the launcher activity through Robolectric. It then prints the
 * server's base URL, the activity's class name and an indented outline of the visible views under
 * landingRoot. The server is stopped in a finally block even when building the activity throws.
 */
package com.oops.wheelhub;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubs.StubServer;

/**
 * The README's start command: runs the app from its launcher screen under Robolectric against the
 * stubs/ server and prints what that first screen holds.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() {
        StubServer server = StubServer.start();
        try {
            // setup() runs create, start and resume, so the layout is inflated before findViewById
            // looks up landingRoot.
            LandingActivity landing = Robolectric.buildActivity(LandingActivity.class).setup().get();
            System.out.println("WheelHub is running against " + server.baseUrl() + ". First screen: "
                    + landing.getClass().getSimpleName());
            print(landing.findViewById(R.id.landingRoot), "  ");
        } finally {
            server.stop();
        }
    }

    private static void print(View view, String indent) {
        // Returning here skips a hidden view together with all of its children, since the
        // recursion below is never reached.
        if (view.getVisibility() != View.VISIBLE) return;
        String line = view.getClass().getSimpleName();
        if (view.getId() != View.NO_ID) line += " #" + view.getResources().getResourceEntryName(view.getId());
        if (view instanceof TextView) line += " \"" + ((TextView) view).getText() + "\"";
        if (view.hasOnClickListeners()) line += " (tap)";
        System.out.println(indent + line);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) print(group.getChildAt(i), indent + "  ");
        }
    }
}
