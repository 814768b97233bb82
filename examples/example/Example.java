package example;

import android.view.View;

import app.barcode.SaleScanner;

import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Plays the Dart side against the real MainActivity from the script named by -Dscript, one step a
 * line, and prints what each step produced. Steps:
 *   call CHANNEL METHOD [JSON]          Dart calls a native method
 *   answer METHOD success [JSON] | error CODE [MESSAGE] | notImplemented | none
 *                                       how Dart answers the native side's calls of METHOD
 *   permission grant|deny               the user answers the pending permission request
 *   activity FILE|cancel                the activity last started (gallery, camera) returns FILE
 *   decode CODE                         the camera of the scanner that is decoding reads CODE
 *   view ID                             Dart creates the embedded scanner view
 *   wait MS                             posted tasks run for MS milliseconds
 *   serve                               starts an HTTP server on 127.0.0.1 for the work folder: ${server}
 *   file NAME TEXT                      writes TEXT to NAME in the work folder (served)
 *   apk NAME PACKAGE VERSIONCODE        builds an archive with aapt into the work folder
 * ${work} stands for the work folder.
 */
@RunWith(RobolectricTestRunner.class)
public final class Example {
    @Test
    public void run() throws Exception {
        // Without -Dscript, Paths.get gets null and the run fails before any step.
        List<String> lines = Files.readAllLines(Paths.get(System.getProperty("script")), StandardCharsets.UTF_8);
        Path work = Files.createTempDirectory("example");
        Map<String, String> vars = new HashMap<>();
        vars.put("work", work.toString());
        DartHost host = new DartHost();
        HttpServer server = null;
        // This first screen is only the baseline; a screen is printed only when it differs from
        // the previous step's.
        String shown = screen(host);
        try {
            for (String raw : lines) {
                String line = raw.trim();
                if (line.isEmpty() || line.startsWith("#")) {
                    continue;
                }
                // Variables are replaced before splitting. ${server} is replaced only after a
                // serve step; before that it stays as written.
                for (Map.Entry<String, String> var : vars.entrySet()) {
                    line = line.replace("${" + var.getKey() + "}", var.getValue());
                }
                System.out.println("> " + line);
                // A limit of 4 keeps spaces in the last field, so 'call c m {"a": 1}' gives
                // step[3] = '{"a": 1}'.
                String[] step = line.split(" ", 4);
                switch (step[0]) {
                    case "call":
                        host.call(step[1], step[2], step.length > 3 ? json(step[3]) : null);
                        break;
                    case "answer":
                        // An error's text stays raw for onCall to split; other values are parsed
                        // as JSON.
                        Object value = step.length > 3 ? (step[2].equals("error") ? step[3] : json(step[3])) : null;
                        host.answers.put(step[1], new DartHost.Answer(step[2], value));
                        break;
                    case "permission":
                        if (!host.answerPermission(step[1].equals("grant"))) {
                            System.out.println("no permission request is pending");
                        }
                        break;
                    case "activity":
                        String action = host.answerActivity(step[1].equals("cancel") ? null : new File(step[1]));
                        System.out.println(action == null ? "no activity was started for a result" : "answered " + action);
                        break;
                    case "decode":
                        // Dropping "decode " (7 characters) keeps a code with spaces whole.
                        if (!host.decode(line.substring(7))) {
                            System.out.println("no scanner is decoding");
                        }
                        break;
                    case "view":
                        host.createView(Integer.parseInt(step[1]));
                        break;
                    case "wait":
                        // The main looper's clock and the real one both move on, for downloads.
                        for (long t = 0; t < Long.parseLong(step[1]); t += 10) {
                            Thread.sleep(8);
                            host.idle(10);
                        }
                        break;
                    case "serve":
                        server = serve(work);
                        vars.put("server", "http://127.0.0.1:" + server.getAddress().getPort());
                        break;
                    case "file":
                        // A limit of 3 keeps the spaces in TEXT.
                        Files.write(work.resolve(step[1]), line.split(" ", 3)[2].getBytes(StandardCharsets.UTF_8));
                        break;
                    case "apk":
                        buildApk(work, step[1], step[2], step[3]);
                        break;
                    default:
                        throw new IllegalArgumentException("unknown step: " + line);
                }
                // Events are cleared after printing, so each step shows only its own.
                for (String event : host.events) {
                    System.out.println(event);
                }
                host.events.clear();
                String screen = screen(host);
                if (!screen.equals(shown)) {
                    System.out.println("screen: " + screen);
                    shown = screen;
                }
            }
        } finally {
            // The server is stopped even when a step throws.
            if (server != null) {
                server.stop(0);
            }
        }
    }

