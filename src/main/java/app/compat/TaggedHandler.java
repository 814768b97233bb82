/*
 * Serves many unrelated callback roles from one class: a constructor fixes kind and value, and
 * each interface method casts value to the type its role needs, with some also switching on kind.
 * The roles include handling scanned barcodes, sending Parcel requests to bound services, and
 * answering Flutter method calls for text processing and content sensitivity. They also cover
 * routing an activity result to a fragment found from the last launch record, supplying the
 * package name, and holding a state flow that currentState reads and updateState changes through a
 * retry loop. The casts only hold on an instance built for the matching role.
 */
package app.compat;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.ImageDecoder;
import android.media.AudioManager;
import android.media.ToneGenerator;
import android.os.Build;
import android.os.Parcel;
import android.os.SystemClock;
import android.util.Log;

import app.barcode.BarcodeResultTask;
import app.barcode.BarcodeScannerView;

import c3.f0_2;

import com.google.zxing.ResultPoint;
import com.google.zxing.client.android.BeepManager;
import com.journeyapps.barcodescanner.BarcodeCallback;
import com.journeyapps.barcodescanner.BarcodeResult;

import g6.g0_2;
import g6.h0_2;

import io.flutter.embedding.engine.dart.DartExecutor;
import io.flutter.embedding.engine.systemchannels.ProcessTextChannel;
import io.flutter.embedding.engine.systemchannels.SensitiveContentChannel;
import io.flutter.plugin.common.BasicMessageChannel;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.JSONMessageCodec;
import io.flutter.plugin.common.JSONMethodCodec;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.common.StandardMethodCodec;

import j0.l0_2;
import j0.n0_2;
import j0.u0_2;
import j0.v0_2;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.NoWhenBranchMatchedException;
import kotlin.text.StringsKt;

import q0.e0_2;
import q0.i0_2;
import q0.s_2;
import q0.y_2;

import x7.r_2;

