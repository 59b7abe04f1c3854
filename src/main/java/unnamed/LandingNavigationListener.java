/*
 * Click handler for the landing screen: mode 0 opens LoginActivity and any other mode opens
 * RegisterActivity. Both use the same pair of slide-up animations.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.oops.wheelhub.LandingActivity;
import com.oops.wheelhub.LoginActivity;
import com.oops.wheelhub.R;
import com.oops.wheelhub.RegisterActivity;

public final class LandingNavigationListener implements View.OnClickListener {

	public final int mode;
	public final LandingActivity activity;

	public LandingNavigationListener(LandingActivity landingActivity, int mode) {
		this.mode = mode;
		this.activity = landingActivity;
	}

	@Override
	public final void onClick(View view) {
		LandingActivity landingActivity = this.activity;
		switch (mode) {
			case 0:
				landingActivity.startActivity(new Intent(landingActivity, LoginActivity.class));
				// overridePendingTransition must follow startActivity so these animations apply to
				// that launch.
				landingActivity.overridePendingTransition(R.anim.auth_enter_up, R.anim.landing_exit_up);
				break;
			// Every non-zero mode leads to registration.
			default:
				landingActivity.startActivity(new Intent(landingActivity, RegisterActivity.class));
				landingActivity.overridePendingTransition(R.anim.auth_enter_up, R.anim.landing_exit_up);
				break;
		}
	}
}
