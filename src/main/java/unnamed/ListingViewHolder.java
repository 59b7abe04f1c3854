package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.button.MaterialButton;

public final class ListingViewHolder extends BaseViewHolder {

    public TextView titleText;

    public TextView subtitleText;

    public TextView detailText;

    public TextView priceText;

    public TextView footerText;

    public TextView statusText;

    public TextView badgeText;

    public TextView countText;

    public ImageView photoView;

    public MaterialButton primaryButton;

    public MaterialButton secondaryButton;

    public MaterialButton tertiaryButton;

    /**
     * Creates a new ListingViewHolder.
     *
     * @param view item view.
     */
    public ListingViewHolder(View view) {

        super(view);
    }

    /**
     * Shows or hides the two action buttons and adjusts their layout widths.
     *
     * @param primaryVisible whether primary action button should be visible.
     * @param secondaryVisible whether secondary action button should be visible.
     */
    public final void setActionsVisible(boolean primaryVisible, boolean secondaryVisible) {
        primaryButton.setVisibility(primaryVisible ? View.VISIBLE : View.GONE);
        secondaryButton.setVisibility(secondaryVisible ? View.VISIBLE : View.GONE);

        // With both buttons shown, each gets width 0 and weight 1 to split the row. Otherwise the
        // visible button fills it.
        boolean bothVisible = primaryVisible && secondaryVisible;

        layoutButton(primaryButton, primaryVisible, bothVisible, false);
        layoutButton(secondaryButton, secondaryVisible, bothVisible, true);
    }

    /**
     * Applies width and margin settings to an action button.
     *
     * @param target action button to update.
     * @param visible whether button is visible.
     * @param splitWidth whether available width is shared between buttons.
     * @param trailing whether button is the second one of the pair.
     */
    public final void layoutButton(View target, boolean visible, boolean splitWidth, boolean trailing) {
        // Hidden buttons keep their previous params, which is harmless because GONE views take no
        // space.
        if (!visible) {
            return;
        }

        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) target.getLayoutParams();
        params.width = splitWidth ? 0 : LinearLayout.LayoutParams.MATCH_PARENT;
        params.weight = splitWidth ? 1f : 0f;
        // The gap sits between the buttons: the leading one gets a 5dp end margin and the trailing
        // one a 5dp start margin. At density 2.0 that is 10px each, 20px in total.
        int gap = splitWidth && trailing ? Math.round(itemView.getResources().getDisplayMetrics().density * 5.0F) : 0;
        params.setMarginStart(gap);
        params.setMarginEnd(splitWidth && !trailing ? Math.round(5.0F * itemView.getResources().getDisplayMetrics().density) : 0);
        target.setLayoutParams(params);
    }
}
