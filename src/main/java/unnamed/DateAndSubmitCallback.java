/*
 * Serves two unrelated callbacks over the same three fields. As a DateSelectedListener it stores a
 * picked start date on a VehicleDetailsActivity and updates the two date buttons. As a BooleanTask
 * it sends a PUT to agent/users/ plus the user id for an AgentUserDetailActivity. Each path casts
 * activity to its own type, so an instance only fits the callback that matches the activity it was
 * built with.
 */
package unnamed;

import android.widget.TextView;

import com.oops.wheelhub.AgentUserDetailActivity;
import com.oops.wheelhub.VehicleDetailsActivity;

public final class DateAndSubmitCallback implements DateSelectedListener, BooleanTask {

  @Override public void onStartDateSelected(String isoDate) {
    VehicleDetailsActivity activity = (VehicleDetailsActivity) this.activity;
    activity.startDate = isoDate;
    startDateButton.setText("Start · " + VehicleDetailsActivity.formatShortDate(isoDate));
    startDateButton.setContentDescription("Start date: " + VehicleDetailsActivity.formatDate(isoDate));
    endDateButton.setEnabled(true);
    // compareTo is plain string order: an end date equal to or ordering before the new start is
    // cleared, and the return button is reset.
    if (activity.endDate != null && activity.endDate.compareTo(activity.startDate) <= 0) {
      activity.endDate = null; endDateButton.setText("Return date"); endDateButton.setContentDescription("Choose return date");
    }
    activity.updateBookButton();
  }

  @Override public boolean run() {
    AgentUserDetailActivity activity = (AgentUserDetailActivity) this.activity;
    // In this path the two TextViews hold the name and email sent in the JSON body, trimmed.
    ApiHelper.requestAsync(
        new MultiTaskHandler(6, activity), activity, "PUT",
        (new StringBuilder("agent/users/")).append(activity.userId).toString(),
        ApiHelper.jsonOf(new Object[] {"name", startDateButton.getText().toString().trim(), "email", endDateButton.getText().toString().trim()}));
    return true;
  }

  public DateAndSubmitCallback(BaseActivity activity, TextView startDateButton, TextView endDateButton) { this.activity = activity; this.startDateButton = startDateButton; this.endDateButton = endDateButton; }
  public final BaseActivity activity;
  public final TextView startDateButton;
  public final TextView endDateButton;
}
