package com.oops.wheelhub;

import android.app.Application;

import java.lang.ref.WeakReference;

import unnamed.AnimationHolder;
import unnamed.AppLocales;
import unnamed.CollectionIterator;
import unnamed.LocaleRegistry;

public class WheelHubApplication extends Application {
    @Override
    public final void onCreate() {
        super.onCreate();
        // Switch to mode 2 and re-apply it on every live instance
        if (AppLocales.mode != 2) {
            AppLocales.mode = 2;
            // Instances are held weakly, so collected ones return null and are skipped. The lock
            // guards the shared registry while it is walked.
            synchronized (AppLocales.lock) {
                LocaleRegistry instances = AppLocales.instances;
                CollectionIterator iterator = new CollectionIterator(instances);
                while (iterator.hasNext()) {
                    AppLocales instance = (AppLocales) ((WeakReference) iterator.next()).get();
                    if (instance != null) {
                        ((AnimationHolder) instance).applyMode(true, true);
                    }
                }
            }
        }
    }
}
