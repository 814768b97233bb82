/*
 * Runnable that finishes a file job on a MainActivity once the file is ready. It either returns
 * the file's absolute path to the Dart side through the activity's stored pending result, or
 * passes the file to the activity's installUpdate.
 */
package app.barcode;

import com.hesabak.hesabak_app.MainActivity;

import io.flutter.plugin.common.MethodChannel;

import java.io.File;

/** Kind 0 hands the file path to the pending callback; other kinds install the file as an update. */
public final class ActivityFileTask implements Runnable {
    public final MainActivity TVD_activity;
    public final int TVD_kind;
    public final File TVD_file;

    public ActivityFileTask(MainActivity mainActivity, File file, int kind) {
        this.TVD_kind = kind;
        this.TVD_activity = mainActivity;
        this.TVD_file = file;
    }

    @Override
    public final void run() {
        int kind = this.TVD_kind;
        File file = this.TVD_file;
        MainActivity mainActivity = this.TVD_activity;
        switch (kind) {
            case 0: {
                int requestNone = MainActivity.REQUEST_NONE;
                String absolutePath = file.getAbsolutePath();
                // The pending result is cleared even when it was already null, so a stored result
                // is answered at most once and a later file finds no old request to reply to.
                MethodChannel.Result  callback = mainActivity.pendingImageResult;
                if (callback != null) {
                    callback.success(absolutePath);
                }
                mainActivity.pendingImageResult = null;
                return;
            }
            case 1: {
                int requestNone = MainActivity.REQUEST_NONE;
                mainActivity.installUpdate(file);
                return;
            }
            default: {
                int requestNone = MainActivity.REQUEST_NONE;
                mainActivity.installUpdate(file);
                return;
            }
        }
    }
}
