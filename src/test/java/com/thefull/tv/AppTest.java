/*
 * Robolectric tests that start each screen, let its background work finish with drain, and check
 * what the user would see. They cover the licence prompt and its refusal on the splash, series
 * filtered by the access rules, movie category and search results, and the children's search. The
 * nested Start class renders any activity named by the tela system property and saves a
 * screenshot.
 */
package com.thefull.tv;

import static org.junit.Assert.*;

import android.app.*;
import android.graphics.*;
import android.graphics.drawable.ColorDrawable;
import android.view.*;
import android.widget.*;

import androidx.recyclerview.widget.RecyclerView;

import app.access.*;

import java.io.FileOutputStream;
import java.util.List;
import java.util.concurrent.ExecutorService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.*;

@RunWith(RobolectricTestRunner.class)
public class AppTest {
    /**
     * A background job posts to the main thread, which may queue more background work, such as a
     * load after the categories arrive. Each of the four rounds waits for an empty job on every
     * executor, which a single-thread executor runs only after the jobs queued before it, and then
     * runs the main looper's pending tasks.
     */
    static void drain(ExecutorService... executors) throws Exception {
        for (int round = 0; round < 4; round++) {
            for (ExecutorService executor : executors) {
                executor.submit(() -> { }).get();
            }
            ShadowLooper.idleMainLooper();
        }
    }

    /**
     * Types into the search box, fires its editor action, waits, and returns the hint followed by
     * the first grid item. For example, "casa" gives "Resultados: 2 para casa Casamento Trocado".
     */
    private static String search(MoviesActivity activity, String typed) throws Exception {
        ((EditText) activity.findViewById(R.id.edtBuscar)).setText(typed);
        ((EditText) activity.findViewById(R.id.edtBuscar)).onEditorAction(0);
        drain(activity.getExecutor());
        return activity.txtBuscarHint.getText() + " " + activity.filmesAdapter.getItem(0);
    }

