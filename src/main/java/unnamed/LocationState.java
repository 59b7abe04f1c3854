package unnamed;

import com.oops.wheelhub.LoginActivity;
import com.oops.wheelhub.RegisterActivity;

import org.json.JSONObject;

/**
 * Response listener of the account requests, chosen by kind: 6 signs in (LoginActivity), 12
 * registers (RegisterActivity). host is the screen that asked; detail and extra are what it sent
 * along (email and password for the account requests).
 */
public final class LocationState implements ResponseListener {
    public final Object host;
    public final Object detail;
    public final Object extra;
    public final int kind;

    public LocationState(Object host, Object detail, Object extra, int kind) {
        this.host = host;
        this.detail = detail;
        this.extra = extra;
        this.kind = kind;
    }

    @Override
    public void onResponse(Object response) {
        switch (kind) {
            case 6:
                // The session is stored before the role picks the home screen.
                ApiHelper.saveSession((LoginActivity) host, (JSONObject) response);
                new PhotoCompressTask(this, 15, response).run();
                return;
            case 12:
                // A new account is signed in straight away.
                ApiHelper.saveSession((RegisterActivity) host, (JSONObject) response);
                new ActionRunnable(27, this).run();
                return;
        }
    }

    @Override
    public void onError(String message) {
        switch (kind) {
            case 6:
                ((LoginActivity) host).setLoading(false);
                ErrorMessages.showErrorMessage((LoginActivity) host, message);
                return;
            case 12:
                ((RegisterActivity) host).setLoading(false);
                ErrorMessages.showErrorMessage((RegisterActivity) host, message);
                return;
        }
    }
}
