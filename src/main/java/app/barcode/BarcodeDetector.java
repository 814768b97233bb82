/*
 * Receives decode results from the barcode view during continuous scanning and forwards each
 * accepted code to Dart as saleBarcodeDetected over the scanner's method channel. Both modes trim
 * the text, drop empty codes and do nothing while the scanner's resultLocked flag is set.
 * Accepting a code sets that flag, posts a ScanStatusTask to the UI thread and passes a
 * ResultCallback that carries the same mode, dialog, code and view. Mode 0 also drops a code that
 * matches the scanner's last code inside a repeat window; any other mode has no such check.
 */
package app.barcode;

import android.app.Dialog;
import android.os.SystemClock;

import com.google.zxing.ResultPoint;
import com.journeyapps.barcodescanner.BarcodeCallback;
import com.journeyapps.barcodescanner.BarcodeResult;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;

import io.flutter.plugin.common.MethodChannel;

import java.util.List;

import kotlin.text.StringsKt;

public final class BarcodeDetector implements BarcodeCallback {
    /**
     * Picks the branch in both callbacks: 0 falls out of the switch into the repeat-checked path,
     * and any other value takes the default branch.
     */
    public final int mode;
    public final SaleScanner scanner;
    public final Dialog dialog;
    public final DecoratedBarcodeView view;

    public BarcodeDetector(SaleScanner saleScanner, Dialog dialog, DecoratedBarcodeView decoratedBarcodeView, int mode) {
        this.mode = mode;
        this.scanner = saleScanner;
        this.dialog = dialog;
        this.view = decoratedBarcodeView;
    }

    @Override
    public final void barcodeResult(BarcodeResult barcodeResult) {
        switch (this.mode) {
            default: {
                String text = barcodeResult.getText();
                // The raw text is trimmed first; the result is dropped if it comes
                // back empty.
                String code = text != null ? StringsKt.trim(text).toString() : null;
                if (code == null || code.length() == 0) return;
                SaleScanner saleScanner = this.scanner;
                // The lock is set before the channel call, so frames decoded while Dart is still
                // answering return here; the scanner's reset() clears it.
                if (saleScanner.resultLocked) return;
                saleScanner.resultLocked = true;
                saleScanner.activity.runOnUiThread(new ScanStatusTask(saleScanner, 4));
                MethodChannel channel = saleScanner.channel;
                channel.invokeMethod("saleBarcodeDetected", code, new ResultCallback(saleScanner, this.dialog, code, this.view, 1));
                return;
            }
            case 0: 
        }
        String text = barcodeResult.getText();
        String code = text != null ? StringsKt.trim(text).toString() : null;
        if (code == null || code.length() == 0) {
            return;
        }
        SaleScanner saleScanner = this.scanner;
        if (saleScanner.resultLocked) {
            return;
        }
        // elapsedRealtime is monotonic, so wall-clock changes do not move the window. Example: for
        // the same code, 1300 ms since lastScanTime passes because the test is >=, while 1299 ms
        // is dropped; a different code passes at any time.
        long now = SystemClock.elapsedRealtime();
        // The same code read again within 1.3 seconds is ignored.
        if (!code.equals(saleScanner.lastCode) || now - saleScanner.lastScanTime >= 1300L) {
            saleScanner.resultLocked = true;
            saleScanner.activity.runOnUiThread(new ScanStatusTask(saleScanner, 0));
            MethodChannel channel = saleScanner.channel;
            channel.invokeMethod("saleBarcodeDetected", code, new ResultCallback(saleScanner, this.dialog, code, this.view, 0));
        }
    }

    @Override
    public final void possibleResultPoints(List<ResultPoint> resultPoints) {
        // No mode uses candidate points; every branch returns without doing anything.
        switch (this.mode) {
            default: {
                return;
            }
            case 1: 
            case 0: 
        }
    }
}
