// Stand-in for the Flutter engine's keyboard channel handler, built with a TaggedHandler: it reports
// the keys the host holds down, which are none.
package q0;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.HashMap;

public final class y_2 implements MethodChannel.MethodCallHandler {
    public final app.compat.TaggedHandler owner;

    public y_2(app.compat.TaggedHandler owner) {
        this.owner = owner;
    }

    @Override
    public void onMethodCall(MethodCall call, MethodChannel.Result result) {
        if ("getKeyboardState".equals(call.method)) {
            result.success(new HashMap<Long, Long>());
        } else {
            result.notImplemented();
        }
    }
}
