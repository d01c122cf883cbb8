/*
 * Handles the Settings button of the storage-permission dialog. It opens this app's system details
 * screen so the user can grant storage access, shows a reminder toast, and then dismisses the
 * dialog.
 */
package com.seltevik.smartsptad.view.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import com.reaper.smartersads.R;

public class PermissionSettingsListener implements View.OnClickListener {
    public final SplashActivity activity;

    public PermissionSettingsListener(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        try {
            Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
            // Request code 1 is the code SplashActivity.onActivityResult checks before it reads
            // the permission again on return.
            activity.startActivityForResult(intent, 1);
            Toast.makeText(activity.appContext, activity.appContext.getResources().getString(R.string.grant_the_permission),
                    Toast.LENGTH_LONG).show();
        } catch (Exception ignored) {
        }
        // This runs outside the try, so the dialog closes even if the settings screen could not be
        // started.
        SplashActivity.getExitDialog(activity).dismiss();
    }
}
