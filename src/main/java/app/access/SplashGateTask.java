/*
 * Decides, when invoked, where the splash screen goes next: it reads the stored license key,
 * checks it with checkLicense for this device, authenticates against the host and then picks a
 * follow-up from the result. After the activity check, every outcome is posted to the UI thread
 * with runOnUiThread as a SplashAction, UiTask, DialogTask, GateTask or CredentialTask tagged with
 * a number that selects its behaviour. The stored username, serial and token passed in, the
 * forceOpen flag and the gate serve as fallbacks when the server rejects the login or cannot be
 * reached. Any exception lands in a final fallback that uses the same signals.
 */
package app.access;

import android.content.Context;

import com.thefull.tv.InitialSplashActivity;

import java.util.Objects;

public final class SplashGateTask extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    public final InitialSplashActivity activity;
    public final String deviceId;
    public final String host;
    public final String login;
    public final String password;
    public final String username;
    public final String serial;
    public final String tokenValue;
    public final boolean forceOpen;
    public final Gate gate;

    public SplashGateTask(InitialSplashActivity activity, String deviceId, String host, String login, String password, String username, String serial, String tokenValue, boolean forceOpen, Gate gate) {
        super(0);
        this.activity = activity;
        this.deviceId = deviceId;
        this.host = host;
        this.login = login;
        this.password = password;
        this.username = username;
        this.serial = serial;
        this.tokenValue = tokenValue;
        this.forceOpen = forceOpen;
        this.gate = gate;
    }

    @Override
    public final Object invoke() {
        try {
            // Nothing happens once the activity is no longer active, so a splash that has finished
            // is not navigated.
            if (!this.activity.active) {
                return kotlin.Unit.INSTANCE;
            }

            // Two side jobs start whatever the outcome, one on backgroundExecutor and one on a new
            // daemon thread; a failure to start either is ignored so that it cannot stop the gate.
            try {
                this.activity.backgroundExecutor.execute(new SplashAction(this.activity, 0));
            } catch (Exception ignored) {
            }
            try {
                kotlin.concurrent.ThreadsKt.thread(true, true, null, null, -1, new SplashCallback(this.activity, 0));
            } catch (Exception ignored) {
            }
            String chave = InitialSplashActivity.readLicenseKey(this.activity);
            // Without a key the flow stops here with SplashAction 1 and makes no network check.
            if (chave == null || kotlin.text.StringsKt.isBlank(chave)) {
                this.activity.runOnUiThread(new SplashAction(this.activity, 1));
                return kotlin.Unit.INSTANCE;
            }

            this.activity.licenseKey = chave;
            LicenseCheck licenseCheck = InitialSplashActivity.checkLicense(this.activity, this.deviceId);
            if (!licenseCheck.valid) {
                // An invalid license wipes the runtime gate preferences before the UI is told, so
                // no earlier gate state survives.
                this.activity.getSharedPreferences("license_runtime_gate", Context.MODE_PRIVATE).edit().clear().apply();
                this.activity.runOnUiThread(new UiTask(this.activity, 9, licenseCheck));
                return kotlin.Unit.INSTANCE;
            }

            com.bumptech.glide.c_2.w(this.activity, this.deviceId, chave);
            AuthResult result = InitialSplashActivity.authenticate(this.activity, this.host, this.deviceId, this.login, this.password);
            switch (result.status) {
                case OK: {
                    InitialSplashActivity.resetSession(this.activity);
                    // Status is checked with the credentials the server returned; a flagged status
                    // only shows a dialog and saves nothing.
                    StatusCheck status = InitialSplashActivity.checkStatus(this.activity, result.username, result.serial, result.token);
                    if (status != null && status.flagged) {
                        this.activity.runOnUiThread(new DialogTask(this.activity, result, status, 3));
                    } else if (Objects.equals(result.username, this.username) && Objects.equals(result.serial, this.serial) && Objects.equals(result.token, this.tokenValue)) {
                        // The server returned the same credentials as the stored ones: save them,
                        // warm up (errors ignored) and continue with SplashAction 2.
                        InitialSplashActivity.saveCredentials(this.activity, result.username, result.serial, result.token);
                        try {
                            InitialSplashActivity.warmUp(this.activity);
                        } catch (Exception ignored) {
                        }
                        this.activity.runOnUiThread(new SplashAction(this.activity, 2));
                    } else {
                        // The credentials differ from the stored ones: the new ones are saved, and
                        // UiTask 8 handles the change.
                        InitialSplashActivity.saveCredentials(this.activity, result.username, result.serial, result.token);
                        this.activity.runOnUiThread(new UiTask(this.activity, 8, result));
                    }
                    break;
                }
                case BLOCKED: {
                    String message = result.message;
                    // A blank server message falls back to a fixed text, and the block is recorded
                    // with the device id before the dialog shows.
                    if (kotlin.text.StringsKt.isBlank(message)) {
                        message = "Foram detectados 2 acessos em hospedagens diferentes neste dispositivo. Entre em contato com o suporte para liberar novamente este aparelho.";
                    }
                    InitialSplashActivity.recordBlock(this.activity, message, result.detail, this.deviceId);
                    this.activity.runOnUiThread(new DialogTask(this.activity, message, result, 5));
                    break;
                }
                case REJECTED: {
                    // On rejection the separately saved login is tried if it is complete. Success
                    // or forceOpen saves it and continues, a retryable failure asks through a
                    // dialog, and any other failure clears the credentials.
                    InitialSplashActivity.resetSession(this.activity);
                    SavedLogin savedLogin = null;
                    try {
                        savedLogin = SavedLoginStore.load(this.activity);
                    } catch (Exception ignored) {
                    }
                    if (savedLogin != null && savedLogin.isComplete()) {
                        SyncResult savedSync = InitialSplashActivity.syncAccount(this.activity, savedLogin.username, savedLogin.serial, savedLogin.token);
                        if (savedSync.success || this.forceOpen) {
                            InitialSplashActivity.saveCredentials(this.activity, savedLogin.username, savedLogin.serial, savedLogin.token);
                            this.activity.runOnUiThread(new SplashAction(this.activity, 3));
                            break;
                        }
                        if (savedSync.retryable) {
                            this.activity.runOnUiThread(new DialogTask(this.activity, savedLogin, savedSync, 4));
                            break;
                        }
                        InitialSplashActivity.clearCredentials(this.activity);
                    }
                    // Reached when no complete saved login exists or after the credentials have
                    // been cleared.
                    this.activity.runOnUiThread(new SplashAction(this.activity, 4));
                    break;
                }
                case UNREACHABLE:
                    // When the server cannot be reached, an open gate is handled first; complete
                    // stored credentials together with forceOpen then continue without any sync.
                    if (Gate.isOpen(this.gate)) {
                        this.activity.runOnUiThread(new GateTask(this.activity, this.gate, 0));
                        break;
                    }
                    if (!kotlin.text.StringsKt.isBlank(this.username) && !kotlin.text.StringsKt.isBlank(this.serial) && !kotlin.text.StringsKt.isBlank(this.tokenValue) && this.forceOpen) {
                        this.activity.runOnUiThread(new SplashAction(this.activity, 5));
                        break;
                    }
                    // Otherwise continue with the stored credentials below.
                default:
                    // Also covers every status not listed above. A sync needs all three stored
                    // values to be non-blank. When this is reached from UNREACHABLE, forceOpen and
                    // complete credentials never both hold, since that case has already broken
                    // out. Success or forceOpen warms up and continues, a retryable failure goes
                    // to CredentialTask, and otherwise the credentials are cleared.
                    if (!kotlin.text.StringsKt.isBlank(this.username) && !kotlin.text.StringsKt.isBlank(this.serial) && !kotlin.text.StringsKt.isBlank(this.tokenValue)) {
                        SyncResult apiSync = InitialSplashActivity.syncAccount(this.activity, this.username, this.serial, this.tokenValue);
                        if (apiSync.success || this.forceOpen) {
                            try {
                                InitialSplashActivity.warmUp(this.activity);
                            } catch (Exception ignored) {
                            }
                            this.activity.runOnUiThread(new SplashAction(this.activity, 6));
                            break;
                        }
                        if (apiSync.retryable) {
                            this.activity.runOnUiThread(new CredentialTask(this.activity, this.username, this.serial, this.tokenValue, apiSync, 0));
                            break;
                        }
                        InitialSplashActivity.clearCredentials(this.activity);
                    }
                    this.activity.runOnUiThread(new SplashAction(this.activity, 7));
                    break;
            }
        } catch (Exception ignored) {
            // Any exception in the flow, including one from authentication or sync, ends here: an
            // open gate comes first, then complete stored credentials with forceOpen, and
            // otherwise SplashAction 9.
            if (Gate.isOpen(this.gate)) {
                this.activity.runOnUiThread(new GateTask(this.activity, this.gate, 1));
            } else if (!kotlin.text.StringsKt.isBlank(this.username) && !kotlin.text.StringsKt.isBlank(this.serial) && !kotlin.text.StringsKt.isBlank(this.tokenValue) && this.forceOpen) {
                this.activity.runOnUiThread(new SplashAction(this.activity, 8));
            } else {
                this.activity.runOnUiThread(new SplashAction(this.activity, 9));
            }
        }
        return kotlin.Unit.INSTANCE;
    }
}
