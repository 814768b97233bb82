// Stand-in for Flutter's JSONMessageCodec; see MessageCodec and MethodCodec.
package io.flutter.plugin.common;

public final class JSONMessageCodec implements MessageCodec<Object> {
    public static final JSONMessageCodec INSTANCE = new JSONMessageCodec();
}
