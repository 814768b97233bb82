// Stand-in for Flutter's PlatformView.
package io.flutter.plugin.platform;

import android.view.View;

public interface h_2 {
    View getView();

    void dispose();
}
