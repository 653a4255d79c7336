/*
 * A GetError for a sign-in that found no credential to answer with.
 */
package credentialerrors;

public final class NoCredentialError extends GetError {
    public NoCredentialError(String message) {
        super(message);
    }
}
