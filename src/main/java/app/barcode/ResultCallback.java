/*
 * Receives Dart's reply to a saleBarcodeDetected call and moves each outcome onto the UI thread
 * through the scanner's activity. Success hands the reply, the dialog, the scanned code and the
 * view to a ScanResultTask. An error hands only its message to a ScanErrorTask, and notImplemented
 * runs an ErrorDelayRunnable. Mode 0 is passed on as 0 and any other mode as 1.
 */
package app.barcode;

import android.app.Dialog;

import com.journeyapps.barcodescanner.DecoratedBarcodeView;

import io.flutter.plugin.common.MethodChannel;

public final class ResultCallback implements MethodChannel.Result {
    public final int mode;
    public final SaleScanner scanner;
    public final Dialog dialog;
    public final String code;
    public final DecoratedBarcodeView view;

    public ResultCallback(SaleScanner saleScanner, Dialog dialog, String code, DecoratedBarcodeView decoratedBarcodeView, int mode) {
        this.mode = mode;
        this.scanner = saleScanner;
        this.dialog = dialog;
        this.code = code;
        this.view = decoratedBarcodeView;
    }

    @Override
    public final void notImplemented() {
        switch (this.mode) {
            default: {
                this.scanner.activity.runOnUiThread(new ErrorDelayRunnable(this.scanner, this.view, 1));
                return;
            }
            case 0: 
        }
        this.scanner.activity.runOnUiThread(new ErrorDelayRunnable(this.scanner, this.view, 0));
    }

    @Override
    public final void error(String errorCode, String errorMessage, Object errorDetails) {
        switch (this.mode) {
            default: {
                // errorCode and errorDetails are dropped; only errorMessage reaches the task.
                this.scanner.activity.runOnUiThread(new ScanErrorTask(this.scanner, errorMessage, this.view, 1));
                return;
            }
            case 0: 
        }
        this.scanner.activity.runOnUiThread(new ScanErrorTask(this.scanner, errorMessage, this.view, 0));
    }

    @Override
    public final void success(Object result) {
        switch (this.mode) {
            default: {
                this.scanner.activity.runOnUiThread(new ScanResultTask(this.dialog, this.scanner, result, this.code, this.view, 1));
                return;
            }
            case 0: 
        }
        this.scanner.activity.runOnUiThread(new ScanResultTask(this.dialog, this.scanner, result, this.code, this.view, 0));
    }
}
