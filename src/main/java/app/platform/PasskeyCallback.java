/*
 * Converts credential request outcomes into replies on a platform channel result. Kind 0 handles
 * passkey creation and any other kind handles sign-in. Both paths clear the owner's
 * cancellationSignal before answering, so the manager stops holding the signal of a finished
 * request. A user cancellation is answered as a success with a null value, and every other outcome
 * maps either to one of a few fixed error codes or to the returned JSON.
 */
package app.platform;

import io.flutter.plugin.common.MethodChannel;

import credentialerrors.CreateCancelledError;
import credentialerrors.CreateError;
import credentialerrors.GetCancelledError;
import credentialerrors.GetError;
import credentialerrors.NoCredentialError;

import credentials.CreateResponse;
import credentials.CredentialCallback;
import credentials.GetResponse;
import credentials.PasskeyCreateResponse;
import credentials.PasskeyCredential;

import credentialtypes.BaseCredential;

import runtime.NullChecks;

public final class PasskeyCallback implements CredentialCallback {
    public final MethodChannel.Result callback;
    public final int kind;
    public final PasskeyCredentialManager owner;

    public PasskeyCallback(PasskeyCredentialManager owner, MethodChannel.Result callback, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public final void onError(Object obj) {
        switch (this.kind) {
            case 0:
                CreateError createError = (CreateError) obj;
                NullChecks.checkParameter(createError, "error");
                // Cleared on every creation outcome, success or failure, before the channel is
                // answered.
                this.owner.cancellationSignal = null;
                boolean creationCancelled = createError instanceof CreateCancelledError;
                MethodChannel.Result creationResult = this.callback;
                if (creationCancelled) {
                    // Cancellation is answered as a null success, so the caller receives no error
                    // code for it.
                    creationResult.success(null);
                    return;
                } else {
                    // Every creation error that is not a cancellation collapses into the one
                    // creation_failed code, including the no-provider and unsupported-device
                    // failures raised by the manager.
                    creationResult.error("creation_failed", "Android could not create a passkey on this device.", null);
                    return;
                }
            default:
                GetError getError = (GetError) obj;
                NullChecks.checkParameter(getError, "error");
                this.owner.cancellationSignal = null;
                boolean signInCancelled = getError instanceof GetCancelledError;
                MethodChannel.Result signInResult = this.callback;
                if (signInCancelled) {
                    signInResult.success(null);
                } else if (getError instanceof NoCredentialError) {
                    signInResult.error("no_credential", "No matching passkey is available on this device.", null);
                } else {
                    signInResult.error("authentication_failed", "Android could not sign in with a passkey.", null);
                }
        }
    }

    @Override
    public final void onResult(Object obj) {
        switch (this.kind) {
            case 0:
                CreateResponse createResponse = (CreateResponse) obj;
                NullChecks.checkParameter(createResponse, "response");
                this.owner.cancellationSignal = null;
                // A create response of any other type is answered as unexpected_credential instead
                // of being cast.
                PasskeyCreateResponse passkeyResponse = createResponse instanceof PasskeyCreateResponse ? (PasskeyCreateResponse) createResponse : null;
                MethodChannel.Result creationResult = this.callback;
                if (passkeyResponse == null) {
                    creationResult.error("unexpected_credential", "The provider did not return a passkey.", null);
                    return;
                } else {
                    // On success the channel receives the registration JSON taken from the
                    // response.
                    creationResult.success(passkeyResponse.registrationJson);
                    return;
                }
            default:
                GetResponse getResponse = (GetResponse) obj;
                NullChecks.checkParameter(getResponse, "response");
                this.owner.cancellationSignal = null;
                BaseCredential credential = getResponse.credential;
                // The same guard applies to sign-in: only a passkey credential yields its
                // authentication JSON, and any other credential type returns
                // unexpected_credential.
                PasskeyCredential passkeyCredential = credential instanceof PasskeyCredential ? (PasskeyCredential) credential : null;
                MethodChannel.Result signInResult = this.callback;
                if (passkeyCredential == null) {
                    signInResult.error("unexpected_credential", "The provider did not return a passkey.", null);
                    return;
                } else {
                    signInResult.success(passkeyCredential.authenticationJson);
                    return;
                }
        }
    }
}
