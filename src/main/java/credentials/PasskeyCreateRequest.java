/* A request to create a passkey, carrying the relying party's WebAuthn creation options as JSON. */
package credentials;

public final class PasskeyCreateRequest {
    public final String requestJson;

    public PasskeyCreateRequest(String requestJson) {
        this.requestJson = requestJson;
    }
}
