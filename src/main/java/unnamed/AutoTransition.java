/*
 * Groups child transitions into one set that starts them all together or in a chain. It mirrors
 * the set's duration, interpolator, epicenter, path motion, targets, cancel and release onto each
 * child. changeFlags records which of those settings were applied, so addTransition can replay
 * them onto children added later. Captures reach the children only for views the set targets, and
 * createAnimators folds the set's start delay into the children's delays before each child builds
 * its own animators.
 */
package unnamed;

import android.animation.TimeInterpolator;
import android.util.AndroidRuntimeException;
import android.view.View;
import android.view.ViewGroup;

import androidx.transition.Transition.EpicenterCallback;

import java.util.ArrayList;

/**
 * Runs its child transitions either all at once or one after another. Settings applied to the set
 * are pushed down to every child.
 */
public final class AutoTransition extends Transition {

	/**
	 * The changeFlags bits record which settings were applied: 1 interpolator, 2 markStarted, 4
	 * epicenter callback, 8 path motion. addTransition replays them onto children added later.
	 */
	public ArrayList transitions = new ArrayList();
	/**
	 * Starts true, but the constructor's setOrdering(1) turns it false, so a new AutoTransition
	 * plays its children in sequence.
	 */
	public boolean playTogether = true;
	public boolean hasStarted = false;
	public int changeFlags = 0;
	public int numChildren;

	/**
	 * The default set plays in sequence: FadeTransition(2), then BoundsTransition, then
	 * FadeTransition(1).
	 */
	public AutoTransition() {
		setOrdering(1);
		// Children play in the order they are added, so this order is the sequence order.
		addTransition(new FadeTransition(2));
		addTransition(new BoundsTransition());
		addTransition(new FadeTransition(1));
	}

	@Override
	public final void start() {
		// With no children, start and end are still notified, so listeners waiting for the end are
		// not left hanging.
		if (transitions.isEmpty()) {
			notifyStart();
			end();
			return;
		}
		TransitionSetListener listener = new TransitionSetListener();
		// The same listener object, which points back at this set, is added to every child.
		listener.transitionSet = this;
		ArrayList list = transitions;
		int size = list.size();
		int childIndex = 0;
		while (childIndex < size) {
			Object child = list.get(childIndex);
			childIndex++;
			((Transition) child).addInternalListener(listener);
		}
		// Records how many children were given the set's listener, one per child.
		numChildren = transitions.size();
		if (!playTogether) {
			// In sequence mode each child gets a listener holding the next child, and only the
			// first child is started here.
			for (int i = 1; i < transitions.size(); i++) {
				Transition previous = (Transition) transitions.get(i - 1);
				final Transition next = (Transition) transitions.get(i);
				previous.addInternalListener(new TransitionSetListener(next));
			}
			Transition firstTransition = (Transition) transitions.get(0);
			// If the first entry is null, the chain is never started.
			if (firstTransition != null) {
				firstTransition.start();
				return;
			}
			return;
		}
		// In parallel mode every child is started immediately, in list order.
		ArrayList children = transitions;
		int count = children.size();
		int index = 0;
		while (index < count) {
			Object child = children.get(index);
			index++;
			((Transition) child).start();
		}
	}

	@Override
	public final void setDuration(long duration) {
		// Goes through applyDuration, which stores the value and forwards it to the children.
		applyDuration(duration);
	}

	@Override
	public final void setPathMotion(androidx.transition.PathMotion pathMotion) {
		super.setPathMotion(pathMotion);
		// Setting bit 8 makes addTransition pass this path motion to children added later.
		changeFlags |= 8;
		int size = transitions.size();
		for (int i = 0; i < size; i++) {
			((Transition) transitions.get(i)).setPathMotion(pathMotion);
		}
	}

	@Override
	public final void setInterpolator(TimeInterpolator timeInterpolator) {
		applyInterpolator(timeInterpolator);
	}

