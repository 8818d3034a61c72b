package app.access;

import android.content.SharedPreferences;
import android.widget.Toast;

import com.thefull.tv.InitialSplashActivity;

public final class UiTask implements Runnable {
    public final int kind;
    public final Object target;
    public final Object value;

    public UiTask(Object target, int kind, Object value) {
        this.kind = kind;
        this.target = target;
        this.value = value;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 4: {
                SharedPreferences prefs = (SharedPreferences) this.value;
                try {
                    String json = ContentAccessRules.client.get(this.target + "/regras");
                    prefs.edit().putString("json", json).putLong("fetch_at", System.currentTimeMillis()).apply();
                    ContentAccessRules.currentRules = ContentAccessRules.parseRules(json);
                } catch (Exception ignored) {
                } finally {
                    ContentAccessRules.fetching = false;
                }
                return;
            }
            case 8: {
                InitialSplashActivity activity = (InitialSplashActivity) this.target;
                Toast.makeText(activity, "Login realizado: " + ((AuthResult) this.value).username, Toast.LENGTH_LONG).show();
                activity.openMain();
                return;
            }
            default: {
                InitialSplashActivity activity = (InitialSplashActivity) this.target;
                activity.showStatus(((LicenseCheck) this.value).message);
                return;
            }
        }
    }
}
