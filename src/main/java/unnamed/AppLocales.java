/*
 * Static state shared by every delegate: weak references to the live delegates, so registering one
 * never keeps it alive, plus the requested locale list and a sync-check flag.
 */
package unnamed;

import androidx.collection.ArraySet;

import java.lang.ref.WeakReference;

/**
 * The app-wide locale state of the AppCompat delegates: the live delegates, the locales the app
 * asked for, and whether they were synced to the framework.
 */
public abstract class AppLocales {
    public static final ArraySet<WeakReference<AppLocales>> activeDelegates = new ArraySet<>();
    public static LocaleListCompat requestedLocales;
    public static boolean frameworkSyncChecked;
}
