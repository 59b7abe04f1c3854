/*
 * Stores the three values in fields and returns them unchanged; the two platform-only operations
 * always throw UnsupportedOperationException.
 */
package unnamed;

import android.content.ClipDescription;
import android.net.Uri;

/**
 * Committed content where the platform has no InputContentInfo: nothing to unwrap, and no
 * permission to request.
 */
public final class InputContentInfoBaseImpl implements InputContentInfoHolder {
    public final Uri contentUri;
    public final ClipDescription description;
    public final Uri linkUri;

    public InputContentInfoBaseImpl(Uri contentUri, ClipDescription description, Uri linkUri, int kind) {
        this.contentUri = contentUri;
        this.description = description;
        this.linkUri = linkUri;
    }

    @Override
    public Uri getContentUri() {
        return contentUri;
    }

    @Override
    public ClipDescription getDescription() {
        return description;
    }

    @Override
    public Uri getLinkUri() {
        return linkUri;
    }

    @Override
    public void requestPermission() {
        // Callers must check the API level before requesting a permission or unwrapping, or catch
        // the exception; both calls throw on every use of this class.
        throw new UnsupportedOperationException("requestPermission needs API 25");
    }

    @Override
    public Object unwrap() {
        throw new UnsupportedOperationException("unwrap needs API 25");
    }
}
