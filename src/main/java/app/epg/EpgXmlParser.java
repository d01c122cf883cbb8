/*
 * Streams an XMLTV-style EPG document over SAX from the URL of the first stored EPG source,
 * building XMLTVProgrammePojo objects and saving them to EpgDataStore in batches. loadEpg sets
 * AppState.epgLoading, picks the URL and channel number, then registers this object as the
 * reader's content handler, so the parse state lives in this instance's fields. startElement opens
 * a programme and reads its start, stop and channel attributes, characters accumulates text, and
 * endElement assigns title and desc and, on a closing programme, appends it and flushes after more
 * than 10000. If AppState.epgLoading becomes false, the next start tag clears the list and throws
 * EpgAbortException.
 */
package app.epg;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.seltevik.smartsptad.model.pojo.XMLTVProgrammePojo;

import app.recording.AppState;

import app.model.database.EpgDataStore;
import app.model.database.EpgSource;

import java.io.InputStream;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.DefaultHandler;

public class EpgXmlParser extends DefaultHandler {

    /**
     * Created anew by each loadEpg call; endElement writes batches to it only when it is non-null.
     */
    public EpgDataStore dataStore;
    public SharedPreferences loginPrefs;
    public String epgUrl = "";
    public String logTag = "XMLHelper";

    /**
     * Set by every startElement and cleared by every endElement, not only programme ones, so
     * characters collects the text of whichever element opened most recently.
     */
    public Boolean inProgramme = false;
    /**
     * Reset at each start tag and read when a title or desc element ends.
     */
    public String textBuffer = "";
    /**
     * Null before the first programme tag and again after each programme ends.
     */
    public XMLTVProgrammePojo currentProgramme = null;

    /**
     * Stays "0" unless an EPG source exists; endElement stamps it onto the current programme.
     */
    public String channelNumber ="0";
    /**
     * Shared by the start and stop attribute parsing; startElement replaces it for each start
     * attribute and the stop branch reuses the current one.
     */
    public SimpleDateFormat dateFormat;
    /**
     * Programmes added since the last flush check; it is reset when the limit is passed even if
     * the insert fails.
     */
    public int batchCount = 0;

    /**
     * Pending programmes, emptied after a successful batch insert or on abort.
     */
    public ArrayList<XMLTVProgrammePojo> programmes = new ArrayList<>();

    /**
     * Blocks on the caller's thread while it opens the URL and parses to the end. Any exception,
     * including EpgAbortException, a malformed URL or an I/O failure, is caught and only logged,
     * so the caller receives no success or failure signal.
     */
    public void loadEpg(Context context) {

        dataStore = new EpgDataStore(context);

        try {

            // Must be true before parsing, because startElement aborts whenever it is false; this
            // method never sets it back.
            AppState.epgLoading = true;
            //Initialising various objects.
            loginPrefs = context.getSharedPreferences(
                    "loginPrefs", Context.MODE_PRIVATE);
            dateFormat = new SimpleDateFormat(
                    "yyyyMMddHHmmss", Locale.US);

            //Retrieving Login Credentials from Preferences.
            String username = loginPrefs.getString(
                    "username", "");
            String password = loginPrefs.getString(
                    "password", "");

            // Only the first source is used; with none, epgUrl keeps its earlier value, which is
            // empty on a fresh instance, so nothing is parsed.
            ArrayList<EpgSource> epgSources = dataStore.getEpgSources();
            if (epgSources != null && epgSources.size() > 0) {
                epgUrl = epgSources.get(0).getEpgUrl();
                //channel number
                channelNumber =String.valueOf( epgSources.get(0).getChannelNumber());

            }
            // A null or empty URL skips parsing silently, with nothing logged.
            if (epgUrl != null && !(epgUrl.isEmpty()) && !(epgUrl.equalsIgnoreCase(""))) {
                SAXParserFactory spf = SAXParserFactory.newInstance();
                // Namespace awareness makes the reader fill localName, which every handler method
                // compares; without it localName may be empty and no element would match.
                spf.setNamespaceAware(true);
                SAXParser sp = spf.newSAXParser();
                XMLReader xmlreader = sp.getXMLReader();
                // Keep the remote document from pulling in external entities
                try {
                    xmlreader.setFeature("http://xml.org/sax/features/external-general-entities", false);
                    xmlreader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
                    xmlreader.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
                } catch (SAXException ignored) {
                    // Parser does not support these features
                }
                // Callbacks land on this instance, which links loadEpg's setup to the handler
                // methods through shared fields.
                xmlreader.setContentHandler(this);

                URL url = new URL(epgUrl);
                InputStream inputStream = url.openStream();

                InputSource inputSource = new InputSource(inputStream);
                // Tells the parser to decode the byte stream as UTF-8.
                inputSource.setEncoding("UTF-8");
                xmlreader.parse(inputSource);
                inputStream.close();

            }

        } catch (Exception e) {
            Log.e(logTag, "Exception: " + e.getMessage());
        }
    }


    /**
     * Returns the live list, not a copy: after a full parse it holds the programmes left since the
     * last successful batch insert, and after an abort it is empty.
     */
    public ArrayList<XMLTVProgrammePojo> getProgrammes() {
        return programmes;
    }

    /*
     * (non-Javadoc)
     * @see
     * org.xml.sax.helpers.DefaultHandler#characters(char[], int,
     * int)
     */
    @Override
    public void characters(char[] ch, int start, int length) {
        // SAX may deliver one element's text in several chunks, so the chunks are appended rather
        // than assigned.
        if (inProgramme) {
            try {
                textBuffer += new String(ch, start, length);
            } catch (Exception e) {
                // A failing slice discards everything gathered so far for this element.
                textBuffer = "";
            }
        }
    }

