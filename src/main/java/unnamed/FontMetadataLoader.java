/*
 * Emoji metadata loader that queues its work on the inherited executor, under the inherited lock,
 * with the loader callback it was given. retrieveFontInfo fetches the provider's fonts and returns
 * the first one. cleanUp clears the callback and shuts the executor down.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.provider.FontRequest;
import androidx.core.provider.FontsContractCompat;
import androidx.emoji2.text.EmojiCompat;
import androidx.emoji2.text.FontRequestEmojiCompatConfig;

/**
 * Loads the emoji metadata from a downloadable font on its executor (ActionRunnable kind 19).
 */
public final class FontMetadataLoader extends LoaderConfig implements EmojiCompat.MetadataRepoLoader {
    public final Context context;
    public final FontRequest request;
    public final FontRequestEmojiCompatConfig.FontProviderHelper fontProviderHelper = new FontRequestEmojiCompatConfig.FontProviderHelper();
    public EmojiCompat.MetadataRepoLoaderCallback callback;

    public FontMetadataLoader(Context context, FontRequest request) {
        // Only the application context is kept, so the loader does not hold the caller's context.
        this.context = context.getApplicationContext();
        this.request = request;
    }

    @Override
    public void load(EmojiCompat.MetadataRepoLoaderCallback loaderCallback) {
        synchronized (lock) {
            // The callback is stored under the same lock that cleanUp clears it with, so a load
            // and a clean-up cannot interleave.
            callback = loaderCallback;
            executor.execute(new ActionRunnable(19, this));
        }
    }

    public FontsContractCompat.FontInfo retrieveFontInfo() throws PackageManager.NameNotFoundException {
        FontsContractCompat.FontFamilyResult result = fontProviderHelper.fetchFonts(context, request);
        // Any status other than OK fails with the status code in the message, which stops the
        // load.
        if (result.getStatusCode() != FontsContractCompat.FontFamilyResult.STATUS_OK) {
            throw new RuntimeException("fetchFonts failed (" + result.getStatusCode() + ")");
        }
        FontsContractCompat.FontInfo[] fonts = result.getFonts();
        if (fonts == null || fonts.length == 0) {
            throw new RuntimeException("fetchFonts failed (empty result)");
        }
        // Only the first returned font is used.
        return fonts[0];
    }

    public void cleanUp() {
        synchronized (lock) {
            callback = null;
            // The null check lets cleanUp run more than once; afterwards the executor is null.
            if (executor != null) {
                executor.shutdown();
            }
            executor = null;
        }
    }
}
