package com.thefull.tv;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.*;

import app.access.*;

import java.util.*;
import java.util.concurrent.*;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONObject;

public class KidsContentActivity extends Activity {
    public final AtomicInteger searchRequest = new AtomicInteger();
    public volatile String searchText = "";
    public ArrayAdapter<String> categoriasAdapter;
    private ArrayAdapter<Object> conteudoAdapter;
    public final ExecutorService executor = Executors.newSingleThreadExecutor();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_catalogo);
        findViewById(R.id.progress).setVisibility(View.GONE);
        categoriasAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<>());
        ((ListView) findViewById(R.id.listCategorias)).setAdapter(categoriasAdapter);
        conteudoAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        ((GridView) findViewById(R.id.grid)).setAdapter(conteudoAdapter);
        ((EditText) findViewById(R.id.edtBuscar)).setOnEditorActionListener((view, actionId, event) -> {
            searchText = view.getText().toString();
            String query = searchText.trim();
            int request = searchRequest.incrementAndGet();
            executor.execute(() -> {
                JSONObject page = InitialSplashActivity.api(this, "infantil", "busca", query);
                runOnUiThread(new ResultsUpdateTask(request, this, query, MoviesActivity.names(page), page.optInt("total")));
            });
            return true;
        });
        executor.execute(() -> {
            List<String> names = MoviesActivity.names(InitialSplashActivity.api(this, "categorias", "tipo", "infantil"));
            runOnUiThread(() -> categoriasAdapter.addAll(names));
        });
    }

    public void applyPage(List page, int count, PageSource source) {
        conteudoAdapter.clear();
        conteudoAdapter.addAll(page);
        ((TextView) findViewById(R.id.txtBuscarHint)).setText("Resultados: " + count);
        findViewById(R.id.txtVazio).setVisibility(page.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