    /**
     * With no key saved, the splash asks for one. The typed key, surrounded by spaces, is stored
     * trimmed and the gate runs again. The server refuses the key, and the old gate record must be
     * gone afterwards.
     */
    @Test
    public void aKeyAskedForIsSavedThenRefusedAndTheGatePrefsCleared() throws Exception {
        // commit writes synchronously, so the old record exists before the activity starts.
        InitialSplashActivity.prefs(RuntimeEnvironment.getApplication(), "license_runtime_gate").edit().putString("key", "old").commit();
        InitialSplashActivity activity = Robolectric.setupActivity(InitialSplashActivity.class);
        drain(activity.backgroundExecutor);
        AlertDialog ask = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) ((ViewGroup) ask.findViewById(android.R.id.custom)).getChildAt(0)).setText(" CHAVE ");
        ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        drain(activity.backgroundExecutor);
        assertEquals("Licença recusada.", ((TextView) activity.findViewById(R.id.txtStatus)).getText().toString());
        assertTrue(InitialSplashActivity.prefs(activity, "license_runtime_gate").getAll().isEmpty());
    }

    /**
     * Clicks a row and waits for its series. It then fires focus on the row and checks the
     * selected-and-focused colour. It returns the row's count text followed by the number of
     * series shown.
     */
    private static String choose(StreamingBrowseActivity activity, int row) throws Exception {
        RecyclerView rows = activity.findViewById(R.id.rvCategorias);
        rows.getChildAt(row).performClick();
        drain(activity.executor);
        // The row is looked up again after the drain, because rebinding may have changed the child
        // at that index.
        View view = rows.getChildAt(row);
        view.getOnFocusChangeListener().onFocusChange(view, true);
        assertEquals(activity.getColor(R.color.item_selecionado_foco), ((ColorDrawable) view.getBackground()).getColor());
        return ((TextView) view.findViewById(R.id.tvContador)).getText() + " " + activity.seriesAdapter.getCount();
    }

    /**
     * The fetched rules are cached, and they block the category in row 2 and the series s3,
     * leaving rows 2 and 0 with 0 and 2 series. The parseRules checks that follow show that a
     * status other than ok keeps the permissive default, that malformed json is not loaded, and
     * that valid rules with series disallowed show nothing.
     */
    @Test
    public void seriesFilteredByTheFetchedRulesWithTheRowCountAndTheRulesBranches() throws Exception {
        StreamingBrowseActivity activity = Robolectric.setupActivity(StreamingBrowseActivity.class);
        // Both executors are drained: the rules fetch and the category fetch.
        drain(ContentAccessRules.fetchExecutor, activity.executor);
        assertTrue(InitialSplashActivity.prefs(activity, "content_access_rules").getString("json", "").contains("s3"));
        // The Terror category and series s3 are blocked.
        assertEquals("0 0", choose(activity, 2));
        assertEquals("2 2", choose(activity, 0));

        assertTrue(ContentAccessRules.parseRules("{\"status\":\"erro\",\"allow_all_series\":false}").allowAllSeries);
        assertFalse(ContentAccessRules.parseRules("{status:").loaded);
        // Assigning currentRules directly replaces the rules that filterItems uses on the next
        // selection.
        ContentAccessRules.currentRules = ContentAccessRules.parseRules("{\"status\":\"ok\",\"allow_all_series\":false}");
        assertEquals("nothing allowed; fresh rules kept", "0 0", choose(activity, 1));
    }

    /**
     * The first category's first film is shown and the next category is prefetched. Focusing row 2
     * checks it. A search then shows its count and first title, and an older answer must not
     * replace the results.
     */
    @Test
    public void filmsOfACategoryWithTheNextPrefetchedThenASearchWhereAStaleAnswerIsIgnored() throws Exception {
        MoviesActivity activity = Robolectric.setupActivity(MoviesActivity.class);
        drain(activity.getExecutor());
        assertEquals("Corrida Final", activity.filmesAdapter.getItem(0));
        assertTrue(activity.hasCachedCategory("Comédia"));
        ListView list = activity.findViewById(R.id.listCategorias);
        list.getChildAt(2).getOnFocusChangeListener().onFocusChange(list.getChildAt(2), true);
        assertEquals(2, list.getCheckedItemPosition());
        assertEquals("Resultados: 2 para casa Casamento Trocado", search(activity, "casa"));
        // Request 1 was the first category load. The search has raised the counter past it since,
        // so this answer is stale and the two search results stay.
        new ResultsUpdateTask(1, activity, "Ação", 1, List.of("Velho"), 0).run();
        assertEquals(2, activity.filmesAdapter.getCount());
    }

    @Test
    public void kidsSearchWithItsCountWhereAStaleAnswerIsIgnored() throws Exception {
        KidsContentActivity activity = Robolectric.setupActivity(KidsContentActivity.class);
        drain(activity.getExecutor());
        // The trailing space is trimmed from the query, while the count hint carries no search
        // suffix.
        assertEquals("Resultados: 2 Turma do Parque", search(activity, "Parque "));
        new ResultsUpdateTask(0, activity, "Parque", List.of(), 0).run();
        assertEquals(2, activity.filmesAdapter.getCount());
    }

    /** The start command (README). */
    @RunWith(RobolectricTestRunner.class)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public static class Start {
        @Test
        public void show() throws Exception {
            // The tela property picks the activity class by its simple name, defaulting to the
            // splash.
            Activity activity = Robolectric.setupActivity((Class<Activity>) Class.forName("com.thefull.tv." + System.getProperty("tela", "InitialSplashActivity")));
            // Twenty rounds, 100 ms apart, let real background threads answer before the looper
            // runs their posts.
            for (int i = 0; i < 20; i++, Thread.sleep(100)) {
                ShadowLooper.idleMainLooper();
            }
            View screen = activity.getWindow().getDecorView();
            // Prints the visible text of the whole window.
            System.out.println(Shadows.shadowOf(screen).innerText());
            // Native graphics mode lets the decor view draw real pixels. The result is saved as a
            // PNG in target/tela.png.
            Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
            screen.draw(new Canvas(bitmap));
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, new FileOutputStream("target/tela.png"));
        }
    }
}
