// Stand-in for Flutter's MessageCodec. The stand-in messenger hands Java objects over in process, so
// a codec encodes nothing; it only names the encoding a channel was made with.
package io.flutter.plugin.common;

public interface MessageCodec<T> {
}
