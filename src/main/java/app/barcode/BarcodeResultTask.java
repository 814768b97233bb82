/*
 * Runnable that reacts to one barcode outcome for a BarcodeScannerView. On success it shows a blue
 * progress status and forwards the code to Dart on the view's channel. On failure it shows a red
 * message and, after a short delay, clears the view's scan-active flag.
 */
package app.barcode;

import android.graphics.Color;

import kotlin.text.StringsKt;

import results.BarcodeResultCallback;

/** Kind 0 sends a scanned barcode over the channel; any other kind shows a lookup failure. */
public final class BarcodeResultTask implements Runnable {
    public final String TVD_barcode;
    public final BarcodeScannerView TVD_scanner;
    public final int TVD_kind;

    public BarcodeResultTask(BarcodeScannerView scanner, String barcode, int kind) {
        this.TVD_kind = kind;
        this.TVD_scanner = scanner;
        this.TVD_barcode = barcode;
    }

    @Override
    public final void run() {
        switch (this.TVD_kind) {
            case 0: {
                final BarcodeScannerView barcodeScannerView = this.TVD_scanner;
                barcodeScannerView.showStatus("در حال بررسی و افزودن کالا...", Color.rgb(37, 112, 255));
                // The Dart reply to barcodeDetected goes to a BarcodeResultCallback of kind 1
                // bound to this view.
                barcodeScannerView.TVD_channel.invokeMethod("barcodeDetected", this.TVD_barcode,
                        new BarcodeResultCallback(1, barcodeScannerView));
                return;
            }
            default: {
                // In this branch the barcode field carries the error text; a null message, or one
                // that is empty after trimming, falls back to a default text.
                String message = this.TVD_barcode;
                if (message != null) {
                    message = StringsKt.trim(message).toString();
                }
                if (message == null || message.length() == 0) {
                    message = "بررسی بارکد انجام نشد.";
                }
                int rgb = Color.rgb(229, 72, 77);
                BarcodeScannerView scanner = this.TVD_scanner;
                scanner.showStatus(message, rgb);
                // After 900 ms, ScannerTask kind 4 clears TVD_scanActive unless the view has been
                // stopped, so the red message stays visible for at least that long.
                scanner.TVD_barcodeView.postDelayed(new ScannerTask(scanner, 4), 900L);
                return;
            }
        }
    }
}
