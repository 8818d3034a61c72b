package app.access;

import android.app.AlertDialog;

import com.thefull.tv.InitialSplashActivity;

public final class DialogTask implements Runnable {
    public final int kind;
    public final InitialSplashActivity activity;
    public final Object first;
    public final Object second;

    public DialogTask(InitialSplashActivity activity, Object first, Object second, int kind) {
        this.kind = kind;
        this.activity = activity;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void run() {
        AlertDialog.Builder dialog = new AlertDialog.Builder(this.activity).setCancelable(false);
        switch (this.kind) {
            case 3: {
                AuthResult result = (AuthResult) this.first;
                dialog.setMessage(((StatusCheck) this.second).message).setPositiveButton("Continuar", (d, which) -> {
                    InitialSplashActivity.saveCredentials(this.activity, result.username, result.serial, result.token);
                    this.activity.openMain();
                });
                break;
            }
            case 4:
                dialog.setMessage(((SyncResult) this.second).message).setPositiveButton("Tentar novamente", (d, which) -> this.activity.runGate());
                break;
            default:
                dialog.setMessage((String) this.first);
                break;
        }
        dialog.setNegativeButton("Sair", (d, which) -> this.activity.finish()).show();
    }
}
