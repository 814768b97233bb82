package app.barcode;

import android.app.Dialog;

import com.google.zxing.ResultPoint;
import com.journeyapps.barcodescanner.BarcodeCallback;
import com.journeyapps.barcodescanner.BarcodeResult;

import java.util.List;

import kotlin.text.StringsKt;

/** SINGLE-mode callback: the first non-empty code answers the caller, then the dialog closes. */
public final class SingleScanCallback implements BarcodeCallback {
    public final SaleScanner scanner;
    public final Dialog dialog;

    public SingleScanCallback(SaleScanner scanner, Dialog dialog) {
        this.scanner = scanner;
        this.dialog = dialog;
    }

    @Override
    public final void barcodeResult(BarcodeResult barcodeResult) {
        // Codes are trimmed. A null, empty or blank code is ignored, so scanning goes on and the
        // dialog stays open.
        String text = barcodeResult.getText();
        String code = text != null ? StringsKt.trim(text).toString() : null;
        if (code == null || code.length() == 0) {
            return;
        }
        // Delivered before dismiss, so the dismiss listener finds no waiting caller.
        this.scanner.finishWithResult(code);
        this.dialog.dismiss();
    }

    @Override
    public final void possibleResultPoints(List<ResultPoint> resultPoints) {
    }
}
