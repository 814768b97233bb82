/*
 * Answers Flutter method-channel calls for one of four channels, chosen by the integer given at
 * construction: image picking, PDF printing or viewing, boolean preferences, and app update
 * handling. Most work is handed to the activity, and the handler also reads and writes the
 * activity's public fields directly, such as the pending image result and the update download
 * flags. An unknown method name on any channel is answered with notImplemented. The update
 * download runs on a new thread and the install is posted to the UI thread, and in both cases the
 * result is answered before that work finishes.
 */
package app.barcode;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.hesabak.hesabak_app.MainActivity;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.io.File;

import kotlin.text.StringsKt;


public final class MainChannelHandler implements MethodChannel.MethodCallHandler {
   // Selects the channel: 0 image picker, 1 PDF, 2 preferences, otherwise app update.
   public final int channel;
   public final MainActivity activity;

   public MainChannelHandler(MainActivity activity, int channel) {
      this.channel = channel;
      this.activity = activity;
   }

   @Override
   public final void onMethodCall(MethodCall call, MethodChannel.Result result) {
      switch (this.channel) {
         case 0: {
            String method = call.method;
            if (method.equals("pickGallery")) {
               // Only one image request may be outstanding: a stored pending result marks the
               // picker as busy, and the new call is rejected with an error instead of replacing
               // it.
               if (activity.pendingImageResult != null) {
                  result.error("IMAGE_PICKER_BUSY",
                        "\u06cc\u06a9 \u0639\u0645\u0644\u06cc\u0627\u062a \u0627\u0646\u062a\u062e\u0627\u0628 \u062a\u0635\u0648\u06cc\u0631 \u062f\u0631 \u062d\u0627\u0644 \u0627\u062c\u0631\u0627 \u0627\u0633\u062a.",
                        null);
               } else {
                  // Stored before the launch and not answered here, so this call stays pending
                  // after onMethodCall returns.
                  activity.pendingImageResult = result;
                  try {
                     Intent intent;
                     // From API 33 the system photo picker action is used; older versions fall
                     // back to the document picker, limited to openable images with multiple
                     // selection turned off.
                     if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        intent = new Intent("android.provider.action.PICK_IMAGES");
                        intent.setType("image/*");
                     } else {
                        intent = new Intent("android.intent.action.OPEN_DOCUMENT");
                        intent.addCategory("android.intent.category.OPENABLE");
                        intent.setType("image/*");
                        intent.putExtra("android.intent.extra.ALLOW_MULTIPLE", false);
                     }
                     // Launched for a result with request code 4101, so the outcome arrives
                     // through the activity's onActivityResult rather than here.
                     activity.startActivityForResult(intent, 4101);
                  } catch (Throwable e) {
                     // Any failure while building or launching the intent is reported through the
                     // activity, with the exception passed along.
                     activity.sendError("GALLERY_OPEN_FAILED",
                           "\u0628\u0627\u0632 \u06a9\u0631\u062f\u0646 \u06af\u0627\u0644\u0631\u06cc \u0627\u0646\u062c\u0627\u0645 \u0646\u0634\u062f.",
                           e);
                  }
               }
            } else if (method.equals("takePhoto")) {
               if (activity.pendingImageResult != null) {
                  result.error("IMAGE_PICKER_BUSY",
                        "\u06cc\u06a9 \u0639\u0645\u0644\u06cc\u0627\u062a \u0627\u0646\u062a\u062e\u0627\u0628 \u062a\u0635\u0648\u06cc\u0631 \u062f\u0631 \u062d\u0627\u0644 \u0627\u062c\u0631\u0627 \u0627\u0633\u062a.",
                        null);
               } else {
                  // Stored before either branch, so the result is held whether the camera opens
                  // now or only after the permission request below.
                  activity.pendingImageResult = result;
                  // Ask for the camera permission first when it has not been granted yet.
                  if (ContextCompat.checkSelfPermission(activity, "android.permission.CAMERA") != PackageManager.PERMISSION_GRANTED) {
                     ActivityCompat.requestPermissions(activity, new String[]{"android.permission.CAMERA"}, 4103);
                  } else {
                     activity.openCamera();
                  }
               }
            } else {
               result.notImplemented();
            }
            return;
         }
         case 1: {
            String method = call.method;
            if (method.equals("printPdf")) {
               // Both PDF methods share one activity handler; the boolean is true only for
               // printPdf and false for openPdf.
               activity.handlePdfCall(call, result, true);
            } else if (method.equals("openPdf")) {
               activity.handlePdfCall(call, result, false);
            } else {
               result.notImplemented();
            }
            return;
         }
         case 2: {
            // Opened on every call of this channel with mode 0, the private mode.
            SharedPreferences preferences = activity.getSharedPreferences("hesabak_preferences", 0);
            String method = call.method;
            if (method.equals("getBool")) {
               // The key is trimmed and a missing key becomes an empty string, so a null, empty or
               // whitespace-only key fails the length check; for example " a " is read as "a".
               String rawKey = call.argument("key");
               String trimmedKey;
               if (rawKey != null) {
                  trimmedKey = StringsKt.trim(rawKey).toString();
               } else {
                  trimmedKey = null;
               }
               String key = "";
               if (trimmedKey != null) {
                  key = trimmedKey;
               }
               if (key.length() == 0) {
                  result.error("PREFERENCE_KEY_INVALID",
                        "\u06a9\u0644\u06cc\u062f \u062a\u0646\u0638\u06cc\u0645\u0627\u062a \u0645\u0639\u062a\u0628\u0631 \u0646\u06cc\u0633\u062a.",
                        null);
               } else {
                  // A key that was never stored reads as false.
                  result.success(preferences.getBoolean(key, false));
               }
            } else if (method.equals("setBool")) {
               String rawKey = call.argument("key");
               String trimmedKey;
               if (rawKey != null) {
                  trimmedKey = StringsKt.trim(rawKey).toString();
               } else {
                  trimmedKey = null;
               }
               String key = "";
               if (trimmedKey != null) {
                  key = trimmedKey;
               }
               // A usable key and a non-null value are both required; either one missing gives the
               // same combined argument error.
               Boolean value = call.argument("value");
               if (key.length() == 0 || value == null) {
                  result.error("PREFERENCE_ARGUMENTS_INVALID",
                        "\u0627\u0637\u0644\u0627\u0639\u0627\u062a \u062a\u0646\u0638\u06cc\u0645\u0627\u062a \u06a9\u0627\u0645\u0644 \u0646\u06cc\u0633\u062a.",
                        null);
               } else {
                  // commit writes synchronously, and its boolean outcome is what the caller
                  // receives.
                  result.success(preferences.edit().putBoolean(key, value).commit());
               }
            } else {
               result.notImplemented();
            }
            return;
         }
         default: {
            switch (call.method) {
               case "cacheMinimumBuild": {
                  // Any Number is accepted and truncated by longValue, so 12.9 is stored as 12;
                  // zero is allowed here, unlike startUpdateDownload, which requires at least 1.
                  Number number = call.argument("minimumBuild");
                  Long minimumBuild;
                  if (number != null) {
                     minimumBuild = number.longValue();
                  } else {
                     minimumBuild = null;
                  }
                  if (minimumBuild != null && minimumBuild >= 0L) {
                     result.success(activity.getSharedPreferences("hesabak_update_preferences", Context.MODE_PRIVATE).edit()
                           .putLong("minimum_build", minimumBuild).commit());
                     return;
                  }
                  result.error("UPDATE_CACHE_ARGUMENT_INVALID",
                        "\u0634\u0645\u0627\u0631\u0647 Build \u0645\u0639\u062a\u0628\u0631 \u0646\u06cc\u0633\u062a.",
                        null);
                  return;
               }
               case "installDownloadedUpdate": {
                  // Prefers the file the activity last recorded for a download, and otherwise
                  // looks for a fixed file name inside the update directory.
                  File apkFile = activity.downloadedUpdateFile;
                  if (apkFile == null) {
                     apkFile = new File(activity.getUpdateDirectory(), "hesabak-update.apk");
                  }
                  if (!apkFile.exists()) {
                     result.error("UPDATE_APK_NOT_FOUND",
                           "\u0641\u0627\u06cc\u0644 \u0628\u0631\u0648\u0632\u0631\u0633\u0627\u0646\u06cc \u067e\u06cc\u062f\u0627 \u0646\u0634\u062f.",
                           null);
                     return;
                  }
                  // The install step runs later on the UI thread through ActivityFileTask with
                  // step 2, and success is sent right away, so it means the install was scheduled,
                  // not that it completed.
                  activity.runOnUiThread(new ActivityFileTask(activity, apkFile, 2));
                  result.success(null);
                  return;
               }
               case "getCachedMinimumBuild":
                  // Returns 0 when no minimum build has been cached yet.
                  result.success(activity.getSharedPreferences("hesabak_update_preferences", Context.MODE_PRIVATE).getLong("minimum_build", 0L));
                  return;
               case "getAppInfo":
                  try {
                     result.success(activity.readAppInfo());
                     return;
                  } catch (Throwable e) {
                     // The exception message is sent as the error details so the caller can see
                     // the cause.
                     result.error("APP_INFO_FAILED",
                           "\u062e\u0648\u0627\u0646\u062f\u0646 \u0646\u0633\u062e\u0647 \u0646\u0635\u0628\u200c\u0634\u062f\u0647 \u0628\u0631\u0646\u0627\u0645\u0647 \u0627\u0646\u062c\u0627\u0645 \u0646\u0634\u062f.",
                           e.getMessage());
                     return;
                  }
               case "cancelUpdateDownload":
                  // Only raises the shared flag and answers at once; the call does not wait for a
                  // running download to stop, and it succeeds even when none is running.
                  activity.updateDownloadCancelled = true;
                  result.success(null);
                  return;
               case "startUpdateDownload": {
                  // The URL is trimmed and a missing one becomes empty, so a blank or absent URL
                  // fails validation below.
                  String rawUrl = call.argument("url");
                  String trimmedUrl;
                  if (rawUrl != null) {
                     trimmedUrl = StringsKt.trim(rawUrl).toString();
                  } else {
                     trimmedUrl = null;
                  }
                  String url = "";
                  if (trimmedUrl != null) {
                     url = trimmedUrl;
                  }
                  Number number = call.argument("expectedBuild");
                  Long expectedBuild;
                  if (number != null) {
                     expectedBuild = number.longValue();
                  } else {
                     expectedBuild = null;
                  }
                  // Rejects an empty URL and a missing or non-positive build number; for example
                  // expectedBuild 0 fails while 1 passes.
                  if (url.length() == 0 || expectedBuild == null || expectedBuild < 1L) {
                     result.error("UPDATE_ARGUMENTS_INVALID",
                           "\u0627\u0637\u0644\u0627\u0639\u0627\u062a \u0628\u0631\u0648\u0632\u0631\u0633\u0627\u0646\u06cc \u06a9\u0627\u0645\u0644 \u0646\u06cc\u0633\u062a.",
                           null);
                     return;
                  }
                  // A second start while a download is flagged as running is refused rather than
                  // queued.
                  if (activity.updateDownloading) {
                     result.error("UPDATE_DOWNLOAD_BUSY",
                           "\u062f\u0627\u0646\u0644\u0648\u062f \u0628\u0631\u0648\u0632\u0631\u0633\u0627\u0646\u06cc \u062f\u0631 \u062d\u0627\u0644 \u0627\u062c\u0631\u0627 \u0627\u0633\u062a.",
                           null);
                     return;
                  }
                  long build = expectedBuild;
                  // Both flags are set before the thread starts, so a following call already sees
                  // the download as busy, and a cancel left over from an earlier download does not
                  // carry over.
                  activity.updateDownloading = true;
                  activity.updateDownloadCancelled = false;
                  // Success only means the download thread was started.
                  new Thread(new UpdateDownloader(url, activity, build)).start();
                  result.success(null);
                  return;
               }
               default:
                  break;
            }
            result.notImplemented();
            return;
         }
      }
   }
}
