/*
 * Equality that accepts nulls: two nulls match, one null never does.
 */
package app.util;

import java.util.Objects;

public final class Checks {
    private Checks() {
    }

    public static boolean equal(Object first, Object second) {
        return Objects.equals(first, second);
    }
}
