/*
 * Calls accessibility, platform and channel helpers from outside, as the framework would, and
 * checks their results under Robolectric. Method-channel handlers are driven through call(), which
 * feeds them a MethodCall and captures the reply in a Reply, so a null kind means that no reply
 * was sent. Most later tests build a TaggedHandler with a different int tag and arguments and
 * check one of its roles, through its public methods or its value field. Binder calls are checked
 * with the local Service, which keeps the parcel it was sent so the test can read it back field by
 * field.
 */
package app.compat;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.ColorSpace;
import android.os.Binder;
import android.os.Bundle;
import android.os.Looper;
import android.os.Parcel;
import android.os.StrictMode;
import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.journeyapps.barcodescanner.BarcodeResult;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;

import io.flutter.embedding.engine.dart.DartExecutor;
import io.flutter.embedding.engine.systemchannels.ProcessTextChannel;
import io.flutter.embedding.engine.systemchannels.SensitiveContentChannel;
import io.flutter.plugin.common.BasicMessageChannel;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.text.ProcessTextPlugin;
import io.flutter.plugin.view.SensitiveContentPlugin;

import kotlin.NoWhenBranchMatchedException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowLog;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** The accessibility and platform helpers, and TaggedHandler's roles, as outside code calls them. */
@RunWith(RobolectricTestRunner.class)
public class CompatTest {
    /**
     * Robolectric's application context, shared by the tests that need a plain context or its
     * package manager.
     */
    final Context context = RuntimeEnvironment.getApplication();

    /**
     * Keeps only the last reply: kind is notImplemented, error or success, and value holds the
     * result or, for an error, the message; the error code is dropped. kind stays null when the
     * handler never replies.
     */
    static final class Reply implements MethodChannel.Result {
        String kind;
        Object value;

        public void notImplemented() {
            kind = "notImplemented";
        }

        public void error(String code, String message, Object details) {
            kind = "error";
            value = message;
        }

        public void success(Object result) {
            kind = "success";
            value = result;
        }
    }

    /**
     * A fresh Reply is returned whether or not the handler replied, so callers check kind for
     * null.
     */
    static Reply call(MethodChannel.MethodCallHandler handler, String method, Object arguments) {
        Reply reply = new Reply();
        handler.onMethodCall(new MethodCall(method, arguments), reply);
        return reply;
    }

    @Test
    public void accessibilityActionsCompareByPlatformActionAndNameThemselves() {
        // A fresh instance built from the platform scroll-up action and id equals the shared
        // scrollUpAction constant and has the same hash code.
        AccessibilityActionCompat up = new AccessibilityActionCompat(AccessibilityNodeInfo.AccessibilityAction.ACTION_SCROLL_UP,
                android.R.id.accessibilityActionScrollUp, null);
        assertEquals(AccessibilityActionCompat.scrollUpAction, up);
        assertEquals(AccessibilityActionCompat.scrollUpAction.hashCode(), up.hashCode());
        assertNotEquals(AccessibilityActionCompat.scrollDownAction, up);
        assertFalse(up.equals(null));
        // toString gives the platform constant's name for standard actions, the label for a custom
        // action, and ACTION_UNKNOWN when no platform action is given.
        assertEquals("AccessibilityActionCompat: ACTION_SCROLL_FORWARD", AccessibilityActionCompat.scrollForwardAction.toString());
        assertEquals("AccessibilityActionCompat: ACTION_SCROLL_UP", up.toString());
        assertEquals("AccessibilityActionCompat: Archive",
                new AccessibilityActionCompat(new AccessibilityNodeInfo.AccessibilityAction(0x7f0b0001, "Archive"), 0x7f0b0001, null).toString());
        assertEquals("AccessibilityActionCompat: ACTION_UNKNOWN", new AccessibilityActionCompat(null, 0x7f0b0002, null).toString());
    }

