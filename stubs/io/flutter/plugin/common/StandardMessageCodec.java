// Stand-in for Flutter's StandardMessageCodec; see MessageCodec and MethodCodec.
package io.flutter.plugin.common;

public final class StandardMessageCodec implements MessageCodec<Object> {
    public static final StandardMessageCodec INSTANCE = new StandardMessageCodec();
}
