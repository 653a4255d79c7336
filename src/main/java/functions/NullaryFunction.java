/*
 * A function of no arguments; LazyValue calls it once for its value.
 */
package functions;

public interface NullaryFunction {
    Object call();
}
