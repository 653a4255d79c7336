/* Receives a request's response, or its error. */
package credentials;

public interface CredentialCallback {
    void onResult(Object response);

    void onError(Object error);
}
