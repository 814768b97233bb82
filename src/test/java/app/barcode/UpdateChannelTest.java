/*
 * Drives the preferences and app-update method channels of the activity that a DartHost wraps, as
 * Dart code would, and checks each reply's value, error code or kind. Before every test a local
 * HTTP server starts, serving files out of a fresh temporary directory, and it is stopped
 * afterwards; download tests first build or write the file they want there and then point
 * startUpdateDownload at base plus its name. Download progress comes back later as
 * updateDownloadState calls into Dart, which the host records in dartCalls. states() picks these
 * out, and download() waits for a final one and returns it.
 */
package app.barcode;

import android.content.Intent;

import com.sun.net.httpserver.HttpServer;

import example.DartHost;
import example.Example;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The preferences and app update channels, through MainActivity as Dart drives them. */
@RunWith(RobolectricTestRunner.class)
public class UpdateChannelTest {
    /**
     * Channel names as Dart uses them; every host.call below names one of these two.
     */
    static final String PREFS = "hesabak/preferences";
    static final String UPDATE = "hesabak/app_update";
    /**
     * A new host is made for every test, so its recorded dartCalls start empty each time.
     */
    DartHost host;
    /**
     * Directory the server serves; tests put APKs and other files here before requesting them.
     */
    Path work;
    HttpServer server;
    /**
     * Ends in a slash, so a file name appended to it addresses that file in work.
     */
    String base;

