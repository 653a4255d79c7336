/*
 * Subscribes a callback to a component's window layouts for an Activity. The component is reached
 * by reflection, through its addWindowLayoutInfoListener(Activity, java.util.function.Consumer)
 * and removeWindowLayoutInfoListener(java.util.function.Consumer) methods; the Subscription it
 * returns holds the registered consumer and the method that removes it.
 */
package extensions;

import android.app.Activity;

import functions.UnaryFunction;

import java.lang.reflect.Method;
import java.util.function.Consumer;

import subscription.Subscription;

public final class ListenerAdapter {
    public Subscription subscribe(Object component, Class valueType, Activity activity, UnaryFunction callback) {
        Consumer<Object> listener = value -> callback.apply(valueType.cast(value));
        try {
            Class<?> componentClass = component.getClass();
            componentClass.getMethod("addWindowLayoutInfoListener", Activity.class, Consumer.class).invoke(component, activity, listener);
            Method removeMethod = componentClass.getMethod("removeWindowLayoutInfoListener", Consumer.class);
            return new Subscription(component, removeMethod, listener);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("The window layout component cannot take listeners", e);
        }
    }
}
