/*
 * UI-thread step that finishes a PDF job: it either prints the file under a document name or opens
 * it in a viewer. It then answers the Dart call once, with success(null) or with an error whose
 * code and message depend on the mode. The activity's pdfJobRunning flag is cleared on both paths.
 */
package app.barcode;

import com.hesabak.hesabak_app.MainActivity;

import io.flutter.plugin.common.MethodChannel;

import java.io.File;

import kotlin.text.StringsKt;

public final class PdfOpenTask implements Runnable {
    public final boolean TVD_printMode;
    public final MainActivity TVD_activity;
    public final File TVD_file;
    public final String TVD_documentName;
    public final MethodChannel.Result  TVD_callback;

    public PdfOpenTask(boolean printMode, MainActivity mainActivity, File file, String documentName, MethodChannel.Result  callback) {
        this.TVD_printMode = printMode;
        this.TVD_activity = mainActivity;
        this.TVD_file = file;
        this.TVD_documentName = documentName;
        this.TVD_callback = callback;
    }

    @Override
    public final void run() {
        final boolean printMode = this.TVD_printMode;
        final MainActivity activity = this.TVD_activity;
        final File file = this.TVD_file;
        String documentName = this.TVD_documentName;
        final MethodChannel.Result  callback = this.TVD_callback;
        final int requestNone = MainActivity.REQUEST_NONE;
        try {
            try {
                if (printMode) {
                    // Without a document name, use the file name minus its extension.
                    if (documentName.length() == 0) {
                        documentName = file.getName();
                        // Searching back from the last index finds the final dot, so only the last
                        // extension is cut: report.v2.pdf becomes report.v2, and a name with no
                        // dot is kept whole.
                        int lastIndex = StringsKt.getLastIndex(documentName);
                        int dotIndex = documentName.lastIndexOf(".", lastIndex);
                        if (dotIndex != -1) {
                            documentName = documentName.substring(0, dotIndex);
                        }
                    }
                    activity.printPdf(file, documentName);
                } else {
                    activity.openPdfViewer(file);
                }
                callback.success(null);
                activity.pdfJobRunning = false;
            } catch (Throwable error) {
                callback.error(
                    printMode ? "PDF_PRINT_FAILED" : "PDF_OPEN_FAILED",
                    printMode ? "باز کردن صفحه چاپ انجام نشد." : "برنامه\u200cای برای باز کردن PDF یافت نشد.",
                    error.getMessage()
                );
                activity.pdfJobRunning = false;
            }
        } catch (Throwable failure) {
            activity.pdfJobRunning = false;
            throw failure;
        }
    }
}
