/*
 * Serves two unrelated roles that share fields, chosen by the constructor. In the registry role,
 * registerSavedStateProvider adds keyed providers to a linked map in registration order. In the
 * same role, consumeRestoredState hands out each restored sub-bundle once and then removes it. In
 * the tint role, loadFromAttributes reads a compound button's drawable and tint from styled
 * attributes. applyButtonTint and applyCheckMarkTint copy the stored tint list and mode onto the
 * button drawable or the check-mark drawable.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.BaseBundle;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.widget.CheckedTextView;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.DrawableUtils;
import androidx.appcompat.widget.TintTypedArray;
import androidx.core.view.ViewCompat;
import androidx.savedstate.SavedStateRegistry.SavedStateProvider;

/**
 * The fields serve two roles. The no-argument form is a saved-state registry: view is the map,
 * bundleOrTintList is the restored Bundle, and hasSavedState means restoration ran. The TextView form
 * tints: bundleOrTintList is the tint list, tintMode the mode, and the flags mark which were set.
 */
public final class CompoundButtonHelper {
    public boolean enabled;
    public boolean hasSavedState;
    public boolean hasTintList;
    public Parcelable bundleOrTintList;
    public Object tintMode;
    public final Object view;

    public CompoundButtonHelper() {
        this.view = new IterableLinkedMap();
        this.enabled = true;
    }

    /**
     * Only the view is stored. Both tint flags start false, so the apply methods do nothing until
     * a tint list or mode has been recorded.
     */
    public CompoundButtonHelper(TextView textView) {
        this.bundleOrTintList = null;
        this.tintMode = null;
        this.hasTintList = false;
        this.hasSavedState = false;
        this.view = textView;
    }

    public void applyButtonTint() {
        CompoundButton button = (CompoundButton) this.view;
        Drawable buttonDrawable = button.getButtonDrawable();
        if (buttonDrawable == null) {
            return;
        }
        if (this.hasTintList || this.hasSavedState) {
            // mutate() gives this view its own drawable state, so the tint does not spread to
            // other views that share the same drawable.
            Drawable mutated = buttonDrawable.mutate();
            if (this.hasTintList) {
                mutated.setTintList((ColorStateList) this.bundleOrTintList);
            }
            if (this.hasSavedState) {
                mutated.setTintMode((PorterDuff.Mode) this.tintMode);
            }
            // A stateful drawable gets the view's current drawable state, so a colour-state tint
            // shows the right colour at once.
            if (mutated.isStateful()) {
                mutated.setState(button.getDrawableState());
            }
            button.setButtonDrawable(mutated);
        }
    }

    /**
     * Same steps as applyButtonTint, but for a CheckedTextView's check mark. The view must be a
     * CheckedTextView, or the cast throws ClassCastException.
     */
    public void applyCheckMarkTint() {
        CheckedTextView checkedView = (CheckedTextView) this.view;
        Drawable checkMarkDrawable = checkedView.getCheckMarkDrawable();
        if (checkMarkDrawable == null) {
            return;
        }
        if (this.hasTintList || this.hasSavedState) {
            Drawable mutated = checkMarkDrawable.mutate();
            if (this.hasTintList) {
                mutated.setTintList((ColorStateList) this.bundleOrTintList);
            }
            if (this.hasSavedState) {
                mutated.setTintMode((PorterDuff.Mode) this.tintMode);
            }
            if (mutated.isStateful()) {
                mutated.setState(checkedView.getDrawableState());
            }
            checkedView.setCheckMarkDrawable(mutated);
        }
    }

