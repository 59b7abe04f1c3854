package com.oops.wheelhub;

import android.app.Application;

import androidx.appcompat.app.AppCompatDelegate;

public class WheelHubApplication extends Application {
    @Override
    public final void onCreate() {
        super.onCreate();
        // Switch to night mode and re-apply it on every live instance
        if (AppCompatDelegate.getDefaultNightMode() != AppCompatDelegate.MODE_NIGHT_YES) {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
        }
    }
}
