/*
 * One listener class serves two targets held as Object. The kind passed in must match the target's
 * real type, because onClick casts without checking and a mismatch throws ClassCastException.
 */
package app.barcode;

import android.app.Dialog;
import android.view.View;

/** Click listener whose kind decides between toggling the torch and cancelling a dialog. */
public final class ClickAction implements View.OnClickListener {
    public final int TVD_kind;
    public final Object TVD_target;

    public ClickAction(int kind, Object target) {
        this.TVD_kind = kind;
        this.TVD_target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (this.TVD_kind) {
            case 0:
                ((BarcodeScannerView) this.TVD_target).toggleTorch();
                return;
            default:
                ((Dialog) this.TVD_target).cancel();
                return;
        }
    }
}
