/*
 * Holds only the progress view, so the end callback can reach it.
 */
package unnamed;

/**
 * Listens for the end of a progress indicator's spring animation; the frame loop reads its view.
 */
public final class ProgressEndListener {
    public final ProgressIndicatorView view;

    public ProgressEndListener(ProgressIndicatorView view) {
        this.view = view;
    }
}