    @Before
    public void start() throws Exception {
        host = new DartHost();
        work = Files.createTempDirectory("update");
        server = Example.serve(work);
        // The port is read from the running server, so this has to come after serve returns.
        base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    @After
    public void stop() {
        // A delay of 0 closes the listener without waiting for open exchanges to finish.
        server.stop(0);
    }

    @Test
    public void preferencesStoreAndReadBack() {
        // The key is written with spaces around it and read back without them, so keys are trimmed
        // before use.
        assertEquals(true, host.call(PREFS, "setBool", Map.of("key", " tips ", "value", true)).value);
        assertEquals(true, host.call(PREFS, "getBool", Map.of("key", "tips")).value);
        // A key that was never set reads as false rather than as an error.
        assertEquals(false, host.call(PREFS, "getBool", Map.of("key", "unknown")).value);
        // A key that is blank after trimming is refused with an error code instead of being read.
        assertEquals("PREFERENCE_KEY_INVALID", host.call(PREFS, "getBool", Map.of("key", "  ")).code);
        // setBool without a value argument is refused.
        assertEquals("PREFERENCE_ARGUMENTS_INVALID", host.call(PREFS, "setBool", Map.of("key", "tips")).code);
        // Unknown methods answer notImplemented, not an error.
        assertEquals("notImplemented", host.call(PREFS, "remove", null).kind);
    }

    @Test
    public void appInfoAndMinimumBuild() {
        // The build number arrives as a Long, so it is 1L, not 1, that equals it.
        Map<?, ?> info = (Map<?, ?>) host.call(UPDATE, "getAppInfo", null).value;
        assertEquals("1.0.0", info.get("versionName"));
        assertEquals(1L, info.get("buildNumber"));
        // Before anything is cached, the minimum build reads as 0.
        assertEquals(0L, host.call(UPDATE, "getCachedMinimumBuild", null).value);
        // 42 goes in as an Integer and comes back as 42L.
        assertEquals(true, host.call(UPDATE, "cacheMinimumBuild", Map.of("minimumBuild", 42)).value);
        assertEquals(42L, host.call(UPDATE, "getCachedMinimumBuild", null).value);
        // A negative build and absent arguments both give this same code.
        assertEquals("UPDATE_CACHE_ARGUMENT_INVALID", host.call(UPDATE, "cacheMinimumBuild", Map.of("minimumBuild", -1)).code);
        assertEquals("UPDATE_CACHE_ARGUMENT_INVALID", host.call(UPDATE, "cacheMinimumBuild", null).code);
    }

    /**
     * Each recorded Dart call is an array whose index 1 is the method name and index 2 its
     * arguments; the kept state maps stay in call order.
     */
    List<Map<?, ?>> states() {
        return host.dartCalls.stream().filter(c -> c[1].equals("updateDownloadState"))
                .map(c -> (Map<?, ?>) c[2]).collect(Collectors.toList());
    }

    Map<?, ?> download(String url, long expectedBuild) {
        // startUpdateDownload answers success at once; the outcome only arrives later as a state.
        assertEquals("success", host.call(UPDATE, "startUpdateDownload", Map.of("url", url, "expectedBuild", expectedBuild)).kind);
        // Waiting on the flag and on the last state together means the result is neither an empty
        // list nor the interim downloading report.
        assertTrue(host.until(() -> !host.activity.updateDownloading && !states().isEmpty()
                && !states().get(states().size() - 1).get("state").equals("downloading"), 20000));
        host.idle(0);
        List<Map<?, ?>> states = states();
        return states.get(states.size() - 1);
    }

    @Test
    public void downloadVerifiesAndStartsTheInstaller() throws Exception {
        // Built for the app's own package with version 7, so it passes the package check and
        // matches expectedBuild 7.
        Example.buildApk(work, "app.apk", "com.hesabak.hesabak_app", "7");
        Map<?, ?> last = download(base + "app.apk", 7);
        assertEquals("downloading", states().get(0).get("state"));
        assertEquals("downloaded", last.get("state"));
        // The version name 7.0 is read from the APK itself; the test never passes it.
        assertEquals("7.0", last.get("versionName"));
        assertEquals(7L, last.get("buildNumber"));
        // A finished download starts the installer at once, with the APK MIME type and a content
        // URI rather than a file one.
        Intent installer = shadowOf(host.activity).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", installer.getType());
        assertEquals("content", installer.getData().getScheme());
        // The finished file stays in the update directory under its final name, without the .part
        // suffix.
        assertTrue(new File(host.activity.getUpdateDirectory(), "hesabak-update.apk").exists());

        // Installing later reuses that kept file and starts the installer again.
        assertEquals("success", host.call(UPDATE, "installDownloadedUpdate", null).kind);
        assertNotNull(shadowOf(host.activity).getNextStartedActivity());
    }

    @Test
    public void downloadErrors() throws Exception {
        // Bad inputs: an APK of another package, one of the app's package but version 3, and an
        // empty file.
        Example.buildApk(work, "other.apk", "com.example.other", "9");
        Example.buildApk(work, "old.apk", "com.hesabak.hesabak_app", "3");
        Files.write(work.resolve("empty.apk"), new byte[0]);
        // Before any download there is no file, so this fails with a code instead of starting
        // anything.
        assertEquals("UPDATE_APK_NOT_FOUND", host.call(UPDATE, "installDownloadedUpdate", null).code);
        assertEquals("error", download(base + "missing.apk", 1).get("state"));
        // The error message of a missing file carries the HTTP status 404.
        assertTrue(((String) states().get(states().size() - 1).get("message")).contains("404"));
        // A non-HTTP URL is not refused in the call's reply, which download() asserts was success;
        // it fails later as an error state.
        assertEquals("error", download("ftp://127.0.0.1/app.apk", 1).get("state"));
        assertEquals("error", download(base + "empty.apk", 1).get("state"));
        // An APK from another package ends with this exact message.
        assertEquals("\u0641\u0627\u06cc\u0644 \u0628\u0631\u0648\u0632\u0631\u0633\u0627\u0646\u06cc \u0645\u062a\u0639\u0644\u0642 \u0628\u0647 \u0627\u06cc\u0646 \u0628\u0631\u0646\u0627\u0645\u0647 \u0646\u06cc\u0633\u062a.",
                download(base + "other.apk", 1).get("message"));
        // Version 3 against expectedBuild 4 is refused with a message of its own; only its opening
        // word is checked.
        assertTrue(((String) download(base + "old.apk", 4).get("message")).startsWith("\u0646\u0633\u062e\u0647"));
        // The same file passes with expectedBuild 3, so the file's build is compared with the
        // expected one rather than old.apk being refused outright.
        assertEquals("downloaded", download(base + "old.apk", 3).get("state"));
        // The handler declares a very large length and closes without sending any body.
        server.createContext("/huge.apk", exchange -> {
            exchange.sendResponseHeaders(200, 262144001L);
            exchange.close();
        });
        assertEquals("error", download(base + "huge.apk", 1).get("state"));
        // After the failure the partial file is removed rather than left behind.
        assertFalse(new File(host.activity.getUpdateDirectory(), "hesabak-update.apk.part").exists());
        // expectedBuild 0 is refused at once in the call's own reply, unlike the bad URLs above,
        // which fail later as states.
        assertEquals("UPDATE_ARGUMENTS_INVALID", host.call(UPDATE, "startUpdateDownload", Map.of("url", base, "expectedBuild", 0)).code);
        assertEquals("UPDATE_ARGUMENTS_INVALID", host.call(UPDATE, "startUpdateDownload", Map.of("expectedBuild", 3)).code);
    }

    @Test
    public void cancelEndsARunningDownload() throws Exception {
        // Sends 100 chunks of 64 KiB with 50 ms between them, about five seconds in all, long
        // enough to cancel midway.
        server.createContext("/slow.apk", exchange -> {
            exchange.sendResponseHeaders(200, 64 * 1024 * 100);
            try (OutputStream out = exchange.getResponseBody()) {
                for (int i = 0; i < 100; i++) {
                    out.write(new byte[64 * 1024]);
                    out.flush();
                    Thread.sleep(50);
                }
            } catch (Exception closed) {
                // the client went away
            }
        });
        // This reply is not checked; the busy error on the next call shows the first download is
        // running.
        host.call(UPDATE, "startUpdateDownload", Map.of("url", base + "slow.apk", "expectedBuild", 1));
        assertEquals("UPDATE_DOWNLOAD_BUSY", host.call(UPDATE, "startUpdateDownload", Map.of("url", base + "slow.apk", "expectedBuild", 1)).code);
        // Waiting for bytes in the .part file makes the cancel land mid-transfer rather than
        // before the request starts.
        assertTrue(host.until(() -> new File(host.activity.getUpdateDirectory(), "hesabak-update.apk.part").length() > 0, 10000));
        host.call(UPDATE, "cancelUpdateDownload", null);
        assertTrue(host.until(() -> !host.activity.updateDownloading, 10000));
        host.idle(0);
        assertEquals("cancelled", states().get(states().size() - 1).get("state"));
        // After a cancel the flag is cleared, the last state is cancelled and the partial file is
        // deleted.
        assertFalse(new File(host.activity.getUpdateDirectory(), "hesabak-update.apk.part").exists());
    }
}
