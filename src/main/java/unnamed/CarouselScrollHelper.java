package unnamed;

import com.google.android.material.carousel.CarouselLayoutManager;

public final class CarouselScrollHelper {
    public final int offset;
    public CarouselLayoutManager carouselManager;
    public int mode;

    /**
     * Mode 1 gets offset 0; every other mode gets offset 1.
     */
    public CarouselScrollHelper(CarouselLayoutManager carouselLayoutManager, int i) {
        this(i == 1 ? 0 : 1);
        this.mode = i;
        this.carouselManager = carouselLayoutManager;
    }

    /**
     * Mode 0 always returns 0. Other modes need carouselManager set, and return n only when F0()
     * is true.
     */
    public final int getScrollOffset() {
        int i = 0;
        switch (this.mode) {
            case 0:
                break;
            default:
                CarouselLayoutManager carouselLayoutManager = this.carouselManager;
                if (carouselLayoutManager.F0()) {
                    i = carouselLayoutManager.n;
                }
                break;
        }
        return i;
    }

    public CarouselScrollHelper(int i) {
        this.offset = i;
    }
}
