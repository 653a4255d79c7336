/* The answer to a sign-in request: the credential the user chose. */
package credentials;

import credentialtypes.BaseCredential;

public final class GetResponse {
    public final BaseCredential credential;

    public GetResponse(BaseCredential credential) {
        this.credential = credential;
    }
}
