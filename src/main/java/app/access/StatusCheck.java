/*
 * Answer of the account status check: a flag and the message for the dialog.
 */
package app.access;

public final class StatusCheck {
    public final boolean flagged;
    public final String message;

    public StatusCheck(boolean flagged, String message) {
        this.flagged = flagged;
        this.message = message;
    }
}
