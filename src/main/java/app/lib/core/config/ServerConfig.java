package app.lib.core.config;

import android.content.Context;

import com.reaper.smartersads.R;

public class ServerConfig {

    // The servers that a portal line may name, from the settings
    public static String getAllowedServers(Context context) {
        // The list comes from a string resource, so it can change without code changes and follows
        // resource qualifiers.
        return context.getResources().getString(R.string.allowed_servers);
    }
}
