/*
 * Fetches the current user's profile and stores its name, email and phone in the session.
 * refreshSession starts an asynchronous GET of "me" with this class as the listener.
 */
package unnamed;

import android.content.Context;
import android.util.Log;

import org.json.JSONObject;

/**
 * Brings the stored session's contact details up to date from the server's profile.
 */
public final class SessionRefresher implements ResponseListener {
    public final Context context;

    public SessionRefresher(Context context) {
        // Keeps the application context, so the caller's activity is not held while the request
        // runs.
        this.context = context.getApplicationContext();
    }

    public static void refreshSession(Context context) {
        ApiHelper.requestAsync(new SessionRefresher(context), context, "GET", "me", null);
    }

    @Override
    public void onResponse(Object response) {
        // Any answer other than a JSON object is dropped without changing the session.
        if (!(response instanceof JSONObject)) return;
        JSONObject profile = (JSONObject) response;
        // Each field missing from the profile falls back to the stored value, so a partial profile
        // updates only what it contains.
        ApiHelper.saveContactInfo(context, profile.optString("name", ApiHelper.getSessionName(context)),
                profile.optString("email", ApiHelper.getSessionEmail(context)),
                profile.optString("phone", ApiHelper.getSessionPhone(context)));
    }

    /** A background refresh that fails keeps the stored details; the next one tries again. */
    @Override
    public void onError(String message) {
        Log.w("SessionRefresher", message);
    }
}
