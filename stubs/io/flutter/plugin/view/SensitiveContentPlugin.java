// Stand-in for Flutter's SensitiveContent plugin: the content sensitivity of the Flutter view.
package io.flutter.plugin.view;

import android.view.View;

import io.flutter.embedding.engine.systemchannels.SensitiveContentChannel;

public class SensitiveContentPlugin implements SensitiveContentChannel.SensitiveContentMethodHandler {
    private final View view;

    public SensitiveContentPlugin(View view) {
        this.view = view;
    }

    @Override
    public int getContentSensitivity() {
        return view.getContentSensitivity();
    }

    @Override
    public void setContentSensitivity(int sensitivity) {
        view.setContentSensitivity(sensitivity);
    }
}
