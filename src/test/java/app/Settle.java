package app;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;
import java.util.function.BooleanSupplier;

// Runs the main looper, its clock and the background tasks until the condition holds (20 s at most)
public class Settle {
    public static void until(BooleanSupplier done) throws InterruptedException {
        // Gives up after 20 s of real time without failing, so callers must assert afterwards.
        long end = System.currentTimeMillis() + 20000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            // Each pass moves the fake main-looper clock 200 ms, then sleeps 20 ms of real time so
            // background threads can progress.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            Thread.sleep(20);
        }
    }
}
