/*
 * Delayed or posted action on the scanner controller: steps 0 and 4 only show a progress status in
 * the shared info color, and every other step, including unknown ones, only clears resultLocked.
 */
package app.barcode;

import android.graphics.Color;

public final class ScanStatusTask implements Runnable {
   public final int step;
   public final SaleScanner controller;

   public ScanStatusTask(SaleScanner controller, int step) {
      this.step = step;
      this.controller = controller;
   }

   @Override
   public final void run() {
      switch (this.step) {
         case 0:
            // Neither status step touches resultLocked, so the lock keeps its current state.
            SaleScanner.showStatus(this.controller, "\u062f\u0631 \u062d\u0627\u0644 \u0627\u0641\u0632\u0648\u062f\u0646 \u06a9\u0627\u0644\u0627...", Color.rgb(37, 112, 255));
            break;
         case 1:
            // Steps 1, 2, 3, 5 and 6 behave the same as the default.
            this.controller.resultLocked = false;
            break;
         case 2:
            this.controller.resultLocked = false;
            break;
         case 3:
            this.controller.resultLocked = false;
            break;
         case 4:
            SaleScanner.showStatus(this.controller, "\u062f\u0631 \u062d\u0627\u0644 \u0628\u0631\u0631\u0633\u06cc \u0628\u0627\u0631\u06a9\u062f...", Color.rgb(37, 112, 255));
            break;
         case 5:
            this.controller.resultLocked = false;
            break;
         case 6:
            this.controller.resultLocked = false;
            break;
         default:
            this.controller.resultLocked = false;
      }

   }
}
