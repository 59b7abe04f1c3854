/*
 * Implemented by a label's owner so that text drawing can read the current state and report style
 * changes.
 */
package unnamed;

/**
 * The owner of a text label: gives the drawable state the text is drawn in, and is told when the
 * text's style changes its size or its look.
 */
public interface StatefulView {
    int[] getState();

    void onTextStyleChanged();

    boolean onStateChange(int[] state);
}
