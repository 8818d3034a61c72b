package com.thefull.tv;

import static org.junit.Assert.assertEquals;

import android.view.inputmethod.EditorInfo;
import android.widget.*;

import app.access.ResultsUpdateTask;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;

@RunWith(RobolectricTestRunner.class)
public class KidsSearchTest {
    @Test
    public void searchShowsItsResultsAndCountAndIgnoresAnOlderAnswer() throws Exception {
        KidsContentActivity activity = Robolectric.setupActivity(KidsContentActivity.class);
        EditText search = activity.findViewById(R.id.edtBuscar);
        search.setText("Parque ");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Drain.all(activity.executor);
        GridView grid = activity.findViewById(R.id.grid);
        assertEquals(2, grid.getCount());
        assertEquals("Resultados: 2", ((TextView) activity.findViewById(R.id.txtBuscarHint)).getText().toString());

        new ResultsUpdateTask(activity.searchRequest.get() - 1, activity, "Parque", Collections.emptyList(), 0).run();
        assertEquals(2, grid.getCount());
    }
}
