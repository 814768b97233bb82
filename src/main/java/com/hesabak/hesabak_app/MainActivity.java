package com.hesabak.hesabak_app;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.print.PrintManager;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import app.barcode.ActivityFileTask;
import app.barcode.MainChannelHandler;
import app.barcode.PdfPrintAdapter;
import app.barcode.PdfSaveTask;
import app.barcode.SaleScanner;
import app.barcode.ScanMode;
import app.barcode.ScannerPlugin;

import io.flutter.embedding.android.FlutterActivity;
import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.embedding.engine.dart.DartExecutor;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import kotlin.io.ByteStreamsKt;
import kotlin.io.ConstantsKt;
import kotlin.text.StringsKt;

/**
 * The app's start: registers the native channels (image picker, PDF, preferences, app update and the
 * barcode scanner) and the scanner view factory, and finishes what they start when an activity or a
 * permission request returns.
 */
public class MainActivity extends FlutterActivity {
    public static final int REQUEST_NONE = 0;
    /**
     * These request codes tell the results apart in onActivityResult and
     * onRequestPermissionsResult, so they must all differ.
     */
    public static final int REQUEST_GALLERY = 4101;
    public static final int REQUEST_CAMERA = 4102;
    public static final int REQUEST_CAMERA_PERMISSION = 4103;
    public static final int REQUEST_SCANNER_PERMISSION = 5201;

    /**
     * At most one image request waits here. It is cleared before it is answered, so it is answered
     * only once.
     */
    public MethodChannel.Result pendingImageResult;
    /**
     * These flags are volatile because worker threads and the UI thread both read them.
     */
    public volatile boolean pdfJobRunning;
    public volatile File downloadedUpdateFile;
    public volatile boolean updateDownloadCancelled;
    public volatile boolean updateDownloading;
    public SaleScanner saleScanner;
    private MethodChannel updateChannel;
    private File cameraFile;

    @Override
    public void configureFlutterEngine(FlutterEngine flutterEngine) {
        super.configureFlutterEngine(flutterEngine);
        DartExecutor messenger = flutterEngine.getDartExecutor();
        // Each channel gets its own MainChannelHandler, told apart by the number.
        new MethodChannel(messenger, "hesabak/image_picker").setMethodCallHandler(new MainChannelHandler(this, 0));
        new MethodChannel(messenger, "hesabak/pdf").setMethodCallHandler(new MainChannelHandler(this, 1));
        new MethodChannel(messenger, "hesabak/preferences").setMethodCallHandler(new MainChannelHandler(this, 2));
        // Kept in a field because sendResult calls Dart on this channel later.
        this.updateChannel = new MethodChannel(messenger, "hesabak/app_update");
        this.updateChannel.setMethodCallHandler(new MainChannelHandler(this, 3));
        this.saleScanner = new SaleScanner(this, messenger);
        this.saleScanner.channel.setMethodCallHandler((call, result) -> {
            if (!"scanBarcode".equals(call.method)) {
                result.notImplemented();
                return;
            }
            // A missing mode means SINGLE. An unknown name makes ScanMode.valueOf throw
            // IllegalArgumentException.
            Object mode = call.argument("mode");
            this.saleScanner.start(result, mode == null ? ScanMode.SINGLE : ScanMode.valueOf((String) mode));
        });
        // Flutter creates the embedded scanner view by this type name.
        flutterEngine.getPlatformViewsController().getRegistry()
                .registerViewFactory("hesabak/fast_sale_barcode_view", new ScannerPlugin(this, messenger));
    }

    /** Answers the pending image request with an error and clears it. */
    public void sendError(String code, String message, Throwable error) {
        MethodChannel.Result result = this.pendingImageResult;
        // Cleared before answering, so a second error or a late result finds nothing to answer.
        this.pendingImageResult = null;
        if (result != null) {
            result.error(code, message, error != null ? error.getMessage() : null);
        }
    }

    private Uri contentUri(File file) {
        // The authority is the package name plus ".fileprovider"; it must match the provider
        // declared in the manifest.
        return FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", file);
    }

    private File cacheFolder(String name) {
        File folder = new File(getCacheDir(), name);
        folder.mkdirs();
        return folder;
    }

