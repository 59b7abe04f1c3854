/*
 * Tests the start, landing, login, registration and logout flows against a fresh local server for
 * each test. Public static helpers read the text of the latest dialog, wait for the next started
 * activity and check that it opens as a fresh task, so other test classes can reuse them. Landing
 * routes by the stored session role. Login and registration refuse bad input before sending
 * anything, then store the session and open the renter home, and logout clears the session for
 * either role.
 */
package com.oops.wheelhub;

import static com.oops.wheelhub.TestSupport.RENTER;
import static com.oops.wheelhub.TestSupport.context;
import static com.oops.wheelhub.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatDelegate;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.StubServer;
import unnamed.ApiHelper;

/** Issue 7: start, landing, login, register and logout. */
@RunWith(RobolectricTestRunner.class)
public class AuthTest {
    /**
     * The server is restarted for each test, so its request list starts empty, which checks such
     * as requests().get(0) and isEmpty() rely on.
     */
    StubServer server;

    @Before
    public void startServer() {
        server = StubServer.start();
    }

    @After
    public void stopServer() {
        TestSupport.finishRequests();
        server.stop();
    }

    /** Every text the latest dialog (the app's message sheet) shows, joined by new lines. */
    public static String shownMessage() {
        // With no dialog, or one that is no longer showing, the result is "", so a contains check
        // fails instead of throwing.
        Dialog dialog = ShadowDialog.getLatestDialog();
        StringBuilder text = new StringBuilder();
        if (dialog != null && dialog.isShowing()) collect(dialog.getWindow().getDecorView(), text);
        return text.toString();
    }

