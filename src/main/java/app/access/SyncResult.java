/*
 * Outcome of an account sync: success, whether a retry makes sense, and a message to show.
 */
package app.access;

public final class SyncResult {
    public final boolean success;
    public final boolean retryable;
    public final String message;

    public SyncResult(boolean success, boolean retryable, String message) {
        this.success = success;
        this.retryable = retryable;
        this.message = message;
    }
}
