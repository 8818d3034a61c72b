/*
 * Runnable whose kind picks one of three jobs, with target and value typed by that kind: fetching
 * the access rules, opening the main screen, or showing a licence message.
 */
package app.access;

import android.content.SharedPreferences;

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
        switch (kind) {
            // Kind 4: target is the rules server base URL and value is the preferences to cache
            // into. request returns an empty object on any failure, and that leaves both the
            // cached json and the current rules as they were. A good answer is stored with its
            // fetch time and parsed into the current rules.
            case 4: {
                String json = InitialSplashActivity.request(target + "/regras").toString();
                if (!json.equals("{}")) {
                    ((SharedPreferences) value).edit().putString("json", json).putLong("fetch_at", System.currentTimeMillis()).apply();
                    ContentAccessRules.currentRules = ContentAccessRules.parseRules(json);
                }
                // Cleared after every attempt, whether or not the fetch succeeded.
                ContentAccessRules.fetching = false;
                return;
            }
            // Kind 8: target is the splash activity, which opens the main screen.
            case 8:
                ((InitialSplashActivity) target).openMain();
                return;
            // Any other kind: target is the splash activity and value is a LicenseCheck whose
            // message is shown.
            default:
                ((InitialSplashActivity) target).showStatus(((LicenseCheck) value).message);
        }
    }
}
