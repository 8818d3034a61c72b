/*
 * Runnable of splash steps chosen by kind: refreshing the access rules, asking for a licence key,
 * showing a status line, or by default opening the main screen.
 */
package app.access;

import android.app.AlertDialog;
import android.widget.EditText;

import com.thefull.tv.InitialSplashActivity;

public final class SplashAction implements Runnable {
    public final int kind;
    public final InitialSplashActivity activity;

    public SplashAction(InitialSplashActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                ContentAccessRules.refreshRules(activity);
                return;
            // Kind 1 shows a prompt that cannot be cancelled. If the answer is empty after
            // trimming, run is called again and the same prompt reopens. Otherwise the key is
            // stored as chave in the licenca preferences, where readLicenseKey reads it, and the
            // gate runs again. For example, " CHAVE " is stored as "CHAVE".
            case 1: {
                EditText field = new EditText(activity);
                new AlertDialog.Builder(activity).setTitle("Informe a chave de licença").setView(field).setCancelable(false)
                        .setPositiveButton("Confirmar", (dialog, which) -> {
                            String chave = field.getText().toString().trim();
                            if (chave.isEmpty()) {
                                run();
                                return;
                            }
                            InitialSplashActivity.prefs(activity, "licenca").edit().putString("chave", chave).apply();
                            activity.runGate();
                        }).show();
                return;
            }
            // Kinds 4 and 7 show the same request to log in.
            case 4:
            case 7:
                activity.showStatus("Faça login para continuar.");
                return;
            // Kind 9 reports that the server could not be reached. Any kind not listed opens the
            // main screen.
            case 9:
                activity.showStatus("Não foi possível conectar ao servidor.");
                return;
            default:
                activity.openMain();
        }
    }
}
