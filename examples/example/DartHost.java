package example;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import app.barcode.BarcodeScannerView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.hesabak.hesabak_app.MainActivity;
import com.journeyapps.barcodescanner.BarcodeResult;
import com.journeyapps.barcodescanner.BarcodeView;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;

import io.flutter.embedding.engine.dart.DartExecutor;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodChannel;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.res.android.ApkAssetsCache;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

/**
 * The host's part, played under Robolectric: starts the real MainActivity and plays the Dart side
 * (its calls on the native channels and its answers to the native side's calls), the user's answers
 * to permission requests and started activities, and the camera.
 */
public final class DartHost implements BinaryMessenger.DartSide {
    /** How Dart answers a method that the native side calls: kind success, error, notImplemented or none. */
    public static final class Answer {
        final String kind;
        /**
         * For "error" the value is the text "CODE MESSAGE", split in onCall; for "success" it goes
         * back to the native side unchanged.
         */
        final Object value;

        public Answer(String kind, Object value) {
            this.kind = kind;
            this.value = value;
        }
    }

    /** The native side's answer to a call that Dart made. */
    public final class Reply implements MethodChannel.Result {
        /**
         * Each answer overwrites the fields and adds a line to events, so an answer given twice
         * shows up twice.
         */
        public final String label;
        public String kind;
        public Object value;
        public String code;
        public String message;

        Reply(String label) {
            this.label = label;
        }

        @Override
        public void notImplemented() {
            kind = "notImplemented";
            events.add(this.toString());
        }

        @Override
        public void error(String errorCode, String errorMessage, Object errorDetails) {
            kind = "error";
            code = errorCode;
            message = errorMessage;
            value = errorDetails;
            events.add(this.toString());
        }

        @Override
        public void success(Object result) {
            kind = "success";
            value = result;
            events.add(this.toString());
        }

        @Override
        public String toString() {
            // For example "reply to chan m: error E1 bad input" or "reply to chan m: success
            // {x=1}"; the code and message appear only for errors.
            return "reply to " + label + ": " + kind + ("error".equals(kind) ? " " + code + " " + message : "")
                    + (value != null ? " " + value : "");
        }
    }

    public final ActivityController<MainActivity> controller;
    public final MainActivity activity;
    public final DartExecutor messenger;
    /** What happened, in order: replies, the native side's calls to Dart. */
    public final List<String> events = new ArrayList<>();
    /** The native side's calls to Dart, as channel, method and arguments. */
    public final List<Object[]> dartCalls = new ArrayList<>();
    public final Map<String, Answer> answers = new HashMap<>();
    public BarcodeScannerView view;
    private Object handledPermissionRequest;

    public DartHost() throws Exception {
        // FileProvider keeps the roots it read in a static cache: a new app's cache folder needs them read anew.
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        // The static cache is cleared before setup so that the provider's roots are read again for
        // this app's cache folder.
        this.controller = Robolectric.buildActivity(MainActivity.class).setup();
        this.activity = controller.get();
        this.messenger = activity.getFlutterEngine().getDartExecutor();
        // From here on, the native side's calls to Dart arrive in onCall.
        this.messenger.dart = this;
    }

    @Override
    public void onCall(String channel, String method, Object arguments, MethodChannel.Result reply) {
        dartCalls.add(new Object[]{channel, method, arguments});
        events.add("dart got " + channel + " " + method + " " + arguments);
        // Answers are keyed by method name only, so a method of that name on any channel gets the
        // same answer. A method with no answer set gets notImplemented.
        Answer answer = answers.getOrDefault(method, new Answer("notImplemented", null));
        // "none" leaves the native caller without an answer, as does a call that asked for no
        // reply.
        if (reply == null || answer.kind.equals("none")) {
            return;
        }
        switch (answer.kind) {
            case "success":
                reply.success(answer.value);
                break;
            case "error":
                // "E1 bad input" gives code E1 and message "bad input". "E1" alone gives a null
                // message. The details are always null.
                String[] error = ((String) answer.value).split(" ", 2);
                reply.error(error[0], error.length > 1 ? error[1] : null, null);
                break;
            default:
                reply.notImplemented();
        }
    }

    /** Dart calls a method on a native channel. */
    public Reply call(String channel, String method, Object arguments) {
        // Run before every call, since any call may download and check an update archive.
        forgetArchives();
        Reply reply = new Reply(channel + " " + method);
        messenger.callNative(channel, method, arguments, reply);
        // Only tasks already due run here; work on other threads may not have answered yet, so
        // kind can still be null.
        idle(0);
        return reply;
    }

