package app.access;

import android.widget.Toast;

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
        String reason = kind == 0 ? "Servidor indisponível" : "Falha na verificação";
        Toast.makeText(activity, reason + ": acesso liberado temporariamente.", Toast.LENGTH_LONG).show();
        activity.openMain();
    }
}