    public Bundle consumeRestoredState(String key) {
        // Restored state can be read only after restoration has run. Otherwise the misuse is
        // reported through InsetsHelper, and null is the fallback return.
        if (this.hasSavedState) {
            Bundle bundle = (Bundle) this.bundleOrTintList;
            if (bundle != null) {
                // Each key is handed out only once. It is removed after reading, so a second call
                // with the same key gets null from getBundle.
                Bundle restoredState = bundle.getBundle(key);
                Bundle bundle2 = (Bundle) this.bundleOrTintList;
                if (bundle2 != null) {
                    bundle2.remove(key);
                }
                BaseBundle baseBundle = (Bundle) this.bundleOrTintList;
                // Once the last key has been consumed, the bundle is dropped, and later calls
                // return null early.
                if (baseBundle == null || baseBundle.isEmpty()) {
                    this.bundleOrTintList = null;
                    return restoredState;
                }
                return restoredState;
            }
            return null;
        }
        InsetsHelper.throwIllegalStateMessage("You can consumeRestoredStateForKey only after super.onCreate of corresponding component");
        return null;
    }

    public void loadFromAttributes(AttributeSet attributeSet, int defStyleAttr) {
        CompoundButton button = (CompoundButton) this.view;
        Context context = button.getContext();
        int[] styleable = androidx.appcompat.R.styleable.CompoundButton;
        TintTypedArray attributes = TintTypedArray.obtainStyledAttributes(context, attributeSet, styleable, defStyleAttr, 0);
        TypedArray typedArray = attributes.getWrappedTypeArray();
        // Saves the attribute data on the view for layout inspection. The finally block recycles
        // the attributes even if reading them throws.
        ViewCompat.saveAttributeDataForStyleable(button, button.getContext(), styleable, attributeSet, attributes.getWrappedTypeArray(), defStyleAttr, 0);
        try {
            boolean needsDrawable = true;
            // Attribute 1 takes priority. If its resource is missing (NotFoundException),
            // needsDrawable stays true and attribute 0 is used instead.
            if (typedArray.hasValue(1)) {
                int resourceId = typedArray.getResourceId(1, 0);
                if (resourceId != 0) {
                    try {
                        button.setButtonDrawable(AppCompatResources.getDrawable(button.getContext(), resourceId));
                        needsDrawable = false;
                    } catch (Resources.NotFoundException unused) {
                    }
                }
                // Also reached when index 1 holds resource id 0. In both cases index 0 serves as
                // the fallback drawable.
                if (needsDrawable && typedArray.hasValue(0) && (resourceId = typedArray.getResourceId(0, 0)) != 0) {
                    button.setButtonDrawable(AppCompatResources.getDrawable(button.getContext(), resourceId));
                }
            } else if (typedArray.hasValue(0)) {
                int resourceId = typedArray.getResourceId(0, 0);
                if (resourceId != 0) {
                    button.setButtonDrawable(AppCompatResources.getDrawable(button.getContext(), resourceId));
                }
            }
            if (typedArray.hasValue(2)) {
                button.setButtonTintList(attributes.getColorStateList(2));
            }
            if (typedArray.hasValue(3)) {
                // hasValue has already been checked, so the -1 default is not expected. null is
                // the mode parseTintMode returns for an unrecognised value.
                button.setButtonTintMode(DrawableUtils.parseTintMode(typedArray.getInt(3, -1), null));
            }
        } finally {
            attributes.recycle();
        }
    }

    /**
     * Registry role only: view must be the IterableLinkedMap created by the no-argument
     * constructor, or the cast fails.
     */
    public void registerSavedStateProvider(String key, SavedStateProvider savedStateProvider) {
        IterableLinkedMap map = (IterableLinkedMap) this.view;
        LinkedNode existingNode = map.findNode(key);
        Object existing = null;
        if (existingNode != null) {
            existing = existingNode.value;
        } else {
            // append a new entry at the tail of the map
            LinkedNode node = new LinkedNode(key, savedStateProvider);
            // New entries go at the tail, so the map keeps registration order. size is increased
            // together with the links.
            map.size++;
            LinkedNode tail = map.tail;
            if (tail == null) {
                map.head = node;
                map.tail = node;
            } else {
                tail.next = node;
                node.previous = tail;
                map.tail = node;
            }
        }
        // For a duplicate key, the first provider stays in place and the conflict is reported
        // through InsetsHelper.
        if (existing != null) {
            InsetsHelper.throwIllegalArgument("SavedStateProvider with the given key is already registered");
        }
    }
}
