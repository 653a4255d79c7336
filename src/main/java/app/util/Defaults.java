/*
 * Holds one shared, read-only empty map under a raw Map type.
 */
package app.util;

import java.util.Collections;
import java.util.Map;

public final class Defaults {
    public static final Map EMPTY_MAP = Collections.emptyMap();

    private Defaults() {
    }
}
