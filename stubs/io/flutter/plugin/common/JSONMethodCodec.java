// Stand-in for Flutter's JSONMethodCodec; see MessageCodec and MethodCodec.
package io.flutter.plugin.common;

public final class JSONMethodCodec implements MethodCodec {
    public static final JSONMethodCodec INSTANCE = new JSONMethodCodec();
}
