/*
 * Builds a notification's stop pending intent. When that intent launches the activity, it sets the
 * shared CANCELLED preference to true, cancels the notification whose id came as an extra, and
 * finishes without showing anything.
 */
package com.seltevik.smartsptad.view.activity;

import android.app.Activity;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;

// Opened by the recording notification's Stop action: tells the download loop to stop
public class NotificationActivity extends Activity {
    public static final String NOTIFICATION_ID = "NOTIFICATION_ID";

    public static PendingIntent getCancelIntent(int notificationId, Context context) {
        Intent intent = new Intent(context, NotificationActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.putExtra(NOTIFICATION_ID, notificationId);
        // The notification id is also the request code, so each notification keeps its own pending
        // intent and FLAG_UPDATE_CURRENT refreshes its extras.
        return PendingIntent.getActivity(context, notificationId, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // apply updates the in-memory preferences at once and writes them to disk later.
        PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean("CANCELLED", true).apply();
        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        manager.cancel(getIntent().getIntExtra(NOTIFICATION_ID, -1));
        finish();
    }
}
