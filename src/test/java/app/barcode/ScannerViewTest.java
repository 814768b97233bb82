/*
 * Robolectric tests for the BarcodeScannerView that Dart embeds, created with view id 7 so that
 * its channel name ends in /7. They cover forwarding decoded codes as barcodeDetected, the timed
 * scan lock after each reply, the permission request and polling when the camera is not granted,
 * and the channel commands, torch and activity lifecycle.
 */
package app.barcode;

import android.Manifest;

import example.DartHost;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The embedded scanner view, created by Dart through the view factory. */
@RunWith(RobolectricTestRunner.class)
public class ScannerViewTest {
    static final String CHANNEL = "hesabak/fast_sale_barcode_view/7";
    DartHost host;

    @Before
    public void start() throws Exception {
        host = new DartHost();
    }

    BarcodeScannerView grantedView() {
        shadowOf(host.activity.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        return host.createView(7);
    }

    void answer(String kind, Object value) {
        host.answers.put("barcodeDetected", new DartHost.Answer(kind, value));
    }

    long calls(String method, Object arguments) {
        // Counts Dart calls whose method and argument both match exactly.
        return host.dartCalls.stream().filter(c -> c[1].equals(method) && c[2].equals(arguments)).count();
    }

    @Test
    public void aDecodedCodeReachesDart() throws Exception {
        BarcodeScannerView view = grantedView();
        assertTrue(view.TVD_cameraRunning);
        // A granted view starts the camera and reports ready exactly once.
        assertEquals(1, calls("scannerStateChanged", true));
        answer("success", Map.of("accepted", true, "message", "added"));
        host.decode(" B-1 ");
        // The code is trimmed before it is sent.
        assertEquals(1, calls("barcodeDetected", "B-1"));
        assertEquals("added", view.TVD_statusText.getText().toString());
        assertTrue(view.TVD_scanActive);
        host.idle(430);
        // The ScannerTask of kind 5 that BarcodeResultCallback posts 420 ms after a success
        // releases the lock and sets the ready text.
        assertFalse(view.TVD_scanActive);
        assertEquals("\u0622\u0645\u0627\u062f\u0647 \u0627\u0633\u06a9\u0646 \u0628\u0639\u062f\u06cc", view.TVD_statusText.getText().toString());

        host.decode("B-1");
        // The same code at once is dropped; 900 ms later it is sent again.
        assertEquals(1, calls("barcodeDetected", "B-1"));
        host.idle(900);
        host.decode("B-1");
        assertEquals(2, calls("barcodeDetected", "B-1"));

        view.dispose();
        assertTrue(view.TVD_stopped);
        // Disposing stops the view and removes its channel handler.
        assertFalse(host.messenger.hasHandler(CHANNEL));
    }

    @Test
    public void rejectedErrorAndMissingRepliesUnlockAfterTheirDelay() throws Exception {
        BarcodeScannerView view = grantedView();
        Object[][] replies = {{"success", Map.of("accepted", false, "message", "unknown item")},
                {"error", "LOOKUP_FAILED lookup failed"}, {"notImplemented", null}};
        String[] shown = {"unknown item", "lookup failed", "\u0627\u0631\u062a\u0628\u0627\u0637 \u0627\u0633\u06a9\u0646\u0631"};
        for (int i = 0; i < replies.length; i++) {
            answer((String) replies[i][0], replies[i][1]);
            host.decode("C-" + i);
            // startsWith is used because the shown text may continue past these words.
            assertTrue(view.TVD_statusText.getText().toString().startsWith(shown[i]));
            host.idle(890);
            assertTrue(view.TVD_scanActive);
            host.idle(20);
            // Each of the three replies releases the lock between 890 and 910 ms.
            assertFalse(view.TVD_scanActive);
        }
    }

    @Test
    public void withoutPermissionTheViewAsksOnceAndPollsToTheEnd() {
        BarcodeScannerView view = host.createView(7);
        // Without the permission the view asks with code 5301 and reports not ready.
        assertEquals(5301, shadowOf(host.activity).getLastRequestedPermission().requestCode);
        assertTrue(calls("scannerStateChanged", false) > 0);
        host.idle(300);
        assertTrue(view.TVD_permissionAsked);
        host.idle(30 * 400);
        // After 30 polls of 400 ms, 12000 ms, the view stops asking, leaves the camera off and
        // shows a status containing "Camera".
        assertFalse(view.TVD_permissionAsked);
        assertFalse(view.TVD_cameraRunning);
        assertTrue(view.TVD_statusText.getText().toString().contains("Camera"));

        view.ensureCameraPermission();
        host.idle(1000);
        shadowOf(host.activity.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        host.idle(400);
        assertTrue(view.TVD_cameraRunning);
        // ensureCameraPermission restarts polling, and a grant that comes later starts the camera
        // within 400 ms, reporting ready once.
        assertEquals(1, calls("scannerStateChanged", true));
    }

    @Test
    public void commandsTorchAndLifecycle() {
        BarcodeScannerView view = grantedView();
        assertEquals("success", host.call(CHANNEL, "toggleTorch", null).kind);
        assertTrue(view.TVD_torchOn);
        view.TVD_torchButton.performClick();
        // The channel command and the button flip the same TVD_torchOn flag.
        assertFalse(view.TVD_torchOn);
        assertEquals("notImplemented", host.call(CHANNEL, "zoom", null).kind);
        host.call(CHANNEL, "resetScanner", null);
        assertFalse(view.TVD_cameraRunning);
        host.call(CHANNEL, "ensureCameraPermission", null);
        // resetScanner stops the camera and ensureCameraPermission starts it again.
        assertTrue(view.TVD_cameraRunning);

        host.controller.pause();
        assertFalse(view.TVD_cameraRunning);
        host.controller.resume();
        // Pausing the activity stops the camera and resuming restarts it.
        assertTrue(view.TVD_cameraRunning);

        host.controller.pause().stop().destroy();
        assertTrue(view.TVD_stopped);
        assertFalse(host.messenger.hasHandler(CHANNEL));
        // Destroying the activity stops the view and removes its handler, so the channel answers
        // notImplemented.
        assertEquals("notImplemented", host.call(CHANNEL, "toggleTorch", null).kind);
    }
}
