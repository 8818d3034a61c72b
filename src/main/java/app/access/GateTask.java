/*
 * Runnable that opens the main screen from the splash activity for every kind, replacing the
 * splash.
 */
package app.access;

import com.thefull.tv.InitialSplashActivity;

public final class GateTask implements Runnable {
    public final int kind;
    public final InitialSplashActivity activity;

    public GateTask(InitialSplashActivity activity, Gate gate, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.openMain();
    }
}
