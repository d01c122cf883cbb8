/*
 * Posted from onRequestPermissionsResult when storage permission is granted, and starts
 * SplashActivity's internet check and with it the portal chain.
 */
package com.seltevik.smartsptad.view.activity;

public class LoadRunnable implements Runnable {
    public final SplashActivity activity;

    public LoadRunnable(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.checkInternet();
    }
}
