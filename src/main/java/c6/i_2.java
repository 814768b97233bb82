package c6;

import android.content.DialogInterface;

import app.barcode.SaleScanner;

/** The scanner dialog's cancel listener: the waiting caller gets null. */
public final class i_2 implements DialogInterface.OnCancelListener {
    public final int kind;
    public final SaleScanner scanner;

    public i_2(int kind, SaleScanner scanner) {
        this.kind = kind;
        this.scanner = scanner;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        this.scanner.finishWithResult(null);
    }
}
