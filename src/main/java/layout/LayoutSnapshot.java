/* A window's layout: the display features, such as folds and hinges, that cross it. */
package layout;

import java.util.List;

public final class LayoutSnapshot {
    public final List displayFeatures;

    public LayoutSnapshot(List displayFeatures) {
        this.displayFeatures = displayFeatures;
    }
}
