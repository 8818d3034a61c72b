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
    /** Runs the executors' work and what it posts to the UI thread. */
    static void drain(ExecutorService... executors) throws Exception {
        for (int round = 0; round < 4; round++) {
            for (ExecutorService executor : executors) {
                executor.submit(() -> { }).get();
            }
            ShadowLooper.idleMainLooper();
        }
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private static View search(MoviesActivity activity, String typed) throws Exception {
        EditText field = activity.findViewById(R.id.edtBuscar);
        field.setText(typed);
        field.onEditorAction(0);
        drain(activity.getExecutor());
        return field.getRootView();
    }

    @Test
    public void withoutKeyAskedForThenSavedRefusedAndTheGatePrefsCleared() throws Exception {
        InitialSplashActivity.prefs(RuntimeEnvironment.getApplication(), "license_runtime_gate").edit().putString("key", "old").commit();
        InitialSplashActivity activity = Robolectric.setupActivity(InitialSplashActivity.class);
        drain(activity.backgroundExecutor);
        AlertDialog ask = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) ((ViewGroup) ask.findViewById(android.R.id.custom)).getChildAt(0)).setText(" CHAVE ");
        ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        drain(activity.backgroundExecutor);
        assertEquals("CHAVE", InitialSplashActivity.readLicenseKey(activity));
        assertEquals("Licença recusada: chave não autorizada para este dispositivo.", text(activity.getWindow().getDecorView(), R.id.txtStatus));
        assertTrue(InitialSplashActivity.prefs(activity, "license_runtime_gate").getAll().isEmpty());
    }

    private static void choose(StreamingBrowseActivity activity, RecyclerView rows, int row) throws Exception {
        rows.getChildAt(row).performClick();
        drain(activity.executor);
    }

    @Test
    public void seriesFilteredByTheFetchedRulesWithRowCountsAndColoursAndTheRulesBranches() throws Exception {
        StreamingBrowseActivity activity = Robolectric.setupActivity(StreamingBrowseActivity.class);
        drain(ContentAccessRules.fetchExecutor, activity.executor);
        assertTrue(InitialSplashActivity.prefs(activity, "content_access_rules").getString("json", "").contains("s3"));
        RecyclerView rows = activity.findViewById(R.id.rvCategorias);
        choose(activity, rows, 2);
        choose(activity, rows, 0);
        // The Terror category and series s3 are blocked; the chosen rows show what is left.
        assertEquals("2 Provas Ocultas", activity.seriesAdapter.getCount() + " " + activity.seriesAdapter.getItem(1));
        assertEquals("2 0", text(rows.getChildAt(0), R.id.tvContador) + " " + text(rows.getChildAt(2), R.id.tvContador));
        rows.getChildAt(0).getOnFocusChangeListener().onFocusChange(rows.getChildAt(0), true);
        assertEquals(activity.getColor(R.color.item_selecionado_foco), ((ColorDrawable) rows.getChildAt(0).getBackground()).getColor());

        assertTrue(ContentAccessRules.parseRules("{\"status\":\"erro\",\"allow_all_series\":false}").allowAllSeries);
        assertFalse(ContentAccessRules.parseRules("{status:").loaded);
        ContentAccessRules.currentRules = ContentAccessRules.parseRules("{\"status\":\"ok\",\"allow_all_series\":false}");
        choose(activity, rows, 1);
        assertEquals("nothing allowed, and the rules are fresh: kept", "0", text(rows.getChildAt(1), R.id.tvContador));
    }

    @Test
    public void filmsOfACategoryWithTheNextPrefetchedThenASearchThenAStaleAnswer() throws Exception {
        MoviesActivity activity = Robolectric.setupActivity(MoviesActivity.class);
        drain(activity.getExecutor());
        assertEquals("Corrida Final", activity.filmesAdapter.getItem(0));
        assertTrue(activity.hasCachedCategory("Comédia"));
        ListView list = activity.findViewById(R.id.listCategorias);
        list.getChildAt(2).getOnFocusChangeListener().onFocusChange(list.getChildAt(2), true);
        assertEquals(2, list.getCheckedItemPosition());
        View screen = search(activity, "casa ");
        new ResultsUpdateTask(1, activity, "Ação", 1, List.of("Velho"), 0).run();
        assertEquals(2, activity.filmesAdapter.getCount());
        assertEquals("Resultados: 2 para \"casa\"", text(screen, R.id.txtBuscarHint));
    }

    @Test
    public void kidsSearchWithItsCountAndAStaleAnswerIgnored() throws Exception {
        KidsContentActivity activity = Robolectric.setupActivity(KidsContentActivity.class);
        View screen = search(activity, "Parque ");
        new ResultsUpdateTask(0, activity, "Parque", List.of(), 0).run();
        assertEquals("Resultados: 2 Turma do Parque", text(screen, R.id.txtBuscarHint) + " " + activity.filmesAdapter.getItem(0));
    }

    /** The start command (README): a screen, its texts printed and target/tela.png written. */
    @RunWith(RobolectricTestRunner.class)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public static class Start {
        @Test
        public void show() throws Exception {
            Activity activity = Robolectric.setupActivity((Class<Activity>) Class.forName("com.thefull.tv." + System.getProperty("tela", "InitialSplashActivity")));
            for (int i = 0; i < 20; i++, Thread.sleep(100)) {
                ShadowLooper.idleMainLooper();
            }
            View screen = activity.getWindow().getDecorView();
            System.out.println(Shadows.shadowOf(screen).innerText());
            Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
            screen.draw(new Canvas(bitmap));
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, new FileOutputStream("target/tela.png"));
        }
    }
}
