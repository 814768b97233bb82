/*
 * Hands an existing file to the Android print framework as one document of unknown length, copying
 * its bytes to the printer output unchanged.
 */
package app.barcode;

import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.ParcelFileDescriptor;
import android.print.PageRange;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintDocumentInfo;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

import kotlin.io.ByteStreamsKt;
import kotlin.io.ConstantsKt;

public final class PdfPrintAdapter extends PrintDocumentAdapter {
   public final File file;

   public PdfPrintAdapter(File file) {
      this.file = file;
   }

   @Override
   public final void onLayout(PrintAttributes oldAttributes, PrintAttributes newAttributes, CancellationSignal cancellationSignal, PrintDocumentAdapter.LayoutResultCallback callback, Bundle extras) {
      if (cancellationSignal != null && cancellationSignal.isCanceled()) {
         callback.onLayoutCancelled();
      } else {
         // Content type 0 is the document type and page count -1 leaves the page count unknown;
         // the layout is always reported as changed.
         PrintDocumentInfo info = (new PrintDocumentInfo.Builder(this.file.getName())).setContentType(0).setPageCount(-1).build();
         callback.onLayoutFinished(info, true);
      }

   }

   @Override
   public final void onWrite(PageRange[] pages, ParcelFileDescriptor destination, CancellationSignal cancellationSignal, PrintDocumentAdapter.WriteResultCallback callback) {
      if (cancellationSignal != null && cancellationSignal.isCanceled()) {
         callback.onWriteCancelled();
      } else {
         try {
            // Both streams are closed by try-with-resources even when the copy fails, and the
            // whole file is copied whatever page ranges were requested.
            try (FileInputStream inputStream = new FileInputStream(this.file)) {
               try (FileOutputStream outputStream = new FileOutputStream(destination.getFileDescriptor())) {
                  ByteStreamsKt.copyTo(inputStream, outputStream, ConstantsKt.DEFAULT_BUFFER_SIZE);
                  outputStream.flush();
               }
            }

            // Reports all pages as written, matching the full copy above.
            callback.onWriteFinished(new PageRange[]{PageRange.ALL_PAGES});
         } catch (Throwable e) {
            // Any failure while opening or copying ends the job with the exception message, which
            // can be null.
            callback.onWriteFailed(e.getMessage());
         }

      }
   }
}
