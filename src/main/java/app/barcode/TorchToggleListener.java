/*
 * Toggles the camera torch from a button in the scanner dialog, keeping the on or off state in the
 * controller's scanning flag and restyling the button to match.
 */
package app.barcode;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageButton;

import com.journeyapps.barcodescanner.DecoratedBarcodeView;

public final class TorchToggleListener implements View.OnClickListener {
   public final SaleScanner controller;
   public final ImageButton torchButton;

   public TorchToggleListener(SaleScanner controller, ImageButton torchButton) {
      this.controller = controller;
      this.torchButton = torchButton;
   }

   @Override
   public final void onClick(View v) {
      SaleScanner controller = this.controller;
      DecoratedBarcodeView view = controller.barcodeView;
      // Does nothing once the barcode view is gone.
      if (view == null) {
         return;
      }
      boolean wasOn = controller.scanning;
      // The flag is flipped before the torch call, so the branch below uses the old value.
      controller.scanning = !wasOn;
      ImageButton button = this.torchButton;
      try {
         if (!wasOn) {
            view.getBarcodeView().setTorch(true);
            // Color filter -1 is opaque white in ARGB, drawn on the filled background.
            button.setColorFilter(-1);
            button.setBackground(controller.createBackground(Color.rgb(37, 112, 255), 10.0F, null, 0));
            button.setContentDescription("\u062e\u0627\u0645\u0648\u0634 \u06a9\u0631\u062f\u0646 \u0686\u0631\u0627\u063a \u062f\u0648\u0631\u0628\u06cc\u0646");
            return;
         }
         view.getBarcodeView().setTorch(false);
         button.setColorFilter(Color.rgb(37, 112, 255));
         button.setBackground(controller.createBackground(Color.rgb(234, 241, 255), 10.0F, null, 0));
         button.setContentDescription("\u0631\u0648\u0634\u0646 \u06a9\u0631\u062f\u0646 \u0686\u0631\u0627\u063a \u062f\u0648\u0631\u0628\u06cc\u0646");
         return;
      } catch (Throwable e) {
      }
      // Reached only when setting the torch or restyling throws; the flag then falls back to false
      // whatever the torch state.
      controller.scanning = false;
   }
}
