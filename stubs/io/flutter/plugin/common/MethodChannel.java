// Stand-in for Flutter's MethodChannel: a named channel on a messenger.
package io.flutter.plugin.common;

public class MethodChannel {
    /** The answer to a method call, in either direction. */
    public interface Result {
        void success(Object result);

        void error(String errorCode, String errorMessage, Object errorDetails);

        void notImplemented();
    }

    /** Handles the method calls that Dart makes on a channel. */
    public interface MethodCallHandler {
        void onMethodCall(MethodCall call, Result result);
    }

    public final BinaryMessenger messenger;
    public final String name;
    public final MethodCodec codec;

    public MethodChannel(BinaryMessenger messenger, String name) {
        this(messenger, name, StandardMethodCodec.INSTANCE);
    }

    public MethodChannel(BinaryMessenger messenger, String name, MethodCodec codec) {
        this.messenger = messenger;
        this.name = name;
        this.codec = codec;
    }

    /** Invokes a method on the Dart side; the reply, if any, reaches the callback. */
    public final void invokeMethod(String method, Object arguments, Result callback) {
        // Dart's side runs inside this call here; Flutter sends the message and answers later,
        // asynchronously.
        messenger.sendToDart(name, method, arguments, callback);
    }

    /** Sets, or with null clears, the handler of Dart's calls on this channel. */
    public final void setMethodCallHandler(MethodCallHandler handler) {
        messenger.setHandler(name, handler);
    }
}
