package text;

public final class StringChecks {
    public static boolean isBlank(CharSequence value) {
        return value.toString().trim().isEmpty();
    }

    public static boolean textEquals(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }
}
