package app.access;

/** A time until which the app may open without reaching the provider. */
public final class Gate {
    public final long openUntil;

    public Gate(long openUntil) {
        this.openUntil = openUntil;
    }

    public static boolean isOpen(Gate gate) {
        return gate != null && System.currentTimeMillis() < gate.openUntil;
    }
}
