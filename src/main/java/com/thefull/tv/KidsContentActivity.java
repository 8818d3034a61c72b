/*
 * Children's catalogue that reuses the movies screen with tipo set to infantil. It replaces the
 * search box handler, so search answers carry this activity's own request number and are shown
 * with a result count.
 */
package com.thefull.tv;

import android.os.Bundle;
import android.widget.EditText;

import app.access.*;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONObject;

public class KidsContentActivity extends MoviesActivity {
    public final AtomicInteger searchRequest = new AtomicInteger();
    public volatile String searchText = "";

    {
        // An instance initializer runs before onCreate, so the categories request made in
        // super.onCreate already uses infantil.
        tipo = "infantil";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((EditText) findViewById(R.id.edtBuscar)).setOnEditorActionListener((view, actionId, event) -> {
            searchText = view.getText().toString();
            String query = searchText.trim();
            // The answer is tagged with this search's number. requestCounter is raised as well, as
            // MoviesActivity.load does for its own requests.
            int request = searchRequest.incrementAndGet();
            requestCounter.incrementAndGet();
            getExecutor().execute(() -> {
                JSONObject page = InitialSplashActivity.api(this, tipo, "busca", query);
                runOnUiThread(new ResultsUpdateTask(request, this, query, names(page), page.optInt("total")));
            });
            return true;
        });
    }

    /**
     * Replaces the loaded items with the page, refreshes the grid and shows the total count. For
     * example, 2 results show "Resultados: 2".
     */
    public void applyPage(List page, int count, PageSource source) {
        loadedItems.clear();
        loadedItems.addAll(page);
        filmesAdapter.setItems(loadedItems);
        txtBuscarHint.setText("Resultados: " + count);
    }
}
