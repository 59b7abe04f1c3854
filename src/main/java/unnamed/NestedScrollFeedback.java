/*
 * Forwards scroll-limit and scroll-progress events to a platform ScrollFeedbackProvider created
 * once for the given NestedScrollView, passing every argument through unchanged.
 */
package unnamed;

import android.view.ScrollFeedbackProvider;

import androidx.core.widget.NestedScrollView;

public final class NestedScrollFeedback implements ScrollFeedbackTarget {
  public final ScrollFeedbackProvider provider;

  public NestedScrollFeedback(NestedScrollView view) {
    provider = ScrollFeedbackProvider.createProvider(view);
  }

  @Override
  public final void onScrollLimit(int deltaX, int deltaY, int scrollDeltaX, boolean fromTouch) {
    provider.onScrollLimit(deltaX, deltaY, scrollDeltaX, fromTouch);
  }

  @Override
  public final void onScrollProgress(int deltaX, int deltaY, int scrollDeltaX, int scrollDeltaY) {
    provider.onScrollProgress(deltaX, deltaY, scrollDeltaX, scrollDeltaY);
  }
}
