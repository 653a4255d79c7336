/*
 * Checked base of the creation errors, built only through subclasses with a message.
 */
package credentialerrors;

public abstract class CreateError extends Exception {
    protected CreateError(String message) {
        super(message);
    }
}
