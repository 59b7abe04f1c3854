/*
 * Wraps a platform InputContentInfo built from the content URI, description and optional link URI,
 * and forwards every getter and requestPermission to it.
 */
package unnamed;

import android.content.ClipDescription;
import android.net.Uri;
import android.view.inputmethod.InputContentInfo;

/**
 * Committed content backed by the platform's InputContentInfo.
 */
public final class InputContentInfoApi25Impl implements InputContentInfoHolder {
    public final InputContentInfo info;

    public InputContentInfoApi25Impl(Uri contentUri, ClipDescription description, Uri linkUri) {
        // InputContentInfo exists from API 25, so this class may be created only on those
        // releases.
        this.info = new InputContentInfo(contentUri, description, linkUri);
    }

    @Override
    public Uri getContentUri() {
        return info.getContentUri();
    }

    @Override
    public ClipDescription getDescription() {
        return info.getDescription();
    }

    @Override
    public Uri getLinkUri() {
        return info.getLinkUri();
    }

    @Override
    public void requestPermission() {
        info.requestPermission();
    }

    @Override
    public Object unwrap() {
        // Returns the platform object itself, for platform calls such as
        // InputConnection.commitContent.
        return info;
    }
}
