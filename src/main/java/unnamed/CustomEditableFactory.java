package unnamed;

import android.text.Editable;

/**
 * Editable factory that creates a {@link SpannableEditable} once its class has been set, and a
 * plain Editable otherwise.
 */
public final class CustomEditableFactory extends Editable.Factory {
  public static final Object LOCK = new Object();

  public static volatile CustomEditableFactory instance;

  /**
   * Read on each newEditable call. Setting it affects only editables created afterwards, and while
   * it is null plain editables are returned.
   */
  public static Class spannableEditableClass;

  @Override
  public Editable newEditable(CharSequence source) {
    return spannableEditableClass != null
        ? new SpannableEditable(spannableEditableClass, source)
        : super.newEditable(source);
  }
}
