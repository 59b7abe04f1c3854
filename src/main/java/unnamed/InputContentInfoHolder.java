/*
 * Common interface over the platform-backed and field-backed content holders, so callers read the
 * getters the same way on every release.
 */
package unnamed;

import android.content.ClipDescription;
import android.net.Uri;

/**
 * Content an input method commits: its URI, description and link, with the read permission it
 * may need.
 */
public interface InputContentInfoHolder {
    Uri getContentUri();

    ClipDescription getDescription();

    Uri getLinkUri();

    void requestPermission();

    Object unwrap();
}
