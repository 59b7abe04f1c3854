/*
 * Stores a DateAndSubmitCallback as the activity's pending picker choice and starts the
 * booked-ranges load the first time.
 */
package unnamed;

import android.view.View;

import com.google.android.material.button.MaterialButton;
import com.oops.wheelhub.VehicleDetailsActivity;

/**
 * The start date button of vehicle details. Like the return button it waits for the booked ranges
 * and then opens the picker; a start pick may begin today.
 */
public final class DatePickClickListener implements View.OnClickListener {
    public final VehicleDetailsActivity activity;
    public final MaterialButton startButton;
    public final MaterialButton endButton;

    public DatePickClickListener(VehicleDetailsActivity activity, MaterialButton startButton,
                                 MaterialButton endButton, int kind) {
        this.activity = activity;
        this.startButton = startButton;
        this.endButton = endButton;
    }

    @Override
    public void onClick(View view) {
        // showDatePicker opens from today when isEndPick is set, and from the day after the start
        // date otherwise (the return button clears it).
        activity.isEndPick = true;
        // Each click builds a new callback that carries the current start and return buttons.
        activity.pendingPicker = new DateAndSubmitCallback(activity, startButton, endButton);
        // loadBookedRanges runs only while rangesRequested is false; later clicks only replace the
        // pending callback.
        if (!activity.rangesRequested) activity.loadBookedRanges();
    }
}
