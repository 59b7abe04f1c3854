package unnamed;

/** Receives the return date picked on the vehicle details screen, as an ISO date. */
public interface ReturnLocationCallback {
    void onReturnDateSelected(String isoDate);
}
