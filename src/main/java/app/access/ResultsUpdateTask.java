/*
 * Carries a finished page of results back to a screen and applies it only if the screen still
 * wants it. Kind 0 applies a movie category page, kind 1 a movie search page and kind 2 a kids
 * search page. Each kind first compares requestId with the screen's current request counter and
 * the query with what the screen now shows, and it drops the page on any mismatch so that a slow
 * response cannot overwrite newer results.
 */
package app.access;

import android.app.Activity;

import com.thefull.tv.KidsContentActivity;
import com.thefull.tv.MoviesActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public final class ResultsUpdateTask implements Runnable {
    public final int kind;
    public final int requestId;
    public final Activity target;
    public final String query;
    public final List items;
    public final int count;

    public ResultsUpdateTask(int requestId, MoviesActivity target, String query, int count, List items, int kind) {
        this.kind = kind;
        this.requestId = requestId;
        this.target = target;
        this.query = query;
        this.count = count;
        this.items = items;
    }

    /**
     * Always builds a kind 2 task for the kids screen.
     */
    public ResultsUpdateTask(int requestId, KidsContentActivity target, String query, List items, int count) {
        this.kind = 2;
        this.requestId = requestId;
        this.target = target;
        this.query = query;
        this.items = items;
        this.count = count;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                int request = this.requestId;
                MoviesActivity moviesActivity = (MoviesActivity) this.target;
                String category = this.query;
                int total = this.count;
                List page = this.items;
                // The page is stale if another request has started since, or if the user has moved
                // to a different category.
                if (request != moviesActivity.requestCounter.get() || !category.equals(moviesActivity.currentCategory)) {
                    return;
                }
                moviesActivity.categoriasAdapter.notifyDataSetChanged();
                moviesActivity.hideLoading();
                moviesActivity.totalCount = total;
                // The page is appended to loadedItems, while loadedCount takes this page's size
                // alone; e.g. a total of 120 and a 50-item page give loadedCount 50 and allLoaded
                // false.
                moviesActivity.loadedItems.addAll(page);
                moviesActivity.loadedCount = page.size();
                moviesActivity.allLoaded = moviesActivity.loadedCount >= moviesActivity.totalCount;
                moviesActivity.loadingMore = false;
                // The adapter switches to its continue-watching form only for the "Continuar
                // assistindo" category.
                moviesActivity.filmesAdapter.setContinueWatching(Objects.equals(moviesActivity.currentCategory, "Continuar assistindo"));
                moviesActivity.filmesAdapter.setItems(moviesActivity.loadedItems);
                MoviesActivity.updateEmptyState(moviesActivity);
                if (!moviesActivity.loadedItems.isEmpty()) {
                    moviesActivity.gridFilmes.post(new MoviesTask(moviesActivity, 7));
                }
                // Prefetch the category that follows the one just shown.
                int indexOf = moviesActivity.categoryNames.indexOf(category);
                if (indexOf != -1) {
                    int nextIndex = indexOf + 1;
                    if (nextIndex >= 0 && nextIndex < moviesActivity.categoryNames.size()) {
                        String nextCategory = moviesActivity.categoryNames.get(nextIndex);
                        boolean containsKey;
                        // categoryCache is read under its own lock. The category is added to
                        // pendingCategories before the task is queued, so a second result for the
                        // current category does not queue the same prefetch again.
                        synchronized (moviesActivity.categoryCache) {
                            containsKey = moviesActivity.categoryCache.containsKey(nextCategory);
                        }
                        if (!containsKey && !moviesActivity.pendingCategories.contains(nextCategory) && MoviesActivity.isPrefetchable(nextCategory) && !moviesActivity.hasCachedCategory(nextCategory)) {
                            moviesActivity.pendingCategories.add(nextCategory);
                            moviesActivity.getExecutor().execute(new PrefetchTask(nextCategory, moviesActivity));
                        }
                    }
                }
                return;
            }
            case 1: {
                MoviesActivity moviesActivity = (MoviesActivity) this.target;
                String searchQuery = this.query;
                List page = this.items;
                int request = moviesActivity.requestCounter.get();
                // Search results live under the pseudo-category "__BUSCA__" plus the query, so a
                // page is accepted only while that exact search is on screen.
                if (this.requestId != request || !Objects.equals(moviesActivity.currentCategory, "__BUSCA__" + searchQuery)) {
                    return;
                }
                int total = this.count;
                moviesActivity.totalCount = total;
                ArrayList loadedItems = moviesActivity.loadedItems;
                // Unlike kind 0, a search page replaces the list instead of appending to it.
                loadedItems.clear();
                loadedItems.addAll(page);
                int size = page.size();
                moviesActivity.loadedCount = size;
                moviesActivity.allLoaded = size >= moviesActivity.totalCount;
                moviesActivity.loadingMore = false;
                moviesActivity.filmesAdapter.setContinueWatching(Objects.equals(moviesActivity.currentCategory, "Continuar assistindo"));
                moviesActivity.filmesAdapter.setItems(loadedItems);
                // Hint forms: a total of 0 or less gives "Resultados: 0", a fully loaded total of
                // 120 gives "Resultados: 120", and otherwise loaded over total, such as
                // "Resultados: 50/120".
                String hint = total <= 0 ? "Resultados: 0"
                        : moviesActivity.allLoaded ? "Resultados: " + total : "Resultados: " + loadedItems.size() + "/" + total;
                moviesActivity.txtBuscarHint.setText(moviesActivity.formatHint(hint));
                if (!loadedItems.isEmpty()) {
                    moviesActivity.gridFilmes.post(new MoviesTask(moviesActivity, 8));
                }
                return;
            }
            default: {
                KidsContentActivity kidsContentActivity = (KidsContentActivity) this.target;
                String searchQuery = this.query;
                List page = this.items;
                int request = kidsContentActivity.searchRequest.get();
                // The screen's search text is trimmed before comparing, so spaces typed around it
                // since the request do not make the page stale.
                if (this.requestId != request || !Objects.equals(kotlin.text.StringsKt.trim(kidsContentActivity.searchText).toString(), searchQuery)) {
                    return;
                }
                // applyPage does the bookkeeping for kids results, and the page is tagged as a
                // paged search.
                kidsContentActivity.applyPage(page, this.count, PageSource.SEARCH_PAGED);
                kidsContentActivity.categoriasAdapter.notifyDataSetChanged();
                return;
            }
        }
    }
}
