package unnamed;

import android.view.View;

import com.google.android.material.carousel.CarouselLayoutManager;

public final class CarouselScrollHelper {
    public final int orientation;
    public CarouselLayoutManager carouselManager;
    public int mode;

    /**
     * Mode 1 gets orientation 0; every other mode gets orientation 1.
     */
    public CarouselScrollHelper(CarouselLayoutManager carouselLayoutManager, int mode) {
        this(mode == 1 ? 0 : 1);
        this.mode = mode;
        this.carouselManager = carouselLayoutManager;
    }

    /**
     * Mode 0 always returns 0. Other modes need carouselManager set, and return its width only
     * when it lays out right to left.
     */
    public final int getScrollOffset() {
        int offset = 0;
        switch (this.mode) {
            case 0:
                break;
            default:
                CarouselLayoutManager carouselLayoutManager = this.carouselManager;
                if (carouselLayoutManager.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL) {
                    offset = carouselLayoutManager.getWidth();
                }
                break;
        }
        return offset;
    }

    /** The helper for the manager's orientation: mode 1 horizontal, mode 0 vertical. */
    public static CarouselScrollHelper of(CarouselLayoutManager manager) {
        return new CarouselScrollHelper(manager, manager.isHorizontal() ? 1 : 0);
    }

    public CarouselScrollHelper(int orientation) {
        this.orientation = orientation;
    }
}