    /** What the scanners show: the dialog and its status line, the embedded view's status line. */
    static String screen(DartHost host) {
        SaleScanner scanner = host.activity.saleScanner;
        String screen = scanner.dialog != null && scanner.dialog.isShowing() ? "scanner dialog open" : "no scanner dialog";
        if (scanner.statusText != null && scanner.statusText.getVisibility() == View.VISIBLE) {
            screen += ", status \"" + scanner.statusText.getText() + "\"";
        }
        if (host.view != null) {
            screen += "; view status \"" + host.view.TVD_statusText.getText() + "\"";
        }
        return screen;
    }

    /** Serves the files of a folder; a missing file answers 404. */
    public static HttpServer serve(Path folder) throws Exception {
        // Port 0 takes any free port; the caller reads the port back from getAddress.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // "/a.pdf" maps to a.pdf in the folder.
            Path file = folder.resolve(exchange.getRequestURI().getPath().substring(1));
            byte[] body = Files.isRegularFile(file) ? Files.readAllBytes(file) : null;
            // A length of -1 sends no body. An empty file also gets -1, because 0 would mean a
            // chunked body.
            exchange.sendResponseHeaders(body != null ? 200 : 404, body != null && body.length > 0 ? body.length : -1);
            if (body != null) {
                exchange.getResponseBody().write(body);
            }
            exchange.close();
        });
        server.start();
        return server;
    }

    /** Builds an archive whose manifest names the package and version code, with Debian's aapt. */
    public static File buildApk(Path folder, String name, String packageName, String versionCode) throws Exception {
        Path manifest = Files.createTempDirectory("apk").resolve("AndroidManifest.xml");
        // The version name is the code plus ".0", so 42 gives "42.0".
        Files.write(manifest, ("<manifest xmlns:android=\"http://schemas.android.com/apk/res/android\" package=\""
                + packageName + "\" android:versionCode=\"" + versionCode + "\" android:versionName=\"" + versionCode
                + ".0\"><application/></manifest>").getBytes(StandardCharsets.UTF_8));
        File apk = folder.resolve(name).toFile();
        Process aapt = new ProcessBuilder("aapt", "package", "-f", "-M", manifest.toString(), "-I",
                "/usr/share/android-framework-res/framework-res.apk", "-F", apk.toString()).inheritIO().start();
        // A nonzero exit of aapt fails the step; its output is printed through inheritIO.
        if (aapt.waitFor() != 0) {
            throw new IllegalStateException("aapt failed");
        }
        return apk;
    }

    static Object json(String text) throws Exception {
        // Only the first JSON value in the text is read.
        return plain(new JSONTokener(text).nextValue());
    }

    /** JSON objects and arrays as the maps and lists that Flutter's codec hands to native code. */
    static Object plain(Object value) throws Exception {
        if (value instanceof JSONObject) {
            JSONObject object = (JSONObject) value;
            Map<String, Object> map = new HashMap<>();
            for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
                String key = keys.next();
                map.put(key, plain(object.get(key)));
            }
            return map;
        }
        if (value instanceof JSONArray) {
            JSONArray array = (JSONArray) value;
            List<Object> list = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                list.add(plain(array.get(i)));
            }
            return list;
        }
        // JSON null becomes Java null. Numbers and strings pass through as org.json parsed them.
        return value == JSONObject.NULL ? null : value;
    }
}
