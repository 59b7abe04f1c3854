/*
 * Handles the two network replies of the agent's user detail screen, chosen by kind: 0 is the
 * account load and any other value is an account deletion. For a load, onResponse reads the user,
 * summary, bookings, vehicles and ownerEarnings fields and writes them into the activity's views
 * and into its userJson and deleteAllowed fields; onError shows a retry button that calls loadUser
 * again. For a deletion, success closes the screen with RESULT_OK and failure re-enables the
 * delete button and reloads the account.
 */
package unnamed;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.oops.wheelhub.AgentUserDetailActivity;
import com.oops.wheelhub.R;

import org.json.JSONArray;
import org.json.JSONObject;

public final class UserDetailCallback implements ResponseListener {
    /**
     * 0 selects the load handling; every other value is handled as a delete reply.
     */
    public final int kind;
    public final AgentUserDetailActivity activity;

    public UserDetailCallback(AgentUserDetailActivity activity,int kind) {
        this.kind=kind; this.activity=activity;
    }

    @Override
    public final void onResponse(Object response) {
        switch(kind){
            case 0:{
            if(activity.skeletonLoader!=null) activity.skeletonLoader.hide();
            // For kind 0 the reply has to be a JSONObject, otherwise this cast throws.
            JSONObject data=(JSONObject)response;
            activity.userJson=data.optJSONObject("user");
            JSONObject summary=data.optJSONObject("summary");
            activity.progressBar.setVisibility(View.GONE);
            // With no user object only the summary line is set, and every other view keeps its
            // previous contents.
            if(activity.userJson==null){
                activity.summaryView.setText("Account details unavailable");
                return;
            }
            activity.nameView.setText(activity.userJson.optString("name",""));
            activity.emailView.setText(activity.userJson.optString("email",""));
            String status=activity.userJson.optString("accountStatus","ACTIVE");
            // Example: role AGENT, status BANNED and no createdAt gives "AGENT · BANNED" followed
            // by "Joined —".
            activity.statusView.setText(activity.userJson.optString("role","USER")+" · "+status+"\nJoined "+activity.userJson.optString("createdAt","—"));
            String reason=activity.userJson.optString("accountStatusReason","");
            activity.accountReasonView.setText(TextUtils.isEmpty(reason)?"":"Account note: "+reason);
            activity.accountReasonView.setVisibility(TextUtils.isEmpty(reason)?View.GONE:View.VISIBLE);
            // A missing role reads as an empty string here, so it counts as not agent, while the
            // delete check below treats a missing role as USER.
            boolean agent="AGENT".equalsIgnoreCase(activity.userJson.optString("role"));
            boolean canManage=activity.userJson.optBoolean("canManageRoles",false);
            boolean banned="BANNED".equalsIgnoreCase(status);
            activity.statusButton.setText(banned?"Unban account":"Ban account");
            // Agent accounts cannot be edited or banned from this screen, so both buttons are
            // hidden for them.
            activity.findViewById(R.id.btnEditUser).setVisibility(agent?View.GONE:View.VISIBLE);
            activity.statusButton.setVisibility(agent?View.GONE:View.VISIBLE);
            boolean deletable=activity.userJson.optBoolean("canDelete",false);
            // a plain user with no rentals, vehicles or earnings may still be deleted by a role manager
            if(!deletable&&canManage&&!agent&&"USER".equalsIgnoreCase(activity.userJson.optString("role","USER"))){
                // Example: canDelete false, canManage true, role USER, all summary counts and
                // amounts zero and the three arrays absent or empty gives deletable true; a
                // missing summary keeps it false.
                JSONArray bookings=data.optJSONArray("bookings");
                JSONArray vehicles=data.optJSONArray("vehicles");
                JSONArray earnings=data.optJSONArray("ownerEarnings");
                deletable=summary!=null&&summary.optInt("rentalCount",0)==0
                        &&summary.optInt("ownedVehicleCount",0)==0
                        &&summary.optDouble("ownerEarnings",0)==0&&summary.optDouble("ownerPaid",0)==0&&summary.optDouble("ownerDue",0)==0
                        &&(bookings==null||bookings.length()==0)&&(vehicles==null||vehicles.length()==0)&&(earnings==null||earnings.length()==0);
            }
            // The delete permission is stored in deleteAllowed, and agents never see the delete button
            // even when canDelete is true.
            activity.deleteAllowed=!agent&&deletable;
            activity.deleteButton.setVisibility(activity.deleteAllowed?View.VISIBLE:View.GONE);
            // The role button shows only for role managers, and its label then depends on whether
            // the user is already an agent.
            activity.roleButton.setVisibility(canManage?View.VISIBLE:View.GONE);
            if(canManage) activity.roleButton.setText(agent?"Remove agent access":"Make agent");
            // Without a summary object the summary view keeps its earlier text.
            if(summary!=null){
                activity.summaryView.setText("Rentals: "+summary.optInt("rentalCount",0)
                        +" total · Cars "+summary.optInt("carBookings",0)+" · Bikes "+summary.optInt("bikeBookings",0)+" · Scooters "+summary.optInt("scooterBookings",0)
                        +"\nRental spend: "+AgentUserDetailActivity.formatRupees(summary.optDouble("rentalSpend",0))
                        +"\nVehicles listed: "+summary.optInt("ownedVehicleCount",0)
                        +"\nOwner earnings: "+AgentUserDetailActivity.formatRupees(summary.optDouble("ownerEarnings",0))
                        +"\nPaid to owner: "+AgentUserDetailActivity.formatRupees(summary.optDouble("ownerPaid",0))
                        +"\nPayout due: "+AgentUserDetailActivity.formatRupees(summary.optDouble("ownerDue",0)));
            }
            activity.bookingsView.setText(AgentUserDetailActivity.buildListSummary(activity,data.optJSONArray("bookings"),true));
            JSONArray payouts=data.optJSONArray("ownerEarnings");
            String payoutText;
            if(payouts==null||payouts.length()==0){
                payoutText="No owner earnings recorded";
            } else {
                StringBuilder builder=new StringBuilder();
                // At most the first twenty earnings are listed, and null entries are skipped.
                int count=Math.min(payouts.length(),20);
                for(int index=0;index<count;index++){
                    JSONObject earning=payouts.optJSONObject(index);
                    if(earning==null) continue;
                    if(index>0) builder.append("\n\n");
                    builder.append(earning.optString("vehicleName","Vehicle"))
                            .append(" · ").append(earning.optString("startDate",""))
                            .append(" – ").append(earning.optString("endDate",""))
                            .append("\nOwner amount: ").append(AgentUserDetailActivity.formatRupees(earning.optDouble("ownerEarning",0)))
                            .append(" · ").append(earning.optString("payoutStatus","PENDING_PAYOUT"));
                    // A transfer reference line is added only when payoutReference is non-empty.
                    String transfer=earning.optString("payoutReference","");
                    if(!transfer.isEmpty()) builder.append("\nTransfer ref: ").append(transfer);
                }
                payoutText=builder.toString();
            }
            activity.payoutsView.setText(payoutText);
            activity.vehiclesView.setText(AgentUserDetailActivity.buildListSummary(activity,data.optJSONArray("vehicles"),false));
            break;
        }default:
            Toast.makeText(activity,"Account deleted",Toast.LENGTH_SHORT).show();
            activity.setResult(Activity.RESULT_OK);
            activity.finish();
            break;
            
        }
    }

    @Override
    public final void onError(String error) {
        switch(kind){
            case 0:{
            // skeletonLoader may be null, so it is checked before hiding.
            if(activity.skeletonLoader!=null) activity.skeletonLoader.hide();
            activity.progressBar.setVisibility(View.GONE);
            activity.summaryView.setText("Couldn't load account. Check your connection and try again.");
            activity.retryButton.setVisibility(View.VISIBLE);
            // A new listener is set on each failure; it hides the button before calling loadUser,
            // so the button stays hidden unless that load fails again.
            activity.retryButton.setOnClickListener(v->{activity.retryButton.setVisibility(View.GONE);activity.loadUser();});
            ErrorMessages.showErrorMessage(activity,error);
            break;
        }default:
            if(activity.deleteButton!=null) activity.deleteButton.setEnabled(true);
            ErrorMessages.showErrorMessage(activity,error); activity.loadUser();
            break;
            
        }
    }
}