    @Test
    public void spanClickPerformsItsActionOnTheHostNode() {
        AccessibilityNodeInfo node = AccessibilityNodeInfo.obtain();
        // onClick gets a null view; the action goes to the node handed in. 16 is the platform's
        // ACTION_CLICK value, and the span id 5 travels in the arguments bundle.
        new AccessibleSpan(5, new AccessibilityNodeInfoCompat(node), 16).onClick(null);
        assertEquals(Integer.valueOf(16), shadowOf(node).getPerformedActionsWithArgs().get(0).first);
        assertEquals(5, shadowOf(node).getPerformedActionsWithArgs().get(0).second.getInt("ACCESSIBILITY_CLICKABLE_SPAN_ID"));
    }

    @Test
    public void nodeAndPlatformHelpers() {
        Bundle bundle = new Bundle();
        d.a_2 result = new d.a_2(-1, null);
        bundle.putParcelable("result", result);
        bundle.putParcelable("intent", new Intent());
        // Only a stored d.a_2 comes back; a Parcelable of another type, here an Intent, gives
        // null.
        assertSame(result, NodeTextHelper.getParcelableValue("result", bundle));
        assertNull(NodeTextHelper.getParcelableValue("intent", bundle));
        AccessibilityNodeInfo node = AccessibilityNodeInfo.obtain();
        node.setUniqueId("node-1");
        node.setTextSelectable(true);
        assertEquals("node-1", NodeTextHelper.getNodeUniqueId(node));
        assertTrue(NodeTextHelper.isNodeTextSelectable(node));

        NotificationManager manager = context.getSystemService(NotificationManager.class);
        // The channel made by createAvailabilityChannel is registered and then found again by
        // getAvailabilityChannel under the given name.
        manager.createNotificationChannel(PlatformCompat.createAvailabilityChannel("Availability"));
        assertEquals("Availability", PlatformCompat.getAvailabilityChannel(manager).getName());
        assertEquals(ColorSpace.get(ColorSpace.Named.SRGB), PlatformCompat.getSrgbColorSpace());
        StrictMode.ThreadPolicy.Builder builder = new StrictMode.ThreadPolicy.Builder();
        PlatformCompat.enableUnbufferedIoDetection(builder);
        // Comparing the built policy's text with a default builder's shows that the call changed
        // the builder.
        assertNotEquals(new StrictMode.ThreadPolicy.Builder().build().toString(), builder.build().toString());
        // g6.o_2 is a FrameLayout; after the call it reports IMPORTANT_FOR_AUTOFILL_YES.
        g6.o_2 flutterView = new g6.o_2(context);
        PlatformCompat.markImportantForAutofill(flutterView);
        assertEquals(View.IMPORTANT_FOR_AUTOFILL_YES, flutterView.getImportantForAutofill());
    }

