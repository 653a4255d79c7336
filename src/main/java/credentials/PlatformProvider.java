/* A credential provider: each request is answered once through the callback, on the executor. */
package credentials;

import android.content.Context;
import android.os.CancellationSignal;

import java.util.concurrent.Executor;

public interface PlatformProvider {
    void onCreateCredential(Context context, PasskeyCreateRequest request, CancellationSignal cancellationSignal, Executor executor, CredentialCallback callback);

    void onGetCredential(Context context, GetRequest request, CancellationSignal cancellationSignal, Executor executor, CredentialCallback callback);
}
