/*
 * Per-tab state: the id and views are fixed, while color and animator change as selection
 * animates.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * One tab of the home screen's bottom bar: its id, the content that grows when selected, the pill
 * it sits in, its icon and label, the colour last shown and the colour animation running.
 */
public final class ItemInfo {
    public final int id;
    public final View content;
    public final View pill;
    public final ImageView icon;
    public final TextView label;
    /**
     * Starts at 0, and animator at null, until set from outside.
     */
    public int color;
    public ValueAnimator animator;

    public ItemInfo(int id, View content, View pill, ImageView icon, TextView label) {
        this.id = id;
        this.content = content;
        this.pill = pill;
        this.icon = icon;
        this.label = label;
    }
}
