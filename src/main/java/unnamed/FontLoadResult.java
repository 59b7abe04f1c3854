/*
 * Finds the emoji font provider and wraps a FontRequest for it in a metadata loader. Providers are
 * discovered by intent, limited to system apps, and requested with the signing certificates the
 * package reports.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;
import android.content.pm.Signature;

import androidx.core.provider.FontRequest;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The emoji font configuration: a metadata loader for the system's emoji font provider.
 */
public final class FontLoadResult {
    public final FontMetadataLoader loader;

    public FontLoadResult(FontMetadataLoader loader) {
        this.loader = loader;
    }

    /**
     * Uses the first system app that serves the emoji font; null when the device has none.
     */
    public static FontLoadResult create(Context context) throws PackageManager.NameNotFoundException {
        PackageManager packageManager = context.getPackageManager();
        // Providers answering the emoji font load action are tried in the order the package
        // manager returns them.
        for (ResolveInfo info : packageManager.queryIntentContentProviders(new Intent("androidx.content.action.LOAD_EMOJI_FONT"), 0)) {
            ProviderInfo provider = info.providerInfo;
            // Entries without provider or application info, and non-system apps, are skipped; the
            // first remaining provider is used.
            if (provider == null || provider.applicationInfo == null || (provider.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
                continue;
            }
            // The provider's signing certificates are passed to the FontRequest, so fonts are only
            // fetched from a package with these signatures.
            Signature[] signatures = packageManager.getPackageInfo(provider.packageName, PackageManager.GET_SIGNATURES).signatures;
            List<byte[]> certificates = new ArrayList<>();
            for (Signature signature : signatures) {
                certificates.add(signature.toByteArray());
            }
            // FontRequest takes a list of certificate sets, so the certificates form one set
            // wrapped in a singleton list.
            FontRequest request = new FontRequest(provider.authority, provider.packageName, "emojicompat-emoji-font", Collections.singletonList(certificates));
            return new FontLoadResult(new FontMetadataLoader(context, request));
        }
        // Reached when no system provider matched; callers must handle null.
        return null;
    }
}
