/*
 * Deadline in epoch milliseconds; isOpen is true only for a non-null gate before that time.
 */
package app.access;

public final class Gate {
    public final long openUntil;

    public Gate(long openUntil) {
        this.openUntil = openUntil;
    }

    public static boolean isOpen(Gate gate) {
        return gate != null && System.currentTimeMillis() < gate.openUntil;
    }
}