public class TaggedHandler
implements BarcodeCallback,
g0_2, d.b_2,
MethodChannel.MethodCallHandler, i2.h_2, r1.b_2 {
    /**
     * Picks the branch in accept, barcodeResult, onMethodCall and the switching constructors; the
     * other methods ignore it.
     */
    public final int kind;
    /**
     * Its type depends on the role, and each method casts it to what it needs; the BinaryMessenger
     * constructor leaves it null.
     */
    public Object value;

    public TaggedHandler(int kind, Object obj) {
        this.kind = kind;
        this.value = obj;
    }

    // digits, '#' or '*'
    public static boolean isDialChar(int ch) {
        boolean result = true;
        // Works on int code points, so for example '5' (53) passes the range test and '*' (42) is
        // caught by the last check.
        boolean isDigit = '0' <= ch && ch <= '9';
        if (isDigit || ch == '#') {
            return true;
        }
        if (ch != '*') {
            result = false;
        }
        return result;
    }
    @Override
    public void h() {
    }

    public Bitmap decodeBitmap(ByteBuffer byteBuffer, g5.a_2 descriptor) {
        ImageDecoder.Source source = ImageDecoder.createSource(byteBuffer);
        try {
            return ImageDecoder.decodeBitmap(source, new k6.b_2(this));
        }
        catch (IOException e) {
            Log.e("FlutterImageDecoderImplDefault", "Failed to decode image", e);
            return null;
        }
    }
    @Override
    public void accept(Object clientObject, Object taskObject) {
        try {
            // Each branch writes one request parcel holding a callback binder that wraps the task
            // source, then the request, and the kind picks the service and request type.
            switch (this.kind) {
                case 17: {
                    com.google.android.gms.common.internal.a_2 client = (f0_2) clientObject;
                    i3.j_2 taskSource = (i3.j_2) taskObject;
                    a3.d_2 callback = new a3.d_2(taskSource);
                    c3.g0_2 service = (c3.g0_2) client.i();
                    w2.m request = (w2.m) this.value;
                    Parcel data = Parcel.obtain();
                    // The interface token goes first so the receiving stub can check which
                    // interface the parcel is for.
                    data.writeInterfaceToken(service.b);
                    int unused = c3.i_2.a;
                    data.writeStrongBinder(callback);
                    // The 1 marks a non-null parcelable ahead of its fields, the usual AIDL
                    // layout.
                    data.writeInt(1);
                    request.writeToParcel(data, 0);
                    Parcel reply = Parcel.obtain();
                    try {
                        // Transaction code 1 with flags 0 is a blocking call, and readException
                        // rethrows any exception the service wrote into the reply.
                        service.a.transact(1, data, reply, 0);
                        reply.readException();
                    }
                    finally {
                        data.recycle();
                        reply.recycle();
                    }
                    return;
                }
                case 19: {
                    com.google.android.gms.common.internal.a_2 client = (x2.d_2) clientObject;
                    i3.j_2 taskSource = (i3.j_2) taskObject;
                    x2.b_2 callback = new x2.b_2(taskSource, 1);
                    x2.a_2 service = (x2.l_2) client.i();
                    b2.e_2 request = (b2.e_2) this.value;
                    // Here the service object supplies the parcel and sends it with code 1,
                    // instead of the inline transact used above.
                    Parcel data = service.b();
                    int unused = x2.g_2.a;
                    data.writeStrongBinder(callback);
                    x2.g_2.c(data, request);
                    service.c(data, 1);
                    return;
                }
                default: {
                    com.google.android.gms.common.internal.a_2 client = (y2.g_2) clientObject;
                    i3.j_2 taskSource = (i3.j_2) taskObject;
                    y2.e_2 service = (y2.e_2) client.i();
                    y2.a_2 callback = new y2.a_2(taskSource, 0);
                    String argument = (String) this.value;
                    Parcel data = Parcel.obtain();
                    // This branch writes the string argument before the callback and sends with
                    // code 2.
                    data.writeInterfaceToken("com.google.android.gms.auth.api.phone.internal.ISmsRetrieverApiService");
                    data.writeString(argument);
                    int unused = y2.d_2.a;
                    data.writeStrongBinder(callback);
                    service.b(data, 2);
                    return;
                }
            }
        }
        catch (Throwable thrown) {
            // Any Throwable, checked or not, is rethrown unchanged rather than wrapped.
            throw sneakyThrow(thrown);
        }
    }
    @Override
    public void barcodeResult(BarcodeResult result) {
        switch (this.kind) {
            case 1: {
                ((c6.j_2) this.value).b.getBarcodeView().pause();
                // Runs after the barcode view is paused and before the result is posted to j
                // together with this handler.
                BeepManager lock = ((c6.j_2) this.value).i;
                // isBeepEnabled is checked inside the lock, so the check and the beep cannot be split by
                // another thread.
                synchronized (lock) {
                    if (lock.isBeepEnabled()) {
                        lock.playBeepSoundAndVibrate();
                    }
                }
                ((c6.j_2) this.value).j.post(new b.o_2(this, 1, result));
                return;
            }
            default: {
                // In the default branch, value is the scanner view, whose fields gate and record
                // each delivery.
                BarcodeScannerView scanner = (BarcodeScannerView) this.value;
                String raw = result.getText();
                String text;
                if (raw != null) {
                    text = StringsKt.trim(raw).toString();
                } else {
                    text = null;
                }
                // A null or all-blank result becomes the empty string, which the guard below
                // rejects.
                if (text == null) {
                    text = "";
                }
                // Results are handled only while the scanner is not stopped, the camera runs, the
                // text is non-empty and no earlier scan is still being handled.
                if (!scanner.TVD_stopped && scanner.TVD_cameraRunning && text.length() != 0 && !scanner.TVD_scanActive) {
                    long now = SystemClock.elapsedRealtime();
                    // the same code is reported again only after 1.3 seconds
                    if (!text.equals(scanner.TVD_lastResult) || now - scanner.TVD_lastTime >= 1300L) {
                        scanner.TVD_lastResult = text;
                        scanner.TVD_lastTime = now;
                        // Setting scanActive makes the guard above drop every later result while
                        // it stays true.
                        scanner.TVD_scanActive = true;
                        if (!scanner.TVD_stopped) {
                            try {
                                // The tone generator is created on first use and reused for later
                                // beeps.
                                if (scanner.TVD_beep == null) {
                                    scanner.TVD_beep = new ToneGenerator(AudioManager.STREAM_MUSIC, ToneGenerator.MAX_VOLUME);
                                }
                                ToneGenerator beep = scanner.TVD_beep;
                                if (beep != null) {
                                    // Plays an 85 ms beep on the music stream at maximum volume.
                                    beep.startTone(ToneGenerator.TONE_PROP_BEEP2, 85);
                                }
                            }
                            catch (Throwable ignored) {
                                // the beep is optional
                            }
                        }
                        // The scanner, the trimmed text and 0 go to the UI thread in a
                        // BarcodeResultTask.
                        scanner.TVD_activity.runOnUiThread(new BarcodeResultTask(scanner, text, 0));
                    }
                }
                return;
            }
        }
    }
    @Override
    public void c(Object output) {
        d.a_2 activityResult = (d.a_2) output;
        i0_2 manager = (i0_2) this.value;
        // pollLast takes the most recently launched request, so results are matched last-in,
        // first-out; an empty queue means nothing is waiting.
        e0_2 launched = (e0_2) manager.E.pollLast();
        if (launched == null) {
            Log.w("FragmentManager", "No Activities were started for result for " + this);
            return;
        }
        String who = launched.g;
        int requestCode = launched.h;
        s_2 fragment = manager.c.n(who);
        if (fragment == null) {
            Log.w("FragmentManager", "Activity result delivered for unknown Fragment " + who);
            return;
        }
        // The request code saved with the launch record and the result's g and h values are handed
        // to the fragment.
        fragment.t(requestCode, activityResult.g, activityResult.h);
    }
    @Override
    public void e() {
        ((h0_2) this.value).b = null;
    }
    /**
     * Reads the raw value of flow through r_2.k; the y7.h_2.a marker means no state and is
     * returned as null.
     */
    public u0_2 currentState() {
        r_2 flow = (r_2) this.value;
        Object state = r_2.k.get(flow);
        return (u0_2) (state == y7.h_2.a ? null : state);
    }
    @Override
    public Object get() {
        // value supplies a Context, and a null package name throws instead of being returned.
        String packageName = ((Context) ((a7.a_2) this.value).get()).getPackageName();
        if (packageName != null) {
            return packageName;
        }
        throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    /**
     * Stores the renderer in the shared h0_2 object, and e() clears the same field back to null.
     */
    @Override
    public void j(io.flutter.embedding.engine.renderer.j_2 renderer) {
        ((h0_2) this.value).b = renderer;
    }

    @Override
    public void onMethodCall(MethodCall call, MethodChannel.Result result) {
        // sensitivity starts at 2, so in both content-sensitivity mappings below the value 2
        // passes through unchanged.
        int mode = this.kind;
        int sensitivity = 2;
        boolean supported = true;
        switch (mode) {
            case 13: {
                ProcessTextChannel channel = (ProcessTextChannel) this.value;
                ProcessTextChannel.ProcessTextMethodHandler processor = channel.processTextMethodHandler;
                // With no text-processing handler registered, the call returns without replying.
                if (processor == null) {
                    return;
                }
                String method = call.method;
                Object arguments = call.arguments;
                if (method.equals("ProcessText.queryTextActions")) {
                    try {
                        result.success(processor.queryTextActions());
                        return;
                    }
                    catch (IllegalStateException illegalStateException) {
                        result.error("error", illegalStateException.getMessage(), null);
                        return;
                    }
                }
                if (method.equals("ProcessText.processTextAction")) {
                    try {
                        // Arguments arrive as a list of action id, text, then the read-only flag,
                        // and the handler replies through result itself.
                        ArrayList list = (ArrayList) arguments;
                        String actionId = (String) list.get(0);
                        String text = (String) list.get(1);
                        boolean readOnly = (Boolean) list.get(2);
                        channel.processTextMethodHandler.processTextAction(actionId, text, readOnly, result);
                        return;
                    }
                    catch (IllegalStateException illegalStateException) {
                        result.error("error", illegalStateException.getMessage(), null);
                        return;
                    }
                }
                result.notImplemented();
                return;
            }
            default: {
                SensitiveContentChannel holder = (SensitiveContentChannel) this.value;
                SensitiveContentChannel.SensitiveContentMethodHandler handler = holder.sensitiveContentMethodHandler;
                if (handler != null) {
                    switch (call.method) {
                        case "SensitiveContent.getContentSensitivity":
                            try {
                                int current = handler.getContentSensitivity();
                                // Maps 0, 1 and 2 to themselves and any other handler value to 3;
                                // for example, a handler returning 7 sends 3.
                                if (current != 0) {
                                    if (current != 1) {
                                        if (current != 2) {
                                            sensitivity = 3;
                                        }
                                    } else {
                                        sensitivity = 1;
                                    }
                                } else {
                                    sensitivity = 0;
                                }
                                result.success(sensitivity);
                                break;
                            }
                            catch (IllegalStateException | IllegalArgumentException e) {
                                result.error("error", e.getMessage(), null);
                                break;
                            }
                        case "SensitiveContent.setContentSensitivity": {
                            int index = (Integer) call.arguments;
                            try {
                                SensitiveContentChannel.SensitiveContentMethodHandler target = holder.sensitiveContentMethodHandler;
                                // Only indexes 0, 1 and 2 are accepted; anything else throws, and
                                // the catch below reports it through result.error.
                                if (index != 0) {
                                    if (index != 1) {
                                        if (index != 2) {
                                            throw new IllegalArgumentException("contentSensitivityIndex " + index
                                                    + " not known to the SensitiveContentChannel.");
                                        }
                                    } else {
                                        sensitivity = 1;
                                    }
                                } else {
                                    sensitivity = 0;
                                }
                                target.setContentSensitivity(sensitivity);
                                result.success(null);
                                break;
                            }
                            catch (IllegalStateException | IllegalArgumentException e) {
                                result.error("error", e.getMessage(), null);
                                break;
                            }
                        }
                        case "SensitiveContent.isSupported": {
                            // supported is always true, so this answers true exactly on SDK
                            // VANILLA_ICE_CREAM (35) and later.
                            result.success(Build.VERSION.SDK_INT < Build.VERSION_CODES.VANILLA_ICE_CREAM ? false : supported);
                            break;
                        }
                        default:
                            result.notImplemented();
                            break;
                    }
                }
                return;
            }
        }
    }
    public void updateState(u0_2 newState) {
        // A retry loop: each pass reads flow afresh, computes the next state and repeats until
        // flow.a(expected, update) returns true.
        r_2 flow = (r_2) this.value;
        Object expected;
        Object update;
        do {
            expected = r_2.k.get(flow);
            update = y7.h_2.a;
            if (expected == update) {
                // The no-state marker is read as null for the rules below.
                expected = null;
            }
            u0_2 state = (u0_2) expected;
            // An n0_2 state, or one equal to v0_2.b, is replaced outright. A j0.c_2
            // state is replaced only by a larger a. An l0_2 state is kept, and any other state
            // throws.
            if (state instanceof n0_2 ? false : !Objects.equals(state, v0_2.b)) {
                if (!(state instanceof j0.c_2)) {
                    if (!(state instanceof l0_2)) {
                        throw new NoWhenBranchMatchedException();
                    }
                } else if (newState.a > state.a) {
                    state = newState;
                }
            } else {
                state = newState;
            }
            // expected is restored to the exact object that was read, so flow.a compares against
            // the same value.
            if (expected == null) {
                expected = update;
            }
            if (state != null) {
                update = state;
            }
        } while (!flow.a(expected, update));
    }
    @Override
    public void possibleResultPoints(List<ResultPoint> resultPoints) {
    }
    public TaggedHandler(h2.i_2 owner, Object object, int kind) {
        this.kind = kind;
        this.value = object;
    }
    public TaggedHandler(DartExecutor messenger, int kind) {
        // Kind 15 builds the flutter/system JSON message channel; any other kind builds the
        // flutter/navigation method channel with an n4.e_2 handler attached.
        this.kind = kind;
        switch (kind) {
            case 15:
                this.value = new BasicMessageChannel<>(messenger, "flutter/system", JSONMessageCodec.INSTANCE);
                return;
            default: {
                n4.e_2 handler = new n4.e_2(21);
                MethodChannel channel = new MethodChannel(messenger, "flutter/navigation", JSONMethodCodec.INSTANCE);
                this.value = channel;
                channel.setMethodCallHandler(handler);
                return;
            }
        }
    }
    public TaggedHandler(int kind) {
        this.kind = kind;
        // Kind 16 holds t5.a_2.e; any other kind holds a new r_2 starting at v0_2.b, which is the
        // flow that currentState and updateState use.
        switch (kind) {
            case 16:
                this.value = t5.a_2.e;
                return;
            default:
                this.value = new r_2(v0_2.b);
                return;
        }
    }
    public TaggedHandler(boolean flag) {
        // Kind 9 wraps the flag in an AtomicBoolean.
        this.kind = 9;
        this.value = new AtomicBoolean(flag);
    }
    public TaggedHandler(BinaryMessenger messenger) {
        // Kind 11 registers a y_2 handler built from this on the flutter/keyboard channel, and
        // value stays null.
        this.kind = 11;
        y_2 handler = new y_2(this);
        new MethodChannel(messenger, "flutter/keyboard", StandardMethodCodec.INSTANCE).setMethodCallHandler(handler);
    }

    // rethrows a checked exception without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at run time, so any Throwable is thrown as is; the
        // RuntimeException return type only lets callers write throw sneakyThrow(...).
        throw (T) thrown;
    }
}
