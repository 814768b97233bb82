/*
 * Reacts to layout changes of the view it is registered on and, while its dialog is showing,
 * schedules a resize of that dialog through the scanner controller.
 */
package app.barcode;

import android.app.Dialog;
import android.view.View;

public final class DialogLayoutListener implements View.OnLayoutChangeListener {
   public final Dialog dialog;
   public final View view;
   public final SaleScanner controller;

   public DialogLayoutListener(Dialog dialog, View view, SaleScanner controller) {
      this.dialog = dialog;
      this.view = view;
      this.controller = controller;
   }

   @Override
   public final void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
      Dialog dialog = this.dialog;
      if (dialog.isShowing()) {
         // Posting defers the resize until after the current layout pass; ScanReadyTask built with
         // the controller first runs sizeDialog.
         this.view.post(new ScanReadyTask(this.controller, dialog));
      }
   }
}
