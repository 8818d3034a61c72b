/*
 * Immutable value holding a single count, with equality, hashing and text form all derived from
 * that one int.
 */
package app.access;

public final class CategoryPayload {
    public final int count;

    public CategoryPayload(int count) {
        this.count = count;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof CategoryPayload)) {
            return false;
        }
        return count == ((CategoryPayload) other).count;
    }

    @Override
    public final int hashCode() {
        // The count itself serves as the hash, so equal payloads always hash equally, as equals
        // requires.
        return count;
    }

    @Override
    public final String toString() {
        return "CategoryPayload(count=" + count + ")";
    }
}
