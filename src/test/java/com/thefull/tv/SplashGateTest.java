package com.thefull.tv;

import static org.junit.Assert.*;

import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.view.ViewGroup;
import android.widget.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class SplashGateTest {
    private static final String REFUSED = "Licença recusada: chave não autorizada para este dispositivo.";

    private static SharedPreferences prefs(String name) {
        return InitialSplashActivity.prefs(RuntimeEnvironment.getApplication(), name);
    }

    private static String statusAfterGate(InitialSplashActivity activity) throws Exception {
        Drain.all(activity.backgroundExecutor);
        return ((TextView) activity.findViewById(R.id.txtStatus)).getText().toString();
    }

    @Test
    public void withoutKeyAsksAgainWhenEmptyThenSavesItAndChecksIt() throws Exception {
        InitialSplashActivity activity = Robolectric.setupActivity(InitialSplashActivity.class);
        statusAfterGate(activity);
        AlertDialog ask = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        statusAfterGate(activity);
        AlertDialog again = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertNotSame(ask, again);
        ((EditText) ((ViewGroup) again.findViewById(android.R.id.custom)).getChildAt(0)).setText(" CHAVE-1 ");
        again.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertEquals(REFUSED, statusAfterGate(activity));
        assertEquals("CHAVE-1", prefs("licenca").getString("chave", null));
    }

    @Test
    public void keyRefusedByTheLicenceServerClearsTheGateAndShowsWhy() throws Exception {
        prefs("licenca").edit().putString("chave", "CHAVE-2").commit();
        prefs("license_runtime_gate").edit().putString("key", "old").commit();
        assertEquals(REFUSED, statusAfterGate(Robolectric.setupActivity(InitialSplashActivity.class)));
        assertTrue(prefs("license_runtime_gate").getAll().isEmpty());
    }
}
