/*
 * Records a live stream by copying an HTTP response body into a .ts file for a set number of
 * minutes, showing elapsed and total time in a notification and retrying failed attempts up to a
 * limit. A RecordingDownload starts a DownloadTask as soon as it is built. Each attempt's
 * onPreExecute posts the notification and starts a 20-second start timer, which hands over to a
 * once-per-second tick timer when the copy loop sets downloadRunning. The copy loop, both timers
 * and the stop action share the "CANCELLED" default preference, the inner object's flags, and the
 * enclosing controller's retry fields and tick counter. Finished recordings go through
 * finishDownload, which stores a status string under "RECORDING_STATUS". The file also holds a
 * focus listener that scales and re-skins views, and a task that parses a programme guide and
 * inserts it on a second background task.
 */
package app.recording;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Build;
import android.os.CountDownTimer;
import android.os.Environment;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.seltevik.smartsptad.model.callback.GetEpisdoeDetailsCallback;
import com.seltevik.smartsptad.model.pojo.XMLTVProgrammePojo;
import com.seltevik.smartsptad.view.activity.CheckAppupdateActivity;
import com.seltevik.smartsptad.view.activity.MultiUserActivity;
import com.seltevik.smartsptad.view.activity.NewDashboardActivity;
import com.seltevik.smartsptad.view.activity.NotificationActivity;
import com.seltevik.smartsptad.view.activity.RateUsActivity;
import com.seltevik.smartsptad.view.activity.RecordingActivity;
import com.seltevik.smartsptad.view.activity.SplashActivity;
import com.seltevik.smartsptad.view.adapter.RecordingAdapter;
import com.seltevik.smartsptad.view.ijkplayer.activities.NSTIJKPlayerSkyActivity;
import com.reaper.smartersads.R;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import session.UserSession;

import app.epg.EpgXmlParser;
import app.model.database.EpgDataStore;
import app.lib.core.view.db.cache.LocalCache;

import androidx.core.app.NotificationCompat;

import strings.protection.runtime.internal.decoding.core.StringDecoder;

public class RecordingController {

    /**
     * Filled once by the static initializer with 170 entries, one for each s0 to s169 string in
     * the same order.
     */
    private static String[] decodedKeys;
    public static SharedPreferences settingsPrefs;
    public static SharedPreferences cachePrefs;
    public static LocalCache localCache;
    public static AsyncTask epgTask;
    public static AsyncTask stopTask;
    /**
     * Retries already scheduled for the current recording. It lives on the enclosing controller,
     * so it is shared by every RecordingDownload built from that controller. Each written chunk or
     * user cancel in the copy loop resets it to 0, so a later failure gets the full retry budget
     * again.
     */
    public int retryCount;
    /**
     * Set true by an HTTP error or an exception, and cleared by a written chunk or a user cancel.
     * While true, the failure paths in onPostExecute schedule another attempt. The next attempt
     * also appends to the existing file instead of picking a timestamped name, and the start and
     * finish toasts are not shown.
     */
    public boolean isRetrying;
    /**
     * Upper bound for retryCount, read through getMaxRetries. With the 10-second delay in
     * onPostExecute, five retries mean at least 50 seconds of waiting before a recording is
     * reported as failed.
     */
    public int maxRetries;
    /**
     * One-element array holding the elapsed-seconds count shown in the notification. It starts at
     * 1 and the tick timer adds one per tick. It is an array reached through getTickCounter so the
     * anonymous timer classes can change it in place. Because it sits on the controller, the count
     * carries over from a failed attempt to its retry.
     */
    public int[] tickCounter;
    public static AsyncTask downloadTask;
    public static AsyncTask recordingTask;
    /**
     * Set to the programme-insert task most recently started by EpgLoadTask.onPostExecute. Each
     * successful load with programmes replaces the reference.
     */
    public static AsyncTask epgInsertTask;
    public static Dialog progressDialog;
    /**
     * Default preferences, assigned by RecordingDownload. The copy loop, the tick timer and
     * showStopAction re-read them before touching the "CANCELLED" flag.
     */
    public SharedPreferences prefs;
    public static PopupWindow popupWindow;
    public static boolean boo;

    /**
     * tickCounter starts at 1, so the first tick displays 00:00:01 rather than 00:00:00.
     */
    public RecordingController() {
        retryCount = 0;
        isRetrying = false;
        maxRetries = 5;
        tickCounter = new int[]{1};
        new ArrayList<>();
    }

    /**
     * Inner (non-static) class so its tasks and timers can read and update the enclosing
     * controller's retryCount, isRetrying, prefs and tickCounter. One instance drives one
     * recording, across all of its retry attempts.
     */
    public class RecordingDownload {
        public Context context;
        /**
         * Stream address; every attempt opens a new GET connection to it.
         */
        public String downloadUrl = "";
        public String fileName = "";
        public String newFileName = "";
        /**
         * Target directory. When it is null or empty, the first attempt that gets an HTTP 200
         * replaces it with a subfolder of the Downloads directory, so retries write to the same
         * place.
         */
        public String folderPath;
        /**
         * Length of the tick timer. It starts equal to totalMillis and is reduced to the time
         * still left when a retry is detected mid-recording.
         */
        public int timeoutMillis;
        /**
         * Seconds the next copy loop may run before it stops on its own. It is reduced by the
         * elapsed ticks when a failure is seen, for example 1800 - 600 = 1200 if a 30-minute
         * recording breaks after 600 ticks.
         */
        public int remainingSeconds;
        /**
         * Full recording length in milliseconds, fixed at construction. The notification shows it
         * as the total after the elapsed time.
         */
        public int totalMillis;
        public Notification notification;
        /**
         * Id of the progress notification; the finished notification uses the separate id 455, so
         * both can be cleared independently.
         */
        public int notificationId = 234231;
        public NotificationCompat.Builder progressBuilder;
        public NotificationCompat.Builder finishedBuilder;
        public NotificationManager notificationManager;
        /**
         * Waits for the copy loop to begin; it is replaced on every attempt.
         */
        public CountDownTimer startTimer;
        /**
         * Counts recording seconds once the copy loop is running; it is created by startTimer and
         * stopped on retry, cancel, finish or time-out.
         */
        public CountDownTimer tickTimer;
        /**
         * Set true only when the tick timer reaches its end. The copy loop breaks at the next
         * chunk once it is true, which is how the recording stops after the requested minutes.
         */
        public boolean downloadStarted = false;
        /**
         * Set true once the output file and input stream are open, and false on failure. The start
         * timer polls it every second to decide when to start counting.
         */
        public boolean downloadRunning = false;
        /**
         * Set true only on the final-failure paths in onPostExecute, just before
         * finishDownload("failed"). The start timer's onFinish also requires it before reporting
         * failure.
         */
        public boolean recordingStarted = false;
        /**
         * Mirrors the "CANCELLED" preference inside the copy loop, and is also set by HTTP errors
         * and exceptions. The tick timer reads it every second to decide between counting, retry
         * bookkeeping and stopping.
         */
        public boolean cancelRequested = false;
        /**
         * Set by finishDownload("completed"); a tick that sees it clears the notifications and
         * stops the tick timer.
         */
        public boolean downloadFinished = false;
        /**
         * Manager used to post the finished notification (id 455). It is kept so the next
         * attempt's startNotification can clear that notification.
         */
        public NotificationManager cancelManager;

        /**
         * Converts minutes to milliseconds and seconds with int arithmetic: 30 gives 1,800,000 ms
         * and 1800 s, and more than 35791 minutes overflows. newFileName stays empty, so the first
         * attempt chooses the file name. The download starts at once, and AsyncTask.execute has to
         * be called on the main thread.
         */
        public RecordingDownload(Activity activity, String url, int minutes, String fileName, boolean x, String folderPath) {
            context = activity;
            downloadUrl = url;
            this.totalMillis = minutes * 60 * 1000;
            this.timeoutMillis = totalMillis;
            this.remainingSeconds = minutes * 60;
            this.folderPath = folderPath;
            this.fileName = fileName;
            prefs = PreferenceManager.getDefaultSharedPreferences(activity);
            new DownloadTask().execute();

        }

