/*
 * Builds views for layout inflation. The factory methods return AppCompat widget variants, the
 * button, checkbox and auto-complete ones with their default style attribute. createView loads any
 * other View class by name through reflection and keeps its (Context, AttributeSet) constructor in
 * a static map shared by every instance.
 */
package unnamed;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatAutoCompleteTextView;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.oops.wheelhub.R;

import java.lang.reflect.Constructor;

public class AppCompatViewInflater {

    public static final Class[] CONSTRUCTOR_SIGNATURE = new Class[]{Context.class, AttributeSet.class};
    public static final int[] ON_CLICK_ATTRS = new int[]{android.R.attr.onClick};
    public static final int[] ACCESSIBILITY_HEADING_ATTRS = new int[]{android.R.attr.accessibilityHeading};
    public static final int[] PANE_TITLE_ATTRS = new int[]{android.R.attr.accessibilityPaneTitle};
    public static final int[] SCREEN_READER_FOCUS_ATTRS = new int[]{android.R.attr.screenReaderFocusable};
    /**
     * Package prefixes that bare tag names such as "View" may be joined with to form a full class
     * name.
     */
    public static final String[] PREFIXES = new String[]{"android.widget.", "android.view.", "android.webkit."};

    public static final SmallArrayMap CONSTRUCTOR_CACHE = new SmallArrayMap(0);

    public final Object[] constructorArgs = new Object[2];

    public AppCompatViewInflater() {
    }

    public AppCompatAutoCompleteTextView createAutoCompleteTextView(Context context, AttributeSet attrs) {
        return new AppCompatAutoCompleteTextView(context, attrs, R.attr.autoCompleteTextViewStyle);
    }

    public AppCompatButton createButton(Context context, AttributeSet attrs) {
        return new AppCompatButton(context, attrs, R.attr.buttonStyle);
    }

    public AppCompatCheckBox createCheckBox(Context context, AttributeSet attrs) {
        return new AppCompatCheckBox(context, attrs, R.attr.checkboxStyle);
    }

    public AppCompatTextView createTextView(Context context, AttributeSet attrs) {
        return new AppCompatTextView(context, attrs);
    }

    public AppCompatImageView createImageView(Context context, AttributeSet attrs) {
        return new AppCompatImageView(context, attrs);
    }

    public final View createView(Context context, String name, String prefix) {
        // The cache key is the bare name without its prefix.
        Constructor constructor = (Constructor) CONSTRUCTOR_CACHE.get(name);
        try {
            if (constructor == null) {
                String fullName = prefix != null
                        ? prefix + name : name;
                // The class is loaded without running its static initialisers; asSubclass throws
                // for a class that is not a View, and that lands in the catch below.
                constructor = Class.forName(fullName, false, context.getClassLoader())
                        .asSubclass(View.class).getConstructor(CONSTRUCTOR_SIGNATURE);
                CONSTRUCTOR_CACHE.put(name, constructor);
            }
            constructor.setAccessible(true);
            // The contents of constructorArgs are passed as the Context and AttributeSet
            // arguments.
            return (View) constructor.newInstance(constructorArgs);
        } catch (Exception ex) {
            // Any lookup or construction failure returns null and caches nothing.
            return null;
        }
    }

}
