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
        switch (this.kind) {
            case 0:
                ContentAccessRules.refreshRules(this.activity);
                return;
            case 1: {
                EditText field = new EditText(this.activity);
                new AlertDialog.Builder(this.activity).setTitle("Informe a chave de licença").setView(field).setCancelable(false)
                        .setPositiveButton("Confirmar", (dialog, which) -> {
                            String chave = field.getText().toString().trim();
                            if (chave.isEmpty()) {
                                this.activity.runOnUiThread(new SplashAction(this.activity, 1));
                                return;
                            }
                            InitialSplashActivity.prefs(this.activity, "licenca").edit().putString("chave", chave).apply();
                            this.activity.runGate();
                        }).show();
                return;
            }
            case 4:
            case 7:
                this.activity.showStatus("Faça login para continuar.");
                return;
            case 9:
                this.activity.showStatus("Não foi possível conectar ao servidor.");
                return;
            default:
                // 2, 3, 5, 6, 8: logged in (or allowed offline): the main screen.
                this.activity.openMain();
                return;
        }
    }
}
