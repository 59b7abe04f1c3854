/*
 * Drives the cancel action on the bookings list and forwards refresh and filter-chip changes to
 * the owning fragment. For a booking, showCancelDialog first checks whether a confirmed rental
 * with no early-return request is running right now in India time. If it is, and any requested
 * delivery is completed, it shows an early-return dialog and stops. Otherwise it prices a
 * cancellation, works out the refund and the owner/platform split of the fee, and fills and shows
 * a cancellation sheet. Both paths build their confirm callback from the fragment, the code 5 and
 * the booking.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.view.HapticFeedbackConstants;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.chip.ChipGroup;
import com.oops.wheelhub.R;

import java.util.List;
import java.util.Locale;

public final class CancelBookingPresenter implements OnRefreshListener, ChipGroup.OnCheckedStateChangeListener {

	public final MyBookingsFragment owner;

	public CancelBookingPresenter(MyBookingsFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onRefresh() {
		// A pull-to-refresh simply reloads the bookings from the fragment.
		owner.fetchBookings();
	}

	public void showCancelDialog(Booking booking) {
		MyBookingsFragment fragment = owner;
		// No dialog is built once the fragment can no longer host UI.
		if (!fragment.isAvailable()) {
			return;
		}

		String vehicleName = booking.vehicleName;
		String startDate = booking.startDate;
		String status = booking.status;
		// Only a status that normalizes to CONFIRMED, with no early return already requested, can
		// take the early-return path.
		if ("CONFIRMED".equalsIgnoreCase(MyBookingsFragment.normalizeStatus(status))
				&& !booking.isEarlyReturnRequested()) {
			boolean isDelivery = false;
			boolean offerEarlyReturn = false;
			String returnLocation = "";
			try {
				// Times are taken in Asia/Kolkata.
				java.time.LocalDateTime now =
						java.time.LocalDateTime.now(java.time.ZoneId.of("Asia/Kolkata"));
				java.time.LocalTime bookingStart =
						java.time.LocalTime.parse(MyBookingsFragment.normalizeTime(booking.pickupTime));
				java.time.LocalTime bookingEnd =
						java.time.LocalTime.parse(MyBookingsFragment.normalizeTime(booking.returnTime));
				java.time.LocalDateTime startDateTime =
						java.time.LocalDateTime.of(java.time.LocalDate.parse(startDate), bookingStart);
				java.time.LocalDateTime endDateTime =
						java.time.LocalDateTime.of(java.time.LocalDate.parse(booking.endDate), bookingEnd);
				// Start is inclusive and end exclusive: a rental from 10:00 to 18:00 counts as
				// ongoing at exactly 10:00 but not at 18:00.
				boolean ongoing = !now.isBefore(startDateTime) && now.isBefore(endDateTime);
				// A delivery booking qualifies only once it is delivered. Any parse failure skips this
				// offer and falls through to the cancellation sheet.
				if (ongoing && (!booking.deliveryRequested || booking.deliveryCompleted)) {
					// Delivered bookings are returned at the renter's location and others at the
					// vehicle's location.
					isDelivery = booking.deliveryRequested;
					returnLocation = isDelivery
							? booking.renterLocation
							: booking.vehicleLocation;
					offerEarlyReturn = true;
				}
			} catch (RuntimeException ignored) {
			}
			// An ongoing confirmed rental offers an early return instead of a cancellation
			if (offerEarlyReturn) {
				// A null location is passed to the dialog as an empty string.
				returnLocation = returnLocation == null
						? ""
						: returnLocation;
				Context context = fragment.requireContext();
				String vehicleTitle =
						vehicleName == null || vehicleName.trim().isEmpty()
								? "this vehicle"
								: vehicleName.trim();
				BaseRequest.showDialog(
						context,
						"Request early return?",
						TextHelpers.concat("End your ", vehicleTitle, " rental early."),
						"The rental stays active until the agent confirms receiving the vehicle. No cancellation fee or refund applies.",
						"Send request", "Keep rental", R.drawable.bk_ic_pin,
						returnLocation,
						new ActionCallback(fragment, 5, booking));
				return;
			}
		}

		java.time.LocalDateTime bookingStartsAt;
		try {
			String startTime = booking.pickupTime;
			// A missing or blank pickup time defaults to 10:00. Otherwise at most the first 8
			// characters are parsed, so "14:30:00.000" becomes "14:30:00".
			java.time.LocalTime parsedStartTime =
					java.time.LocalTime.parse(startTime == null || startTime.trim().isEmpty()
							? "10:00"
							: startTime.trim().substring(
							0, Math.min(8, startTime.trim().length())));
			java.time.LocalDate date =
					java.time.LocalDate.parse(startDate);
			bookingStartsAt = java.time.LocalDateTime.of(date, parsedStartTime);
		} catch (RuntimeException ignored) {
			// An unparseable start is treated as starting now, in India time like the check below.
			bookingStartsAt = java.time.LocalDateTime.now(java.time.ZoneId.of("Asia/Kolkata"));
		}
		// The lower 40% rate applies only when the start is strictly more than an hour away. A
		// start at 12:00 checked at 11:30 gives 100%, and so does an unparseable start, because it
		// is taken as now.
		int cancellationFeePercent = bookingStartsAt.isAfter(
				java.time.LocalDateTime.now(java.time.ZoneId.of("Asia/Kolkata")).plusHours(1))
				? 40
				: 100;
		// The booking total is clamped at zero before the refund is taken from it.
		double bookingTotal = Math.max(0.0, booking.totalPrice);
		double refundableValue = Math.max(0.0, booking.rentalFee - booking.discount);
		// The fee is taken on the rental fee minus the discount, clamped at zero and rounded half-up to 2
		// decimals. For example, 1250 minus 250 at 40% gives 400.00.
		double cancellationFee =
				java.math.BigDecimal.valueOf(refundableValue)
						.multiply(java.math.BigDecimal.valueOf(cancellationFeePercent))
						.divide(
								java.math.BigDecimal.valueOf(100),
								2,
								java.math.RoundingMode.HALF_UP
						).doubleValue();
		// The refund is the total minus the fee, never negative. A total of 1500 with a 400.00 fee
		// gives 1100.00.
		double refundAmount = Math.max(0.0, bookingTotal - cancellationFee);
		Context context = fragment.requireContext();
		// The cancellation runs only when the sheet's confirm button is pressed.
		DeferredTask onConfirm = new DeferredTask(fragment, 5, booking);
		Dialog dialog = new Dialog(context);
		View view = LayoutInflater.from(dialog.getContext())
				.inflate(R.layout.sheet_cancel_booking, null, false);
		// A refund below 0.01 counts as none, so any leftover from rounding does not show a refund
		// card.
		boolean hasRefund = refundAmount > 0.009;
		String vehicleLabel =
				vehicleName != null && !vehicleName.trim().isEmpty()
						? vehicleName.trim()
						: "This vehicle";
		String trimmedStatus = status != null ? status.trim() : "";
		((TextView) view.findViewById(R.id.txtCancelTitle)).setText("Cancel this booking?");
		TextView subtitle = view.findViewById(R.id.txtCancelSubtitle);
		if ("CONFIRMED".equalsIgnoreCase(trimmedStatus)) {
			subtitle.setText("Your " + vehicleLabel + " booking is confirmed.");
		} else {
			subtitle.setText("Your " + vehicleLabel + " request is waiting for agent confirmation.");
		}
		((TextView) view.findViewById(R.id.txtCancelFee))
				.setText(String.format(Locale.getDefault(), "\u20b9%,.2f  \u00b7  %d%%",
						cancellationFee, cancellationFeePercent));
		TextView body = view.findViewById(R.id.txtCancelBody);
		// Same value as refundableValue, so the split and the fee share one base.
		double feeBase = Math.max(0.0, booking.rentalFee - booking.discount);
		// Owner-listed: the platform keeps 8% of the fee base and the owner gets the rest of the
		// fee. A base of 1000 with a 400.00 fee gives 80.00 and 320.00. Platform-owned: the platform
		// keeps the whole fee.
		double ownerTransfer = booking.platformOwnedVehicle
				? 0.0
				: Math.max(0.0, cancellationFee
				- Math.round(feeBase * 0.08 * 100.0) / 100.0);
		double platformShare = booking.platformOwnedVehicle
				? cancellationFee
				: Math.round(feeBase * 0.08 * 100.0) / 100.0;
		body.setText(booking.platformOwnedVehicle
				? "Rentora listing \u00b7 no owner transfer. Remaining booking charges are included in your refund."
				: String.format(Locale.getDefault(),
				"Owner transfer \u20b9%,.2f \u00b7 Rentora share \u20b9%,.2f. Remaining booking charges are included in your refund.",
				ownerTransfer, platformShare));
		body.setVisibility(View.VISIBLE);
		// The refund card is shown only when a refund is due. The warning texts below change with
		// it.
		view.findViewById(R.id.cancelRefundCard).setVisibility(hasRefund ? View.VISIBLE : View.GONE);
		if (hasRefund) {
			((TextView) view.findViewById(R.id.txtCancelRefundAmount))
					.setText(String.format(Locale.getDefault(), "\u20b9%,.2f refund", refundAmount));
			((TextView) view.findViewById(R.id.txtCancelWarningTitle)).setText("Cancellation cannot be undone.");
			((TextView) view.findViewById(R.id.txtCancelWarningBody))
					.setText("Fee is based on discounted rental. Remaining booking charges are included in the refund.");
		} else {
			((TextView) view.findViewById(R.id.txtCancelWarningTitle)).setText("This booking is non-refundable.");
			((TextView) view.findViewById(R.id.txtCancelWarningBody))
					.setText("No refund is due because the cancellation fee covers the full booking total.");
		}
		MaterialButton keepButton = view.findViewById(R.id.btnKeepBooking);
		MaterialButton confirmButton = view.findViewById(R.id.btnConfirmCancelBooking);
		// Keeping the booking only dismisses the sheet.
		keepButton.setOnClickListener(new SheetDismissClickListener(dialog, 2));
		// The confirm listener receives the button, the dialog and the deferred cancellation
		// together.
		confirmButton.setOnClickListener(new DialogActionClickListener(confirmButton, dialog, onConfirm, 2));
		BaseRequest.showSheet(context, dialog, view);
		// Haptic feedback fires after the sheet has been handed over to be shown.
		view.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
	}

	@Override
	public void onCheckedChanged(
			ChipGroup group,
			List<Integer> selected
	) {
		// Any change to the chip selection re-runs the fragment's filter. The selected ids
		// themselves are ignored.
		owner.applyFilter();
	}

}
