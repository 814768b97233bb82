// Stand-in for the Flutter engine's navigation channel handler. The host has no native navigation
// methods for Dart to call, so every call answers not-implemented.
package n4;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

public final class e_2 implements MethodChannel.MethodCallHandler {
    public final int kind;

    public e_2(int kind) {
        this.kind = kind;
    }

    @Override
    public void onMethodCall(MethodCall call, MethodChannel.Result result) {
        result.notImplemented();
    }
}
