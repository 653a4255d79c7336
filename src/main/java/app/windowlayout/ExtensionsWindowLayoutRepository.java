/*
 * Routes layout updates from a WindowLayoutComponent to listeners and shares one
 * WindowLayoutCollector per Context. Three maps under a single lock hold the bookkeeping: context
 * to collector, listener to context, and collector to the subscription token returned by the
 * listener adapter. addListener creates a collector for the first listener on a context. It
 * subscribes that collector for an Activity, and for any other context it publishes one empty
 * layout instead. removeListener drops the listener, and when a collector's set empties it removes
 * the collector and unsubscribes it through the stored token.
 */
package app.windowlayout;

import android.app.Activity;
import android.content.Context;

import androidx.window.extensions.layout.WindowLayoutComponent;
import androidx.window.extensions.layout.WindowLayoutInfo;

import backend.WindowLayoutBackend;

import collections.EmptyListValue;

import dispatch.ListenerExecutor;

import extensions.ListenerAdapter;

import java.util.LinkedHashMap;
import java.util.Set;
import java.util.concurrent.locks.ReentrantLock;

import runtime.ClassReferences;

import subscription.Subscription;

import ui.LayoutListener;

public final class ExtensionsWindowLayoutRepository implements WindowLayoutBackend {
    public final ListenerAdapter adapterFactory;
    public final LinkedHashMap collectorsByContext;
    public final LinkedHashMap contextsByListener;
    public final ReentrantLock lock;
    /**
     * Holds entries only for collectors whose context was an Activity; non-Activity collectors
     * never get a token.
     */
    public final LinkedHashMap tokensByCollector;
    public final WindowLayoutComponent windowLayoutComponent;

    public ExtensionsWindowLayoutRepository(WindowLayoutComponent windowLayoutComponent, ListenerAdapter listenerAdapter) {
        this.windowLayoutComponent = windowLayoutComponent;
        this.adapterFactory = listenerAdapter;
        this.lock = new ReentrantLock();
        this.collectorsByContext = new LinkedHashMap();
        this.contextsByListener = new LinkedHashMap();
        this.tokensByCollector = new LinkedHashMap();
    }

    @Override
    public final void removeListener(LayoutListener listener) {
        LinkedHashMap collectors = this.collectorsByContext;
        LinkedHashMap contexts = this.contextsByListener;
        ReentrantLock reentrantLock = this.lock;
        reentrantLock.lock();
        try {
            Context context = (Context) contexts.get(listener);
            // Unknown listeners, including ones already removed, return without effect.
            if (context == null) {
                return;
            }
            WindowLayoutCollector windowLayoutCollector = (WindowLayoutCollector) collectors.get(context);
            if (windowLayoutCollector == null) {
                return;
            }
            Set listeners = windowLayoutCollector.listeners;
            ReentrantLock collectorLock = windowLayoutCollector.lock;
            // The collector's own lock is taken inside the repository lock so removal cannot
            // interleave with a publishLayout iterating the same set.
            collectorLock.lock();
            try {
                listeners.remove(listener);
            } finally {
                collectorLock.unlock();
            }
            contexts.remove(listener);
            if (listeners.isEmpty()) {
                collectors.remove(context);
                // A null result means the context was not an Activity, so there is no subscription
                // to undo.
                Subscription subscription = (Subscription) this.tokensByCollector.remove(windowLayoutCollector);
                if (subscription != null) {
                    try {
                        subscription.removeMethod.invoke(subscription.component, subscription.listener);
                    } catch (Throwable thrown) {
                        // Any throwable from the reflective removal propagates unchecked, and the
                        // finally block still releases the repository lock.
                        throw rethrow(thrown);
                    }
                }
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
                // A further listener on the same context joins the existing collector, which first
                // replays its last layout to it if one exists.
                windowLayoutCollector.addListener(listener);
                contexts.put(listener, context);
            } else {
                WindowLayoutCollector newCollector = new WindowLayoutCollector(context);
                collectors.put(context, newCollector);
                contexts.put(listener, context);
                newCollector.addListener(listener);
                if (context instanceof Activity) {
                    // The adapter binds newCollector as its receiver, so platform callbacks for
                    // this Activity land in that collector's publishLayout.
                    this.tokensByCollector.put(newCollector, this.adapterFactory.subscribe(this.windowLayoutComponent, ClassReferences.of(WindowLayoutInfo.class), (Activity) context, new WindowLayoutInfoAdapter(1, newCollector, WindowLayoutCollector.class, "accept", "accept(Landroidx/window/extensions/layout/WindowLayoutInfo;)V", 0, 0)));
                } else {
                    // Non-Activity contexts get one empty layout. It is published after the
                    // listener was added, so it reaches that listener and is cached for later
                    // ones.
                    newCollector.publishLayout(new WindowLayoutInfo(EmptyListValue.INSTANCE));
                }
            }
        } finally {
            reentrantLock.unlock();
        }
    }

    // Rethrows checked exceptions from the reflective call unchanged.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
