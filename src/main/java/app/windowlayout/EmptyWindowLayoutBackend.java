/*
 * Layout backend with no platform source: addListener immediately gives the listener one snapshot
 * with an empty feature list and keeps no reference, so removeListener has nothing to undo.
 */
package app.windowlayout;

import android.content.Context;

import backend.WindowLayoutBackend;

import collections.EmptyListValue;

import dispatch.ListenerExecutor;

import layout.LayoutSnapshot;

import ui.LayoutListener;

public final class EmptyWindowLayoutBackend implements WindowLayoutBackend {
    @Override
    public final void removeListener(LayoutListener listener) {
    }

    @Override
    public final void addListener(Context context, ListenerExecutor executor, LayoutListener listener) {
        listener.accept(new LayoutSnapshot(EmptyListValue.INSTANCE));
    }
}
