/*
 * Writes a fully set PlaybackOptions into a Parcel, reads it back through CREATOR, and compares
 * every field. A field left out, or read in a different order than writeToParcel wrote it, shows
 * up as a mismatch. Fields are set directly, through single setters, and through one chain of
 * setters.
 */
package app.playback;

import static org.junit.Assert.assertEquals;

import android.net.Uri;
import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

import app.model.StreamItem;

@RunWith(RobolectricTestRunner.class)
public class PlaybackOptionsTest {

    @Test
    public void optionsSurviveTheParcel() {
        PlaybackOptions options = new PlaybackOptions();
        options.pin = "0000";
        options.thumbnail = Uri.parse("http://localhost/thumb.png");
        options.category = "news";
        options.setShuffle(false);
        options.sortOrder = 2;
        options.contentId = "42";
        options.logo = Uri.parse("http://localhost/logo.png");
        options.flags.add("hd");
        options.subtitlesOn = true;
        options.speed = 3;
        // 0xFF112233 has its top bit set, so it is the negative int -15654349 and the round trip
        // must keep the sign.
        options.backgroundColor = 0xFF112233;
        options.decoder = "exo";
        options.hardwareDecode = false;
        options.setShowControls(true);
        options.setKeepScreenOn(false);
        options.setDebug(true);
        // Eleven setters are chained in one expression. The subtitles list holds one StreamItem,
        // which is Serializable.
        options.setTitle("Match").setSubtitles(new ArrayList<>(Arrays.asList(new StreamItem()))).setMaxItems(7)
                .setVolume(80).setLanguage("fr").setQuality("HD").setAutoPlay(true).setLoop(true).setBuffer(5).setDelay(9)
                .setEnabled(true);

        Parcel parcel = Parcel.obtain();
        options.writeToParcel(parcel, 0);
        // Rewinds the parcel so createFromParcel reads from the first written value rather than
        // from the end.
        parcel.setDataPosition(0);
        PlaybackOptions copy = PlaybackOptions.CREATOR.createFromParcel(parcel);

        assertEquals("0000", copy.pin);
        // Uri values are compared with equals, so the copy needs an equal Uri, not the same
        // object.
        assertEquals(options.thumbnail, copy.thumbnail);
        assertEquals("news", copy.category);
        assertEquals(false, copy.shuffle);
        assertEquals(2, copy.sortOrder);
        assertEquals("42", copy.contentId);
        assertEquals(options.logo, copy.logo);
        assertEquals(options.flags, copy.flags);
        assertEquals(true, copy.subtitlesOn);
        assertEquals(3, copy.speed);
        assertEquals(0xFF112233, copy.backgroundColor);
        assertEquals("exo", copy.decoder);
        assertEquals(false, copy.hardwareDecode);
        assertEquals(true, copy.showControls);
        assertEquals(false, copy.keepScreenOn);
        assertEquals(true, copy.debug);
        assertEquals("Match", copy.title);
        // StreamItem does not override equals, so only the size of the list is checked.
        assertEquals(1, copy.subtitles.size());
        assertEquals(7, copy.maxItems);
        assertEquals(80, copy.volume);
        assertEquals("fr", copy.language);
        assertEquals("HD", copy.quality);
        assertEquals(true, copy.autoPlay);
        assertEquals(true, copy.loop);
        assertEquals(5, copy.buffer);
        assertEquals(9, copy.delay);
        assertEquals(true, copy.enabled);
    }
}
