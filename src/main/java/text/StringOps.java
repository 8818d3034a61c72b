package text;

public final class StringOps {
    public static CharSequence trim(CharSequence value) {
        return value.toString().trim();
    }
}
