/*
 * TMDB movie callbacks, each carrying one typed response: genres, credits, person info, movie
 * search results, a trailer and casts.
 */
package app.callback;

import com.seltevik.smartsptad.model.callback.SearchTMDBMoviesCallback;
import com.seltevik.smartsptad.model.callback.TMDBCastsCallback;
import com.seltevik.smartsptad.model.callback.TMDBGenreCallback;
import com.seltevik.smartsptad.model.callback.TMDBPersonInfoCallback;
import com.seltevik.smartsptad.model.callback.TMDBTrailerCallback;

public interface TmdbListener extends ListenerBase {
    void onGenresLoaded(TMDBGenreCallback response);
    void onCreditsLoaded(TMDBCastsCallback response);
    void onPersonLoaded(TMDBPersonInfoCallback response);


    void onMoviesSearched(SearchTMDBMoviesCallback response);

    void onTrailerLoaded(TMDBTrailerCallback response);

    /**
     * Takes the same TMDBCastsCallback type as onCreditsLoaded, so implementers tell the two apart
     * only by which method is called.
     */
    void onCastsLoaded(TMDBCastsCallback response);

}
