/*
 * Runnable for the download half of a PDF job. It calls the activity's downloadInvoicePdf with the
 * folder, file name and subfolder, then posts the next step to the UI thread. That step is
 * PdfOpenTask with the downloaded file, or, on any throwable, PdfErrorTask kind 2 with the error,
 * the same callback and the activity.
 */
package app.barcode;

import com.hesabak.hesabak_app.MainActivity;

import io.flutter.plugin.common.MethodChannel;

import java.io.File;

import reporting.PdfErrorTask;

public final class PdfSaveTask implements Runnable {
    public final MainActivity TVD_activity;
    public final String TVD_folder;
    public final String TVD_fileName;
    public final String TVD_subFolder;
    public final boolean TVD_printMode;
    public final String TVD_documentName;
    public final MethodChannel.Result  TVD_callback;

    public PdfSaveTask(MainActivity mainActivity, String folder, String fileName, String subFolder, boolean printMode, String documentName, MethodChannel.Result  callback) {
        this.TVD_activity = mainActivity;
        this.TVD_folder = folder;
        this.TVD_fileName = fileName;
        this.TVD_subFolder = subFolder;
        this.TVD_printMode = printMode;
        this.TVD_documentName = documentName;
        this.TVD_callback = callback;
    }

    @Override
    public final void run() {
        final MainActivity activity = this.TVD_activity;
        final String folder = this.TVD_folder;
        final String fileName = this.TVD_fileName;
        final String subFolder = this.TVD_subFolder;
        final boolean printMode = this.TVD_printMode;
        final String documentName = this.TVD_documentName;
        final MethodChannel.Result  callback = this.TVD_callback;
        int requestNone = MainActivity.REQUEST_NONE;
        try {
            File pdfFile = activity.downloadInvoicePdf(folder, fileName, subFolder);
            // Both branches post through runOnUiThread, so the callback is answered on the UI
            // thread whichever thread runs this task, and only one of the two tasks is posted.
            activity.runOnUiThread(new PdfOpenTask(printMode, activity, pdfFile, documentName, callback));
        } catch (Throwable error) {
            activity.runOnUiThread(new PdfErrorTask(callback, error, activity, 2));
        }
    }
}
