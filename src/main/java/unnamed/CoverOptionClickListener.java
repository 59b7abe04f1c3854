package unnamed;

import android.view.View;

import com.oops.wheelhub.VehicleDetailsActivity;

/**
 * A tap on one of a vehicle's photo thumbnails, chosen by kind. 2: vehicle details shows that
 * photo large.
 */
public final class CoverOptionClickListener implements View.OnClickListener {
    public final Object activity;
    public final int index;
    public final int kind;

    public CoverOptionClickListener(Object activity, int index, int kind) {
        this.activity = activity;
        this.index = index;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 2:
                ((VehicleDetailsActivity) activity).showPhoto(index);
                return;
        }
    }
}
