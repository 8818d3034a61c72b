package com.thefull.tv;

import static org.junit.Assert.*;

import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.*;

import app.access.ResultsUpdateTask;

import java.util.Collections;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;

@RunWith(RobolectricTestRunner.class)
public class MoviesTest {
    private MoviesActivity activity;

    @Before
    public void start() throws Exception {
        activity = Robolectric.setupActivity(MoviesActivity.class);
        Drain.all(activity.getExecutor());
    }

    @Test
    public void firstCategoryInTheGridAndTheNextOnePrefetched() throws Exception {
        assertEquals(3, activity.filmesAdapter.getCount());
        assertEquals("Corrida Final", activity.filmesAdapter.getItem(0));
        assertTrue(activity.hasCachedCategory("Comédia"));
        // A focused category row is checked in the list.
        ListView list = activity.findViewById(R.id.listCategorias);
        View row = list.getChildAt(2);
        row.getOnFocusChangeListener().onFocusChange(row, true);
        assertEquals(2, list.getCheckedItemPosition());
    }

    @Test
    public void searchShowsItsResultsAndHint() throws Exception {
        EditText search = activity.findViewById(R.id.edtBuscar);
        search.setText("casa ");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Drain.all(activity.getExecutor());
        assertEquals(2, activity.filmesAdapter.getCount());
        assertEquals("Resultados: 2 para \"casa\"", activity.txtBuscarHint.getText().toString());
    }

    @Test
    public void anAnswerToAnOlderRequestIsIgnored() {
        new ResultsUpdateTask(activity.requestCounter.get() - 1, activity, "Ação", 1, Collections.singletonList("Velho"), 0).run();
        assertEquals(3, activity.filmesAdapter.getCount());
    }
}
