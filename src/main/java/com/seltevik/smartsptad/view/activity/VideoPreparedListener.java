/*
 * Seeks the prepared splash video to the position onPause saved, then plays it or skips ahead.
 */
package com.seltevik.smartsptad.view.activity;

import android.media.MediaPlayer;

public class VideoPreparedListener implements MediaPlayer.OnPreparedListener {
    public final SplashActivity splashActivity;

    public VideoPreparedListener(SplashActivity splashActivity) {
        this.splashActivity = splashActivity;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        splashActivity.splashVideo.seekTo(splashActivity.videoPosition);
        // Zero means a fresh start, so the video plays. Any other value means the activity came
        // back after onPause saved a position, so playback stays paused and startup goes straight
        // to the permission check.
        if (splashActivity.videoPosition == 0) {
            splashActivity.splashVideo.start();
        } else {
            splashActivity.splashVideo.pause();
            splashActivity.checkStoragePermission();
        }
    }
}