    public void openCamera() {
        try {
            // Kept in a field because the camera returns no data: onActivityResult finds the photo
            // through this file.
            this.cameraFile = new File(cacheFolder("images"), "camera_" + System.currentTimeMillis() + ".jpg");
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, contentUri(this.cameraFile));
            // These flags let the camera app write to the content URI.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            startActivityForResult(intent, REQUEST_CAMERA);
        } catch (Throwable e) {
            sendError("CAMERA_OPEN_FAILED",
                    "\u0628\u0627\u0632 \u06a9\u0631\u062f\u0646 \u062f\u0648\u0631\u0628\u06cc\u0646 \u0627\u0646\u062c\u0627\u0645 \u0646\u0634\u062f.", e);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results for other request codes are left to super.
        if (requestCode != REQUEST_GALLERY && requestCode != REQUEST_CAMERA) {
            return;
        }
        MethodChannel.Result result = this.pendingImageResult;
        if (result == null) {
            return;
        }
        Uri uri = data != null ? data.getData() : null;
        // A cancel, or a gallery result with no URI, answers null.
        if (resultCode != RESULT_OK || (requestCode == REQUEST_GALLERY && uri == null)) {
            // A cancelled pick or photo answers null.
            this.pendingImageResult = null;
            result.success(null);
            return;
        }
        if (requestCode == REQUEST_CAMERA) {
            // The camera wrote the photo to the cache file it was handed.
            runOnUiThread(new ActivityFileTask(this, this.cameraFile, 0));
            return;
        }
        // The picked content is copied into the cache on a worker thread. The answer goes back on
        // the UI thread.
        new Thread(() -> {
            try {
                File image = new File(cacheFolder("images"), "picked_" + System.currentTimeMillis() + ".img");
                try (InputStream input = getContentResolver().openInputStream(uri);
                     OutputStream output = new FileOutputStream(image)) {
                    ByteStreamsKt.copyTo(input, output, ConstantsKt.DEFAULT_BUFFER_SIZE);
                }
                runOnUiThread(new ActivityFileTask(this, image, 0));
            } catch (Throwable e) {
                runOnUiThread(() -> sendError("IMAGE_COPY_FAILED",
                        "\u062e\u0648\u0627\u0646\u062f\u0646 \u062a\u0635\u0648\u06cc\u0631 \u0627\u0646\u062a\u062e\u0627\u0628\u200c\u0634\u062f\u0647 \u0627\u0646\u062c\u0627\u0645 \u0646\u0634\u062f.", e));
            }
        }).start();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first result counts. An empty array, from an interrupted request, counts as
        // denied.
        boolean granted = grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED;
        String denied = "\u0627\u062c\u0627\u0632\u0647 \u062f\u0648\u0631\u0628\u06cc\u0646 \u062f\u0627\u062f\u0647 \u0646\u0634\u062f.";
        if (requestCode == REQUEST_CAMERA_PERMISSION) {
            if (granted) {
                openCamera();
            } else {
                sendError("CAMERA_PERMISSION_DENIED", denied, null);
            }
        } else if (requestCode == REQUEST_SCANNER_PERMISSION) {
            if (granted) {
                this.saleScanner.showDialog();
                return;
            }
            // On denial, the scanner's waiting caller is cleared and the scanner reset before the
            // error is sent, so it is answered only once.
            MethodChannel.Result callback = this.saleScanner.pendingCallback;
            if (callback != null) {
                this.saleScanner.pendingCallback = null;
                this.saleScanner.reset();
                callback.error("CAMERA_PERMISSION_DENIED", denied, null);
            }
        }
    }

    private static String stringArgument(MethodCall call, String key) {
        Object value = call.argument(key);
        // A missing argument gives ""; values are trimmed.
        return value != null ? StringsKt.trim(value.toString()).toString() : "";
    }

    /** printPdf and openPdf: one PDF job at a time, downloaded on a worker thread. */
    public void handlePdfCall(MethodCall call, MethodChannel.Result result, boolean print) {
        String url = stringArgument(call, "url");
        String fileName = stringArgument(call, "fileName");
        if (url.length() == 0) {
            result.error("PDF_ARGUMENTS_INVALID",
                    "\u0627\u0637\u0644\u0627\u0639\u0627\u062a \u0641\u0627\u06cc\u0644 PDF \u06a9\u0627\u0645\u0644 \u0646\u06cc\u0633\u062a.", null);
            return;
        }
        if (this.pdfJobRunning) {
            result.error("PDF_BUSY",
                    "\u06cc\u06a9 \u0639\u0645\u0644\u06cc\u0627\u062a PDF \u062f\u0631 \u062d\u0627\u0644 \u0627\u062c\u0631\u0627 \u0627\u0633\u062a.", null);
            return;
        }
        // Set on the calling thread before the worker starts, so a second call in between gets
        // PDF_BUSY.
        this.pdfJobRunning = true;
        // An empty fileName becomes "invoice.pdf".
        new Thread(new PdfSaveTask(this, url, fileName.length() == 0 ? "invoice.pdf" : fileName,
                stringArgument(call, "folder"), print, stringArgument(call, "documentName"), result)).start();
    }

