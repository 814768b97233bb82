package handlers;

import app.barcode.BarcodeScannerView;

/** Dart's commands on the scanner view's channel, one for each of the view's own operations. */
public final class ChannelCallHandler implements r6.m {
    public final int TVD_kind;
    public final BarcodeScannerView TVD_scanner;

    public ChannelCallHandler(int kind, BarcodeScannerView scanner) {
        this.TVD_kind = kind;
        this.TVD_scanner = scanner;
    }

    @Override
    public final void d(q0.y_2 call, q6.i_2 result) {
        BarcodeScannerView scanner = this.TVD_scanner;
        switch ((String) call.h) {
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
                result.a();
                return;
        }
        result.c(null);
    }
}
