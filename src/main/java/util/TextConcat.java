/*
 * Joins prefix, decimal int and suffix: concat("a", -3, "b") gives a-3b.
 */
package util;

public final class TextConcat {
    private TextConcat() {
    }

    public static String concat(String prefix, int value, String suffix) {
        return prefix + value + suffix;
    }
}
