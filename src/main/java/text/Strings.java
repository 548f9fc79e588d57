/*
 * Gives Java code Kotlin's trim, which drops leading and trailing whitespace as Kotlin defines it,
 * and String.contains.
 */
package text;

import kotlin.text.StringsKt;

public final class Strings {
    private Strings() {
    }

    public static CharSequence trim(String value) {
        return StringsKt.trim((CharSequence) value);
    }

    public static boolean contains(String value, String part) {
        return value.contains(part);
    }
}
