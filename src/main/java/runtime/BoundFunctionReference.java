/*
 * A reference to a method bound to a receiver; the subclass calls the method on the receiver. The
 * owner, name, signature and flags describe the method and are not needed to call it.
 */
package runtime;

public abstract class BoundFunctionReference {
    public final Object receiver;

    protected BoundFunctionReference(int arity, Object receiver, Class owner, String name, String signature, int flags, int mode) {
        this.receiver = receiver;
    }
}
