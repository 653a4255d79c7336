/*
 * Answers the passkeys channel: createPasskey and getPasskey take the WebAuthn request as
 * requestJson. Each call gets a new CancellationSignal, stored in the manager's
 * cancellationSignal first so that MainActivity.onDestroy can cancel a pending request.
 */
package app.platform;

import android.os.CancellationSignal;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

public final class PasskeyChannelHandler implements MethodChannel.MethodCallHandler {
    public final PasskeyCredentialManager manager;

    public PasskeyChannelHandler(int kind, PasskeyCredentialManager manager) {
        this.manager = manager;
    }

    @Override
    public final void onMethodCall(MethodCall methodCall, MethodChannel.Result result) throws Exception {
        String method = methodCall.method;
        if (!"createPasskey".equals(method) && !"getPasskey".equals(method)) {
            result.notImplemented();
            return;
        }
        String requestJson = methodCall.argument("requestJson");
        if (requestJson == null) {
            result.error("invalid_request", "The passkey request JSON was missing.", null);
            return;
        }
        CancellationSignal cancellationSignal = new CancellationSignal();
        this.manager.cancellationSignal = cancellationSignal;
        if ("createPasskey".equals(method)) {
            this.manager.createPasskey(requestJson, cancellationSignal, result);
        } else {
            this.manager.getPasskey(requestJson, cancellationSignal, result);
        }
    }
}
