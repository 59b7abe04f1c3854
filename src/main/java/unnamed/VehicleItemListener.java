/*
 * Callback a vehicle card uses to report its tapped vehicle.
 */
package unnamed;

/** Told when a vehicle card of VehicleAdapter is tapped. */
public interface VehicleItemListener {
    void onVehicleClick(Vehicle vehicle);
}