    @Test
    public void processTextChannel() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = "com.example.translate";
        info.activityInfo.name = "com.example.translate.Translate";
        info.nonLocalizedLabel = "Translate";
        // One activity that resolves ACTION_PROCESS_TEXT for plain text is registered, so the
        // query has exactly one entry to report.
        shadowOf(context.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_PROCESS_TEXT).setType("text/plain"), info);
        TaggedHandler handler = new TaggedHandler(13, new ProcessTextChannel(new ProcessTextPlugin(context.getPackageManager(), activity)));
        // The answer maps each activity's class name to its label.
        assertEquals(Map.of("com.example.translate.Translate", "Translate"), call(handler, "ProcessText.queryTextActions", null).value);
        // Arguments are, in order, the activity name, the text and a boolean.
        List<Object> arguments = new ArrayList<>(Arrays.asList("com.example.translate.Translate", "salam", true));
        assertEquals("success", call(handler, "ProcessText.processTextAction", arguments).kind);
        // The started intent carries the text in EXTRA_PROCESS_TEXT.
        assertEquals("salam", shadowOf(activity).getNextStartedActivity().getStringExtra(Intent.EXTRA_PROCESS_TEXT));
        arguments.set(0, "missing");
        // An activity name that the query did not return gives an error.
        assertEquals("error", call(handler, "ProcessText.processTextAction", arguments).kind);
        TaggedHandler unbound = new TaggedHandler(13, new ProcessTextChannel(new ProcessTextPlugin(context.getPackageManager(), null)));
        // With the unknown name still in the arguments, the missing activity is what gets
        // reported.
        assertEquals("Text processing needs an activity.", call(unbound, "ProcessText.processTextAction", arguments).value);
        assertEquals("notImplemented", call(handler, "ProcessText.other", null).kind);
        // A channel with no plugin never replies, so kind stays null.
        assertNull(call(new TaggedHandler(13, new ProcessTextChannel(null)), "ProcessText.queryTextActions", null).kind);
    }

    @Test
    public void sensitiveContentChannel() {
        View view = new View(context);
        SensitiveContentChannel holder = new SensitiveContentChannel();
        TaggedHandler handler = new TaggedHandler(14, holder);
        // Before a handler is set, calls get no reply at all.
        assertNull(call(handler, "SensitiveContent.isSupported", null).kind);
        holder.sensitiveContentMethodHandler = new SensitiveContentPlugin(view);
        // Sensitivity is reported as an index: 0 before any change, 1 once it is set to 1.
        assertEquals(0, call(handler, "SensitiveContent.getContentSensitivity", null).value);
        assertEquals("success", call(handler, "SensitiveContent.setContentSensitivity", 1).kind);
        // Index 1 shows up on the view as CONTENT_SENSITIVITY_SENSITIVE.
        assertEquals(View.CONTENT_SENSITIVITY_SENSITIVE, view.getContentSensitivity());
        assertEquals(1, call(handler, "SensitiveContent.getContentSensitivity", null).value);
        Reply refused = call(handler, "SensitiveContent.setContentSensitivity", 5);
        // An index outside the known ones is refused with an error naming it.
        assertEquals("contentSensitivityIndex 5 not known to the SensitiveContentChannel.", refused.value);
        assertEquals(true, call(handler, "SensitiveContent.isSupported", null).value);
        assertEquals("notImplemented", call(handler, "SensitiveContent.other", null).kind);
    }

    @Test
    public void systemChannelsThatTheConstructorsSetUp() {
        BinaryMessenger messenger = new DartExecutor();
        // Built only for its side effect: it registers a keyboard handler on the messenger that
        // answers getKeyboardState with an empty map.
        new TaggedHandler(messenger);
        Reply keys = new Reply();
        messenger.callNative("flutter/keyboard", "getKeyboardState", null, keys);
        assertEquals(Map.of(), keys.value);
        // The int picks the channel that is created: 0 gives flutter/navigation, registered on the
        // messenger, and 15 gives flutter/system.
        TaggedHandler navigation = new TaggedHandler((DartExecutor) messenger, 0);
        assertEquals("flutter/navigation", ((MethodChannel) navigation.value).name);
        assertTrue(messenger.hasHandler("flutter/navigation"));
        assertEquals("flutter/system", ((BasicMessageChannel) new TaggedHandler((DartExecutor) messenger, 15).value).name);
        // Tag 16 holds the very object t5.a_2.e, not a copy.
        assertSame(t5.a_2.e, new TaggedHandler(16).value);
        // The boolean constructor keeps its value in an AtomicBoolean held in value.
        assertEquals(true, ((java.util.concurrent.atomic.AtomicBoolean) new TaggedHandler(true).value).get());
    }

    @Test
    public void activityResultReachesTheFragmentThatStartedIt() {
        q0.i0_2 manager = new q0.i0_2();
        // Holds the request code and result code that the override below receives, so the asserts
        // can see what reached f1.
        int[] delivered = new int[2];
        manager.c.put("f1", new q0.s_2() {
            @Override
            public void t(int requestCode, int resultCode, Intent data) {
                delivered[0] = requestCode;
                delivered[1] = resultCode;
            }
        });
        TaggedHandler handler = new TaggedHandler(3, manager);
        handler.c(new d.a_2(-1, null));
        // With nothing added to E yet, only a log line follows.
        assertTrue(ShadowLog.getLogsForTag("FragmentManager").get(0).msg.startsWith("No Activities were started"));
        // gone has no entry in c, while f1 has, with request code 7.
        manager.E.add(new q0.e0_2("gone", 8));
        manager.E.add(new q0.e0_2("f1", 7));
        handler.c(new d.a_2(-1, null));
        assertEquals(7, delivered[0]);
        assertEquals(-1, delivered[1]);
        handler.c(new d.a_2(0, null));
        // The second log line names gone, the key with no fragment in c.
        assertEquals("Activity result delivered for unknown Fragment gone", ShadowLog.getLogsForTag("FragmentManager").get(1).msg);
    }

    @Test
    public void rendererAttachAndStateFlowRules() {
        g6.h0_2 holder = new g6.h0_2();
        TaggedHandler renderer = new TaggedHandler(2, holder);
        io.flutter.embedding.engine.renderer.j_2 flutterRenderer = new io.flutter.embedding.engine.renderer.j_2();
        renderer.j(flutterRenderer);
        assertSame(flutterRenderer, holder.b);
        renderer.e();
        assertNull(holder.b);

        TaggedHandler flow = new TaggedHandler(0);
        // A new flow starts at j0.v0_2.b.
        assertSame(j0.v0_2.b, flow.currentState());
        j0.u0_2 next = new j0.n0_2(1);
        flow.updateState(next);
        assertSame(next, flow.currentState());
        j0.c_2 counted = new j0.c_2(2);
        // Passing new j0.c_2(1) while counted is current leaves counted in place.
        flow.updateState(counted);
        flow.updateState(new j0.c_2(1));
        assertSame(counted, flow.currentState());
        j0.l0_2 last = new j0.l0_2(3);
        flow.updateState(last);
        // Once last is current, a later j0.n0_2 does not replace it.
        flow.updateState(new j0.n0_2(9));
        assertSame(last, flow.currentState());
        ((x7.r_2) flow.value).a(last, y7.h_2.a);
        assertNull(flow.currentState());
        // From a null state updateState throws Kotlin's NoWhenBranchMatchedException, the error
        // for a when with no matching branch.
        try {
            flow.updateState(next);
            fail();
        } catch (NoWhenBranchMatchedException expected) {
            // a state that no rule covers
        }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void dialCharsPackageNameAndBitmaps() throws Exception {
        // Digits, # and * count as dial characters; letters and / do not.
        assertTrue(TaggedHandler.isDialChar('7') && TaggedHandler.isDialChar('#') && TaggedHandler.isDialChar('*'));
        assertFalse(TaggedHandler.isDialChar('A') || TaggedHandler.isDialChar('/'));
        // Tag 4 with a provider answers the provided context's package name.
        assertEquals(context.getPackageName(), new TaggedHandler(4, (a7.a_2) () -> context).get());
        Context nameless = new ContextWrapper(context) {
            @Override
            public String getPackageName() {
                return null;
            }
        };
        try {
            // A null package name is not passed through: get throws NullPointerException with this
            // fixed message.
            new TaggedHandler(4, (a7.a_2) () -> nameless).get();
            fail();
        } catch (NullPointerException expected) {
            assertEquals("Cannot return null from a non-@Nullable @Provides method", expected.getMessage());
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // A real 3 by 2 PNG is encoded; the NATIVE graphics mode makes Robolectric compress and
        // decode actual pixels.
        Bitmap.createBitmap(3, 2, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        Bitmap decoded = new TaggedHandler(5, null).decodeBitmap(ByteBuffer.wrap(png.toByteArray()), new g5.a_2());
        // The decoded width 3 matches the encoded image; three bytes that form no image give null
        // rather than an exception.
        assertEquals(3, decoded.getWidth());
        assertNull(new TaggedHandler(5, null).decodeBitmap(ByteBuffer.wrap(new byte[]{1, 2, 3}), new g5.a_2()));
    }

    /** A remote service that keeps what it was sent and may answer with an error. */
    static final class Service extends Binder {
        /**
         * Transaction code of the latest call.
         */
        int code;
        /**
         * Keeps the bytes of every incoming parcel so the test can read them after the call
         * returns.
         */
        Parcel received = Parcel.obtain();
        boolean refuse;

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
            this.code = code;
            received.appendFrom(data, 0, data.dataSize());
            // Rewinding after each append lets the test read from the first field.
            received.setDataPosition(0);
            // A call with a null reply gets nothing written.
            if (reply != null) {
                if (refuse) {
                    // The caller's readException rethrows this as a SecurityException with the
                    // same message, which the test expects.
                    reply.writeException(new SecurityException("refused"));
                } else {
                    reply.writeNoException();
                }
            }
            return true;
        }
    }

    @Test
    public void playServicesCallsWriteTheirParcels() {
        Service first = new Service();
        // The client wraps a proxy holding the Service binder and its descriptor; accept makes one
        // transaction on it.
        new TaggedHandler(17, new w2.m("request")).accept(new c3.f0_2(new c3.g0_2(first, "service.One")), new i3.j_2());
        assertEquals(1, first.code);
        // The parcel is read back in written order: interface token, callback binder, the int 1,
        // then the request string.
        first.received.enforceInterface("service.One");
        // An a3.d_2 stores the payload of any transaction it receives in its task.
        assertTrue(first.received.readStrongBinder() instanceof a3.d_2);
        assertEquals(1, first.received.readInt());
        assertEquals("request", first.received.readString());
        first.refuse = true;
        // With refuse set, the error written into the reply comes back out of accept.
        try {
            new TaggedHandler(17, new w2.m("again")).accept(new c3.f0_2(new c3.g0_2(first, "service.One")), new i3.j_2());
            fail();
        } catch (SecurityException expected) {
            assertEquals("refused", expected.getMessage());
        }

        Service second = new Service();
        new TaggedHandler(19, new b2.e_2("consent")).accept(new x2.d_2(new x2.l_2(second, "service.Two")), new i3.j_2());
        assertEquals(1, second.code);
        second.received.enforceInterface("service.Two");
        assertTrue(second.received.readStrongBinder() instanceof x2.b_2);
        assertEquals(1, second.received.readInt());
        assertEquals("consent", second.received.readString());

        Service sms = new Service();
        new TaggedHandler(20, "+98").accept(new y2.g_2(new y2.e_2(sms)), new i3.j_2());
        // This call uses code 2 and writes the string before the callback binder, unlike the two
        // above.
        assertEquals(2, sms.code);
        sms.received.enforceInterface("com.google.android.gms.auth.api.phone.internal.ISmsRetrieverApiService");
        assertEquals("+98", sms.received.readString());
        assertTrue(sms.received.readStrongBinder() instanceof y2.a_2);
    }

    @Test
    public void captureManagerReturnsTheResult() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The beep's sound, as the media player's stand-in plays it.
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo());
        // c6.j_2's a puts the scanned text in a SCAN intent, sets RESULT_OK and finishes the
        // activity.
        c6.j_2 capture = new c6.j_2(activity, new DecoratedBarcodeView(activity));
        new TaggedHandler(1, capture).barcodeResult(new BarcodeResult(new Result("QR-1", null, null, BarcodeFormat.QR_CODE), null));
        // Tag 1 posts the result instead of handling it at once, so the activity is not finishing
        // until the main looper runs.
        assertFalse(activity.isFinishing());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("QR-1", shadowOf(activity).getResultIntent().getStringExtra("SCAN_RESULT"));
        assertTrue(activity.isFinishing());
    }
}
