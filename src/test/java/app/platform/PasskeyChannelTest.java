/*
 * Robolectric tests that drive the passkeys method channel of a set-up MainActivity the way Dart
 * would, through DartConsole, and check the JSON, error codes and reply kinds that come back.
 * Requests are hand-built WebAuthn options; a passkey created in a test can be signed in with
 * later in that test, since both calls go to the same activity.
 */
package app.platform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.solvivio.app.DartConsole;
import com.solvivio.app.DartConsole.Reply;
import com.solvivio.app.MainActivity;

import io.flutter.plugin.common.MethodCall;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class PasskeyChannelTest {
    private static final String PASSKEYS = "com.solvivio.app/passkeys";

    /**
     * JUnit makes a new test instance per test, so each test drives its own freshly set-up
     * activity.
     */
    private final ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();

    private Reply call(String method, String requestJson) {
        return DartConsole.call(controller.get(), PASSKEYS, method, Map.of("requestJson", requestJson));
    }

    private static String creation(String rpId, String challenge) {
        return "{\"challenge\":\"" + challenge + "\",\"rp\":{\"id\":\"" + rpId + "\",\"name\":\"Bank\"},\"user\":{\"id\":\"dXNlcg\",\"name\":\"ann\"}}";
    }

    private static String signIn(String rpId, String challenge) {
        return "{\"challenge\":\"" + challenge + "\",\"rpId\":\"" + rpId + "\"}";
    }

    /**
     * clientDataJSON arrives base64url-encoded, so it is decoded with the URL-safe alphabet and
     * parsed as JSON.
     */
    private static JSONObject clientData(JSONObject credential) throws Exception {
        String encoded = credential.getJSONObject("response").getString("clientDataJSON");
        return new JSONObject(new String(Base64.getUrlDecoder().decode(encoded), StandardCharsets.UTF_8));
    }

    @Test
    public void createdPasskeySignsIn() throws Exception {
        JSONObject registration = new JSONObject((String) call("createPasskey", creation("bank.example", "c1")).value);
        assertEquals("public-key", registration.getString("type"));
        assertEquals("c1", clientData(registration).getString("challenge"));
        assertEquals("webauthn.create", clientData(registration).getString("type"));

        JSONObject authentication = new JSONObject((String) call("getPasskey", signIn("bank.example", "c2")).value);
        // A matching credential id shows that sign-in found the passkey just created for the same
        // rp id.
        assertEquals(registration.getString("id"), authentication.getString("id"));
        assertEquals("c2", clientData(authentication).getString("challenge"));
        assertEquals("dXNlcg", authentication.getJSONObject("response").getString("userHandle"));
    }

    @Test
    public void failuresAnswerTheirErrorCodes() {
        assertEquals("no_credential", call("getPasskey", signIn("unknown.example", "c")).code);
        assertEquals("creation_failed", call("createPasskey", "not json").code);
        // An empty object names no challenge or rp, so it fails as a bad sign-in rather than
        // answering no_credential.
        assertEquals("authentication_failed", call("getPasskey", "{}").code);
        // With no requestJson argument the handler answers invalid_request before any provider is
        // reached.
        assertEquals("invalid_request", DartConsole.call(controller.get(), PASSKEYS, "getPasskey", Map.of()).code);
        assertEquals("not implemented", DartConsole.call(controller.get(), PASSKEYS, "deletePasskey", Map.of()).kind);
    }

    @Test
    public void watchesCannotCreatePasskeys() {
        // Marking the device as a watch makes creation fail, so the sign-in after it finds
        // nothing.
        shadowOf(controller.get().getPackageManager()).setSystemFeature("android.hardware.type.watch", true);
        assertEquals("creation_failed", call("createPasskey", creation("watch.example", "c")).code);
        assertEquals("no_credential", call("getPasskey", signIn("watch.example", "c")).code);
    }

    @Test
    public void destroyingTheActivityCancelsAPendingRequest() {
        Reply reply = new Reply();
        // Sending through the messenger directly keeps hold of the Reply, so its state can be
        // checked before and after destroy.
        controller.get().getFlutterEngine().getDartExecutor().getBinaryMessenger().handleMessageFromDart(PASSKEYS,
                new MethodCall("createPasskey", Map.of("requestJson", creation("pending.example", "c"))), reply);
        assertEquals("pending", reply.kind);

        controller.destroy();
        // Running the main looper's queued tasks lets the cancelled request's answer arrive before
        // the asserts.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("success", reply.kind);
        // A cancelled request answers success with a null value, not an error.
        assertNull(reply.value);
    }
}
