package app.access;

import java.util.Set;

public final class AccessRules {
    public final boolean allowAllMovies;
    public final boolean allowAllSeries;
    public final boolean allowAllLive;
    public final Set blockedMovieIds;
    public final Set blockedSeriesIds;
    public final Set blockedLiveIds;
    public final Set blockedMovieCategories;
    public final Set blockedSeriesCategories;
    public final Set blockedLiveCategories;
    public final boolean loaded;

    public AccessRules(boolean allowAllMovies, boolean allowAllSeries, boolean allowAllLive, Set blockedMovieIds, Set blockedSeriesIds, Set blockedLiveIds, Set blockedMovieCategories, Set blockedSeriesCategories, Set blockedLiveCategories, boolean loaded) {
        this.allowAllMovies = allowAllMovies;
        this.allowAllSeries = allowAllSeries;
        this.allowAllLive = allowAllLive;
        this.blockedMovieIds = blockedMovieIds;
        this.blockedSeriesIds = blockedSeriesIds;
        this.blockedLiveIds = blockedLiveIds;
        this.blockedMovieCategories = blockedMovieCategories;
        this.blockedSeriesCategories = blockedSeriesCategories;
        this.blockedLiveCategories = blockedLiveCategories;
        this.loaded = loaded;
    }

    /** Everything allowed, nothing blocked. */
    public AccessRules(boolean loaded) {
        this(true, true, true, collections.EmptyItemSet.INSTANCE, collections.EmptyItemSet.INSTANCE, collections.EmptyItemSet.INSTANCE,
                collections.EmptyItemSet.INSTANCE, collections.EmptyItemSet.INSTANCE, collections.EmptyItemSet.INSTANCE, loaded);
    }
}
