package app.access;

import android.app.Activity;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.TextView;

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
                if (request != moviesActivity.requestCounter.get() || !category.equals(moviesActivity.currentCategory)) {
                    return;
                }
                BaseAdapter categoriasAdapter = moviesActivity.categoriasAdapter;
                categoriasAdapter.notifyDataSetChanged();
                moviesActivity.hideLoading();
                moviesActivity.totalCount = total;
                moviesActivity.loadedItems.addAll(page);
                moviesActivity.loadedCount = page.size();
                moviesActivity.allLoaded = moviesActivity.loadedCount >= moviesActivity.totalCount;
                moviesActivity.loadingMore = false;
                MoviesAdapter moviesAdapter = moviesActivity.filmesAdapter;
                moviesAdapter.setContinueWatching(Objects.equals(moviesActivity.currentCategory, "Continuar assistindo"));
                MoviesAdapter filmesAdapter = moviesActivity.filmesAdapter;
                filmesAdapter.setItems(moviesActivity.loadedItems);
                MoviesActivity.updateEmptyState(moviesActivity);
                if (!moviesActivity.loadedItems.isEmpty()) {
                    View view = moviesActivity.gridFilmes;
                    view.post(new MoviesTask(moviesActivity, 7));
                }
                // Prefetch the category that follows the one just shown.
                int indexOf = moviesActivity.categoryNames.indexOf(category);
                if (indexOf != -1) {
                    int nextIndex = indexOf + 1;
                    if (nextIndex >= 0 && nextIndex < moviesActivity.categoryNames.size()) {
                        Object obj = moviesActivity.categoryNames.get(nextIndex);
                        String nextCategory = (String) obj;
                        boolean containsKey;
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
                MoviesActivity moviesActivity2 = (MoviesActivity) this.target;
                String searchQuery = this.query;
                List page = this.items;
                int request = moviesActivity2.requestCounter.get();
                if (this.requestId != request || !Objects.equals(moviesActivity2.currentCategory, "__BUSCA__".concat(searchQuery))) {
                    return;
                }
                int total = this.count;
                moviesActivity2.totalCount = total;
                ArrayList arrayList = moviesActivity2.loadedItems;
                arrayList.clear();
                arrayList.addAll(page);
                int size = page.size();
                moviesActivity2.loadedCount = size;
                moviesActivity2.allLoaded = size >= moviesActivity2.totalCount;
                moviesActivity2.loadingMore = false;
                MoviesAdapter filmesAdapter1 = moviesActivity2.filmesAdapter;
                filmesAdapter1.setContinueWatching(Objects.equals(moviesActivity2.currentCategory, "Continuar assistindo"));
                MoviesAdapter filmesAdapter2 = moviesActivity2.filmesAdapter;
                filmesAdapter2.setItems(arrayList);
                String hint = total <= 0 ? "Resultados: 0"
                        : moviesActivity2.allLoaded ? "Resultados: " + total : "Resultados: " + arrayList.size() + "/" + total;
                TextView textView = moviesActivity2.txtBuscarHint;
                textView.setText(moviesActivity2.formatHint(hint));
                if (!arrayList.isEmpty()) {
                    View view = moviesActivity2.gridFilmes;
                    view.post(new MoviesTask(moviesActivity2, 8));
                }
                return;
            }
            default: {
                KidsContentActivity kidsContentActivity = (KidsContentActivity) this.target;
                String searchQuery = this.query;
                List page = this.items;
                int request = kidsContentActivity.searchRequest.get();
                if (this.requestId != request || !Objects.equals(kotlin.text.StringsKt.trim(kidsContentActivity.searchText).toString(), searchQuery)) {
                    return;
                }
                kidsContentActivity.applyPage(page, this.count, PageSource.SEARCH_PAGED);
                BaseAdapter baseAdapter = kidsContentActivity.categoriasAdapter;
                baseAdapter.notifyDataSetChanged();
                return;
            }
        }
    }
}
