/*
 * Reports a failed PDF download to the waiting Dart call, then clears MainActivity's pdfJobRunning
 * flag, which the tests expect to be false after every finished or failed PDF call.
 */
package reporting;

import com.hesabak.hesabak_app.MainActivity;

import io.flutter.plugin.common.MethodChannel;

/** Answers a PDF call whose download failed, with the failure's message, and ends the PDF job. */
public final class PdfErrorTask implements Runnable {
    public final MethodChannel.Result TVD_callback;
    public final Throwable TVD_error;
    public final MainActivity TVD_activity;
    public final int TVD_kind;

    public PdfErrorTask(MethodChannel.Result callback, Throwable error, MainActivity activity, int kind) {
        this.TVD_callback = callback;
        this.TVD_error = error;
        this.TVD_activity = activity;
        this.TVD_kind = kind;
    }

    @Override
    public final void run() {
        // The code matches what pdfErrors expects for a missing file; the details are the
        // throwable's message, which may be null.
        this.TVD_callback.error("PDF_DOWNLOAD_FAILED",
                "\u062f\u0627\u0646\u0644\u0648\u062f \u0641\u0627\u06cc\u0644 PDF \u0627\u0646\u062c\u0627\u0645 \u0646\u0634\u062f.",
                this.TVD_error.getMessage());
        // Cleared only after the reply has been sent.
        this.TVD_activity.pdfJobRunning = false;
    }
}
