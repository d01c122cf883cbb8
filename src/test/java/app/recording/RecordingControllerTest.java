/*
 * Runs RecordingController.RecordingDownload under Robolectric, against a local file server with a
 * 50000-byte stream and against hand-written socket servers. Outcomes are read from the
 * RECORDING_STATUS preference, the toasts shown and the files left in a temporary folder. Nothing
 * is called on a download after it is constructed, so construction alone starts it, and the tests
 * advance the main looper so its timers and callbacks run. The cases cover a full copy, a name
 * clash, Stop, retries that record only the time left, an unreachable server, and the focus
 * highlight chosen by tag.
 */
package app.recording;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;

import com.reaper.smartersads.R;
import com.seltevik.smartsptad.view.activity.NewDashboardActivity;
import com.seltevik.smartsptad.view.activity.NotificationActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.time.Duration;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

import app.Settle;
import portal.FileServer;

@RunWith(RobolectricTestRunner.class)
public class RecordingControllerTest {
    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    public Activity activity;
    public SharedPreferences prefs;
    public FileServer server;
    public File folder;
    public byte[] stream = new byte[50000];

    @Before
    public void setUp() throws Exception {
        // A set-up dashboard activity gives the downloads and toasts a live activity context.
        activity = Robolectric.buildActivity(NewDashboardActivity.class).setup().get();
        prefs = PreferenceManager.getDefaultSharedPreferences(activity);
        for (int i = 0; i < stream.length; i++) {
            // The cast wraps every 256 values (128 becomes -128), so a shifted, dropped or doubled
            // byte changes the bytes compared later.
            stream[i] = (byte) i;
        }
        File served = temp.newFolder("served");
        Files.write(new File(served, "stream.ts").toPath(), stream);
        server = new FileServer(0, served);
        folder = temp.newFolder("recordings");
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
    }

    public String url() {
        return "http://localhost:" + server.socket.getLocalPort() + "/stream.ts";
    }

    public RecordingController.RecordingDownload record(String url) {
        // RecordingDownload is an inner class, so each download is created on a fresh controller
        // instance.
        return new RecordingController().new RecordingDownload(activity, url, 1, "match", false, folder.getPath());
    }

    public boolean toastShown(int text) {
        return ShadowToast.showedToast(activity.getString(text));
    }

    @Test
    public void servedStreamIsRecordedAsNameTs() throws Exception {
        record(url());
        Settle.until(() -> toastShown(R.string.download_completed));
        // Three more seconds of looper time run any delayed tasks due before the status is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));

        assertEquals("completed", prefs.getString("RECORDING_STATUS", ""));
        assertArrayEquals(stream, Files.readAllBytes(new File(folder, "match.ts").toPath()));
    }

    @Test
    public void existingFileGivesATimeStampedOneBesideIt() throws Exception {
        File existing = new File(folder, "match.ts");
        Files.write(existing.toPath(), new byte[]{1, 2, 3});
        record(url());
        Settle.until(() -> toastShown(R.string.download_completed));

        assertArrayEquals(new byte[]{1, 2, 3}, Files.readAllBytes(existing.toPath()));
        // Fourteen digits, an underscore and the name, e.g. 20261210200000_match.ts; exactly one
        // such file must exist.
        File[] stamped = folder.listFiles((dir, name) -> name.matches("\\d{14}_match\\.ts"));
        assertEquals(1, stamped.length);
        assertArrayEquals(stream, Files.readAllBytes(stamped[0].toPath()));
    }

    @Test
    public void stopEndsTheRecordingAsStopped() throws Exception {
        CountDownLatch sent = new CountDownLatch(1);
        CountDownLatch stopped = new CountDownLatch(1);
        ServerSocket live = new ServerSocket(0);
        // The server sends headers and 4096 bytes, signals sent, then holds the connection open
        // until the test has issued Stop, and only then writes again.
        new Thread(() -> {
            try (Socket client = live.accept()) {
                OutputStream out = client.getOutputStream();
                out.write("HTTP/1.1 200 OK\r\nConnection: close\r\n\r\n".getBytes());
                out.write(new byte[4096]);
                out.flush();
                sent.countDown();
                stopped.await();
                out.write(new byte[4096]);
            } catch (Exception ignored) {
            }
        }).start();
        RecordingController.RecordingDownload download = record("http://localhost:" + live.getLocalPort() + "/live.ts");
        sent.await(10, TimeUnit.SECONDS);
        // the timers' due ticks run before Stop: on Android O and later each tick clears CANCELLED
        shadowOf(Looper.getMainLooper()).idle();
        // Launching NotificationActivity sets CANCELLED, as the notification's Stop action would.
        Robolectric.buildActivity(NotificationActivity.class).setup();
        // Frees the server's second write, so the download gets more data after CANCELLED is set.
        stopped.countDown();
        long end = System.currentTimeMillis() + 10000;
        // A real-time wait of up to 10 s for the worker thread to flag the cancel before the
        // looper runs the final steps.
        while (!download.cancelRequested && System.currentTimeMillis() < end) {
            Thread.sleep(10);
        }
        Settle.until(() -> toastShown(R.string.download_stopped));
        live.close();

        assertEquals("stopped", prefs.getString("RECORDING_STATUS", ""));
    }

