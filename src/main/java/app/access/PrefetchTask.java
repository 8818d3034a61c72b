/*
 * Background job that fetches one category page and caches it on the movies activity only when the
 * answer has an itens array. A failed request gives an empty object, so nothing is cached. In
 * either case the category is then removed from the pending set.
 */
package app.access;

import com.thefull.tv.InitialSplashActivity;
import com.thefull.tv.MoviesActivity;

import org.json.JSONObject;

public final class PrefetchTask implements Runnable {
    public final String category;
    public final MoviesActivity activity;

    public PrefetchTask(String category, MoviesActivity activity) {
        this.category = category;
        this.activity = activity;
    }

    @Override
    public final void run() {
        JSONObject page = InitialSplashActivity.api(activity, activity.tipo, "categoria", category);
        if (page.has("itens")) {
            activity.categoryCache.put(category, page);
        }
        activity.pendingCategories.remove(category);
    }
}
