// Stand-in for Flutter's PlatformViewsController: creates the platform view that Dart asks for and
// shows it in the Flutter view.
package io.flutter.plugin.platform;

import android.view.ViewGroup;

public final class PlatformViewsController {
    private final PlatformViewRegistry registry = new PlatformViewRegistry();
    private final ViewGroup host;

    public PlatformViewsController(ViewGroup host) {
        this.host = host;
    }

    public PlatformViewRegistry getRegistry() {
        return registry;
    }

    /** Dart's request for a view of a registered type; null for an unknown type. */
    public PlatformView createView(String viewType, int id, Object args) {
        PlatformViewFactory factory = registry.factories.get(viewType);
        if (factory == null) {
            return null;
        }
        PlatformView view = factory.create(host.getContext(), id, args);
        host.addView(view.getView());
        return view;
    }
}
