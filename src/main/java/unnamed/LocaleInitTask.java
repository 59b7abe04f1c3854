/*
 * Runs one of three startup jobs chosen by taskId. Task 0 copies stored app locales into the
 * system locale service on API 33 and up, then enables the locales metadata component. Task 1
 * starts task 2 on a one-thread pool, and task 2, or any other id, writes the runtime profile
 * through ProfileInstaller.
 */
package unnamed;

import android.app.LocaleManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.LocaleList;

import androidx.profileinstaller.ProfileInstaller;

import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class LocaleInitTask implements Runnable {
    /**
     * 0 selects the locale sync, 1 the background launch, and any other value the profile write.
     */
    public final int taskId;
    public final Context context;

    @Override
    public final void run() {
        switch (taskId) {
            case 0: {
                // Hands the stored locales to the system locale service when no app locales are set,
                // then enables the locales metadata holder component.
                int currentSdkInt = Build.VERSION.SDK_INT;
                if (currentSdkInt >= Build.VERSION_CODES.TIRAMISU) {
                    ComponentName componentName = new ComponentName(context,
                            "androidx.appcompat.app.AppLocalesMetadataHolderService");
                    // Once the component is enabled, later runs skip the sync and only set the
                    // flag.
                    if (context.getPackageManager().getComponentEnabledSetting(componentName) != PackageManager.COMPONENT_ENABLED_STATE_ENABLED) {
                        LocaleListCompat appLocales;
                        found:
                        {
                            if (currentSdkInt >= Build.VERSION_CODES.TIRAMISU) {
                                // Walks weak references to live delegates, skipping cleared ones
                                // and those without a context; the first usable context supplies
                                // the locale service.
                                Iterator iterator = AppLocales.activeDelegates.iterator();
                                while (true) {
                                    Object localeManager;
                                    if (iterator.hasNext()) {
                                        AppLocales delegate = (AppLocales)((WeakReference)iterator.next()).get();
                                        if (delegate == null) {
                                            continue;
                                        }
                                        Context delegateContext = ((AppLocalesImpl)delegate).context;
                                        if (delegateContext == null) {
                                            continue;
                                        }
                                        localeManager = delegateContext.getSystemService("locale");
                                    } else {
                                        localeManager = null;
                                    }
                                    // With no delegates, or no locale service from that context,
                                    // the result falls back to an empty list.
                                    if (localeManager != null) {
                                        LocaleList list = ((LocaleManager) localeManager).getApplicationLocales();
                                        appLocales = new LocaleListCompat(new LocaleListWrapper(list));
                                        break found;
                                    }
                                    break;
                                }
                                appLocales = LocaleListCompat.EMPTY;
                            } else {
                                appLocales = AppLocales.requestedLocales;
                                if (appLocales == null) {
                                    appLocales = LocaleListCompat.EMPTY;
                                }
                            }
                        }
                        // Stored locales are written only when the app has none set, so locales
                        // already chosen are never overwritten.
                        if (appLocales.impl.localeList.isEmpty()) {
                            String storedLocales = ActivityBase.readStoredLocales(this.context);
                            Object systemService = this.context.getSystemService("locale");
                            if (systemService != null) {
                                ((LocaleManager) systemService).setApplicationLocales(LocaleList.forLanguageTags(storedLocales));
                            }
                        }
                        // DONT_KILL_APP keeps the process running while the component state
                        // changes.
                        this.context.getPackageManager().setComponentEnabledSetting(componentName, PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
                    }
                }
                // The flag is set on every run of task 0, including below API 33 where no sync
                // happens.
                AppLocales.frameworkSyncChecked = true;
                break;
            }
            case 1:
                // Runs task 2 on a single background thread.
                // There are no core threads and at most one worker, which stops as soon as the
                // queue is empty.
                ThreadPoolExecutor executor = new ThreadPoolExecutor(0, 1, 0, TimeUnit.MILLISECONDS, new LinkedBlockingQueue());
                executor.execute(new LocaleInitTask(this.context, 2));
                break;
            default:
                // Reached for task 2, which task 1 submits, and for any id other than 0 or 1.
                ProfileInstaller.writeProfile(this.context);
        }
    }

    public LocaleInitTask(Context context, int taskId) {
        this.taskId = taskId;
        this.context = context;
    }
}
