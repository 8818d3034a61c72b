package app.access;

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
        JSONObject page = MoviesActivity.fetch(this.activity, "filmes", "categoria", this.category);
        if (page.has("itens")) {
            synchronized (this.activity.categoryCache) {
                this.activity.categoryCache.put(this.category, page);
            }
        }
        this.activity.pendingCategories.remove(this.category);
    }
}
