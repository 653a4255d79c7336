/* A sign-in request: the credential options the user may answer with. */
package credentials;

import java.util.List;

public final class GetRequest {
    public final List options;

    public GetRequest(List options) {
        this.options = options;
    }
}
