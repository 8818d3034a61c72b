/*
 * Login saved from an earlier session.
 */
package app.access;

public final class SavedLogin {
    public final String username;
    public final String serial;
    public final String token;

    public SavedLogin(String username, String serial, String token) {
        this.username = username;
        this.serial = serial;
        this.token = token;
    }

    /**
     * Complete only when none of username, serial and token is blank. The store loads missing
     * values as empty strings, and those count as blank.
     */
    public final boolean isComplete() {
        return !kotlin.text.StringsKt.isBlank(username) && !kotlin.text.StringsKt.isBlank(serial) && !kotlin.text.StringsKt.isBlank(token);
    }
}
