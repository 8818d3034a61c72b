/*
 * Series browser: a RecyclerView of categories and a list of the series in the chosen one.
 * onCreate starts a refresh of the access rules and fetches the series categories on a single
 * background thread. Selecting a row fetches that category's series on the same thread, filters
 * them through ContentAccessRules and shows what is left. The remaining count is then written back
 * into the category row through a partial update.
 */
package com.thefull.tv;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.*;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.*;

import androidx.recyclerview.widget.*;

import app.access.*;

import java.util.*;
import java.util.concurrent.*;

import org.json.*;

public class StreamingBrowseActivity extends Activity {
    /**
     * -1 means no row is selected, so no row gets the selected colours.
     */
    public int selectedPosition = -1;
    /**
     * Category objects from the server. select overwrites their total with the filtered count.
     */
    public final List<JSONObject> categories = new ArrayList<>();
    public RecyclerView.Adapter<ContentViewHolder> adapter;
    public ArrayAdapter<Object> seriesAdapter;
    public final ExecutorService executor = Executors.newSingleThreadExecutor();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_series);
        // Asks for the access rules at start; filterItems uses them later in select.
        ContentAccessRules.refreshRules(this);
        seriesAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        ((ListView) findViewById(R.id.listSeries)).setAdapter(seriesAdapter);
        RecyclerView rvCategorias = findViewById(R.id.rvCategorias);
        rvCategorias.setLayoutManager(new LinearLayoutManager(this));
        rvCategorias.setAdapter(adapter = new RecyclerView.Adapter<ContentViewHolder>() {
            @Override
            public ContentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return new ContentViewHolder(getLayoutInflater().inflate(R.layout.item_categoria, parent, false));
            }

            @Override
            public void onBindViewHolder(ContentViewHolder holder, int position) {
                JSONObject category = categories.get(position);
                holder.titleView.setText(category.optString("nome"));
                holder.countView.setText(category.optString("total"));
                // One of four colours, chosen from whether the row is selected and whether it has
                // focus.
                holder.itemView.setBackground(itemBackground(StreamingBrowseActivity.this, position == selectedPosition, holder.itemView.hasFocus()));
                holder.itemView.setOnFocusChangeListener(new FocusHighlightListener(StreamingBrowseActivity.this, position, 1));
                // Each bind sets the listener again, so the click uses the row's current position.
                holder.itemView.setOnClickListener(view -> select(position));
            }

            @Override
            public void onBindViewHolder(ContentViewHolder holder, int position, List<Object> payloads) {
                if (payloads.isEmpty()) {
                    onBindViewHolder(holder, position);
                } else {
                    // The last payload is the newest when several updates are queued for one row.
                    holder.countView.setText(String.valueOf(((CategoryPayload) payloads.get(payloads.size() - 1)).count));
                }
            }

            @Override
            public int getItemCount() {
                return categories.size();
            }
        });
        executor.execute(() -> {
            // A failed request has no itens array, so items is null and no rows are added.
            JSONArray items = InitialSplashActivity.api(this, "categorias", "tipo", "series").optJSONArray("itens");
            runOnUiThread(() -> {
                for (int i = 0; items != null && i < items.length(); i++) {
                    categories.add(items.optJSONObject(i));
                }
                adapter.notifyDataSetChanged();
            });
        });
    }

    /**
     * The row is marked selected and every row is redrawn at once, before the series arrive.
     */
    public void select(int position) {
        selectedPosition = position;
        adapter.notifyDataSetChanged();
        JSONObject category = categories.get(position);
        executor.execute(() -> {
            JSONArray items = InitialSplashActivity.api(this, "series", "categoria", category.optString("id")).optJSONArray("itens");
            List<SeriesEntry> entries = new ArrayList<>();
            for (int i = 0; items != null && i < items.length(); i++) {
                JSONObject series = items.optJSONObject(i);
                entries.add(new SeriesEntry(series.optString("id"), series.optString("categoria"), series.optString("nome")));
            }
            // Filtering runs on the background thread, before anything reaches the UI.
            List shown = ContentAccessRules.filterItems(this, entries);
            runOnUiThread(() -> {
                seriesAdapter.clear();
                seriesAdapter.addAll(shown);
                try {
                    // Stores the filtered count, so a later full bind shows it rather than the
                    // server's total.
                    category.put("total", shown.size());
                } catch (JSONException ignored) {
                }
                // The CategoryPayload makes this a partial bind that only updates the count text.
                adapter.notifyItemChanged(position, new CategoryPayload(shown.size()));
            });
        });
    }

    /**
     * For example, a row that is selected and has focus gets item_selecionado_foco, while a row
     * that is neither gets item_normal.
     */
    public static Drawable itemBackground(Context context, boolean selected, boolean focused) {
        int color = selected ? (focused ? R.color.item_selecionado_foco : R.color.item_selecionado) : (focused ? R.color.item_foco : R.color.item_normal);
        return new ColorDrawable(context.getColor(color));
    }
}
