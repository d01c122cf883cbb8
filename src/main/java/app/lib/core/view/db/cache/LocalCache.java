/*
 * Tells a TV from other devices through the UI mode service. A television mode type returns the
 * shared AppState.tvDeviceType; anything else returns the fixed string "mobile".
 */
package app.lib.core.view.db.cache;

import android.app.UiModeManager;
import android.content.Context;
import android.content.res.Configuration;

import app.recording.AppState;

public class LocalCache {
    public Context context;

    public LocalCache(Context context) {
        this.context = context;
    }

    public String getDeviceType() {
        UiModeManager uiModeManager = (UiModeManager) context.getSystemService(Context.UI_MODE_SERVICE);
        // A missing UI mode service is treated like a non-TV mode.
        if (uiModeManager != null && uiModeManager.getCurrentModeType() == Configuration.UI_MODE_TYPE_TELEVISION) {
            return AppState.tvDeviceType;
        }
        return "mobile";
    }
}
