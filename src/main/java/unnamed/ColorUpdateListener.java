/*
 * Applies each animated colour to one tab and picks the target by the host's type. For
 * AgentHomeActivity the item is an index into its colors array and its icon and label id tables.
 * Otherwise the item is an ItemInfo that holds the views directly.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.graphics.PorterDuff;
import android.widget.ImageView;
import android.widget.TextView;

import com.oops.wheelhub.AgentHomeActivity;

/**
 * Paints a home tab's icon and label (a customer tab, or the agent home's nav item by index) with
 * each colour of its animation and remembers the colour, so the next animation starts from what is
 * shown.
 */
public final class ColorUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final Object host;
    public final Object item;

    public ColorUpdateListener(Object host, Object item) {
        this.host = host;
        this.item = item;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The animator must produce Integer colours, or the cast throws.
        int color = (Integer) animation.getAnimatedValue();
        if (host instanceof AgentHomeActivity) {
            AgentHomeActivity home = (AgentHomeActivity) host;
            int index = (Integer) item;
            // The same index picks the stored colour, the icon id and the label id, so all three
            // tables must stay aligned.
            home.colors[index] = color;
            ((ImageView) home.findViewById(AgentHomeActivity.iconIds[index])).setColorFilter(color, PorterDuff.Mode.SRC_IN);
            ((TextView) home.findViewById(AgentHomeActivity.labelIds[index])).setTextColor(color);
            return;
        }
        ItemInfo tab = (ItemInfo) item;
        tab.color = color;
        // SRC_IN keeps the icon's shape and alpha and replaces only its colour.
        tab.icon.setColorFilter(color, PorterDuff.Mode.SRC_IN);
        tab.label.setTextColor(color);
    }
}
