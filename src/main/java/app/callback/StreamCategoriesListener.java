/*
 * Content-listing callbacks on top of ClientListener: three deliver category lists and three
 * deliver stream lists, one of each for live, VOD and series, each passed as a List of its typed
 * response.
 */
package app.callback;

import com.seltevik.smartsptad.model.callback.GetSeriesStreamCallback;
import com.seltevik.smartsptad.model.callback.GetSeriesStreamCategoriesCallback;
import com.seltevik.smartsptad.model.callback.LiveStreamCategoriesCallback;
import com.seltevik.smartsptad.model.callback.LiveStreamsCallback;
import com.seltevik.smartsptad.model.callback.VodCategoriesCallback;
import com.seltevik.smartsptad.model.callback.VodStreamsCallback;

import java.util.List;

public interface StreamCategoriesListener extends ClientListener{

    void onLiveCategories(List<LiveStreamCategoriesCallback> response);
    void onVodCategories(List<VodCategoriesCallback> response);
    void onSeriesCategories(List<GetSeriesStreamCategoriesCallback> response);

    void onLiveStreams(List<LiveStreamsCallback> response);
    void onVodStreams(List<VodStreamsCallback> response);
    void onSeriesStreams(List<GetSeriesStreamCallback> response);

    /**
     * Failures arrive as plain strings through six separate methods, split into categories,
     * streams, live, VOD, EPG and series, rather than through the list callbacks.
     */
    void onCategoriesFailed(String error);
    void onStreamFailed(String message);
    
    void onLiveFailed(String message);

    void onVodFailed(String message);

    void onEpgFailed(String message);

    void onSeriesFailed(String message);
}
