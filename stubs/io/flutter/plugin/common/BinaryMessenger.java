/*
 * Stand-in for Flutter's binary messenger: it keeps each channel's handler and lets the Dart side
 * (the start, a test) deliver a call to a channel. A handler's thrown exception becomes an error
 * reply, and a channel without a handler answers not implemented.
 */
package io.flutter.plugin.common;

import java.util.HashMap;
import java.util.Map;

public class BinaryMessenger {
    private final Map<String, MethodChannel.MethodCallHandler> handlers = new HashMap<>();

    void setMethodCallHandler(String channel, MethodChannel.MethodCallHandler handler) {
        if (handler == null) {
            handlers.remove(channel);
        } else {
            handlers.put(channel, handler);
        }
    }

    public void handleMessageFromDart(String channel, MethodCall call, MethodChannel.Result reply) {
        MethodChannel.MethodCallHandler handler = handlers.get(channel);
        if (handler == null) {
            reply.notImplemented();
            return;
        }
        try {
            handler.onMethodCall(call, reply);
        } catch (Exception e) {
            reply.error("error", e.getMessage(), null);
        }
    }
}
