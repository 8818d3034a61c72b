/*
 * Kotlin Function0 callback that, for every kind, warms up the access rules through
 * InitialSplashActivity.warmUp. It returns Unit, as Kotlin expects of a function with no result.
 */
package app.access;

import com.thefull.tv.InitialSplashActivity;

public final class SplashCallback implements kotlin.jvm.functions.Function0 {
    public final int kind;
    public final InitialSplashActivity activity;

    public SplashCallback(InitialSplashActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            default:
                InitialSplashActivity.warmUp(activity);
                return kotlin.Unit.INSTANCE;
        }
    }
}
