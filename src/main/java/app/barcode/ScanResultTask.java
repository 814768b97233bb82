/*
 * Applies a response object for a scanned code on the UI thread. The response is read as a map:
 * only a Boolean true under "accepted" counts as acceptance, and a trimmed, non-blank "message"
 * replaces the default text. Step 0 keeps the scanner open, remembering the accepted code and
 * later posting ScanReadyTask to unlock, while any other step finishes with the code and dismisses
 * the dialog. A rejection clears resultLocked after a delay, and a closed dialog or a missing
 * callback clears it at once.
 */
package app.barcode;

import android.app.Dialog;
import android.graphics.Color;
import android.os.SystemClock;

import com.journeyapps.barcodescanner.DecoratedBarcodeView;

import java.util.Map;
import java.util.Objects;

import kotlin.text.StringsKt;

public final class ScanResultTask implements Runnable {
   public final int step;
   public final Dialog dialog;
   public final SaleScanner controller;
   public final Object response;
   public final String code;
   public final DecoratedBarcodeView view;

   public ScanResultTask(Dialog dialog, SaleScanner controller, Object response, String code, DecoratedBarcodeView view, int step) {
      this.step = step;
      this.dialog = dialog;
      this.controller = controller;
      this.response = response;
      this.code = code;
      this.view = view;
   }

   @Override
   public final void run() {
      switch (this.step) {
         case 0: {
            Dialog dialog = this.dialog;
            SaleScanner controller = this.controller;
            boolean accepted = false;
            // The response is used only while the dialog is still open and a callback is still
            // waiting; otherwise the scanner is just unlocked.
            if (dialog.isShowing() && controller.pendingCallback != null) {
               // A response that is not a Map, or that lacks these entries, is treated as a
               // rejection with the default message.
               Map<?, ?> map = this.response instanceof Map ? (Map<?, ?>) this.response : null;
               String message = null;
               if (map != null) {
                  // Comparing with Boolean.TRUE makes a string "true" or a missing entry count as
                  // not accepted.
                  accepted = Objects.equals(map.get("accepted"), Boolean.TRUE);
                  Object rawMessage = map.get("message");
                  if (rawMessage != null) {
                     message = StringsKt.trim(rawMessage.toString()).toString();
                  }
               }
               if (message == null) {
                  message = "";
               }
               if (accepted) {
                  // Remember the accepted code so an immediate repeat scan can be recognised.
                  controller.lastCode = this.code;
                  // elapsedRealtime is used for the scan time, so the value is not affected by
                  // changes to the wall clock.
                  controller.lastScanTime = SystemClock.elapsedRealtime();
                  SaleScanner.showStatus(controller,
                        message.length() <= 0
                        ? "\u06a9\u0627\u0644\u0627 \u0628\u0647 \u0633\u0628\u062f \u0627\u0636\u0627\u0641\u0647 \u0634\u062f."
                        : message, Color.rgb(21, 154, 104));
                  // After 420 ms the step 1 ScanReadyTask unlocks and shows the ready status, but
                  // only if the dialog is still showing.
                  this.view.postDelayed(new ScanReadyTask(dialog, controller), 420L);
               } else {
                  SaleScanner.showStatus(controller,
                        message.length() <= 0
                        ? "\u0686\u0646\u06cc\u0646 \u0645\u062d\u0635\u0648\u0644\u06cc \u06cc\u0627\u0641\u062a \u0646\u0634\u062f."
                        : message, Color.rgb(229, 72, 77));
                  // A rejected code unlocks after 850 ms through ScanStatusTask step 2, and the
                  // message stays visible meanwhile.
                  this.view.postDelayed(new ScanStatusTask(controller, 2), 850L);
               }
            } else {
               controller.resultLocked = false;
            }
            return;
         }
         default: {
            Dialog dialog = this.dialog;
            SaleScanner controller = this.controller;
            boolean accepted = false;
            if (dialog.isShowing() && controller.pendingCallback != null) {
               Map<?, ?> map = this.response instanceof Map ? (Map<?, ?>) this.response : null;
               String message = null;
               if (map != null) {
                  accepted = Objects.equals(map.get("accepted"), Boolean.TRUE);
                  Object rawMessage = map.get("message");
                  if (rawMessage != null) {
                     message = StringsKt.trim(rawMessage.toString()).toString();
                  }
               }
               if (message == null) {
                  message = "";
               }
               if (accepted) {
                  SaleScanner.showStatus(controller,
                        message.length() <= 0
                        ? "\u06a9\u0627\u0644\u0627 \u0628\u0647 \u0641\u0627\u06a9\u062a\u0648\u0631 \u0627\u0636\u0627\u0641\u0647 \u0634\u062f."
                        : message, Color.rgb(21, 154, 104));
                  // The code is delivered before dismiss; the dismiss listener reports null only
                  // if pendingCallback is still set when it runs.
                  controller.finishWithResult(this.code);
                  dialog.dismiss();
               } else {
                  SaleScanner.showStatus(controller,
                        message.length() <= 0
                        ? "\u0686\u0646\u06cc\u0646 \u0645\u062d\u0635\u0648\u0644\u06cc \u06cc\u0627\u0641\u062a \u0646\u0634\u062f."
                        : message, Color.rgb(229, 72, 77));
                  // Here a rejection waits 1000 ms before ScanStatusTask step 5 unlocks, longer
                  // than the 850 ms of step 0.
                  this.view.postDelayed(new ScanStatusTask(controller, 5), 1000L);
               }
            } else {
               controller.resultLocked = false;
            }
            return;
         }
      }
   }
}
