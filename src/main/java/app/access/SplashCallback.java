package app.access;

import com.thefull.tv.InitialSplashActivity;

public final class SplashCallback implements function.Action {
    public final int kind;
    public final InitialSplashActivity activity;

    public SplashCallback(InitialSplashActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final Object run() {
        switch (kind) {
            default:
                InitialSplashActivity.warmUp(activity);
                return lang.UnitValue.INSTANCE;
        }
    }
}
