package results;

import android.graphics.Color;

import app.barcode.BarcodeResultTask;
import app.barcode.BarcodeScannerView;
import app.barcode.ScannerTask;

import io.flutter.plugin.common.MethodChannel;

import java.util.Map;
import java.util.Objects;

import kotlin.text.StringsKt;

/**
 * Reply handler for the view's "barcodeDetected" call. Every outcome is posted to the UI thread, like
 * ResultCallback's, because the reply may arrive on another thread.
 */
public final class BarcodeResultCallback implements MethodChannel.Result {
    public final int TVD_kind;
    public final BarcodeScannerView TVD_scanner;

    public BarcodeResultCallback(int kind, BarcodeScannerView scanner) {
        this.TVD_kind = kind;
        this.TVD_scanner = scanner;
    }

    @Override
    public final void notImplemented() {
        // A Dart side with no handler is treated as ScannerTask kind 2, on the UI thread like
        // every other outcome.
        this.TVD_scanner.TVD_activity.runOnUiThread(new ScannerTask(this.TVD_scanner, 2));
    }

    @Override
    public final void error(String errorCode, String errorMessage, Object errorDetails) {
        // Only errorMessage reaches the view; the error code and details are dropped.
        this.TVD_scanner.TVD_activity.runOnUiThread(new BarcodeResultTask(this.TVD_scanner, errorMessage, 1));
    }

    @Override
    public final void success(Object result) {
        final BarcodeScannerView scanner = this.TVD_scanner;
        // The reply map is ScanResultTask's: "accepted" false rejects the code; any other success
        // reply means it was added.
        Map<?, ?> map = result instanceof Map ? (Map<?, ?>) result : null;
        // A reply that is not a map, or has no "message", leaves the message empty, which selects
        // the default text below.
        Object rawMessage = map != null ? map.get("message") : null;
        // Trimmed, so " not in stock " is shown as "not in stock".
        final String message = rawMessage != null ? StringsKt.trim(rawMessage.toString()).toString() : "";
        // Only Boolean.FALSE rejects. A missing, true or non-boolean "accepted" counts as added.
        if (map != null && Objects.equals(map.get("accepted"), Boolean.FALSE)) {
            scanner.TVD_activity.runOnUiThread(new BarcodeResultTask(scanner,
                    message.length() == 0 ? "\u0686\u0646\u06cc\u0646 \u0645\u062d\u0635\u0648\u0644\u06cc \u06cc\u0627\u0641\u062a \u0646\u0634\u062f." : message, 1));
            return;
        }
        scanner.TVD_activity.runOnUiThread(() -> {
            // Success is shown in green, rgb(21, 154, 104).
            scanner.showStatus(message.length() == 0
                    ? "\u06a9\u0627\u0644\u0627 \u0628\u0647 \u0641\u0627\u06a9\u062a\u0648\u0631 \u0627\u0636\u0627\u0641\u0647 \u0634\u062f."
                    : message, Color.rgb(21, 154, 104));
            // Kind 5 shows "ready for the next scan" and unlocks scanning after the success is read.
            scanner.TVD_barcodeView.postDelayed(new ScannerTask(scanner, 5), 420L);
        });
    }
}
