/*
 * Shows a view during a transition animation and then applies a target visibility, while
 * suppressing layout on the view's parent group. The constructor starts suppression. Ending or
 * pausing applies the target visibility unless a cancel was seen, and releases suppression.
 * Resuming makes the view visible again and suppresses layout again. The cancelled flag is never
 * reset, so after one cancel the target visibility is never applied.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewGroup;

import androidx.transition.Transition;

public final class TransitionVisibilityListener extends AnimatorListenerAdapter implements Transition.TransitionListener {

  @Override public void onTransitionStart(Transition transition) {
  }

  @Override public void onTransitionPause(Transition transition) {
    suppressLayout(false);
    if (!cancelled) {
      view.setTransitionVisibility(visibility);
    }
  }

  @Override public void onTransitionResume(Transition transition) {
    suppressLayout(true);
    if (!cancelled) {
      view.setTransitionVisibility(View.VISIBLE);
    }
  }

  @Override public void onTransitionEnd(Transition transition) {
    // The listener removes itself so this transition sends it no further callbacks.
    transition.removeListener(this);
  }

  @Override public void onTransitionCancel(Transition transition) {
  }

  public void suppressLayout(boolean enabled) {
    // This returns early when the requested state is already in effect, so repeated calls do not
    // toggle the parent twice.
    if (!enableSupport || suppressed == enabled) {
      return;
    }
    ViewGroup viewGroup = parentGroup;
    if (viewGroup == null) {
      return;
    }
    // State is recorded only when a parent exists, so with a null parent the suppressed flag stays
    // false.
    suppressed = enabled;
    viewGroup.suppressLayout(enabled);
  }

  public boolean cancelled = false;

  @Override
  public void onAnimationCancel(Animator animator) {
    cancelled = true;
  }

  @Override
  public void onAnimationEnd(Animator animator, boolean resume) {
    // With the flag false, this behaves like the single-argument onAnimationEnd; with it true,
    // nothing happens.
    if (!resume) {
      if (!cancelled) {
        view.setTransitionVisibility(visibility);
        View parent = parentGroup;
        if (parent != null) {
          parent.invalidate();
        }
      }
      suppressLayout(false);
    }
  }

  @Override
  public void onAnimationRepeat(Animator animator) {

  }

  @Override
  public void onAnimationStart(Animator animator, boolean resume) {
    // Only the true flag makes the view visible and repaints the parent; with it false, nothing
    // happens.
    if (resume) {
      view.setTransitionVisibility(View.VISIBLE);
      View parent = parentGroup;
      if (parent != null) {
        parent.invalidate();
      }
    }
  }

  public final View view;

  public final int visibility;

  public final ViewGroup parentGroup;

  public final boolean enableSupport;

  public boolean suppressed;

  public TransitionVisibilityListener(View view, int targetVisibility) {
    this.view = view;
    this.visibility = targetVisibility;
    // A null parent leaves parentGroup null and disables suppression, and a parent that is not a
    // ViewGroup throws here.
    this.parentGroup = (ViewGroup) view.getParent();
    this.enableSupport = true;
    // Suppression begins as soon as the listener is built, before any animation callback arrives.
    suppressLayout(true);
  }

  @Override
  public void onAnimationStart(Animator animator) {}

  @Override
  public void onAnimationEnd(Animator animator) {
    if (!cancelled) {
      view.setTransitionVisibility(visibility);
      View parent = parentGroup;
      if (parent != null) {
        parent.invalidate();
      }
    }
    suppressLayout(false);
  }
}
