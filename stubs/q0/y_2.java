// Stand-in for Flutter's MethodCall (h the method, i the arguments). Built with a TaggedHandler it is
// also the keyboard channel's handler, which reports the keys the host holds down: none.
package q0;

import java.util.HashMap;
import java.util.Map;

public final class y_2 implements r6.m {
    public final Object h;
    public final Object i;

    public y_2(Object method, Object arguments) {
        this.h = method;
        this.i = arguments;
    }

    public y_2(app.compat.TaggedHandler owner) {
        this(null, owner);
    }

    /** The argument under a key of a map argument, or null. */
    public Object l(String key) {
        if (this.i == null) {
            return null;
        }
        if (this.i instanceof Map) {
            return ((Map<?, ?>) this.i).get(key);
        }
        if (this.i instanceof org.json.JSONObject) {
            return ((org.json.JSONObject) this.i).opt(key);
        }
        throw new ClassCastException();
    }

    @Override
    public void d(y_2 call, q6.i_2 result) {
        if ("getKeyboardState".equals(call.h)) {
            result.c(new HashMap<Long, Long>());
        } else {
            result.a();
        }
    }
}
