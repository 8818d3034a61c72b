/*
 * Reads the saved login from the sessao preferences, which saveCredentials writes and
 * clearCredentials empties. A missing key gives an empty string.
 */
package app.access;

import android.content.Context;
import android.content.SharedPreferences;

import com.thefull.tv.InitialSplashActivity;

public final class SavedLoginStore {
    public static SavedLogin load(Context context) {
        SharedPreferences prefs = InitialSplashActivity.prefs(context, "sessao");
        return new SavedLogin(prefs.getString("usuario", ""), prefs.getString("serial", ""), prefs.getString("token", ""));
    }
}
