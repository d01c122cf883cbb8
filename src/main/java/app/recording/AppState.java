package app.recording;

public class AppState {
    public static String tvDeviceType = "tv";
    public static boolean multiUserEnabled = true;
    // The allowed servers are a comma-separated list
    public static boolean serverListEnabled = true;
    /**
     * Process-wide flags; while the EPG parser runs, epgLoading must stay true or the parse is
     * aborted.
     */
    public static boolean epgLoading = false;
    public static boolean epgUpdating = false;
}