	@Override
	public final void setEpicenterCallback(EpicenterCallback epicenterCallback) {
		super.setEpicenterCallback(epicenterCallback);
		// Bit 4 makes addTransition hand this callback to children added later.
		changeFlags |= 4;
		if (transitions != null) {
			for (int i = 0; i < transitions.size(); i++) {
				((Transition) transitions.get(i)).setEpicenterCallback(epicenterCallback);
			}
		}
	}

	@Override
	public final void markStarted() {
		// Bit 2 makes addTransition mark children added later as started too.
		changeFlags |= 2;
		int size = transitions.size();
		for (int i = 0; i < size; i++) {
			((Transition) transitions.get(i)).markStarted();
		}
	}

	@Override
	public final void setStartDelay(long delay) {
		// Only the set's own delay is stored here. createAnimators adds it to the children.
		this.startDelay = delay;
	}

	@Override
	public final String toStringIndented(String indent) {
		// Each child's text goes on its own line, indented two more spaces than the set. With
		// indent "  ", a child prints with "    ", and its own children go deeper still.
		String result = super.toStringIndented(indent);
		for (int i = 0; i < transitions.size(); i++) {
			StringBuilder builder = new StringBuilder().append(result).append("\n");
			Transition transition = (Transition) transitions.get(i);
			builder.append(transition.toStringIndented(indent.concat("  ")));
			result = builder.toString();
		}
		return result;
	}

	public final void addTransition(Transition transition) {
		transitions.add(transition);
		// The parent link is set as soon as the child joins the list; clone repeats this for its
		// copies.
		transition.parent = this;
		// A negative duration is not pushed to a new child, so the child keeps its own.
		long currentDuration = duration;
		if (currentDuration >= 0) {
			transition.setDuration(currentDuration);
		}
		// Replays the recorded settings. For example, after setInterpolator and markStarted,
		// changeFlags is 3. A child added then gets the interpolator and is marked started, but
		// gets neither the epicenter nor the path motion.
		if ((changeFlags & 1) != 0) {
			transition.setInterpolator(interpolator);
		}
		if ((changeFlags & 2) != 0) {
			transition.markStarted();
		}
		if ((changeFlags & 4) != 0) {
			transition.setEpicenterCallback(epicenterCallback);
		}
		if ((changeFlags & 8) != 0) {
			transition.setPathMotion(pathMotion);
		}
	}

	public final void applyDuration(long newDuration) {
		// The set keeps even a negative value, and addTransition then also declines to pass it on.
		duration = newDuration;
		// A negative duration is stored on the set but not passed to any child.
		if (newDuration >= 0) {
			ArrayList list = transitions;
			if (list != null) {
				int size = list.size();
				for (int i = 0; i < size; i++) {
					((Transition) transitions.get(i)).setDuration(newDuration);
				}
			}
		}
	}

	public final void applyInterpolator(TimeInterpolator timeInterpolator) {
		// The flag is set even for a null interpolator, so later children receive that null as
		// well.
		changeFlags |= 1;
		ArrayList list = transitions;
		if (list != null) {
			int size = list.size();
			for (int i = 0; i < size; i++) {
				((Transition) transitions.get(i)).setInterpolator(timeInterpolator);
			}
		}
		// The field is written after the loop; addTransition reads it for children added later.
		interpolator = timeInterpolator;
	}

	/**
	 * 0 plays the children together and 1 plays them in sequence. Any other value throws.
	 */
	public final void setOrdering(int ordering) {
		switch (ordering) {
			case 0:
				playTogether = true;
				return;
			case 1:
				playTogether = false;
				return;
			default:
				// For example, setOrdering(2) throws with the value 2 appended to the message.
				throw new AndroidRuntimeException(TextHelpers.concat("Invalid parameter for TransitionSet ordering: ", ordering));
		}
	}

	@Override
	public final void cancel() {
		// Cancels the set itself first, then each child in list order.
		super.cancel();
		int size = transitions.size();
		for (int i = 0; i < size; i++) {
			((Transition) transitions.get(i)).cancel();
		}
	}

