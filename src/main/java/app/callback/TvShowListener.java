/*
 * TMDB TV show callbacks for search results, show info, casts and trailer, each passed as its
 * typed response.
 */
package app.callback;

import com.seltevik.smartsptad.model.callback.SearchTMDBTVShowsCallback;
import com.seltevik.smartsptad.model.callback.TMDBCastsCallback;
import com.seltevik.smartsptad.model.callback.TMDBTVShowsInfoCallback;
import com.seltevik.smartsptad.model.callback.TMDBTrailerCallback;

public interface TvShowListener extends ListenerBase {
    // TMDB TV Shows
    void onTvShowsSearched(SearchTMDBTVShowsCallback response);

    void onTvShowInfoLoaded(TMDBTVShowsInfoCallback response);

    /**
     * Shares TMDBCastsCallback and TMDBTrailerCallback with TmdbListener; only the method names
     * mark these as TV results.
     */
    void onTvCastsLoaded(TMDBCastsCallback response);

    void onTvTrailerLoaded(TMDBTrailerCallback response);
}
