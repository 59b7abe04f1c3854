/*
 * Click listener for RegisterActivity: action 0 submits the registration, and any other action
 * closes the activity.
 */
package unnamed;

import android.view.View;

import com.oops.wheelhub.R;
import com.oops.wheelhub.RegisterActivity;

public final class RegisterClickListener implements View.OnClickListener {
    public final int action;
    public final RegisterActivity activity;

    public RegisterClickListener(RegisterActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0:
                activity.submitRegistration();
                return;
            default:
                // overridePendingTransition follows finish so that the closing activity uses the
                // auth enter-left and exit-right animations.
                activity.finish();
                activity.overridePendingTransition(R.anim.auth_enter_left, R.anim.auth_exit_right);
                return;
        }
    }
}
