/*
 * A creation response that carries the new passkey's registration as JSON.
 */
package credentials;

public final class PasskeyCreateResponse extends CreateResponse {
    public final String registrationJson;

    public PasskeyCreateResponse(String registrationJson) {
        this.registrationJson = registrationJson;
    }
}
