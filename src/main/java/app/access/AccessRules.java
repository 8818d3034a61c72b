/*
 * Holds the series access rules: whether every series is let through, the sets of blocked series
 * ids and category ids, and whether the rules were loaded. The ten-argument constructor keeps only
 * the series values and drops the movie and live ones.
 */
package app.access;

import java.util.Set;

public final class AccessRules {
    public final boolean allowAllSeries;
    public final Set blockedSeriesIds;
    public final Set blockedSeriesCategories;
    public final boolean loaded;

    public AccessRules(boolean allowAllMovies, boolean allowAllSeries, boolean allowAllLive, Set blockedMovieIds, Set blockedSeriesIds, Set blockedLiveIds, Set blockedMovieCategories, Set blockedSeriesCategories, Set blockedLiveCategories, boolean loaded) {
        this.allowAllSeries = allowAllSeries;
        this.blockedSeriesIds = blockedSeriesIds;
        this.blockedSeriesCategories = blockedSeriesCategories;
        this.loaded = loaded;
    }

    /**
     * Default rules that block nothing: every allow flag true and both series sets empty, with
     * only the loaded flag chosen by the caller.
     */
    public AccessRules(boolean loaded) {
        this(true, true, true, null, kotlin.collections.EmptySet.INSTANCE, null, null, kotlin.collections.EmptySet.INSTANCE, null, loaded);
    }
}
