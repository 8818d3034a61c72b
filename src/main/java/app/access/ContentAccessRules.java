/*
 * Keeps a process-wide set of content access rules, read from a private SharedPreferences JSON
 * cache and re-fetched in the background when the cache is older than five minutes. getRules runs
 * refreshRules and then returns whatever rules are current, falling back to an unloaded instance,
 * and filterItems uses them to drop series entries by category or id. parseRules turns the cached
 * JSON into rules, and parseIdSet and normalize reduce ids and categories to trimmed lower-case
 * text so that case and surrounding spaces do not affect lookups. currentRules and fetching are
 * volatile statics shared between callers and the single fetch thread.
 */
package app.access;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class ContentAccessRules {
    private static final String CACHE_JSON = "json";
    private static final String CACHE_FETCH_AT = "fetch_at";
    /**
     * Five minutes is 5 × 60 × 1000 = 300000 ms; a cache younger than this, with loaded rules,
     * skips the fetch.
     */
    private static final long REFRESH_INTERVAL_MS = 5L * 60L * 1000L;

    public static volatile AccessRules currentRules;
    public static volatile boolean fetching;
    /**
     * Shared HTTP client with 6-second connect, read and write timeouts and no automatic retry, so
     * a failed request ends quickly instead of being repeated.
     */
    public static final okhttp3.OkHttpClient client;
    public static final ExecutorService fetchExecutor;

    static {
        okhttp3.OkHttpClient.Builder builder = new okhttp3.OkHttpClient.Builder();
        TimeUnit unit = TimeUnit.SECONDS;
        builder.connectTimeout(6L, unit);
        builder.readTimeout(6L, unit);
        builder.writeTimeout(6L, unit);
        builder.retryOnConnectionFailure(false);
        client = builder.build();
        // One worker thread, so queued fetch tasks run one at a time in submission order.
        fetchExecutor = Executors.newSingleThreadExecutor();
    }

    /**
     * Refreshes first, so on a fresh process the cached rules can already be parsed inline; the
     * background task runs asynchronously and cannot affect this call's return value. Never
     * returns null.
     */
    public static AccessRules getRules(Context context) {
        Context appContext = context.getApplicationContext();
        refreshRules(appContext);
        AccessRules rules = currentRules;
        return rules != null ? rules : new AccessRules(false);
    }

    public static List filterItems(Context context, List items) {
        AccessRules rules = getRules(context);
        // Unloaded rules filter nothing, and the input list itself is returned rather than a copy.
        if (!rules.loaded) {
            return items;
        }

        // Only the series fields are consulted; the movie and live rules play no part here.
        Set blockedCategories = rules.blockedSeriesCategories;
        Set blockedIds = rules.blockedSeriesIds;
        boolean allowAll = rules.allowAllSeries;
        // Nothing allowed and nothing listed: no entry may be shown.
        if (!allowAll && blockedIds.isEmpty() && blockedCategories.isEmpty()) {
            return kotlin.collections.EmptyList.INSTANCE;
        }

        ArrayList result = new ArrayList<>();
        Iterator iterator = items.iterator();
        while (iterator.hasNext()) {
            Object next = iterator.next();
            // Every element must be a SeriesEntry; anything else throws ClassCastException.
            SeriesEntry entry = (SeriesEntry) next;
            // The category is normalized before lookup because the blocked sets hold normalized
            // text; e.g. category " Kids " matches blocked "kids".
            if (!allowAll && blockedIds.isEmpty() && blockedCategories.isEmpty()
                    || blockedCategories.contains(normalize(entry.categoryId))) {
                continue;
            }
            String id = entry.seriesId;
            // Blank series ids skip the id check, so an entry without an id can only be removed by
            // its category.
            if (!kotlin.text.StringsKt.isBlank(id) && blockedIds.contains(normalize(id))) {
                continue;
            }
            result.add(next);
        }
        // Surviving entries keep their original order.
        return result;
    }

    /**
     * Runs on the caller's thread: reading and parsing the cache happen inline, and only the fetch
     * task goes to fetchExecutor.
     */
    public static void refreshRules(Context context) {
        Context appContext = context.getApplicationContext();
        SharedPreferences prefs = appContext.getSharedPreferences("content_access_rules", Context.MODE_PRIVATE);
        String json = prefs.getString(CACHE_JSON, "");
        if (json == null) {
            json = "";
        }

        AccessRules rules = currentRules;
        // The cache is parsed only when nothing loaded is in memory, so loaded rules are not
        // replaced by the cached copy on every call.
        if ((rules == null || !rules.loaded) && !kotlin.text.StringsKt.isBlank(json)) {
            currentRules = parseRules(json);
        }

        // A task is already queued; the cache parse above still ran.
        if (fetching) {
            return;
        }

        // A missing timestamp reads as 0, which makes the age huge and forces a fetch; e.g. a
        // fetch 180000 ms ago with loaded rules gives 180000 < 300000, so nothing is queued.
        long ageMs = System.currentTimeMillis() - prefs.getLong(CACHE_FETCH_AT, 0L);
        rules = currentRules;
        boolean mustFetch = rules == null || !rules.loaded || ageMs >= REFRESH_INTERVAL_MS;
        if (!mustFetch) {
            return;
        }

        String licenseBaseUrl = android.support.v4.media.session.b_2.C(appContext);
        // Without a base URL nothing is queued and fetching stays false, so the next call tries
        // again.
        if (kotlin.text.StringsKt.isBlank(licenseBaseUrl)) {
            return;
        }

        // Set before submitting so that later callers return at the fetching check instead of
        // queueing a second task.
        fetching = true;
        fetchExecutor.execute(new UiTask(licenseBaseUrl, 4, prefs));
    }

    /**
     * A status other than "ok" gives AccessRules(true); malformed JSON gives AccessRules(false),
     * the same fallback getRules uses. Missing allow flags default to true, and missing block
     * lists become empty sets.
     */
    public static AccessRules parseRules(String json) {
        try {
            JSONObject obj = new JSONObject(json);
            if (!kotlin.jvm.internal.Intrinsics.areEqual(obj.optString("status"), "ok")) {
                return new AccessRules(true);
            }

            return new AccessRules(
                obj.optBoolean("allow_all_movies", true),
                obj.optBoolean("allow_all_series", true),
                obj.optBoolean("allow_all_live", true),
                parseIdSet(obj.optJSONArray("blocked_movie_ids")),
                parseIdSet(obj.optJSONArray("blocked_series_ids")),
                parseIdSet(obj.optJSONArray("blocked_live_ids")),
                parseIdSet(obj.optJSONArray("blocked_movie_categories")),
                parseIdSet(obj.optJSONArray("blocked_series_categories")),
                parseIdSet(obj.optJSONArray("blocked_live_categories")),
                true
            );
        } catch (Exception ignored) {
            return new AccessRules(false);
        }
    }

    /**
     * A null array gives the shared empty set. Entries are normalized, blanks are dropped and
     * duplicates are merged in first-seen order; e.g. [" A1 ", "a1", ""] gives {"a1"}.
     */
    public static Set parseIdSet(JSONArray array) {
        if (array == null) {
            return kotlin.collections.EmptySet.INSTANCE;
        }

        LinkedHashSet result = new LinkedHashSet<>();
        int length = array.length();
        for (int i = 0; i < length; i++) {
            String value = normalize(array.optString(i, ""));
            if (!kotlin.text.StringsKt.isBlank(value)) {
                result.add(value);
            }
        }
        return result;
    }

    /**
     * Null becomes the empty string; Locale.US keeps lower-casing independent of the device
     * locale, so the same id compares equal on every device.
     */
    public static String normalize(String value) {
        String trimmed = value != null ? kotlin.text.StringsKt.trim(value).toString() : null;
        if (trimmed == null) {
            trimmed = "";
        }
        return trimmed.toLowerCase(Locale.US);
    }
}
