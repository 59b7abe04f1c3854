/*
 * Routes a click by target type: an AgentVehicleManagementActivity target handles screen buttons,
 * otherwise target is a RentalAdapter whose host handles the row; kind picks the action in both
 * cases.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.oops.wheelhub.AgentAddVehicleActivity;
import com.oops.wheelhub.AgentVehicleManagementActivity;

/**
 * Clicks of the agent's listings. On the listings screen: 0 retries, 1 closes, 2 adds a platform
 * vehicle. On a row: 1 approves, 2 rejects and 3 removes (both ask a reason), 4 restores; the
 * three-argument form edits the row's vehicle.
 */
public final class VehicleClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;
    public final Vehicle vehicle;
    public final ListingViewHolder holder;

    public VehicleClickListener(AgentVehicleManagementActivity activity, int kind) {
        this(activity, null, null, kind);
    }

    public VehicleClickListener(RentalAdapter adapter, Vehicle vehicle, ListingViewHolder holder) {
        // Kind 5 marks the edit case, which is tested before any other row action.
        this(adapter, holder, vehicle, 5);
    }

    /**
     * target is either the activity or a RentalAdapter; holder and vehicle are null for the
     * activity form.
     */
    public VehicleClickListener(Object target, ListingViewHolder holder, Vehicle vehicle, int kind) {
        this.kind = kind;
        this.target = target;
        this.vehicle = vehicle;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        if (target instanceof AgentVehicleManagementActivity) {
            AgentVehicleManagementActivity activity = (AgentVehicleManagementActivity) target;
            // Kinds other than 0 and 1 all open the add screen.
            if (kind == 0) activity.loadVehicles();
            else if (kind == 1) activity.finish();
            else activity.startActivity(new Intent(activity, AgentAddVehicleActivity.class));
            return;
        }
        Context context = view.getContext();
        if (kind == 5) {
            // The Vehicle goes as a Serializable extra under edit_agent_vehicle.
            context.startActivity(new Intent(context, AgentAddVehicleActivity.class).putExtra("edit_agent_vehicle", vehicle));
            return;
        }
        MultiTaskHandler handler = (MultiTaskHandler) ((RentalAdapter) target).host;
        // Taken at click time, so it reflects the row's current place in the adapter, not the one
        // it was bound at.
        int position = holder.getBindingAdapterPosition();
        // Restore uses the same approve call as approve.
        if (kind == 1 || kind == 4) {
            handler.approve(vehicle, position);
            return;
        }
        // Removing is reason kind 0, rejecting any other.
        String title = (kind == 3 ? "Remove " : "Reject ") + vehicle.name;
        // A fragment host gets ReasonCallback; otherwise the host is taken to be the activity and
        // gets a position-based action.
        if (handler.target instanceof AgentVehicleManagementFragment) {
            AgentVehicleManagementFragment.showReasonDialog((AgentVehicleManagementFragment) handler.target, title,
                    new ReasonCallback(handler, vehicle, kind == 3 ? 0 : 1));
        } else {
            AgentVehicleManagementActivity.showRejectDialog((AgentVehicleManagementActivity) handler.target, title,
                    new SideSheetStateAction(position, kind == 3 ? 0 : 1, new TargetHolder(handler.target)));
        }
    }
}