        /**
         * One download attempt. A retry creates a fresh instance because an AsyncTask can run only
         * once, while all state that must survive a retry lives in RecordingDownload or the
         * controller.
         */
        public class DownloadTask extends AsyncTask<Void, Void, Void> {

            /**
             * Stays null if the attempt fails before the output file is opened. onPostExecute uses
             * null versus non-null to pick its failure branch.
             */
            public FileOutputStream mFOutputStream = null;

            public DownloadTask() {
            }

            /**
             * Runs off the main thread. It connects, picks or reuses the target file, then appends
             * stream bytes until one of the stop conditions in the loop is met. Errors are never
             * thrown out of here; they become cancelRequested and isRetrying plus a true
             * "CANCELLED" preference.
             */
            @Override
            public Void doInBackground(Void... voids) {
                try {

                    URL urlObject = new URL(downloadUrl);
                    HttpURLConnection connection = (HttpURLConnection) urlObject.openConnection();
                    connection.setRequestMethod("GET");
                    // Caches are disabled so each attempt reads the live stream from the server.
                    connection.setUseCaches(false);
                    connection.connect();
                    // Only HTTP 200 leads to writing; any other code goes to the else branch and
                    // is treated as retryable.
                    if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                        File targetFile;
                        // A missing folder is resolved once, so later attempts skip this block and
                        // keep using the same directory.
                        if (folderPath == null || folderPath.equals("")) {
                            // KitKat and later use the public Downloads directory; older builds
                            // build the same kind of path from the external storage root plus
                            // "/Download".
                            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
                                targetFile = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "SmartersAdsPro");
                            else
                                targetFile = new File(Environment.getExternalStorageDirectory() + "/Download", "SmartersAdsPro");

                            // Creates the folder and any missing parents when it does not exist
                            // yet.
                            if (!targetFile.exists()) {
                                targetFile.mkdirs();
                            }
                            // Both branches store the same path string, so later attempts and file
                            // paths use the directory chosen above.
                            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
                                folderPath = targetFile + "";
                            else
                                folderPath = targetFile + "";
                        }
                        // newFileName is empty unless an earlier attempt of this recording had to
                        // pick a timestamped name. In that case every retry reuses it through the
                        // else branch.
                        if (newFileName == null || newFileName.equals("")) {
                            // The extension is added only when ".ts" appears nowhere in the name:
                            // "match" becomes "match.ts", while "match.ts" and "my.tsx" are left
                            // as they are.
                            if (!fileName.contains(".ts")) {
                                fileName = fileName + ".ts";
                            }

                            targetFile = new File(folderPath + "/" + fileName);
                            // A name clash on a first attempt gets a 14-digit yyyyMMddHHmmss stamp
                            // and an underscore in front of the name. During a retry the existing
                            // file is this recording's own partial file, so it is kept and
                            // appended to.
                            if (targetFile.exists() && !isRetrying) {
                                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US);
                                Date date = new Date();

                                newFileName = dateFormat.format(date) + "_" + fileName;
                                targetFile = new File(folderPath + "/" + newFileName);

                            }
                        } else
                            targetFile = new File(folderPath + "/" + newFileName);

                        // Append mode makes a retry continue the partial file instead of
                        // truncating the part already recorded.
                        mFOutputStream = new FileOutputStream(targetFile, true);
                        BufferedOutputStream bufferedOutputStream = new BufferedOutputStream(mFOutputStream);
                        InputStream inputStream = new BufferedInputStream(connection.getInputStream());

                        // Data is copied in 1 KB chunks; the stop conditions are checked once per
                        // chunk.
                        byte buffer[] = new byte[1024];
                        int byteCount = 0;
                        // The deadline is in epoch seconds: this attempt may copy for
                        // remainingSeconds, for example up to 1200 s after it begins when 600 of
                        // 1800 seconds were already recorded.
                        long t = System.currentTimeMillis() / 1000;
                        long timeout = t + remainingSeconds;
                        // Set only after the file and stream are open, so the start timer begins
                        // counting only for an attempt that is really writing.
                        downloadRunning = true;
                        // Clears any cancel left by a failed earlier attempt, so the tick timer
                        // treats this attempt as running.
                        cancelRequested = false;
                        // Copy until the stream ends, the time is up, the timer finished or the user cancelled.
                        while ((byteCount = inputStream.read(buffer)) != -1) {
                            // A chunk is written only before the deadline and before the tick
                            // timer has signalled the end. Otherwise the loop breaks, and
                            // onPostExecute reports completion because cancelRequested is still
                            // false.
                            if (System.currentTimeMillis() / 1000 < timeout && !downloadStarted) {
                                prefs = PreferenceManager.getDefaultSharedPreferences(context);
                                // The preference is re-read for every chunk, so a stop written
                                // elsewhere ends the copy within one 1 KB read.
                                cancelRequested = prefs.getBoolean("CANCELLED", false);
                                if (cancelRequested == false) {
                                    // A successful write clears the retry state, so a later break
                                    // in the stream again gets maxRetries attempts.
                                    retryCount = 0;
                                    isRetrying = false;
                                    bufferedOutputStream.write(buffer, 0, byteCount);
                                } else {
                                    // A user stop clears isRetrying so onPostExecute does not
                                    // retry. The tick timer then sees cancelRequested without
                                    // isRetrying and calls finishDownload("stopped").
                                    cancelRequested = true;
                                    retryCount = 0;
                                    isRetrying = false;
                                    SharedPreferences.Editor editor = prefs.edit();
                                    editor.putBoolean("CANCELLED", true);
                                    editor.apply();
                                    break;
                                }

                            } else
                                break;


                        }
                        // Closing the buffered stream flushes its last partial buffer to the file
                        // before onPostExecute runs.
                        bufferedOutputStream.close();
                        inputStream.close();

                    } else {
                        // A non-200 answer opens no file, so mFOutputStream stays null and
                        // onPostExecute takes its second branch. isRetrying makes that branch
                        // schedule another attempt.
                        Log.e("Download Task", "Server returned HTTP " + connection.getResponseCode()
                                + " " + connection.getResponseMessage());
                        cancelRequested = true;
                        isRetrying = true;
                        downloadRunning = false;
                        SharedPreferences.Editor editor = prefs.edit();
                        editor.putBoolean("CANCELLED", true);
                        editor.apply();
                    }
                } catch (Exception e) {
                    // Any exception, including a broken stream part-way through, is treated as
                    // retryable. If the file was already opened, mFOutputStream is non-null and
                    // the first branch of onPostExecute handles the retry.
                    isRetrying = true;
                    downloadRunning = false;
                    SharedPreferences.Editor editor = prefs.edit();
                    editor.putBoolean("CANCELLED", true);
                    editor.apply();
                    cancelRequested = true;
                    Log.e("Download Task", "Retrying " + e.getMessage());
                }

