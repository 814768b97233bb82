/*
 * Downloads an update APK over HTTP or HTTPS, streaming it into a ".part" file in the activity's
 * update directory and then moving it to "hesabak-update.apk". Every outcome is reported to the
 * activity through sendResult maps keyed by "state": "downloading" (repeated), then one of
 * "downloaded", "cancelled" or "error". The activity's updateDownloadCancelled flag is polled
 * during the transfer, and the finally block resets both updateDownloading and
 * updateDownloadCancelled so another download can start. The file is stored in
 * downloadedUpdateFile and handed to the UI thread only after verifyDownloadedApk has checked it
 * against expectedVersionCode.
 */
package app.barcode

import com.hesabak.hesabak_app.MainActivity
import java.io.File
import java.io.FileOutputStream
import java.net.HttpURLConnection
import java.net.URL

class UpdateDownloader(
    val url: String,
    val activity: MainActivity,
    val expectedVersionCode: Long
) : Runnable {
    override fun run() {
        var partFile: File? = null
        var connection: HttpURLConnection? = null
        try {
            val endpoint = URL(url)
            // Only http and https are accepted, compared in lowercase so "HTTPS" passes; the
            // exception goes to the generic catch while partFile is still null, so nothing is
            // deleted.
            if (endpoint.protocol.lowercase() != "https" && endpoint.protocol.lowercase() != "http") {
                throw IllegalArgumentException("آدرس دانلود بروزرسانی معتبر نیست.")
            }

            val updateDir = activity.getUpdateDirectory()
            val finalFile = File(updateDir, "hesabak-update.apk")
            // Assigned before the connection opens so both catch blocks can remove a partial file.
            partFile = File(updateDir, "hesabak-update.apk.part").also { it.delete() }

            connection = (endpoint.openConnection() as HttpURLConnection).apply {
                requestMethod = "GET"
                connectTimeout = 30000
                readTimeout = 60000
                instanceFollowRedirects = true
                useCaches = false
                setRequestProperty("Accept", "application/vnd.android.package-archive, application/octet-stream, */*")
                setRequestProperty("Cache-Control", "no-cache")
                setRequestProperty("User-Agent", "Hesabak-Android-Updater")
            }

            // Reading responseCode sends the request; with redirects followed, this is the final
            // response's code, so a 404 becomes an error.
            val responseCode = connection.responseCode
            if (responseCode !in 200..299) {
                throw IllegalStateException("دریافت فایل بروزرسانی از سرور انجام نشد (کد $responseCode).")
            }
            // This is -1 when the server sends no length, which disables the progress fraction and
            // the final length check, leaving the in-loop counter as the only size limit.
            val totalBytes = connection.getContentLengthLong()
            // Downloads are capped at 250 MiB.
            if (totalBytes > 262144000L) {
                throw IllegalStateException("حجم فایل بروزرسانی بیشتر از حد مجاز برنامه است.")
            }

            activity.sendResult(
                mapOf(
                    "state" to "downloading",
                    "downloadedBytes" to 0L,
                    "totalBytes" to totalBytes,
                    "bytesPerSecond" to 0L,
                    "progress" to if (totalBytes > 0L) 0.0 else null,
                )
            )

            var downloadedBytes = 0L
            var lastTick = System.currentTimeMillis()
            var lastBytes = 0L
            var smoothedBytesPerSecond = 0.0
            val buffer = ByteArray(64 * 1024)

            connection.inputStream.use { input ->
                FileOutputStream(partFile).use { output ->
                    while (true) {
                        // Cancellation is checked once per buffer, so it only takes effect after
                        // the current blocking read returns, which can take up to readTimeout.
                        if (activity.updateDownloadCancelled) throw FlowAbortException()
                        val read = input.read(buffer)
                        if (read <= 0) break
                        downloadedBytes += read
                        // The limit is checked before writing, so the part file never grows past
                        // it.
                        if (downloadedBytes > 262144000L) {
                            throw IllegalStateException("حجم فایل بروزرسانی بیشتر از حد مجاز برنامه است.")
                        }
                        output.write(buffer, 0, read)

                        // Report progress at most every 400 ms.
                        val now = System.currentTimeMillis()
                        val elapsed = now - lastTick
                        if (elapsed >= 400L) {
                            // For example, 2,000,000 bytes in a 400 ms window gives 5,000,000
                            // bytes per second.
                            val measured = if (elapsed > 0L) (downloadedBytes - lastBytes) * 1000.0 / elapsed else 0.0
                            // Exponential smoothing of the measured transfer rate.
                            val speed = if (smoothedBytesPerSecond <= 0.0) measured else measured * 0.35 + smoothedBytesPerSecond * 0.65
                            smoothedBytesPerSecond = speed

                            // Clamped because a server can send more than its declared length, and
                            // the mismatch is only rejected after the loop.
                            val progress = if (totalBytes > 0L) {
                                (downloadedBytes.toDouble() / totalBytes.toDouble()).coerceIn(0.0, 1.0)
                            } else null
                            activity.sendResult(
                                mapOf(
                                    "state" to "downloading",
                                    "downloadedBytes" to downloadedBytes,
                                    "totalBytes" to totalBytes,
                                    "bytesPerSecond" to speed.toLong(),
                                    "progress" to progress,
                                )
                            )
                            // The measurement window resets only when a report is sent.
                            lastTick = now
                            lastBytes = downloadedBytes
                        }
                    }
                    output.flush()
                }
            }

            // This catches a cancellation that arrives after the last read.
            if (activity.updateDownloadCancelled) throw FlowAbortException()
            if (downloadedBytes <= 0L) throw IllegalStateException("فایل بروزرسانی خالی است.")
            // A connection that closes early, for example at 900 of 1,000 declared bytes, is
            // rejected here.
            if (totalBytes > 0L && downloadedBytes != totalBytes) {
                throw IllegalStateException("دانلود فایل بروزرسانی ناقص است.")
            }
            if (finalFile.exists()) finalFile.delete()
            // If renameTo fails, the file is copied instead. The earlier delete of finalFile keeps
            // copyTo from failing on an existing target.
            if (!partFile.renameTo(finalFile)) {
                partFile.copyTo(finalFile)
                partFile.delete()
            }

            val downloadedInfo = activity.verifyDownloadedApk(finalFile, expectedVersionCode)
            activity.downloadedUpdateFile = finalFile
            // totalBytes is reported as the actual count, so it is correct even when the length
            // was unknown.
            activity.sendResult(
                mapOf(
                    "state" to "downloaded",
                    "downloadedBytes" to downloadedBytes,
                    "totalBytes" to downloadedBytes,
                    "bytesPerSecond" to 0L,
                    "progress" to 1.0,
                    "versionName" to (downloadedInfo.versionName ?: ""),
                    "buildNumber" to MainActivity.getVersionCode(downloadedInfo),
                )
            )
            activity.runOnUiThread(ActivityFileTask(activity, finalFile, 1))
        } catch (e: FlowAbortException) {
            partFile?.delete()
            activity.sendResult(
                mapOf(
                    "state" to "cancelled",
                    "message" to "دانلود بروزرسانی متوقف شد.",
                )
            )
        } catch (t: Throwable) {
            // The IllegalArgumentException and IllegalStateException messages thrown above become
            // the user-facing message here.
            partFile?.delete()
            activity.sendResult(
                mapOf(
                    "state" to "error",
                    "message" to (t.message ?: "دانلود بروزرسانی انجام نشد."),
                )
            )
        } finally {
            connection?.disconnect()
            activity.updateDownloading = false
            activity.updateDownloadCancelled = false
        }
    }
}
