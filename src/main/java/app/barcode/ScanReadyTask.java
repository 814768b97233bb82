/*
 * Runnable posted to the UI queue for two jobs: resizing the scanner dialog after a layout change,
 * or, after an accepted scan has been shown, clearing resultLocked and showing the ready status.
 */
package app.barcode;

import android.app.Dialog;
import android.graphics.Color;

public final class ScanReadyTask implements Runnable {
   // 0 lays out the dialog again, otherwise unlocks scanning and shows the ready status.
   public final int step;
   public final Dialog dialog;
   public final SaleScanner controller;

   /**
    * Argument order selects the step: dialog first gives step 1, controller first gives step 0.
    */
   public ScanReadyTask(Dialog dialog, SaleScanner controller) {
      this.step = 1;
      this.dialog = dialog;
      this.controller = controller;
   }

   public ScanReadyTask(SaleScanner controller, Dialog dialog) {
      this.step = 0;
      this.controller = controller;
      this.dialog = dialog;
   }

   @Override
   public final void run() {
      switch (this.step) {
         case 0:
            this.controller.sizeDialog(this.dialog);
            return;
         default:
            // If the dialog was closed during the delay, nothing happens here and resultLocked is
            // left as it is.
            if (this.dialog.isShowing()) {
               SaleScanner controller = this.controller;
               controller.resultLocked = false;
               SaleScanner.showStatus(controller, "\u0622\u0645\u0627\u062f\u0647 \u0627\u0633\u06a9\u0646 \u0628\u0639\u062f\u06cc",
                     Color.rgb(37, 112, 255));
            }
            return;
      }
   }
}
