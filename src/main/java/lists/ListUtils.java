/*
 * Wraps Collections.singletonList: a fixed-size, read-only list of one element.
 */
package lists;

import java.util.Collections;
import java.util.List;

public final class ListUtils {
    private ListUtils() {
    }

    public static <T> List<T> singleton(T element) {
        return Collections.singletonList(element);
    }
}
