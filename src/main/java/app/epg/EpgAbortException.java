package app.epg;

import org.xml.sax.SAXException;

// Thrown by the parser when the EPG import has been called off (AppState.epgLoading turned false)
public class EpgAbortException extends SAXException {
    /**
     * Extends SAXException so a SAX handler callback such as startElement can throw it and end the
     * parse.
     */
    public EpgAbortException() {
        super("EPG import aborted");
    }
}
