/*
 * Result of the licence server check: whether the key is valid and the message to show.
 */
package app.access;

public final class LicenseCheck {
    public final boolean valid;
    public final String message;

    public LicenseCheck(boolean valid, String message) {
        this.valid = valid;
        this.message = message;
    }
}
