/*
 * Runs a CrashLogReporter for the held context and suspends until it finishes.
 */
package crashreport

import android.content.Context
import kotlinx.coroutines.CoroutineScope

class CrashReportLauncher (
    val context: Context
){
    suspend operator fun invoke(
        scope: CoroutineScope
    ) {
        CrashLogReporter(context).invoke()
    }
}
