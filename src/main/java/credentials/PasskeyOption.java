/* A sign-in option for a passkey, carrying the relying party's WebAuthn request options as JSON. */
package credentials;

public final class PasskeyOption {
    public final String requestJson;

    public PasskeyOption(String requestJson) {
        this.requestJson = requestJson;
    }
}
