/*
 * Single callback delivering a live EPG response plus separate strings for description, time, end
 * time, title, stream id and extra.
 */
package app.callback;

import com.seltevik.smartsptad.model.callback.LiveStreamsEpgCallback;

public interface LiveEpgListener extends ListenerBase {
    void onLiveEpgLoaded(LiveStreamsEpgCallback response,
                        String desc, String time, String endTime, String title, String streamId, String extra);
}
