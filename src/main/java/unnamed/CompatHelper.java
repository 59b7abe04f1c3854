/*
 * Groups static one-line accessors for Configuration and platform Insets fields with helpers that
 * always throw, each building its message from a prefix and a value. As a WindowInsetsListener, it
 * sets a view's bottom padding to the system bar inset.
 */
package unnamed;

import android.content.res.Configuration;
import android.graphics.Insets;
import android.view.View;

import androidx.core.view.WindowInsetsCompat;

public final class CompatHelper implements WindowInsetsListener {

	/**
	 * android.graphics.Insets and these Configuration fields exist only on newer API levels, so
	 * callers need a matching version check.
	 */
	public static int getColorMode(Configuration configuration) {
		return configuration.colorMode;
	}

	public static int getFontWeightAdjustment(Configuration configuration) {
		return configuration.fontWeightAdjustment;
	}

	public static int getInsetLeft(Insets insets) {
		return insets.left;
	}

	public static void setColorMode(Configuration configuration, int colorMode) {
		configuration.colorMode = colorMode;
	}

	/**
	 * Always throws. The void return type only lets a call stand as a statement.
	 */
	public static void throwClassCastException() {
		throw new ClassCastException();
	}

	public static void throwFragmentAlreadyAttached(BaseFragment fragment, String prefix) {
		throw new IllegalStateException(new StringBuilder(prefix).append(fragment.toString()).append(" is already attached to a FragmentManager.").toString());
	}

	public static void throwIllegalArgument(Object value, String prefix) {
		throw new IllegalArgumentException(new StringBuilder(prefix).append(value).toString());
	}

	public static void throwUnsupported(String message) {
		throw new UnsupportedOperationException(message);
	}

	/**
	 * Appends obj to the caller's own builder, so that builder is changed before the exception is
	 * thrown.
	 */
	public static void throwIllegalArgumentFromBuilder(StringBuilder sb, Object obj) {
		sb.append(obj);
		throw new IllegalArgumentException(sb.toString());
	}

	@Override // unnamed.WindowInsetsListener
	public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
		androidx.core.graphics.Insets systemInsets = insets.getInsets(WindowInsetsCompat.Type.systemBars());
		// Keeps the left, top and right padding and replaces only the bottom. The same insets
		// object is returned as given.
		view.setPadding(view.getPaddingLeft(), view.getPaddingTop(), view.getPaddingRight(), systemInsets.bottom);
		return insets;
	}
}
