// Stand-in for the Flutter host's binary messenger: routes method calls by channel name between the
// native handlers and the Dart side, which the example and the tests play.
package r6;

import java.util.HashMap;
import java.util.Map;

public class f_2 {
    /** The Dart side: answers the method calls that native code makes on a channel. */
    public interface DartSide {
        void onCall(String channel, String method, Object arguments, n_2 reply);
    }

    private final Map<String, m> handlers = new HashMap<>();
    public DartSide dart;

    final void setHandler(String channel, m handler) {
        if (handler == null) {
            handlers.remove(channel);
        } else {
            handlers.put(channel, handler);
        }
    }

    public final boolean hasHandler(String channel) {
        return handlers.containsKey(channel);
    }

    final void sendToDart(String channel, String method, Object arguments, n_2 reply) {
        DartSide side = this.dart;
        if (side != null) {
            side.onCall(channel, method, arguments, reply);
        } else if (reply != null) {
            reply.a();
        }
    }

    /** Dart calls a method on a native channel; no handler, like Flutter, answers not-implemented. */
    public final void callNative(String channel, String method, Object arguments, q6.i_2 result) {
        m handler = handlers.get(channel);
        if (handler == null) {
            result.a();
            return;
        }
        try {
            handler.d(new q0.y_2(method, arguments), result);
        } catch (RuntimeException e) {
            result.b("error", e.getMessage(), null);
        }
    }
}
