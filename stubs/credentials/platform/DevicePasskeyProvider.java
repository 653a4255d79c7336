/*
 * Stand-in for the device's platform passkey service (a sign-in service, not rebuilt here). It
 * keeps the passkeys it creates per relying-party id for the life of the process. Creation answers
 * WebAuthn registration JSON with a new credential id and the request's challenge; sign-in answers
 * authentication JSON for a stored passkey of the request's rpId. Every answer goes through the
 * given executor, and a request whose signal was cancelled by then answers the cancelled error.
 */
package credentials.platform;

import android.content.Context;
import android.os.CancellationSignal;

import credentialerrors.CreateCancelledError;
import credentialerrors.CreateFailure;
import credentialerrors.GetCancelledError;
import credentialerrors.GetFailure;
import credentialerrors.NoCredentialError;

import credentials.CredentialCallback;
import credentials.GetRequest;
import credentials.GetResponse;
import credentials.PasskeyCreateRequest;
import credentials.PasskeyCreateResponse;
import credentials.PasskeyCredential;
import credentials.PasskeyOption;
import credentials.PlatformProvider;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;

import org.json.JSONException;
import org.json.JSONObject;

public final class DevicePasskeyProvider implements PlatformProvider {
    /** Passkeys by relying-party id, each a JSON object with its credential id and user handle. */
    private static final Map<String, List<JSONObject>> PASSKEYS = new HashMap<>();
    private static final SecureRandom RANDOM = new SecureRandom();

    public DevicePasskeyProvider(Context context) {
    }

    @Override
    public void onCreateCredential(Context context, PasskeyCreateRequest request, CancellationSignal cancellationSignal, Executor executor, CredentialCallback callback) {
        executor.execute(() -> {
            if (cancellationSignal != null && cancellationSignal.isCanceled()) {
                callback.onError(new CreateCancelledError("The passkey creation was cancelled."));
                return;
            }
            try {
                JSONObject options = new JSONObject(request.requestJson);
                String rpId = options.getJSONObject("rp").getString("id");
                String credentialId = encode(randomBytes());
                JSONObject passkey = new JSONObject().put("id", credentialId).put("userHandle", options.getJSONObject("user").getString("id"));
                synchronized (PASSKEYS) {
                    PASSKEYS.computeIfAbsent(rpId, key -> new ArrayList<>()).add(passkey);
                }
                JSONObject response = new JSONObject().put("clientDataJSON", clientData("webauthn.create", options.getString("challenge")));
                callback.onResult(new PasskeyCreateResponse(credential(credentialId).put("response", response).toString()));
            } catch (JSONException e) {
                callback.onError(new CreateFailure(1, e.getMessage()));
            }
        });
    }

    @Override
    public void onGetCredential(Context context, GetRequest request, CancellationSignal cancellationSignal, Executor executor, CredentialCallback callback) {
        executor.execute(() -> {
            if (cancellationSignal != null && cancellationSignal.isCanceled()) {
                callback.onError(new GetCancelledError("The passkey sign-in was cancelled."));
                return;
            }
            try {
                JSONObject options = new JSONObject(((PasskeyOption) request.options.get(0)).requestJson);
                List<JSONObject> stored;
                synchronized (PASSKEYS) {
                    stored = PASSKEYS.get(options.getString("rpId"));
                }
                if (stored == null) {
                    callback.onError(new NoCredentialError("No passkey is stored for this relying party."));
                    return;
                }
                JSONObject passkey = stored.get(0);
                JSONObject response = new JSONObject()
                        .put("clientDataJSON", clientData("webauthn.get", options.getString("challenge")))
                        .put("userHandle", passkey.getString("userHandle"));
                callback.onResult(new GetResponse(new PasskeyCredential(credential(passkey.getString("id")).put("response", response).toString())));
            } catch (JSONException e) {
                callback.onError(new GetFailure(1, e.getMessage()));
            }
        });
    }

    private static JSONObject credential(String credentialId) throws JSONException {
        return new JSONObject().put("id", credentialId).put("rawId", credentialId).put("type", "public-key");
    }

    /** WebAuthn client data: its JSON, base64url-encoded as the protocol carries it. */
    private static String clientData(String type, String challenge) throws JSONException {
        String json = new JSONObject().put("type", type).put("challenge", challenge).toString();
        return encode(json.getBytes(StandardCharsets.UTF_8));
    }

    private static byte[] randomBytes() {
        byte[] bytes = new byte[16];
        RANDOM.nextBytes(bytes);
        return bytes;
    }

    private static String encode(byte[] bytes) {
        return Base64.getUrlEncoder().withoutPadding().encodeToString(bytes);
    }
}