                return null;
            }

            /**
             * Runs on the main thread before every attempt, retries included. It replaces the
             * notification and the start timer and resets the "CANCELLED" flag through
             * showStopAction.
             */
            @Override
            public void onPreExecute() {

                super.onPreExecute();
                startNotification();
                showStopAction();
            }

            /**
             * Runs on the main thread. Opened file and no cancel means completed. A cancel with
             * isRetrying schedules a retry or gives up. A cancel without isRetrying (a user stop)
             * does nothing here, because the tick timer reports it. With no file opened, only the
             * retry path applies.
             */
            @Override
            public void onPostExecute(Void var1) {
                try {

                    if (mFOutputStream != null) {
                        if (cancelRequested != true) {
                            finishDownload(context.getResources().getString(R.string.completed));
                        } else if (isRetrying) {
                            if (retryCount < getMaxRetries(RecordingController.this)) {
                                isRetrying = true;
                                // The no-argument Handler binds to the current (main) thread's
                                // looper, so the delayed runnable can call execute 10 seconds
                                // later from the main thread.
                                Handler handler = new Handler();
                                handler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        // The counter is raised before the toast, so the first
                                        // retry shows "Retrying (1/5)". Retries are scheduled
                                        // while retryCount is 0 to 4, which gives at most six
                                        // attempts in all.
                                        retryCount++;
                                        showMessage(context, "Retrying (" + retryCount + "/" + getMaxRetries(RecordingController.this) + ")");
                                        new DownloadTask().execute();
                                    }
                                }, 10 * 1000);
                            } else {
                                showMessage(context, context.getResources().getString(R.string.DownloadFailed));
                                isRetrying = false;
                                // Marks the final failure before finishDownload stops both timers
                                // and posts the failed notification.
                                recordingStarted = true;
                                finishDownload(context.getResources().getString(R.string.failed));
                            }
                        }
                    } else {
                        if (isRetrying) {
                            // Same retry rule as the branch above, for attempts that failed before
                            // the output file was opened.
                            if (retryCount < getMaxRetries(RecordingController.this)) {
                                isRetrying = true;
                                Handler handler = new Handler();
                                handler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        retryCount++;
                                        showMessage(context, "Retrying (" + retryCount + "/" + getMaxRetries(RecordingController.this) + ")");
                                        new DownloadTask().execute();
                                    }
                                }, 10 * 1000);
                            } else {
                                isRetrying = false;
                                recordingStarted = true;
                                finishDownload(context.getResources().getString(R.string.failed));
                            }
                        }
                    }
                } catch (Exception e) {
                    // Any error while deciding the outcome ends the recording as failed.
                    e.printStackTrace();
                    recordingStarted = true;
                    finishDownload(context.getResources().getString(R.string.failed));
                }


                super.onPostExecute(var1);
            }
        }

        /**
         * Clears both the previous progress notification and any finished notification, so a retry
         * shows a single progress entry. The "started" toast appears only on the first attempt.
         */
        public void startNotification() {

            if (notificationManager != null)
                notificationManager.cancelAll();
            if (cancelManager != null)
                cancelManager.cancelAll();
            if (!isRetrying) {
                Toast.makeText(context, context.getResources().getString(R.string.download_started), Toast.LENGTH_SHORT).show();
            }
            notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            progressBuilder = new NotificationCompat.Builder(context);

            // Android O and later need a notification channel, so a platform Notification is built
            // with the channel id and posted after the channel is created. Creating a channel
            // whose id already exists does not add a second one.
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

                NotificationChannel mChannel;

                // The progress bar is indeterminate (max 100, value 0, indeterminate true) until
                // the tick timer replaces the notification with timed text.
                notification = new Notification.Builder(context)
                        .setContentTitle(context.getResources().getString(R.string.live_recording))
                        .setContentText(context.getResources().getString(R.string.recording_dots))
                        .setSmallIcon(R.mipmap.ic_launcher)
                        .setChannelId("ksjadf87")
                        .setProgress(100, 0, true)
                        .build();


                String channelId = "ksjadf87";

                String channelName = context.getResources().getString(R.string.recording_dots);
                int importance = NotificationManager.IMPORTANCE_LOW;
                mChannel = new NotificationChannel(channelId, channelName, importance);

                notificationManager.createNotificationChannel(mChannel);
                notificationManager.notify(notificationId, notification);

            } else {
                // Before O, the compat builder is filled and posted. It is kept in progressBuilder
                // so showStopAction and the tick timer can add to it and re-post it.
                progressBuilder.setContentTitle(context.getResources().getString(R.string.live_recording));
                progressBuilder.setProgress(100, 0, true);
                progressBuilder.setContentText(context.getResources().getString(R.string.recording_dots));
                progressBuilder.setSmallIcon(R.mipmap.ic_launcher);
                notificationManager.notify(notificationId, progressBuilder.build());
            }
            // Cancels the previous attempt's start timer so two timers never poll the same flags.
            if (startTimer != null) {
                startTimer.cancel();
            }
            // Waits up to 20 seconds for the download to start, then counts down the recording time.
            startTimer = new CountDownTimer(20 * 1000, 1000) {

                @Override
                public void onTick(long millisUntilFinished) {


                    Log.e("onTick", "Testing:" + millisUntilFinished);
                    if (downloadRunning) {
                        Log.e("download started", "Testing:" + millisUntilFinished);
                        this.cancel();
                        // The tick timer lasts timeoutMillis, which is the full length on the
                        // first attempt and only the time still left after a retry.
                        tickTimer = new CountDownTimer(timeoutMillis, 1000) {


                            @Override
                            public void onTick(long millisUntilFinished) {

                                // Normal tick while the copy is running: count a second, refresh
                                // the notification and store "processing".
                                if (cancelRequested != true) {
                                    // Reads the displayed value, then increments the shared
                                    // counter. The first tick shows 00:00:01 and leaves 2 for the
                                    // next.
                                    int[] counter = getTickCounter(RecordingController.this);
                                    int seconds = counter[0];
                                    counter[0] = seconds + 1;

                                    if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

                                        // On O and later each tick writes "CANCELLED" as false,
                                        // then builds and posts a new Notification with the times
                                        // in its title.
                                        prefs = PreferenceManager.getDefaultSharedPreferences(context);
                                        SharedPreferences.Editor editor = prefs.edit();
                                        editor.putBoolean("CANCELLED", false);
                                        editor.apply();
                                        NotificationActivity.getCancelIntent(notificationId, context);

                                        notification = new Notification.Builder(context)
                                                .setContentTitle(context.getResources().getString(R.string.recording_dots) + formatTime(seconds) + " - " + formatTime(totalMillis / 1000))
                                                .setSmallIcon(R.mipmap.ic_launcher)
                                                .setChannelId("ksjadf87")
                                                .setSound(null, null)
                                                .build();

                                        String channelId = "ksjadf87";

                                        String channelName = context.getResources().getString(R.string.recording_dots);
                                        int importance = NotificationManager.IMPORTANCE_LOW;
                                        NotificationChannel mChannel = new NotificationChannel(channelId, channelName, importance);

                                        notificationManager.createNotificationChannel(mChannel);
                                        notificationManager.notify(notificationId, notification);

                                    } else {

                                        // Before O, the same text goes into the kept compat
                                        // builder, which still carries the Stop action added by
                                        // showStopAction.
                                        progressBuilder.setContentText(context.getResources().getString(R.string.recording_dots) + formatTime(seconds) + " - " + formatTime(totalMillis / 1000));

                                        notificationManager.notify(notificationId, progressBuilder.build());
                                    }

                                    // After a completed finish, the next tick clears the
                                    // notifications and stops counting.
                                    if (downloadFinished == true) {
                                        notificationManager.cancelAll();
                                        tickTimer.cancel();
                                    }

                                    Log.e("Debugging:", "Seconds:" + formatTime(seconds)
                                            + "   Reverse Seconds:" + formatTime((int) (millisUntilFinished / 1000)) + " asdf:"
                                            + timeoutMillis + " Timeinseconds:" + remainingSeconds);

                                    // Written once per second, so the stored status reads
                                    // "processing" for as long as the recording counts.
                                    saveRecordingStatus(context, "processing");
                                } else {
                                    if (isRetrying) {
                                        // A failed attempt turns elapsed ticks into the time left.
                                        // For a 30-minute recording with a counter of 600, this
                                        // gives 1200 s and 1,200,000 ms for the next attempt's
                                        // copy deadline and tick timer.
                                        remainingSeconds = totalMillis / 1000 - getTickCounter(RecordingController.this)[0];
                                        timeoutMillis = remainingSeconds * 1000;
                                        Log.e("Debugging:", "retrying: " + timeoutMillis);
                                        tickTimer.cancel();
                                    } else {
                                        // A user stop with no retry pending ends the recording as
                                        // "stopped".
                                        Log.e("Debugging:", "cancelled recording");
                                        notificationManager.cancelAll();
                                        tickTimer.cancel();
                                        finishDownload("stopped");
                                    }
                                }
                            }

                            @Override
                            public void onFinish() {
                                tickTimer.cancel();
                                downloadStarted = true;
                            }
                        };
                        tickTimer.start();
                    }
                }

                @Override
                public void onFinish() {

                    this.cancel();
                    if (!isRetrying && recordingStarted)
                        finishDownload("failed");
                }
            };
            startTimer.start();
            return;
        }


        /**
         * Resets "CANCELLED" to false before each attempt, so a stop or failure flag from an
         * earlier attempt does not end this one at its first chunk. Before O, it adds a Stop
         * action with a PendingIntent from NotificationActivity.getCancelIntent to the progress
         * builder; it shows from the next re-post.
         */
        public void showStopAction() {

            prefs = PreferenceManager.getDefaultSharedPreferences(context);
            SharedPreferences.Editor editor = prefs.edit();
            editor.putBoolean("CANCELLED", false);
            editor.apply();
            PendingIntent cancelIntent = NotificationActivity.getCancelIntent(notificationId, context);
            if (android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.O)
                progressBuilder.addAction(R.drawable.stop_icon, "Stop", cancelIntent);
            return;
        }

        /**
         * Cancels all notifications and both timers, then posts a finished notification with id
         * 455. Only the exact strings "completed", "failed" and "stopped" set text and store a
         * status. Any other string posts the notification with a title only and stores nothing.
         * Toasts appear only when isRetrying is false.
         */
        public final void finishDownload(String status) {

            notificationManager.cancelAll();
            if (tickTimer != null) {
                tickTimer.cancel();
            }
            if (startTimer != null) {
                startTimer.cancel();
            }
            finishedBuilder = new NotificationCompat.Builder(context);
            finishedBuilder.setSmallIcon(R.mipmap.ic_launcher);
            finishedBuilder.setContentTitle(context.getResources().getString(R.string.live_recording));
            if (status.equals("completed")) {
                saveRecordingStatus(context, "completed");
                // Lets a still-running tick timer notice completion and stop.
                downloadFinished = true;
                finishedBuilder.setContentText(context.getResources().getString(R.string.download_completed));
                if (!isRetrying) {
                    Toast.makeText(context, context.getResources().getString(R.string.download_completed), Toast.LENGTH_SHORT).show();
                }
            } else if (status.equals("failed")) {
                saveRecordingStatus(context, "failed");
                finishedBuilder.setContentText(context.getResources().getString(R.string.download_failed));
                if (!isRetrying) {
                    Toast.makeText(context, context.getResources().getString(R.string.download_failed), Toast.LENGTH_SHORT).show();
                }
            } else if (status.equals("stopped")) {
                saveRecordingStatus(context, "stopped");
                finishedBuilder.setContentText(context.getResources().getString(R.string.download_stopped));
                if (!isRetrying) {
                    Toast.makeText(context, context.getResources().getString(R.string.download_stopped), Toast.LENGTH_SHORT).show();
                }
            }
            // The manager is kept so the next attempt's startNotification can clear this
            // notification.
            cancelManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            cancelManager.notify(455, finishedBuilder.build());

        }
    }

    /**
     * Focus listener for buttons. Views tagged with the String "1", "2" or "3" grow to 1.12x and
     * get a highlight background on focus. On blur, every view is scaled back to 1.0, and tagged
     * views return to a dark background. Every constructor stores the same two fields; the typed
     * overloads behave exactly like the Activity one.
     */
    public static class FocusHighlightListener implements View.OnFocusChangeListener {

        public View view;
        public Activity activity;

        public FocusHighlightListener(View view, Activity activity) {
            this.view = view;
            this.activity = activity;
        }

        public FocusHighlightListener(View view, SplashActivity activity) {
            this.view = view;
            this.activity = activity;
        }

        public FocusHighlightListener(View view, CheckAppupdateActivity activity) {
            this.view = view;
            this.activity = activity;
        }

        public FocusHighlightListener(View view, MultiUserActivity activity) {
            this.view = view;
            this.activity = activity;
        }

        public FocusHighlightListener(View view, NewDashboardActivity activity) {
            this.view = view;
            this.activity = activity;
        }

        public FocusHighlightListener(View view, RecordingActivity activity) {
            this.view = view;
            this.activity = activity;
        }

        public FocusHighlightListener(View view, RateUsActivity activity) {
            this.view = view;
            this.activity = activity;
        }

        public FocusHighlightListener(View view, NSTIJKPlayerSkyActivity activity) {
            this.view = view;
            this.activity = activity;
        }

        @SuppressLint({"ResourceType"})
        @Override
        public void onFocusChange(View v, boolean hasFocus) {

            // With a null activity, focus changes are ignored entirely: no scaling and no
            // background change.
            if (activity != null) {

                if (hasFocus) {
                    // The tag is read from the stored view, while the background is set on the
                    // view passed in by the callback. Tags are compared with String.equals, so a
                    // tag such as Integer 1 does not match.
                    if (view != null && view.getTag() != null && view.getTag().equals("1")) {
                        animateScaleX(1.12f);
                        animateScaleY(1.12f);
                        v.setBackgroundResource(R.drawable.back_btn_effect);
                    } else if (view != null && view.getTag() != null && view.getTag().equals("2")) {
                        animateScaleX(1.12f);
                        animateScaleY(1.12f);
                        v.setBackgroundResource(R.drawable.logout_btn_effect);
                    } else if (view != null && view.getTag() != null && view.getTag().equals("3")) {
                        animateScaleX(1.12f);
                        animateScaleY(1.12f);
                        v.setBackgroundResource(R.drawable.blue_btn_effect);
                    } else {
                        // Untagged views get the selector drawable but are not scaled up.
                        v.setBackground(activity.getResources().getDrawable(R.drawable.selector_checkbox));

                    }

                } else {

                    // The scale reset applies to untagged views as well; for them it animates from
                    // 1.0 to 1.0.
                    animateScaleX(1.0f);
                    animateScaleY(1.0f);
                    if (view != null) {
                        if (view.getTag() != null) {
                            if (view.getTag().equals("1")) {
                                v.setBackgroundResource(R.drawable.black_button_dark);
                            }
                            if (view.getTag().equals("2")) {
                                v.setBackgroundResource(R.drawable.black_button_dark);
                            }
                            if (view.getTag().equals("3")) {
                                v.setBackgroundResource(R.drawable.black_button_dark);
                            }
                        }
                    }
                }
            }
        }


        /**
         * Animates the stored view's scaleX from its current value over 150 ms, so a quick focus
         * change starts from wherever the last animation reached.
         */
        public final void animateScaleX(float scaleX) {
            ObjectAnimator anim1 = ObjectAnimator.ofFloat(view, "scaleX", scaleX);
            anim1.setDuration(150);
            anim1.start();
        }

        /**
         * Same as animateScaleX, for the vertical scale.
         */
        public final void animateScaleY(float scaleY) {
            ObjectAnimator anim = ObjectAnimator.ofFloat(view, "scaleY", scaleY);
            anim.setDuration(150);
            anim.start();
        }

    }

    // Decodes the protected strings once when the class is loaded.
    static {
        String s0 = "ScKit-87c7752406f9fbae6d35198d0c4c4bea";
        String s1 = "ScKit-a3505200b42db0d125a7864c9092ded3";
        String s2 = "ScKit-4af27a950389959186f2cd7070e43597";
        String s3 = "ScKit-32ee90f144c9cd6869ac5a0d0d58c702";
        String s4 = "ScKit-9b7f4b483a16c6f5d512f616745fcc23";
        String s5 = "ScKit-c2accda6a9e89cfc3fff20c83a5d7066";
        String s6 = "ScKit-9ff646fc25de8393aa612208234d16f37cf41b734b71cc317c3a369c286f74df";
        String s7 = "ScKit-b0e9a6afe78f8cb84f18325380f43e60";
        String s8 = "ScKit-3cd7e339b91cf434945fd4dcbdfb686e";
        String s9 = "ScKit-41d4b02fc6a923e0ee1f4ae521fd57b2";
        String s10 = "ScKit-a3fa0d8679ee27129a7fe333b33cfcb0";
        String s11 = "ScKit-3720c1c078ac569bee15f5bfabcb8c0d";
        String s12 = "ScKit-a1764cf5911a436bc86d5bc36d81048e";
        String s13 = "ScKit-90370a499ae36182695613c1b9bccd9c";
        String s14 = "ScKit-52c9f9793cec86295b6141cbe5347715";
        String s15 = "ScKit-bd0875b25c27b15b500bebb647c1623c";
        String s16 = "ScKit-02aaa75e9d1adf4405c147e221114e6e";
        String s17 = "ScKit-6f23a29a82ecbacacfda935eda3e4ea4";
        String s18 = "ScKit-ed9d2ca7e9f2d0800ae6ee0f6db9e102";
        String s19 = "ScKit-a4df7939f1353f7fe6d5c71c50c27bd8";
        String s20 = "ScKit-a3023c87594a59412fa7e9ede3259042";
        String s21 = "ScKit-e9a44b8858b123ec12c93df5fe293687";
        String s22 = "ScKit-05c7841b8be5c6b1f0ad83fce3b846e7";
        String s23 = "ScKit-7b93aa73336cc23da886625164365c19";
        String s24 = "ScKit-43d0ade798b8d57d1ef36b5aa0d2ca59";
        String s25 = "ScKit-c6d5a962cb393b0e7c03c48ed1cc47fe";
        String s26 = "ScKit-3fe95e73f38b41824dd0aee881331feb";
        String s27 = "ScKit-0152b8e423b3126f12b1c9c00c4aef08";
        String s28 = "ScKit-d9467c0aea2bea0ea277e2d045ed7d21";
        String s29 = "ScKit-18db97672fa7614b7576ae0e7ecce6da";
        String s30 = "ScKit-d744bfff34e56861c63876c6c1784830";
        String s31 = "ScKit-73b56f4aa8b6b5cd3508a5f1b0dc67c0";
        String s32 = "ScKit-5b71bd0661fe26414d2a3d750098e516";
        String s33 = "ScKit-3127f2c777e91ac15e0e7d5f6721063e3bd11c5b394cab2810c5684ff09ef45a";
        String s34 = "ScKit-6e080caeccab9492eaa1570fed1620e7";
        String s35 = "ScKit-793cec4539d6935ecfbacbecb5fe13ca";
        String s36 = "ScKit-504bbfa6656a1dc59c1e13b5148b1cf282833f86cffbc89b38d2bda09712600d";
        String s37 = "ScKit-c6b192de3538acf01f5a7619179a2386";
        String s38 = "ScKit-8057eb892a516bb68fb5f6dc21854032";
        String s39 = "ScKit-14712c4eb7755830f8a989ada6d5e25a7cf41b734b71cc317c3a369c286f74df";
        String s40 = "ScKit-e18017ecd6b1dac2b6f4f153349763d1";
        String s41 = "ScKit-616e30f27aa0c668c9a6ec35daadebfc";
        String s42 = "ScKit-fa2215cb1d82732a3e5885665e0eaf5a";
        String s43 = "ScKit-dcda8cc7ebeb226111e9205c10087c13";
        String s44 = "ScKit-461ee1dd121cc9240a495c3b2bb57b467cf41b734b71cc317c3a369c286f74df";
        String s45 = "ScKit-49102769232cf2a1d76f3f544082bb9d";
        String s46 = "ScKit-7497473d471fad06c4a6860825b03f36";
        String s47 = "ScKit-2d9e5ffdd173f57aec57b6692d22d19a";
        String s48 = "ScKit-e50009ec5cc94b09a77a4cfe8a313304";
        String s49 = "ScKit-93d2d9fb48137994b3ce924f3af561f42f01a7470f1a430585cb6af43f29583b";
        String s50 = "ScKit-a164b61d27cddccfe429fb768399905b7cf41b734b71cc317c3a369c286f74df";
        String s51 = "ScKit-a18099904b0d7bade613aeb8b4c26396";
        String s52 = "ScKit-353f0253f8b04e6b8773561b741edd68";
        String s53 = "ScKit-b4f17bb3e96bf362ed38ad541ccddda3";
        String s54 = "ScKit-8adc826ddcecd312887a8c1e41570dea";
        String s55 = "ScKit-a960cb0f6f088b40f966397b05769cd0";
        String s56 = "ScKit-fe09bf8d8ba30ec7c11da477b6d0eb27";
        String s57 = "ScKit-cbedcf9ebf3dd3f8d86706eddf3d4b5072f86fe3074133de2625d1b13b967e67";
        String s58 = "ScKit-e201f591305a48e102e2834df030257b";
        String s59 = "ScKit-8f1509833087dcd2b27c18f7e1ff67d0b50cd1af1541fef967eeb7964aab6736";
        String s60 = "ScKit-7febba67d7655f1497aa532de6dcdb32";
        String s61 = "ScKit-d3dac53f9c0af979b284b69f08b63c65";
        String s62 = "ScKit-cffc7291ebc92638d3bbb08e422b1004";
        String s63 = "ScKit-cdadde079e916a306c36091ca5684bb6";
        String s64 = "ScKit-457d248984d6abdf5068999f4bf9a920";
        String s65 = "ScKit-2d1d8cdf047e78a57feca61ac064964e";
        String s66 = "ScKit-1ec651a793d530e697bcc1f84223fae3";
        String s67 = "ScKit-af8eb281812f71d001650cb238944565a18099904b0d7bade613aeb8b4c26396";
        String s68 = "ScKit-1de995194081e4b4fa777d4028d7a0b2";
        String s69 = "ScKit-d94d7fa142f0517074013aedacdc016f";
        String s70 = "ScKit-de00a9680be1f45211e1ca60a7d3fdebeedb74bcb6f4ddafa1a0db7a0b9a097d";
        String s71 = "ScKit-130461fe8f73606402b814775cfd0e7dec30e060d26e4f41c452f959047fea44";
        String s72 = "ScKit-15f62fbf6f49d69fc770eff2efc1c2c9";
        String s73 = "ScKit-c34e45c31ddd86ee2f11c160e7beb16a";
        String s74 = "ScKit-afedd7d9d2bf5511d91ba4b89c6e9765";
        String s75 = "ScKit-6c4259df561c0c6668f8b5a8b2f27b39";
        String s76 = "ScKit-4e9bdb94b484c3cb025a590fc4d44174";
        String s77 = "ScKit-236e481585f464d105dc15e7f5fb6767";
        String s78 = "ScKit-321fe357dc978e12a7591db1e63e80e8";
        String s79 = "ScKit-bc1f4334b02a4973068a3faabd480c36";
        String s80 = "ScKit-6f10e605d83525dd6c5d33923ee26e1a";
        String s81 = "ScKit-26722bd7eda6290883dd114fc172b82f";
        String s82 = "ScKit-f1037b538ef9ea511b1b4841e8a1fd86";
        String s83 = "ScKit-fb51a16e5a63d3cb7e4194075168c7b8";
        String s84 = "ScKit-ef151f6ee71da981b7ad5d293dc3587c";
        String s85 = "ScKit-d1201d730427aacdfac498a2896de81c";
        String s86 = "ScKit-edccff7cba7c588f125ede85b35e0f55";
        String s87 = "ScKit-b465ae85f9ac23011be3c993fa0ab67e";
        String s88 = "ScKit-691d23a8e74d739268c2d8b4ef245e76";
        String s89 = "ScKit-a3d5b0bbac46d0afdaef41e728daf06b";
        String s90 = "ScKit-f6b2c8c23314fd97c23aa74fbf7a5a07";
        String s91 = "ScKit-645be7095ad1c0b2f6d992fdd515b91c";
        String s92 = "ScKit-0892c2c119db51b3c8b754ae53268a98";
        String s93 = "ScKit-e7825e8f93e7be889a46cdbe06071abc";
        String s94 = "ScKit-27ed84ccbbf4f6ea200687f01b1ef0ff";
        String s95 = "ScKit-08a9a57ef9faae52a6e6779bcf322b5f";
        String s96 = "ScKit-ee3e4d9adb45d35f2ee0eb28396f2d03";
        String s97 = "ScKit-b2055c943840c6c1f110e8ec3581b0ed";
        String s98 = "ScKit-a3b75c20f97fc74842df9a91a0ff03e4";
        String s99 = "ScKit-b52a48b0928337e954f6ff6e4f2e144d";
        String s100 = "ScKit-399c769e543fedc02e2dd56135d5cc96";
        String s101 = "ScKit-eccb6a34ab5ddc652f2318daf8ef21e5";
        String s102 = "ScKit-2acdd32cd703af80ea6b4d3826c165a8";
        String s103 = "ScKit-7c85af4893c6f26efc7efa4d17296e68";
        String s104 = "ScKit-13eebce7145cdaa97f47f01193f98ad2";
        String s105 = "ScKit-f1845a830fe8d89cfc816cd7fb665c55";
        String s106 = "ScKit-e397a88c21c2d106c55fc6ab512f193d";
        String s107 = "ScKit-d03df11e29430908e1df60361bd04c00";
        String s108 = "ScKit-db23dc20755e0db6d67145d8df18a7dd";
        String s109 = "ScKit-925ed9699bfb22792efa8b99df109e14";
        String s110 = "ScKit-ac983a3a67072228040f99cc599572cd";
        String s111 = "ScKit-dc3bf7d19aa17deb4726dbc945a3cb1f";
        String s112 = "ScKit-010143816bbf759956f17826b42eb8f8d5b2a65a40515eb4ab9c403335ca1b69";
        String s113 = "ScKit-626d377a7b76261570b522b0f7cdf9c7";
        String s114 = "ScKit-33e6e02e8b506232d56903126bdfd787";
        String s115 = "ScKit-d95970c9983469043cb2cbdaaa1e35d4";
        String s116 = "ScKit-9917fd9a4c146eb75a8064ddbb0c2902";
        String s117 = "ScKit-9bbbf994cb719e85da223b16235f882d";
        String s118 = "ScKit-1bd76a920ab9cae2ff3882e77612e380";
        String s119 = "ScKit-997024779af5fec4f51db77a4d07194d";
        String s120 = "ScKit-36c4b073daf1e58ba6172c07205f952c";
        String s121 = "ScKit-e5ffb4f63757869444f682345ef394ba";
        String s122 = "ScKit-874ef9e172c2da1b8a87daebaeecb83f";
        String s123 = "ScKit-6ef4f5cb843b5a7a5a4c79403f484ebe";
        String s124 = "ScKit-c6c723c1b0909b4284c5543343bc10e6";
        String s125 = "ScKit-b6d315da21f659091464fd940f906476";
        String s126 = "ScKit-514861be684054b6e926097b13dbbefc";
        String s127 = "ScKit-8d6eb7ddbe20efcdb68c95f25c76785e";
        String s128 = "ScKit-c7ffaf83d7142c2eeb0f07d30430057fcbab02530455e0db64749c74f6581e42";
        String s129 = "ScKit-f9e56939f3084fe091aa21e6020952b08ce286f80d266f5d730de229df1f2090";
        String s130 = "ScKit-f4d9096c57eb9113fcc909631d1cd598";
        String s131 = "ScKit-cc3f196b015a8645d21de54e4de913ee";
        String s132 = "ScKit-069a711edf45280f3154741a71061399";
        String s133 = "ScKit-b4e8e2c3478fbe2ca21a12abecd90984";
        String s134 = "ScKit-54a201a3b37d17fdacb77edfbde1b957";
        String s135 = "ScKit-d559d3b146019dd649c55978bc854239";
        String s136 = "ScKit-ad386d420199bd6ae981f6e0f32afa8a";
        String s137 = "ScKit-5629b743a67748a86b67ac177d552bfa";
        String s138 = "ScKit-c2ef53b1259991f3a9cbc045f644c8e2";
        String s139 = "ScKit-24f53adea278c39afd67c11d2c35fd81";
        String s140 = "ScKit-c5f6136d94d44854f9db6d94ac728694cbab02530455e0db64749c74f6581e42";
        String s141 = "ScKit-068c431fa19979070b6129b99643a604";
        String s142 = "ScKit-0397bfb1c1857a8be4986862e4c18e107cf41b734b71cc317c3a369c286f74df";
        String s143 = "ScKit-c33abb9cb48162db4aa3e5c7d49ab05d";
        String s144 = "ScKit-65938dc84ec1a05b16c3a244a86fe842";
        String s145 = "ScKit-46631b38ee45bc25d6e05360e3eba6e3";
        String s146 = "ScKit-ba3410019fc8f5fd4020bcdf3bae30e3";
        String s147 = "ScKit-2502162a3c83da36e6a1d1bd29216ee4";
        String s148 = "ScKit-17aa3d1e03cf4cf0a87bb7c0264bbda5";
        String s149 = "ScKit-7c8cd27c1be472b2d2b94a624a378076";
        String s150 = "ScKit-a3249060cbba122257e9c21d7f74c7c0";
        String s151 = "ScKit-fac53a39594863c338ea61a5f702c6bc";
        String s152 = "ScKit-e453ae1c61f5150174147521b670b64d";
        String s153 = "ScKit-601f1e944b6c1b300018637c21f2c633";
        String s154 = "ScKit-81ac96ae88c0fac7e227efac599de0f3";
        String s155 = "ScKit-d5fe08fcc9c8527e6e6709d35450675a";
        String s156 = "ScKit-2fe885b7701f8da803e888809489cf68";
        String s157 = "ScKit-ef09306134c50b836af47046cbc86e2d";
        String s158 = "ScKit-b08e0c756c27bea623ac42b5c06996b4";
        String s159 = "ScKit-6ef876f5659c12dcc7d9d0c757478101";
        String s160 = "ScKit-4679ed79746f3d23aa68a324566cbd2d";
        String s161 = "ScKit-6ec21e191292f11a6744943d63f13089";
        String s162 = "ScKit-f8b28692757a7974d0cb9aff658f538e";
        String s163 = "ScKit-b18889acee58da9fc07304e5a5fd04e7";
        String s164 = "ScKit-6f0217bdaf573c44108d6e06566a65ea";
        String s165 = "ScKit-c17888c4fd26dcdfd9b4f30bdc4ce4bc";
        String s166 = "ScKit-23ee4674d94da177fd9443904c941331";
        String s167 = "ScKit-330ad8a1eff56c8a26eb9dd262a52e77";
        String s168 = "ScKit-53f2abcd4369827d50d077e727aeb166";
        String s169 = "ScKit-838bb8135087c9dc52bf30483d15ac7e";
        // The array is sized for exactly s0 to s169; slot i holds the decoded form of si.
        String[] strArr = new String[170];
        strArr[0] = StringDecoder.decode(s0);
        strArr[1] = StringDecoder.decode(s1);
        strArr[2] = StringDecoder.decode(s2);
        strArr[3] = StringDecoder.decode(s3);
        strArr[4] = StringDecoder.decode(s4);
        strArr[5] = StringDecoder.decode(s5);
        strArr[6] = StringDecoder.decode(s6);
        strArr[7] = StringDecoder.decode(s7);
        strArr[8] = StringDecoder.decode(s8);
        strArr[9] = StringDecoder.decode(s9);
        strArr[10] = StringDecoder.decode(s10);
        strArr[11] = StringDecoder.decode(s11);
        strArr[12] = StringDecoder.decode(s12);
        strArr[13] = StringDecoder.decode(s13);
        strArr[14] = StringDecoder.decode(s14);
        strArr[15] = StringDecoder.decode(s15);
        strArr[16] = StringDecoder.decode(s16);
        strArr[17] = StringDecoder.decode(s17);
        strArr[18] = StringDecoder.decode(s18);
        strArr[19] = StringDecoder.decode(s19);
        strArr[20] = StringDecoder.decode(s20);
        strArr[21] = StringDecoder.decode(s21);
        strArr[22] = StringDecoder.decode(s22);
        strArr[23] = StringDecoder.decode(s23);
        strArr[24] = StringDecoder.decode(s24);
        strArr[25] = StringDecoder.decode(s25);
        strArr[26] = StringDecoder.decode(s26);
        strArr[27] = StringDecoder.decode(s27);
        strArr[28] = StringDecoder.decode(s28);
        strArr[29] = StringDecoder.decode(s29);
        strArr[30] = StringDecoder.decode(s30);
        strArr[31] = StringDecoder.decode(s31);
        strArr[32] = StringDecoder.decode(s32);
        strArr[33] = StringDecoder.decode(s33);
        strArr[34] = StringDecoder.decode(s34);
        strArr[35] = StringDecoder.decode(s35);
        strArr[36] = StringDecoder.decode(s36);
        strArr[37] = StringDecoder.decode(s37);
        strArr[38] = StringDecoder.decode(s38);
        strArr[39] = StringDecoder.decode(s39);
        strArr[40] = StringDecoder.decode(s40);
        strArr[41] = StringDecoder.decode(s41);
        strArr[42] = StringDecoder.decode(s42);
        strArr[43] = StringDecoder.decode(s43);
        strArr[44] = StringDecoder.decode(s44);
        strArr[45] = StringDecoder.decode(s45);
        strArr[46] = StringDecoder.decode(s46);
        strArr[47] = StringDecoder.decode(s47);
        strArr[48] = StringDecoder.decode(s48);
        strArr[49] = StringDecoder.decode(s49);
        strArr[50] = StringDecoder.decode(s50);
        strArr[51] = StringDecoder.decode(s51);
        strArr[52] = StringDecoder.decode(s52);
        strArr[53] = StringDecoder.decode(s53);
        strArr[54] = StringDecoder.decode(s54);
        strArr[55] = StringDecoder.decode(s55);
        strArr[56] = StringDecoder.decode(s56);
        strArr[57] = StringDecoder.decode(s57);
        strArr[58] = StringDecoder.decode(s58);
        strArr[59] = StringDecoder.decode(s59);
        strArr[60] = StringDecoder.decode(s60);
        strArr[61] = StringDecoder.decode(s61);
        strArr[62] = StringDecoder.decode(s62);
        strArr[63] = StringDecoder.decode(s63);
        strArr[64] = StringDecoder.decode(s64);
        strArr[65] = StringDecoder.decode(s65);
        strArr[66] = StringDecoder.decode(s66);
        strArr[67] = StringDecoder.decode(s67);
        strArr[68] = StringDecoder.decode(s68);
        strArr[69] = StringDecoder.decode(s69);
        strArr[70] = StringDecoder.decode(s70);
        strArr[71] = StringDecoder.decode(s71);
        strArr[72] = StringDecoder.decode(s72);
        strArr[73] = StringDecoder.decode(s73);
        strArr[74] = StringDecoder.decode(s74);
        strArr[75] = StringDecoder.decode(s75);
        strArr[76] = StringDecoder.decode(s76);
        strArr[77] = StringDecoder.decode(s77);
        strArr[78] = StringDecoder.decode(s78);
        strArr[79] = StringDecoder.decode(s79);
        strArr[80] = StringDecoder.decode(s80);
        strArr[81] = StringDecoder.decode(s81);
        strArr[82] = StringDecoder.decode(s82);
        strArr[83] = StringDecoder.decode(s83);
        strArr[84] = StringDecoder.decode(s84);
        strArr[85] = StringDecoder.decode(s85);
        strArr[86] = StringDecoder.decode(s86);
        strArr[87] = StringDecoder.decode(s87);
        strArr[88] = StringDecoder.decode(s88);
        strArr[89] = StringDecoder.decode(s89);
        strArr[90] = StringDecoder.decode(s90);
        strArr[91] = StringDecoder.decode(s91);
        strArr[92] = StringDecoder.decode(s92);
        strArr[93] = StringDecoder.decode(s93);
        strArr[94] = StringDecoder.decode(s94);
        strArr[95] = StringDecoder.decode(s95);
        strArr[96] = StringDecoder.decode(s96);
        strArr[97] = StringDecoder.decode(s97);
        strArr[98] = StringDecoder.decode(s98);
        strArr[99] = StringDecoder.decode(s99);
        strArr[100] = StringDecoder.decode(s100);
        strArr[101] = StringDecoder.decode(s101);
        strArr[102] = StringDecoder.decode(s102);
        strArr[103] = StringDecoder.decode(s103);
        strArr[104] = StringDecoder.decode(s104);
        strArr[105] = StringDecoder.decode(s105);
        strArr[106] = StringDecoder.decode(s106);
        strArr[107] = StringDecoder.decode(s107);
        strArr[108] = StringDecoder.decode(s108);
        strArr[109] = StringDecoder.decode(s109);
        strArr[110] = StringDecoder.decode(s110);
        strArr[111] = StringDecoder.decode(s111);
        strArr[112] = StringDecoder.decode(s112);
        strArr[113] = StringDecoder.decode(s113);
        strArr[114] = StringDecoder.decode(s114);
        strArr[115] = StringDecoder.decode(s115);
        strArr[116] = StringDecoder.decode(s116);
        strArr[117] = StringDecoder.decode(s117);
        strArr[118] = StringDecoder.decode(s118);
        strArr[119] = StringDecoder.decode(s119);
        strArr[120] = StringDecoder.decode(s120);
        strArr[121] = StringDecoder.decode(s121);
        strArr[122] = StringDecoder.decode(s122);
        strArr[123] = StringDecoder.decode(s123);
        strArr[124] = StringDecoder.decode(s124);
        strArr[125] = StringDecoder.decode(s125);
        strArr[126] = StringDecoder.decode(s126);
        strArr[127] = StringDecoder.decode(s127);
        strArr[128] = StringDecoder.decode(s128);
        strArr[129] = StringDecoder.decode(s129);
        strArr[130] = StringDecoder.decode(s130);
        strArr[131] = StringDecoder.decode(s131);
        strArr[132] = StringDecoder.decode(s132);
        strArr[133] = StringDecoder.decode(s133);
        strArr[134] = StringDecoder.decode(s134);
        strArr[135] = StringDecoder.decode(s135);
        strArr[136] = StringDecoder.decode(s136);
        strArr[137] = StringDecoder.decode(s137);
        strArr[138] = StringDecoder.decode(s138);
        strArr[139] = StringDecoder.decode(s139);
        strArr[140] = StringDecoder.decode(s140);
        strArr[141] = StringDecoder.decode(s141);
        strArr[142] = StringDecoder.decode(s142);
        strArr[143] = StringDecoder.decode(s143);
        strArr[144] = StringDecoder.decode(s144);
        strArr[145] = StringDecoder.decode(s145);
        strArr[146] = StringDecoder.decode(s146);
        strArr[147] = StringDecoder.decode(s147);
        strArr[148] = StringDecoder.decode(s148);
        strArr[149] = StringDecoder.decode(s149);
        strArr[150] = StringDecoder.decode(s150);
        strArr[151] = StringDecoder.decode(s151);
        strArr[152] = StringDecoder.decode(s152);
        strArr[153] = StringDecoder.decode(s153);
        strArr[154] = StringDecoder.decode(s154);
        strArr[155] = StringDecoder.decode(s155);
        strArr[156] = StringDecoder.decode(s156);
        strArr[157] = StringDecoder.decode(s157);
        strArr[158] = StringDecoder.decode(s158);
        strArr[159] = StringDecoder.decode(s159);
        strArr[160] = StringDecoder.decode(s160);
        strArr[161] = StringDecoder.decode(s161);
        strArr[162] = StringDecoder.decode(s162);
        strArr[163] = StringDecoder.decode(s163);
        strArr[164] = StringDecoder.decode(s164);
        strArr[165] = StringDecoder.decode(s165);
        strArr[166] = StringDecoder.decode(s166);
        strArr[167] = StringDecoder.decode(s167);
        strArr[168] = StringDecoder.decode(s168);
        strArr[169] = StringDecoder.decode(s169);
        // The field is assigned only after all 170 calls return. An exception from any decode call
        // fails class initialization with an ExceptionInInitializerError.
        decodedKeys = strArr;
    }

    /**
     * Loads programme data in the background and reports whether there is any to use. After a true
     * result, a second task on the thread pool inserts the parsed programmes. Import status "1" is
     * written after an insert or when stored data exists, "0" when starting the insert fails, and
     * "2" when nothing is available.
     */
    @SuppressLint("StaticFieldLeak")
    public static class EpgLoadTask extends AsyncTask<Void, Boolean, Boolean> {

        public final EpgDataStore epgDataStore;
        public final Context context;
        /**
         * The constructor always overwrites this with String.valueOf; a channel id of 0 becomes
         * "0", which skips startEpgImport.
         */
        public String channelId = "0";
        public EpgXmlParser xmlParser;
        public ArrayList<XMLTVProgrammePojo> programmes;

        public EpgLoadTask(int channelId, Context context, EpgDataStore epgDataStore) {
            this.channelId = String.valueOf(channelId);
            this.context = context;
            this.epgDataStore = epgDataStore;
        }

        @Override
        public void onPreExecute() {
        }

        @Override
        public Boolean doInBackground(Void... voids) {

            // The import start is recorded only for a non-zero channel and when a data store was
            // supplied.
            if (!channelId.equals("0")) {
                if (epgDataStore != null)
                    epgDataStore.startEpgImport(channelId);
            }

            Log.e("honey", "epg u 1");
            xmlParser = new EpgXmlParser();
            Log.e("honey", "epg u 2");

            // The parser loads using the given context; the programmes it collects are read back
            // just below.
            xmlParser.loadEpg(context);
            Log.e("honey", "epg u 3");

            programmes = xmlParser.getProgrammes();
            Log.e("honey", "epg u 4");

            // An empty or null result still counts as success when the store already has
            // programmes for this channel: it is marked "1" and true is returned. Without a store,
            // the result is false.
            if (programmes != null && programmes.size() > 0) {
                Log.e("honey", "size u :" + programmes.size());
            } else {
                if (epgDataStore != null && epgDataStore.getEpgCount(channelId) != 0) {
                    epgDataStore.updateImportStatus("epg", "1", channelId);
                } else {
                    return false;
                }
            }
            return true;
        }

        @Override
        public void onPostExecute(Boolean results) {
            // AppState.epgUpdating is cleared only on a true result; a false result leaves it as
            // it was.
            if (results) {
                AppState.epgUpdating = false;
                try {

                    // Nothing is inserted when success came from already-stored data, because the
                    // list is then empty or null.
                    if (programmes != null && programmes.size() > 0) {
                        // executeOnExecutor with THREAD_POOL_EXECUTOR lets the insert run in
                        // parallel with other AsyncTasks instead of waiting on the default serial
                        // executor.
                        epgInsertTask = new AsyncTask<String, Integer, Boolean>() {

                            @Override
                            public void onPreExecute() {
                            }

                            @Override
                            public Boolean doInBackground(String... strings) {
                                // onProgressUpdate is empty, so this progress call has no visible
                                // effect.
                                publishProgress(0);
                                if (epgDataStore != null) {
                                    epgDataStore.insertProgrammes(programmes);
                                    // The list is cleared only after a store was present and the
                                    // insert returned, freeing the parsed programmes held by the
                                    // outer task.
                                    programmes.clear();
                                    epgDataStore.updateImportStatus("epg", "1", channelId);
                                }

                                return true;
                            }

                            @Override
                            public void onProgressUpdate(Integer... values) {
                            }

                            @Override
                            public void onPostExecute(Boolean aBoolean) {
                            }

                            @Override
                            public void onCancelled() {
                            }
                        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                    }

                } catch (Exception e) {
                    // This catch covers only creating and starting the insert task; the insert
                    // itself runs later on a pool thread, outside this try.
                    try {
                        if (epgDataStore != null)
                            epgDataStore.updateImportStatus("epg", "0", this.channelId);
                    } catch (Exception ignored) {
                    }
                }
            } else {
                // A false result writes "2", and failures of that write are swallowed.
                try {
                    if (epgDataStore != null)
                        epgDataStore.updateImportStatus("epg", "2", this.channelId);
                } catch (Exception ignored) {
                }

            }

        }
    }

    native public static File[] A(Context context);

    native public static String B(Context context);

    native public static long C(Context context);

    native public static String D(Context context, int eventId, String streamName, String playlist);

    native public static String E(Context context, int eventId, String streamName, String playlist);

    native public static String F(Context context, int eventId, String streamName, String playlist);

    native public static String G(Context context);

    native public static void H();

    native public static void I(Context context);

    native public static void J(EpgDataStore epgDataStore, String channelId, Context context);

    native public static boolean K(long currentTimeMs, long duration, Context context);

    native public static String L(Context context);

    native public static void M(Context context);

    native public static void N(Context context);

    native public static String O(String value);

    native public static String P(String value);

    native public static int Q(String value);

    native public static int R(String value);

    native public static void S(Context context, int id, String value1, String value2, String value3, String value4, String value5, String value6, String value7);

    native public static void T(Context context, String name, int id, String value1, String value2, String value3, String value4, String value5, String value6, String value7);

    native public static void U(Context context, String name, int id, String value1, String value2, String value3, String value4, List<GetEpisdoeDetailsCallback> episodes, String value5);

    native public static void V(Context context, String name, int id, String value1, String value2, String value3, String value4, String value5, int count);

    native public static void W(Context context, String name, int id, String value1, int count, String value2, String value3, String value4, String value5, String value6, String value7);

    native public static void X(Context context, String name, int id, String value1, String value2, String value3, String value4, String value5, String value6, String value7);

    native public static UserSession Y(Context context);

    native public static UserSession Z(Context context);

    native public static void a(Context context);

    native public static UserSession a0(Context context);

    native public static PopupWindow b();

    native public static void b0(Context context);

    /**
     * Static accessor used from the nested anonymous classes. It returns the live field, so
     * changing maxRetries on a controller changes the limit for its downloads.
     */
    public static int getMaxRetries(RecordingController controller) {
        return controller.maxRetries;
    }

    /**
     * Returns the controller's own array, not a copy, so increments made through it change the
     * counter that the next tick and the retry arithmetic read.
     */
    public static int[] getTickCounter(RecordingController controller) {
        return controller.tickCounter;
    }

    native public static void d0(Context context, String message);

    native public static boolean e(String url, Context context);

    native public static void f(Context context);

    native public static boolean g(Context context);

    native public static void g0(Activity activity);

    native public static String h();

    native public static void h0(Context context);

    native public static void i(Context context);

    native public static boolean j(File file);

    /**
     * Short toast. Toasts need a looper thread, and the callers here run it on the main thread
     * from onPostExecute's delayed runnables.
     */
    public static void showMessage(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    native public static long k(SimpleDateFormat format, String date, String time);

    native public static void k0(Context context, String message);

    native public static long l(String filePath, Context context);

    native public static String l0(long duration);

    native public static void m(Context context);

    native public static String m0(String value);

    native public static UserSession n(Context context);

    native public static UserSession o(Context context);

    native public static String p(String value);

    native public static long q(SimpleDateFormat format, String date, String text);

    native public static String r();

    native public static String s(String value);

    native public static int t(String value);

    @SuppressLint("HardwareIds")
    native public static String u(Context context);

    native public static int v(String value);

    native public static String w(String url, Context context);

    native public static int x(Context context);

    native public static int y(long start, long end, Context context);

    native public static int z(String value);

    /**
     * Seconds to HH:MM:SS: 3725 gives 01:02:05 and 1800 gives 00:30:00. Hours do not wrap, so
     * 90000 gives 25:00:00.
     */
    @SuppressLint("DefaultLocale")
    public String formatTime(int time) {
        return String.format("%02d:%02d:%02d", time / 3600, time % 3600 / 60, time % 60);
    }

    native public void e0(RecordingActivity recordingActivity, File file, RecordingAdapter recordingAdapter, ArrayList<File> files, TextView textView);

    native public void f0(Activity activity);

    native public void i0(Activity activity, String value1, String value2, String value3, int id, String value4);

    /**
     * Stores the status with apply, which writes asynchronously. The tick timer calls it every
     * second with "processing", and finishDownload calls it with "completed", "failed" or
     * "stopped".
     */
    public void saveRecordingStatus(Context context, String status) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString("RECORDING_STATUS", status).apply();
    }

}
