/*
 * Dispatches each method call on a scanner view's channel to the BarcodeScannerView held in
 * TVD_scanner, then answers Dart exactly once per call.
 */
package handlers;

import app.barcode.BarcodeScannerView;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

/** Dart's commands on the scanner view's channel, one for each of the view's own operations. */
public final class ChannelCallHandler implements MethodChannel.MethodCallHandler {
    public final int TVD_kind;
    public final BarcodeScannerView TVD_scanner;

    public ChannelCallHandler(int kind, BarcodeScannerView scanner) {
        this.TVD_kind = kind;
        this.TVD_scanner = scanner;
    }

    @Override
    public final void onMethodCall(MethodCall call, MethodChannel.Result result) {
        BarcodeScannerView scanner = this.TVD_scanner;
        switch (call.method) {
            case "ensureCameraPermission":
                scanner.ensureCameraPermission();
                break;
            case "resetScanner":
                scanner.resetScanner();
                break;
            case "toggleTorch":
                scanner.toggleTorch();
                break;
            case "stopScanner":
                scanner.stopScanner();
                break;
            default:
                // Any other name, such as "zoom", gets notImplemented; the early return keeps the
                // shared success reply below from answering the same call a second time.
                result.notImplemented();
                return;
        }
        // Reached only after one of the four commands returned without throwing, and the reply
        // carries no value.
        result.success(null);
    }
}
