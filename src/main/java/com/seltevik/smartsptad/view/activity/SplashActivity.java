/*
 * Runs the launch sequence. A bundled splash video plays, then storage permission is checked, then
 * a chain of async tasks runs: it tests internet access, pings the configured portal URL, and
 * downloads from it the first stream line into a file in public Downloads. The chain then reads
 * that file back and, if the line's server is allowed, logs in by saving server, username and
 * password to preferences and opening the dashboard. Each task starts the next one from its
 * onPostExecute on the main thread. Each failure shows a message and opens the multi-user or
 * routing screen before finishing. The helper listeners and runnables in this package reach the
 * activity through its public fields and static accessors.
 */
package com.seltevik.smartsptad.view.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.seltevik.smartsptad.model.callback.LoginCallback;
import com.reaper.smartersads.R;

import app.lib.core.config.ServerConfig;
import app.lib.core.config.StartupCallback;
import app.model.database.EpgDataStore;
import app.lib.core.data.store.LoginPresenter;
import app.recording.AppState;
import app.recording.RecordingController;
import app.lib.core.service.AppService;
import app.callback.LoginListener;
import app.lib.core.view.db.cache.LocalCache;
import app.lib.core.view.parser.FileParser;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SplashActivity extends AppCompatActivity implements LoginListener, StartupCallback {

    public LocalCache appConfig;
    public String userName;
    public String password;
    /**
     * Holds the whole portal line read from the data file, not just a host. login parses server,
     * username and password out of it.
     */
    public String serverUrl;
    public int retryCount;
    public String portalName;
    public String deviceKey;
    public SharedPreferences userPrefs;
    public SharedPreferences sessionPrefs;
    public SharedPreferences.Editor serverEditor;
    public SharedPreferences.Editor settingsEditor;
    public SharedPreferences loginPrefs;
    public SharedPreferences themePrefs;
    public SharedPreferences cachePrefs;
    public SharedPreferences playlistPrefs;
    public SharedPreferences settingsPrefs;
    public SharedPreferences.Editor appEditor;
    public SharedPreferences.Editor sessionEditor;
    public SharedPreferences.Editor loginEditor;
    public SharedPreferences.Editor themeEditor;
    public SharedPreferences.Editor cacheEditor;
    public SharedPreferences serverPrefs;
    public SharedPreferences.Editor playlistEditor;
    public EpgDataStore epgDataStore;
    public SharedPreferences streamPrefs;
    public String portalIdentifier;
    public String packageLabel;
    /**
     * Set in onCreate from a string resource. PortalPingTask probes this address and
     * DownloadDataFileTask reads from it.
     */
    public String portalUrl;
    public AppService appService;
    /**
     * Opened by PortalLoadTask on the data file and handed to the file parser.
     */
    public InputStream fileStream;
    public String language;
    public LinearLayout mainLayout;
    public SharedPreferences appPrefs;
    public SharedPreferences accountPrefs;
    /**
     * Set to the activity itself in onCreate, which is why NoInternetDialog can cast it back to
     * Activity.
     */
    public Context appContext;
    public LoginPresenter loginPresenter;
    /**
     * Built only when storage permission is refused. The settings and close listeners dismiss it
     * through getExitDialog.
     */
    public AlertDialog exitDialog;
    public ImageView logoImage;
    public ImageView backgroundImage;
    public VideoView splashVideo;
    /**
     * Playback position in milliseconds, saved by onPause. VideoPreparedListener treats zero as a
     * fresh start and any other value as a return in the middle of the video.
     */
    public int videoPosition = 0;
    /**
     * Comma-separated list of allowed servers, fetched by PortalLoadTask when the server list is
     * enabled.
     */
    public String serverListCsv = "";
    /**
     * Starts empty and is replaced only when serverListCsv is non-empty. An empty fetch therefore
     * leaves this list empty and leads to the please-check-portal branch.
     */
    public ArrayList<String> serverUrls = new ArrayList<>();
    /**
     * Wait in milliseconds after the permission check succeeds, before the internet check begins.
     */
    public int splashDelayMs = 1500;
    /**
     * Turns the downloaded data file into the portal line inside PortalLoadTask.
     */
    public final FileParser fileParser = new FileParser();

    // Accessors for the listeners and tasks; the methods marked native are implemented in native code
    public static int setVideoPosition(SplashActivity activity, int position) {
        activity.videoPosition = position;
        return position;
    }

    /**
     * Returns null until onRequestPermissionsResult has built the dialog after a refusal.
     */
    public static AlertDialog getExitDialog(SplashActivity activity) {
        return activity.exitDialog;
    }

    public static LocalCache getAppConfig(SplashActivity activity) {
        return activity.appConfig;
    }

    public static InputStream getFileStream(SplashActivity activity) {
        return activity.fileStream;
    }

    public static InputStream setFileStream(SplashActivity activity, InputStream stream) {
        activity.fileStream = stream;
        return stream;
    }

    public static String getServerUrl(SplashActivity activity) {
        return activity.serverUrl;
    }

    public static String setServerUrl(SplashActivity activity, String url) {
        activity.serverUrl = url;
        return url;
    }

    public static void login(SplashActivity activity) {
        activity.login();
    }

    public static String getPortalUrl(SplashActivity activity) {
        return activity.portalUrl;
    }

    public static native String b1(String value);

    public static native String e1();

    public static native String j1(String value);

    @Override
    public native void onLoginSuccess(LoginCallback callback, String message, ArrayList<String> list);

    @Override
    public native void onLoginMessage(String message);

    public native void N0();

    public native void O0();

    @Override
    public native void onProfilesLoaded(ArrayList<String> list, String message);

    /**
     * Reads the downloaded data file on AsyncTask's default serial executor. DownloadDataFileTask
     * calls this only after a successful download.
     */
    public void loadDataFile() {
        new PortalLoadTask().execute(dataFile().toString());
    }

    @Override
    public native void onLoginResult(LoginCallback callback, String message);

    // Logs in with the server, username and password of the portal line, e.g. http://host:port/[live/]username/password/123
    public final void login() {
        // Trimmed because the portal line comes straight from a file. The path segments after the
        // optional prefix carry the credentials.
        Uri uri = Uri.parse(serverUrl.trim());
        List<String> segments = new ArrayList<>(uri.getPathSegments());
        // String.matches needs the whole segment to equal live, movie or series. For a path
        // /live/user1/pass1/123 the list becomes [user1, pass1, 123]. An empty path makes get(0)
        // throw IndexOutOfBoundsException, which PortalLoadTask's outer catch sends to its
        // file-not-valid fallback.
        if (segments.get(0).matches("live|movie|series")) {
            segments.remove(0);
        }
        loginPrefs = getSharedPreferences("loginPrefs", MODE_PRIVATE);
        loginEditor = loginPrefs.edit();
        loginEditor.putString("serverUrl", uri.getScheme() + "://" + uri.getAuthority());
        // At least two segments must remain, or these get calls throw before apply runs and
        // nothing is saved.
        loginEditor.putString("username", segments.get(0));
        loginEditor.putString("password", segments.get(1));
        // apply writes to disk asynchronously, but the in-memory preferences already hold the new
        // values when the dashboard starts.
        loginEditor.apply();
        startActivity(new Intent(this, NewDashboardActivity.class));
        overridePendingTransition(R.anim.fade_out, R.anim.fade_in);
        // finish removes the splash from the back stack, so Back from the dashboard does not
        // return here.
        finish();
    }

    @Override
    public native void a();

    public native void a1();

    @Override
    public native void b();

    @Override
    public native void onLoginError(String message);

    public final native void c1();

    public native boolean d1();

    @Override
    public native void e(String message);

    public native void f1();

    /**
     * Called after the splash video. With permission it waits splashDelayMs (1500 ms) and then
     * runs StartupRunnable. Without permission it asks the system, and the answer arrives in
     * onRequestPermissionsResult, which acts on the result the same way whatever the request code.
     */
    public void checkStoragePermission() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            new Handler().postDelayed(new StartupRunnable(this), splashDelayMs);
        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 101);
        }
    }

    @Override
    public native void h0(Object item, int position, boolean selected);

    /**
     * Starts the network chain. The three runnables all come through here, and retries use the
     * matching ConnectivityCheckTask.
     */
    public void checkInternet() {
        new InternetCheckTask().execute();
    }

    public void deleteDataFile() {
        // The result of delete is ignored, so a missing file does no harm.
        dataFile().delete();
    }

    // The portal line that DownloadDataFileTask keeps
    public File dataFile() {
        // On KITKAT and later this is the path DownloadDataFileTask writes, so loadDataFile reads
        // back what was just downloaded.
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "SmartersAdsPro/data.txt");
    }

    public native void k1(String value, int position, boolean enabled);

    public final native void l1(String value);

    public native void m1();

    public native void o1();

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 1 is the settings screen opened by PermissionSettingsListener. resultCode is not
        // used; the permission itself is read again.
        if (requestCode == 1) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                // Posting the runnable defers the check until onActivityResult has returned.
                new Handler().post(new CheckRunnable(this));
            } else {
                // Still denied, so the system request is made again, and a refusal there brings
                // the settings dialog back.
                checkStoragePermission();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        // Must be set before any task runs, because toasts, dialogs and the cast in the
        // connectivity tasks all use it.
        appContext = this;
        // NoInternetDialog uses this to choose between the phone and TV layouts.
        appConfig = new LocalCache(this);
        portalUrl = getResources().getString(R.string.portal_url);
        splashVideo = findViewById(R.id.splash_video);
        // Points the view at the bundled raw splash clip. No permission or network work starts
        // until the video listeners fire.
        splashVideo.setVideoURI(Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.splash));
        splashVideo.setOnPreparedListener(new VideoPreparedListener(this));
        splashVideo.setOnCompletionListener(new VideoCompletionListener(this));
    }

    @Override
    public void onPause() {
        super.onPause();
        // Saved so that, when the video is prepared again, VideoPreparedListener seeks to this
        // point and skips ahead to the permission check instead of replaying.
        videoPosition = splashVideo.getCurrentPosition();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty result array counts as a refusal and shows the dialog.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            new Handler().post(new LoadRunnable(this));
        } else {
            // The buttons get null listeners here and are wired after show, because getButton
            // returns them only once the dialog is showing. Custom click listeners also keep the
            // dialog from dismissing itself, so each listener dismisses it explicitly.
            exitDialog = new AlertDialog.Builder(this)
                    .setMessage(R.string.storage_permission_needed)
                    .setPositiveButton(R.string.settings, null)
                    .setNegativeButton(R.string.close, null)
                    .setCancelable(false)
                    .show();
            exitDialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new PermissionSettingsListener(this));
            exitDialog.getButton(AlertDialog.BUTTON_NEGATIVE).setOnClickListener(new DismissAndBackListener(this));
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    @Override
    public native void p(int progress);

    @Override
    public native void onLoginLists(ArrayList<String> list, String message);

    /**
     * Retry dialog shown when a connectivity check fails. Its callers make it non-cancelable, so
     * only its two buttons leave it.
     */
    public class NoInternetDialog extends Dialog implements View.OnClickListener {
        public TextView btnTryAgain;
        public TextView btnClose;
        public LinearLayout yesButtonLayout;
        public LinearLayout noButtonLayout;

        public NoInternetDialog(Activity activity) {
            super(activity);
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // TV devices get their own layout. Both layouts must provide the four view ids looked
            // up below.
            if (SplashActivity.getAppConfig(SplashActivity.this).getDeviceType().equals(AppState.tvDeviceType)) {
                setContentView(R.layout.custom_internet_not_working_layout_tv);
            } else {
                setContentView(R.layout.custom_internet_not_working_layout);
            }
            btnTryAgain = findViewById(R.id.btn_try_again);
            btnClose = findViewById(R.id.btn_close);
            yesButtonLayout = findViewById(R.id.ll_yes_button_main_layout);
            noButtonLayout = findViewById(R.id.ll_no_button_main_layout);
            btnTryAgain.setOnClickListener(this);
            btnClose.setOnClickListener(this);
            // Each listener is bound to its own button, so focusing a button recolours the outer
            // layout that matches its tag.
            btnTryAgain.setOnFocusChangeListener(new FocusHighlightListener(btnTryAgain));
            btnClose.setOnFocusChangeListener(new FocusHighlightListener(btnClose));
        }

        // Highlights the button layout matching the focused view's tag
        private class FocusHighlightListener implements View.OnFocusChangeListener {
            public View tv;

            public FocusHighlightListener(View v) {
                tv = v;
            }

            @Override
            @SuppressLint("ResourceType")
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    // Tag "1" drives yesButtonLayout and tag "2" drives noButtonLayout. A view
                    // with no tag, or any other tag, changes nothing.
                    if (tv != null && tv.getTag() != null && tv.getTag().equals("1")) {
                        yesButtonLayout.setBackgroundResource(R.drawable.blue_btn_effect);
                    } else if (tv != null && tv.getTag() != null && tv.getTag().equals("2")) {
                        noButtonLayout.setBackgroundResource(R.drawable.blue_btn_effect);
                    }
                } else {
                    // Losing focus puts the dark background back on the same layout.
                    if (tv != null && tv.getTag() != null && tv.getTag().equals("1")) {
                        yesButtonLayout.setBackgroundResource(R.drawable.black_button_dark);
                    } else if (tv != null && tv.getTag() != null && tv.getTag().equals("2")) {
                        noButtonLayout.setBackgroundResource(R.drawable.black_button_dark);
                    }
                }
            }
        }

        @Override
        public void onClick(View v) {
            // Both branches dismiss first. Close ends the whole task with finishAffinity. Try
            // again starts a new connectivity check, which can show this dialog again.
            int id = v.getId();
            if (id == R.id.btn_close) {
                try {
                    dismiss();
                    finishAffinity();
                } catch (Exception e) {
                }
            } else if (id == R.id.btn_try_again) {
                try {
                    dismiss();
                    // A new task instance is needed because an AsyncTask can execute only once.
                    new ConnectivityCheckTask().execute();
                } catch (Exception e) {
                }
            }
        }
    }

    /**
     * Same reachability test as InternetCheckTask, started by the retry button of
     * NoInternetDialog.
     */
    @SuppressLint("StaticFieldLeak")
    public class ConnectivityCheckTask extends AsyncTask<Void, Boolean, Boolean> {
        @Override
        public Boolean doInBackground(Void... params) {
            try {
                // A HEAD request to a well-known public site with 1.5 s connect and read limits.
                // Only HTTP 200 counts as online; any other code, or any exception such as a
                // timeout, gives false.
                URL url = new URL("http://www.google.com");
                HttpURLConnection urlc = (HttpURLConnection) url.openConnection();
                urlc.setRequestMethod("HEAD");
                urlc.setReadTimeout(1500);
                urlc.setConnectTimeout(1500);
                return (urlc.getResponseCode() == 200);
            } catch (Exception e) {
                Log.e("LOG_TAG", e.toString());
            }
            return false;
        }

        @Override
        public void onPostExecute(Boolean isReachOnInternet) {
            super.onPostExecute(isReachOnInternet);
            if (isReachOnInternet) {
                // Online, so the portal URL is probed next, on the thread-pool executor rather
                // than the default serial one.
                new PortalPingTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, SplashActivity.getPortalUrl(SplashActivity.this));
            } else {
                // appContext is this activity, so the cast holds.
                final Dialog dialog = new NoInternetDialog((Activity) appContext);
                dialog.setCancelable(false);
                dialog.show();
            }
        }
    }

    /**
     * First step of the startup chain, started by checkInternet.
     */
    @SuppressLint("StaticFieldLeak")
    public class InternetCheckTask extends AsyncTask<Void, Boolean, Boolean> {
        @Override
        public Boolean doInBackground(Void... params) {
            try {
                // Same probe as ConnectivityCheckTask: HEAD, 1.5 s limits, online only on HTTP
                // 200.
                URL url = new URL("http://www.google.com");
                HttpURLConnection urlc = (HttpURLConnection) url.openConnection();
                urlc.setRequestMethod("HEAD");
                urlc.setReadTimeout(1500);
                urlc.setConnectTimeout(1500);
                return (urlc.getResponseCode() == 200);
            } catch (Exception e) {
                Log.e("LOG_TAG", e.toString());
            }
            return false;
        }

        @Override
        public void onPostExecute(Boolean isReachOnInternet) {
            super.onPostExecute(isReachOnInternet);
            if (isReachOnInternet) {
                // Hands off to PortalPingTask exactly as ConnectivityCheckTask does.
                new PortalPingTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, SplashActivity.getPortalUrl(SplashActivity.this));
            } else {
                final Dialog dialog = new NoInternetDialog((Activity) appContext);
                dialog.setCancelable(false);
                dialog.show();
            }
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }
    }

    /**
     * Checks that the portal URL answers before anything is downloaded.
     */
    @SuppressLint("StaticFieldLeak")
    public class PortalPingTask extends AsyncTask<String, Void, Boolean> {

        @Override
        public void onPreExecute() {
        }

        @Override
        public Boolean doInBackground(String... params) {
            try {
                // Sends a POST with redirects followed and 30 s limits. Codes 200, 404 and 405
                // count as reachable, so a server that answers but rejects the path or the POST
                // method still passes. Any other code, or an exception, counts as failure.
                URL url = new URL(params[0]);
                HttpURLConnection urlc = (HttpURLConnection) url.openConnection();
                urlc.setInstanceFollowRedirects(true);
                urlc.setConnectTimeout(30000);
                urlc.setReadTimeout(30000);
                urlc.setRequestMethod("POST");
                urlc.setDoOutput(true);
                urlc.setDoInput(true);
                urlc.connect();
                int res = urlc.getResponseCode();
                return res == 200 || res == 405 || res == 404;
            } catch (Exception e) {
                Log.e("Google", e.toString());
                return false;
            }
        }

        @Override
        public void onPostExecute(Boolean isReachOnInternet) {
            super.onPostExecute(isReachOnInternet);
            if (isReachOnInternet) {
                // Reachable, so the same portal URL is passed on as the download source.
                new DownloadDataFileTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, SplashActivity.getPortalUrl(SplashActivity.this));
            } else {
                // Unreachable: shows the file-URL message, then opens the multi-user screen when
                // AppState.multiUserEnabled is set and the routing screen otherwise.
                RecordingController.showMessage(appContext, appContext.getResources().getString(R.string.file_url_not_valid));
                Intent intent = AppState.multiUserEnabled ? new Intent(SplashActivity.this, MultiUserActivity.class) : new Intent(SplashActivity.this, RoutingActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.fade_out, R.anim.fade_in);
                finish();
            }
        }
    }

    /**
     * Downloads the portal URL's text and keeps one stream line in data.txt.
     */
    @SuppressLint("StaticFieldLeak")
    public class DownloadDataFileTask extends AsyncTask<String, String, Boolean> {
        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public Boolean doInBackground(String... f_url) {
            try {
                URL u = new URL(f_url[0]);
                // The old file is removed first, so a line from an earlier run never survives a
                // new attempt.
                deleteDataFile();
                // Before KITKAT the Downloads path is built from the storage root. The result of
                // mkdirs is ignored, so a failure shows up only when the file is opened below.
                File folder = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT ? new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "SmartersAdsPro") : new File(Environment.getExternalStorageDirectory() + "/Download", "SmartersAdsPro");
                if (!folder.exists()) {
                    folder.mkdirs();
                }

                final File file = new File(folder.getAbsoluteFile().toString() + "/data.txt");

                // A createNewFile failure is only logged. The FileOutputStream below creates or
                // truncates the file in any case.
                if (!file.exists()) {
                    try {
                        file.createNewFile();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                BufferedReader reader = new BufferedReader(new InputStreamReader(u.openStream()));
                String line;
                // Same path as file, built again. On KITKAT and later it equals dataFile().
                File file1 = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT ? new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "SmartersAdsPro/data.txt") : new File(Environment.getExternalStorageDirectory() + "/Download", "SmartersAdsPro/data.txt");

                BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(file1.toString())));
                StringBuilder sb = new StringBuilder();
                // Keep only the first line that holds a stream URL (not a logo)
                while ((line = reader.readLine()) != null) {
                    // Example: an #EXTINF line whose tvg-logo attribute holds a URL is dropped,
                    // and the stream URL line after it is kept. If no line qualifies, an empty
                    // file is written and the task still reports success.
                    line = (line.contains("http://") && !line.contains("tvg-logo")) || (line.contains("https://") && !line.contains("tvg-logo")) ? line : "";
                    if (!line.equals("")) {
                        sb.append(line);
                        break;
                    }
                }

                // The content is at most one line, written with no trailing newline.
                writer.write(sb.toString());
                writer.flush();
                writer.close();
            } catch (Exception e) {
                Log.d("Google", "DownloadFileFromUrl " + e.getMessage());
                return false;
            }
            return true;
        }

        @Override
        public void onProgressUpdate(String... f_url) {
        }

        @Override
        public void onPostExecute(Boolean success) {
            try {
                if (success) {
                    // Success only means the file was written. PortalLoadTask decides whether it
                    // holds a usable line.
                    loadDataFile();
                } else {
                    RecordingController.showMessage(appContext, appContext.getResources().getString(R.string.file_url_not_valid));
                    Intent intent = AppState.multiUserEnabled ? new Intent(SplashActivity.this, MultiUserActivity.class) : new Intent(SplashActivity.this, RoutingActivity.class);
                    startActivity(intent);
                    overridePendingTransition(R.anim.fade_out, R.anim.fade_in);
                    finish();
                }
            } catch (Exception e) {
                // Same fallback as the failure branch above.
                RecordingController.showMessage(appContext, appContext.getResources().getString(R.string.file_url_not_valid));
                Intent intent = AppState.multiUserEnabled ? new Intent(SplashActivity.this, MultiUserActivity.class) : new Intent(SplashActivity.this, RoutingActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.fade_out, R.anim.fade_in);
                finish();
            }
        }
    }

    /**
     * Reads the portal line back from data.txt and decides whether to log in or fall back.
     */
    @SuppressLint("StaticFieldLeak")
    public class PortalLoadTask extends AsyncTask<String, Void, String> {
        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public String doInBackground(String... f_url) {
            try {
                // Any failure to open or parse, including a missing file, gives an empty result
                // and so the unable-to-login branch.
                SplashActivity.setFileStream(SplashActivity.this, new FileInputStream(new File(f_url[0])));
                return fileParser.readContent(SplashActivity.getFileStream(SplashActivity.this), appContext);
            } catch (Exception e) {
                return "";
            }
        }

        @Override
        public void onPostExecute(String portalLine) {
            super.onPostExecute(portalLine);
            try {
                if (!portalLine.equals("")) {
                    // Stored before the checks because login reads serverUrl.
                    SplashActivity.setServerUrl(SplashActivity.this, portalLine);
                    if (AppState.serverListEnabled) {
                        // With the server list enabled, the allowed servers come as one
                        // comma-separated string. Entries are split but not trimmed, so any spaces
                        // stay part of an entry.
                        serverListCsv = ServerConfig.getAllowedServers(appContext);
                        if (serverListCsv != null && !serverListCsv.equals("") && !serverListCsv.isEmpty()) {
                            serverUrls = new ArrayList<>(Arrays.asList(serverListCsv.split(",")));
                        }
                        if (serverUrls != null && serverUrls.size() >= 1) {
                            boolean serverMatched = false;
                            // The first entry that is a substring of the portal line wins. With
                            // serverListCsv "hostA,hostB" and a line on hostB, i=0 fails, i=1
                            // matches, and login runs once.
                            for (int i = 0; i < serverUrls.size(); i++) {
                                if (SplashActivity.getServerUrl(SplashActivity.this) != null && SplashActivity.getServerUrl(SplashActivity.this).contains(serverUrls.get(i))) {
                                    SplashActivity.login(SplashActivity.this);
                                    serverMatched = true;
                                    break;
                                }
                            }
                            if (!serverMatched) {
                                // Nothing matched. This branch always goes to the multi-user
                                // screen, whatever AppState.multiUserEnabled says.
                                Toast.makeText(appContext, getResources().getString(R.string.invalid_server_url), Toast.LENGTH_SHORT).show();
                                Intent intent = new Intent(SplashActivity.this, MultiUserActivity.class);
                                startActivity(intent);
                                overridePendingTransition(R.anim.fade_out, R.anim.fade_in);
                                finish();
                            }
                        } else {
                            // Reached when serverListCsv was null or empty, because serverUrls
                            // then stays the initial empty list.
                            Toast.makeText(appContext, appContext.getResources().getString(R.string.please_check_portal), Toast.LENGTH_SHORT).show();
                            Intent intent = AppState.multiUserEnabled ? new Intent(SplashActivity.this, MultiUserActivity.class) : new Intent(SplashActivity.this, RoutingActivity.class);
                            startActivity(intent);
                            overridePendingTransition(R.anim.fade_out, R.anim.fade_in);
                            finish();
                        }
                    } else {
                        // Without the server list, the whole allowed-servers string must appear in
                        // the portal line. A null value makes contains throw, and the outer catch
                        // sends that to the file-not-valid fallback.
                        if (SplashActivity.getServerUrl(SplashActivity.this).contains(ServerConfig.getAllowedServers(appContext))) {
                            SplashActivity.login(SplashActivity.this);
                        } else {
                            Toast.makeText(appContext, getResources().getString(R.string.invalid_server_url), Toast.LENGTH_SHORT).show();
                            Intent intent = new Intent(SplashActivity.this, RoutingActivity.class);
                            startActivity(intent);
                            overridePendingTransition(R.anim.fade_out, R.anim.fade_in);
                            finish();
                        }
                    }
                } else {
                    // The file gave no line, so this goes to the multi-user screen regardless of
                    // AppState.multiUserEnabled.
                    Toast.makeText(appContext, appContext.getResources().getString(R.string.unable_to_login), Toast.LENGTH_LONG).show();
                    Intent intent = new Intent(SplashActivity.this, MultiUserActivity.class);
                    startActivity(intent);
                    overridePendingTransition(R.anim.fade_out, R.anim.fade_in);
                    finish();
                }
            } catch (Exception e) {
                // Also catches exceptions thrown inside login, such as a portal line with too few
                // path segments, before the dashboard opens.
                Toast.makeText(appContext, appContext.getResources().getString(R.string.file_url_not_valid), Toast.LENGTH_SHORT).show();
                Intent intent = AppState.multiUserEnabled ? new Intent(SplashActivity.this, MultiUserActivity.class) : new Intent(SplashActivity.this, RoutingActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.fade_out, R.anim.fade_in);
                finish();
            }
        }
    }
}
