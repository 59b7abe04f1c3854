/*
 * Routes a click to one of eleven behaviours, chosen by the integer action given at construction.
 * Each case casts the shared target object to the type that action expects, so an action paired
 * with the wrong target fails with a ClassCastException. The behaviours are popping a fragment
 * back stack, toggling a section's visibility, logging out, calling loadUser or fetchBookings,
 * flipping a checkable button, clearing a text field, toggling a drop-down popup or password mask,
 * finishing an activity, and showing an auto-complete drop-down.
 */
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
import com.oops.wheelhub.AgentUserDetailActivity;
import com.oops.wheelhub.LandingActivity;
import com.oops.wheelhub.OwnerEarningsActivity;

public final class DispatchClickListener implements View.OnClickListener {
    public final int action;
    public final Object target;

    public DispatchClickListener(int action, Object target) {
        this.action = action;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        Object target = this.target;
        switch (action) {
            case 0:
                ((AgentBookingDetailsFragment) target).getParentFragmentManager().popBackStack();
                return;
            case 1:
                View section = (LinearLayout) target;
                // Visible becomes gone. Anything else, including invisible, becomes visible.
                int visibility = section.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE;
                section.setVisibility(visibility);
                return;
            case 2:
                BaseFragment fragment = (AgentSettingsFragment) target;
                Context context = fragment.requireContext();
                // Wipes every entry in the wheelhub_session preferences file, and apply writes the
                // change asynchronously.
                context.getApplicationContext().getSharedPreferences("wheelhub_session", Context.MODE_PRIVATE).edit().clear().apply();
                Intent intent = new Intent(fragment.requireContext(), LandingActivity.class);
                // NEW_TASK together with CLEAR_TASK discards every activity already in the task,
                // so pressing back cannot return to screens opened before logout.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                fragment.startActivity(intent);
                return;
            case 3:
                AgentUserDetailActivity activity = ((UserDetailCallback) target).activity;
                activity.loadUser();
                return;
            case 4:
                CompoundButton button = (CompoundButton) target;
                button.setChecked(!button.isChecked());
                return;
            case 5:
                ((MyBookingsFragment) target).fetchBookings();
                return;
            case 6:
                ClearTextEndIconDelegate clearTextIcon = (ClearTextEndIconDelegate) target;
                EditText input = clearTextIcon.inputField;
                // With no input field attached, nothing is cleared and notifyCleared is not
                // called.
                if (input != null) {
                    Editable text = input.getText();
                    // Focus moves from the clicked icon to the field only when the icon currently
                    // holds it.
                    if (view.hasFocus()) {
                        clearTextIcon.inputField.requestFocus();
                    }
                    if (text != null) {
                        text.clear();
                    }
                    clearTextIcon.notifyCleared();
                }
                return;
            case 7:
                ((DropdownMenuEndIcon) target).togglePopup();
                return;
            case 8:
                Activity activity2 = (OwnerEarningsActivity) target;
                activity2.finish();
                return;
            case 9:
                PasswordToggleHolder holder = (PasswordToggleHolder) target;
                TextView input2 = holder.passwordField;
                if (input2 != null) {
                    // The cursor position is saved because replacing the transformation method can
                    // reset the selection; a value of -1 means no selection and is not restored.
                    int selectionEnd = input2.getSelectionEnd();
                    TextView current = holder.passwordField;
                    // masked is true when the field currently hides its text with a password
                    // transformation.
                    boolean masked = current != null && current.getTransformationMethod() instanceof PasswordTransformationMethod;
                    TextView field = holder.passwordField;
                    if (masked) {
                        field.setTransformationMethod(null);
                    } else {
                        field.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    }
                    if (selectionEnd >= 0) {
                        holder.passwordField.setSelection(selectionEnd);
                    }
                    holder.refreshState();
                }
                return;
            // Any action value outside 0 to 9 lands here and opens the auto-complete drop-down.
            default:
                ((MaterialAutoCompleteTextView) target).showDropDown();
                return;
        }
    }
}
