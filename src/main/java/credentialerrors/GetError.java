/*
 * Checked base of the sign-in errors, built only through subclasses with a message.
 */
package credentialerrors;

public abstract class GetError extends Exception {
    protected GetError(String message) {
        super(message);
    }
}