    /*
     * (non-Javadoc)
     * @see
     * org.xml.sax.helpers.DefaultHandler#endElement(java.lang
     * .String, java.lang.String, java.lang.String)
     */
    @Override
    public void endElement(String uri, String localName, String name) {
        // Clearing here means text after a child's end tag, such as whitespace between elements,
        // is ignored until the next start tag.
        inProgramme = false;
        if (currentProgramme != null)
        {
            // Runs on every end tag, title and desc included, writing the same value each time.
            currentProgramme.setChannelNumber(channelNumber);
        }
        // A later title or desc in the same programme overwrites the earlier one.
        if (localName.equalsIgnoreCase("title")) {
            currentProgramme.setTitle(textBuffer);
        } else {
            if (localName.equalsIgnoreCase("desc")) {
                currentProgramme.setDesc(textBuffer);
            } else {
                if (localName.equalsIgnoreCase("programme")) {
                    programmes.add(currentProgramme);

                    batchCount++;
                    // Because the test is greater-than, the first flush happens on the 10001st
                    // programme.
                    if (batchCount > 10000) { // Batch size limit
                        batchCount = 0;

                        // Update database and remove all from ArrayList.
                        if (dataStore != null) {
                            // The list is cleared only when insertProgrammes reports success;
                            // otherwise those programmes stay and are sent again in the next flush
                            // along with the newer ones.
                            if(dataStore.insertProgrammes(programmes) ) {
                                programmes.clear();
                            }
                        }

                    }
                    // Detaches the finished programme so the next programme tag starts a new
                    // object.
                    currentProgramme = null;
                }
            }
        }
    }

    /*
     * (non-Javadoc)
     * @see
     * org.xml.sax.helpers.DefaultHandler#startElement(java.lang
     * .String, java.lang.String, java.lang.String,
     * org.xml.sax.Attributes)
     */
    @Override
    public void startElement(String namespaceURI, String localName,
                             String qName, Attributes atts) throws EpgAbortException {

        // Checked on every start tag, so an abort takes effect at the next element; the exception
        // unwinds the parse into loadEpg's catch block.
        if(!AppState.epgLoading) {
            Log.e("honey","programs clear:"+programmes.size());
            programmes.clear();
            throw new EpgAbortException();

        }
        // Set for any element, not only programme.
        inProgramme = true;
        textBuffer = "";
        if (localName.equals("programme")) {
            currentProgramme = new XMLTVProgrammePojo();
            try {
                // Records which attributes appeared, so missing ones become empty strings instead
                // of null.
                boolean start = false, stop = false, channel = false;
                if (atts != null && atts.getLength() != 0) {
                    for (int i = 0; i < atts.getLength(); i++) {
                        if (atts.getLocalName(i) != null && atts.getLocalName(i).equalsIgnoreCase("start")) {
                            start = true;
                            try {
                                dateFormat = new SimpleDateFormat(
                                        "yyyyMMddHHmmss", Locale.US);
                                // Only the first 14 characters are parsed, so a value with 14
                                // digits, a space and a zone offset loses the offset. The
                                // formatter is lenient by default, so the parse-and-format round
                                // trip normalises out-of-range fields: minutes of 61 come back as
                                // the next hour and 01 minutes.
                                long startTime = dateFormat
                                        .parse(atts.getValue(i).substring(0, 14))
                                        .getTime();
                                String timeStamp = dateFormat.format(startTime);
                                currentProgramme.setStart(timeStamp);
                            } catch (Exception e) {
                                // Reached when the value is shorter than 14 characters or not
                                // numeric; the text before the first space is kept, or the whole
                                // value if there is no space.
                                if (atts.getValue(i).contains(" ")) {
                                    String[] timings = atts.getValue(i).split(" ");
                                    String timeStamp = timings[0];
                                    currentProgramme.setStart(timeStamp);
                                } else {
                                    currentProgramme.setStart(atts.getValue(i));
                                }

                            }
                        } else if (atts.getLocalName(i) != null && atts
                                .getLocalName(i).equalsIgnoreCase("stop")) {
                            stop  = true;
                            try {

                                // Uses the same 14-character parse and normalisation as the start
                                // time, with the formatter left by the most recent start
                                // attribute.
                                long stopTime = dateFormat
                                        .parse(atts.getValue(i).substring(0, 14))
                                        .getTime();
                                String timeStamp = dateFormat.format(stopTime);
                                currentProgramme.setStop(timeStamp);
                            } catch (Exception e) {

                                if (atts.getValue(i).contains(" ")) {
                                    String[] timings = atts.getValue(i).split(" ");
                                    String timeStamp = timings[0];
                                    currentProgramme.setStop(timeStamp);
                                }else {
                                    currentProgramme.setStop(atts
                                            .getValue(i));
                                }
                            }
                        } else if (atts.getLocalName(i) != null && atts
                                .getLocalName(i).equalsIgnoreCase("channel")) {
                            channel = true;
                            // The channel attribute is stored as is, without parsing.
                            currentProgramme.setChannel(atts
                                    .getValue(i));
                        }
                    }
                }
                // The three checks run after the loop so that each field is set exactly once,
                // whether or not its attribute was present.
                if (!start) {
                    currentProgramme.setStart("");
                }
                if (!stop) {
                    currentProgramme.setStop("");
                }
                if (!channel) {
                    currentProgramme.setChannel("");
                }
            } catch (Exception e) {

            }
        }

    }
}
