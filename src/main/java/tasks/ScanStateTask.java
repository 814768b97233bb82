package tasks;

import app.barcode.BarcodeScannerView;

/** Tells Dart over the view's channel whether the camera is ready to scan. */
public final class ScanStateTask implements Runnable {
    public final BarcodeScannerView TVD_scanner;
    public final boolean TVD_ready;
    public final int TVD_kind;

    public ScanStateTask(BarcodeScannerView scanner, boolean ready, int kind) {
        this.TVD_scanner = scanner;
        this.TVD_ready = ready;
        this.TVD_kind = kind;
    }

    @Override
    public final void run() {
        // The flag is the only argument. There is no reply handler, so anything Dart answers is
        // ignored.
        this.TVD_scanner.TVD_channel.invokeMethod("scannerStateChanged", this.TVD_ready, null);
    }
}
