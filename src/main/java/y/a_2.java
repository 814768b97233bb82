package y;

import android.app.Dialog;

import app.barcode.SaleScanner;

import java.util.List;

/** SINGLE-mode callback: the first non-empty code answers the caller, then the dialog closes. */
public final class a_2 implements c6.a_2 {
    public final SaleScanner scanner;
    public final Dialog dialog;

    public a_2(SaleScanner scanner, Dialog dialog) {
        this.scanner = scanner;
        this.dialog = dialog;
    }

    @Override
    public final void b(c6.b_2 barcodeResult) {
        String text = barcodeResult.a.a;
        String code = text != null ? t7.h_2.d0(text).toString() : null;
        if (code == null || code.length() == 0) {
            return;
        }
        // Delivered before dismiss, so the dismiss listener finds no waiting caller.
        this.scanner.finishWithResult(code);
        this.dialog.dismiss();
    }

    @Override
    public final void o(List list) {
    }
}
