/*
 * Robolectric tests that drive MainActivity's image-picker and PDF channels as Dart would, through
 * a DartHost, and check replies and side effects. Each test gets a fresh host and a temporary
 * folder holding one small PDF, served over a local HTTP server whose base URL the PDF calls use.
 * Asynchronous replies are awaited with answered, which waits up to 10000 ms for a reply kind. The
 * last test calls PdfPrintAdapter directly with hand-made layout and write callbacks.
 */
package app.barcode;

import android.content.Intent;
import android.os.CancellationSignal;
import android.os.ParcelFileDescriptor;
import android.print.PageRange;
import android.print.PrintDocumentAdapter;
import android.print.PrintDocumentInfo;

import com.sun.net.httpserver.HttpServer;

import example.DartHost;
import example.Example;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Image picking and PDF printing and opening, through MainActivity as Dart drives them. */
@RunWith(RobolectricTestRunner.class)
public class ImageAndPdfTest {
    static final String IMAGES = "hesabak/image_picker";
    static final String PDF = "hesabak/pdf";
    /**
     * The served file, the cached copies and the printed output must all equal these bytes; the
     * picker tests reuse the same file as picked content and compare only bytes.
     */
    static final byte[] PDF_BYTES = "%PDF-1.4 invoice".getBytes(StandardCharsets.US_ASCII);
    DartHost host;
    Path work;
    HttpServer server;
    String base;

