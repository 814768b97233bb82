/*
 * Shows a scan error on the scanner status line and, after a pause, posts a ScanStatusTask that
 * clears resultLocked. The two steps differ only in the follow-up: step 0 waits 850 ms and posts
 * step 3, and any other step waits 1000 ms and posts step 6.
 */
package app.barcode;

import android.graphics.Color;

import com.journeyapps.barcodescanner.DecoratedBarcodeView;

import kotlin.text.StringsKt;

public final class ScanErrorTask implements Runnable {
   public final int step;
   public final SaleScanner controller;
   public final String code;
   public final DecoratedBarcodeView view;

   public ScanErrorTask(SaleScanner controller, String code, DecoratedBarcodeView view, int step) {
      this.step = step;
      this.controller = controller;
      this.code = code;
      this.view = view;
   }

   @Override
   public final void run() {
      switch (this.step) {
         case 0: {
            String message = null;
            String trimmed;
            // The given text is trimmed, and a null, empty or whitespace-only text falls back to
            // the built-in message.
            if (this.code != null) {
               trimmed = StringsKt.trim(this.code).toString();
            } else {
               trimmed = null;
            }
            if (trimmed != null && trimmed.length() != 0) {
               message = trimmed;
            }
            String text = message == null
                  ? "\u0628\u0631\u0631\u0633\u06cc \u0628\u0627\u0631\u06a9\u062f \u0627\u0646\u062c\u0627\u0645 \u0646\u0634\u062f."
                  : message;
            // Shown with the same error color that ScanResultTask uses for rejected codes.
            SaleScanner.showStatus(this.controller, text, Color.rgb(229, 72, 77));
            // The unlock happens only after the delay, while the error text stays on screen.
            this.view.postDelayed(new ScanStatusTask(this.controller, 3), 850L);
            return;
         }
         default: {
            String message = null;
            String trimmed;
            if (this.code != null) {
               trimmed = StringsKt.trim(this.code).toString();
            } else {
               trimmed = null;
            }
            if (trimmed != null && trimmed.length() != 0) {
               message = trimmed;
            }
            String text = message == null
                  ? "\u0628\u0631\u0631\u0633\u06cc \u0628\u0627\u0631\u06a9\u062f \u0627\u0646\u062c\u0627\u0645 \u0646\u0634\u062f."
                  : message;
            SaleScanner.showStatus(this.controller, text, Color.rgb(229, 72, 77));
            this.view.postDelayed(new ScanStatusTask(this.controller, 6), 1000L);
            return;
         }
      }

   }
}
