/*
 * Builds and shows a dialog on the splash activity that the user cannot dismiss without a button,
 * choosing its message and positive button by kind. Every kind also gets an exit button that
 * finishes the activity.
 */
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
        AlertDialog.Builder dialog = new AlertDialog.Builder(activity).setCancelable(false);
        switch (kind) {
            // Kind 3 expects an AuthResult in first and a StatusCheck in second. Continuing stores
            // the login's credentials before opening the main screen, so SavedLoginStore finds
            // them on the next start.
            case 3: {
                AuthResult result = (AuthResult) first;
                dialog.setMessage(((StatusCheck) second).message).setPositiveButton("Continuar", (d, which) -> {
                    InitialSplashActivity.saveCredentials(activity, result.username, result.serial, result.token);
                    activity.openMain();
                });
                break;
            }
            // Kind 4 shows the SyncResult message and retries by running the whole gate again.
            case 4:
                dialog.setMessage(((SyncResult) second).message).setPositiveButton("Tentar novamente", (d, which) -> activity.runGate());
                break;
            // Any other kind treats first as the message string and adds only the exit button.
            default:
                dialog.setMessage((String) first);
        }
        dialog.setNegativeButton("Sair", (d, which) -> activity.finish()).show();
    }
}
