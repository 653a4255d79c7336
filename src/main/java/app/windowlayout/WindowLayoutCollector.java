/*
 * Fans one stream of WindowLayoutInfo out to a set of listeners for a single Context. Each
 * incoming value is converted once using that context, cached as lastLayout and pushed to every
 * listener. A listener added later first receives the cached layout, so it does not have to wait
 * for the next change. One lock guards both the cache and the listener set.
 */
package app.windowlayout;

import android.content.Context;

import androidx.window.extensions.core.util.function.Consumer;
import androidx.window.extensions.layout.WindowLayoutInfo;

import consumers.ValueConsumer;

import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.concurrent.locks.ReentrantLock;

import layout.LayoutSnapshot;

import runtime.NullChecks;

import ui.LayoutListener;

public final class WindowLayoutCollector implements ValueConsumer, Consumer {
    public final Context context;
    /**
     * Null until the first publish; addListener skips the replay while it is null.
     */
    public LayoutSnapshot lastLayout;
    public final ReentrantLock lock;
    public final LinkedHashSet listeners;

    public WindowLayoutCollector(Context context) {
        this.context = context;
        this.lock = new ReentrantLock();
        this.listeners = new LinkedHashSet();
    }

    public final void publishLayout(WindowLayoutInfo windowLayoutInfo) {
        NullChecks.checkParameter(windowLayoutInfo, "value");
        ReentrantLock reentrantLock = this.lock;
        reentrantLock.lock();
        try {
            this.lastLayout = LayoutInfoConverter.convert(this.context, windowLayoutInfo);
            Iterator it = this.listeners.iterator();
            // Listeners run while the lock is held, so a listener that blocks delays every other
            // publish and addListener on this collector.
            while (it.hasNext()) {
                ((ValueConsumer) it.next()).accept(this.lastLayout);
            }
            reentrantLock.unlock();
        } catch (Throwable th) {
            reentrantLock.unlock();
            throw th;
        }
    }

    @Override
    public final void accept(Object obj) {
        publishLayout((WindowLayoutInfo) obj);
    }

    public final void addListener(LayoutListener listener) {
        ReentrantLock reentrantLock = this.lock;
        reentrantLock.lock();
        try {
            LayoutSnapshot layout = this.lastLayout;
            if (layout != null) {
                listener.accept(layout);
            }
            this.listeners.add(listener);
            reentrantLock.unlock();
        } catch (Throwable th) {
            reentrantLock.unlock();
            throw th;
        }
    }
}
