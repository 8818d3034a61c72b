package com.thefull.tv;

import static org.junit.Assert.*;

import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.access.*;

import java.util.*;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;

@RunWith(RobolectricTestRunner.class)
public class SeriesRulesTest {
    private final SharedPreferences cache = InitialSplashActivity.prefs(RuntimeEnvironment.getApplication(), "content_access_rules");
    private StreamingBrowseActivity activity;
    private RecyclerView rows;

    @Before
    public void start() throws Exception {
        ContentAccessRules.currentRules = null;
        activity = Robolectric.setupActivity(StreamingBrowseActivity.class);
        Drain.all(ContentAccessRules.fetchExecutor, activity.executor);
        rows = activity.findViewById(R.id.rvCategorias);
    }

    private String choose(int row) throws Exception {
        rows.getChildAt(row).performClick();
        Drain.all(activity.executor);
        List<Object> shown = new ArrayList<>();
        for (int i = 0; i < activity.seriesAdapter.getCount(); i++) {
            shown.add(activity.seriesAdapter.getItem(i));
        }
        return shown + " " + ((TextView) rows.getChildAt(row).findViewById(R.id.tvContador)).getText();
    }

    @Test
    public void rulesFetchedCachedAndAppliedToTheSeriesAndTheRowCount() throws Exception {
        assertTrue(cache.getString("json", "").contains("blocked_series_ids"));
        assertTrue(cache.getLong("fetch_at", 0L) > 0L);
        // s3 is blocked by id, the Terror category as a whole.
        assertEquals("[Delegacia Central, Provas Ocultas] 2", choose(0));
        assertEquals("[] 0", choose(2));
        assertEquals("1", ((TextView) rows.getChildAt(1).findViewById(R.id.tvContador)).getText());
    }

    @Test
    public void focusedRowsTakeTheColourOfTheirState() throws Exception {
        choose(1);
        for (int row = 0; row < 2; row++) {
            View view = rows.getChildAt(row);
            view.getOnFocusChangeListener().onFocusChange(view, true);
        }
        assertEquals(activity.getColor(R.color.item_foco), ((ColorDrawable) rows.getChildAt(0).getBackground()).getColor());
        assertEquals(activity.getColor(R.color.item_selecionado_foco), ((ColorDrawable) rows.getChildAt(1).getBackground()).getColor());
    }

    @Test
    public void rulesOnAStatusNotOkOrBrokenJsonAndWhenNothingIsAllowed() throws Exception {
        AccessRules notOk = ContentAccessRules.parseRules("{\"status\":\"erro\",\"allow_all_series\":false}");
        assertTrue(notOk.loaded && notOk.allowAllSeries);
        assertFalse(ContentAccessRules.parseRules("{status:").loaded);

        Set none = Collections.emptySet();
        ContentAccessRules.currentRules = new AccessRules(true, false, true, none, none, none, none, none, none, true);
        assertEquals("[] 0", choose(0));
    }
}
