// Stand-in for Flutter's PlatformViewFactory.
package io.flutter.plugin.platform;

import android.content.Context;

public abstract class PlatformViewFactory {
    public final Object codec;

    protected PlatformViewFactory(Object codec) {
        this.codec = codec;
    }

    public abstract h_2 create(Context context, int viewId, Object args);
}
