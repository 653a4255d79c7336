/*
 * Routes layout updates from a WindowLayoutComponent to listeners by registering one
 * WindowLayoutCollector per Context directly with the component. Two maps under one lock track
 * context to collector and listener to context. The first listener for a context creates and
 * registers its collector, and removing the last listener unregisters it. Unlike the extensions
 * repository, every context type is registered and no token map is kept.
 */
package app.windowlayout;

import android.content.Context;

import androidx.window.extensions.layout.WindowLayoutComponent;

import backend.WindowLayoutBackend;

import dispatch.ListenerExecutor;

import java.util.LinkedHashMap;
import java.util.Set;
import java.util.concurrent.locks.ReentrantLock;

import ui.LayoutListener;

public final class LegacyWindowLayoutRepository implements WindowLayoutBackend {
    public final LinkedHashMap collectorsByContext;
    public final LinkedHashMap contextsByListener;
    public final ReentrantLock lock;
    public final WindowLayoutComponent windowLayoutComponent;

    public LegacyWindowLayoutRepository(WindowLayoutComponent windowLayoutComponent) {
        this.windowLayoutComponent = windowLayoutComponent;
        this.lock = new ReentrantLock();
        this.collectorsByContext = new LinkedHashMap();
        this.contextsByListener = new LinkedHashMap();
    }

    @Override
    public final void removeListener(LayoutListener listener) {
        LinkedHashMap collectors = this.collectorsByContext;
        LinkedHashMap contexts = this.contextsByListener;
        ReentrantLock reentrantLock = this.lock;
        reentrantLock.lock();
        try {
            Context context = (Context) contexts.get(listener);
            // A listener that was never added, or was already removed, is ignored.
            if (context == null) {
                return;
            }
            WindowLayoutCollector windowLayoutCollector = (WindowLayoutCollector) collectors.get(context);
            if (windowLayoutCollector == null) {
                return;
            }
            Set listeners = windowLayoutCollector.listeners;
            ReentrantLock collectorLock = windowLayoutCollector.lock;
            // Taken inside the repository lock so a concurrent publishLayout never iterates the
            // set while it shrinks.
            collectorLock.lock();
            try {
                listeners.remove(listener);
            } finally {
                collectorLock.unlock();
            }
            contexts.remove(listener);
            // Only the last listener's removal releases the collector; until then the other
            // listeners on the same context keep receiving updates.
            if (listeners.isEmpty()) {
                collectors.remove(context);
                this.windowLayoutComponent.removeWindowLayoutInfoListener(windowLayoutCollector);
            }
        } finally {
            reentrantLock.unlock();
        }
    }

    @Override
    public final void addListener(Context context, ListenerExecutor executor, LayoutListener listener) {
        LinkedHashMap collectors = this.collectorsByContext;
        ReentrantLock reentrantLock = this.lock;
        reentrantLock.lock();
        try {
            WindowLayoutCollector windowLayoutCollector = (WindowLayoutCollector) collectors.get(context);
            LinkedHashMap contexts = this.contextsByListener;
            if (windowLayoutCollector != null) {
                windowLayoutCollector.addListener(listener);
                contexts.put(listener, context);
            } else {
                WindowLayoutCollector newCollector = new WindowLayoutCollector(context);
                collectors.put(context, newCollector);
                contexts.put(listener, context);
                // The listener is added before registration, so a layout the component delivers
                // during addWindowLayoutInfoListener already reaches it.
                newCollector.addListener(listener);
                // The collector itself is the registered consumer, and that same instance is what
                // removeListener later passes to removeWindowLayoutInfoListener.
                this.windowLayoutComponent.addWindowLayoutInfoListener(context, newCollector);
            }
        } finally {
            reentrantLock.unlock();
        }
    }
}
