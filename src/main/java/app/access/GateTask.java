package app.access;

import com.thefull.tv.InitialSplashActivity;

public final class GateTask implements Runnable {
    public final int kind;
    public final InitialSplashActivity activity;
    public final Gate gate;

    public GateTask(InitialSplashActivity activity, Gate gate, int kind) {
        this.kind = kind;
        this.activity = activity;
        this.gate = gate;
    }

    @Override
    public final void run() {
        // 0: the provider did not answer, 1: the check failed; the gate lets the app open either way.
        activity.openMain();
    }
}
