// Stand-in for Flutter's text-processing plugin: the activities that handle ACTION_PROCESS_TEXT.
package io.flutter.plugin.text;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import io.flutter.embedding.engine.systemchannels.ProcessTextChannel;
import io.flutter.plugin.common.MethodChannel;

import java.util.HashMap;
import java.util.Map;

public class ProcessTextPlugin implements ProcessTextChannel.ProcessTextMethodHandler {
    private final PackageManager packageManager;
    private final Activity activity;

    public ProcessTextPlugin(PackageManager packageManager, Activity activity) {
        this.packageManager = packageManager;
        this.activity = activity;
    }

    private Map<String, ResolveInfo> actions() {
        Intent intent = new Intent(Intent.ACTION_PROCESS_TEXT).setType("text/plain");
        Map<String, ResolveInfo> actions = new HashMap<>();
        for (ResolveInfo info : packageManager.queryIntentActivities(intent, 0)) {
            actions.put(info.activityInfo.name, info);
        }
        return actions;
    }

    /** The text actions, id to label. */
    @Override
    public Map<String, String> queryTextActions() {
        Map<String, String> labels = new HashMap<>();
        for (Map.Entry<String, ResolveInfo> action : actions().entrySet()) {
            labels.put(action.getKey(), action.getValue().loadLabel(packageManager).toString());
        }
        return labels;
    }

    /** Starts the text action with the text; a missing activity or action is refused. */
    @Override
    public void processTextAction(String id, String text, boolean readOnly, MethodChannel.Result result) {
        if (activity == null) {
            throw new IllegalStateException("Text processing needs an activity.");
        }
        ResolveInfo info = actions().get(id);
        if (info == null) {
            result.error("error", "Text processing activity not found", null);
            return;
        }
        Intent intent = new Intent(Intent.ACTION_PROCESS_TEXT).setType("text/plain")
                .setClassName(info.activityInfo.packageName, info.activityInfo.name)
                .putExtra(Intent.EXTRA_PROCESS_TEXT, text)
                .putExtra(Intent.EXTRA_PROCESS_TEXT_READONLY, readOnly);
        // Flutter starts it for a result and answers with the changed text later; this stub
        // answers null at once.
        activity.startActivity(intent);
        result.success(null);
    }
}
