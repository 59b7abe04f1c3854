/*
 * Feeds a list adapter from one of three sources chosen by viewType: the users list of an
 * AgentUsersActivity, the users list of a UsersFragment, or an ArrayList of Booking. The untyped
 * data field is cast according to viewType in getItemCount and onBindViewHolder, so constructor
 * arguments must match the mode, or the first use throws ClassCastException. onCreateViewHolder
 * inflates the row layout and caches its child views in a holder. onBindViewHolder then fills
 * those views from a JSONObject user or a Booking, using formatDate for booking dates.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.oops.wheelhub.AgentUsersActivity;
import com.oops.wheelhub.OwnerEarningsActivity;
import com.oops.wheelhub.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONObject;

/** Backs the agent user lists (modes 0 and 1) and the owner earnings list (any other mode). */
public final class EarningsAdapter extends RecyclerViewAdapter {
    /**
     * Cast per viewType: AgentUsersActivity for 0, UsersFragment for 1, and ArrayList<Booking> for
     * anything else.
     */
    public Object data;
    /**
     * Fixed at construction; it selects the data source, the row layout and the holder class
     * together.
     */
    public final int viewType;
    
    public EarningsAdapter(int viewType, Object data) {
        this.viewType = viewType;
        this.data = data;
    }
    
    /**
     * Selects the booking earnings mode but leaves data null, so a booking list must be assigned
     * before the adapter is queried.
     */
    public EarningsAdapter() { 
        this.viewType = 2;
    }
    
   // Tries each known pattern in turn; falls back to the trimmed input when none matches.
   public static String formatDate(String raw) {
        // Null or blank input gets a placeholder instead of being parsed.
        if (raw == null || raw.trim().isEmpty()) return "Date unavailable";
        String clean = raw.trim();
        // Patterns are tried in this order. DateFormat.parse(String) accepts a matching prefix and
        // ignores trailing text, so the date-only pattern already succeeds for any input that
        // begins with a valid year-month-day. The time patterns only matter when that first
        // pattern fails.
        String[] patterns = {"yyyy-MM-dd", "yyyy-MM-dd'T'HH:mm:ss", "yyyy-MM-dd HH:mm:ss"};
        for (String pattern : patterns) {
            try {
                SimpleDateFormat input = new SimpleDateFormat(pattern, Locale.US);
                // Non-lenient parsing rejects out-of-range fields such as month 13 instead of
                // rolling them into the next year.
                input.setLenient(false);
                // Longer input, such as a timestamp with milliseconds and a zone suffix, is cut to
                // 19 characters, the length of yyyy-MM-dd'T'HH:mm:ss.
                String source = clean.length() > 19 ? clean.substring(0, 19) : clean;
                java.util.Date parsed = input.parse(source);
                // The output uses the device's default locale, so month abbreviations follow the
                // user's language.
                if (parsed != null) return new SimpleDateFormat("dd MMM yyyy", Locale.getDefault()).format(parsed);
            } catch (ParseException ignored) {
            }
        }
        return clean;
    }

    @Override public int getItemCount() { 
        // The count comes from the same source that onBindViewHolder indexes by position, which
        // keeps positions in range.
        switch (viewType) {
            case 0: return ((AgentUsersActivity) data).users.size();
            case 1: return ((UsersFragment) data).users.size();
            default: return ((ArrayList<Booking>) data).size();
        }
     }

