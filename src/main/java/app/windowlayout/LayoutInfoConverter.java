/* Turns the extension's WindowLayoutInfo into the app's LayoutSnapshot. */
package app.windowlayout;

import android.content.Context;

import androidx.window.extensions.layout.WindowLayoutInfo;

import java.util.ArrayList;
import java.util.Collections;

import layout.LayoutSnapshot;

public final class LayoutInfoConverter {
    private LayoutInfoConverter() {
    }

    public static LayoutSnapshot convert(Context context, WindowLayoutInfo info) {
        // Copying the display features into a new list detaches the snapshot from the info's own
        // list, and the read-only wrapper keeps its users from changing it.
        return new LayoutSnapshot(Collections.unmodifiableList(new ArrayList<>(info.getDisplayFeatures())));
    }
}
