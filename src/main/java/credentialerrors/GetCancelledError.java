/*
 * A GetError that stands for a cancelled sign-in, with its message.
 */
package credentialerrors;

public final class GetCancelledError extends GetError {
    public GetCancelledError(String message) {
        super(message);
    }
}