    @Override public BaseViewHolder onCreateViewHolder(ViewGroup parent) {
        // Each branch passes parent with attachToRoot false, so the row takes its layout params
        // from parent without being added to it.
        switch (viewType) {
            case 0: {
                // Modes 0 and 1 share this layout, these view ids and the holder class.
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_agent_user, parent, false);
                AgentUserHolder agentHolder = new AgentUserHolder(view);
                agentHolder.nameView = view.findViewById(R.id.txtUserName);
                agentHolder.emailView = view.findViewById(R.id.txtUserEmail);
                agentHolder.roleView = view.findViewById(R.id.txtUserRole);
                agentHolder.activityView = view.findViewById(R.id.txtUserActivity);
                agentHolder.earningsView = view.findViewById(R.id.txtUserEarnings);
                return agentHolder;
            }
            case 1: {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_agent_user, parent, false);
                AgentUserHolder userHolder = new AgentUserHolder(view);
                userHolder.nameView = view.findViewById(R.id.txtUserName);
                userHolder.emailView = view.findViewById(R.id.txtUserEmail);
                userHolder.roleView = view.findViewById(R.id.txtUserRole);
                userHolder.activityView = view.findViewById(R.id.txtUserActivity);
                userHolder.earningsView = view.findViewById(R.id.txtUserEarnings);
                return userHolder;
            }
            default: {
                // Caches the seven booking views once so binding does not search the view tree
                // again.
                View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_owner_earning, parent, false);
                EarningHolder holder = new EarningHolder(v);
                holder.vehicleNameView = v.findViewById(R.id.txtVehicleName);
                holder.datesView = v.findViewById(R.id.txtDates);
                holder.grossView = v.findViewById(R.id.txtGross);
                holder.feeView = v.findViewById(R.id.txtFee);
                holder.platformChargeView = v.findViewById(R.id.txtPlatformCharge);
                holder.netView = v.findViewById(R.id.txtNet);
                holder.payoutStatusView = v.findViewById(R.id.txtPayoutStatus);
                return holder;
            }
        }
    }

    @Override public void onBindViewHolder(BaseViewHolder viewHolder, int position) {
        switch (viewType) {
            case 0: {
                AgentUserHolder agentHolder = (AgentUserHolder) viewHolder;
                // Each element of the users list is expected to be a JSONObject.
                JSONObject user = (JSONObject) ((AgentUsersActivity) data).users.get(position);
                // optString and optInt fall back to the given defaults when a key is missing, so
                // sparse user records still render.
                agentHolder.nameView.setText(user.optString("name", "User"));
                agentHolder.emailView.setText(user.optString("email", ""));
                // For example, role ADMIN with no accountStatus shows "ADMIN · ACTIVE".
                agentHolder.roleView.setText(user.optString("role", "USER") + " · " + user.optString("accountStatus", "ACTIVE"));
                agentHolder.activityView.setText(user.optInt("rentalCount", 0) + " rentals · "
                        + user.optInt("ownedVehicleCount", 0) + " listed vehicles");
                // %,.0f rounds to whole units with grouping separators, so 12345.6 shows as
                // ₹12,346 in an English-style locale.
                agentHolder.earningsView.setText(String.format(Locale.getDefault(), "Earned ₹%,.0f · Paid ₹%,.0f · Due ₹%,.0f",
                        user.optDouble("ownerEarnings", 0.0), user.optDouble("ownerPaid", 0.0), user.optDouble("ownerDue", 0.0)));
                // The listener is replaced on every bind, so a recycled row never keeps a previous
                // row's user. It gets handler code 4 and this user.
                agentHolder.itemView.setOnClickListener(new MultiActionClickListener(this, 4, user));
                return;
            }
            case 1: {
                AgentUserHolder userHolder = (AgentUserHolder) viewHolder;
                JSONObject user = (JSONObject) ((UsersFragment) data).users.get(position);
                userHolder.nameView.setText(user.optString("name", "User"));
                userHolder.emailView.setText(user.optString("email", ""));
                userHolder.roleView.setText(user.optString("role", "USER") + " · " + user.optString("accountStatus", "ACTIVE"));
                userHolder.activityView.setText(user.optInt("rentalCount", 0) + " rentals · "
                        + user.optInt("ownedVehicleCount", 0) + " listed vehicles");
                userHolder.earningsView.setText(String.format(Locale.getDefault(), "Earned ₹%,.0f · Paid ₹%,.0f · Due ₹%,.0f",
                        user.optDouble("ownerEarnings", 0.0), user.optDouble("ownerPaid", 0.0), user.optDouble("ownerDue", 0.0)));
                // This differs from mode 0 only in its data source and click handler code.
                userHolder.itemView.setOnClickListener(new MultiActionClickListener(this, 5, user));
                return;
            }
            default:
                EarningHolder holder = (EarningHolder) viewHolder;
                Booking booking = ((ArrayList<Booking>) data).get(position);  
                holder.vehicleNameView.setText(booking.vehicleName);
                holder.datesView.setText(formatDate(booking.startDate) + "  –  " + formatDate(booking.endDate));
                // The status comparison ignores case, and a null status counts as not cancelled
                // because equalsIgnoreCase(null) is false.
                boolean cancelled = "CANCELLED".equalsIgnoreCase(booking.status);
                holder.grossView.setText((cancelled ? "Cancelled booking value: " : "Booking value: ") + OwnerEarningsActivity.formatCurrency(booking.totalPrice));
                // Cancelled bookings show the fee as a share. Active ones show the percentage and
                // a minus sign.
                holder.feeView.setText(cancelled
                        ? "ExampleRide share: " + OwnerEarningsActivity.formatCurrency(booking.brokerFeeAmount)
                        : "Booking commission (" + booking.brokerFeePercent + "%): − " + OwnerEarningsActivity.formatCurrency(booking.brokerFeeAmount));
                // Visibility is set in both cases because holders are recycled: a row hidden for a
                // cancelled booking must be shown again for an active one.
                holder.platformChargeView.setVisibility(cancelled ? View.GONE : View.VISIBLE);
                if (!cancelled) holder.platformChargeView.setText("Fixed platform charge: − " + OwnerEarningsActivity.formatCurrency(booking.platformFee));
                holder.netView.setText((cancelled ? "Owner transfer: " : "Your earnings: ") + OwnerEarningsActivity.formatCurrency(booking.ownerEarning));
                // A null payout status is shown as PENDING, and underscores become spaces, so
                // ON_HOLD displays as ON HOLD.
                String payoutStatus = booking.payoutStatus == null ? "PENDING" : booking.payoutStatus;
                holder.payoutStatusView.setText(payoutStatus.replace('_', ' ').trim());
                break;
        }
    }
    
}
