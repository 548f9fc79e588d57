package collections;

import java.util.StringJoiner;

public final class CollectionUtils {
    private CollectionUtils() {
    }

    // Joins the items' strings; a null prefix or postfix is none. `defaults` flags the arguments
    // the caller left at their defaults, which the nulls already give.
    public static String joinToString(Iterable<?> items, CharSequence separator, CharSequence prefix,
            CharSequence postfix, CharSequence truncated, int defaults) {
        StringJoiner joiner = new StringJoiner(separator, prefix == null ? "" : prefix, postfix == null ? "" : postfix);
        for (Object item : items) {
            joiner.add(String.valueOf(item));
        }
        return joiner.toString();
    }
}