    /**
     * Robolectric keeps each archive it has read by path, where a device reads a new file anew: the
     * update downloads are forgotten, so that each download is checked as it is.
     */
    private static void forgetArchives() {
        try {
            Field cache = ApkAssetsCache.class.getDeclaredField("cachedApkAssetsPtrs");
            cache.setAccessible(true);
            // Keys are removed through the iterator, so the map is never changed under the loop.
            for (Iterator<?> keys = ((Map<?, ?>) cache.get(null)).keySet().iterator(); keys.hasNext(); ) {
                Object key = keys.next();
                Field path = key.getClass().getDeclaredField("path");
                path.setAccessible(true);
                // Only the update archive is dropped; every other cached archive stays.
                if (((String) path.get(key)).endsWith("hesabak-update.apk")) {
                    keys.remove();
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Lets posted tasks run for ms milliseconds of the main looper's clock, and background threads work. */
    public void idle(long ms) {
        // Runs what is already due, so idle(0) never moves the clock.
        shadowOf(Looper.getMainLooper()).idle();
        // Whole 10 ms steps: idle(25) moves the clock three times, 30 ms in all, sleeping about 6
        // ms of real time.
        for (long t = 0; t < ms; t += 10) {
            try {
                Thread.sleep(2);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
    }

    /** Idles until the condition holds, for at most timeoutMs of real time. */
    public boolean until(BooleanSupplier condition, long timeoutMs) {
        long end = System.currentTimeMillis() + timeoutMs;
        // The condition is checked before any idling, so one that already holds returns at once.
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                return false;
            }
            idle(10);
        }
        return true;
    }

    /** Grants or refuses the pending permission request; false when none is pending. */
    public boolean answerPermission(boolean grant) {
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // The shadow keeps returning the last request, so the one already answered is remembered
        // and not answered twice.
        if (request == null || request == handledPermissionRequest) {
            return false;
        }
        handledPermissionRequest = request;
        // All zeros mean granted (PERMISSION_GRANTED is 0); -1 is PERMISSION_DENIED.
        int[] results = new int[request.requestedPermissions.length];
        if (grant) {
            shadowOf(activity.getApplication()).grantPermissions(request.requestedPermissions);
        } else {
            shadowOf(activity.getApplication()).denyPermissions(request.requestedPermissions);
            java.util.Arrays.fill(results, -1);
        }
        // As the platform does when it delivers the answer, the activity may ask again.
        ReflectionHelpers.setField(activity, "mHasCurrentPermissionsRequest", false);
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
        idle(0);
        return true;
    }

    /**
     * Answers the activity last started for a result (gallery or camera) with a file, or cancels it
     * when file is null. Returns the started intent's action, or null when none was started.
     */
    public String answerActivity(File file) throws Exception {
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        // Permission requests are answered by answerPermission.
        while (started != null && "android.content.pm.action.REQUEST_PERMISSIONS".equals(started.intent.getAction())) {
            started = shadowOf(activity).getNextStartedActivityForResult();
        }
        if (started == null) {
            return null;
        }
        Intent data = null;
        if (file != null) {
            data = new Intent();
            if (MediaStore.ACTION_IMAGE_CAPTURE.equals(started.intent.getAction())) {
                // The camera writes the photo to the URI it was handed.
                Uri output = started.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT, Uri.class);
                // The photo is written before onActivityResult, which looks for the file. For the
                // camera, data stays an empty Intent.
                try (OutputStream out = activity.getContentResolver().openOutputStream(output)) {
                    out.write(Files.readAllBytes(file.toPath()));
                }
            } else {
                data.setData(Uri.fromFile(file));
            }
        }
        // Called by reflection because onActivityResult is protected; dispatch still reaches
        // MainActivity's override.
        Method onActivityResult = Activity.class.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
        onActivityResult.setAccessible(true);
        // A null file gives RESULT_CANCELED with null data.
        onActivityResult.invoke(activity, started.requestCode, file != null ? Activity.RESULT_OK : Activity.RESULT_CANCELED, data);
        idle(0);
        return started.intent.getAction();
    }

    /** Dart creates the embedded scanner view with an id. */
    public BarcodeScannerView createView(int id) {
        // The type name must be the one MainActivity registers its view factory under.
        view = (BarcodeScannerView) activity.getFlutterEngine().getPlatformViewsController()
                .createView("hesabak/fast_sale_barcode_view", id, null);
        idle(0);
        return view;
    }

    /**
     * The camera's stand-in: the scanner that is decoding (the dialog's, else the embedded view's)
     * decodes a code. Returns false when no scanner is there.
     */
    public boolean decode(String code) throws Exception {
        DecoratedBarcodeView decorated = activity.saleScanner.barcodeView;
        // The dialog's scanner comes first. The embedded view is used only while it is not
        // stopped.
        if (decorated == null && view != null && !view.TVD_stopped) {
            decorated = view.TVD_barcodeView;
        }
        if (decorated == null) {
            return false;
        }
        // Posting a decode-succeeded message to the private result handler stands in for the
        // decoder thread. The callback runs on the main looper during idle(0).
        Field field = BarcodeView.class.getDeclaredField("resultHandler");
        field.setAccessible(true);
        Handler handler = (Handler) field.get(decorated.getBarcodeView());
        // The format is always QR_CODE; the raw bytes and the result points are null.
        BarcodeResult result = new BarcodeResult(new Result(code, null, null, BarcodeFormat.QR_CODE), null);
        handler.obtainMessage(com.google.zxing.client.android.R.id.zxing_decode_succeeded, result).sendToTarget();
        idle(0);
        return true;
    }
}