    /**
     * A depth-first walk that appends every TextView's text followed by a newline; buttons and
     * edit fields are TextViews too, so their text is included.
     */
    private static void collect(View view, StringBuilder text) {
        if (view instanceof TextView) text.append(((TextView) view).getText()).append('\n');
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), text);
        }
    }

    /** Waits for the next screen the activity starts. */
    public static Intent nextStarted(Activity activity) {
        Intent[] next = new Intent[1];
        // The intent is assigned inside the condition, so each poll is kept and the wait ends on
        // the first non-null one; the array is needed because the lambda can capture only
        // effectively final locals.
        waitFor(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }

    public static void assertOpensFresh(Intent intent, Class<?> screen) {
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        // Masking with both flags checks that both are set while ignoring any others; an intent
        // with only NEW_TASK gives a masked value that differs, and the check fails.
        int clearTask = Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK;
        assertEquals(clearTask, intent.getFlags() & clearTask);
    }

    @Test
    public void appStartsInNightMode() {
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
    }

    @Test
    public void landingLoggedOutShowsMutedLoopingVideoAndOpensLoginAndRegister() {
        LandingActivity landing = Robolectric.buildActivity(LandingActivity.class).setup().get();
        VideoView video = landing.findViewById(R.id.landingVideo);
        // The last segment of the video URI is a resource id, which is resolved back to its name
        // with the package part before ':' dropped.
        int videoId = Integer.parseInt(Uri.parse(shadowOf(video).getVideoURIString()).getLastPathSegment());
        assertEquals("raw/landing_video", landing.getResources().getResourceName(videoId).split(":")[1]);
        MediaPlayer player = new MediaPlayer();
        // A player at full volume is handed to the prepared listener, which must turn looping on
        // and set both channels to zero; a sum of 0 checks both.
        player.setVolume(1f, 1f);
        shadowOf(video).getOnPreparedListener().onPrepared(player);
        assertTrue(player.isLooping());
        assertEquals(0f, shadowOf(player).getLeftVolume() + shadowOf(player).getRightVolume(), 0f);
        assertTrue(landing.playVideo);
        // A video that fails is passed over without an error dialog.
        assertTrue(shadowOf(video).getOnErrorListener().onError(player, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0));

        landing.findViewById(R.id.btnLogin).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(landing).getNextStartedActivity().getComponent().getClassName());
        landing.findViewById(R.id.btnRegister).performClick();
        assertEquals(RegisterActivity.class.getName(), shadowOf(landing).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void landingLoggedInGoesStraightToTheRolesHome() {
        // A lowercase "owner" role routes to the agent home and "USER" routes to MainActivity. The
        // landing finishes before inflating its content, so landingContent is never found.
        ApiHelper.sessionPrefs(context()).edit().putString("token", "t").putString("role", "owner").apply();
        LandingActivity landing = Robolectric.buildActivity(LandingActivity.class).setup().get();
        assertOpensFresh(shadowOf(landing).getNextStartedActivity(), AgentHomeActivity.class);
        assertTrue(landing.isFinishing());
        assertNull(landing.findViewById(R.id.landingContent));

        ApiHelper.sessionPrefs(context()).edit().putString("role", "USER").apply();
        landing = Robolectric.buildActivity(LandingActivity.class).setup().get();
        assertOpensFresh(shadowOf(landing).getNextStartedActivity(), MainActivity.class);
    }

    @Test
    public void loginStoresTheSessionAndOpensTheRenterHome() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // No credential provider answers here, so nothing is filled in.
        assertEquals("", login.emailField.getText().toString());

        // The sent email must equal RENTER exactly, so the padding and capitals typed here are
        // expected to be normalized before the request.
        login.emailField.setText(" Renter@WheelHub.Example ");
        login.passwordField.setText("Renter@2024");
        // The keyboard's done action submits like the button, which stays disabled with a progress
        // label until the request ends.
        login.passwordField.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_DONE);
        assertFalse(login.submitButton.isEnabled());
        assertEquals("Signing in…", login.submitButton.getText().toString());

        assertOpensFresh(nextStarted(login), MainActivity.class);
        assertTrue(login.isFinishing());
        // The renter is user 2 on the server, and a token must have been stored alongside that id.
        assertEquals("2", ApiHelper.sessionPrefs(context()).getString("user_id", ""));
        assertNotNull(ApiHelper.sessionPrefs(context()).getString("token", null));
        StubServer.Request sent = server.requests().get(0);
        assertEquals("POST auth/login", sent.method + " " + sent.path);
        assertEquals(RENTER, new JSONObject(sent.body).getString("email"));
    }

    @Test
    public void loginRefusalsAndAWrongPasswordShowTheirMessages() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Empty fields and then a malformed email are refused before sending, as the empty request
        // list confirms.
        login.findViewById(R.id.btnLoginSubmit).performClick();
        assertTrue(shownMessage().contains("Enter your email address and password to sign in."));
        login.emailField.setText("renter@");
        login.passwordField.setText("x");
        login.findViewById(R.id.btnLoginSubmit).performClick();
        assertTrue(shownMessage().contains("Enter a valid email address and try again."));
        assertTrue(server.requests().isEmpty());

        login.emailField.setText(RENTER);
        login.passwordField.setText("Wrong@2024");
        login.findViewById(R.id.btnLoginSubmit).performClick();
        // A refusal from the server enables the button again with its "Login" label, and no token
        // is stored.
        waitFor(login.submitButton::isEnabled);
        assertEquals("Login", login.submitButton.getText().toString());
        assertTrue(shownMessage().contains("The email or password is incorrect. Check both and try again."));
        assertNull(ApiHelper.sessionPrefs(context()).getString("token", null));
    }

    @Test
    public void registerCreatesTheAccountSignsInAndOpensHome() throws Exception {
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        register.nameInput.setText("Meera Das");
        register.emailInput.setText("Meera@Example.com");
        // This phone input is expected to be sent as "+919876543210", and the email to be stored
        // in lowercase.
        register.phoneInput.setText("0091 98765-43210");
        register.passwordInput.setText("Secret#2024");
        register.findViewById(R.id.btnRegisterSubmit).performClick();
        assertEquals("Creating account…", register.submitButton.getText().toString());

        assertOpensFresh(nextStarted(register), MainActivity.class);
        assertEquals("Registered successfully!", ShadowToast.getTextOfLatestToast());
        assertEquals("meera@example.com", ApiHelper.getSessionEmail(context()));
        JSONObject sent = new JSONObject(server.requests().get(0).body);
        assertEquals("+919876543210", sent.getString("phone"));
        assertTrue(server.users().stream().anyMatch(u -> "meera@example.com".equals(u.optString("email"))));
    }

    @Test
    public void registerRefusesEachBadFieldAndAnEmailInUse() {
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        register.nameInput.setText("Meera");
        // Each step fixes one field, so the next message names the next check to fail: the missing
        // fields, then email, phone and password, in that order.
        register.submitRegistration();
        assertTrue(shownMessage().contains("Complete these details to create your account: email, phone number, password."));
        register.emailInput.setText("meera.example.com");
        register.phoneInput.setText("09876543210");
        register.passwordInput.setText("secret");
        register.submitRegistration();
        assertTrue(shownMessage().contains("Enter a valid email address"));
        register.emailInput.setText(RENTER);
        register.submitRegistration();
        assertTrue(shownMessage().contains("Enter the 10-digit mobile number after +91."));
        register.phoneInput.setText("+91 98765 43210");
        register.submitRegistration();
        assertTrue(shownMessage().contains("Use at least 8 characters"));
        assertTrue(server.requests().isEmpty());

        // Once every field passes, a request is sent, and the server refuses RENTER's address
        // because it is already registered.
        register.passwordInput.setText("Secret#2024");
        register.submitRegistration();
        waitFor(register.submitButton::isEnabled);
        assertTrue(shownMessage().contains("This email is already registered. Please try logging in."));
        // Back leaves the way the "Log in" link does.
        register.getOnBackPressedDispatcher().onBackPressed();
        assertTrue(register.isFinishing());
    }

    @Test
    public void logoutClearsTheSessionAndReturnsToLanding() {
        TestSupport.signIn(server, RENTER);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The main looper is idled after switching tabs so the profile page is attached before its
        // logout button is looked up.
        main.selectTab(R.id.nav_profile);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        main.findViewById(R.id.btnLogout).performClick();
        assertOpensFresh(nextStarted(main), LandingActivity.class);
        assertNull(ApiHelper.sessionPrefs(context()).getString("token", null));

        TestSupport.signIn(server, TestSupport.AGENT);
        AgentHomeActivity agent = Robolectric.buildActivity(AgentHomeActivity.class).setup().get();
        agent.showPage("agent_settings");
        shadowOf(android.os.Looper.getMainLooper()).idle();
        agent.findViewById(R.id.btnAgentSettingsLogout).performClick();
        assertOpensFresh(nextStarted(agent), LandingActivity.class);
        // The agent's logout leaves the session preferences completely empty, not just without a
        // token.
        assertTrue(ApiHelper.sessionPrefs(context()).getAll().isEmpty());
    }
}