	@Override
	public final void captureStartValues(TransitionValues transitionValues) {
		View view = transitionValues.view;
		// Children are consulted only when the set itself targets the view. Each child that
		// captures values is recorded in targetedTransitions.
		if (isValidTarget(view)) {
			ArrayList list = transitions;
			int size = list.size();
			int i = 0;
			while (i < size) {
				Object child = list.get(i);
				i++;
				Transition transition = (Transition) child;
				if (transition.isValidTarget(view)) {
					// Every matching child writes into the same TransitionValues object.
					transition.captureStartValues(transitionValues);
					transitionValues.targetedTransitions.add(transition);
				}
			}
		}
	}

	@Override
	public final void captureEndValues(TransitionValues transitionValues) {
		// Unlike the start and child captures, this call reaches every child without a target
		// check.
		int size = transitions.size();
		for (int i = 0; i < size; i++) {
			((Transition) transitions.get(i)).captureEndValues(transitionValues);
		}
	}

	@Override
	public final void captureEndValuesForChild(TransitionValues transitionValues) {
		View view = transitionValues.view;
		if (isValidTarget(view)) {
			ArrayList list = transitions;
			int size = list.size();
			int i = 0;
			while (i < size) {
				Object child = list.get(i);
				i++;
				Transition transition = (Transition) child;
				if (transition.isValidTarget(view)) {
					transition.captureEndValuesForChild(transitionValues);
					transitionValues.targetedTransitions.add(transition);
				}
			}
		}
	}

	@Override
	public final Transition clone() {
		AutoTransition transitionSet = (AutoTransition) super.clone();
		// The clone gets its own list of cloned children, reparented to the clone, so the two sets
		// never share children.
		transitionSet.transitions = new ArrayList<>();
		int size = transitions.size();
		for (int i = 0; i < size; i++) {
			// A child that is itself an AutoTransition copies its own children in turn.
			Transition cloneChild = ((Transition) transitions.get(i)).clone();
			transitionSet.transitions.add(cloneChild);
			cloneChild.parent = transitionSet;
		}
		return transitionSet;
	}

	@Override
	public final void createAnimators(ViewGroup sceneRoot, Object startValues, Object endValues, ArrayList startValuesList, ArrayList endValuesList) {
		// Read once before the loop, so raising one child's delay does not change what later
		// children receive.
		long parentDelay = startDelay;
		int i = 0;
		while (i < transitions.size()) {
			Transition transition = (Transition) transitions.get(i);
			// The parent delay goes to every child in parallel mode, but only to the first child
			// in sequence mode. For example, a parent delay of 100 and a child delay of 50 give
			// 150, while a child delay of 0 gives 100.
			if ((parentDelay > 0 && (playTogether || i == 0))) {
				long delay = transition.startDelay;
				if (delay > 0) {
					transition.setStartDelay(delay + parentDelay);
				} else {
					transition.setStartDelay(parentDelay);
				}
			}
			// Every child gets the same scene root and the same value lists.
			transition.createAnimators(sceneRoot, startValues, endValues, startValuesList, endValuesList);
			i++;
		}
	}

	@Override
	public final void releaseAnimators() {
		// Children release their animators before the set releases its own.
		for (int i = 0; i < transitions.size(); i++) {
			((Transition) transitions.get(i)).releaseAnimators();
		}
		super.releaseAnimators();
	}

	@Override
	public final void addTarget(View view) {
		// Targets go to the set and to every child present now. Children added later do not
		// receive them, because no flag records targets.
		super.addTarget(view);
		int size = transitions.size();
		for (int i = 0; i < size; i++) {
			((Transition) transitions.get(i)).addTarget(view);
		}
	}

	@Override
	public final Transition addListener(TransitionListener transitionListener) {
		// Returns the set rather than the result of super, so calls can be chained on the set.
		super.addListener(transitionListener);
		return this;
	}

	@Override
	public final void removeTarget(View view) {
		// Removal mirrors addTarget: from the set first, then from each child.
		super.removeTarget(view);
		int size = transitions.size();
		for (int i = 0; i < size; i++) {
			((Transition) transitions.get(i)).removeTarget(view);
		}
	}

}
