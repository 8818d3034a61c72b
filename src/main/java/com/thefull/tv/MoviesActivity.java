/*
 * Catalogue screen: a category list beside a grid of titles, plus a search box. onCreate fetches
 * the category names for tipo on a single background thread, fills the list and loads the first
 * category. load fetches a category, from categoryCache when it was prefetched, or a search. It
 * hands the answer to ResultsUpdateTask on the UI thread, tagged with a number from
 * requestCounter. currentCategory holds the category name, or the search text prefixed with
 * __BUSCA__, which isPrefetchable and formatHint rely on.
 */
package com.thefull.tv;

import android.app.Activity;
import android.os.Bundle;
import android.view.*;
import android.widget.*;

import app.access.*;

import java.util.*;
import java.util.concurrent.*;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.*;

public class MoviesActivity extends Activity {
    /**
     * Raised for every load, so each answer carries the number of the request that produced it.
     */
    public final AtomicInteger requestCounter = new AtomicInteger();
    public volatile String currentCategory = "";
    public BaseAdapter categoriasAdapter;
    public int totalCount, loadedCount;
    public boolean allLoaded, loadingMore;
    /**
     * Cleared at the start of every load, before the answer arrives.
     */
    public final ArrayList loadedItems = new ArrayList();
    public MoviesAdapter filmesAdapter;
    public GridView gridFilmes;
    public final List<String> categoryNames = new ArrayList<>();
    /**
     * Concurrent map and set, because PrefetchTask writes and removes entries from a background
     * thread.
     */
    public final Map<String, JSONObject> categoryCache = new ConcurrentHashMap<>();
    public final Set<String> pendingCategories = ConcurrentHashMap.newKeySet();
    public TextView txtBuscarHint;
    /**
     * Path segment used for the catalogue's requests. A subclass sets it before onCreate.
     */
    public String tipo = "filmes";
    /**
     * A single thread, so fetches run in the order they were requested.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_catalogo);
        ListView listCategorias = findViewById(R.id.listCategorias);
        gridFilmes = findViewById(R.id.grid);
        txtBuscarHint = findViewById(R.id.txtBuscarHint);
        gridFilmes.setAdapter(filmesAdapter = new MoviesAdapter(this));
        // The adapter wraps categoryNames itself, so addAll on the adapter also fills that list,
        // and the click handler can read names from it by position.
        categoriasAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_activated_1, categoryNames) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View row = super.getView(position, convertView, parent);
                row.setOnFocusChangeListener(new FocusHighlightListener(listCategorias, position, 0));
                return row;
            }
        };
        listCategorias.setAdapter(categoriasAdapter);
        // A click loads the category by its name.
        listCategorias.setOnItemClickListener((parent, view, position, id) -> load(0, categoryNames.get(position)));
        ((EditText) findViewById(R.id.edtBuscar)).setOnEditorActionListener((view, actionId, event) -> {
            // Search is kind 1, with the typed text trimmed.
            load(1, view.getText().toString().trim());
            return true;
        });
        executor.execute(() -> {
            List<String> names = names(InitialSplashActivity.api(this, "categorias", "tipo", tipo));
            runOnUiThread(() -> {
                ((ArrayAdapter<String>) categoriasAdapter).addAll(names);
                // If the server returns no categories, the empty category name "" is loaded.
                load(0, names.isEmpty() ? "" : names.get(0));
            });
        });
    }

    public void load(int kind, String value) {
        // The number is taken on the UI thread before the job is queued, so a later call always
        // gets a larger number.
        int request = requestCounter.incrementAndGet();
        // For example, load(1, "casa") sets "__BUSCA__casa".
        currentCategory = kind == 0 ? value : "__BUSCA__" + value;
        loadedItems.clear();
        executor.execute(() -> {
            // Only categories use the cache; searches always go to the network.
            JSONObject page = kind == 0 ? categoryCache.get(value) : null;
            if (page == null) {
                page = InitialSplashActivity.api(this, tipo, kind == 0 ? "categoria" : "busca", value);
            }
            runOnUiThread(new ResultsUpdateTask(request, this, value, page.optInt("total"), names(page), kind));
        });
    }

    /**
     * Collects each item's nome, using an empty string where it is missing. If the page has no
     * itens array, as after a failed request, the list is empty.
     */
    public static List<String> names(JSONObject page) {
        List<String> names = new ArrayList<>();
        JSONArray items = page.optJSONArray("itens");
        for (int i = 0; items != null && i < items.length(); i++) {
            names.add(items.optJSONObject(i).optString("nome"));
        }
        return names;
    }

    public void hideLoading() {
        findViewById(R.id.progress).setVisibility(View.GONE);
    }

    /**
     * Shows the empty message only when nothing is loaded, and clears the hint otherwise.
     */
    public static void updateEmptyState(MoviesActivity activity) {
        activity.txtBuscarHint.setText(activity.loadedItems.isEmpty() ? "Nenhum conteúdo encontrado" : "");
    }

    /**
     * Searches and the Continuar assistindo row are never prefetched. For example, "__BUSCA__casa"
     * gives false and "Comédia" gives true.
     */
    public static boolean isPrefetchable(String category) {
        return !category.startsWith("__BUSCA__") && !category.equals("Continuar assistindo");
    }

    public boolean hasCachedCategory(String category) {
        return categoryCache.containsKey(category);
    }

    public ExecutorService getExecutor() {
        return executor;
    }

    /**
     * Assumes currentCategory is a search and drops its nine-character prefix. For example,
     * "Resultados: 2" with "__BUSCA__casa" gives "Resultados: 2 para casa".
     */
    public CharSequence formatHint(String hint) {
        return hint + " para " + currentCategory.substring("__BUSCA__".length());
    }
}
