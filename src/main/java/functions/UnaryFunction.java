/*
 * A function of one untyped argument; ListenerAdapter hands it each layout value.
 */
package functions;

public interface UnaryFunction {
    Object apply(Object value);
}
