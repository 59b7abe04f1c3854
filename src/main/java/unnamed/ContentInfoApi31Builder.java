/*
 * Builds content through the platform ContentInfo.Builder, so it can only run on API 31 or later,
 * where that class exists. The result is wrapped into a ContentInfoCompat.
 */
package unnamed;

import android.content.ClipData;
import android.net.Uri;
import android.os.Bundle;
import android.view.ContentInfo;

import androidx.core.view.ContentInfoCompat;

/**
 * Builds the content on the platform's ContentInfo (API 31).
 */
public final class ContentInfoApi31Builder implements ContentInfoBuilder {
    public final ContentInfo.Builder builder;

    public ContentInfoApi31Builder(ClipData clip, int source) {
        // The platform builder is made here, so clip and source are fixed once this object exists.
        this.builder = new ContentInfo.Builder(clip, source);
    }

    @Override
    public void setLinkUri(Uri linkUri) {
        builder.setLinkUri(linkUri);
    }

    @Override
    public void setExtras(Bundle extras) {
        builder.setExtras(extras);
    }

    @Override
    public ContentInfoCompat build() {
        return ContentInfoCompat.toContentInfoCompat(builder.build());
    }
}
