/*
 * Bridges a WindowLayoutInfo callback to the collector held as the bound receiver, forwarding each
 * value to publishLayout and returning the unit value; ExtensionsWindowLayoutRepository creates
 * one per collector for Activity contexts.
 */
package app.windowlayout;

import androidx.window.extensions.layout.WindowLayoutInfo;

import core.UnitValue;

import functions.UnaryFunction;

import runtime.BoundFunctionReference;
import runtime.NullChecks;

public final class WindowLayoutInfoAdapter extends BoundFunctionReference implements UnaryFunction {
    @Override
    public final Object apply(Object obj) {
        WindowLayoutInfo windowLayoutInfo = (WindowLayoutInfo) obj;
        // A null info fails here, before the collector is touched.
        NullChecks.checkParameter(windowLayoutInfo, "p0");
        ((WindowLayoutCollector) this.receiver).publishLayout(windowLayoutInfo);
        return UnitValue.INSTANCE;
    }

    public WindowLayoutInfoAdapter(int arity, Object receiver, Class owner, String name, String signature, int flags, int mode) {
        super(arity, receiver, owner, name, signature, flags, mode);
    }
}
