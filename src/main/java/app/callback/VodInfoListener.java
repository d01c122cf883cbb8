/*
 * VOD info callbacks: a loaded VodInfoCallback, or an error message.
 */
package app.callback;

import com.seltevik.smartsptad.model.callback.VodInfoCallback;

public interface VodInfoListener extends ListenerBase{
    // VOD
    void onVodInfoLoaded(VodInfoCallback response);

    void onVodError(String message);
}
