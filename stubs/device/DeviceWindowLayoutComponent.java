/*
 * Stand-in for a device's window-layout extension: it keeps the listeners of each Context and
 * lets its caller publish a layout to the listeners of one Context.
 */
package device;

import android.app.Activity;
import android.content.Context;

import androidx.window.extensions.layout.WindowLayoutComponent;
import androidx.window.extensions.layout.WindowLayoutInfo;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

public final class DeviceWindowLayoutComponent implements WindowLayoutComponent {
    /** Each listener, of either Consumer type, with the Context it listens to. */
    private final Map<Object, Context> listeners = new LinkedHashMap<>();

    @Override
    public synchronized void addWindowLayoutInfoListener(Activity activity, Consumer<WindowLayoutInfo> consumer) {
        listeners.put(consumer, activity);
    }

    @Override
    public synchronized void removeWindowLayoutInfoListener(Consumer<WindowLayoutInfo> consumer) {
        listeners.remove(consumer);
    }

    @Override
    public synchronized void addWindowLayoutInfoListener(Context context, androidx.window.extensions.core.util.function.Consumer<WindowLayoutInfo> consumer) {
        listeners.put(consumer, context);
    }

    @Override
    public synchronized void removeWindowLayoutInfoListener(androidx.window.extensions.core.util.function.Consumer<WindowLayoutInfo> consumer) {
        listeners.remove(consumer);
    }

    /** How many listeners the context has. */
    public synchronized int listenerCount(Context context) {
        int count = 0;
        for (Context listening : listeners.values()) {
            if (listening == context) {
                count++;
            }
        }
        return count;
    }

    /** Hands the layout to every listener of the context. */
    @SuppressWarnings("unchecked")
    public void publish(Context context, WindowLayoutInfo info) {
        List<Object> targets = new ArrayList<>();
        synchronized (this) {
            for (Map.Entry<Object, Context> entry : listeners.entrySet()) {
                if (entry.getValue() == context) {
                    targets.add(entry.getKey());
                }
            }
        }
        for (Object target : targets) {
            if (target instanceof Consumer) {
                ((Consumer<WindowLayoutInfo>) target).accept(info);
            } else {
                ((androidx.window.extensions.core.util.function.Consumer<WindowLayoutInfo>) target).accept(info);
            }
        }
    }
}
