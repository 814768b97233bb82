package app.barcode;

import android.content.DialogInterface;

/** The scanner dialog's cancel listener: the waiting caller gets null. */
public final class ScannerCancelListener implements DialogInterface.OnCancelListener {
    public final int kind;
    public final SaleScanner scanner;

    public ScannerCancelListener(int kind, SaleScanner scanner) {
        this.kind = kind;
        this.scanner = scanner;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        // A cancelled dialog answers the waiting caller with null, as if nothing was scanned.
        this.scanner.finishWithResult(null);
    }
}
