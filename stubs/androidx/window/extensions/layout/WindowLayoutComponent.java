/*
 * Stand-in for the device's window-layout extension, which no registry serves: the component a
 * device hands out to report each window's layout to listeners.
 */
package androidx.window.extensions.layout;

import android.app.Activity;
import android.content.Context;

import java.util.function.Consumer;

public interface WindowLayoutComponent {
    void addWindowLayoutInfoListener(Activity activity, Consumer<WindowLayoutInfo> consumer);

    void removeWindowLayoutInfoListener(Consumer<WindowLayoutInfo> consumer);

    void addWindowLayoutInfoListener(Context context, androidx.window.extensions.core.util.function.Consumer<WindowLayoutInfo> consumer);

    void removeWindowLayoutInfoListener(androidx.window.extensions.core.util.function.Consumer<WindowLayoutInfo> consumer);
}
