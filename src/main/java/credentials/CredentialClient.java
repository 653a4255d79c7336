/* The client that passkey requests start from; providers are looked up with its context. */
package credentials;

import android.content.Context;

public final class CredentialClient {
    public final Context context;

    public CredentialClient(Context context) {
        this.context = context;
    }
}
