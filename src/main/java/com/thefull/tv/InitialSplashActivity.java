package com.thefull.tv;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.provider.Settings;
import android.widget.TextView;

import app.access.*;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.*;

import org.json.JSONObject;

public class InitialSplashActivity extends Activity {
    public volatile boolean active;
    public final ExecutorService backgroundExecutor = Executors.newSingleThreadExecutor();
    public volatile String licenseKey;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        active = true;
        runGate();
    }

    @Override
    protected void onDestroy() {
        active = false;
        super.onDestroy();
    }

    public void runGate() {
        SharedPreferences config = prefs(this, "config");
        SavedLogin saved = SavedLoginStore.load(this);
        String deviceId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        SplashGateTask task = new SplashGateTask(this, deviceId, host(this), config.getString("login", ""), config.getString("senha", ""),
                saved.username, saved.serial, saved.token, config.getBoolean("forcar_abertura", false), new Gate(config.getLong("liberado_ate", 0L)));
        backgroundExecutor.execute(task::run);
    }

    public void showStatus(CharSequence text) {
        ((TextView) findViewById(R.id.txtStatus)).setText(text);
    }

    public void openMain() {
        startActivity(new Intent(this, MoviesActivity.class));
        finish();
    }

    public static SharedPreferences prefs(Context context, String name) {
        return context.getSharedPreferences(name, MODE_PRIVATE);
    }

    /** The provider's catalogue host: a setting, R.string.servidor_conteudo unless the config prefs name another. */
    public static String host(Context context) {
        return prefs(context, "config").getString("host", context.getString(R.string.servidor_conteudo));
    }

    /** GETs url with the query built from name/value pairs and reads the answer as a JSON object. */
    public static JSONObject request(String url, String... pairs) throws Exception {
        StringBuilder query = new StringBuilder(url);
        for (int i = 0; i < pairs.length; i += 2) {
            String value = pairs[i + 1] == null ? "" : pairs[i + 1];
            query.append(i == 0 ? '?' : '&').append(pairs[i]).append('=').append(URLEncoder.encode(value, StandardCharsets.UTF_8));
        }
        return new JSONObject(ContentAccessRules.client.get(query.toString()));
    }

    public static String readLicenseKey(Context context) {
        return prefs(context, "licenca").getString("chave", null);
    }

    public static LicenseCheck checkLicense(InitialSplashActivity activity, String deviceId) {
        try {
            JSONObject answer = request(android.support.v4.media.session.b_2.C(activity) + "/licenca", "chave", activity.licenseKey, "dispositivo", deviceId);
            return new LicenseCheck(answer.optBoolean("valida", false), answer.optString("mensagem"));
        } catch (Exception e) {
            return new LicenseCheck(false, "Não foi possível verificar a licença.");
        }
    }

    public static AuthResult authenticate(InitialSplashActivity activity, String host, String deviceId, String login, String password) {
        try {
            JSONObject a = request(host + "/api/login", "usuario", login, "senha", password, "dispositivo", deviceId);
            return new AuthResult(AuthResult.Status.valueOf(a.getString("status")), a.optString("usuario"), a.optString("serial"),
                    a.optString("token"), a.optString("mensagem"), a.optString("detalhe"));
        } catch (Exception e) {
            return new AuthResult(AuthResult.Status.UNREACHABLE, null, null, null, null, null);
        }
    }

    public static StatusCheck checkStatus(InitialSplashActivity activity, String username, String serial, String token) {
        try {
            JSONObject answer = request(host(activity) + "/api/status", "usuario", username, "serial", serial, "token", token);
            return new StatusCheck(answer.optBoolean("sinalizado"), answer.optString("mensagem"));
        } catch (Exception e) {
            return null;
        }
    }

    public static SyncResult syncAccount(InitialSplashActivity activity, String username, String serial, String token) {
        try {
            JSONObject answer = request(host(activity) + "/api/sync", "usuario", username, "serial", serial, "token", token);
            return new SyncResult(answer.optBoolean("sucesso"), false, answer.optString("mensagem"));
        } catch (Exception e) {
            return new SyncResult(false, true, "Sem conexão com o servidor.");
        }
    }

    public static void saveCredentials(InitialSplashActivity activity, String username, String serial, String token) {
        prefs(activity, "sessao").edit().putString("usuario", username).putString("serial", serial).putString("token", token).apply();
    }

    public static void clearCredentials(InitialSplashActivity activity) {
        prefs(activity, "sessao").edit().clear().apply();
    }

    /** A good login ends any block recorded before. */
    public static void resetSession(InitialSplashActivity activity) {
        prefs(activity, "bloqueio").edit().clear().apply();
    }

    public static void recordBlock(InitialSplashActivity activity, String message, String detail, String deviceId) {
        prefs(activity, "bloqueio").edit().putString("mensagem", message).putString("detalhe", detail).putString("dispositivo", deviceId).apply();
    }

    public static void warmUp(InitialSplashActivity activity) {
        ContentAccessRules.getRules(activity);
    }
}
