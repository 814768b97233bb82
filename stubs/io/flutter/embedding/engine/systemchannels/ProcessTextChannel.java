// Stand-in for Flutter's ProcessText channel, which holds the handler of the text actions.
package io.flutter.embedding.engine.systemchannels;

import io.flutter.plugin.common.MethodChannel;

import java.util.Map;

public class ProcessTextChannel {
    /** Lists the text actions and starts one. */
    public interface ProcessTextMethodHandler {
        Map<String, String> queryTextActions();

        void processTextAction(String id, String text, boolean readOnly, MethodChannel.Result result);
    }

    public ProcessTextMethodHandler processTextMethodHandler;

    public ProcessTextChannel(ProcessTextMethodHandler processTextMethodHandler) {
        this.processTextMethodHandler = processTextMethodHandler;
    }
}
