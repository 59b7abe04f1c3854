/*
 * Keeps the timing settings, targets and listeners of one transition, and runs the animators that
 * its AndroidX delegate builds. Callers capture start and end values through the delegate, then
 * call createAnimators to turn matching value pairs into animators, then call start to run them.
 * numInstances counts the run itself plus each live animator, so the start and end listeners fire
 * once per run. clone gives a copy with the same settings and targets but fresh animator and
 * listener lists.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.TimeInterpolator;
import android.view.View;
import android.view.ViewGroup;

import androidx.transition.Transition.EpicenterCallback;

import java.util.ArrayList;

/**
 * Base of the transition copies: keeps the settings, targets and listeners, and runs the animators
 * that its real AndroidX transition (the delegate) creates from the captured values.
 */
public abstract class Transition implements Cloneable {
    public androidx.transition.Transition delegate;
    public Transition parent;
    /**
     * -1 means unset: start() then leaves the animator's own duration or delay alone, and
     * toStringIndented omits the value.
     */
    public long duration = -1;
    public long startDelay = -1;
    public TimeInterpolator interpolator;
    public EpicenterCallback epicenterCallback;
    public androidx.transition.PathMotion pathMotion;
    public boolean started;
    /**
     * Open count for the current run: one for the run itself and one for each running animator.
     * Listeners hear the end when the count drops to zero.
     */
    public int numInstances;
    public ArrayList<View> targets = new ArrayList<>();
    public ArrayList<Animator> animators = new ArrayList<>();
    public ArrayList<TransitionListener> listeners = new ArrayList<>();
    public ArrayList<TransitionSetListener> internalListeners = new ArrayList<>();

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setStartDelay(long startDelay) {
        this.startDelay = startDelay;
    }

    public void setInterpolator(TimeInterpolator interpolator) {
        this.interpolator = interpolator;
    }

    public void setEpicenterCallback(EpicenterCallback epicenterCallback) {
        this.epicenterCallback = epicenterCallback;
    }

    public void setPathMotion(androidx.transition.PathMotion pathMotion) {
        this.pathMotion = pathMotion;
    }

    public void markStarted() {
        started = true;
    }

    public void addTarget(View view) {
        targets.add(view);
    }

    public void removeTarget(View view) {
        targets.remove(view);
    }

    /** With no targets every view is one. */
    public boolean isValidTarget(View view) {
        return targets.isEmpty() || targets.contains(view);
    }

    public Transition addListener(TransitionListener listener) {
        listeners.add(listener);
        return this;
    }

    /** Listeners added here hear the end of the next run only. */
    public void addInternalListener(TransitionSetListener listener) {
        internalListeners.add(listener);
    }

    public void captureStartValues(TransitionValues transitionValues) {
        delegate.captureStartValues(transitionValues);
    }

    public void captureEndValues(TransitionValues transitionValues) {
        delegate.captureEndValues(transitionValues);
    }

    public void captureEndValuesForChild(TransitionValues transitionValues) {
        captureEndValues(transitionValues);
    }

    /**
     * Creates an animator for each pair of start and end values that targets this transition and
     * changed; the animators run on start().
     */
    public void createAnimators(ViewGroup sceneRoot, Object startValues, Object endValues, ArrayList startValuesList, ArrayList endValuesList) {
        // The two lists are read by the same index, so they must be the same length, with entry i
        // of each describing the same view.
        for (int i = 0; i < startValuesList.size(); i++) {
            TransitionValues start = (TransitionValues) startValuesList.get(i);
            TransitionValues end = (TransitionValues) endValuesList.get(i);
            // Values whose targetedTransitions lack this transition are treated as missing, so
            // views meant for other transitions are not animated here.
            if (start != null && !start.targetedTransitions.contains(this)) {
                start = null;
            }
            if (end != null && !end.targetedTransitions.contains(this)) {
                end = null;
            }
            // Skips pairs with nothing on either side, and pairs present on both sides that the
            // delegate says need no transition. A view that only appears or only vanishes still
            // gets an animator.
            if (start == null && end == null || start != null && end != null && !delegate.isTransitionRequired(start, end)) {
                continue;
            }
            Animator animator = delegate.createAnimator(sceneRoot, start, end);
            if (animator != null) {
                animators.add(animator);
            }
        }
    }

