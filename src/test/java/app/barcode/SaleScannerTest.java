/*
 * Robolectric tests for SaleScanner's dialog, opened by scanBarcode in the SINGLE, SALE_VALIDATED
 * and FAST_SALE_CONTINUOUS modes. Codes are injected with host.decode, Dart's replies to
 * saleBarcodeDetected are preset through answer, and host.idle advances time so the tests can pin
 * when the result lock is released. A scan's reply kind stays null until a mode finishes or the
 * dialog is cancelled.
 */
package app.barcode;

import android.Manifest;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import example.DartHost;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The scanner dialog in its three modes, started over SaleScanner's channel. */
@RunWith(RobolectricTestRunner.class)
public class SaleScannerTest {
    static final String SCANNER = "hesabak/native_barcode_scanner";
    DartHost host;
    SaleScanner scanner;

    @Before
    public void start() throws Exception {
        host = new DartHost();
        scanner = host.activity.saleScanner;
    }

    DartHost.Reply scan(String mode) {
        // Granting first lets the dialog open at once, without a permission round trip.
        shadowOf(host.activity.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        DartHost.Reply reply = host.call(SCANNER, "scanBarcode", Map.of("mode", mode));
        assertTrue(scanner.dialog.isShowing());
        return reply;
    }

    void answer(String kind, Object value) {
        host.answers.put("saleBarcodeDetected", new DartHost.Answer(kind, value));
    }

    long detections() {
        // Counts the codes forwarded to Dart, which shows which decodes were dropped.
        return host.dartCalls.stream().filter(c -> c[1].equals("saleBarcodeDetected")).count();
    }

    String status() {
        return scanner.statusText.getText().toString();
    }

    @Test
    public void singleAnswersTheFirstCode() throws Exception {
        DartHost.Reply reply = scan("SINGLE");
        Dialog dialog = scanner.dialog;
        // A second scan while the dialog is open is refused.
        assertEquals("BARCODE_SCANNER_BUSY", host.call(SCANNER, "scanBarcode", Map.of("mode", "SINGLE")).code);
        host.decode("  6260001  ");
        // The code is trimmed before it is answered.
        assertEquals("6260001", reply.value);
        assertFalse(dialog.isShowing());
        assertNull(scanner.dialog);
        // Finishing dismisses the dialog and drops both view references.
        assertNull(scanner.barcodeView);
    }

    @Test
    public void saleValidatedAnswersAnAcceptedCode() throws Exception {
        DartHost.Reply reply = scan("SALE_VALIDATED");
        answer("success", Map.of("accepted", true));
        host.decode("A-1");
        assertEquals("A-1", host.dartCalls.get(0)[2]);
        // The accepted code is first sent to Dart as the argument, then answered as the scan's
        // result.
        assertEquals("A-1", reply.value);
        assertNull(scanner.dialog);
    }

    @Test
    public void saleValidatedKeepsTheDialogForRejectionsAndErrors() throws Exception {
        DartHost.Reply reply = scan("SALE_VALIDATED");
        answer("success", Map.of("accepted", false, "message", " not in stock "));
        host.decode("A-1");
        assertEquals("not in stock", status());
        // A rejection shows the trimmed message and locks further results.
        assertTrue(scanner.resultLocked);
        host.decode("A-2");
        // The decode during the lock never reaches Dart.
        assertEquals(1, detections());
        host.idle(990);
        assertTrue(scanner.resultLocked);
        host.idle(20);
        // The lock lasts more than 990 ms and less than 1010 ms after a rejection.
        assertFalse(scanner.resultLocked);

        answer("error", "LOOKUP_FAILED server down");
        host.decode("A-3");
        // An error shows only its message in the status, not the code.
        assertEquals("server down", status());
        // Waits past the error's lock before the next decode.
        host.idle(1010);
        answer("notImplemented", null);
        host.decode("A-4");
        // A notImplemented reply shows a fixed status text instead.
        assertTrue(status().contains("\u0641\u0631\u0645 \u0641\u0631\u0648\u0634"));
        assertTrue(scanner.dialog.isShowing());
        // None of these outcomes closes the dialog or answers the scan.
        assertNull(reply.kind);
    }

    @Test
    public void fastSaleStaysOpenAndDropsARepeat() throws Exception {
        DartHost.Reply reply = scan("FAST_SALE_CONTINUOUS");
        answer("success", Map.of("accepted", true, "message", "added"));
        host.decode("F-1");
        assertEquals("added", status());
        host.idle(410);
        assertTrue(scanner.resultLocked);
        host.idle(20);
        // After an accepted code in this mode the lock is released between 410 and 430 ms.
        assertFalse(scanner.resultLocked);
        host.decode("F-1");
        // The same code right after the unlock is dropped as a repeat, while a different one is
        // forwarded.
        assertEquals(1, detections());
        host.decode("F-2");
        assertEquals(2, detections());
        host.idle(1400);
        host.decode("F-2");
        // After 1400 ms more, the same code is forwarded again, so the repeat filter is bounded in
        // time.
        assertEquals(3, detections());

        host.idle(500);
        answer("success", Map.of("accepted", false));
        host.decode("F-3");
        host.idle(840);
        assertTrue(scanner.resultLocked);
        host.idle(20);
        // A rejection here locks for between 840 and 860 ms.
        assertFalse(scanner.resultLocked);
        assertTrue(scanner.dialog.isShowing());
        // The dialog stays open and the scan is never answered in this mode.
        assertNull(reply.kind);
    }

    @Test
    public void cameraPermissionIsAskedFirst() {
        DartHost.Reply refused = host.call(SCANNER, "scanBarcode", Map.of("mode", "SINGLE"));
        // Without the permission the request uses code 5201 and no dialog is built yet.
        assertEquals(5201, shadowOf(host.activity).getLastRequestedPermission().requestCode);
        assertNull(scanner.dialog);
        host.answerPermission(false);
        assertEquals("CAMERA_PERMISSION_DENIED", refused.code);
        // Denial fails the call and clears the stored callback.
        assertNull(scanner.pendingCallback);

        host.call(SCANNER, "scanBarcode", Map.of("mode", "SALE_VALIDATED"));
        host.answerPermission(true);
        assertTrue(scanner.dialog.isShowing());
        // Granting later opens the dialog in the mode of the waiting call.
        assertEquals(ScanMode.SALE_VALIDATED, scanner.mode);
    }

    @Test
    public void cancelAnswersNullAndTheTorchToggles() {
        DartHost.Reply reply = scan("SINGLE");
        ViewGroup header = (ViewGroup) ((ViewGroup) scanner.dialog.findViewById(android.R.id.content)).getChildAt(0);
        // The torch button is found by position: third child of the header's first child.
        ImageButton torch = (ImageButton) ((ViewGroup) header.getChildAt(0)).getChildAt(2);
        torch.performClick();
        assertTrue(scanner.scanning);
        torch.performClick();
        // scanner.scanning is checked after each torch click: true after the first, false after
        // the second.
        assertFalse(scanner.scanning);

        scanner.dialog.cancel();
        // The reply arrives only after the looper runs, as success with a null value.
        host.idle(0);
        assertEquals("success", reply.kind);
        assertNull(reply.value);
        assertNull(scanner.pendingCallback);
    }

    @Test
    public void aLayoutChangeSizesTheDialogAgain() {
        scan("SINGLE");
        scanner.dialog.getWindow().setLayout(1, 1);
        View decor = host.activity.getWindow().getDecorView();
        // Shrinking the dialog and then laying out the activity's decor wider must size the dialog
        // again.
        decor.layout(0, 0, decor.getWidth() + 10, decor.getHeight());
        host.idle(0);
        assertTrue(scanner.dialog.getWindow().getAttributes().width > 1);
    }
}
