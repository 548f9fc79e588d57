package collections;

import java.util.Collection;

public final class IterablesExt {
    private IterablesExt() {
    }

    // The size of a collection, or 10 for any other iterable: a capacity to start a list with.
    public static int sizeOrDefault(Iterable<?> items) {
        return items instanceof Collection ? ((Collection<?>) items).size() : 10;
    }
}