    /** Downloads the PDF at url into the cache folder subFolder (blocking; not on the UI thread). */
    public File downloadInvoicePdf(String url, String fileName, String subFolder) throws IOException {
        URL endpoint = new URL(url);
        // Only http and https are accepted. Locale.ROOT keeps the lower-casing independent of the
        // device locale.
        String protocol = endpoint.getProtocol().toLowerCase(Locale.ROOT);
        if (!protocol.equals("http") && !protocol.equals("https")) {
            throw new IOException("\u0627\u0637\u0644\u0627\u0639\u0627\u062a \u0641\u0627\u06cc\u0644 PDF \u06a9\u0627\u0645\u0644 \u0646\u06cc\u0633\u062a.");
        }
        // An empty subFolder means "invoices". An existing file of the same name is overwritten.
        File file = new File(cacheFolder(subFolder.length() == 0 ? "invoices" : subFolder), fileName);
        HttpURLConnection connection = (HttpURLConnection) endpoint.openConnection();
        try {
            // Connecting may take 30 s and each read 60 s; past that the call throws a timeout.
            connection.setConnectTimeout(30000);
            connection.setReadTimeout(60000);
            int responseCode = connection.getResponseCode();
            // Any status outside 200–299 fails, with the code in the message.
            if (responseCode < 200 || responseCode > 299) {
                throw new IOException("\u062f\u0631\u06cc\u0627\u0641\u062a \u0641\u0627\u06cc\u0644 PDF \u0627\u0632 \u0633\u0631\u0648\u0631 \u0627\u0646\u062c\u0627\u0645 \u0646\u0634\u062f (\u06a9\u062f " + responseCode + ").");
            }
            try (InputStream input = connection.getInputStream(); OutputStream output = new FileOutputStream(file)) {
                ByteStreamsKt.copyTo(input, output, ConstantsKt.DEFAULT_BUFFER_SIZE);
            }
        } finally {
            // The connection is closed on failure too.
            connection.disconnect();
        }
        return file;
    }

    public void printPdf(File file, String name) {
        PrintManager printManager = (PrintManager) getSystemService(PRINT_SERVICE);
        printManager.print(name, new PdfPrintAdapter(file), null);
    }

    public void openPdfViewer(File file) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(contentUri(file), "application/pdf");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(intent);
    }

    public File getUpdateDirectory() {
        return cacheFolder("updates");
    }

    public Map<String, Object> readAppInfo() throws PackageManager.NameNotFoundException {
        PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), 0);
        Map<String, Object> appInfo = new HashMap<>();
        appInfo.put("versionName", info.versionName != null ? info.versionName : "");
        // buildNumber is a long, taken from the version code.
        appInfo.put("buildNumber", getVersionCode(info));
        return appInfo;
    }

    /** Hands a state of the update download to Dart on the update channel, on the UI thread. */
    public void sendResult(Map<String, ?> state) {
        // invokeMethod is called on the UI thread because download states come from worker
        // threads. A null callback means no answer is awaited.
        runOnUiThread(() -> this.updateChannel.invokeMethod("updateDownloadState", state, null));
    }

    /** The downloaded archive must be this app's package with a build not below the expected one. */
    public PackageInfo verifyDownloadedApk(File apk, long expectedBuild) {
        // Null when the file cannot be read as an archive.
        PackageInfo info = getPackageManager().getPackageArchiveInfo(apk.getAbsolutePath(), 0);
        if (info == null) {
            throw new IllegalStateException("\u0641\u0627\u06cc\u0644 \u0628\u0631\u0648\u0632\u0631\u0633\u0627\u0646\u06cc \u0645\u0639\u062a\u0628\u0631 \u0646\u06cc\u0633\u062a.");
        }
        if (!getPackageName().equals(info.packageName)) {
            throw new IllegalStateException("\u0641\u0627\u06cc\u0644 \u0628\u0631\u0648\u0632\u0631\u0633\u0627\u0646\u06cc \u0645\u062a\u0639\u0644\u0642 \u0628\u0647 \u0627\u06cc\u0646 \u0628\u0631\u0646\u0627\u0645\u0647 \u0646\u06cc\u0633\u062a.");
        }
        // An equal build passes: with 42 expected, build 42 passes and 41 throws.
        if (getVersionCode(info) < expectedBuild) {
            throw new IllegalStateException("\u0646\u0633\u062e\u0647 \u0641\u0627\u06cc\u0644 \u0628\u0631\u0648\u0632\u0631\u0633\u0627\u0646\u06cc \u0642\u062f\u06cc\u0645\u06cc\u200c\u062a\u0631 \u0627\u0632 \u0646\u0633\u062e\u0647 \u0645\u0648\u0631\u062f \u0627\u0646\u062a\u0638\u0627\u0631 \u0627\u0633\u062a.");
        }
        return info;
    }

    public static long getVersionCode(PackageInfo info) {
        // From API 28 the long version code is used; older devices only have the int versionCode.
        return Build.VERSION.SDK_INT >= 28 ? info.getLongVersionCode() : info.versionCode;
    }

    /** Starts the system installer for the archive through a content URI. */
    public void installUpdate(File apk) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(contentUri(apk), "application/vnd.android.package-archive");
            // NEW_TASK opens the installer in its own task.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } catch (Throwable e) {
            // A failure to start the installer goes to Dart as an "error" state instead of being
            // thrown.
            Map<String, Object> state = new HashMap<>();
            state.put("state", "error");
            state.put("message", "\u0628\u0627\u0632 \u06a9\u0631\u062f\u0646 \u0646\u0635\u0628\u200c\u06a9\u0646\u0646\u062f\u0647 \u0628\u0631\u0648\u0632\u0631\u0633\u0627\u0646\u06cc \u0627\u0646\u062c\u0627\u0645 \u0646\u0634\u062f.");
            sendResult(state);
        }
    }
}
