package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.textfield.MaterialAutoCompleteTextView;
import com.oops.wheelhub.AgentRevenueAnalysisActivity;
import com.oops.wheelhub.AgentUserDetailActivity;
import com.oops.wheelhub.BookingActivity;
import com.oops.wheelhub.LandingActivity;
import com.oops.wheelhub.OwnerEarningsActivity;

import java.math.BigDecimal;
import java.util.concurrent.ExecutorService;

/**
 * Shared listener in which action selects both behavior and the target's expected type. A
 * mismatched target fails with ClassCastException on click.
 */
public final class DispatchClickListener implements View.OnClickListener {
    public final int action;
    public final Object target;

    public DispatchClickListener(int action, Object target) {
        this.action = action;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        int action = this.action;
        int one = 1;
        int zero = 0;
        Object target = this.target;
        switch (action) {
            case 0:
                ((AgentBookingDetailsFragment) target).getParentFragmentManager().popBackStack();
                return;
            case 1:
                View section = (LinearLayout) target;
                int pageIndex = AgentRevenueAnalysisActivity.DEFAULT_PAGE_INDEX;
                // Visible (0) becomes gone (8). Anything else, including invisible, becomes
                // visible.
                int visibility = section.getVisibility() == 0 ? 8 : zero;
                section.setVisibility(visibility);
                return;
            case 2:
                BaseFragment fragment = (AgentSettingsFragment) target;
                Context context = fragment.requireContext();
                ExecutorService executor = ApiHelper.executor;
                // Empties the whole session preference file before LandingActivity opens.
                context.getApplicationContext().getSharedPreferences("wheelhub_session", 0).edit().clear().apply();
                Intent intent = new Intent(fragment.requireContext(), LandingActivity.class);
                // FLAG_ACTIVITY_NEW_TASK | FLAG_ACTIVITY_CLEAR_TASK
                intent.setFlags(268468224);
                fragment.startActivity(intent);
                return;
            case 3:
                AgentUserDetailActivity activity = ((UserDetailCallback) target).activity;
                int pageIndex2 = AgentUserDetailActivity.DEFAULT_PAGE_INDEX;
                activity.loadUser();
                return;
            case 4:
                CompoundButton button = (CompoundButton) target;
                BigDecimal zeroMoney = BookingActivity.ZERO_MONEY;
                // Flips the checked state by hand on each click.
                boolean z = true ^ button.isChecked();
                button.setChecked(z);
                return;
            case 5:
                ((MyBookingsFragment) target).fetchBookings();
                return;
            case 6:
                ClearTextEndIconDelegate animationTarget = (ClearTextEndIconDelegate) target;
                EditText input = animationTarget.inputField;
                if (input != null) {
                    Editable text = input.getText();
                    // Focus is handed to the input only when the clicked view held it.
                    if (view.hasFocus()) {
                        animationTarget.inputField.requestFocus();
                    }
                    // The text may be null, yet the clear notification still fires.
                    if (text != null) {
                        text.clear();
                    }
                    animationTarget.notifyCleared();
                }
                return;
            case 7:
                ((DropdownMenuEndIcon) target).togglePopup();
                return;
            case 8:
                Activity activity2 = (OwnerEarningsActivity) target;
                int earningsFlag = OwnerEarningsActivity.DEFAULT_EARNINGS_FLAG;
                activity2.finish();
                return;
            case 9:
                PasswordToggleHolder holder = (PasswordToggleHolder) target;
                TextView input2 = holder.passwordField;
                if (input2 != null) {
                    // Caret position is saved because swapping the transformation method can move
                    // the cursor.
                    int selectionEnd = input2.getSelectionEnd();
                    TextView current = holder.passwordField;
                    // masked is 1 when the field currently hides its text with a password
                    // transformation.
                    int masked = current == null || !(current.getTransformationMethod() instanceof PasswordTransformationMethod) ? zero : one;
                    TextView field = holder.passwordField;
                    if (masked != 0) {
                        field.setTransformationMethod(null);
                    } else {
                        field.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    }
                    // -1 means no selection, so nothing is restored.
                    if (selectionEnd >= 0) {
                        holder.passwordField.setSelection(selectionEnd);
                    }
                    holder.refreshState();
                }
                return;
            default:
                ((MaterialAutoCompleteTextView) target).showDropDown();
                return;
        }
    }
}
