/*
 * The start: launches MainActivity under Robolectric and plays the Dart side. Each line of standard
 * input is one call, `<channel> <method> [JSON object of arguments]`; it is delivered to the
 * channel, the main looper runs, and the reply is printed on one line. At the end of input the
 * activity is destroyed. Tests deliver their calls through call() the same way.
 */
package com.solvivio.app;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class DartConsole {
    /**
     * Runs this class through JUnit so the Robolectric runner builds the Android environment; it
     * prints each failure trace to standard error and exits with 0 on success, 1 otherwise.
     */
    public static void main(String[] args) {
        org.junit.runner.Result result = JUnitCore.runClasses(DartConsole.class);
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void play() throws Exception {
        // setup() takes the activity through create, start and resume, so configureFlutterEngine
        // has set the channel handlers before the first input line is read.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        BufferedReader input = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = input.readLine()) != null; ) {
            // The limit of three keeps a JSON argument with spaces whole, e.g. `ch status {"a":
            // 1}` gives ["ch", "status", "{\"a\": 1}"].
            String[] parts = line.trim().split("\\s+", 3);
            // A blank line trims to "" and splits to [""], so it is skipped silently.
            if (parts[0].isEmpty()) {
                continue;
            }
            if (parts.length < 2) {
                System.out.println("error usage <channel> <method> [JSON object of arguments]");
                continue;
            }
            try {
                // Only a JSON object is accepted; an array or a bare value throws JSONException
                // and prints invalid_arguments. Without a third part the arguments are null.
                Object arguments = parts.length > 2 ? toJava(new JSONObject(parts[2])) : null;
                // controller.get() gives the same activity on every line, so handler state carries
                // from one call to the next.
                System.out.println(call(controller.get(), parts[0], parts[1], arguments));
            } catch (JSONException e) {
                System.out.println("error invalid_arguments " + e.getMessage());
            }
        }
        controller.destroy();
    }

    /** Delivers a call as the Dart side does, lets the main looper run, and gives the reply. */
    public static Reply call(MainActivity activity, String channel, String method, Object arguments) {
        Reply reply = new Reply();
        BinaryMessenger messenger = activity.getFlutterEngine().getDartExecutor().getBinaryMessenger();
        messenger.handleMessageFromDart(channel, new MethodCall(method, arguments), reply);
        // Delivery is synchronous, and idling runs whatever the handler posted to the main looper,
        // so a reply made there is set before returning. Work on other threads can leave the kind
        // at "pending".
        shadowOf(Looper.getMainLooper()).idle();
        return reply;
    }

    private static Object toJava(Object json) throws JSONException {
        if (json instanceof JSONObject) {
            Map<String, Object> map = new LinkedHashMap<>();
            for (Iterator<String> keys = ((JSONObject) json).keys(); keys.hasNext(); ) {
                String key = keys.next();
                map.put(key, toJava(((JSONObject) json).get(key)));
            }
            return map;
        }
        if (json instanceof JSONArray) {
            List<Object> list = new ArrayList<>();
            for (int i = 0; i < ((JSONArray) json).length(); i++) {
                list.add(toJava(((JSONArray) json).get(i)));
            }
            return list;
        }
        // Objects become ordered maps and arrays become lists at any depth, JSONObject.NULL
        // becomes null, and strings and numbers pass through as parsed.
        return json == JSONObject.NULL ? null : json;
    }

    /** The reply to one call; it prints as one line. */
    public static final class Reply implements MethodChannel.Result {
        /**
         * If the call gets no reply before call() returns, the kind stays "pending" and that is
         * what prints.
         */
        public String kind = "pending";
        public Object value;
        public String code;
        public String message;

        @Override
        public void success(Object result) {
            kind = "success";
            value = result;
        }

        @Override
        public void error(String errorCode, String errorMessage, Object errorDetails) {
            kind = "error";
            code = errorCode;
            message = errorMessage;
        }

        @Override
        public void notImplemented() {
            kind = "not implemented";
        }

        @Override
        public String toString() {
            if (kind.equals("success")) {
                // Wrapping the value in a one-element array lets any value, null included, be
                // serialised, and the brackets are cut off afterwards. For example, "/data/cache"
                // becomes ["\/data\/cache"], and undoing the slash escapes prints success
                // "/data/cache".
                String json = new JSONArray().put(JSONObject.wrap(value)).toString().replace("\\/", "/");
                return "success " + json.substring(1, json.length() - 1);
            }
            // Prints the code, then the message, e.g. "error invalid_url ..."; a null message
            // prints as "null".
            return kind.equals("error") ? "error " + code + " " + message : kind;
        }
    }
}
