/*
 * Runnable that shows the retry dialog whatever its kind. run passes the stored SyncResult to a
 * kind 4 DialogTask, whose buttons either run the splash gate again or quit.
 */
package app.access;

import com.thefull.tv.InitialSplashActivity;

public final class CredentialTask implements Runnable {
    public final int kind;
    public final InitialSplashActivity activity;
    public final SyncResult sync;

    public CredentialTask(InitialSplashActivity activity, String username, String serial, String token, SyncResult sync, int kind) {
        this.kind = kind;
        this.activity = activity;
        this.sync = sync;
    }

    @Override
    public final void run() {
        switch (kind) {
            default:
                new DialogTask(activity, null, sync, 4).run();
        }
    }
}
