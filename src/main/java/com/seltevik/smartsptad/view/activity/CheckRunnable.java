/*
 * Posted from onActivityResult once storage permission has been granted through the settings
 * screen, and restarts SplashActivity's internet check.
 */
package com.seltevik.smartsptad.view.activity;

public class CheckRunnable implements Runnable {
    public final SplashActivity activity;

    public CheckRunnable(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.checkInternet();
    }
}
