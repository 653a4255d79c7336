/* A value computed by its initializer on the first get and kept for every later one. */
package core;

import functions.NullaryFunction;

public final class LazyValue {
    private NullaryFunction initializer;
    private Object value;

    public LazyValue(NullaryFunction initializer) {
        this.initializer = initializer;
    }

    public synchronized Object get() {
        if (initializer != null) {
            value = initializer.call();
            initializer = null;
        }
        return value;
    }
}