    @Before
    public void start() throws Exception {
        host = new DartHost();
        // A new folder for each test, so a file left by one test cannot satisfy another.
        work = Files.createTempDirectory("files");
        Files.write(work.resolve("invoice.v2.pdf"), PDF_BYTES);
        server = Example.serve(work);
        // The base URL takes whatever port the server reports, so no fixed port is needed.
        base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    @After
    public void stop() {
        // A delay of 0 closes the server without waiting for open exchanges.
        server.stop(0);
    }

    DartHost.Reply answered(DartHost.Reply reply) {
        // Fails the test if no reply kind is set within 10000 ms; otherwise the same reply is
        // returned for chained checks.
        assertTrue(host.until(() -> reply.kind != null, 10000));
        return reply;
    }

    @Test
    public void galleryPickAnswersACachedCopy() throws Exception {
        DartHost.Reply reply = host.call(IMAGES, "pickGallery", null);
        // The first pick is still open, so a second pickGallery is refused at once instead of
        // replacing it.
        assertEquals("IMAGE_PICKER_BUSY", host.call(IMAGES, "pickGallery", null).code);
        File picked = work.resolve("invoice.v2.pdf").toFile();
        // The value compared is the action of the activity the pick started; the file is fed back
        // as that activity's result.
        assertEquals("android.provider.action.PICK_IMAGES", host.answerActivity(picked));
        File copy = new File((String) answered(reply).value);
        assertTrue(copy.getPath().startsWith(host.activity.getCacheDir().getPath()));
        // The reply is a path under the cache dir whose bytes match the source, so the content was
        // copied, not referenced.
        assertArrayEquals(PDF_BYTES, Files.readAllBytes(copy.toPath()));
        // Cleared once answered, and the next pick below is accepted rather than refused as busy.
        assertNull(host.activity.pendingImageResult);

        DartHost.Reply cancelled = host.call(IMAGES, "pickGallery", null);
        host.answerActivity(null);
        assertEquals("success", cancelled.kind);
        // A pick that returns no result answers success with a null value, not an error.
        assertNull(cancelled.value);
    }

    @Test
    public void galleryThatCannotStart() {
        // With checkActivities(true), starting an intent that no activity resolves throws, which
        // must end in GALLERY_OPEN_FAILED and leave no pending result.
        shadowOf(host.activity.getApplication()).checkActivities(true);
        assertEquals("GALLERY_OPEN_FAILED", host.call(IMAGES, "pickGallery", null).code);
        assertNull(host.activity.pendingImageResult);
    }

    @Test
    public void takePhotoAsksForTheCameraFirst() throws Exception {
        DartHost.Reply refused = host.call(IMAGES, "takePhoto", null);
        // takePhoto asks for the camera permission first, with request code 4103; denying it fails
        // the call.
        assertEquals(4103, shadowOf(host.activity).getLastRequestedPermission().requestCode);
        host.answerPermission(false);
        assertEquals("CAMERA_PERMISSION_DENIED", refused.code);

        DartHost.Reply reply = host.call(IMAGES, "takePhoto", null);
        host.answerPermission(true);
        // Once granted, the capture intent starts, and the returned file is copied and answered
        // like a gallery pick.
        assertEquals("android.media.action.IMAGE_CAPTURE", host.answerActivity(work.resolve("invoice.v2.pdf").toFile()));
        assertArrayEquals(PDF_BYTES, Files.readAllBytes(new File((String) answered(reply).value).toPath()));
    }

    @Test
    public void printPdfDownloadsAndPrints() throws Exception {
        DartHost.Reply reply = host.call(PDF, "printPdf", Map.of("url", base + "invoice.v2.pdf", "fileName", "invoice.v2.pdf"));
        // While the print job runs, every other PDF call, even openPdf, is refused with PDF_BUSY.
        assertEquals("PDF_BUSY", host.call(PDF, "openPdf", Map.of("url", base + "invoice.v2.pdf")).code);
        assertEquals("success", answered(reply).kind);
        assertFalse(host.activity.pdfJobRunning);
        // The download is cached under invoices/ with the given fileName.
        assertArrayEquals(PDF_BYTES, Files.readAllBytes(new File(host.activity.getCacheDir(), "invoices/invoice.v2.pdf").toPath()));
    }

    @Test
    public void openPdfStartsAViewer() {
        assertEquals("success", answered(host.call(PDF, "openPdf", Map.of("url", base + "invoice.v2.pdf"))).kind);
        Intent viewer = shadowOf(host.activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, viewer.getAction());
        assertEquals("application/pdf", viewer.getType());
        // The viewer gets a content URI, not a file path, for the cached PDF.
        assertEquals("content", viewer.getData().getScheme());
    }

    @Test
    public void pdfErrors() {
        // Missing arguments fail synchronously, so no wait is needed.
        assertEquals("PDF_ARGUMENTS_INVALID", host.call(PDF, "openPdf", Map.of()).code);
        // The server has no such file, so the download fails and the job flag must be cleared
        // again.
        assertEquals("PDF_DOWNLOAD_FAILED", answered(host.call(PDF, "openPdf", Map.of("url", base + "missing.pdf"))).code);
        assertFalse(host.activity.pdfJobRunning);
        shadowOf(host.activity.getApplication()).checkActivities(true);
        // The download succeeds but no viewer can start, which gives a different code and still
        // clears the flag.
        assertEquals("PDF_OPEN_FAILED", answered(host.call(PDF, "openPdf", Map.of("url", base + "invoice.v2.pdf"))).code);
        assertFalse(host.activity.pdfJobRunning);
    }

    @Test
    public void printAdapterHandsTheFileOverUnchanged() throws Exception {
        PdfPrintAdapter adapter = new PdfPrintAdapter(work.resolve("invoice.v2.pdf").toFile());
        String[] outcome = new String[1];
        PrintDocumentAdapter.LayoutResultCallback layout = new PrintDocumentAdapter.LayoutResultCallback() {
            @Override
            public void onLayoutFinished(PrintDocumentInfo info, boolean changed) {
                outcome[0] = info.getName() + " " + info.getPageCount() + " " + changed;
            }

            @Override
            public void onLayoutCancelled() {
                outcome[0] = "cancelled";
            }
        };
        adapter.onLayout(null, null, null, layout, null);
        // Layout reports the file name, a page count of -1 (PrintDocumentInfo.PAGE_COUNT_UNKNOWN)
        // and changed as true.
        assertEquals("invoice.v2.pdf -1 true", outcome[0]);
        CancellationSignal cancelled = new CancellationSignal();
        cancelled.cancel();
        // A signal cancelled before the call makes layout report cancellation.
        adapter.onLayout(null, null, cancelled, layout, null);
        assertEquals("cancelled", outcome[0]);

        File out = work.resolve("printed.pdf").toFile();
        PrintDocumentAdapter.WriteResultCallback write = new PrintDocumentAdapter.WriteResultCallback() {
            @Override
            public void onWriteFinished(PageRange[] pages) {
                outcome[0] = "written " + pages[0];
            }

            @Override
            public void onWriteCancelled() {
                outcome[0] = "write cancelled";
            }
        };
        try (ParcelFileDescriptor fd = ParcelFileDescriptor.open(out, ParcelFileDescriptor.MODE_CREATE | ParcelFileDescriptor.MODE_WRITE_ONLY)) {
            adapter.onWrite(new PageRange[]{new PageRange(0, 0)}, fd, null, write);
        }
        // Though only page 0 was asked for, the adapter reports ALL_PAGES and copies the file byte
        // for byte.
        assertEquals("written " + PageRange.ALL_PAGES, outcome[0]);
        assertArrayEquals(PDF_BYTES, Files.readAllBytes(out.toPath()));
        // Null pages and descriptor are passed, so the cancellation must be checked before either
        // is used.
        adapter.onWrite(null, null, cancelled, write);
        assertEquals("write cancelled", outcome[0]);
    }
}
