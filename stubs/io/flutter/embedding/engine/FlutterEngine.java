// Stand-in for Flutter's FlutterEngine: the Dart side's messenger and the platform views.
package io.flutter.embedding.engine;

import android.view.ViewGroup;

import io.flutter.plugin.platform.PlatformViewsController;

public final class FlutterEngine {
    private final e2.i_2 dartExecutor = new e2.i_2();
    private final PlatformViewsController platformViewsController;

    public FlutterEngine(ViewGroup flutterView) {
        this.platformViewsController = new PlatformViewsController(flutterView);
    }

    public e2.i_2 getDartExecutor() {
        return dartExecutor;
    }

    public PlatformViewsController getPlatformViewsController() {
        return platformViewsController;
    }
}
