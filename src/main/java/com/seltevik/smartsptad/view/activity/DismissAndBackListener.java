/*
 * Handles the Close button of the storage-permission dialog. It dismisses that dialog, then sends
 * the activity a back press, which leaves the splash screen.
 */
package com.seltevik.smartsptad.view.activity;

import android.view.View;

public class DismissAndBackListener implements View.OnClickListener {
    public final SplashActivity activity;

    public DismissAndBackListener(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        SplashActivity.getExitDialog(activity).dismiss();
        activity.onBackPressed();
    }
}
