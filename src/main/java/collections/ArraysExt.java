package collections;

import java.util.Arrays;
import java.util.List;

public final class ArraysExt {
    private ArraysExt() {
    }

    public static <T> List<T> asList(T[] items) {
        return Arrays.asList(items);
    }
}
