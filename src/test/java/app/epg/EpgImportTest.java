/*
 * Runs the EPG import against a real XMLTV file. A local file server on a free port serves
 * guide.xml from a temporary folder, and epg_sources gets one row for channel 7 pointing at it.
 * RecordingController.EpgLoadTask then runs until the import_status row for type epg and channel 7
 * is non-empty. The tests read back the stored programme rows, the status after an empty guide,
 * the row count for a guide of 10005 programmes, and the parser's abort once AppState.epgLoading
 * is false.
 */
package app.epg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;

import com.seltevik.smartsptad.model.pojo.XMLTVProgrammePojo;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;

import app.Settle;
import app.model.database.EpgDataStore;
import app.recording.AppState;
import app.recording.RecordingController;
import portal.FileServer;

@RunWith(RobolectricTestRunner.class)
public class EpgImportTest {
    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    public Context context = RuntimeEnvironment.getApplication();
    public EpgDataStore store;
    public FileServer server;

    @Before
    public void setUp() throws Exception {
        // Port 0 is passed here, and the source URL below reads the real port back from
        // server.socket.
        server = new FileServer(0, temp.getRoot());
        store = new EpgDataStore(context);
        ContentValues source = new ContentValues();
        source.put("epg_url", "http://localhost:" + server.socket.getLocalPort() + "/guide.xml");
        // Channel 7 is stored as an integer here, while status() and getEpgCount look it up as the
        // text "7".
        source.put("channel_number", 7);
        store.getWritableDatabase().insert("epg_sources", null, source);
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
    }

    public void guide(String programmes) throws Exception {
        // Each guide declares a single channel, news.uk, ahead of the programme elements passed
        // in.
        Files.write(new File(temp.getRoot(), "guide.xml").toPath(), ("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<!DOCTYPE tv SYSTEM \"xmltv.dtd\">\n<tv>\n"
                + "<channel id=\"news.uk\"><display-name>News</display-name></channel>\n" + programmes + "</tv>\n").getBytes("UTF-8"));
    }

    public String programme(String start, String stop, String title, String desc) {
        // Start and stop get a " +0000" offset. servedGuideIsStored expects the stored values
        // without it, e.g. 20261210200000.
        return "<programme start=\"" + start + " +0000\" stop=\"" + stop + " +0000\" channel=\"news.uk\">"
                + "<title lang=\"en\">" + title + "</title><desc lang=\"en\">" + desc + "</desc></programme>\n";
    }

    public String importGuide() throws Exception {
        new RecordingController.EpgLoadTask(7, context, store).execute();
        // Done means a non-empty status, so an empty status row still counts as running; on
        // timeout the assertion sees "".
        Settle.until(() -> !status().isEmpty());
        return status();
    }

    public String status() {
        return DatabaseUtils.stringForQuery(store.getReadableDatabase(),
                "SELECT ifnull(max(status), '') FROM import_status WHERE type = 'epg' AND channel_number = '7'", null);
    }

    @Test
    public void servedGuideIsStored() throws Exception {
        guide(programme("20261210200000", "20261210210000", "Evening News", "The day's news")
                + programme("20261210210000", "20261210223000", "Weather", "Rain &amp; wind"));

        assertEquals("1", importGuide());
        Cursor rows = store.getReadableDatabase().rawQuery(
                "SELECT start, stop, channel, title, description, channel_number FROM epg ORDER BY start", null);
        assertEquals(2, rows.getCount());
        rows.moveToFirst();
        assertEquals("20261210200000", rows.getString(0));
        assertEquals("20261210210000", rows.getString(1));
        assertEquals("news.uk", rows.getString(2));
        assertEquals("Evening News", rows.getString(3));
        assertEquals("The day's news", rows.getString(4));
        assertEquals("7", rows.getString(5));
        rows.moveToNext();
        assertEquals("Weather", rows.getString(3));
        // The XML entity &amp; must arrive decoded as a single ampersand.
        assertEquals("Rain & wind", rows.getString(4));
        assertEquals("20261210223000", rows.getString(1));
        rows.close();
    }

    @Test
    public void guideWithNoProgrammeLeavesStatusTwo() throws Exception {
        guide("");

        assertEquals("2", importGuide());
        assertEquals(0, store.getEpgCount("7"));
    }

    @Test
    public void largeGuideIsStoredInBatches() throws Exception {
        StringBuilder programmes = new StringBuilder();
        // All 10005 programmes share one time slot. The exact count shows that no row is lost or
        // merged, however the import groups its inserts.
        for (int i = 0; i < 10005; i++) {
            programmes.append(programme("20261210200000", "20261210210000", "Show " + i, "Episode"));
        }
        guide(programmes.toString());

        assertEquals("1", importGuide());
        assertEquals(10005, store.getEpgCount("7"));
    }

    @Test
    public void epgLoadingTurnedFalseStopsTheParse() {
        EpgXmlParser parser = new EpgXmlParser();
        // One programme is already collected, so the test can see the abort empty the list.
        parser.programmes.add(new XMLTVProgrammePojo());
        AppState.epgLoading = false;

        try {
            // Attributes are null, so the parser must check epgLoading before reading them; a
            // NullPointerException would escape the catch and fail the test.
            parser.startElement("", "programme", "programme", null);
            throw new AssertionError("the parse went on");
        } catch (EpgAbortException expected) {
            assertTrue(parser.programmes.isEmpty());
        }
    }
}
