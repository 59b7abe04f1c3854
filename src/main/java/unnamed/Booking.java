/*
 * Holds one booking's data as public mutable fields, which callers read and write directly. It is
 * Serializable, so the whole object can be passed or stored as one value. Its two methods only
 * test whether the early-return timestamps are present.
 */
package unnamed;

import java.io.Serializable;

/**
 * Unassigned fields keep Java defaults: null strings, 0 numbers and false flags. An unset amount
 * therefore reads the same as a real zero, and string fields need null checks before use.
 */
public final class Booking implements Serializable {
    public String bookingId;
    public String vehicleId;
    public String customerId;
    public String customerName;
    public String customerPhone;
    public String customerEmail;
    public String serviceId;
    public String vehicleType;
    public String vehicleName;
    public String serviceName;
    public String bookingDate;
    public String startTime;
    public String endTime;
    /**
     * durationHours and billableHours are separate doubles, and nothing in this class derives one
     * from the other, so each must be set on its own.
     */
    public double durationHours;
    public String status;
    public double totalAmount;
    public double discount;
    public double paidAmount;
    public double balance;
    public String paymentMethod;
    public String createdAt;
    public String updatedAt;
    public String cancelReason;
    public double depositAmount;
    public String notes;
    public String garageName;
    public String garageAddress;
    public String garagePhone;
    public String garageEmail;
    public String garageWebsite;
    public double latitude;
    public double longitude;
    public int sequenceNumber;
    public double width;
    public double height;
    public double weight;
    public double distance;
    public double mileage;
    public double price;
    public String location;
    public double minPrice;
    public double maxPrice;
    public double rating;
    public double fuelLevel;
    public String currency;
    public String reference;
    public boolean isRecurring;
    public boolean isPinned;
    public boolean isArchived;
    public boolean isPaid;
    public boolean isCancelled;
    public String primaryText;
    public String secondaryText;
    // The fields below carry the names ApiHelper.parseBookingDetails writes (the JSON keys).
    public String id;
    public String startDate;
    public String endDate;
    public double totalPrice;
    public String renterName;
    public String renterPhone;
    public String renterLocation;
    public String trxId;
    public double brokerFeePercent;
    public double brokerFeeAmount;
    public double ownerEarning;
    public String payoutStatus;
    public String ownerName;
    public String rejectionReason;
    public String pickupTime;
    public String returnTime;
    public String vehicleImageUrl;
    public String transmission;
    public String fuelType;
    public String vehicleLocation;
    public int seatingCapacity;
    public double billableHours;
    public boolean deliveryRequested;
    public boolean collectionRequested;
    public boolean deliveryCompleted;
    public boolean collectionCompleted;
    public double deliveryCharge;
    public double collectionCharge;
    public double rentalFee;
    public double fuelCharge;
    public double specialDeliveryDiscount;
    public double platformFee;
    public double cancellationFeePercent;
    public double cancellationFeeAmount;
    public double cancellationBasisAmount;
    public double cancellationRefundAmount;
    public String cancellationPaymentStatus;
    public String cancellationPaymentReference;
    public String cancellationPaymentRrn;
    public double cancellationOwnerTransferAmount;
    public String cancellationOwnerPaymentStatus;
    public String cancellationOwnerPaymentReference;
    public String cancellationOwnerPaymentRrn;
    public double cancellationPlatformAmount;
    public boolean platformOwnedVehicle;
    /**
     * The two early-return methods read these timestamps only for presence. Their text is never
     * parsed, so any non-blank value counts as a request or a completion.
     */
    public String earlyReturnRequestedAt;
    public String earlyReturnCompletedAt;
    public String actualReturnAt;
    public String earlyReturnLocation;

    /**
     * Whether an early return was requested. Null or whitespace-only text counts as absent, so
     * "  " returns false.
     */
    public final boolean isEarlyReturnRequested() {
        String requestedAt = this.earlyReturnRequestedAt;
        // trim() removes leading and trailing whitespace, so "  " becomes empty and yields false,
        // while " x " yields true.
        return requestedAt != null && !requestedAt.trim().isEmpty();
    }

    /**
     * Whether the agent confirmed the early return; same rule as isEarlyReturnRequested.
     */
    public final boolean isEarlyReturnCompleted() {
        String completedAt = this.earlyReturnCompletedAt;
        return completedAt != null && !completedAt.trim().isEmpty();
    }
}
