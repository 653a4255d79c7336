/*
 * A callback that takes one untyped value and returns nothing.
 */
package consumers;

public interface ValueConsumer {
    void accept(Object value);
}
