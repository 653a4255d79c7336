/* A listener registered with a component, and the method that removes it again. */
package subscription;

import java.lang.reflect.Method;

public final class Subscription {
    public final Object component;
    public final Method removeMethod;
    public final Object listener;

    public Subscription(Object component, Method removeMethod, Object listener) {
        this.component = component;
        this.removeMethod = removeMethod;
        this.listener = listener;
    }
}
