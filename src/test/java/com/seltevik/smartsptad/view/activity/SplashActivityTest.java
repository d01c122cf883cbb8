/*
 * Starts SplashActivity under Robolectric with a local file server on port 8080 that also acts as
 * the java.net HTTP proxy, serving a temporary folder whose portal.m3u holds the portal line. Each
 * test ends the splash video by hand, then checks where start-up goes. A valid line saves the data
 * file and login and opens the dashboard, and a server not allowed gives a toast and
 * MultiUserActivity. A refused permission offers close or settings, and a lost connection shows
 * NoInternetDialog, whose try-again resumes start-up.
 */
package com.seltevik.smartsptad.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.provider.Settings;

import androidx.appcompat.app.AlertDialog;

import com.reaper.smartersads.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import app.Settle;
import portal.FileServer;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    /**
     * The two path segments after live are the username and password that the login test expects
     * to be saved.
     */
    public static final String STREAM = "http://localhost:8080/live/demo/secret/123.ts";

    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    public FileServer server;
    public File portal;

    @Before
    public void setUp() throws Exception {
        portal = temp.newFile("portal.m3u");
        // The port is fixed because STREAM, the logo URL and the proxy properties all name 8080.
        server = new FileServer(8080, temp.getRoot());
        System.setProperty("http.proxyHost", "localhost");
        // With these properties set, java.net HTTP connections to any host are sent to the local
        // server.
        System.setProperty("http.proxyPort", "8080");
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
        // Cleared after each test, so the proxy does not carry into other tests in the same JVM.
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
    }

    public void portal(String stream) throws Exception {
        // An extended M3U with one entry whose logo points at the local server, followed by the
        // stream URL on the next line.
        Files.write(portal.toPath(), ("#EXTM3U\n#EXTINF:-1 tvg-logo=\"http://localhost:8080/logo.png\",News\n" + stream + "\n").getBytes());
    }

    // Starts the app as the launcher does, and lets the splash video end
    public SplashActivity start(boolean permission) {
        if (permission) {
            // Granted before the activity is built, so start-up finds the permission instead of
            // asking for it.
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Fires the video's completion listener directly, as the end of playback would; start-up
        // continues from there.
        shadowOf(splash.splashVideo).getOnCompletionListener().onCompletion(null);
        return splash;
    }

    public String nextScreen(SplashActivity splash) {
        // getNextStartedActivity removes the intent it returns, so each call yields the next
        // started screen.
        return shadowOf(splash).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void portalLineLogsInAndOpensTheDashboard() throws Exception {
        portal(STREAM);
        SplashActivity splash = start(true);
        Settle.until(splash::isFinishing);

        // The data file holds just the stream line, with no header and no trailing newline.
        assertEquals(STREAM, new String(Files.readAllBytes(splash.dataFile().toPath())));
        SharedPreferences login = splash.getSharedPreferences("loginPrefs", 0);
        assertEquals("demo", login.getString("username", ""));
        assertEquals("secret", login.getString("password", ""));
        assertEquals(NewDashboardActivity.class.getName(), nextScreen(splash));
    }

    @Test
    public void serverNotAllowedIsRefused() throws Exception {
        // This host and port are expected to be outside R.string.allowed_servers, so the line must
        // be refused.
        portal("http://other.example:8000/demo/secret/123.ts");
        SplashActivity splash = start(true);
        Settle.until(splash::isFinishing);

        assertTrue(ShadowToast.showedToast(splash.getString(R.string.invalid_server_url)));
        assertEquals(MultiUserActivity.class.getName(), nextScreen(splash));
        assertEquals("", splash.getSharedPreferences("loginPrefs", 0).getString("username", ""));
    }

    @Test
    public void refusedPermissionOffersCloseOrSettings() throws Exception {
        String[] permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
        int[] refused = {PackageManager.PERMISSION_DENIED};
        SplashActivity closed = start(false);
        assertEquals(permissions[0], shadowOf(closed).getLastRequestedPermission().requestedPermissions[0]);
        // Delivers the refusal with request code 101, which brings up exitDialog.
        closed.onRequestPermissionsResult(101, permissions, refused);
        closed.exitDialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        assertFalse(closed.exitDialog.isShowing());
        assertTrue(closed.isFinishing());

        portal(STREAM);
        SplashActivity splash = start(false);
        splash.onRequestPermissionsResult(101, permissions, refused);
        // The positive button opens this app's details page in the system settings.
        splash.exitDialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Intent settings = shadowOf(splash).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:" + splash.getPackageName(), settings.getDataString());
        assertFalse(splash.exitDialog.isShowing());

        // back from the settings with the permission granted, start-up goes on
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permissions);
        // Returns from settings with RESULT_OK after the grant, so start-up resumes and reaches
        // the dashboard.
        shadowOf(splash).receiveResult(settings, Activity.RESULT_OK, null);
        Settle.until(splash::isFinishing);
        assertEquals(NewDashboardActivity.class.getName(), nextScreen(splash));
    }

    @Test
    public void noInternetShowsTheDialogAndTryAgainGoesOn() throws Exception {
        // Points the proxy at port 1, where nothing here listens, so every request fails as it
        // would with no network.
        System.setProperty("http.proxyPort", "1");
        SplashActivity splash = start(true);
        Settle.until(() -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof SplashActivity.NoInternetDialog);

        // on a first launch, try again with the network back downloads the portal line
        System.setProperty("http.proxyPort", "8080");
        portal(STREAM);
        dialog.findViewById(R.id.btn_try_again).performClick();
        Settle.until(splash::isFinishing);

        assertFalse(dialog.isShowing());
        assertEquals(STREAM, new String(Files.readAllBytes(splash.dataFile().toPath())));
        assertEquals(NewDashboardActivity.class.getName(), nextScreen(splash));
    }
}
