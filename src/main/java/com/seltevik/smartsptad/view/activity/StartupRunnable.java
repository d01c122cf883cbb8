/*
 * Posted after the splash delay by checkStoragePermission when storage access is already granted,
 * and begins the internet check.
 */
package com.seltevik.smartsptad.view.activity;

public class StartupRunnable implements Runnable {
    public final SplashActivity activity;

    public StartupRunnable(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.checkInternet();
    }
}
