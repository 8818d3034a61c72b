/*
 * Splash screen that decides whether the user may enter the catalogue. onCreate marks the activity
 * active and calls runGate. runGate gathers the device id, stored config, saved login and
 * open-until gate into a SplashGateTask and runs it on a single background thread; dialogs and
 * tasks call runGate again to retry. The static helpers wrap private preferences files and
 * blocking HTTP calls. These calls return JSON, or an empty object on any failure, so callers read
 * answers with opt defaults. openMain replaces the splash with the movies screen.
 */
package com.thefull.tv;

import android.app.Activity;
import android.content.*;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.widget.TextView;

import app.access.*;
import app.access.SyncResult;

import java.util.concurrent.*;

import org.json.JSONObject;

public class InitialSplashActivity extends Activity {
    public volatile boolean active;
    /**
     * A single thread, so gate runs queued by retries execute one after another, never in
     * parallel.
     */
    public final ExecutorService backgroundExecutor = Executors.newSingleThreadExecutor();
    /**
     * Key that checkLicense sends. It is volatile so a value written on one thread is seen on the
     * thread that runs the check.
     */
    public volatile String licenseKey;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        active = true;
        runGate();
    }

    public void runGate() {
        // All inputs are read fresh on each call, so a key or login saved by a dialog before a
        // retry is used. If no liberado_ate is stored, the gate's deadline is 0 and Gate.isOpen
        // returns false.
        SharedPreferences config = prefs(this, "config");
        SavedLogin saved = SavedLoginStore.load(this);
        String deviceId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        SplashGateTask task = new SplashGateTask(this, deviceId, getString(R.string.servidor_conteudo), config.getString("login", ""), config.getString("senha", ""),
                saved.username, saved.serial, saved.token, config.getBoolean("forcar_abertura", false), new Gate(config.getLong("liberado_ate", 0L)));
        // The task makes network calls, which Android forbids on the main thread, so it runs on
        // the background executor.
        backgroundExecutor.execute(task::invoke);
    }

    public void showStatus(CharSequence text) {
        ((TextView) findViewById(R.id.txtStatus)).setText(text);
    }

    /**
     * finish removes the splash, so Back from the catalogue does not return to it.
     */
    public void openMain() {
        startActivity(new Intent(this, MoviesActivity.class));
        finish();
    }

    public static SharedPreferences prefs(Context context, String name) {
        return context.getSharedPreferences(name, MODE_PRIVATE);
    }

    /**
     * Blocking GET. The pairs are read two at a time as name and value, so they must come in that
     * order with an even count. For example, request(url, "chave", "X", "dispositivo", "D") asks
     * for url?chave=X&dispositivo=D, with the values URL-encoded by Uri.Builder.
     */
    public static JSONObject request(String url, String... pairs) {
        Uri.Builder uri = Uri.parse(url).buildUpon();
        for (int i = 0; i < pairs.length; i += 2) {
            uri.appendQueryParameter(pairs[i], pairs[i + 1]);
        }
        // try-with-resources closes the response. Any failure, including no network or a body that
        // is not a JSON object, is caught and yields an empty object.
        try (okhttp3.Response response = ContentAccessRules.client.newCall(new okhttp3.Request.Builder().url(uri.toString()).build()).execute()) {
            return new JSONObject(response.body().string());
        } catch (Exception e) {
            return new JSONObject();
        }
    }

    /**
     * Prefixes the content server URL and /api/. For example, api(ctx, "categorias", "tipo",
     * "series") fetches the server's /api/categorias?tipo=series.
     */
    public static JSONObject api(Context context, String path, String... pairs) {
        return request(context.getString(R.string.servidor_conteudo) + "/api/" + path, pairs);
    }

    /**
     * Returns null when no key has been saved.
     */
    public static String readLicenseKey(Context context) {
        return prefs(context, "licenca").getString("chave", null);
    }

    /**
     * Sends the key held in licenseKey, not the saved preference, together with the device id. A
     * failed request reads as invalid, with a default message.
     */
    public static LicenseCheck checkLicense(InitialSplashActivity activity, String deviceId) {
        JSONObject answer = request(android.support.v4.media.session.b_2.C(activity) + "/licenca", "chave", activity.licenseKey, "dispositivo", deviceId);
        return new LicenseCheck(answer.optBoolean("valida", false), answer.optString("mensagem", "Não foi possível verificar a licença."));
    }

    /**
     * Logs in with the login and password, sending the device id.
     */
    public static AuthResult authenticate(InitialSplashActivity activity, String host, String deviceId, String login, String password) {
        JSONObject a = request(host + "/api/login", "usuario", login, "senha", password, "dispositivo", deviceId);
        // A failed request has no status and maps to UNREACHABLE. Any status text that is not one
        // of the four constants makes valueOf throw IllegalArgumentException.
        return new AuthResult(AuthResult.Status.valueOf(a.optString("status", "UNREACHABLE")), a.optString("usuario"), a.optString("serial"),
                a.optString("token"), a.optString("mensagem"), a.optString("detalhe"));
    }

    /**
     * An empty answer gives an unflagged result with an empty message.
     */
    public static StatusCheck checkStatus(InitialSplashActivity activity, String username, String serial, String token) {
        JSONObject answer = api(activity, "status", "usuario", username, "serial", serial, "token", token);
        return new StatusCheck(answer.optBoolean("sinalizado"), answer.optString("mensagem"));
    }

    /**
     * retryable is true exactly when the answer lacks sucesso, as after a failed request, which
     * also gets the default no-connection message. An answer with sucesso false is final.
     */
    public static SyncResult syncAccount(InitialSplashActivity activity, String username, String serial, String token) {
        JSONObject answer = api(activity, "sync", "usuario", username, "serial", serial, "token", token);
        return new SyncResult(answer.optBoolean("sucesso"), !answer.has("sucesso"), answer.optString("mensagem", "Sem conexão com o servidor."));
    }

    /**
     * Writes the keys that SavedLoginStore reads back.
     */
    public static void saveCredentials(InitialSplashActivity activity, String username, String serial, String token) {
        prefs(activity, "sessao").edit().putString("usuario", username).putString("serial", serial).putString("token", token).apply();
    }

    /**
     * Empties the whole sessao file, so the next SavedLogin is incomplete.
     */
    public static void clearCredentials(InitialSplashActivity activity) {
        prefs(activity, "sessao").edit().clear().apply();
    }

    /**
     * Clears only the stored block record in bloqueio; the saved login stays.
     */
    public static void resetSession(InitialSplashActivity activity) {
        prefs(activity, "bloqueio").edit().clear().apply();
    }

    /**
     * Stores the block message, detail and device id in bloqueio, which resetSession clears.
     */
    public static void recordBlock(InitialSplashActivity activity, String message, String detail, String deviceId) {
        prefs(activity, "bloqueio").edit().putString("mensagem", message).putString("detalhe", detail).putString("dispositivo", deviceId).apply();
    }

    /**
     * Starts loading the content access rules ahead of the catalogue.
     */
    public static void warmUp(InitialSplashActivity activity) {
        ContentAccessRules.getRules(activity);
    }
}
