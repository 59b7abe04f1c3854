/*
 * Bridges a View's content-receiving calls, converting between ContentInfoCompat and the framework
 * ContentInfo.
 */
package unnamed;

import android.view.ContentInfo;
import android.view.View;

import androidx.core.view.ContentInfoCompat;

import java.util.Objects;

/** Content-receiving calls on a {@link View}. */
public abstract class ViewContentHelper {

  public static String[] getReceiveMimeTypes(View v) {
    return v.getReceiveContentMimeTypes();
  }

  public static ContentInfoCompat performReceiveContent(View view, ContentInfoCompat payload) {
    ContentInfo frameworkPayload = payload.toContentInfo();
    frameworkPayload = Objects.requireNonNull(frameworkPayload);
    ContentInfo result = view.performReceiveContent(frameworkPayload);
    // Null means the view consumed all of the content.
    if (result == null) {
      return null;
    }

    // If the view returned the very object it was given, the caller gets its own wrapper back
    // rather than a new one.
    if (result == frameworkPayload) {
      return payload;
    }

    return ContentInfoCompat.toContentInfoCompat(result);
  }
}
