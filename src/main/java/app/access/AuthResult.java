/*
 * Carries the outcome of a login request: one of four statuses, the username, serial and token to
 * store, and a message and detail to show.
 */
package app.access;

public final class AuthResult {
    public enum Status { OK, BLOCKED, REJECTED, UNREACHABLE }

    public final Status status;
    public final String username;
    public final String serial;
    public final String token;
    public final String message;
    public final String detail;

    public AuthResult(Status status, String username, String serial, String token, String message, String detail) {
        this.status = status;
        this.username = username;
        this.serial = serial;
        this.token = token;
        this.message = message;
        this.detail = detail;
    }
}
