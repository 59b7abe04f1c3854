/*
 * Starts a BackgroundTask on its own executor, and that task loads the emoji metadata and reports
 * through the given callback.
 */
package unnamed;

import android.content.Context;

import androidx.emoji2.text.EmojiCompat;

import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Loads the default emoji font on a background thread (BackgroundTask kind 1).
 */
public final class BackgroundDefaultLoader implements EmojiCompat.MetadataRepoLoader {
    public final Context context;

    public BackgroundDefaultLoader(Context context) {
        // Keeps the application context, so the loader does not hold on to an activity.
        this.context = context.getApplicationContext();
    }

    @Override
    public void load(EmojiCompat.MetadataRepoLoaderCallback loaderCallback) {
        // With no core threads and a maximum of one, tasks run one at a time on a single thread,
        // which ends after 15 idle seconds.
        ThreadPoolExecutor executor = new ThreadPoolExecutor(0, 1, 15, TimeUnit.SECONDS, new LinkedBlockingDeque<>());
        executor.allowCoreThreadTimeOut(true);
        executor.execute(new BackgroundTask(this, loaderCallback, executor, 1));
    }
}
