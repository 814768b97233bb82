// Stand-in for the Flutter host's binary messenger: routes method calls by channel name between the
// native handlers and the Dart side, which the example and the tests play.
package io.flutter.plugin.common;

import java.util.HashMap;
import java.util.Map;

public class BinaryMessenger {
    /** The Dart side: answers the method calls that native code makes on a channel. */
    public interface DartSide {
        void onCall(String channel, String method, Object arguments, MethodChannel.Result reply);
    }

    private final Map<String, MethodChannel.MethodCallHandler> handlers = new HashMap<>();
    public DartSide dart;

    final void setHandler(String channel, MethodChannel.MethodCallHandler handler) {
        if (handler == null) {
            handlers.remove(channel);
        } else {
            handlers.put(channel, handler);
        }
    }

    public final boolean hasHandler(String channel) {
        return handlers.containsKey(channel);
    }

    final void sendToDart(String channel, String method, Object arguments, MethodChannel.Result reply) {
        DartSide side = this.dart;
        if (side != null) {
            side.onCall(channel, method, arguments, reply);
        } else if (reply != null) {
            reply.notImplemented();
        }
    }

    /** Dart calls a method on a native channel; no handler, like Flutter, answers not-implemented. */
    public final void callNative(String channel, String method, Object arguments, MethodChannel.Result result) {
        MethodChannel.MethodCallHandler handler = handlers.get(channel);
        if (handler == null) {
            result.notImplemented();
            return;
        }
        try {
            handler.onMethodCall(new MethodCall(method, arguments), result);
        } catch (RuntimeException e) {
            // A throwing handler answers error "error" with its message; Flutter also sends the
            // stack trace as details, which this stub drops.
            result.error("error", e.getMessage(), null);
        }
    }
}
