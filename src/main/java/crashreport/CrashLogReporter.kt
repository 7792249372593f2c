/*
 * Dumps error-level logcat output to a file in the external cache directory, appends device
 * details, and opens a share intent for it. Any exception is caught, its stack trace is logged,
 * and a toast is shown on the main thread.
 */
package crashreport

import android.content.Context
import android.os.Build
import coil.compose.fileUri
import coil.compose.shareIntent
import com.mivatia.base.tools.extensions.logError
import com.mivatia.base.tools.extensions.toast
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.withContext

class CrashLogReporter(val context: Context) {
    /**
     * NonCancellable lets the dump and share finish even if the calling coroutine is cancelled
     * meanwhile.
     */
    suspend operator fun invoke() = withContext(NonCancellable) {
            runCatching {
                val logFile = File(context.externalCacheDir, "CopyMangaX_Crash_Logs.txt")
                // Deleting first means each report holds only this run's output, not an older log.
                if (logFile.exists()) logFile.delete()
                // Create log file.
                logFile.createNewFile()
                // Write log to file.
                Runtime.getRuntime()
                    .exec("logcat *:E -d -f ${logFile.absolutePath}")
                    .waitFor()
                // Runs only after waitFor returns, and -d makes logcat exit once the buffer is
                // dumped, so the device info lands after the log lines.
                logFile.appendText(text = deviceInfo())
                context.startActivity(fileUri(context, logFile).shareIntent(context))
            }
		.onFailure {
                it.stackTraceToString().logError()
                withContext(context = Dispatchers.Main) {
                    "Failed to get logs".toast()
                }
		}
    }

    companion object {
        /**
         * Builds basic app and device info for the crash log.
         */
        @JvmStatic
        fun deviceInfo(): String {
            val android = Build.VERSION.RELEASE
            val sdk = Build.VERSION.SDK_INT
            val id = Build.DISPLAY
            val brand = Build.BRAND
            val manufacturer = Build.MANUFACTURER
            val deviceName = Build.DEVICE
            val model = Build.MODEL
            val product = Build.PRODUCT
            return """
            App version: 1.4.0 (23)
            Android version: $android (SDK $sdk)
            Android build ID: $id
            Device brand: $brand
            Device manufacturer: $manufacturer
            Device name: $deviceName
            Device model: $model
            Device product name: $product
        """.trimIndent()
        }
    }
}
