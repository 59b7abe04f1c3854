/*
 * Pairs a text field's checkable end-icon button with its long-click listener, both fixed at
 * construction.
 */
package unnamed;

import android.view.View;

import com.google.android.material.internal.CheckableImageButton;

/**
 * A text field's end icon and the long-press handler it shows its tooltip with.
 */
public final class EndIconHolder {
    public final CheckableImageButton iconButton;
    public final View.OnLongClickListener iconOptions;

    public EndIconHolder(CheckableImageButton iconButton, View.OnLongClickListener iconOptions) {
        this.iconButton = iconButton;
        this.iconOptions = iconOptions;
    }
}
