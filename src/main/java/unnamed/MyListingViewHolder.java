/*
 * Holds a listing row's image, two Material buttons and seven text views as public, non-final
 * fields. Binding code reads and assigns them directly, without getters, and the constructor does
 * no view lookups.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.material.button.MaterialButton;

/**
 * Holds one row's views. The constructor only passes the row view to BaseViewHolder, so every field
 * stays null until assigned elsewhere.
 */
public final class MyListingViewHolder extends BaseViewHolder {
    public ImageView imageView;
    public MaterialButton primaryButton;
    public MaterialButton secondaryButton;
    public TextView titleView;
    public TextView subtitleView;
    public TextView priceView;
    public TextView dateView;
    public TextView locationView;
    public TextView seatsView;
    public TextView statusView;

    public MyListingViewHolder(View view) {
        super(view);
    }
}
