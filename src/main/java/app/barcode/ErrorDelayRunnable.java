/*
 * Runs on the UI thread after Dart reports the sale-barcode method as not implemented. It writes a
 * red status message into the scanner dialog, then schedules a ScanStatusTask on the barcode view
 * after a delay. Mode 0 uses one message, an 850 ms delay and task mode 1; any other mode uses
 * another message, 1000 ms and task mode 7.
 */
package app.barcode;

import android.graphics.Color;

import com.journeyapps.barcodescanner.DecoratedBarcodeView;

public final class ErrorDelayRunnable implements Runnable {
    public final int mode;
    public final SaleScanner scanner;
    public final DecoratedBarcodeView view;

    public ErrorDelayRunnable(SaleScanner saleScanner, DecoratedBarcodeView decoratedBarcodeView, int mode) {
        this.mode = mode;
        this.scanner = saleScanner;
        this.view = decoratedBarcodeView;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            default: {
                SaleScanner.showStatus(this.scanner, "\u0628\u0631\u0631\u0633\u06cc \u0628\u0627\u0631\u06a9\u062f \u062f\u0631 \u0641\u0631\u0645 \u0641\u0631\u0648\u0634 \u062f\u0631 \u062f\u0633\u062a\u0631\u0633 \u0646\u06cc\u0633\u062a.", Color.rgb(229, 72, 77));
                this.view.postDelayed(new ScanStatusTask(this.scanner, 7), 1000L);
                return;
            }
            case 0: 
        }
        SaleScanner.showStatus(this.scanner, "\u0628\u0631\u0631\u0633\u06cc \u0628\u0627\u0631\u06a9\u062f \u0641\u0631\u0648\u0634 \u0633\u0631\u06cc\u0639 \u062f\u0631 \u062f\u0633\u062a\u0631\u0633 \u0646\u06cc\u0633\u062a.", Color.rgb(229, 72, 77));
        this.view.postDelayed(new ScanStatusTask(this.scanner, 1), 850L);
    }
}
