/*
 * Reacts to layout changes of a view in one of two ways chosen by kind. Kind 0 asks a carousel
 * layout manager to lay out again, but only when the view's width or height changed. Any other
 * kind refits the scrim drawable to the scrim's drawing area. When sizingMode is 1 and the width
 * spec is WRAP_CONTENT, it also widens the sheet to fit its content plus margins, capped by the
 * parent and max width, and raises its height to at least the laid-out height. All sheet state is
 * read from the SheetContainerLayout passed as target.
 */
package unnamed;

import android.graphics.Rect;
import android.view.View;
import android.widget.FrameLayout;

import com.google.android.material.carousel.CarouselLayoutManager;

/**
 * kind 0 expects a CarouselLayoutManager as target. Any other kind expects a SheetContainerLayout.
 */
public final class LayoutChangeListener implements View.OnLayoutChangeListener {

    public final int kind;
    /**
     * Cast to the type that kind selects on each call, so a mismatched pair fails with
     * ClassCastException.
     */
    public final Object target;

    public LayoutChangeListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onLayoutChange(
            View v,
            int left,
            int top,
            int right,
            int bottom,
            int oldLeft,
            int oldTop,
            int oldRight,
            int oldBottom) {
        switch (kind) {
            case 0: {
                final CarouselLayoutManager carouselLayoutManager = (CarouselLayoutManager) target;
                // A move that keeps width and height, for example left 0 to 10 and right 100 to
                // 110, counts as no change.
                boolean sizeChanged = (right - left != oldRight - oldLeft) || (bottom - top != oldBottom - oldTop);

                if (sizeChanged) {
                    // Posting defers requestLayout until after the current layout callback has
                    // returned.
                    v.post(carouselLayoutManager::requestLayout);
                }
                break;
            }
            default: {
                SheetContainerLayout state = (SheetContainerLayout) target;
                final View sheet = state.sheetView;
                final View scrim = state.scrimView;

                // Update the scrim bounds when the sheet has been laid out.
                if (scrim.getVisibility() == View.VISIBLE
                        && state.scrimDrawable != null) {
                    Rect scrimBounds = new Rect();
                    scrim.getDrawingRect(scrimBounds);
                    state.scrimDrawable.setBounds(scrimBounds);
                    state.scrimDrawable.applyTo(scrim, null);
                }

                FrameLayout.LayoutParams layoutParams =
                        (FrameLayout.LayoutParams) state.contentView.getLayoutParams();
                int horizontalMargins = layoutParams.rightMargin + layoutParams.leftMargin;
                // Content 300 wide with 16 left and 16 right margins gives 332.
                int originalSheetWidth = right - left + horizontalMargins;
                int verticalMargins = layoutParams.topMargin + layoutParams.bottomMargin;
                int originalSheetHeight = bottom - top + verticalMargins;

                // The whole resize block runs only in sizing mode 1 with a WRAP_CONTENT width
                // spec.
                boolean shouldUpdateLayoutParams =
                        state.sizingMode == 1 && state.sheetWidthSpec == FrameLayout.LayoutParams.WRAP_CONTENT;

                if (shouldUpdateLayoutParams) {
                    FrameLayout.LayoutParams sheetLayoutParams =
                            (FrameLayout.LayoutParams) sheet.getLayoutParams();
                    boolean willUpdate = false;
                    if (state.sheetWidthSpec == FrameLayout.LayoutParams.WRAP_CONTENT
                            && sheet.getMeasuredWidth() != originalSheetWidth) {
                        int maxSheetWidth = state.maxSheetWidth;
                        int parentWidth = state.getMeasuredWidth();
                        int horizontalOffset = state.sheetInset * 2;
                        // With maxSheetWidth 640, parent 1080 and inset 24, this is min(640, 1032)
                        // = 640, and the next line keeps max(332, 640) = 640.
                        int wrappedSheetWidth =
                                Math.min(maxSheetWidth, parentWidth - horizontalOffset);
                        // The sheet is never made narrower than its laid-out width.
                        wrappedSheetWidth = Math.max(originalSheetWidth, wrappedSheetWidth);
                        sheetLayoutParams.width = wrappedSheetWidth;
                        willUpdate = true;
                    }
                    // Height only ever grows here; a sheet already at least as tall keeps its
                    // params.
                    if (sheet.getMeasuredHeight() < originalSheetHeight) {
                        sheetLayoutParams.height = originalSheetHeight;
                        willUpdate = true;
                    }

                    // Params are set only when something changed, since each setLayoutParams
                    // requests another layout.
                    if (willUpdate) {
                        sheet.setLayoutParams(sheetLayoutParams);
                    }
                }
                break;
            }

        }
    }
}
