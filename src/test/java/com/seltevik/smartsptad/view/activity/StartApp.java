/*
 * Runs the app's splash screen under Robolectric against a local file server holding a copied
 * playlist, then prints what the user would have seen. The server starts first, and the JVM proxy
 * properties route the app's HTTP requests to it. The test fires the video's end itself, waits for
 * an outcome, stops the server, and then reports toasts, dialogs, the data file and the next
 * screen.
 */
package com.seltevik.smartsptad.view.activity;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.widget.Toast;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

import app.Settle;
import portal.FileServer;

// Starts the app as a launcher would, against the stand-in portal on this machine (not part of the test run):
// mvn -q test -Dtest=StartApp [-Dportal=path/to/portal.m3u]
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        File folder = Files.createTempDirectory("portal").toFile();
        // The playlist path comes from the portal property and falls back to the stubs copy, and a
        // missing source file makes the copy throw.
        Files.copy(Paths.get(System.getProperty("portal", "stubs/portal/portal.m3u")), new File(folder, "portal.m3u").toPath());
        FileServer server = new FileServer(8080, folder);
        // Port 8080 here must match the server's port, or requests never reach the folder.
        System.setProperty("http.proxyHost", "localhost");
        System.setProperty("http.proxyPort", "8080");
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Calling the completion listener with a null player stands in for the video ending, which
        // moves the splash on.
        shadowOf(splash.splashVideo).getOnCompletionListener().onCompletion(null);
        // The server stays up until the splash finishes or a dialog appears.
        Settle.until(() -> splash.isFinishing() || ShadowDialog.getLatestDialog() != null);
        server.stop();

        for (Toast toast : shadowOf(app).getShownToasts()) {
            System.out.println("toast: " + ReflectionHelpers.getField(shadowOf(toast), "text"));
        }
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            System.out.println("dialog: " + dialog.getClass().getSimpleName());
        }
        File data = splash.dataFile();
        System.out.println("data file " + data + ": " + (data.exists() ? new String(Files.readAllBytes(data.toPath())) : "(none)"));
        Intent next = shadowOf(splash).peekNextStartedActivity();
        // A null intent means nothing new was started, so the splash is still the current screen.
        System.out.println("screen: " + (next == null ? "SplashActivity" : next.getComponent().getShortClassName()));
    }
}
