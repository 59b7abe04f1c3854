package com.oops.wheelhub;

import android.app.Application;

import androidx.appcompat.app.AppCompatDelegate;

public class WheelHubApplication extends Application {
    @Override
    public final void onCreate() {
        super.onCreate();
        // Switch to mode 2 and re-apply it on every live instance
        if (AppCompatDelegate.getDefaultNightMode() != 2) {
            AppCompatDelegate.setDefaultNightMode(2);
        }
    }
}
