// Stand-in for Flutter's MethodCall: the method name and its arguments.
package io.flutter.plugin.common;

import java.util.Map;

public final class MethodCall {
    public final String method;
    public final Object arguments;

    public MethodCall(String method, Object arguments) {
        this.method = method;
        this.arguments = arguments;
    }

    /** The argument under a key of a map argument, or null. */
    @SuppressWarnings("unchecked")
    public <T> T argument(String key) {
        if (this.arguments == null) {
            return null;
        }
        if (this.arguments instanceof Map) {
            return (T) ((Map<?, ?>) this.arguments).get(key);
        }
        if (this.arguments instanceof org.json.JSONObject) {
            return (T) ((org.json.JSONObject) this.arguments).opt(key);
        }
        throw new ClassCastException();
    }
}
