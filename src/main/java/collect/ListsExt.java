package collect;

import java.util.Collections;
import java.util.List;

public final class ListsExt {
    private ListsExt() {
    }

    public static <T> List<T> listOf(T item) {
        return Collections.singletonList(item);
    }
}
