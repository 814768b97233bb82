// Stand-in for Flutter's SensitiveContent channel, which holds the handler of the content sensitivity.
package io.flutter.embedding.engine.systemchannels;

public class SensitiveContentChannel {
    /** Reads and sets the content sensitivity of the Flutter view. */
    public interface SensitiveContentMethodHandler {
        int getContentSensitivity();

        void setContentSensitivity(int sensitivity);
    }

    public SensitiveContentMethodHandler sensitiveContentMethodHandler;
}
