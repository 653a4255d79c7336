/*
 * A CreateError that stands for a cancelled creation, with its message.
 */
package credentialerrors;

public final class CreateCancelledError extends CreateError {
    public CreateCancelledError(String message) {
        super(message);
    }
}
