/*
 * Literal, left to right and non-overlapping: replacing aa with b in aaa gives ba.
 */
package text;

public final class StringEdits {
    private StringEdits() {
    }

    // Replaces every literal occurrence.
    public static String replace(String value, String oldValue, String newValue) {
        return value.replace(oldValue, newValue);
    }
}
