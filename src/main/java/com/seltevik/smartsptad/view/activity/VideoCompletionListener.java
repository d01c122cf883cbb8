/*
 * When the splash video ends, resets the saved position to zero so a later prepare replays from
 * the start, then moves on to the storage permission check.
 */
package com.seltevik.smartsptad.view.activity;

import android.media.MediaPlayer;

public class VideoCompletionListener implements MediaPlayer.OnCompletionListener {
    public final SplashActivity splashActivity;

    public VideoCompletionListener(SplashActivity splashActivity) {
        this.splashActivity = splashActivity;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        SplashActivity.setVideoPosition(splashActivity, 0);
        splashActivity.checkStoragePermission();
    }
}
