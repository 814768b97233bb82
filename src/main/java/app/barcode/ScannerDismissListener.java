/*
 * Cleans up the scanner controller when its dialog is dismissed: it resets the controller,
 * detaches the layout listener from the activity's decor view, drops the dialog reference, and
 * reports a null result if a callback is still waiting.
 */
package app.barcode;

import android.app.Dialog;
import android.content.DialogInterface;

public final class ScannerDismissListener implements DialogInterface.OnDismissListener {
   public final SaleScanner controller;
   public final Dialog dialog;

   public ScannerDismissListener(SaleScanner controller, Dialog dialog) {
      this.controller = controller;
      this.dialog = dialog;
   }

   @Override
   public final void onDismiss(DialogInterface it) {
      SaleScanner controller = this.controller;
      controller.reset();
      DialogLayoutListener listener = controller.layoutListener;
      if (listener != null) {
         // Failures while detaching are ignored so that the rest of the cleanup still runs.
         try {
            controller.activity.getWindow().getDecorView().removeOnLayoutChangeListener(listener);
         } catch (Throwable e) {
         }
         controller.layoutListener = null;
      }

      // Cleared only when it still refers to this dialog, so a newer dialog is not forgotten.
      if (controller.dialog == this.dialog) {
         controller.dialog = null;
      }

      if (controller.pendingCallback != null) {
         controller.finishWithResult(null);
      }

   }
}
