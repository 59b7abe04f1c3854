/*
 * A SpannableStringBuilder copy of the given text that also remembers which watcher class it was
 * made for.
 */
package unnamed;

import android.text.SpannableStringBuilder;

/**
 * Editable text made by CustomEditableFactory for spans of the watcher class it was given.
 */
public final class SpannableEditable extends SpannableStringBuilder {
    public final Class<?> watcherClass;

    public SpannableEditable(Class<?> watcherClass, CharSequence text) {
        super(text);
        this.watcherClass = watcherClass;
    }
}
