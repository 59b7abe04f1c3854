package unnamed;

/**
 * Told whether binding to a Play services service worked.
 */
public interface PopupListener {
    void onNavigationEvent(ContextHolder result);
}
