/*
 * Adds a list of the transitions aimed at a view to the values captured for it.
 */
package unnamed;

import java.util.ArrayList;

/** The values captured for one view, with the transitions that target the view. */
public final class TransitionValues extends androidx.transition.TransitionValues {
    public final ArrayList<Transition> targetedTransitions = new ArrayList<>();
}
