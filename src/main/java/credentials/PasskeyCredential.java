/*
 * A sign-in credential that carries the passkey's authentication answer as JSON, for GetResponse
 * to hold.
 */
package credentials;

import credentialtypes.BaseCredential;

public final class PasskeyCredential extends BaseCredential {
    public final String authenticationJson;

    public PasskeyCredential(String authenticationJson) {
        this.authenticationJson = authenticationJson;
    }
}
