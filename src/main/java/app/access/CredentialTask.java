package app.access;

import android.app.AlertDialog;

import com.thefull.tv.InitialSplashActivity;

public final class CredentialTask implements Runnable {
    public final int kind;
    public final InitialSplashActivity activity;
    public final String username;
    public final String serial;
    public final String token;
    public final SyncResult sync;

    public CredentialTask(InitialSplashActivity activity, String username, String serial, String token, SyncResult sync, int kind) {
        this.kind = kind;
        this.activity = activity;
        this.username = username;
        this.serial = serial;
        this.token = token;
        this.sync = sync;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            default:
                new AlertDialog.Builder(this.activity).setCancelable(false)
                        .setMessage("Conta " + this.username + ": " + this.sync.message)
                        .setPositiveButton("Tentar novamente", (d, which) -> this.activity.runGate())
                        .setNegativeButton("Sair da conta", (d, which) -> {
                            InitialSplashActivity.clearCredentials(this.activity);
                            this.activity.showStatus("Faça login para continuar.");
                        }).show();
                return;
        }
    }
}
