package unnamed;

/**
 * Receives lifecycle notifications from a transition.
 */
public interface TransitionListener {

	/**
	 * Forwards to {@link #onTransitionEnd(Transition)} by default.
	 *
	 * @param transition The started transition.
	 */
	default void onTransitionStart(Transition transition) {
		// Implementers that need separate start handling must override this, or their end logic
		// also runs when the transition starts.
		onTransitionEnd(transition);
	}

	void onTransitionEnd(Transition transition);

	void onTransitionCancel();

	void onTransitionPause();

	void onTransitionResume(Transition transition);

	void onTransitionBegin(Transition transition);

}