    /** Runs the created animators with this transition's duration, delay and interpolator. */
    public void start() {
        notifyStart();
        for (Animator animator : animators) {
            if (duration >= 0) {
                animator.setDuration(duration);
            }
            if (startDelay >= 0) {
                // The delay adds to the animator's own, so 100 ms on an animator already delayed
                // 50 ms starts it at 150 ms.
                animator.setStartDelay(startDelay + animator.getStartDelay());
            }
            if (interpolator != null) {
                animator.setInterpolator(interpolator);
            }
            // One count per animator, matched by the end() that its listener calls when the
            // animator finishes.
            numInstances++;
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    // The listener removes itself so a reused animator cannot call end() again.
                    animation.removeListener(this);
                    end();
                }
            });
            animator.start();
        }
        // Balances the increment in notifyStart. With two animators the count goes from 0 to 1,
        // then to 3; this end() makes it 2, and the end listeners fire after both animators end.
        // With no animators, the end fires here at once.
        end();
    }

    /** Tells the listeners that the transition started, once per run. */
    public void notifyStart() {
        if (numInstances++ == 0) {
            // Iterates over a copy so a listener can add internal listeners while it is being
            // notified.
            for (TransitionSetListener listener : new ArrayList<>(internalListeners)) {
                listener.onTransitionStart();
            }
            for (TransitionListener listener : listeners) {
                listener.onTransitionStart(this);
            }
        }
    }

    /** Tells the listeners that the transition ended once its last animator has ended. */
    public void end() {
        if (--numInstances == 0) {
            ArrayList<TransitionSetListener> ended = internalListeners;
            // The list is swapped out before the calls, so each internal listener hears one end
            // only, and any added meanwhile wait for the next run.
            internalListeners = new ArrayList<>();
            for (TransitionSetListener listener : ended) {
                listener.onTransitionEnd();
            }
            for (TransitionListener listener : listeners) {
                listener.onTransitionEnd(this);
            }
        }
    }

    public void cancel() {
        // Cancels the newest animator first; the listeners hear of the cancel only after every
        // animator has been cancelled.
        for (int i = animators.size() - 1; i >= 0; i--) {
            animators.get(i).cancel();
        }
        for (TransitionListener listener : listeners) {
            listener.onTransitionCancel();
        }
    }

    public void releaseAnimators() {
        animators.clear();
    }

    public String toStringIndented(String indent) {
        StringBuilder out = new StringBuilder(indent).append(getClass().getSimpleName()).append('@')
                .append(Integer.toHexString(hashCode())).append(": ");
        if (duration != -1) {
            out.append("dur(").append(duration).append(") ");
        }
        if (startDelay != -1) {
            out.append("dly(").append(startDelay).append(") ");
        }
        if (interpolator != null) {
            out.append("interp(").append(interpolator).append(") ");
        }
        if (!targets.isEmpty()) {
            out.append("tgts(").append(targets).append(')');
        }
        return out.toString();
    }

    @Override
    public Transition clone() {
        try {
            Transition copy = (Transition) super.clone();
            // super.clone gives a shallow copy, so the delegate and lists are replaced. Targets
            // are copied, while animators, listeners and the run count start empty; parent and the
            // other settings stay shared.
            copy.delegate = delegate == null ? null : delegate.clone();
            copy.numInstances = 0;
            copy.targets = new ArrayList<>(targets);
            copy.animators = new ArrayList<>();
            copy.listeners = new ArrayList<>();
            copy.internalListeners = new ArrayList<>();
            return copy;
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }
}