    @Test
    public void eachRetryRecordsOnlyTheTimeLeft() throws Exception {
        // Each permit lets the server drop one connection, so the test decides when a run ends.
        Semaphore drop = new Semaphore(0);
        ServerSocket live = new ServerSocket(0);
        new Thread(() -> {
            try {
                for (int i = 0; i < 2; i++) {
                    Socket client = live.accept();
                    client.getOutputStream().write("HTTP/1.1 200 OK\r\nConnection: close\r\n\r\n".getBytes());
                    client.getOutputStream().write(new byte[4096]);
                    drop.acquire();
                    // A linger of zero makes close send a reset, so the download sees a connection
                    // error rather than a clean end of stream.
                    client.setSoLinger(true, 0);
                    client.close();
                }
            } catch (Exception ignored) {
            }
        }).start();
        RecordingController controller = new RecordingController();
        RecordingController.RecordingDownload download = controller.new RecordingDownload(activity,
                "http://localhost:" + live.getLocalPort() + "/live.ts", 1, "match", false, folder.getPath());
        // two runs of 5 s, each ended by a dropped connection, then the 10 s wait before the retry
        for (int i = 0; i < 2; i++) {
            // The clock is advanced only once a run is active, so its five seconds of ticks are
            // counted.
            while (!download.downloadRunning) {
                Thread.sleep(10);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
            drop.release();
            while (!download.cancelRequested) {
                Thread.sleep(10);
            }
            Thread.sleep(200);
            // Eleven seconds cover the 10 s retry wait with one to spare, so the next run can
            // start.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
        }
        live.close();

        // Ticks from both runs come off the 60 seconds; e.g. 10 counted ticks must leave 50,
        // showing that a retry resumes with only the time left.
        assertEquals(60 - controller.tickCounter[0], download.remainingSeconds);
    }

    @Test
    public void unreachableStreamRetriesThenFails() throws Exception {
        // The port is kept but nothing listens on it any more, so every connection attempt is
        // refused.
        int port = server.socket.getLocalPort();
        server.stop();
        record("http://localhost:" + port + "/stream.ts");
        Settle.until(() -> "failed".equals(prefs.getString("RECORDING_STATUS", "")));

        // The fifth retry toast shows every retry ran before the failure.
        assertTrue(ShadowToast.showedToast("Retrying (5/5)"));
        assertTrue(toastShown(R.string.download_failed));
        assertEquals(0, folder.list().length);
    }

    @Test
    public void focusHighlightFollowsTheViewTag() {
        View[] views = new View[4];
        for (int i = 0; i < 4; i++) {
            views[i] = new View(activity);
            views[i].setTag(i == 3 ? null : String.valueOf(i + 1));
            new RecordingController.FocusHighlightListener(views[i], activity).onFocusChange(views[i], true);
        }
        // Tag "1" gives back_btn_effect, "2" logout_btn_effect, "3" blue_btn_effect, and a null
        // tag selector_checkbox.
        assertEquals(color(R.drawable.back_btn_effect), color(views[0]));
        assertEquals(color(R.drawable.logout_btn_effect), color(views[1]));
        assertEquals(color(R.drawable.blue_btn_effect), color(views[2]));
        assertEquals(color(R.drawable.selector_checkbox), color(views[3]));

        // Losing focus resets each tagged view to black_button_dark; the view with a null tag is
        // not checked here.
        for (int i = 0; i < 3; i++) {
            new RecordingController.FocusHighlightListener(views[i], activity).onFocusChange(views[i], false);
            assertEquals(color(R.drawable.black_button_dark), color(views[i]));
        }
    }

    public int color(int drawable) {
        // Compares colors rather than drawable objects; the cast needs each resource to be a plain
        // color drawable.
        return ((ColorDrawable) activity.getDrawable(drawable)).getColor();
    }

    public int color(View view) {
        return ((ColorDrawable) view.getBackground()).getColor();
    }
}
