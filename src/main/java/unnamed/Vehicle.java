/*
 * Holds one listing's fields and derives display text from them: the lister's name and subtitle,
 * and a compact spec line that skips unknown values.
 */
package unnamed;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * A listed vehicle as ApiHelper.parseVehicle reads it from the server. It travels between screens
 * as a Serializable intent extra.
 */
public class Vehicle implements Serializable {
    public String id;
    public String name;
    public String type;
    public double pricePerDay;
    public boolean available;
    public String ownerId;
    public String status;
    public String addedBy;
    public boolean platformOwnedVehicle;
    public String location;
    public String locationUrl;
    public BigDecimal locationLatitude;
    public BigDecimal locationLongitude;
    public String availableFrom;
    public String nextBookedStartDate;
    public String nextBookedEndDate;
    public String upcomingBookedRanges;
    public String imageUrl;
    public List<String> imageUrls;
    public String fuelType;
    public BigDecimal fuelTankCapacityLitres;
    public String transmission;
    public Integer seatingCapacity;
    public BigDecimal mileageKmPerUnit;
    public String moderationReason;

    /** The lister's name; vehicles without one are the platform's own. */
    public String getOwnerName() {
        // A blank or missing addedBy falls back to the fixed platform name; otherwise the trimmed
        // name is shown.
        return addedBy == null || addedBy.trim().isEmpty() ? "WheelHub" : addedBy.trim();
    }

    /** True when the lister is not a user whose listings can be opened. */
    public boolean isOwnerProfileUnavailable() {
        return ownerId == null || ownerId.trim().isEmpty();
    }

    public String getSubtitle() {
        return "Listed by  ·  " + getOwnerName();
    }

    /** Fuel, transmission, seats and mileage that are known, joined by " · ". */
    public String getSpecs() {
        List<String> parts = new ArrayList<>();
        // Electric is decided once here so the fuel label and the mileage unit agree; e.g.
        // fuelType "electric" gives "EV" and "km/charge".
        boolean electric = "EV".equalsIgnoreCase(fuelType) || "ELECTRIC".equalsIgnoreCase(fuelType);
        if (fuelType != null && !fuelType.trim().isEmpty()) parts.add(electric ? "EV" : capitalize(fuelType));
        if (transmission != null && !transmission.trim().isEmpty()) parts.add(capitalize(transmission));
        if (seatingCapacity != null && seatingCapacity > 0) {
            parts.add(seatingCapacity + (seatingCapacity == 1 ? " seat" : " seats"));
        }
        if (mileageKmPerUnit != null && mileageKmPerUnit.signum() > 0) {
            // stripTrailingZeros, then toPlainString, prints 18.50 as 18.5 and 100 as 100 rather
            // than 1E+2; zero or negative mileage is left out.
            parts.add(mileageKmPerUnit.stripTrailingZeros().toPlainString() + (electric ? " km/charge" : " km/l"));
        }
        // E.g. petrol, MANUAL, 5 seats and 18.50 give "Petrol · Manual · 5 seats · 18.5 km/l";
        // with nothing known the result is empty.
        return String.join(" · ", parts);
    }

    /**
     * Lower-cases, then upper-cases the first letter; callers pass only non-blank text, since an
     * empty trimmed string has no first character.
     */
    private static String capitalize(String text) {
        String t = text.trim().toLowerCase(Locale.ROOT);
        return Character.toUpperCase(t.charAt(0)) + t.substring(1);
    }
}
